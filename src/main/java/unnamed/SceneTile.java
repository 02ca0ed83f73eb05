package unnamed;

/**
 * One place of a world-map element: its type id, where it stands on the map, where it was last
 * drawn on the screen, and whether the mouse is over it. Int fields are stored encoded: id is read
 * * -1454932011, worldX * 669485685, worldY * -1535798317, level * -1163930595, screenX
 * * 843218033 and screenY * -464680849.
 */
public class SceneTile extends Node {

	/**
	 * Assign encoded values only. A plain int written here reads back as a different number.
	 */
	int id;

	int worldX;

	int worldY;

	int level;

	int screenX;

	int screenY;

	/**
	 * Not encoded, unlike the int fields.
	 */
	boolean hovered;
}
