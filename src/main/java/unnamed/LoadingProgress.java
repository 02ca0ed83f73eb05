package unnamed;

/**
 * The loading step running now (see LayoutTarget).
 */
public class LoadingProgress {

	static LayoutTarget stage;
}
