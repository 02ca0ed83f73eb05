package unnamed;

/**
 * What has to follow a switch of the graphics toolkit (RecordCache.loadWorld).
 */
class ToolkitHooks {

	/**
	 * Builds the fonts and sprites that the release of the old toolkit dropped (RectUtil.clearCachedScene)
	 * again with the new one, as start-up does (SpanTable). The first switch comes before start-up has
	 * opened the font archive; then there is nothing to build yet.
	 */
	static void onToolkitChanged(int dummy) {
		if (client.resourceStore == null) {
			return;
		}
		ClientBootstrap.loadMediaSets(GameEngine.renderer, dummy);
		SceneLoader.loadSceneData(GameEngine.renderer, FileStore.fileConnection);
	}
}
