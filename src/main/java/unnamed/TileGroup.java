/*
 * Keeps a set of tile entries and link entries in step with arrays of model parts and colour sets,
 * moves them forward in time, and draws them into one shared layer queue. A group is added to
 * TileManager.activeList by each of its start methods, and a sweep there calls advanceTick once
 * per tick. advanceTick empties the group and reports expiry once its time stamp lags more than
 * 750 ms behind. Sync methods rebuild the tile list first and the link list second, then refresh
 * the time stamp, which keeps the group alive. The scratch arrays visitedTiles and linkedSlots are
 * static, so every instance shares them, and each sync pass clears them before use.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TileGroup {

	/**
	 * Set at the start of each advance when time differs from lastTime, cleared when they match;
	 * each entry update receives its negation.
	 */
	boolean idle;
	int generation;
	/**
	 * TileEntry objects; syncTiles stops adding once tileCount reaches 64.
	 */
	List tiles;
	/**
	 * Kept equal to the size of tiles by hand: every add or iterator removal adjusts it.
	 */
	int tileCount;
	/**
	 * LinkEntry objects; syncEntries stops adding once linkCount reaches 16.
	 */
	List links;
	int linkCount;
	/**
	 * Set by the reset methods; while true, every sync method returns without doing anything.
	 */
	public boolean closed;
	/**
	 * When true, the next advance runs warmup updates on every tile before the normal update, then
	 * clears it.
	 */
	boolean dirty;
	/**
	 * TileManager render methods draw only groups with this set.
	 */
	boolean visible;
	/**
	 * Returned by all the layer getters; its queue is cleared before each draw or refill.
	 */
	LayerNode layer;
	int width;
	/**
	 * 8192 entries; flush queues those holding data, and the reset methods dispose and null each
	 * one.
	 */
	TileSlot[] slots;
	/**
	 * Last time stamp pushed in by a sync or setter; advanceTick expires the group when now
	 * exceeds it by more than 750.
	 */
	long time;
	/**
	 * Time of the previous advance; the next advance's elapsed value is measured from it.
	 */
	long lastTime;
	/**
	 * Indexed by position in the renderers array, so only the first 64 renderers can be tracked.
	 */
	static boolean[] visitedTiles = new boolean[64];
	/**
	 * Indexed by position in the settings array, bounded at 16 like the link list.
	 */
	static boolean[] linkedSlots = new boolean[16];

	/**
	 * Sets time and lastTime to the same value so the next advance clears idle, and sets dirty so
	 * that advance runs warmup steps. Each call adds the group to activeList again, even if it is
	 * already there.
	 */
	void startAt(int startTime, boolean isVisible) {
		TileManager.activeList.add(this);
		time = (long) startTime;
		lastTime = time;
		dirty = true;
		visible = isVisible;
	}

	/**
	 * Entries draw against lastTime, the time of the most recent advance, not the newer time
	 * stamp.
	 */
	void drawLayers(World world, Camera camera) {
		layer.queue.clear((byte) -25);
		Iterator iterator = tiles.iterator();

		while (iterator.hasNext()) {
			TileEntry entry = (TileEntry) iterator.next();
			entry.draw(world, camera, lastTime);
		}

	}

	/**
	 * The constructor and the pool methods obtainTile and acquireTile go through this method to
	 * register the group and reset its clocks.
	 */
	void restartAt(int startTime, boolean isVisible) {
		TileManager.activeList.add(this);
		time = (long) startTime;
		lastTime = time;
		dirty = true;
		visible = isVisible;
	}

	public void markDirty() {
		dirty = true;
	}

	/**
	 * Ends in restartAt, which adds to TileManager.activeList, so a scene load method must have
	 * created that list first.
	 */
	TileGroup(int startTime, boolean isVisible) {
		closed = false;
		idle = false;
		generation = 0;
		tiles = new LinkedList();
		tileCount = 0;
		links = new LinkedList();
		linkCount = 0;
		dirty = false;
		visible = false;
		layer = new LayerNode();
		slots = new TileSlot[8192];
		restartAt(startTime, isVisible);
	}

	/**
	 * Runs the same steps as advanceTick, which TileManager's sweeps call.
	 */
	boolean advanceFrame(Camera camera, long now) {
		if (time != lastTime) {
			pauseInput();
		} else {
			resumeInput();
		}

		if (now - time > 750L) {
			resetState();
			return false;
		} else {
			int elapsed = (int) (now - lastTime);
			if (dirty) {
				Iterator iterator = tiles.iterator();

				while (true) {
					while (iterator.hasNext()) {
						TileEntry entry = (TileEntry) iterator.next();

						for (int step = 0; step < entry.template.warmupSteps * -1987882239; ++step) {
							entry.update(camera, now, 1, !idle, 1847837874);
						}
					}

					dirty = false;
					break;
				}
			}

			Iterator iterator = tiles.iterator();

			while (iterator.hasNext()) {
				TileEntry entry = (TileEntry) iterator.next();
				entry.update(camera, now, elapsed, !idle, 1915043471);
			}

			lastTime = now;
			return true;
		}
	}

	public void pauseInput() {
		idle = true;
	}

	void resumeInput() {
		idle = false;
	}

	/**
	 * Returns false after emptying the group when its time stamp is too old, so the caller can
	 * drop it; otherwise it updates every tile and returns true. Example: time 1000 and now 1800
	 * differ by 800, which is over 750, so the group is reset and false is returned.
	 */
	boolean advanceTick(Camera camera, long now) {
		if (time != lastTime) {
			pauseInput();
		} else {
			resumeInput();
		}

		if (now - time > 750L) {
			resetState();
			return false;
		} else {
			// Example: lastTime 1700 and now 1716 give an elapsed value of 16; the cast to int
			// keeps only the low 32 bits of larger gaps.
			int elapsed = (int) (now - lastTime);
			if (dirty) {
				Iterator iterator = tiles.iterator();

				// This loop body runs only once; the break follows the first full pass over the
				// tiles.
				while (true) {
					while (iterator.hasNext()) {
						TileEntry entry = (TileEntry) iterator.next();

						// Each entry gets a run of one-unit updates, with the count derived from
						// its template's warmupSteps, before its normal update.
						for (int step = 0; step < entry.template.warmupSteps * -1987882239; ++step) {
							entry.update(camera, now, 1, !idle, 2053387356);
						}
					}

					dirty = false;
					break;
				}
			}

			Iterator iterator = tiles.iterator();

			while (iterator.hasNext()) {
				TileEntry entry = (TileEntry) iterator.next();
				entry.update(camera, now, elapsed, !idle, 1809280216);
			}

			// Storing now here makes the next call's elapsed value cover only the time since this
			// tick.
			lastTime = now;
			return true;
		}
	}

	/**
	 * Moving time forward postpones expiry and makes the next advance set idle, because time and
	 * lastTime no longer match.
	 */
	public void setTimeStamp(long timeStamp) {
		time = timeStamp;
	}

	/**
	 * Tiles are synced before time is updated, so new tile entries are stamped with the previous
	 * time.
	 */
	public void syncBindings(Camera camera, long timeStamp, ModelPart[] renderers, ColourSet[] settings, boolean keepUnmatched) {
		if (!closed) {
			syncTiles(camera, renderers, keepUnmatched);
			syncEntries(settings, keepUnmatched);
			time = timeStamp;
		}
	}

	public void clear() {
		idle = true;
	}

	/**
	 * Pass one keeps each link whose source is the same object as some settings[i] or its
	 * original, marks that index and refreshes the link. When keepUnmatched is false, an unmatched
	 * link is removed; if it is still linked, it is also unlinked and cacheUsage is lowered. Pass
	 * two creates links for unmarked indexes. Example: with three settings and one existing link
	 * matching settings[0], links for settings[1] and settings[2] are added and linkCount grows by
	 * 2.
	 */
	void syncEntries(ColourSet[] settings, boolean keepUnmatched) {
		for (int i = 0; i < 16; ++i) {
			linkedSlots[i] = false;
		}

		nextLink:
		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (settings != null) {
				for (int i = 0; i < settings.length; ++i) {
					// Matching is by reference, so an equal but distinct ColourSet counts as
					// unmatched; a null element here throws.
					if (link.source == settings[i] || link.source == settings[i].original) {
						linkedSlots[i] = true;
						link.refresh(28468800);
						continue nextLink;
					}
				}
			}

			if (!keepUnmatched) {
				iterator.remove();
				--linkCount;
				if (link.isLinked((byte) 94)) {
					link.unlink((byte) 36);
					TileManager.cacheUsage -= 3932619;
				}
			}
		}

		if (settings != null) {
			// Stops at index 16 or when linkCount reaches 16, whichever comes first.
			for (int i = 0; i < settings.length && i != 16 && 16 != linkCount; ++i) {
				if (!linkedSlots[i]) {
					LinkEntry link = null;
					// Only settings whose definition passes this type test, and only while the
					// scaled cacheUsage is below 32, get a link that is also stored in
					// TileManager.cache under the settings id.
					if (settings[i].getDefinition((byte) -40).type * 2676085 == 1) {
						if (1754143715 * TileManager.cacheUsage < 32) {
							link = new LinkEntry(settings[i], this);
							TileManager.cache.putNode(link, -1649062923 * settings[i].id);
							TileManager.cacheUsage += 3932619;
						}
					}

					// Every other case gets a plain link that is not placed in the cache.
					if (null == link) {
						link = new LinkEntry(settings[i], this);
					}

					links.add(link);
					++linkCount;
					linkedSlots[i] = true;
				}
			}

		}
	}

	public LayerNode getHandle() {
		return layer;
	}

	/** Same as getHandle, under the name PlayerEntity uses. */
	public LayerNode getEntry() {
		return layer;
	}

	/** Same as getHandle, under the name MapLocEntity uses. */
	public LayerNode currentFrame() {
		return layer;
	}

	/** Same as getHandle, under the name SceneActor uses. */
	public LayerNode current() {
		return layer;
	}

	/**
	 * Only newWidth is stored; the other four arguments are not read.
	 */
	public void apply(int newWidth, int extra1, int extra2, int extra3, int extra4) {
		width = newWidth;
	}

	/**
	 * The TileManager render methods call this drawing path.
	 */
	void drawQueue(World world, Camera camera) {
		layer.queue.clear((byte) -107);
		Iterator iterator = tiles.iterator();

		while (iterator.hasNext()) {
			TileEntry entry = (TileEntry) iterator.next();
			entry.draw(world, camera, lastTime);
		}

	}

	public LayerNode getLayerView() {
		return layer;
	}

	/**
	 * Same steps as syncTiles.
	 */
	void syncTilesLegacy(Camera camera, ModelPart[] renderers, boolean keepUnmatched) {
		for (int i = 0; i < 64; ++i) {
			visitedTiles[i] = false;
		}

		nextTile:
		for (Iterator iterator = tiles.iterator(); iterator.hasNext(); ) {
			TileEntry entry = (TileEntry) iterator.next();
			if (renderers != null) {
				for (int i = 0; i < renderers.length; ++i) {
					if (entry.source == renderers[i] || entry.source == renderers[i].original) {
						visitedTiles[i] = true;
						entry.refresh(-775661303);
						entry.fading = false;
						continue nextTile;
					}
				}
			}

			if (!keepUnmatched) {
				if (entry.liveCount * -1133320343 == 0) {
					iterator.remove();
					--tileCount;
				} else {
					entry.fading = true;
				}
			}
		}

		if (renderers != null) {
			for (int i = 0; i < renderers.length && i != 64 && 64 != tileCount; ++i) {
				if (!visitedTiles[i]) {
					TileEntry entry = new TileEntry(camera, renderers[i], this, time);
					tiles.add(entry);
					++tileCount;
					visitedTiles[i] = true;
				}
			}

		}
	}

	public void markStale() {
		dirty = true;
	}

	void activateAt(int startTime, boolean isVisible) {
		TileManager.activeList.add(this);
		time = (long) startTime;
		lastTime = time;
		dirty = true;
		visible = isVisible;
	}

	public void syncBindingsAlt(Camera camera, long timeStamp, ModelPart[] renderers, ColourSet[] settings, boolean keepUnmatched) {
		if (!closed) {
			syncTiles(camera, renderers, keepUnmatched);
			syncEntries(settings, keepUnmatched);
			time = timeStamp;
		}
	}

	void resetAt(int startTime, boolean isVisible) {
		TileManager.activeList.add(this);
		time = (long) startTime;
		lastTime = time;
		dirty = true;
		visible = isVisible;
	}

	void beginAt(int startTime, boolean isVisible) {
		TileManager.activeList.add(this);
		time = (long) startTime;
		lastTime = time;
		dirty = true;
		visible = isVisible;
	}

	/**
	 * Rebuilds the layer queue from the slots that have data, in slot index order, and returns the
	 * layer.
	 */
	public LayerNode flush() {
		layer.queue.clear((byte) -89);

		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != null && null != slots[i].data) {
				layer.queue.add(slots[i], 1951886472);
			}
		}

		return layer;
	}

	public void markChanged() {
		dirty = true;
	}

	public void syncPlayers(Camera camera, long timeStamp, ModelPart[] renderers, ColourSet[] settings, boolean keepUnmatched) {
		if (!closed) {
			syncTiles(camera, renderers, keepUnmatched);
			syncEntries(settings, keepUnmatched);
			time = timeStamp;
		}
	}

	/**
	 * Same steps as resetState.
	 */
	void clearState() {
		closed = true;

		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (link.definition.type * 2676085 == 1) {
				link.unlink((byte) 36);
			}
		}

		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != null) {
				slots[i].dispose();
				slots[i] = null;
			}
		}

		generation = 0;
		tiles = new LinkedList();
		tileCount = 0;
		links = new LinkedList();
		linkCount = 0;
	}

	/**
	 * Marks the group closed, unlinks the links that pass the definition type test, disposes and
	 * nulls every slot, and replaces both lists with new empty ones. It does not take the group
	 * out of activeList; the sweep does that when advanceTick returns false.
	 */
	void resetState() {
		closed = true;

		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (link.definition.type * 2676085 == 1) {
				link.unlink((byte) 36);
			}
		}

		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != null) {
				slots[i].dispose();
				slots[i] = null;
			}
		}

		generation = 0;
		tiles = new LinkedList();
		tileCount = 0;
		links = new LinkedList();
		linkCount = 0;
	}

	/**
	 * Like syncEntries, except that an unmatched link is unlinked and counted out of linkCount but
	 * stays in links.
	 */
	void relinkSlots(ColourSet[] settings, boolean keepUnmatched) {
		for (int i = 0; i < 16; ++i) {
			linkedSlots[i] = false;
		}

		nextLink:
		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (settings != null) {
				for (int i = 0; i < settings.length; ++i) {
					if (link.source == settings[i] || link.source == settings[i].original) {
						linkedSlots[i] = true;
						link.refresh(445428816);
						continue nextLink;
					}
				}
			}

			if (!keepUnmatched) {
				link.unlink((byte) 36);
				--linkCount;
				if (link.isLinked((byte) 80)) {
					link.unlink((byte) 36);
					TileManager.cacheUsage -= 3932619;
				}
			}
		}

		if (settings != null) {
			for (int i = 0; i < settings.length && i != 16 && 16 != linkCount; ++i) {
				if (!linkedSlots[i]) {
					LinkEntry link = null;
					if (settings[i].getDefinition((byte) 22).type * 2676085 == 1) {
						if (1754143715 * TileManager.cacheUsage < 32) {
							link = new LinkEntry(settings[i], this);
							TileManager.cache.putNode(link, -1649062923 * settings[i].id);
							TileManager.cacheUsage += 3932619;
						}
					}

					if (null == link) {
						link = new LinkEntry(settings[i], this);
					}

					links.add(link);
					++linkCount;
					linkedSlots[i] = true;
				}
			}

		}
	}

	void discardState() {
		closed = true;

		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (link.definition.type * 2676085 == 1) {
				link.unlink((byte) 36);
			}
		}

		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != null) {
				slots[i].dispose();
				slots[i] = null;
			}
		}

		generation = 0;
		tiles = new LinkedList();
		tileCount = 0;
		links = new LinkedList();
		linkCount = 0;
	}

	// reuses a pooled group when the ring holds one, else makes a new one
	public static TileGroup obtainTile(int startTime, boolean isVisible) {
		// The ring is empty when both indexes match; otherwise the group at readIndex is taken and
		// readIndex moves forward by one, wrapped by the mode's mask. Example: with a mask of 7,
		// index 7 wraps to 0.
		if (741457535 * TileManager.writeIndex != TileManager.readIndex * -212561199) {
			TileGroup group = MessageMode.slots[TileManager.readIndex * -212561199];
			TileManager.readIndex = (TileManager.readIndex * -212561199 + 1 & PoolMasks.masks[275753719 * TileManager.mode]) * -315685327;
			group.restartAt(startTime, isVisible);
			return group;
		} else {
			return new TileGroup(startTime, isVisible);
		}
	}

	/**
	 * Same steps as obtainTile.
	 */
	public static TileGroup acquireTile(int startTime, boolean isVisible) {
		if (741457535 * TileManager.writeIndex != TileManager.readIndex * -212561199) {
			TileGroup group = MessageMode.slots[TileManager.readIndex * -212561199];
			TileManager.readIndex = (TileManager.readIndex * -212561199 + 1 & PoolMasks.masks[275753719 * TileManager.mode]) * -315685327;
			group.restartAt(startTime, isVisible);
			return group;
		} else {
			return new TileGroup(startTime, isVisible);
		}
	}

	public void syncRegions(Camera camera, long timeStamp, ModelPart[] renderers, ColourSet[] settings, boolean keepUnmatched) {
		if (!closed) {
			syncTiles(camera, renderers, keepUnmatched);
			syncEntries(settings, keepUnmatched);
			time = timeStamp;
		}
	}

	public void markPending() {
		dirty = true;
	}

	/**
	 * Pass one matches existing entries to renderers by reference, refreshes each match and clears
	 * its fading flag. Pass two creates an entry for every renderer index left unmarked. Example:
	 * with two renderers and an existing entry for renderers[1], one entry is added for
	 * renderers[0] and tileCount grows by 1.
	 */
	void syncTiles(Camera camera, ModelPart[] renderers, boolean keepUnmatched) {
		for (int i = 0; i < 64; ++i) {
			visitedTiles[i] = false;
		}

		nextTile:
		for (Iterator iterator = tiles.iterator(); iterator.hasNext(); ) {
			TileEntry entry = (TileEntry) iterator.next();
			if (renderers != null) {
				for (int i = 0; i < renderers.length; ++i) {
					if (entry.source == renderers[i] || entry.source == renderers[i].original) {
						visitedTiles[i] = true;
						entry.refresh(-1707802298);
						entry.fading = false;
						continue nextTile;
					}
				}
			}

			if (!keepUnmatched) {
				// An unmatched entry whose liveCount reads zero is removed now; any other
				// unmatched entry is marked fading and stays until a later sync finds its count at
				// zero.
				if (entry.liveCount * -1133320343 == 0) {
					iterator.remove();
					--tileCount;
				} else {
					entry.fading = true;
				}
			}
		}

		if (renderers != null) {
			// Stops at index 64 or when tileCount reaches 64; new entries take the current time,
			// set before this sync updates it.
			for (int i = 0; i < renderers.length && i != 64 && 64 != tileCount; ++i) {
				if (!visitedTiles[i]) {
					TileEntry entry = new TileEntry(camera, renderers[i], this, time);
					tiles.add(entry);
					++tileCount;
					visitedTiles[i] = true;
				}
			}

		}
	}

	/**
	 * Same steps as syncTiles.
	 */
	void syncTilesAlt(Camera camera, ModelPart[] renderers, boolean keepUnmatched) {
		for (int i = 0; i < 64; ++i) {
			visitedTiles[i] = false;
		}

		nextTile:
		for (Iterator iterator = tiles.iterator(); iterator.hasNext(); ) {
			TileEntry entry = (TileEntry) iterator.next();
			if (renderers != null) {
				for (int i = 0; i < renderers.length; ++i) {
					if (entry.source == renderers[i] || entry.source == renderers[i].original) {
						visitedTiles[i] = true;
						entry.refresh(1207540796);
						entry.fading = false;
						continue nextTile;
					}
				}
			}

			if (!keepUnmatched) {
				if (entry.liveCount * -1133320343 == 0) {
					iterator.remove();
					--tileCount;
				} else {
					entry.fading = true;
				}
			}
		}

		if (renderers != null) {
			for (int i = 0; i < renderers.length && i != 64 && 64 != tileCount; ++i) {
				if (!visitedTiles[i]) {
					TileEntry entry = new TileEntry(camera, renderers[i], this, time);
					tiles.add(entry);
					++tileCount;
					visitedTiles[i] = true;
				}
			}

		}
	}

	/**
	 * Same steps as relinkSlots.
	 */
	void relinkNodes(ColourSet[] settings, boolean keepUnmatched) {
		for (int i = 0; i < 16; ++i) {
			linkedSlots[i] = false;
		}

		nextLink:
		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (settings != null) {
				for (int i = 0; i < settings.length; ++i) {
					if (link.source == settings[i] || link.source == settings[i].original) {
						linkedSlots[i] = true;
						link.refresh(1452507132);
						continue nextLink;
					}
				}
			}

			if (!keepUnmatched) {
				link.unlink((byte) 36);
				--linkCount;
				if (link.isLinked((byte) 110)) {
					link.unlink((byte) 36);
					TileManager.cacheUsage -= 3932619;
				}
			}
		}

		if (settings != null) {
			for (int i = 0; i < settings.length && i != 16 && 16 != linkCount; ++i) {
				if (!linkedSlots[i]) {
					LinkEntry link = null;
					if (settings[i].getDefinition((byte) 35).type * 2676085 == 1) {
						if (1754143715 * TileManager.cacheUsage < 32) {
							link = new LinkEntry(settings[i], this);
							TileManager.cache.putNode(link, -1649062923 * settings[i].id);
							TileManager.cacheUsage += 3932619;
						}
					}

					if (null == link) {
						link = new LinkEntry(settings[i], this);
					}

					links.add(link);
					++linkCount;
					linkedSlots[i] = true;
				}
			}

		}
	}

	public LayerNode getLayerInfo() {
		return layer;
	}

	public LayerNode getLayerData() {
		return layer;
	}

	/**
	 * Same steps as flush.
	 */
	public LayerNode prepareLayer() {
		layer.queue.clear((byte) -123);

		for (int i = 0; i < slots.length; ++i) {
			if (slots[i] != null && null != slots[i].data) {
				layer.queue.add(slots[i], 1771108537);
			}
		}

		return layer;
	}

	public void resizeTo(int newWidth, int extra1, int extra2, int extra3, int extra4) {
		width = newWidth;
	}

	public void applyWidth(int newWidth, int extra1, int extra2, int extra3, int extra4) {
		width = newWidth;
	}

	public void syncGroup(Camera camera, long timeStamp, ModelPart[] renderers, ColourSet[] settings, boolean keepUnmatched) {
		if (!closed) {
			syncTiles(camera, renderers, keepUnmatched);
			syncEntries(settings, keepUnmatched);
			time = timeStamp;
		}
	}

	void drawEntries(World world, Camera camera) {
		layer.queue.clear((byte) -97);
		Iterator iterator = tiles.iterator();

		while (iterator.hasNext()) {
			TileEntry entry = (TileEntry) iterator.next();
			entry.draw(world, camera, lastTime);
		}

	}

	void renderQueue(World world, Camera camera) {
		layer.queue.clear((byte) -107);
		Iterator iterator = tiles.iterator();

		while (iterator.hasNext()) {
			TileEntry entry = (TileEntry) iterator.next();
			entry.draw(world, camera, lastTime);
		}

	}

	public LayerNode getLayerState() {
		return layer;
	}

	public void setTimeA(long timeStamp) {
		time = timeStamp;
	}

	public void setIdleNow() {
		idle = true;
	}

	public LayerNode getLayerRoot() {
		return layer;
	}

	public void setTimeB(long timeStamp) {
		time = timeStamp;
	}

	/**
	 * Same steps as relinkSlots.
	 */
	void relinkEntries(ColourSet[] settings, boolean keepUnmatched) {
		for (int i = 0; i < 16; ++i) {
			linkedSlots[i] = false;
		}

		nextLink:
		for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
			LinkEntry link = (LinkEntry) iterator.next();
			if (settings != null) {
				for (int i = 0; i < settings.length; ++i) {
					if (link.source == settings[i] || link.source == settings[i].original) {
						linkedSlots[i] = true;
						link.refresh(1248898675);
						continue nextLink;
					}
				}
			}

			if (!keepUnmatched) {
				link.unlink((byte) 36);
				--linkCount;
				if (link.isLinked((byte) 53)) {
					link.unlink((byte) 36);
					TileManager.cacheUsage -= 3932619;
				}
			}
		}

		if (settings != null) {
			for (int i = 0; i < settings.length && i != 16 && 16 != linkCount; ++i) {
				if (!linkedSlots[i]) {
					LinkEntry link = null;
					if (settings[i].getDefinition((byte) -70).type * 2676085 == 1) {
						if (1754143715 * TileManager.cacheUsage < 32) {
							link = new LinkEntry(settings[i], this);
							TileManager.cache.putNode(link, -1649062923 * settings[i].id);
							TileManager.cacheUsage += 3932619;
						}
					}

					if (null == link) {
						link = new LinkEntry(settings[i], this);
					}

					links.add(link);
					++linkCount;
					linkedSlots[i] = true;
				}
			}

		}
	}

	public void syncSlots(Camera camera, long timeStamp, ModelPart[] renderers, ColourSet[] settings, boolean keepUnmatched) {
		if (!closed) {
			syncTiles(camera, renderers, keepUnmatched);
			syncEntries(settings, keepUnmatched);
			time = timeStamp;
		}
	}

}
