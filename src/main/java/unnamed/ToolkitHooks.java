package unnamed;

/**
 * What has to follow a switch of the graphics toolkit (RecordCache.loadWorld).
 */
class ToolkitHooks {

	/**
	 * Builds the fonts and sprites that the release of the old toolkit dropped (RectUtil.clearCachedScene)
	 * again with the new one, as start-up does (SpanTable). A switch made before start-up has opened the
	 * font archive (client.resourceStore) or the sprite archive (FileStore.fileConnection) leaves that
	 * part to start-up.
	 */
	static void onToolkitChanged(int dummy) {
		// Fonts need the font archive. While it is null, start-up has not opened it and will build
		// them itself.
		if (client.resourceStore != null) {
			ClientBootstrap.loadMediaSets(GameEngine.renderer, dummy);
		}
		// The same rule applies to sprites and the sprite archive.
		if (FileStore.fileConnection != null) {
			SceneLoader.loadSceneData(GameEngine.renderer, FileStore.fileConnection);
		}
	}
}
