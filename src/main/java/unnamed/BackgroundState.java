package unnamed;

/**
 * Holds the tenth value of the interface border set that ImageLoader.restoreGameState reads from
 * a script.
 */
public class BackgroundState {

	/** Written with -642296251. */
	static int bgIndex;
}
