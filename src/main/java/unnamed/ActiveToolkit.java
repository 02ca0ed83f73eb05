package unnamed;

/**
 * The graphics toolkit the client is drawing through (GameEngine.renderer), as the options that
 * need a hardware toolkit ask about it.
 */
final class ActiveToolkit {

	/** Whether a toolkit is running. */
	boolean isLoaded(int dummy) {
		return GameEngine.renderer != null;
	}

	/** The type of the running toolkit: 0 software, 1 OpenGL, 3 Direct3D. */
	int getType(int dummy) {
		// Throws when no toolkit is running, so call isLoaded first; isSupported does, since &&
		// skips this call when it is false.
		return GameEngine.renderer.type;
	}

	/** Whether the hardware-only options can be used: a toolkit is running and its type allows them. */
	boolean isSupported() {
		return isLoaded(0) && SettingsRegistry.isAllowed(getType(0), 0);
	}
}
