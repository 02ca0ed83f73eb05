/*
 * Loads the map-interface image groups and three font entries from archives into static fields
 * that other classes read. A settings pass (readMapSettings, applyMapSettings or loadMapSettings)
 * looks up ten named groups and stores their ids. The count methods then report how many of those
 * groups are ready, and loadSceneData turns each group into sprites through a Camera.
 * loadSceneModels fills the font fields from client.fontArchive, and clearCaches drops the sprite
 * and font references again. The remaining static methods are small script and game-state helpers
 * that read or write the shared ScriptState stacks and client state.
 */
package unnamed;

public class SceneLoader {
	/**
	 * Id of the first font group, read everywhere in this class as sceneKeyA * 1448573739.
	 */
	static int sceneKeyA;
	/**
	 * mapFlagSetting and the other group fields of this class are written by the settings methods
	 * and read by the count methods and loadSceneData; before any settings pass they hold 0.
	 */
	static int mapFlagSetting;
	/**
	 * Index data read from the TertiaryFontId group by the font loaders; clearCaches leaves it in
	 * place.
	 */
	static FontMetrics mapArchive;
	static int crossSetting;
	static int nameIconsSetting;
	static int otherLevelSetting;
	static int mapEdgeSetting;
	static int mapMarkersSetting;
	/**
	 * Index data read from the SecondaryFontId group, alongside spriteCache.
	 */
	public static FontMetrics modelArchive;
	/**
	 * Font entry for the SecondaryFontId group; cleared by clearCaches.
	 */
	public static ResourceEntry spriteCache;
	/**
	 * Sprites built from the hint_mapedge group in loadSceneData.
	 */
	static Cursor[] regionTiles;
	public static int pendingCount;
	
	/**
	 * The ten groups tested by each count method below match this value, so a count equal to it
	 * means every group passed isGroupReady.
	 */
	public static int getMapIconCount() {
		return 10;
	}
	
	/**
	 * Looks up each named group in archive and stores its id times a per-field constant; every
	 * read in this class rescales with one fixed constant per field, so a change on either side
	 * has to be made on both. The hint_headicons id is kept in GameStateTask.workerCount.
	 */
	public static void readMapSettings(Archive2 archive) {
		GameStateTask.workerCount = archive.getGroupId("hint_headicons", -187631888) * 1420643083;
		mapMarkersSetting = archive.getGroupId("hint_mapmarkers", -187631888) * -1805723449;
		mapFlagSetting = archive.getGroupId("mapflag", -187631888) * 1284150699;
		crossSetting = archive.getGroupId("cross", -187631888) * -922269423;
		MapDotConfig.mapDotsGroup = archive.getGroupId("mapdots", -187631888) * -1482566701;
		nameIconsSetting = archive.getGroupId("name_icons", -187631888) * -2095330129;
		FloorShadowConfig.floorShadowsGroup = archive.getGroupId("floorshadows", -187631888) * 284288791;
		CompassConfig.compassGroup = archive.getGroupId("compass", -187631888) * -765952811;
		otherLevelSetting = archive.getGroupId("otherlevel", -187631888) * 962340297;
		mapEdgeSetting = archive.getGroupId("hint_mapedge", -187631888) * -524840195;
	}

	/**
	 * Stores the same ten group ids into the same fields as readMapSettings.
	 */
	public static void applyMapSettings(Archive2 archive) {
		GameStateTask.workerCount = archive.getGroupId("hint_headicons", -187631888) * 1420643083;
		mapMarkersSetting = archive.getGroupId("hint_mapmarkers", -187631888) * -1805723449;
		mapFlagSetting = archive.getGroupId("mapflag", -187631888) * 1284150699;
		crossSetting = archive.getGroupId("cross", -187631888) * -922269423;
		MapDotConfig.mapDotsGroup = archive.getGroupId("mapdots", -187631888) * -1482566701;
		nameIconsSetting = archive.getGroupId("name_icons", -187631888) * -2095330129;
		FloorShadowConfig.floorShadowsGroup = archive.getGroupId("floorshadows", -187631888) * 284288791;
		CompassConfig.compassGroup = archive.getGroupId("compass", -187631888) * -765952811;
		otherLevelSetting = archive.getGroupId("otherlevel", -187631888) * 962340297;
		mapEdgeSetting = archive.getGroupId("hint_mapedge", -187631888) * -524840195;
	}

	/**
	 * Returns 0 to 10: one for each of the ten stored groups that isGroupReady accepts. If no
	 * settings pass has run, the fields of this class are still 0 and their checks query group 0.
	 */
	public static int countMapFlags(Archive2 archive) {
		int count = 0;
		if(archive.isGroupReady(GameStateTask.workerCount * 1736353955, 1222275162)) {
			++count;
		}
		if(archive.isGroupReady(mapMarkersSetting * 2016700663, -623306966)) {
			++count;
		}
		if(archive.isGroupReady(mapFlagSetting * 2057551107, 596889603)) {
			++count;
		}
		if(archive.isGroupReady(crossSetting * 1893255153, 1718065587)) {
			++count;
		}
		if(archive.isGroupReady(1936915547 * MapDotConfig.mapDotsGroup, 1706750285)) {
			++count;
		}
		if(archive.isGroupReady(799214159 * nameIconsSetting, -116433954)) {
			++count;
		}
		if(archive.isGroupReady(1858584743 * FloorShadowConfig.floorShadowsGroup, 822835383)) {
			++count;
		}
		if(archive.isGroupReady(CompassConfig.compassGroup * 1937038461, 581847245)) {
			++count;
		}
		if(archive.isGroupReady(otherLevelSetting * -1249704839, 774057337)) {
			++count;
		}
		if(archive.isGroupReady(2032179797 * mapEdgeSetting, 1151260448)) {
			++count;
		}

		return count;
	}

	/**
	 * Releases the font entries and sprite arrays that loadSceneModels and loadSceneData store;
	 * modelArchive, mapArchive and ModelLoader.loaderLock are not touched.
	 */
	static void clearCaches() {
		ClientState.store = null;
		spriteCache = null;
		TertiaryFont.entry = null;
		HeadIconSprites.images = null;
		MapMarkerSprites.images = null;
		MapFlagSprites.images = null;
		CrossSprites.images = null;
		MapDotSprites.images = null;
		NameIconSprites.images = null;
		CompassSprite.image = null;
		OtherLevelSprite.image = null;
		regionTiles = null;
	}

	/**
	 * Builds a fresh array on each call, so a caller may change it; the order is first, secondary,
	 * tertiary, the same order loadSceneModels loads them in.
	 */
	public static int[] getLocationKey() {
		return new int[] {sceneKeyA * 1448573739, SecondaryFontId.id * 626564023, TertiaryFontId.id * 2094908627};
	}

	SceneLoader() throws Throwable{
		try {
			throw new Error();
		} catch(RuntimeException e) {
			throw ColourTables.wrapException(e, "b.<init>(" + ')');
		}
	}

	/**
	 * Same three ids, same order, in a new array.
	 */
	public static int[] getLocationKeyCopy() {
		return new int[] {sceneKeyA * 1448573739, SecondaryFontId.id * 626564023, TertiaryFontId.id * 2094908627};
	}

	/**
	 * For each of the three font ids, loads a font entry from client.fontArchive and reads index
	 * data from the same group. The first id fills ClientState.store and ModelLoader.loaderLock,
	 * the secondary fills spriteCache and modelArchive, and the tertiary fills TertiaryFont.entry
	 * and mapArchive. Each call overwrites the results of the previous one.
	 */
	public static void loadSceneModels(Camera camera) {
		ClientState.store = (ResourceEntry)Loaders.fontLoader.loadFont(client.fontArchive, sceneKeyA * 1448573739, true, true, -1223005069);
		ModelLoader.loaderLock = SpriteFactory.readIndexBuffer(client.fontArchive, sceneKeyA * 1448573739, 48);
		spriteCache = (ResourceEntry)Loaders.fontLoader.loadFont(client.fontArchive, 626564023 * SecondaryFontId.id, true, true, -1917835780);
		modelArchive = SpriteFactory.readIndexBuffer(client.fontArchive, SecondaryFontId.id * 626564023, 108);
		TertiaryFont.entry = (ResourceEntry)Loaders.fontLoader.loadFont(client.fontArchive, TertiaryFontId.id * 2094908627, true, true, -1343325220);
		mapArchive = SpriteFactory.readIndexBuffer(client.fontArchive, TertiaryFontId.id * 2094908627, 30);
	}

	/**
	 * Repeats the loads of loadSceneModels into the same six fields.
	 */
	public static void reloadSceneModels(Camera camera) {
		ClientState.store = (ResourceEntry)Loaders.fontLoader.loadFont(client.fontArchive, sceneKeyA * 1448573739, true, true, 893696704);
		ModelLoader.loaderLock = SpriteFactory.readIndexBuffer(client.fontArchive, sceneKeyA * 1448573739, 63);
		spriteCache = (ResourceEntry)Loaders.fontLoader.loadFont(client.fontArchive, 626564023 * SecondaryFontId.id, true, true, 577135838);
		modelArchive = SpriteFactory.readIndexBuffer(client.fontArchive, SecondaryFontId.id * 626564023, 58);
		TertiaryFont.entry = (ResourceEntry)Loaders.fontLoader.loadFont(client.fontArchive, TertiaryFontId.id * 2094908627, true, true, -1703007805);
		mapArchive = SpriteFactory.readIndexBuffer(client.fontArchive, TertiaryFontId.id * 2094908627, 105);
	}

	/**
	 * Same three ids, same order, in a new array.
	 */
	public static int[] getLocationIds() {
		return new int[] {sceneKeyA * 1448573739, SecondaryFontId.id * 626564023, TertiaryFontId.id * 2094908627};
	}

	/**
	 * Same ten readiness checks as countMapFlags, returning how many pass.
	 */
	public static int countHintFlags(Archive2 archive) {
		int count = 0;
		if(archive.isGroupReady(GameStateTask.workerCount * 1736353955, 785509925)) {
			++count;
		}
		if(archive.isGroupReady(mapMarkersSetting * 2016700663, 489106932)) {
			++count;
		}
		if(archive.isGroupReady(mapFlagSetting * 2057551107, -36109167)) {
			++count;
		}
		if(archive.isGroupReady(crossSetting * 1893255153, 1418185540)) {
			++count;
		}
		if(archive.isGroupReady(1936915547 * MapDotConfig.mapDotsGroup, 1483648075)) {
			++count;
		}
		if(archive.isGroupReady(799214159 * nameIconsSetting, 1737839522)) {
			++count;
		}
		if(archive.isGroupReady(1858584743 * FloorShadowConfig.floorShadowsGroup, -119357389)) {
			++count;
		}
		if(archive.isGroupReady(CompassConfig.compassGroup * 1937038461, 649398230)) {
			++count;
		}
		if(archive.isGroupReady(otherLevelSetting * -1249704839, 486592917)) {
			++count;
		}
		if(archive.isGroupReady(2032179797 * mapEdgeSetting, 127377143)) {
			++count;
		}

		return count;
	}

	/**
	 * Same ten readiness checks as countMapFlags, returning how many pass.
	 */
	public static int countIconFlags(Archive2 archive) {
		int count = 0;
		if(archive.isGroupReady(GameStateTask.workerCount * 1736353955, 707494942)) {
			++count;
		}
		if(archive.isGroupReady(mapMarkersSetting * 2016700663, 1348537378)) {
			++count;
		}
		if(archive.isGroupReady(mapFlagSetting * 2057551107, 1061706244)) {
			++count;
		}
		if(archive.isGroupReady(crossSetting * 1893255153, 639949411)) {
			++count;
		}
		if(archive.isGroupReady(1936915547 * MapDotConfig.mapDotsGroup, -469811963)) {
			++count;
		}
		if(archive.isGroupReady(799214159 * nameIconsSetting, 286054108)) {
			++count;
		}
		if(archive.isGroupReady(1858584743 * FloorShadowConfig.floorShadowsGroup, 511222025)) {
			++count;
		}
		if(archive.isGroupReady(CompassConfig.compassGroup * 1937038461, -483908142)) {
			++count;
		}
		if(archive.isGroupReady(otherLevelSetting * -1249704839, 438772781)) {
			++count;
		}
		if(archive.isGroupReady(2032179797 * mapEdgeSetting, 48679423)) {
			++count;
		}

		return count;
	}

	/**
	 * Same ten readiness checks as countMapFlags, returning how many pass.
	 */
	public static int countMapOptions(Archive2 archive) {
		int count = 0;
		if(archive.isGroupReady(GameStateTask.workerCount * 1736353955, -502267380)) {
			++count;
		}
		if(archive.isGroupReady(mapMarkersSetting * 2016700663, 248960902)) {
			++count;
		}
		if(archive.isGroupReady(mapFlagSetting * 2057551107, -690370524)) {
			++count;
		}
		if(archive.isGroupReady(crossSetting * 1893255153, 753548131)) {
			++count;
		}
		if(archive.isGroupReady(1936915547 * MapDotConfig.mapDotsGroup, -753041974)) {
			++count;
		}
		if(archive.isGroupReady(799214159 * nameIconsSetting, -651360632)) {
			++count;
		}
		if(archive.isGroupReady(1858584743 * FloorShadowConfig.floorShadowsGroup, 1820824632)) {
			++count;
		}
		if(archive.isGroupReady(CompassConfig.compassGroup * 1937038461, 633431377)) {
			++count;
		}
		if(archive.isGroupReady(otherLevelSetting * -1249704839, 1758194805)) {
			++count;
		}
		if(archive.isGroupReady(2032179797 * mapEdgeSetting, -328302737)) {
			++count;
		}
		return count;
	}

	/**
	 * Also 10, the same value as getMapIconCount.
	 */
	public static int getMapDotCount() {
		return 10;
	}

	/**
	 * Stores the same ten group ids into the same fields as readMapSettings.
	 */
	public static void loadMapSettings(Archive2 iface) {
		GameStateTask.workerCount = iface.getGroupId("hint_headicons", -187631888) * 1420643083;
		mapMarkersSetting = iface.getGroupId("hint_mapmarkers", -187631888) * -1805723449;
		mapFlagSetting = iface.getGroupId("mapflag", -187631888) * 1284150699;
		crossSetting = iface.getGroupId("cross", -187631888) * -922269423;
		MapDotConfig.mapDotsGroup = iface.getGroupId("mapdots", -187631888) * -1482566701;
		nameIconsSetting = iface.getGroupId("name_icons", -187631888) * -2095330129;
		FloorShadowConfig.floorShadowsGroup = iface.getGroupId("floorshadows", -187631888) * 284288791;
		CompassConfig.compassGroup = iface.getGroupId("compass", -187631888) * -765952811;
		otherLevelSetting = iface.getGroupId("otherlevel", -187631888) * 962340297;
		mapEdgeSetting = iface.getGroupId("hint_mapedge", -187631888) * -524840195;
	}

	/**
	 * Same three ids, same order, in a new array.
	 */
	public static int[] getLocationTriple() {
		return new int[] {sceneKeyA * 1448573739, SecondaryFontId.id * 626564023, TertiaryFontId.id * 2094908627};
	}

	/**
	 * Turns each image group into sprites through cam, in a fixed order: head icons, map markers,
	 * map flags, crosses, map dots, name icons, compass, other level, then map edge. Group ids
	 * come from the fields the settings methods fill, so one of those has to run first. Each
	 * sprite array is sized to the number of images its group yields.
	 */
	public static void loadSceneData(Camera cam, Archive2 env) {
		Cursor2[] headIcons = ImageLoader.loadImages(env, GameStateTask.workerCount * 1736353955, 0);
		HeadIconSprites.images = new Cursor[headIcons.length];

		int n;
		// n serves as the loop index here and is reassigned below for the colour jitter.
		for(n = 0; n < headIcons.length; ++n) {
			HeadIconSprites.images[n] = cam.createSprite(headIcons[n], true);
		}

		Cursor2[] images = ImageLoader.loadImages(env, mapMarkersSetting * 2016700663, 0);
		MapMarkerSprites.images = new Cursor[images.length];

		for(n = 0; n < images.length; ++n) {
			MapMarkerSprites.images[n] = cam.createSprite(images[n], true);
		}

		images = ImageLoader.loadImages(env, mapFlagSetting * 2057551107, 0);
		MapFlagSprites.images = new Cursor[images.length];
		// n now holds the maximum random colour offset
		n = 25;

		for(int j = 0; j < images.length; ++j) {
			// Each channel gets its own offset of -n + (int)(random * 2n), an integer from -n to n
			// - 1; with n = 25 and a random value of 0.5 the offset is -25 + 25 = 0. The image is
			// adjusted before createSprite, so the sprite is built from the shifted colours.
			images[j].adjustColors(-n + (int)(Math.random() * (double)(n * 2)), -n + (int)(Math.random() * (double)(n * 2)), -n + (int)(Math.random() * (double)(n * 2)));
			MapFlagSprites.images[j] = cam.createSprite(images[j], true);
		}

		images = ImageLoader.loadImages(env, crossSetting * 1893255153, 0);
		CrossSprites.images = new Cursor[images.length];

		for(n = 0; n < images.length; ++n) {
			CrossSprites.images[n] = cam.createSprite(images[n], true);
		}

		images = ImageLoader.loadImages(env, 1936915547 * MapDotConfig.mapDotsGroup, 0);
		MapDotSprites.images = new Cursor[images.length];
		// Map dots and name icons use a smaller jitter, from -12 to 11 per channel.
		n = 12;

		for(int j = 0; j < images.length; ++j) {
			images[j].adjustColors(-n + (int)(Math.random() * (double)(n * 2)), -n + (int)(Math.random() * (double)(n * 2)), -n + (int)(Math.random() * (double)(n * 2)));
			MapDotSprites.images[j] = cam.createSprite(images[j], true);
		}

		images = ImageLoader.loadImages(env, 799214159 * nameIconsSetting, 0);
		NameIconSprites.images = new Cursor[images.length];
		n = 12;

		for(int j = 0; j < images.length; ++j) {
			images[j].adjustColors(-n + (int)(Math.random() * (double)(n * 2)), -n + (int)(Math.random() * (double)(n * 2)), -n + (int)(Math.random() * (double)(n * 2)));
			NameIconSprites.images[j] = cam.createSprite(images[j], true);
		}

		// Compass and other-level each come from a single image, not an array.
		Cursor2 image = ImageLoader.loadImage(env, 1937038461 * CompassConfig.compassGroup, 0);
		CompassSprite.image = cam.createSprite(image, true);
		image = ImageLoader.loadImage(env, -1249704839 * otherLevelSetting, 0);
		OtherLevelSprite.image = cam.createSprite(image, true);
		images = ImageLoader.loadImages(env, mapEdgeSetting * 2032179797, 0);
		// Map-edge sprites go to regionTiles, which clearCaches also releases.
		regionTiles = new Cursor[images.length];

		for(int j = 0; j < images.length; ++j) {
			regionTiles[j] = cam.createSprite(images[j], true);
		}

	}

	/**
	 * Acts only when the scaled client game state is 2. It switches to state 16 unless
	 * GameConstants.isActive or ModelFactory.hasClientLayer reports true, in which case it returns
	 * with no change.
	 */
	public static void handleLoginState(int unused) {
		try {
			if(client.gameState * 1766317249 == 2) {
				if(GameConstants.isActive(-689737580) || ModelFactory.hasClientLayer(-645389225)) {
					return;
				}

				GameStateTask.changeGameState(16, (byte)-102);
			}

		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ColourTables.wrapException with a tag naming
			// this method, the same pattern the other helpers use.
			throw ColourTables.wrapException(e, "b.f(" + ')');
		}
	}

	/**
	 * && binds tighter than ||, so the test is an inclusive range check from rangeStart to
	 * rangeEnd, or an exact match with extra. Example: with range 10 to 20 and extra 35, the
	 * values 10, 20 and 35 pass and 21 does not.
	 */
	public static boolean isValueInRange(int value, short unused) {
		try {
			return value >= -2030829961 * StateDef.rangeStart.id && value <= -2030829961 * StateDef.rangeEnd.id || StateDef.extra.id * -2030829961 == value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "b.k(" + ')');
		}
	}

	/**
	 * Takes a string from the object stack and pushes its length onto the int stack; a null entry
	 * pushes 0 instead of throwing.
	 */
	static final void pushStringLength(ScriptState script, int dummy) {
		try {
			String text = (String)script.objectValues[(script.objectSp -= -1650705371) * -290357331];
			if(text != null) {
				script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = text.length();
			} else {
				script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "b.acu(" + ')');
		}
	}

	/**
	 * Sums the total and loaded sizes over every non-null, active entry of RectUtil.cachedSlots,
	 * then pushes the loaded share as a whole percent.
	 */
	static final void pushCompletionPercent(ScriptState script, int dummy) {
		try {
			int total = 0;
			int done = 0;

			for(int i = 0; i < RectUtil.cachedSlots.length; ++i) {
				if(null != RectUtil.cachedSlots[i] && RectUtil.cachedSlots[i].isActive(-1011566238)) {
					total += RectUtil.cachedSlots[i].getTotalSize(1581616221);
					done += RectUtil.cachedSlots[i].getLoadedSize((byte)9);
				}
			}

			// Integer division rounds down: 150 loaded of 400 gives 15000 / 400 = 37. With no
			// active slots, total stays 0 and 0 is pushed, so there is no division by zero.
			script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = 0 == total? 0:done * 100 / total;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "b.avz(" + ')');
		}
	}

	/**
	 * Pops one packed coordinate. When a default loader exists and fillAtOffset accepts the
	 * coordinate, it focuses the camera on entries 1 and 2 of the shared Font2.coords array.
	 */
	static final void interactAtLocation(ScriptState script, int dummy) {
		try {
			// Packed as level (2 bits), x (14 bits), y (14 bits)
			int packed = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
			AnimationGroup iface = ModelDefinition2.getDefaultLoader((byte)19);
			// Example: level 1, x 3200, y 3100 packs as (1 << 28) | (3200 << 14) | 3100; shifting
			// by 28 and 14 and masking with 3 and 16383 gives back 1, 3200 and 3100. The null
			// check comes first, so a missing loader skips the call.
			if (iface != null && iface.fillAtOffset(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, Font2.coords, 1962910857)) {
				CameraFocus.setCameraFocus(Font2.coords[1], Font2.coords[2], (byte)0);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "b.agg(" + ')');
		}
	}
}
