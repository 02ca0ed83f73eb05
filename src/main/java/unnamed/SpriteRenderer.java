/*
 * Declares the drawing, buffer and resource-creation operations a rendering back end must supply
 * for the Context2 it keeps for its lifetime. Static script helpers sit alongside: they change
 * shared client settings, queue entries for actors the model lookup has nothing for, and reset
 * view timers.
 */
package unnamed;

public abstract class SpriteRenderer {

	final Context2 context;

	public abstract void drawSprite(ScriptStackOps ops, Bounds2 bounds, int x, int y, float amount);

	SpriteRenderer(Context2 target) {
		try {
			this.context = target;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wu.<init>(" + ')');
		}
	}

	public abstract void setOpacity(float opacity, byte dummy);

	public abstract Position createShader();

	public abstract Position createBrush(short dummy);

	public abstract void drawLayer(ScriptStackOps ops, Bounds2 bounds, int x, int y, float amount, int layer);

	public abstract void attachBuffer(ByteBuffer2 buffer, int dummy);

	public abstract void detachBuffer(ByteBuffer2 buffer);

	public abstract void setScale(float scale);

	public abstract boolean isVisible();

	public abstract boolean isEnabled();

	public abstract void drawOutline(ScriptStackOps ops, Bounds2 bounds, int x, int y, float amount);

	public abstract void setRotation(float rotation);

	public abstract boolean supports(int feature);

	public abstract Position createPen();

	public abstract void uploadBuffer(ByteBuffer2 buffer);

	static int frameCounter;

	public abstract Position createMask();

	public abstract Position createTexture();

	public abstract Position createGradient(byte dummy);

	public abstract Position createFilter();

	public abstract Position createOverlay();

	// Stores the popped script flag as an option and applies the settings.
	static final void resetSession(ScriptState state, int dummy) {
		try {
			// Only a popped value of exactly 1 stores 1; anything else stores 0. The option is set
			// before ClientSettings.apply, and optionsPending is cleared only if apply returns
			// without throwing.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.option, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1 ? 1 : 0, (byte) 2);
			ClientSettings.apply((short) -7468);
			client.optionsPending = false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wu.amr(" + ')');
		}
	}

	// Queues a new entry when the cache has nothing for this actor yet.
	static void drawEntry(Camera camera, Actor actor, int dummy) {
		try {
			// Each actor field is decoded by the same multiplier for the lookup and for the queued
			// ScriptEntity, so both get identical arguments. ORing the colour with 0xff000000 sets
			// the top byte, and the local player's appearance is passed only when useOverride is
			// set.
			if (Archive2.definitions.getModelKeyed(camera, actor.itemId * 877329925, actor.offsetZ * 1809275135, actor.z * -980602175, 0xff000000 | actor.colour2 * 1143403757, actor.style * -1412069699,
				actor.useOverride ? ClientGlobals.localPlayer.appearance : null, (byte) 0) == null) {
				GlobalState.pendingEntities.add(new ScriptEntity(actor.itemId * 877329925, actor.offsetZ * 1809275135, actor.z * -980602175, 0xff000000 | actor.colour2 * 1143403757, actor.style * -1412069699, actor.useOverride), (short) -25351);
				Mode.markDirty(actor, -771486568);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wu.m(" + ')');
		}
	}

	static void resetTimers(int cycle, byte dummy) {
		try {
			// Stores the cycle in encoded form and sets both viewport fields to fixed encoded
			// values before calling Renderer.refresh.
			CameraState.cycleCount = cycle * -1822006837;
			Config.viewportX = -362944491;
			Config.viewportY = -1265261197;
			Renderer.refresh(497318259);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "wu.dg(" + ')');
		}
	}

	/** The point looked at, in world units (as createBrush gives it). */
	Position getScenePosition(int dummy) {
		// Delegates to createBrush, so each subclass decides the position returned.
		return createBrush((short) 0);
	}
}
