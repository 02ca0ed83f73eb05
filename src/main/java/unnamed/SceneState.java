package unnamed;

/**
 * A scene state as Options.currentScene reports it: Component.sceneState, or DEFAULT while that
 * is unset.
 */
public class SceneState {

	public static final SceneState DEFAULT = new SceneState(0);

	/**
	 * Projects the point height units above the ground under slot (a script's frameA) to canvas
	 * pixels, as TileOverlayData.projectToScreen does for ScriptOps5's markers: x and y go to
	 * client.statValues[0] and [1] (-1 for a point off the canvas unless unbounded), the height of
	 * the projected point to [2].
	 */
	static void pushFromFrame(ObjectSlot slot, int height, boolean unbounded, int dummy) {
		// The position comes from the slot's transform, and the plane comes from the slot itself.
		Position position = slot.getTransform().position;
		TileOverlayData.projectToScreen(slot.plane, (int) position.x, (int) position.y, 0, height, unbounded, false, dummy);
		client.statValues[0] = client.screenOut[0];
		client.statValues[1] = client.screenOut[1];
		// The ground height under the point minus height. It is set even when [0] and [1] are -1
		// for a point off the canvas.
		client.statValues[2] = MapUtil.getGroundHeight((int) position.x, (int) position.y, slot.plane, dummy) - height;
	}

	/** The state's id as scripts read it. */
	final int value;

	SceneState(int value) {
		this.value = value;
	}

	/**
	 * The state's id. The op that pushed it (CollisionMover.pushSpriteIndex) pushes the state of
	 * the form's name check (ClientActions.getState), whose request ScriptOpcodes4.sendCommand twins.
	 */
	int getSpriteIndex(int dummy) {
		// Returned as stored. Unlike most ints here, value is not encoded.
		return value;
	}
}
