/*
 * Checks that CacheKey's isBefore acts as an equality test and getSize as a hash: keys with the
 * same fields match and hash alike, and a change to modelId or hasTracker breaks the match.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CacheKeyTest {

	/**
	 * Every other field is fixed, so two keys can differ only in these two arguments.
	 */
	private static CacheKey key(int modelId, boolean hasTracker) {
		CacheKey key = new CacheKey();
		key.cameraId = 1058367763 * 3;
		key.modelId = modelId * 1162990405;
		key.level = 2087323103;
		key.xOffset = -484703641;
		key.yOffset = -187395503 * 2;
		key.flags = -1454490979;
		key.hasTracker = hasTracker;
		return key;
	}

	@Test
	void keysForTheSameSpriteMatchAndHashAlike() {
		assertTrue(key(5, true).isBefore(key(5, true)));
		assertEquals(key(5, true).getSize(), key(5, true).getSize());
	}

	@Test
	void anyDifferingFieldMakesAnotherKey() {
		assertFalse(key(5, true).isBefore(key(6, true)));
		assertFalse(key(5, true).isBefore(key(5, false)));
		assertNotEquals(key(5, true).getSize(), key(5, false).getSize());
	}
}
