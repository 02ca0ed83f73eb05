package unnamed;

/**
 * A record that scripts query by id: a name and caption, prerequisites, stat and var
 * requirements with their descriptions, a progress var, and params. The checks read the
 * player's vars and stats from the state they are given.
 */
public class ArrayHolder extends ParamMap {

	String name;
	String caption;
	/** Ids of holders that must be complete first. */
	int[] values;
	/** Stat requirements, each {stat slot, level}. */
	int[][] pairs;
	/** Varp requirements, each {varp id, min, max}; labels describes them. */
	int[][] items;
	String[] labels;
	/** Varbit requirements, each {varbit id, min, max}; texts describes them. */
	int[][] options;
	String[] texts;
	/** Marks a members-only holder. */
	boolean enabled;
	/** Read with -502047677. */
	int baseValue;
	/** Read with -104133169. */
	int weight;
	/** The holder's own value that a script op reads by id; read with -1156301355. */
	int value;
	int[] data;
	/** The varp holding progress: started above startValue, complete from endValue on. */
	int progressVar = -1;
	int startValue;
	int endValue;

	/**
	 * Reads fields until opcode 0.
	 */
	void decode(ByteBuffer2 buffer) {
		// Each field starts with an unsigned byte opcode, and 0 ends the record.
		for (int code = buffer.readUnsignedByte(0); code != 0; code = buffer.readUnsignedByte(0)) {
			decodeField(buffer, code);
		}
	}

	/**
	 * 1 name, 2 caption, 3 prerequisites, 4 stat requirements, 5 varp requirements, 6 varbit
	 * requirements, 7 progress varp, 8 members only, 9 base value, 10 weight, 11 data, 12 value,
	 * 249 params.
	 */
	void decodeField(ByteBuffer2 buffer, int code) {
		if (code == 1) {
			name = buffer.readString(0);
		} else if (code == 2) {
			caption = buffer.readString(0);
		} else if (code == 3) {
			// Counts are one unsigned byte, so a list has at most 255 entries. Ids are unsigned
			// shorts, 0 to 65535.
			values = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < values.length; i++) {
				values[i] = buffer.readUnsignedShort(0);
			}
		} else if (code == 4) {
			pairs = new int[buffer.readUnsignedByte(0)][];
			for (int i = 0; i < pairs.length; i++) {
				pairs[i] = new int[] {buffer.readUnsignedByte(0), buffer.readUnsignedShort(0)};
			}
		} else if (code == 5) {
			items = new int[buffer.readUnsignedByte(0)][];
			labels = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				// Each varp requirement is a short id, then min and max as ints, then its label
				// string.
				items[i] = new int[] {buffer.readUnsignedShort(0), buffer.readInt(0), buffer.readInt(0)};
				labels[i] = buffer.readString(0);
			}
		} else if (code == 6) {
			options = new int[buffer.readUnsignedByte(0)][];
			texts = new String[options.length];
			for (int i = 0; i < options.length; i++) {
				options[i] = new int[] {buffer.readUnsignedShort(0), buffer.readInt(0), buffer.readInt(0)};
				texts[i] = buffer.readString(0);
			}
		} else if (code == 7) {
			progressVar = buffer.readUnsignedShort(0);
			startValue = buffer.readInt(0);
			endValue = buffer.readInt(0);
		} else if (code == 8) {
			enabled = true;
		} else if (code == 9) {
			// The stored value is the read int times this constant. Uses apply the paired constant
			// named in the field comment.
			baseValue = buffer.readInt(0) * -953757589;
		} else if (code == 10) {
			weight = buffer.readInt(0) * 1337776431;
		} else if (code == 11) {
			data = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < data.length; i++) {
				data[i] = buffer.readInt(0);
			}
		} else if (code == 12) {
			value = buffer.readInt(0) * -722791555;
		} else if (code == 249) {
			// Params (249) go to ParamMap's decoder.
			decodeOpcode(buffer, code, 0);
		}
	}

	/** The param with this id, or the given default where the holder has none. */
	String resolveText(int id, String text, int unused) {
		return getStringParam(id, text, (byte) 0);
	}

	/** The param with this id, or the given default where the holder has none. */
	int resolveValue(int id, int value, byte unused) {
		return getIntParam(id, value, (byte) 0);
	}

	/** Whether the prerequisite at index is complete. */
	boolean checkValue(ObjectTable state, int index, int unused) {
		// This recurses through Runtime.holders. A prerequisite whose progressVar is -1 is never
		// complete, so it always fails this check.
		return Runtime.holders.get(values[index], 0).isSelected(state, 0);
	}

	/** Whether the player's level meets the stat requirement at index. */
	boolean checkPair(ObjectTable state, int index, int unused) {
		return state.getSlotLevel(pairs[index][0], 0) >= pairs[index][1];
	}

	/** Whether the varp requirement at index holds. */
	boolean checkItem(ObjectTable state, int index, int unused) {
		int value = state.queryIndexed(state.loadComponent(ValueReader.TYPE_M, items[index][0], (byte) 0), 0);
		// Both bounds are inclusive: min 3, max 5 accepts 3, 4 and 5.
		return value >= items[index][1] && value <= items[index][2];
	}

	/** Whether the varbit requirement at index holds. */
	boolean checkMatch(ObjectTable state, int index, int unused) {
		int value = state.queryShort(state.resolveNode(options[index][0], 0), (short) 0);
		return value >= options[index][1] && value <= options[index][2];
	}

	/** Whether progress has passed the start value. */
	boolean isActive(ObjectTable state, int unused) {
		// The comparison is strict, so progress equal to startValue does not count as started.
		return progressVar != -1 && progress(state) > startValue;
	}

	/** Whether progress has reached the end value. */
	boolean isSelected(ObjectTable state, int unused) {
		// Inclusive: with endValue 10, progress 10 counts as complete.
		return progressVar != -1 && progress(state) >= endValue;
	}

	/** Whether the world allows the holder and every requirement holds. */
	boolean isAvailable(ObjectTable state, int unused) {
		// The checks stop at the first failure. A null list imposes nothing.
		if (enabled && !Runtime.holders.members) {
			return false;
		}
		for (int i = 0; values != null && i < values.length; i++) {
			if (!checkValue(state, i, 0)) {
				return false;
			}
		}
		for (int i = 0; pairs != null && i < pairs.length; i++) {
			if (!checkPair(state, i, 0)) {
				return false;
			}
		}
		for (int i = 0; items != null && i < items.length; i++) {
			if (!checkItem(state, i, 0)) {
				return false;
			}
		}
		for (int i = 0; options != null && i < options.length; i++) {
			if (!checkMatch(state, i, 0)) {
				return false;
			}
		}
		return true;
	}

	/** Whether the holder shows in lists: once started, or while it can be started. */
	boolean isVisible(ObjectTable state, int unused) {
		// A started holder stays visible even after its requirements stop holding.
		return isActive(state, 0) || isAvailable(state, 0);
	}

	int progress(ObjectTable state) {
		return state.queryIndexed(state.loadComponent(ValueReader.TYPE_M, progressVar, (byte) 0), 0);
	}

	/** isAvailable under the name EquipSlot's script op uses: whether every requirement holds. */
	boolean matches(ObjectTable state, int unused) {
		return isAvailable(state, unused);
	}

	/** Whether the player meets every stat requirement (ModelUpdater's script op). */
	boolean test(ObjectTable state, int unused) {
		for (int i = 0; pairs != null && i < pairs.length; i++) {
			if (!checkPair(state, i, 0)) {
				return false;
			}
		}
		return true;
	}
}
