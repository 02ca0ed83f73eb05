/*
 * Holds the static state shared by all tile groups: the list of active groups, a ring of expired
 * groups kept for reuse in MessageMode.slots, and a link cache with a usage counter. A scene load
 * method must run first to create activeList and the ring. Each tick a sweep then advances every
 * active group and moves those that report expiry into the ring at writeIndex, while
 * TileGroup.obtainTile takes them back out at readIndex. Render methods draw only visible groups,
 * and mode changes reallocate the ring, dropping any pooled groups. A paired key and value
 * quicksort and two script handlers also live here.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TileManager {

	static int frameCounter = 0;
	static int cursor = 0;
	/**
	 * Stays null until initScene, restoreScene or loadScene runs; constructing a TileGroup before
	 * then fails.
	 */
	static List activeList;
	static TileSlot[] slotPool;
	/**
	 * Both ring indexes are stored in scaled form; every read and write goes through the paired
	 * multipliers, so any change must use the same pairs.
	 */
	static int readIndex = 0;
	static int writeIndex = 0;
	static int pendingCount = 0;
	static int lastPending = 0;
	static NodeHashTable2 cache = new NodeHashTable2(8);
	/**
	 * Raised and lowered by TileGroup link code, and reset to zero with the cache.
	 */
	static int cacheUsage = 0;
	/**
	 * Stored in scaled form; the scaled-back value indexes PoolMasks.masks to pick the ring mask.
	 */
	static int mode = 1725721998;

	/**
	 * Always throws the Error, which the RuntimeException handler does not catch.
	 */
	TileManager() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ty.<init>(" + ')');
		}
	}

	/**
	 * Groups with visible false are skipped; each visible group redraws through drawQueue.
	 */
	public static void renderFlagged(World world, Camera camera) {
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			if (group.visible) {
				group.drawQueue(world, camera);
			}
		}

	}

	/**
	 * Replaces activeList, which drops every registered group, and makes a new ring of mask plus
	 * one slots with both indexes at zero, so the ring starts empty. Example: with a mask of 7 the
	 * ring has 8 slots. The archive is then handed on.
	 */
	public static void initScene(Archive2 archive) {
		frameCounter = 0;
		cursor = 0;
		activeList = new LinkedList();
		slotPool = new TileSlot[1024];
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
		VmOps.setStore(archive, 1464738637);
		GameLogic.setArchive(archive, -2089154533);
	}

	public static void restoreScene(Archive2 archive) {
		frameCounter = 0;
		cursor = 0;
		activeList = new LinkedList();
		slotPool = new TileSlot[1024];
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
		VmOps.setStore(archive, -1248280713);
		GameLogic.setArchive(archive, -1580104898);
	}

	public static void renderLayers(World world, Camera camera) {
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			if (group.visible) {
				group.drawQueue(world, camera);
			}
		}

	}

	/**
	 * Saves pendingCount into lastPending in scaled form, zeroes it, then advances every active
	 * group. A group that returns false is removed through the iterator, which is what allows
	 * removal during the loop, and written into the ring at writeIndex. writeIndex then moves
	 * forward by one, wrapped by the mask.
	 */
	public static void sweepStale(Camera camera, long now) {
		int pending = pendingCount;
		lastPending = -1226220859 * pending;
		pendingCount = 0;
		MonotonicClock.monotonicMillisChecked((byte) 1);
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			if (!group.advanceTick(camera, now)) {
				iterator.remove();
				// expired groups go back into the reuse ring
				MessageMode.slots[writeIndex * 741457535] = group;
				writeIndex = (1 + 741457535 * writeIndex & PoolMasks.masks[mode * 275753719]) * 2087453055;
			}
		}

	}

	public static void sweepExpired(Camera camera, long now) {
		int pending = pendingCount;
		lastPending = -1226220859 * pending;
		pendingCount = 0;
		MonotonicClock.monotonicMillisChecked((byte) 1);
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			if (!group.advanceTick(camera, now)) {
				iterator.remove();
				MessageMode.slots[writeIndex * 741457535] = group;
				writeIndex = (1 + 741457535 * writeIndex & PoolMasks.masks[mode * 275753719]) * 2087453055;
			}
		}

	}

	public static void renderSprites(World world, Camera camera) {
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			if (group.visible) {
				group.drawQueue(world, camera);
			}
		}

	}

	/**
	 * Values outside 0 to 2 fall back to 0; the ring is reallocated for the new mask, so groups
	 * pooled before the change are no longer reachable.
	 */
	public static void setMode(int newMode) {
		if (newMode < 0 || newMode > 2) {
			newMode = 0;
		}

		mode = newMode * 862860999;
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
	}

	public static void applyMode(int newMode) {
		if (newMode < 0 || newMode > 2) {
			newMode = 0;
		}

		mode = newMode * 862860999;
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
	}

	public static void renderTiles(World world, Camera camera) {
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			if (group.visible) {
				group.drawQueue(world, camera);
			}
		}

	}

	/**
	 * Starts a new cache with usage zero, then empties every active group; the groups stay in
	 * activeList.
	 */
	public static void clearCache() {
		cache = new NodeHashTable2(8);
		cacheUsage = 0;
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			group.resetState();
		}

	}

	public static void loadScene(Archive2 archive) {
		frameCounter = 0;
		cursor = 0;
		activeList = new LinkedList();
		slotPool = new TileSlot[1024];
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
		VmOps.setStore(archive, -1175460653);
		GameLogic.setArchive(archive, -665751245);
	}

	public static void reinitCache() {
		cache = new NodeHashTable2(8);
		cacheUsage = 0;
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			TileGroup group = (TileGroup) iterator.next();
			group.resetState();
		}

	}

	public static void setModeChecked(int newMode) {
		if (newMode < 0 || newMode > 2) {
			newMode = 0;
		}

		mode = newMode * 862860999;
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
	}

	public static void setModeBounded(int newMode) {
		if (newMode < 0 || newMode > 2) {
			newMode = 0;
		}

		mode = newMode * 862860999;
		MessageMode.slots = new TileGroup[PoolMasks.masks[mode * 275753719] + 1];
		readIndex = 0;
		writeIndex = 0;
	}

	/**
	 * Returns mode in the scaled-back form used to index PoolMasks.masks.
	 */
	public static int modeSlots() {
		return mode * 275753719;
	}

	public static int modeSlotCount() {
		return mode * 275753719;
	}

	// quicksort on the int keys, moving the paired values along with them
	public static void sortPairs(int[] keys, Object[] values, int low, int high, int dummy) {
		try {

			if (low < high) {
				int store = low - 1;
				int mid = (high + low) / 2;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				Object pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				boolean maxPivot = Integer.MAX_VALUE == pivot;

				for (int index = low; index < high; ++index) {
					// At odd indexes a key equal to the pivot also goes left, which spreads equal
					// keys over both sides; when the pivot is Integer.MAX_VALUE this is turned off
					// so pivot + 1 cannot overflow.
					int tieBreak = index & (maxPivot ? 0 : 1);
					if (keys[index] < pivot + tieBreak) {
						++store;
						int key = keys[index];
						keys[index] = keys[store];
						keys[store] = key;
						Object value = values[index];
						values[index] = values[store];
						values[store] = value;
					}
				}

				keys[high] = keys[store + 1];
				keys[store + 1] = pivot;
				values[high] = values[store + 1];
				values[store + 1] = pivotValue;
				sortPairs(keys, values, low, store, -530253391);
				sortPairs(keys, values, store + 2, high, -530253391);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ty.f(" + ')');
		}
	}

	/**
	 * Picks the actor from vtB while running, otherwise from vtA, and pushes the hash bits of its
	 * settings; the stack counter is bumped first, so the value lands one below the new top.
	 */
	static final void pushValue(ScriptState state, int dummy) {
		try {
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.getSettings(actor).hashBits((short) -18686);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ty.qt(" + ')');
		}
	}

	/**
	 * Runs only when the world flag is set and a main frame exists, refreshing the display with
	 * the shared window mode selector value.
	 */
	static final void flashIfEnabled(ScriptState state, byte dummy) {
		try {
			if (WorldFlags.enabled && null != ScreenMode.mainFrame) {
				DisplayMode.refreshDisplay(ToggleMessage.sharedSettings.windowMode.getSelectorValue(-801965113), -1, -1, false, 1482319719);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ty.ahm(" + ')');
		}
	}

}
