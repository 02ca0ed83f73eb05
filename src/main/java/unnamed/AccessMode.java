/*
 * Declares an abstract Node subtype whose subclasses supply a set of int, long and lifecycle
 * accessors, plus static helpers that test a mode number and trim or empty Engine.modelCache. Each
 * constructor and helper in these files rethrows any RuntimeException through
 * ColourTables.wrapException, with a short tag naming the class and method.
 */
package unnamed;

public abstract class AccessMode extends Node {

	public static final int TWO = 2;

	static final int FOUR = 4;

	public static final int NONE = -1;

	static final int FIVE = 5;

	public static final int SIX = 6;

	public static final int ZERO = 0;

	static final int THREE = 3;

	static final int ONE = 1;

	AccessMode() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agu.<init>(" + ')');
		}
	}

	public abstract int getValue(int fold);

	public abstract int getCount();

	public abstract int getFlags(byte fold);

	public abstract int getMode(byte fold);

	public abstract int getState(byte fold);

	public abstract long getLongValue(int fold);

	public abstract void recycle(int fold);

	public abstract int getSize();

	public abstract int getIndex();

	public abstract long getTime();

	/**
	 * True only for 0, 1 or 2; isKnownMode below applies the identical test.
	 */
	public static boolean isValidMode(int mode) {
		return mode == 0 || 1 == mode || 2 == mode;
	}

	public abstract int getLimit();

	public abstract int getOffset();

	public abstract int getCapacity();

	public abstract void reset();

	public abstract void flush();

	public abstract void clear();

	public abstract void close();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getDepth();

	public abstract int getBase();

	public static boolean isKnownMode(int mode) {
		return mode == 0 || 1 == mode || 2 == mode;
	}

	static void setMode(int mode, int fold) {
		try {
			// Removes the entry keyed by mode from the shared model cache; the second argument to
			// remove is a fixed value and does not depend on mode.
			Engine.modelCache.remove(mode, -1985077122);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agu.j(" + ')');
		}
	}

	/**
	 * Empties the model cache that setMode trims.
	 */
	static void clearAll(int unused) {
		Engine.modelCache.clear(0);
	}
}
