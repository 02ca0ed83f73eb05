package unnamed;

import java.util.HashMap;

/**
 * The world map's loading and drawing state. It extends Config, so the map's shared statics (the
 * shown area, the loading percent, the origin and the pending camera target) are reached under
 * this name as well.
 */
public class GameState extends Config {

	/** Size of the loaded map in tiles, from baseX/baseY to the area's far edge. */
	static int sceneWidth;
	static int sceneHeight;
	/** The zoom the loaded map starts at, in pixels per tile. */
	static float scaleX;
	static float scaleY;
	/** Half the zoom, rounded down. */
	static int tileStep;
	/** Random drift of the map colours between loads (see render): hue panX in -8..8, lightness panY in -16..16. */
	static int panX;
	static int panY;
	/** Whether the map's drawing is done. */
	static boolean ready;
	/** Whether the map's scene objects are skipped. */
	static boolean disabled;
	/** Font definitions of the map's labels, by row and column. */
	static ResourceEntry[][] defs = new ResourceEntry[3][5];
	/** The area's fixed elements, or an empty set when the area has none. */
	static EmptyElements staticElements;
	/** Element places queued for a search, and the search's cursor over them (ModelData4.findMatchingEntry). */
	static NodeList scene;
	static NodeIterator entryQueue;
	/** The map's update cycle (written with -381438161) and the one used when none is given. */
	static int cycle;
	static int defaultCycle;
	/** The values that ItemGroup.storeGroup saves for a group. */
	static int primaryValue;
	static int secondaryValue;
	/** The GroupValues saved so far, by group key. */
	static HashMap groupCache = new HashMap();
	/** The world map archive: the areas' groups and their "_staticelements". */
	static Archive2 archive;
	/** The definition stores the map is drawn from (Constants.initInterfaces sets them). */
	static FileCache entryStore;
	static ArchiveCache fileStore;
	static DefinitionStore locTypes;
	static ResourceCache5 elementTypes;
	static ConfigRegistryHolder configs;
	/** Metrics of the map's label fonts, by row and column, matching defs. */
	static FontMetrics[][] sprites = new FontMetrics[3][5];
	/** The font ids that defs and sprites are loaded from. */
	static MapFontLayout layout;
	/** The tile masks for the loaded zoom (ViewCalc.compute of tileStep). */
	static byte[][][] viewData;
	/** The places of the area's fixed elements (SceneTile), built by rebuild. */
	static NodeList entities = new NodeList();

	/**
	 * Rebuilds entities from staticElements: each element's key is its type id and its value its
	 * packed world position (level << 28 | x << 14 | y); the area turns that into map coordinates,
	 * kept relative to baseX/baseY. Elements outside the area are left out.
	 */
	static void rebuild() {
		entities = new NodeList();
		int[] coords = new int[3];
		for (int i = 0; i < staticElements.count * 81284827; i++) {
			int packed = staticElements.values[i];
			// Two bits give the level, and 14 bits each give x and y in 0..16383. For example,
			// level 1 at 3200, 3200 packs to 320867456.
			int level = packed >> 28 & 3;
			// False means the spot lies outside the area, and the element is left out. Otherwise
			// coords[1] and coords[2] hold its map x and y.
			if (region.fillAtOffset(level, packed >> 14 & 16383, packed & 16383, coords, 0)) {
				SceneTile tile = new SceneTile();
				tile.id = staticElements.keys[i] * 6013309;
				tile.worldX = (coords[1] - baseX) * 415135197;
				tile.worldY = (coords[2] - baseY) * -271238053;
				tile.level = level * -1804235211;
				entities.addLast(tile, 0);
			}
		}
	}

	/** Queues every 64-tile block of the loaded area for drawing, dropping what was drawn before. */
	static void refresh() {
		queue.clear(0);
		current = null;
		pending.clear(0);
		completed.clear(0);
		imageCache.invalidate((byte) 0);
		// For example, a width of 640 gives 10 columns, and block (3, 2) gets index 23. Tiles past
		// the last whole 64 are not queued.
		int columns = sceneWidth / 64;
		for (int y = 0; y < sceneHeight / 64; y++) {
			for (int x = 0; x < columns; x++) {
				queue.addLast(new MapChunk(x, y, y * columns + x), 0);
			}
		}
	}

	/**
	 * Draws the queued blocks into imageCache and moves them to completed: one a call when
	 * stepwise, else all of them. Blocks that the area's group has no file for go to pending and
	 * are never drawn. Returns true once the queue is empty. x and y (the colour drift that render
	 * applied) are not used again.
	 */
	static boolean updateLoad(Camera camera, int x, int y, boolean stepwise) {
		int group = archive.getGroupId(region.name, 0);
		while ((current = (MapChunk) queue.removeFirst(0)) != null) {
			byte[] data = archive.getFile(group, current.index, 0);
			if (data == null) {
				pending.addLast(current, 0);
			} else {
				// The cache key is index * 2 + 1, for example 47 for block 23.
				imageCache.put(current.draw(camera, data, tileStep, viewData, palette), current.index * 2L + 1, 1);
				completed.addLast(current, 0);
			}
			// Cleared so that current is non-null only while a block is being drawn.
			current = null;
			if (stepwise) {
				break;
			}
		}
		return queue.isEmpty(0);
	}

	/** The loaded map's colours by packed HSL (6 hue, 3 saturation, 7 lightness bits), as RGB. */
	static int[] palette;

	/**
	 * Builds palette for a newly loaded map: each colour's hue is turned by hueShift (in packed
	 * hue units, wrapping) and its lightness raised by lightnessShift (kept in 0..127), so that
	 * every load of the map comes out slightly different. The texture table is not read.
	 */
	static void render(RenderTarget materials, int hueShift, int lightnessShift) {
		ColourTables.buildHuePalette();
		// The palette has one entry for every 16-bit packed colour.
		palette = new int[65536];
		for (int hsl = 0; hsl < 65536; hsl++) {
			// Lightness is clamped; for example, 120 raised by 16 stays at 127.
			int lightness = Math.max(0, Math.min(127, (hsl & 127) + lightnessShift));
			// Masking after the add wraps the hue. For example, hue bits 0 shifted by -0x400
			// become 0xfc00.
			palette[hsl] = ColourTables.huePalette[(hsl & 0xfc00) + hueShift & 0xfc00 | hsl & 0x380 | lightness];
		}
	}
}
