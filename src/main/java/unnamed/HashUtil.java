package unnamed;

/**
 * A string hash keyed by a long (the local player's name hash, NameCodec.getCurrentHash): the
 * same text gives each player its own stable value.
 */
public class HashUtil {

	/**
	 * Folds the key to 32 bits and runs the text through the same step as SpriteWidget.hashText
	 * (hash * 31 + character) from there.
	 */
	static int compute(long key, String text, int dummy) {
		// Folding XORs the high half into the low, so key 0x100000001 gives 0.
		int hash = (int) (key ^ key >>> 32);
		for (int i = 0; i < text.length(); i++) {
			// (hash << 5) - hash is hash * 31; overflow wraps silently.
			hash = (hash << 5) - hash + text.charAt(i);
		}
		return hash;
	}
}
