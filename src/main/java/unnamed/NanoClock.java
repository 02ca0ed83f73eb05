package unnamed;

/**
 * Holds the sound system that the game plays its effects, music and ambient sounds through,
 * made in the loading stage that loads the audio, and the last text the item search ran for.
 */
public class NanoClock {

	/** The sound system; null until the audio loading stage has run. */
	public static Audio sharedHandler;
	/** The lower-cased text of the last item search, so that the same query isn't run twice. */
	static String tag;
}
