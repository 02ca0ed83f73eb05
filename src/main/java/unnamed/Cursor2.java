/*
 * Declares a contract with no fields and no method bodies: every member but the constructor is
 * abstract, so all storage, pixel data, clipping and state handling come from subclasses. Callers
 * can hold any subclass through this type, and nothing here fixes an order in which the methods
 * must be called. The only rules the class itself sets are that every concrete subclass must
 * supply all of these methods and must live in the same package.
 */
package unnamed;

public abstract class Cursor2 {
	public abstract int getAlpha();

	public abstract boolean isFilled();

	public abstract boolean isTransparent();

	public abstract void resetState();

	public abstract int getX();

	public abstract int getY();

	public abstract int getStride();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void setX(int x);

	public abstract int getClipX();

	public abstract void setClipX(int x);

	public abstract void setClipY(int y);

	public abstract int getClipWidth();

	public abstract void setClipWidth(int w);

	public abstract void flush();

	/**
	 * The constructor is package-private, so only classes in this package can extend Cursor2. It
	 * has no body, so a subclass starts with no state inherited from here.
	 */
	Cursor2() {}

	public abstract void clear();

	public abstract int[] getPixels(boolean b);

	public abstract void fillRect(int x, int y, int color);

	public abstract boolean isReady();

	public abstract boolean isDirty();

	public abstract int getClipHeight();

	public abstract int[] getPixelsCopy(boolean b);

	public abstract boolean isBlended();

	public abstract int getDepth();

	public abstract int getHandle();

	public abstract void setDepth(int depth);

	public abstract int getCapacity();

	public abstract int getMaxLength();

	public abstract int getMinLength();

	public abstract int getLayer();

	public abstract int getFlags();

	public abstract int getMode();

	public abstract int getCount();

	public abstract void reset();

	public abstract int getOffset();

	public abstract int getStep();

	public abstract int getLimit();

	public abstract int getSize();

	public abstract void setSize(int size);

	public abstract int getStart();

	public abstract void begin();

	public abstract void end();

	public abstract void swap();

	public abstract void commit();

	public abstract int mixPair(int a, int b);

	public abstract void setMode(int mode);

	public abstract void setFrame(int frame);

	public abstract void rewind();

	public abstract void setPhase(int phase);

	public abstract void setShift(int shift);

	public abstract int combine(int a, int b);

	public abstract int getTotal();

	public abstract void setAlphaValue(int alpha);

	public abstract void lock();

	public abstract void unlock();

	public abstract int[] getIndices(boolean includeOffset);

	public abstract void clearAll();

	public abstract void setColour(int premulR, int premulG,
			int premulB);

	public abstract void setRange(int i, int lo, int hi);

	public abstract boolean isVisible();

	public abstract void setBounds(int left, int top, int w);

	public abstract int getIndex();

	public abstract int lookup(int index, int fallback);

	/**
	 * Mirrors the image left to right in place.
	 */
	public abstract void flipHorizontal();

	/**
	 * Mirrors the image top to bottom in place.
	 */
	public abstract void flipVertical();

	/**
	 * Turns the image a quarter turn in place; four turns give the original back.
	 */
	public abstract void rotate();

	/**
	 * Shifts the red, green and blue of every colour by the given amounts.
	 */
	public abstract void adjustColors(int red, int green, int blue);
}
