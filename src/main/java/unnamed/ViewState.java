package unnamed;

/**
 * The tile the camera is fixed on, when a script fixes it.
 */
public class ViewState {

	/**
	 * x of the tile, -1 for none (y is CameraState.focusY). Stored encoded: read
	 * focusX * 1163043607, written value * 1540801703.
	 */
	static int focusX;

	/**
	 * The value that ResourceCache5.pushViewValue pushes for scripts (the same one that
	 * ScriptIoException passes to the browser hook as SessionState.hookId); read as
	 * {@code 1489471497 * viewValue}.
	 */
	static int viewValue;

	/** The toolkit that the overlays over the scene are drawn with (SceneOverlays). */
	static Camera overlayToolkit;

	/**
	 * Makes toolkit the one that the overlay passes after it draw with; overhead icon sprites
	 * made by another toolkit are dropped.
	 */
	static void setScene(Camera toolkit, int dummy) {
		// Sprites belong to the toolkit that made them, so only a real switch drops them; passing
		// the same toolkit again keeps them.
		if (toolkit != overlayToolkit) {
			SceneOverlays.iconSprites.clear(0);
			overlayToolkit = toolkit;
		}
	}
}
