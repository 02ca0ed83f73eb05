package unnamed;

/**
 * The scene environment that the graphics defaults name (Options.tileIndex, opcode 20; -1 for
 * none), as MenuItem.refreshMenu applies it to the toolkit once a scene exists. The id and the
 * toolkit it went to are kept, so that a new toolkit gets it again.
 */
public class ModeSwitcher {

	/** The environment id applied last, -1 for none. */
	static int environmentId = -1;
	/** The toolkit that environmentId was applied to; null before the first apply. */
	static Camera toolkit;

	/**
	 * Applies environment id to the toolkit. False, so that the caller tries again on its next
	 * call, while there is no toolkit to apply it to.
	 */
	static boolean apply(Camera toolkit, int id, int dummy) {
		// Without a toolkit nothing is recorded, and the last id applied stays.
		if (toolkit == null) {
			return false;
		}
		// The toolkit is kept so that a new one can be told apart and given the id again.
		ModeSwitcher.toolkit = toolkit;
		environmentId = id;
		return true;
	}
}
