package unnamed;

/**
 * Holder of the stage that the staged archive load (CacheLoader2.loadArchive) has reached.
 */
public class ScriptDispatcher {

	/**
	 * PacketSenders.defaultInstance while the archive is due to be parsed, primaryInstance while
	 * its parts get ready, secondaryInstance when done; null before the first load.
	 */
	static PacketSenders loadState;
}
