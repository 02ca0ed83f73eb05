package unnamed;

/**
 * Sampling and shape checks keyed by an index. Variants differ only in result type, in the extra
 * limit argument, or in the radius taken by checkShape.
 */
public interface ClientSettings {
	public abstract int[] sampleInts
			(int index, float t, int xOff, int yOff,
					boolean edge, int limit);

	public abstract boolean checkShape
			(int index, DisplayMode mode, float scale,
					int w, int h, boolean clamp, int radius);

	public abstract float[] sampleFloats
			(int index, float t, int xOff, int yOff,
					boolean edge);

	public abstract float[] sampleFloatsWide
			(int index, float t, int xOff, int yOff,
					boolean edge, int limit);

	/**
	 * Its argument is named unused.
	 */
	public abstract void reset(int unused);

	public abstract boolean checkBounds
			(int index, DisplayMode mode, float scale,
					int w, int h, boolean clamp);

	public abstract boolean checkEdges
			(int index, DisplayMode mode, float scale,
					int w, int h, boolean clamp);

	public abstract int[] sampleIntsWide
			(int index, float t, int xOff, int yOff,
					boolean edge, int limit);

	public abstract boolean checkCorners
			(int index, DisplayMode mode, float scale,
					int w, int h, boolean clamp);

	public abstract void clearCache();

	public abstract void release();

	public abstract int[] sampleIntsAlt
			(int index, float t, int xOff, int yOff,
					boolean edge);

	public abstract int[] sampleIntsAltTwo
			(int index, float t, int xOff, int yOff,
					boolean edge);

	public abstract boolean checkSpan
			(int index, DisplayMode mode, float scale,
					int w, int h, boolean clamp);

	public abstract float[] sampleFloatsAlt
			(int index, float t, int xOff, int yOff,
					boolean edge);

	/**
	 * Writes the preferences to the preferences file; called after a setting changes.
	 */
	static void apply(int unused) {
		ToggleMessage.sharedSettings.save(0);
	}

	/** Whether texture index can be built at the given size; checkShape under the name texture loaders use. */
	default boolean prepare(int index, DisplayMode mode, float scale, int w, int h, boolean clamp, int dummy) {
		return checkShape(index, mode, scale, w, h, clamp, dummy);
	}

	/** The ARGB pixels of texture index at the given size; sampleInts under the name texture loaders use. */
	default int[] loadPixels(int index, float t, int w, int h, boolean edge, int dummy) {
		return sampleInts(index, t, w, h, edge, dummy);
	}

	/**
	 * The component op that sets the component's model animation, as its CC form names it (the
	 * same op as FileSourceAdapter.runSetAnimation).
	 */
	static void updateFromStack(Actor actor, ActorFlags flags, ScriptState state, byte dummy) {
		FileSourceAdapter.runSetAnimation(actor, flags, state, dummy);
	}
}
