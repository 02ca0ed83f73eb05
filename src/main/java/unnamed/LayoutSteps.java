package unnamed;

/**
 * The loading steps in the order they run, from LayoutTarget.load on the first loading frame.
 */
public class LayoutSteps {

	/**
	 * Null until the first loading frame assigns it.
	 */
	static LayoutTarget[] entries;
}
