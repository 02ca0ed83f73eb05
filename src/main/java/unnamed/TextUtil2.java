package unnamed;

public class TextUtil2 {

	static final TextUtil2 TWO;
	static final TextUtil2 ONE;
	static final TextUtil2 ZERO = new TextUtil2(0);

	static {
		ONE = new TextUtil2(1);
		TWO = new TextUtil2(2);
	}

	int value;

	TextUtil2(int code) {
		value = 718976995 * code;
	}

	static TextUtil2 byValue(int value) {
		if (value == ZERO.value * 2063615435) {
			return ZERO;
		} else if (value == ONE.value * 2063615435) {
			return ONE;
		} else if (value == 2063615435 * TWO.value) {
			return TWO;
		}
		return null;
	}

	public static void sortByKey(float[] values, int keys[], int lng, int hgh, int arg) {
		if (lng < hgh) {
			int l = lng;
			float pivot = values[(lng + hgh) / 2];
			values[(lng + hgh) / 2] = values[hgh];
			values[hgh] = pivot;

			int temp2 = keys[(lng + hgh) / 2];
			keys[(lng + hgh) / 2] = keys[hgh];
			keys[hgh] = temp2;

			for (int i = lng; i < hgh; i++) {
				if (values[i] > pivot) {
					float temp = values[i];
					values[i] = values[l];
					values[l] = temp;

					int temp1 = keys[i];
					keys[i] = keys[l];
					keys[l++] = temp1;
				}
			}

			values[hgh] = values[l];
			values[l] = pivot;
			keys[hgh] = keys[l];
			keys[l] = temp2;
			sortByKey(values, keys, lng, l - 1, 149220399);
			sortByKey(values, keys, l + 1, hgh, -731039172);
		}
	}

	static final void execBytePair(ScriptState state, int argument) {
		state.intSpCounter -= 915295493;
		byte[] values = new byte[] {(byte) state.intValues[state.intSpCounter * 1482319719]};
		byte[] extraValues = new byte[] {(byte) state.intValues[1 + 1482319719 * state.intSpCounter]};

		Actor definition = Config2.getActor(state.intValues[1482319719 * state.intSpCounter + 2], (byte) -39);
		ScriptOps5.dispatchOp(definition, values, extraValues, state, -1474777819);
	}

	static final void enqueueAction(Actor actor, ScriptState source, int argument) {
		if (-400164103 * source.tempCounter >= 10) {
			throw new RuntimeException();
		} else if (actor.pendingTask == null) {
			return;
		}
		ScriptOps task = new ScriptOps();
		task.node = actor;
		task.values = actor.pendingTask;
		task.slot = 1089746931 + source.tempCounter * -95635109;
		client.actionQueue.addLast(task, (short) -27810);
	}

	public static boolean isPowerOfTwo(int value, byte arg) {
		return value == (value & -value);
	}

	public static byte toCp1252Byte(char c, int lng) {
		byte bt;
		if ((c <= '\u0000' || c >= '\u0080') && (c < '\u00a0' || c > '\u00ff')) {
			if ('\u20ac' == c) {
				bt = -128;
			} else if (c == '\u201a') {
				bt = -126;
			} else if ('\u0192' == c) {
				bt = -125;
			} else if (c == '\u201e') {
				bt = -124;
			} else if (c == '\u2026') {
				bt = -123;
			} else if ('\u2020' == c) {
				bt = -122;
			} else if ('\u2021' == c) {
				bt = -121;
			} else if (c == '\u02c6') {
				bt = -120;
			} else if ('\u2030' == c) {
				bt = -119;
			} else if ('\u0160' == c) {
				bt = -118;
			} else if ('\u2039' == c) {
				bt = -117;
			} else if (c == '\u0152') {
				bt = -116;
			} else if (c == '\u017d') {
				bt = -114;
			} else if (c == '\u2018') {
				bt = -111;
			} else if (c == '\u2019') {
				bt = -110;
			} else if (c == '\u201c') {
				bt = -109;
			} else if ('\u201d' == c) {
				bt = -108;
			} else if (c == '\u2022') {
				bt = -107;
			} else if ('\u2013' == c) {
				bt = -106;
			} else if (c == '\u2014') {
				bt = -105;
			} else if (c == '\u02dc') {
				bt = -104;
			} else if (c == '\u2122') {
				bt = -103;
			} else if ('\u0161' == c) {
				bt = -102;
			} else if ('\u203a' == c) {
				bt = -101;
			} else if ('\u0153' == c) {
				bt = -100;
			} else if (c == '\u017e') {
				bt = -98;
			} else if ('\u0178' == c) {
				bt = -97;
			} else {
				bt = 63;
			}
		} else {
			bt = (byte) c;
		}
		return bt;
	}
}
