package unnamed;

/**
 * Shows a world-map area again from its own start, as the map-set op does (Mode3.runScriptAction):
 * no pending camera target, and the map's element places reset when the area changes.
 */
public class SettingHandler {

	/** Shows area id (Config.setting, the area last set) again; -1 (no area yet) does nothing. */
	static void apply(int id, int dummy) {
		if (id == -1) {
			return;
		}
		// The two -1 values mean no pending camera target, as the map-set op passes them.
		TileLocator.applyViewport(id, -1, -1, false, (byte) 23);
	}
}
