package unnamed;

/**
 * A key of DefaultSettings.levelMap; keys compare by identity. Every init method of the settings
 * puts defaultKey at level 50.
 */
public class LevelKey {

	/**
	 * Any other new LevelKey is a different key from this one.
	 */
	static final LevelKey defaultKey = new LevelKey();
}
