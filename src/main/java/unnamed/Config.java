package unnamed;

/**
 * State of the world map, shared as statics: the zoom, the shown world and screen rectangles, the
 * selected area, the element filters and flashes, and the pending camera target.
 */
public class Config {

	/** The name of the root interface's component that the map is drawn in (InterfaceRenderer). */
	static final String COMPONENT_NAME = "world map";

	/** Map zoom (pixels per tile): 2, 3, 4, 6, 8 or 16. */
	static float zoom = 4.0F;
	/** The map's loading progress in percent (100 when loaded); read with -16261253. */
	static int state;
	/** The area whose map is shown. */
	static AnimationGroup region;
	static boolean selectionPending;
	/**
	 * Where the camera goes once the map has loaded, in world coordinates; -1 (as stored) when
	 * none. Read with -1451463477 and -1595136465.
	 */
	static int targetX = -450468067;
	/**
	 * Stored encoded like targetX; -1 as stored means no target.
	 */
	static int targetY = 174268209;
	/** Whether the camera goes to the target even when the local player is on the map. */
	static boolean cursorLocked;
	/**
	 * The area the map was last set to (TileLocator.applyViewport), -1 (as stored) for none; read
	 * with 805419239, written with -1879057705. SettingHandler.apply shows it again.
	 */
	static int setting = 1879057705;
	/** Origin of the shown area, in world coordinates. */
	static int baseX;
	static int baseY;
	static int originX;
	static int originY;
	/** The pending camera target; -1 (as stored) when none. */
	static int viewportX;
	static int viewportY;
	static int screenWidth;
	static int screenHeight;
	/** The world rectangle in view and the screen rectangle it is drawn to. */
	static int worldMinX;
	static int worldMaxX;
	static int worldMinY;
	static int worldMaxY;
	static int screenMinX;
	static int screenMaxX;
	static int screenMinY;
	static int screenMaxY;
	/** Whether elements outside the shown area are skipped. */
	static boolean clipToArea;
	static boolean layerOneHidden;
	static boolean layerTwoHidden;
	/** Element ids and groups that the map leaves out. */
	static NodeHashTable2 idExclusions = new NodeHashTable2(8);
	static NodeHashTable2 groupExclusions = new NodeHashTable2(8);
	static boolean hideCategory0;
	static boolean hideCategory1;
	static boolean hideCategory2;
	/** Flashing elements, by element id and by category, and the length of one flash. */
	static NodeHashTable2 flashesById = new NodeHashTable2(8);
	static NodeHashTable2 flashesByCategory = new NodeHashTable2(8);
	static int flashDuration;
	/** Map keys that scripts test, with their states. */
	static NodeHashTable2 entries;
	static NodeHashTable2 connCache;
	static int keyPrimary;
	static int keySecondary;
	static int keyTertiary;
	static boolean flagPrimary;
	static boolean flagSecondary;
	static boolean flagTertiary;
	/** Three flags that scripts set and read by index 0, 1 and 2. */
	static boolean flagA;
	static boolean flagB;
	static boolean flagC;
	static boolean scriptFlag;
	static boolean soundEnabled;
	static boolean soundAvailable;
	static int progress;
	static int stage;
	/** The var types and var values that element conditions (Entity.isEligible) are checked against. */
	static SceneContext primaryFilter;
	static ValueQuery secondaryFilter;

	/**
	 * Whether the shown area takes the world point.
	 */
	static boolean isInArea(int x, int y) {
		return region.containsPoint(x, y);
	}

	/**
	 * Sets the world rectangle in view and the screen rectangle it is drawn to. World y grows
	 * upward, so the top edge is the larger world y and lands on the smaller screen y.
	 */
	static void setViewport(int worldLeft, int worldTop, int worldRight, int worldBottom, int left, int top,
			int right, int bottom) {
		worldMinX = worldLeft;
		worldMaxX = worldRight;
		worldMinY = worldBottom;
		worldMaxY = worldTop;
		screenMinX = left;
		screenMaxX = right;
		screenMinY = top;
		screenMaxY = bottom;
	}

	/**
	 * Draws an element's polygon (Entity.vertices, map units from its place) under its sprite and
	 * label: filled in fillColour when that is set, then outlined edge by edge, each edge in the
	 * colour its first point picks, with the type's line width and dashes. Points map to the
	 * screen the way renderIfVisible maps the polygon's extent.
	 */
	static void markVisible(Camera camera, SceneTile tile, Entity entity) {
		int[] vertices = entity.vertices;
		if (vertices == null) {
			return;
		}
		// vertices holds x, y pairs; a trailing odd value is ignored.
		int count = vertices.length / 2;
		int[] xs = new int[count];
		int[] ys = new int[count];
		for (int i = 0; i < count; i++) {
			// A linear map from world to screen x; it requires worldMaxX != worldMinX. Example:
			// world 3200..3264 onto screen 0..512 puts x 3210 at 10 * 512 / 64 = 80, with integer
			// division truncating.
			xs[i] = (tile.worldX * 669485685 + vertices[i * 2] - worldMinX) * (screenMaxX - screenMinX)
					/ (worldMaxX - worldMinX) + screenMinX;
			// World y grows upward, so the offset from worldMinY is subtracted from screenMaxY.
			ys[i] = screenMaxY - (tile.worldY * -1535798317 + vertices[i * 2 + 1] - worldMinY)
					* (screenMaxY - screenMinY) / (worldMaxY - worldMinY);
		}
		int fill = entity.fillColour * 153554575;
		// A fill of 0 means none, and fewer than three points enclose no area.
		if (fill != 0 && count >= 3) {
			fillPolygon(camera, xs, ys, fill);
		}
		int width = entity.lineWidth * 1183606681;
		if (width > 0) {
			for (int i = 0; i < count; i++) {
				// Wraps the last point back to the first, so the outline is closed.
				int next = (i + 1) % count;
				// The index is masked to 0..255 so a stored byte is never negative.
				int colour = entity.colours[entity.colourIndices[i] & 255];
				camera.drawDashedLine(xs[i], ys[i], xs[next], ys[next], colour, 1, width,
						entity.dashLength * 2024392745, entity.dashGap * -1103664939);
			}
		}
	}

	/** Fills a simple polygon, convex or not, by cutting off one ear triangle at a time. */
	static void fillPolygon(Camera camera, int[] xs, int[] ys, int argb) {
		int count = xs.length;
		// The shoelace sum gives twice the signed area, held in long to avoid int overflow. Its
		// sign gives the winding, which every corner and containment test below is compared
		// against.
		long area = 0;
		for (int i = 0; i < count; i++) {
			int next = (i + 1) % count;
			area += (long) xs[i] * ys[next] - (long) xs[next] * ys[i];
		}
		int sign = area >= 0 ? 1 : -1;
		java.util.List<Integer> left = new java.util.ArrayList<>();
		for (int i = 0; i < count; i++) {
			left.add(i);
		}
		int misses = 0;
		// misses counts corners rejected in a row. A full round with no ear ends the loop, so a
		// self-crossing or degenerate polygon cannot spin forever.
		for (int i = 0; left.size() > 3 && misses < left.size(); i = (i + 1) % left.size()) {
			int a = left.get((i + left.size() - 1) % left.size());
			int b = left.get(i);
			int c = left.get((i + 1) % left.size());
			// Corner b must turn the same way as the whole polygon, so it is convex.
			boolean ear = cross(xs, ys, a, b, c) * sign > 0;
			for (int j = 0; ear && j < left.size(); j++) {
				int p = left.get(j);
				// Any other remaining point inside the triangle, or on one of its edges (cross 0),
				// rejects the ear.
				ear = p == a || p == b || p == c || cross(xs, ys, a, b, p) * sign < 0
						|| cross(xs, ys, b, c, p) * sign < 0 || cross(xs, ys, c, a, p) * sign < 0;
			}
			if (ear) {
				camera.drawTriangle(xs[a], ys[a], 1.0F, xs[b], ys[b], 1.0F, xs[c], ys[c], 1.0F, argb, argb, argb, 1);
				left.remove(i);
				// Steps back one, so the loop's increment lands on the vertex that followed the
				// cut one.
				i = (i + left.size() - 1) % left.size();
				misses = 0;
			} else {
				misses++;
			}
		}
		// If the loop stopped on misses with more than three points left, those points stay
		// unfilled.
		if (left.size() == 3) {
			int a = left.get(0);
			int b = left.get(1);
			int c = left.get(2);
			camera.drawTriangle(xs[a], ys[a], 1.0F, xs[b], ys[b], 1.0F, xs[c], ys[c], 1.0F, argb, argb, argb, 1);
		}
	}

	/** Twice the signed area of the triangle a, b, c. */
	private static long cross(int[] xs, int[] ys, int a, int b, int c) {
		// Positive or negative by the turn direction of a, b, c; 0 when they are collinear.
		return (long) (xs[b] - xs[a]) * (ys[c] - ys[a]) - (long) (ys[b] - ys[a]) * (xs[c] - xs[a]);
	}

	/** Makes the area of an id (AnimationGroups) the shown one; an unknown id leaves none shown. */
	static void select(int id) {
		region = AnimationGroups.get(id);
	}

	/** Map chunks waiting to load, the one loading now, and those requested and finished. */
	static NodeList queue = new NodeList();
	static MapChunk current;
	static NodeList pending = new NodeList();
	static NodeList completed = new NodeList();
	/** What the map renderer keeps of drawn chunks, sprites and labels; grown while the map is open. */
	static HashCache imageCache = new HashCache(128, 64);
	static HashCache spriteCache = new HashCache(64, 64);
	static HashCache textCache = new HashCache(256);
	/** The map's view, and the view being drawn (Opcode.drawOverlay makes it the default one). */
	static MapView defaultView = new MapView();
	static MapView currentView;

	/**
	 * Starts the shown area's loading over (state 0) and drops the previous area's element places;
	 * the area itself stays selected, as TileLocator.applyViewport selects it before the reset.
	 */
	static void resetState() {
		state = 0;
		GameState.staticElements = null;
		GameState.entities = new NodeList();
	}

	/**
	 * The places of the shown area's elements, each with its point on the screen as the world
	 * rectangle in view (setViewport) maps it; the caller skips those off the camera's view.
	 */
	static NodeList getProjection(Camera camera) {
		for (SceneTile tile = (SceneTile) GameState.entities.first(0); tile != null; tile = (SceneTile) GameState.entities.next(0)) {
			// Uses the same world-to-screen map as markVisible; the results are stored encoded.
			tile.screenX = ((tile.worldX * 669485685 - worldMinX) * (screenMaxX - screenMinX) / (worldMaxX - worldMinX) + screenMinX) * 1050789009;
			tile.screenY = (screenMaxY - (tile.worldY * -1535798317 - worldMinY) * (screenMaxY - screenMinY) / (worldMaxY - worldMinY)) * 1268569743;
		}
		return GameState.entities;
	}

	/** A map sprite by id, kept in spriteCache once loaded; null while the sprite archive lacks it. */
	static Cursor getSprite(int id) {
		Cursor sprite = (Cursor) spriteCache.get(id);
		if (sprite == null) {
			sprite = LocationDefinition.loadCursor(Archive.sprites, id, (short) 0);
			if (sprite != null) {
				// Cached with cost 1; a sprite that is not found is not cached, so it is looked up
				// again on the next call.
				spriteCache.put(sprite, id, 1);
			}
		}
		return sprite;
	}

	/**
	 * Draws the loaded blocks that the world rectangle in view (setViewport) overlaps, stretched
	 * to the screen rectangle; blocks evicted from imageCache are drawn again while the archive
	 * still holds their file. Nothing is drawn when the ground is hidden, and overlays leaves out
	 * the overlay shapes when false. The last two arguments (the client's render mode and a flag)
	 * are not used by the drawing.
	 */
	static void renderScene(Camera camera, boolean ground, boolean overlays, Object mode, boolean flag) {
		if (!ground) {
			return;
		}
		int width = screenMaxX - screenMinX;
		int height = screenMaxY - screenMinY;
		for (MapChunk chunk = (MapChunk) completed.first(0); chunk != null; chunk = (MapChunk) completed.next(0)) {
			// A block covers 64 world units: blockX 50 spans x 3200..3264.
			int left = (chunk.blockX * 64 - worldMinX) * width / (worldMaxX - worldMinX) + screenMinX;
			int right = (chunk.blockX * 64 + 64 - worldMinX) * width / (worldMaxX - worldMinX) + screenMinX;
			// Because y flips, the screen top comes from the block's upper world edge, blockY * 64
			// + 64.
			int top = screenMaxY - (chunk.blockY * 64 + 64 - worldMinY) * height / (worldMaxY - worldMinY);
			int bottom = screenMaxY - (chunk.blockY * 64 - worldMinY) * height / (worldMaxY - worldMinY);
			// Only blocks wholly outside the screen rectangle are skipped; one touching an edge is
			// still drawn.
			if (right < screenMinX || left > screenMaxX || bottom < screenMinY || top > screenMaxY) {
				continue;
			}
			// The overlay flag is the low bit, so images with and without overlays are cached
			// apart: index 7 gives 14 or 15.
			long key = chunk.index * 2L + (overlays ? 1 : 0);
			Cursor sprite = (Cursor) imageCache.get(key);
			if (sprite == null) {
				byte[] data = GameState.archive.getFile(GameState.archive.getGroupId(region.name, 0), chunk.index, 0);
				if (data == null) {
					// A block whose file is not loaded is skipped this frame and tried again on
					// the next draw.
					continue;
				}
				sprite = chunk.draw(camera, data, GameState.tileStep, overlays ? GameState.viewData : null,
						GameState.palette);
				imageCache.put(sprite, key, 1);
			}
			sprite.drawStretched(left, top, right - left, bottom - top);
		}
	}
}
