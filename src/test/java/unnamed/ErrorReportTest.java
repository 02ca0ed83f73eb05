/*
 * Checks that the error text starts with the wrapper's tags, then " | ", the cause's class and
 * message, then its frames.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ErrorReportTest {

	@Test
	void aReportCarriesTheTagsThenTheCauseAndItsFrames() {
		String text = UiLayer.describeError(new WrappedException(new IllegalStateException("bad"), "ab.c( de.f("), 0);
		assertTrue(text.startsWith("ab.c( de.f( | java.lang.IllegalStateException: bad ErrorReportTest."), text);
	}
}
