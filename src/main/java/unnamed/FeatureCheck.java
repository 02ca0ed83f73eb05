package unnamed;

/**
 * Readiness of the sprites that the framed loading-screen text box is drawn with.
 */
public class FeatureCheck {

	/** Same as ToolTipDrawer.loadAssets, under the name ConnectorWidget uses. */
	static boolean isAvailable(int unused) {
		// The argument is ignored; the answer depends only on ToolTipDrawer.loadAssets.
		return ToolTipDrawer.loadAssets();
	}
}
