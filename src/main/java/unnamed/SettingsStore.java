package unnamed;

/**
 * Reads the camera mode that ListNode.setCameraFocus and CacheFiles.resetClientState keep encoded
 * in EnumKind.switchDepth.
 */
public class SettingsStore {

	static int getCameraMode(int dummy) {
		return EnumKind.switchDepth * 115241065;
	}
}
