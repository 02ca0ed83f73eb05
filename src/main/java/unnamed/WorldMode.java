package unnamed;

/**
 * The state of the loaded map area (SceneManager.getMode). DEFAULT is a built area: updates outside
 * it are dropped. While SUSPENDED the area is being replaced: passing effects (projectiles, sounds,
 * spot animations) are skipped, but loc and item changes are kept whatever their tile, since the
 * bounds of the coming area are not known yet.
 */
public class WorldMode {
	public static final WorldMode DEFAULT = new WorldMode(false);
	public static final WorldMode SUSPENDED = new WorldMode(true);

	/**
	 * The two shared instances differ only in this flag. Updates outside the area are kept only
	 * when it is true.
	 */
	final boolean outOfBounds;

	WorldMode(boolean outOfBounds) {
		this.outOfBounds = outOfBounds;
	}

	/** Whether loc and item updates are stored for tiles outside the area. */
	public boolean allowsOutOfBounds(int dummy) {
		return outOfBounds;
	}
}
