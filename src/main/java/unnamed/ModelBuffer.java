package unnamed;

/**
 * An offscreen framebuffer: colour attachments ({@link Attachment}) and a depth attachment
 * ({@link Surface}) that the toolkit draws into while it is bound. Several of the members are
 * equivalent forms kept by the subclasses.
 */
public abstract class ModelBuffer {

	/** Sets the colour attachment in the given slot. */
	public abstract void linkTarget(int slot, Attachment attachment);

	/**
	 * Takes the same slot and attachment as linkTarget.
	 */
	public abstract void linkTargetChecked(int slot, Attachment target);

	public abstract void linkTargetV(int slot, Attachment attachment);

	public abstract void linkTargetD(int slot, Attachment attachment);

	public abstract void linkTargetG(int slot, Attachment attachment);

	/** Sets the depth attachment. */
	public abstract void assignTargetChecked(Surface target);

	public abstract void assignTargetH(Surface target);

	public abstract void assignTargetP(Surface target);

	public abstract void assignTargetT(Surface target);

	public abstract void assignTargetAo(Surface target);

	public abstract void assignTargetAp(Surface target);

	/** Points the toolkit at the attachments; called when the framebuffer gets bound. */
	abstract boolean refreshPosition();

	abstract boolean refreshPositionA();

	abstract boolean refreshPositionB();

	/** Called when the framebuffer gets unbound. */
	abstract boolean isActive();

	abstract boolean isSolid();

	public abstract boolean isClickable();

	public abstract boolean isReady();

	/** Width of the attachments. */
	public abstract int getOriginX();

	public abstract int getLocalX();

	public abstract int getRenderX();

	public abstract int getSceneX();

	/** Width of the attachments. */
	public int getWidth() {
		// Width comes only from getOriginX, so a subclass supplies that one and gets this for
		// free.
		return getOriginX();
	}

	/** Height of the attachments. */
	public int getHeight() {
		// Height comes only from getOriginY, so a subclass supplies that one and gets this for
		// free.
		return getOriginY();
	}

	/** Height of the attachments. */
	public abstract int getOriginY();

	public abstract int getLocalY();

	/**
	 * Copies a rectangle of the attachments to column dstX of row dstY in the bound target, colour
	 * and depth as the two flags ask.
	 */
	public abstract void drawLayer(int x, int y, int width, int height, int dstX, int dstY, boolean colour, boolean depth);

	/**
	 * Takes the same rectangle, destination and flags as drawLayer.
	 */
	public abstract void drawLayerA(int x, int y, int width, int height, int dstX, int dstY, boolean colour, boolean depth);

	public abstract void drawLayerB(int x, int y, int width, int height, int dstX, int dstY, boolean colour, boolean depth);

	public abstract void drawLayerC(int x, int y, int width, int height, int dstX, int dstY, boolean colour, boolean depth);

	public abstract void drawLayerD(int x, int y, int width, int height, int dstX, int dstY, boolean colour, boolean depth);

	public abstract void onEnter();

	public abstract void onExit();

	public abstract void onRemoved();

	/** Frees the framebuffer. */
	public abstract void release();

	/**
	 * The last step of binding, after a subclass bound its attachments: the framebuffer is then
	 * ready to draw into, and the toolkit fits its viewport to it.
	 */
	boolean bind() {
		// The base step has nothing left to do, so it always reports success.
		return true;
	}

	/** The ScriptDispatcher2 constants, for their lookups by value. */
	static ScriptDispatcher2[] dispatcherValues(int dummy) {
		// A new array on each call, so a caller may change it without touching the constants. The
		// argument is not used.
		return new ScriptDispatcher2[] {ScriptDispatcher2.ZERO, ScriptDispatcher2.ONE, ScriptDispatcher2.TWO};
	}
}
