/*
 * Pairs an abstract rendering contract with three static helpers. Subclasses supply buffer
 * allocation in several variants, byte writes and updates into opaque Object buffers, loaders
 * returning ScriptEntry values, getters returning DateUtils, and frame begin and end calls. The
 * static methods work on shared client globals. Each one rethrows any RuntimeException through
 * ColourTables.wrapException, tagged with its method label.
 */
package unnamed;

public abstract class GraphicsBackend {
	static short pendingValue;

	public abstract void flush();

	public abstract ScriptEntry loadTexture(InputEventType source);

	public abstract Object allocTextured(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale, byte flags);

	public abstract void releaseBuffer(Object buffer, int dummy);

	public abstract void writeBytesFull(Object buffer, byte[] data, int offset, int length, byte dummy);

	public abstract Object allocPlain(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale);

	public abstract ScriptEntry loadSpriteSet(InputEventType source, byte mode);

	public abstract int getBufferStride(Object buffer, int dummy);

	public abstract DateUtils getStateBlock(int index);

	public abstract int getBufferCapacity(Object buffer);

	public abstract void reset();

	public abstract ScriptEntry loadMaterial(InputEventType source);

	public abstract Object allocVertex(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale);

	/**
	 * The constructor is package-private, so only classes in this package can subclass it.
	 */
	GraphicsBackend() {
	}

	public abstract void writeBytes(Object buffer, byte[] data, int offset, int length);

	public abstract void disposeBuffer(Object buffer);

	public abstract void bindBuffer(Object buffer);

	abstract Object createFromSource(AnimatedFloat source, int flags);

	public abstract void updateBytes(Object buffer, byte[] data, int offset, int length);

	public abstract Object allocIndexed(int width, int height, SampleFormat format, PcmEncoding encoding, int count, float scale);

	abstract Object createFromSourceDefault(AnimatedFloat source);

	public abstract ScriptEntry loadModel(InputEventType source);

	public abstract void setClipRegion(int region);

	public abstract void setRenderState(byte mode);

	public abstract void beginFrame();

	public abstract void endFrame();

	public abstract DateUtils getDefaultState();

	public abstract DateUtils getSpriteState();

	public abstract DateUtils getModelState();

	public abstract DateUtils getLightState();

	/**
	 * Uses the vtB frame while the state is running and vtA otherwise, and hands that frame's
	 * actor and flags, with the state, to VmOps.execSetField.
	 */
	static final void executeDrawOp(ScriptState state, int dummy) {
		try {
			Component frame = state.running ? state.vtB : state.vtA;
			VmOps.execSetField(frame.actor, frame.flags, state, (byte) 35);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ja.jx(" + ')');
		}
	}

	/**
	 * True only when the stored game state, read through its multiplier, equals 17 and both
	 * GameConstants.isActive and ModelFactory.hasClientLayer return false. Any other state returns
	 * false before either check runs.
	 */
	static boolean canShowLoginScreen(int dummy) {
		try {
			if (client.gameState * 1766317249 != 17) {
				return false;
			} else {
				return !GameConstants.isActive(-762335858) && !ModelFactory.hasClientLayer(-1912705681);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ja.an(" + ')');
		}
	}

	/**
	 * Stores the index in scaled form, then asks LoginHandler.connection to redraw. A null
	 * connection raises a NullPointerException, which is wrapped like any other RuntimeException.
	 */
	static void setWorldIndex(int index, byte dummy) {
		try {
			ImageLoader.pendingLoads = -1676731029 * index;
			LoginHandler.connection.requestRedraw(-1134783716);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ja.o(" + ')');
		}
	}
}
