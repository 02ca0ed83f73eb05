package unnamed;

/**
 * The load step of one named group of an archive (the "details" group): 100 once the group is in
 * memory, else 0.
 */
public class Renderer implements SlotSource {

	final Archive2 archive;
	final String groupName;

	Renderer(Archive2 archive, String groupName) {
		this.archive = archive;
		this.groupName = groupName;
	}

	@Override
	public int getCount(byte dummy) {
		// getCount and size report the same step.
		return size();
	}

	@Override
	public int size() {
		return archive.isLoaded(groupName, 0) ? 100 : 0;
	}

	@Override
	public Element getSlot(byte dummy) {
		// Every slot query gives the same element, whatever the load state.
		return Element.ELEMENT_K;
	}

	@Override
	public Element first() {
		return Element.ELEMENT_K;
	}

	@Override
	public Element last() {
		return Element.ELEMENT_K;
	}

	@Override
	public Element current() {
		return Element.ELEMENT_K;
	}

	/** Full-screen access to the default screen, whose display modes the settings list. */
	static final ByteReader2 MODES = new ByteReader2();

	/**
	 * Keeps the world map's centre (CameraState.cycleCount, cycleLimit; map tiles from
	 * GameState.baseX/baseY) on the loaded map, 0..sceneWidth and 0..sceneHeight. Runs after the
	 * centre has been set.
	 */
	static void updateCamera(int dummy) {
		// The stored value is multiplied out, clamped and multiplied back; the two factors of each
		// axis must change together.
		int x = CameraState.cycleCount * 257473507;
		int y = CameraState.cycleLimit * 291545115;
		// Clamping is inclusive: sceneWidth and sceneHeight themselves are kept.
		CameraState.cycleCount = Math.max(0, Math.min(x, GameState.sceneWidth)) * -1822006837;
		CameraState.cycleLimit = Math.max(0, Math.min(y, GameState.sceneHeight)) * -1182123501;
	}

	static void apply(int dummy) {
		// apply, refresh, reset and clearFrame do nothing but clamp the centre.
		updateCamera(dummy);
	}

	static void refresh(int dummy) {
		updateCamera(dummy);
	}

	static void reset(int dummy) {
		updateCamera(dummy);
	}

	static void clearFrame(int dummy) {
		updateCamera(dummy);
	}

	/** Sets Config.soundEnabled, as ScriptOpcodes3.setSoundEnabled does (Utils.enableMode turns it on). */
	static void setActive(boolean enabled, int dummy) {
		ScriptOpcodes3.setSoundEnabled(enabled, dummy);
	}
}
