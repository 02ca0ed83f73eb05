package unnamed;

import java.util.LinkedHashMap;

/**
 * The world map's areas (AnimationGroup), by id, as read from the files of the world-map archive's
 * "details" group (one area per file, the file id being the area id). Queries by position return
 * areas in file order, so the first area read wins where areas overlap.
 */
public class AnimationGroups {

	/** The loaded areas by id, in file order. */
	static LinkedHashMap<Integer, AnimationGroup> areas = new LinkedHashMap<Integer, AnimationGroup>();

	/**
	 * Keeps the world-map archive in GameState.archive and reads every file of its "details"
	 * group into the store, replacing what was loaded before.
	 */
	static void load(Archive2 archive) {
		GameState.archive = archive;
		// A new map drops every earlier area, including those whose file is gone from the group.
		areas = new LinkedHashMap<Integer, AnimationGroup>();
		int group = archive.getGroupId("details", 0);
		int[] files = archive.getFileIds(group, 0);
		for (int file : files) {
			// The file id becomes the area id. Insertion order is the order that find and
			// getListAt search.
			areas.put(file, AnimationGroup.fromArchive(archive, group, file));
		}
	}

	/** The area of an id, or null. */
	public static AnimationGroup get(int id) {
		return areas.get(id);
	}

	/**
	 * Same as get.
	 */
	public static AnimationGroup lookup(int id) {
		return get(id);
	}

	/**
	 * A new list of the areas that take the world point. The areas are linked through their
	 * LinkNode queue links, so a later list takes them out of an earlier one.
	 */
	public static LinkedNodeList getListAt(int x, int y) {
		LinkedNodeList list = new LinkedNodeList();
		// Areas are visited in file order, so overlapping areas appear in the order they were
		// read.
		for (AnimationGroup area : areas.values()) {
			if (area.containsPoint(x, y)) {
				list.linkLast(area);
			}
		}
		return list;
	}

	/** The first area that takes the world point, or null. */
	public static AnimationGroup find(int x, int y) {
		for (AnimationGroup area : areas.values()) {
			if (area.containsPoint(x, y)) {
				return area;
			}
		}
		return null;
	}
}
