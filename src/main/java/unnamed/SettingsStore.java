package unnamed;

/**
 * The camera mode that a camera transition ends in (RecordCache.resetClientState starts one, in
 * mode 2): the layout mode, as ObjectDef.updateCameraTransition sets it at the end
 * (ItemStore.getLayoutMode: 4, the scripted camera, or 3, the camera that follows the player).
 */
public class SettingsStore {

	static int getCameraMode(int dummy) {
		// The end mode is read when the transition ends, so it follows the layout current then.
		return ItemStore.getLayoutMode(dummy);
	}
}
