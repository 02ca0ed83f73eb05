package unnamed;

public class ViewModeSelector extends StreamCodec {
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static Cursor sharedBuffer;

	public ViewModeSelector(int value, DataBuffer data) {
		super(value, data);
	}

	public ViewModeSelector(DataBuffer data) {
		super(data);
	}

	@Override
	int getPosition() {
		// The default is 3 when the preference is enabled and 2 otherwise. The same rule is
		// repeated in getLimit, getFlags and computeLimit.
		return ClientPreferences.getInstance(-1793673717).isEnabled(-1620520337) ? 3 : 2;
	}

	@Override
	int readInt(int dummy) {
		return 1;
	}

	@Override
	void writeInt(int value) {
		this.position = -679946765 * value;
	}

	@Override
	int readShort(int dummy) {
		return 1;
	}

	@Override
	int getState(int value, int dummy) {
		return 1;
	}

	@Override
	void setState(int value, int dummy) {
		this.position = value * -679946765;
	}

	@Override
	int getLimit() {
		return ClientPreferences.getInstance(-1793673717).isEnabled(-1074574479) ? 3 : 2;
	}

	@Override
	int getFlags() {
		return ClientPreferences.getInstance(-1793673717).isEnabled(1249240880) ? 3 : 2;
	}

	@Override
	int computeLimit(int dummy) {
		try {
			return ClientPreferences.getInstance(-1793673717).isEnabled(-1368986877) ? 3 : 2;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "aia.m(" + ')');
		}
	}

	@Override
	int readByte(int dummy) {
		return 1;
	}

	public void ensureValid(int dummy) {
		try {
			// values outside 1..3 fall back to the default
			if (this.position * 2034617147 < 1 || 2034617147 * this.position > 3) {
				this.position = computeLimit(-2021777737) * -679946765;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "aia.e(" + ')');
		}

	}

	/**
	 * getValue and currentValue both return the logical mode, expected to be within 1..3 after
	 * ensureValid.
	 */
	public int getValue(int dummy) {
		try {
			return 2034617147 * this.position;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "aia.r(" + ')');
		}
	}

	@Override
	void writeByte(int value) {
		this.position = value * -679946765;
	}

	public int currentValue() {
		return 2034617147 * this.position;
	}

	public static final int adjustLightness(int color, int lightness, int dummy) {
		try {
			// -2 maps to the fixed value 12345678 regardless of lightness.
			if (-2 == color) {
				return 12345678;
			} else if (color == -1) {
				// For -1 the result is only the lightness, clamped to 2..126.
				if (lightness < 2) {
					lightness = 2;
				} else if (lightness > 126) {
					lightness = 126;
				}

				return lightness;
			} else {
				// scales the low 7 bits and keeps the result within 2..126
				int scaled = lightness * (color & 127) >> 7;
				if (scaled < 2) {
					scaled = 2;
				} else if (scaled > 126) {
					scaled = 126;
				}

				return (color & 65408) + scaled;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "aia.f(" + ')');
		}
	}

	/** The current level; currentValue under the name the script ops use. */
	public int currentValue(int unused) {
		return currentValue();
	}
}
