/*
 * Checks that isValidNumber accepts and rejects the same strings as integer parsing in the given
 * radix, with the third argument deciding whether a leading plus is allowed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NumberUtilTest {

	@Test
	void acceptsWhatParseRadixReads() {
		assertTrue(NumberUtil.isValidNumber("-2147483648", 10, true, 0));
		assertTrue(NumberUtil.isValidNumber("+12", 10, true, 0));
		assertTrue(NumberUtil.isValidNumber("1Z", 36, false, 0));
	}

	@Test
	void rejectsSignsDigitsAndOverflowThatParseRadixRejects() {
		assertFalse(NumberUtil.isValidNumber("+12", 10, false, 0));
		assertFalse(NumberUtil.isValidNumber("-", 10, true, 0));
		assertFalse(NumberUtil.isValidNumber("", 10, true, 0));
		assertFalse(NumberUtil.isValidNumber("1-2", 10, true, 0));
		assertFalse(NumberUtil.isValidNumber("19", 8, true, 0));
		// One past the largest int fails, though the smallest int itself is accepted.
		assertFalse(NumberUtil.isValidNumber("2147483648", 10, true, 0));
	}
}
