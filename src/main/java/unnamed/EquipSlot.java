/*
 * Defines five constant instances pairing a key with a size, where HUGE has key 3 and TINY has key
 * 4. forIndex and forKey both search the array from InterfaceRenderer.defaultModes and return null
 * when nothing matches. All three value lists return SMALL, TINY, MEDIUM, LARGE, HUGE in that
 * order.
 */
package unnamed;

public class EquipSlot {

	public static final EquipSlot SMALL = new EquipSlot(0, 104);
	static final EquipSlot MEDIUM = new EquipSlot(1, 120);
	static final EquipSlot LARGE = new EquipSlot(2, 136);
	static final EquipSlot TINY = new EquipSlot(4, 72);
	static final EquipSlot HUGE = new EquipSlot(3, 168);
	final public int key;
	final public int size;

	public static EquipSlot forIndex(int index) {
		EquipSlot[] slots = InterfaceRenderer.defaultModes(1227256912);

		for(int i = 0; i < slots.length; ++i) {
			EquipSlot slot = slots[i];
			if(index == slot.key * -915921191) {
				return slot;
			}
		}

		return null;
	}
	EquipSlot(int key, int size) {
		try {
			this.key = key * -1055393431;
			this.size = size * 780426859;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gn.<init>(" + ')');
		}
	}



	static EquipSlot[] valuesFirst() {
		return new EquipSlot[]{SMALL, TINY, MEDIUM, LARGE, HUGE};
	}

	static EquipSlot[] valuesSecond() {
		return new EquipSlot[]{SMALL, TINY, MEDIUM, LARGE, HUGE};
	}

	static EquipSlot[] valuesThird() {
		return new EquipSlot[]{SMALL, TINY, MEDIUM, LARGE, HUGE};
	}

	public static EquipSlot forKey(int key) {
		EquipSlot[] slots = InterfaceRenderer.defaultModes(-1563008181);

		for(int i = 0; i < slots.length; ++i) {
			EquipSlot slot = slots[i];
			if(key == slot.key * -915921191) {
				return slot;
			}
		}

		return null;
	}


	static void evaluateCondition(ScriptState state, int unused) {
		try {
			// Replaces the top entry in place with 1 or 0, so the stack depth is unchanged.
			state.intValues[1482319719 * state.intSpCounter - 1] = Runtime.holders.get(state.intValues[1482319719 * state.intSpCounter - 1], (short) -5433).matches(DrawUtils.fontHolder, 1378450207) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gn.v(" + ')');
		}
	}

	static final void sendChatMessage(ScriptState state, int unused) {
		try {
			state.intSpCounter -= 915295493;
			// The first two of the three entries combine as (a << 16) | b, so 5 and 12 give
			// 327692. b is not masked, so values outside 0..65535 reach a's bits.
			ResourceCache5.handleObjectAction(10, state.intValues[state.intSpCounter * 1482319719] << 16 | state.intValues[1 + 1482319719 * state.intSpCounter], state.intValues[state.intSpCounter * 1482319719 + 2], "", 551006400);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gn.are(" + ')');
		}
	}
}
