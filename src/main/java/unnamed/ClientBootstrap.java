/*
 * Groups three client start-up helpers: opening a page through BrowserBridge, filling
 * AudioState.scratchInts with generated sound values, and loading three font resource pairs from
 * client.resourceStore through Loaders.fontLoader. Each helper rethrows any RuntimeException
 * through ColourTables.wrapException, tagged with a short method label. The helpers share no state
 * with one another beyond the static fields they write.
 */
package unnamed;

public class ClientBootstrap {

	ClientBootstrap() {
		try {
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "we.<init>(" + ')');
		}
	}

	public static void openUrl(final String s, final boolean flag, final boolean secondFlag, final int n) {
		try {
			// The "openjs" mode string is passed along with both flags.
			BrowserBridge.openPage(s, flag, "openjs", secondFlag, -1796196245);
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "we.c(" + ')');
		}
	}

	static void initSoundBuffer(final byte b) {
		try {
			// Each call replaces the shared AudioState.scratchInts array with a new result.
			AudioState.scratchInts = SoundBuffers.generateValues(2048, 35, 8, 8, 4, 0.4F, true, (byte)32);
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "we.l(" + ')');
		}
	}

	public static void loadMediaSets(final Camera camera, final int n) {
		try {
			// Each font key is read twice, once by loadEntry for the ResourceEntry and once by
			// loadData. So each pair (SceneLoader.sceneKeyA, SecondaryFontId.id,
			// TertiaryFontId.id) must be decoded with the same multiplier in both calls.
			ClientState.store = (ResourceEntry)Loaders.fontLoader.loadEntry(client.resourceStore, SceneLoader.sceneKeyA * 1448573739, true, true, -1907431881);
			ModelLoader.loaderLock = Loaders.fontLoader.loadData(client.resourceStore, SceneLoader.sceneKeyA * 1448573739, (byte)61);
			SceneLoader.spriteCache = (ResourceEntry)Loaders.fontLoader.loadEntry(client.resourceStore, 626564023 * SecondaryFontId.id, true, true, 33346650);
			SceneLoader.modelArchive = Loaders.fontLoader.loadData(client.resourceStore, SecondaryFontId.id * 626564023, (byte)56);
			TertiaryFont.entry = (ResourceEntry)Loaders.fontLoader.loadEntry(client.resourceStore, TertiaryFontId.id * 2094908627, true, true, -1058005127);
			SceneLoader.mapArchive = Loaders.fontLoader.loadData(client.resourceStore, TertiaryFontId.id * 2094908627, (byte)107);
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "we.j(" + ')');
		}
	}

	int pendingCount;
	public int mainCount;
	public int flagCount;
	public int totalCount;
}
