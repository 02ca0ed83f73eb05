/*
 * Tests a capacity-bounded cache: eviction of the least recently used entry, replacement of a
 * key's value, and rejection of an entry larger than the capacity. It also checks that idle
 * entries are demoted to soft ones, that a read promotes them, and that flushing drops what is
 * still soft.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LruCacheTest {

	/**
	 * Keys built from the same id are different objects, yet the tests expect them to find the
	 * same entry.
	 */
	private static CacheKey key(int id) {
		CacheKey key = new CacheKey();
		key.modelId = id * 1162990405;
		return key;
	}

	@Test
	void evictsTheLeastRecentlyUsedPastItsCapacity() {
		LruCache cache = new LruCache(3);
		Object a = "a", b = "b", c = "c", d = "d";
		cache.put(a, key(1));
		cache.put(b, key(2));
		cache.put(c, key(3));
		// Reading a makes it the most recent entry, so the next put evicts b, the oldest untouched
		// one, rather than a.
		assertSame(a, cache.get(key(1)));
		cache.put(d, key(4));
		assertNull(cache.get(key(2)));
		assertSame(a, cache.get(key(1)));
		assertSame(c, cache.get(key(3)));
		assertSame(d, cache.get(key(4)));
		assertEquals(0, cache.getRemaining());
	}

	@Test
	void replacesTheValueOfAKeyAndRejectsAnOversizedOne() {
		LruCache cache = new LruCache(2);
		cache.put("old", key(1));
		cache.put("new", key(1));
		assertEquals("new", cache.get(key(1)));
		// Replacing key 1's value keeps a single entry, so one of the two slots stays free.
		assertEquals(1, cache.getRemaining());
		// A size of 3 is larger than the capacity of 2, so the put throws.
		assertThrows(IllegalStateException.class, () -> cache.putSized("big", key(2), 3));
	}

	@Test
	void demotesIdleEntriesToSoftAndPromotesThemWhenRead() {
		LruCache cache = new LruCache(4);
		String value = "v";
		cache.put(value, key(1));
		cache.put("w", key(2));
		// Key 2 is read between the two remove(1) calls, which promotes it back to hard. The flush
		// then drops only key 1, leaving 3 of the 4 slots free.
		cache.remove(1);
		cache.get(key(2));
		cache.remove(1);
		cache.flush();
		assertNull(cache.get(key(1)));
		assertEquals("w", cache.get(key(2)));
		assertEquals(3, cache.getRemaining());
	}

	@Test
	void aSoftEntryReadAgainIsHardOnceMore() {
		LruCache cache = new LruCache(4);
		String value = "v";
		cache.put(value, key(1));
		// remove(0) demotes the entry at once. Reading it makes it hard again, so the flush keeps
		// it.
		cache.remove(0);
		assertSame(value, cache.get(key(1)));
		cache.flush();
		assertSame(value, cache.get(key(1)));
	}
}
