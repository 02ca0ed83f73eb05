package unnamed;

/**
 * Holds the feature flags that the embedding page hands in once (GameLogic.setCallback); until
 * then the cache is not ready (FileDialogTask.isCacheReady).
 */
public class ContextHolder {
	/**
	 * Null until the page hands the flags in, so readers must allow for null.
	 */
	static FeatureFlags provider;
}
