/*
 * Exercises HashCache as a budgeted store: each put spends its cost from the budget given to the
 * constructor, a get makes an entry most recent, and a put that overdraws evicts least recent
 * entries, reporting each through the listener's onReset. The other tests follow entries turning
 * soft through remove, flush dropping them, and clear restoring the whole budget.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class HashCacheTest {

	@Test
	void evictsTheLeastRecentlyUsedAndTellsTheListener() {
		HashCache cache = new HashCache(3);
		List<Object> evicted = new ArrayList<>();
		cache.setListener(new ObjectHandler() {
			public void onRemoved(Object object) {
			}

			public void onDiscarded(Object object) {
			}

			public void onReset(Object object, int unused) {
				evicted.add(object);
			}
		});
		cache.put("a", 1, 1);
		cache.put("b", 2, 1);
		cache.put("c", 3, 1);
		cache.get(1);
		// The budget of 3 is spent by a, b and c; d costs 2, and a was just read, so b and then c
		// go, oldest first.
		cache.put("d", 4, 2);
		assertEquals(List.of("b", "c"), evicted);
		assertEquals("a", cache.get(1));
		assertNull(cache.get(2));
		// 3 less a's 1 and d's 2 leaves 0.
		assertEquals(0, cache.getCount(0));
	}

	@Test
	void idleEntriesTurnSoftAndFlushDropsThem() {
		HashCache cache = new HashCache(4);
		cache.put("a", 1, 1);
		cache.put("b", 2, 1);
		cache.remove(1, 0);
		cache.get(2);
		cache.remove(1, 0);
		assertEquals(1, cache.countUnmarked(0));
		cache.flush(0);
		assertNull(cache.get(1));
		assertEquals("b", cache.get(2));
		// 4 less b's cost of 1 leaves 3.
		assertEquals(3, cache.getCount(0));
	}

	@Test
	void aSoftEntryReadAgainIsHardOnceMore() {
		HashCache cache = new HashCache(4);
		String value = "a";
		cache.put(value, 1, 2);
		cache.remove(0, 0);
		assertSame(value, cache.get(1));
		cache.flush(0);
		assertSame(value, cache.get(1));
		// The entry survived the flush, so 4 less its cost of 2 leaves 2.
		assertEquals(2, cache.getCount(0));
	}

	@Test
	void clearEmptiesTheCacheAndRestoresItsBudget() {
		HashCache cache = new HashCache(4);
		cache.put("a", 1, 3);
		cache.clear(0);
		assertNull(cache.get(1));
		assertEquals(4, cache.getCount(0));
	}
}
