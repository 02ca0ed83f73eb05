package unnamed;

import java.util.Random;

/**
 * Random helpers.
 */
public class RandomUtil {

	/** A number from 0 up to bound, excluded, each equally likely; bound must be positive. */
	static int nextInt(Random random, int bound, int dummy) {
		// Throws IllegalArgumentException when bound is zero or negative; dummy is ignored.
		return random.nextInt(bound);
	}

	/**
	 * The scene detail value last applied by MenuItem.refreshMenu, -1 for none; read as
	 * appliedValue * -1342949133, written as value * 472227899.
	 */
	static int appliedValue;
	/** The tile last selected in the scene, -1 for none; written as x * -980260023. */
	static int x;
	/** Written as y * -1262506991. */
	static int y;
	/** Set when a new selection waits to be refreshed. */
	static boolean selectionPending;
	/** Set when a script event of type 14 queued a value pair (pendingValue, pendingAux). */
	static boolean pending;
	/**
	 * Meaningful only while pending is set.
	 */
	static int pendingValue;
	static int pendingAux;

	/** The count of selections made; set back to 0 on a reset. */
	static int count;

	/**
	 * The map icons of the locs in the loaded area (ScriptOps6.tryQueueObject, refilled by
	 * ErrorReport.markBlockedTiles): loc type id and tile of each; iconCount is read as
	 * iconCount * -1037886889.
	 */
	static int[] iconIds = new int[1000];
	/**
	 * The three arrays run in parallel: entry i of each describes one icon, and there is room for
	 * 1000.
	 */
	static int[] iconXs = new int[1000];
	static int[] iconYs = new int[1000];
	static int iconCount;
	/** The minimap's state, read as 630280401 * graphicsMode: from 3 on the minimap is drawn black. */
	static int graphicsMode;
}
