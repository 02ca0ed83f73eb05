package unnamed;

/**
 * The loading step running now (see LayoutTarget).
 */
public class LoadingProgress {

	static LayoutTarget stage;

	/**
	 * Forgets the step reached and the archive check's starting progress, for loading to run
	 * again from its first step (SpriteLoader.resetState, which also drops LayoutSteps.entries so
	 * that NodeIterator2.processFrame starts over).
	 */
	static void clear(int dummy) {
		stage = null;
		// Puts back the archive check's starting progress, which is kept encoded.
		ClientSettings3.minLevel = -309641425;
	}
}
