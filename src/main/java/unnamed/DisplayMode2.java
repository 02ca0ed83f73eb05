/*
 * Defines three constant instances with values 0, 1 and 2, flagged true, true and false, all built
 * in the static block at the end. findById and lookup are identical: each returns the instance
 * whose scaled value equals the argument, or null. The remaining static methods are script
 * handlers that push or pop on a ScriptState's integer stack, plus a resumable pass that fills
 * unset item sort indexes.
 */
package unnamed;

public class DisplayMode2 {

	static final DisplayMode2 ZERO;
	static final DisplayMode2 ONE;
	static final DisplayMode2 TWO;

	int value;
	boolean flagged;

	public static DisplayMode2 findById(int i) {
		if (ZERO.value * -1009806571 == i) {
			return ZERO;
		} else if (-1009806571 * ONE.value == i) {
			return ONE;
		} else if (i == -1009806571 * TWO.value) {
			return TWO;
		} else {
			return null;
		}
	}

	DisplayMode2(int i, boolean bool) {
		try {
			this.value = i * 237970493;
			this.flagged = bool;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gk.<init>(" + ')');
		}
	}
	public static DisplayMode2 lookup(int i) {
		if (ZERO.value * -1009806571 == i) {
			return ZERO;
		} else if (-1009806571 * ONE.value == i) {
			return ONE;
		} else if (i == -1009806571 * TWO.value) {
			return TWO;
		} else {
			return null;
		}
	}



	static final void pushClientFlag(ScriptState state, int unused) {
		try {
			// Pushes 1 when client.ce is set and 0 otherwise.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.ce ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gk.wl(" + ')');
		}
	}


	/**
	 * Walks items from the cursor up to LocationTable.maxIndex and fills any sortIndex still at -1
	 * from a lookup in client.sortTable. While a lookup is unresolved it returns early and leaves
	 * both the cursor and Session.sortOp in place, so the next call resumes on the same item.
	 */
	public static void drainQueue(int unused) {
		try {
			if(!Session.enabled) {
				return;
			}
			// A cursor below CameraFocus.cacheKey jumps forward to it, so earlier items are
			// skipped.
			if(Session.sortCursor * -1725450741 < 1652918313 * CameraFocus.cacheKey) {
				Session.sortCursor = CameraFocus.cacheKey * -1524752613;
			}

			while(-1725450741 * Session.sortCursor < LocationTable.maxIndex * -505875311) {
				ItemDefinition2 item = TileDefinition.getByIndex(Session.sortCursor * -1725450741, (byte) 33);
				// Missing items and items that already have a sort index are passed over without a
				// lookup.
				if(item != null && item.sortIndex * 212635377 == -1) {
					if(Session.sortOp == null) {
						Session.sortOp = client.sortTable.lookup(item.name, 2127940615);
					}

					int index = Session.sortOp.flags * -2078748131;
					// not resolved yet; retry on a later call
					if(index == -1) {
						return;
					}

					item.sortIndex = 1131848209 * index;
					// Moving the cursor and clearing sortOp together makes the next item start a
					// fresh lookup.
					Session.sortCursor -= 244931165;
					Session.sortOp = null;
				} else {
					Session.sortCursor -= 244931165;
				}
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gk.m(" + ')');
		}
	}

	static final void resetDialogState(ScriptState state, int unused) {
		try {
			// Pops one value into the settings' active option, applies the settings, and only then
			// closes the dialog.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.activeOption, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) 2);
			ClientSettings.apply((short) 13128);
			client.dialogOpen = false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gk.ank(" + ')');
		}
	}

	static final void pushMax(ScriptState state, byte unused) {
		try {
			// Two entries are read from the lowered counter and the larger is pushed back. For 3
			// and 7 the result is 7, and equal values push that same value.
			state.intSpCounter -= -821458770;
			int first = state.intValues[1482319719 * state.intSpCounter];
			int second = state.intValues[1482319719 * state.intSpCounter + 1];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = first > second ? first : second;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gk.abx(" + ')');
		}
	}

	static {
		ZERO = new DisplayMode2(0, true);
		ONE = new DisplayMode2(1, true);
		TWO = new DisplayMode2(2, false);
	}
}
