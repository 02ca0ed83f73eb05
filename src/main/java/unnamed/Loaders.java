package unnamed;

/**
 * Holds the font loader that the loading stages and the scene build their fonts through.
 */
public class Loaders {

	/**
	 * Made once when the class loads, so every loading stage and the scene share this loader.
	 */
	static final FontLoader fontLoader = new FontLoader(new ScriptHandler());
}
