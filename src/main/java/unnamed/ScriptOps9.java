/*
 * Script-engine steps that pop arguments from a ScriptState's integer stack and push results back,
 * plus a mode-based rotation helper and a reset of shared menu state. Every stack index goes
 * through the same pointer multiplier: a push adds to intSpCounter and writes just below its new
 * position, and a pop lowers it first. pushAnimState packs a level and coordinates into one int,
 * and pushLookupResult unpacks the x and y fields of that layout.
 */
package unnamed;

public class ScriptOps9 {
	final int mode;
	final int offset;
	final byte[] code;
	final int seed;
	static Cursor[] handlerTable;

	ScriptOps9(int seed, int mode, int offset, int extra, byte[] code) {
		try {
			this.seed = seed * 1179968967;
			this.mode = mode * -1781513773;
			this.offset = offset * -241015077;
			this.code = code;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.<init>(" + ')');
		}
	}

	static int rotateByMode(int value, int mode, int unused) {
		try {
			// Mode 9 adds one, and modes 10 and 11 subtract one, wrapping in 0..3 because + binds
			// before &: mode 9 turns 3 into 0, mode 10 turns 0 into 3. Any other mode returns
			// value unchanged.
			if (9 == mode)
				value = value + 1 & 3;
			if (10 == mode)
				value = 3 + value & 3;
			if (11 == mode)
				value = 3 + value & 3;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.m(" + ')');
		}
	}

	static final void dispatchOpcode(ScriptState state, byte unused) {
		try {
			int value = state.intValues[
					(state.intSpCounter -= 1736754263) * 1482319719];
			Actor actor = GraphicsFactory
					.resolveActor(value, (byte) -42);
			// The value's upper 16 bits pick the flags entry, while resolveActor gets the whole
			// value.
			ActorFlags flags = ScriptOps2.scriptTable[value >> 16];
			ResourceLoader.setScriptCoords(actor, flags, state,
					1977942801);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.fv(" + ')');
		}
	}

	static final void queueCall(ScriptState state, int unused) {
		try {
			Component ref = (state.running ? state.vtB
					: state.vtA);
			TypeRegistry.popIntoField(ref.actor,
					ref.flags, state, 140841069);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.ll(" + ')');
		}
	}

	static final void pushAnimState(ScriptState state, int unused) {
		try {
			SceneTile tile = TileTracker.currentTile(-147736545);
			// Without a tile, two -1 values are pushed, so both branches grow the stack by the
			// same two slots.
			if (null == tile) {
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = -1;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = -1;
			} else {
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = -1454932011 * tile.id;
				// Additions bind before shifts, so the base is added before shifting: a level of 1
				// with adjusted x and y of 3200 packs as (1 << 28) | (3200 << 14) | 3200.
				int packed = (-1163930595 * tile.level << 28
						| 669485685 * tile.worldX
								+ Config.baseX << 14)
						| -1535798317 * tile.worldY
								+ Config.baseY;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = packed;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.agx(" + ')');
		}
	}

	static final void pushLookupResult(ScriptState state, int unused) {
		try {
			state.intSpCounter -= -821458770;
			int id = state.intValues[1482319719 * state.intSpCounter];
			int packed = state.intValues[state.intSpCounter * 1482319719 + 1];
			// Takes the two 14-bit fields and ignores the level bits; the packed value above gives
			// x 3200 and y 3200.
			int x = packed >> 14 & 0x3fff;
			int y = packed & 0x3fff;
			int result = MovementSolver.findNearestEntity(id, x, y,
					-1942794615);
			// Any negative result is pushed as -1.
			if (result < 0)
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = -1;
			else
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = result;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.ahb(" + ')');
		}
	}

	static final void pushCounter(ScriptState state, int unused) {
		try {
			// A contextZ that is not an NpcInfo throws ClassCastException, which the catch below
			// wraps.
			NpcInfo npc = (NpcInfo) state.contextZ;
			state.intValues[(state.intSpCounter += 1736754263)
					* 1482319719 - 1] = npc.paletteIndex * 1239473347;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.auu(" + ')');
		}
	}

	static void sortRange(ScriptState state, short extra) {
		try {
			int lo = state.intValues[-3
					+ 1482319719 * state.intSpCounter];
			int left = state.intValues[-2 + state.intSpCounter
					* 1482319719];
			int right = state.intValues[-1
					+ state.intSpCounter * 1482319719];
			state.intSpCounter -= 915295493;
			// lo may not exceed the stored value for either index, and the indices must differ;
			// each violation throws before any sorting.
			if (lo > state.intStack[left])
				throw new RuntimeException();
			if (lo > state.intStack[right])
				throw new RuntimeException();
			if (left == right)
				throw new RuntimeException();
			ValueAccessor.sortByKey(state.intStackRows[left],
					state.intStackRows[right], 0, lo - 1, -115532202);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.avi(" + ')');
		}
	}

	static void resetScriptState(int unused) {
		try {
			for (LinkedCache node = ((LinkedCache) BrowserBridge.menuList
					.firstOrNull(-1397088259)); node != null; node = ((LinkedCache) BrowserBridge.menuList
							.takeNext((byte) -1))) {
				// Nodes with a budget above 1 get it zeroed, go into recentCache with the
				// timestamp of the entry after their list's sentinel, and have their list emptied,
				// all before menuList itself is cleared.
				if (node.budget * 1633676605 > 1) {
					node.budget = 0;
					BrowserBridge.recentCache
							.put(node,
									(544876251290631095L
											* ((NameHolder) ((LinkNode) node.list.sentinel).next).timestamp));
					node.list.clear(-1990104736);
				}
			}
			BrowserBridge.popupState = 0;
			BrowserBridge.pendingCount = 0;
			BrowserBridge.menuEntries.clear((byte) 90);
			BrowserBridge.activeTable.clearBuckets(-1749475214);
			BrowserBridge.menuList.clear(-1128037731);
			ModelCache.updateFriendEntry(BrowserBridge.friendEntry,
					1837394538);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"mk.ap(" + ')');
		}
	}
}
