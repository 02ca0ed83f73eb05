package unnamed;

/**
 * Static holder. randomDatStream is random.dat in the cache directory: the 24-byte machine id
 * that the server hands out (Region.sendPacket) and the login sends back (LoginExtras).
 */
public class Definitions {

	static BufferedSeekStream randomDatStream;

	/** Frames drawn in the last second (scripts read it too); read as version * 2016113751. */
	static int version;

	/** Milliseconds the last frame took; read as frameMillis * -2022955371. */
	static int frameMillis;

	/** Nanoseconds per logic step (GameApplet.STEP_NANOS); read as tickLength * 6418136547495746967L. */
	static long tickLength = GameApplet.STEP_NANOS * 6302899626633900583L;

	/** Where the settings are kept beyond the session; set when the applet starts (GameApplet.init). */
	static DefinitionScope defaultScope = DefinitionScope.NONE;

	/**
	 * Draws over the scene in the viewport (x, y, width, height) the text that each actor says
	 * (SceneOverlays.drawOverheadTexts), with the toolkit of ViewState.setScene.
	 */
	static void drawOverlay(int x, int y, int width, int height, int scaleX, int scaleY, int dummy) {
		// The dummy argument is not passed on; the two scale values go through unchanged.
		SceneOverlays.drawOverheadTexts(ViewState.overlayToolkit, x, y, width, height, scaleX, scaleY);
	}
}
