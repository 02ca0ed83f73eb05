package unnamed;

/**
 * State of the world map, shared as statics: the zoom, the shown world and screen rectangles, the
 * selected area, the element filters and flashes, and the pending camera target.
 */
public class Config {

	/** Map zoom (pixels per tile): 2, 3, 4, 6, 8 or 16. */
	static float zoom = 4.0F;
	/** The map's loading progress in percent (100 when loaded); read with -16261253. */
	static int state;
	/** The area whose map is shown. */
	static AnimationGroup region;
	/** The area shown when no other was chosen. */
	static AnimationGroup defaultLoader;
	static boolean selectionPending;
	/**
	 * Where the camera goes once the map has loaded, in world coordinates; -1 (as stored) when
	 * none. Read with -1451463477 and -1595136465.
	 */
	static int targetX = -450468067;
	static int targetY = 174268209;
	/** Whether the camera goes to the target even when the local player is on the map. */
	static boolean cursorLocked;
	/** The map setting that the options apply; read with 805419239. */
	static int setting;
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
}
