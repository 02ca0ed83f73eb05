/*
 * Keeps a level (NO_LEVEL 0 or MIN_LEVEL 1) in the inherited position field, written through
 * -679946765 and read through 2034617147. The value is gated on two outside conditions: the
 * toolkit channel status must be 3 or 5, and ScriptHandler's config count must be at least 2.
 * refreshStatus and resetStatus force NO_LEVEL when either condition fails and repair out-of-range
 * values. The support queries apply the same two conditions to any level other than NO_LEVEL.
 */
package unnamed;

public class LevelStatus extends StreamCodec {

	static final int NO_LEVEL = 0;

	static long cachedValue;

	public static final int MIN_LEVEL = 1;

	/**
	 * Sets NO_LEVEL when the channel status is neither 3 nor 5, or when the config count is below
	 * 2. It then sends any other value outside 0..1 back to computeLimit. Assigning raw 0 works
	 * because 0 times any multiplier is 0.
	 */
	public void refreshStatus(byte offset) {
		try {
			int status = dataBuffer.toolkit.getChannel((byte) -62);
			if (3 != status && status != 5) {
				position = 0;
			}
			if (ScriptHandler.getConfig(-1793673717).getCount((byte) 3) < 2) {
				position = 0;
			}
			// Out-of-range values fall back to the default
			if (NO_LEVEL != position * 2034617147 && position * 2034617147 != MIN_LEVEL) {
				// With status 5, count 2 and a stored 4, the value becomes computeLimit's result,
				// NO_LEVEL.
				position = computeLimit(-410464430) * -679946765;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiy.e(" + ')');
		}
	}

	@Override
	int computeLimit(int offset) {
		try {
			int status = dataBuffer.toolkit.getChannel((byte) -6);
			if (3 == status || 5 == status) ;
			return NO_LEVEL;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiy.m(" + ')');
		}
	}

	public int readCode(short offset) {
		try {
			return 2034617147 * position;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiy.r(" + ')');
		}
	}

	@Override
	int getState(int offset, int offset2) {
		try {
			if (offset == NO_LEVEL) {
				return MIN_LEVEL;
			}
			if (ScriptHandler.getConfig(-1793673717).getCount((byte) 3) < 2) {
				return 3;
			}
			int state = dataBuffer.toolkit.getChannel((byte) -75);
			if (3 == state || state == 5) {
				return MIN_LEVEL;
			} else {
				return 3;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiy.c(" + ')');
		}
	}

	@Override
	void setState(int clientNode, int id) {
		try {
			position = clientNode * -679946765;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aiy.j(" + ')');
		}
	}

	@Override
	int getPosition() {
		int status = dataBuffer.toolkit.getChannel((byte) 80);
		if (3 == status || 5 == status) ;
		return NO_LEVEL;
	}

	@Override
	void writeByte(int clientNode) {
		position = clientNode * -679946765;
	}

	@Override
	int getFlags() {
		int status = dataBuffer.toolkit.getChannel((byte) 5);
		if (3 == status || 5 == status) ;
		return NO_LEVEL;
	}

	@Override
	void writeInt(int clientNode) {
		position = clientNode * -679946765;
	}

	public int getCounter() {
		return 2034617147 * position;
	}

	@Override
	int getLimit() {
		int status = dataBuffer.toolkit.getChannel((byte) 53);
		if (3 == status || 5 == status) ;
		return NO_LEVEL;
	}

	public int getIndex() {
		return 2034617147 * position;
	}

	@Override
	int readByte(int clientNode) {
		if (clientNode == NO_LEVEL) {
			return MIN_LEVEL;
		}
		if (ScriptHandler.getConfig(-1793673717).getCount((byte) 3) < 2) {
			return 3;
		}
		int state = dataBuffer.toolkit.getChannel((byte) -95);
		if (3 == state || state == 5) {
			return MIN_LEVEL;
		} else {
			return 3;
		}
	}

	@Override
	int readShort(int clientNode) {
		if (clientNode == NO_LEVEL) {
			return MIN_LEVEL;
		}
		if (ScriptHandler.getConfig(-1793673717).getCount((byte) 3) < 2) {
			return 3;
		}
		int state = dataBuffer.toolkit.getChannel((byte) 58);
		if (3 == state || state == 5) {
			return MIN_LEVEL;
		} else {
			return 3;
		}
	}

	@Override
	int readInt(int clientNode) {
		if (clientNode == NO_LEVEL) {
			return MIN_LEVEL;
		}
		if (ScriptHandler.getConfig(-1793673717).getCount((byte) 3) < 2) {
			return 3;
		}
		int state = dataBuffer.toolkit.getChannel((byte) 67);
		if (3 == state || state == 5) {
			return MIN_LEVEL;
		} else {
			return 3;
		}
	}

	public LevelStatus(DataBuffer position) {
		super(position);
	}

	public LevelStatus(int id, DataBuffer position) {
		super(id, position);
	}

	/**
	 * Does the same steps as refreshStatus, using a different channel read.
	 */
	public void resetStatus() {
		int status = dataBuffer.toolkit.getChannel((byte) 14);
		if (3 != status && status != 5) {
			position = 0;
		}
		if (ScriptHandler.getConfig(-1793673717).getCount((byte) 3) < 2) {
			position = 0;
		}
		if (NO_LEVEL != position * 2034617147 && position * 2034617147 != MIN_LEVEL) {
			position = computeLimit(-1698167114) * -679946765;
		}
	}

	public int getPriority() {
		return 2034617147 * position;
	}

	/** The current level; readCode under the name the script ops use. */
	public int getValue(int unused) {
		return readCode((short) unused);
	}

	/** How well value is supported (see StreamCodec.getState). */
	public int getSupport(int value, int unused) {
		return getState(value, unused);
	}
}
