package unnamed;

/**
 * Applies a changed custom-cursor option (the presets set it just before).
 */
public class KerningBuilder {

	/** Drops the cursor shown; the next frame sets the cursor again under the new option. */
	static void refresh(int dummy) {
		CursorHandler.setCursor(-1, dummy);
	}
}
package unnamed;

/**
 * Applies a changed cursor preference to the cursor shown now (the quality presets change it).
 */
public class KerningBuilder {

	/**
	 * Asks again for the cursor shown now: with custom cursors turned off the custom cursor is
	 * removed (CursorHandler.setCursor); otherwise it stays.
	 */
	static void refresh(int dummy) {
		CursorHandler.setCursor(client.currentCursor * 312234261, dummy);
	}
}
