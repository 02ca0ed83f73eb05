package unnamed;

/**
 * Result of the last item name search (ModelFactory.searchItemNames): the matching item ids in name
 * order, null after a search with too many matches. SoundPlayer.counter holds how many are valid.
 */
public class ItemSearch {

	static short[] results;
}
