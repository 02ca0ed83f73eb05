/*
 * Maps objects by identity, not by equals, in a chained hash table whose entries are HashedWeakRef
 * references built with one shared ReferenceQueue. Each put, remove and listing method first calls
 * expungeStale, which unlinks the entries the queue reports, so chains and size are purged before
 * the table is read or changed. The bucket count starts at 16 and doubles whenever size reaches
 * it, which keeps it a power of two so that a bit mask picks the bucket. The insert methods add a
 * key only when it is absent, the remove methods unlink the entry whose referent is the key, and
 * the listing methods copy out referents that are still reachable. A static routine that clears a
 * long series of client caches also lives here.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class WeakIdentityMap {

	/**
	 * Keeps track of stale references which need to be removed.
	 */
	ReferenceQueue	staleQueue;

	/**
	 * The bucket array which contains the mapped entries.
	 */
	HashedWeakRef[]	buckets;

	/**
	 * Number of items in this map.
	 */
	int				size;

	/**
	 * Returns a new list of every non-null referent across all chains, after purging queued
	 * entries. These are the same objects the put methods compare with k, and the scaled size only
	 * presizes the list.
	 */
	public ArrayList liveValues(short dummy) {
		try {
			expungeStale(-85266525);
			final ArrayList liveValues = new ArrayList(-1748448803 * size);
			for (final HashedWeakRef bucket : buckets) {
				for (HashedWeakRef item = bucket; null != item; item = item.next) {
					Object value = item.get();
					if (value != null) {
						liveValues.add(value);
					}
				}
			}
			return liveValues;
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.k(" + ')');
		}
	}

	/**
	 * Adds k with v only if no entry in its chain already holds k; when the key is present the
	 * table is unchanged and v is not stored.
	 */
	public void putEntry(Object k, Object v, byte dummy) {
		try {
			if (null == k) {
				throw new NullPointerException();
			}
			expungeStale(-895934543);
			int hash = System.identityHashCode(k);
			// With 16 buckets, an identity hash of 42 gives index 42 & 15 = 10.
			int index = hash & (buckets.length - 1);
			if (null != buckets[index]) {
				// The walk stops on an entry holding k, or appends at the tail once it reaches the
				// last entry without a match.
				for (HashedWeakRef ref = buckets[index]; ref.get() != k; ref = ref.next) {
					if (null == ref.next) {
						ref.next = new HashedWeakRef(k, staleQueue, hash, v);
						size += 522311285;
						// The limit is one entry per bucket on average: with 16 buckets, the 16th
						// entry triggers doubling to 32.
						if (size * (-1748448803) >= buckets.length) {
							resizeBuckets(-2143695120);
						}
						break;
					}
				}
			} else {
				buckets[index] = new HashedWeakRef(k, staleQueue, hash, v);
				size += 522311285;
				if (-1748448803 * size >= buckets.length) {
					resizeBuckets(-2132999363);
				}
			}
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.m(" + ')');
		}
	}

	/**
	 * Unlinks the entry whose referent is k and decrements size; an absent key or an empty bucket
	 * returns without change.
	 */
	public void removeEntry(Object k, int dummy) {
		try {
			if (k == null) {
				throw new NullPointerException();
			}
			expungeStale(-921377126);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			HashedWeakRef head = buckets[index];
			if (head == null) {
				return;
			}
			HashedWeakRef entry = head;
			// The head is handled separately because removing it replaces the bucket slot rather
			// than a predecessor's next link.
			if (entry.get() == k) {
				buckets[index] = entry.next;
				size -= 522311285;
				return;
			}
			while (true) {
				HashedWeakRef next = entry.next;
				if (null == next) {
					return;
				}
				if (next.get() == k) {
					entry.next = next.next;
					size -= 522311285;
					return;
				}
				entry = next;
			}
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.c(" + ')');
		}
	}

	/**
	 * Drains staleQueue and unlinks each reported entry from its chain, recomputing the bucket
	 * from the entry's stored hash with the same scaling resizeBuckets uses.
	 */
	void expungeStale(int dummy) {
		try {
			while (true) {
				HashedWeakRef ref = (HashedWeakRef) staleQueue.poll();
				if (null == ref) {
					return;
				}
				int ndx = (ref.hash * 1025892265) & (buckets.length - 1);
				HashedWeakRef head = buckets[ndx];
				if (ref == head) {
					buckets[ndx] = ref.next;
					size -= 522311285;
				} else {
					HashedWeakRef pred = head;
					// The search finds no predecessor if a remove method already unlinked the
					// entry; size is then left alone, so it is not decremented twice.
					while (null != pred && ref != pred.next) {
						pred = pred.next;
					}
					if (pred != null) {
						pred.next = ref.next;
						size -= 522311285;
					}
				}
			}
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.l(" + ')');
		}
	}

	/**
	 * Doubles the bucket array and relinks the existing entry nodes, without allocating new ones,
	 * by pushing each onto the front of its new chain; this reverses order within a chain.
	 */
	void resizeBuckets(int dummy) {
		try {
			HashedWeakRef[] oldBckets = buckets;
			buckets = new HashedWeakRef[oldBckets.length * 2];
			for (int i = 0; i < oldBckets.length; i++) {
				HashedWeakRef entry = oldBckets[i];
				while (entry != null) {
					HashedWeakRef next = entry.next;
					// An entry keeps its low bits and may move up by the old length: a scaled hash
					// of 27 sits in bucket 11 of 16 and moves to bucket 27 of 32.
					int ndx = (1025892265 * entry.hash) & (buckets.length - 1);
					entry.next = buckets[ndx];
					buckets[ndx] = entry;
					entry = next;
				}
			}
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.j(" + ')');
		}
	}

	public WeakIdentityMap() {
		try {
			staleQueue = new ReferenceQueue();
			buckets = new HashedWeakRef[16];
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.<init>(" + ')');
		}
	}

	/**
	 * putIfAbsent, putOrReplace and insertValue run the same steps as putEntry: a new key is
	 * appended, and an existing key keeps its current entry and value.
	 */
	public void putIfAbsent(Object k, Object v) {
		if (null == k) {
			throw new NullPointerException();
		} else {
			expungeStale(-1772752548);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			if (null == buckets[index]) {
				buckets[index] = new HashedWeakRef(k, staleQueue, hash, v);
				size += 522311285;
				if (-1748448803 * size >= buckets.length) {
					resizeBuckets(-2137021059);
				}
			} else {
				for (HashedWeakRef ref = buckets[index]; ref.get() != k; ref = ref.next) {
					if (null == ref.next) {
						ref.next = new HashedWeakRef(k, staleQueue, hash, v);
						size += 522311285;
						if (size * (-1748448803) >= buckets.length) {
							resizeBuckets(-2131105125);
						}
						break;
					}
				}
			}
		}
	}

	public void putOrReplace(Object k, Object v) {
		if (null == k) {
			throw new NullPointerException();
		} else {
			expungeStale(-774057664);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			if (null == buckets[index]) {
				buckets[index] = new HashedWeakRef(k, staleQueue, hash, v);
				size += 522311285;
				if (-1748448803 * size >= buckets.length) {
					resizeBuckets(-2132875219);
				}
			} else {
				for (HashedWeakRef ref = buckets[index]; ref.get() != k; ref = ref.next) {
					if (null == ref.next) {
						ref.next = new HashedWeakRef(k, staleQueue, hash, v);
						size += 522311285;
						if (size * (-1748448803) >= buckets.length) {
							resizeBuckets(-2128621333);
						}
						break;
					}
				}
			}
		}
	}

	public void insertValue(Object k, Object v) {
		if (null == k) {
			throw new NullPointerException();
		} else {
			expungeStale(5173255);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			if (null == buckets[index]) {
				buckets[index] = new HashedWeakRef(k, staleQueue, hash, v);
				size += 522311285;
				if (-1748448803 * size >= buckets.length) {
					resizeBuckets(-2132980503);
				}
			} else {
				for (HashedWeakRef ref = buckets[index]; ref.get() != k; ref = ref.next) {
					if (null == ref.next) {
						ref.next = new HashedWeakRef(k, staleQueue, hash, v);
						size += 522311285;
						if (size * (-1748448803) >= buckets.length) {
							resizeBuckets(-2141302337);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * removeKey, removeQuietly, removeRef and removeObject unlink the matching entry the same way
	 * removeEntry does, without the exception wrapper.
	 */
	public void removeKey(Object k) {
		if (k == null) {
			throw new NullPointerException();
		} else {
			expungeStale(-1517050462);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			HashedWeakRef head = buckets[index];
			if (head == null) {
				return;
			} else {
				HashedWeakRef entry = head;
				if (entry.get() == k) {
					buckets[index] = entry.next;
					size -= 522311285;
				} else {
					while (true) {
						HashedWeakRef next = entry.next;
						if (null == next) {
							break;
						}
						if (next.get() == k) {
							entry.next = next.next;
							size -= 522311285;
							break;
						}
						entry = next;
					}
				}
			}
		}
	}

	public void removeQuietly(Object k) {
		if (k == null) {
			throw new NullPointerException();
		} else {
			expungeStale(175718266);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			HashedWeakRef head = buckets[index];
			if (head == null) {
				return;
			} else {
				HashedWeakRef entry = head;
				if (entry.get() == k) {
					buckets[index] = entry.next;
					size -= 522311285;
				} else {
					while (true) {
						HashedWeakRef next = entry.next;
						if (null == next) {
							break;
						}
						if (next.get() == k) {
							entry.next = next.next;
							size -= 522311285;
							break;
						}
						entry = next;
					}
				}
			}
		}
	}

	public void removeRef(Object k) {
		if (k == null) {
			throw new NullPointerException();
		} else {
			expungeStale(-1130013897);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			HashedWeakRef head = buckets[index];
			if (head == null) {
				return;
			} else {
				HashedWeakRef entry = head;
				if (entry.get() == k) {
					buckets[index] = entry.next;
					size -= 522311285;
				} else {
					while (true) {
						HashedWeakRef next = entry.next;
						if (null == next) {
							break;
						}
						if (next.get() == k) {
							entry.next = next.next;
							size -= 522311285;
							break;
						}
						entry = next;
					}
				}
			}
		}
	}

	public void removeObject(Object k) {
		if (k == null) {
			throw new NullPointerException();
		} else {
			expungeStale(-142360138);
			int hash = System.identityHashCode(k);
			int index = hash & (buckets.length - 1);
			HashedWeakRef head = buckets[index];
			if (head == null) {
				return;
			} else {
				HashedWeakRef entry = head;
				if (entry.get() == k) {
					buckets[index] = entry.next;
					size -= 522311285;
				} else {
					while (true) {
						HashedWeakRef next = entry.next;
						if (null == next) {
							break;
						}
						if (next.get() == k) {
							entry.next = next.next;
							size -= 522311285;
							break;
						}
						entry = next;
					}
				}
			}
		}
	}

	/**
	 * values and valuesCopy build the same fresh list as liveValues; a new list is made on each
	 * call, so changing it does not touch the map.
	 */
	public ArrayList values() {
		expungeStale(-662951769);
		final ArrayList resultList = new ArrayList(-1748448803 * size);
		for (final HashedWeakRef ref : buckets) {
			for (HashedWeakRef entry = ref; null != entry; entry = entry.next) {
				Object item = entry.get();
				if (item != null) {
					resultList.add(item);
				}
			}
		}
		return resultList;
	}

	public ArrayList valuesCopy() {
		expungeStale(-287873498);
		final ArrayList copiedValues = new ArrayList(-1748448803 * size);
		for (final HashedWeakRef bucket : buckets) {
			for (HashedWeakRef entry = bucket; null != entry; entry = entry.next) {
				Object value = entry.get();
				if (value != null) {
					copiedValues.add(value);
				}
			}
		}
		return copiedValues;
	}

	/**
	 * When initialTick is false, clears or resets a long series of shared caches and stores;
	 * RegionState.reset and SceneCache.flush run on every call.
	 */
	public static final void resetClientState(boolean initialTick, int dummy) {
		try {
			if (!initialTick) {
				DefinitionStoreHolder.definitionStore.resetCaches((short) 121);
				KeyBlock.defaultHandler.clearCaches(-1442310162);
				Archive2.definitions.resetCaches();
				client.scene.getPrimaryStore(-2098324918).release((short) -3351);
				ArchiveCache.sharedRenderer.clearAllWithId(-1843871505);
				CacheUpdater.sharedPool.clearAllChecked((short) 38);
				ConfigRegistry.effects.resetCache(1882522568);
				PoolNode.cachedState.clearCache((byte) 37);
				EnumLoader.defaultHandle.releaseEntry(-1950020471);
				WidgetFactory.sharedRenderer.clearEntries((byte) -19);
				SceneObjectRender.fontCache.clear(-770516240);
				ScriptStackOps.sharedBuffer.clearAll((byte) -77);
				RegistryHolder.configRegistry.clearCached(-770516240);
				Runtime.holders.clear(-909255916);
				GroupType.activeState.clear(1956728404);
				Pool.definitions.flush((byte) 1);
				ObjectTemplate2.resourceCache3.clearCache();
				HolderRegistry.cacheHolder.reset(-1340778532);
				RecordCacheHolder.recordCache.expireAll((byte) 18);
				SharedStateHolder.sharedState.trimAllCaches((byte) -95);
				LinkedQueue2.sharedData.resetCache(-1463290625);
				ChatState.resourceCache3.clear((byte) 51);
				LightTypes.cache.clear(1143618898);
				FontCache.clearFonts(-565959576);
				NodeIterator.sharedHandle.resetCache();
				HolderRegistry.modelCache.dropOne(1734196796);
				ParamDef.flushBoth((byte) 80);
				// The slot clearing depends on ModeConstant.LIVE differing from Category.Zero;
				// when it runs, every entry of client.slots is nulled and slotCount is set to 0.
				if (ModeConstant.LIVE != Category.Zero) {
					for (int i = 0; i < client.slots.length; i++) {
						client.slots[i] = null;
					}
					client.slotCount = 0;
				}
				client.scene.getSecondaryStore(-529091643).reset(1315867147);
				ConnectTask.releaseResources((byte) 64);
				ModelLoader.clearCache();
				AccessMode.clearAll(25);
				RequirementList.flushPending(107);
				client.imageCache.clear((byte) -74);
				client.modelCache.clear(-145960629);
				client.animationCache.clear(-756682274);
				ObjDefinition.cache.clear((byte) -90);
				client.spriteCache.clear(-2030609382);
			}
			// These two calls run even on the initial tick, after any cache clearing above.
			RegionState.reset(-682013140);
			SceneCache.flush((byte) -104);
		} catch (final RuntimeException ex) {
			throw ColourTables.wrapException(ex, "zh.gd(" + ')');
		}
	}

	public static boolean debugEnabled = false;
}
