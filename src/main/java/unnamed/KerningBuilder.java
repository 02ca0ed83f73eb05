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
