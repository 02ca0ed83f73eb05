package unnamed;

/**
 * A world-map element type: the sprites drawn at its places, the label beside them, the polygon it
 * fills and outlines, and the category that map filters hide it by. Int fields are stored encoded;
 * every read uses the multiplier noted at the field.
 */
public class Entity {

	/** The type id; read as id * -1948486001. */
	int id;

	/** Whether elements of this type are drawn at all. */
	boolean enabled;

	/** The category that filters and flashes pick elements by; read as category * -1123109927. */
	int category;

	/** The sprite drawn at the place, or -1; read as spriteId * -705700883. */
	int spriteId;

	/** The sprite drawn instead while the mouse is over the place, or -1; read * 926228791. */
	int selectedSpriteId;

	/** The sprite that flashes over the main one, or -1; read * -337524425. */
	int overlaySpriteId;

	/** The label's text, or null for none. */
	String label;

	/** The label's text size, 0 to 2; read as fontType * 723243945. */
	int fontType;

	/** The label's colour; read as textColour * 2101573455. */
	int textColour;

	/** The label's offset from the place in map units; read * -637021619 and * 1094805451. */
	int labelOffsetX;

	int labelOffsetY;

	/** The label box's border colour, 0 for none, and its text colour under the mouse, -1 for
	 * none; read * 1284846821 and * -2126282339. */
	int borderColour;

	int hoverColour;

	/** The polygon's points as x, y pairs relative to the place, or null for none. */
	int[] vertices;

	/** The polygon's extent relative to the place; read * -1967356869, * 1389678465,
	 * * -1576680733 and * -1423735679. */
	int minOffsetX;

	int maxOffsetX;

	int minOffsetY;

	int maxOffsetY;

	/** The polygon's fill colour, 0 for none; read as fillColour * 153554575. */
	int fillColour;

	/** The outline colours, picked per edge by colourIndices. */
	int[] colours;

	byte[] colourIndices;

	/** The outline's width, 0 for none, and its dashes; read * 1183606681, * 2024392745 and
	 * * -1103664939. */
	int lineWidth;

	int dashLength;

	int dashGap;

	/**
	 * Returns the place's sprite, or its hover sprite when hovered is set; null when the id
	 * is unset or the sprite archive lacks it.
	 */
	Cursor getSprite(Camera camera, boolean hovered, int dummy) {
		int sprite = hovered ? selectedSpriteId * 926228791 : spriteId * -705700883;
		return sprite < 0 ? null : LocationDefinition.loadCursor(Archive.sprites, sprite, (short) 0);
	}

	/** Returns the sprite that flashes over the main one, or null when it is unset. */
	Cursor getOverlaySprite(Camera camera, int dummy) {
		int sprite = overlaySpriteId * -337524425;
		return sprite < 0 ? null : LocationDefinition.loadCursor(Archive.sprites, sprite, (short) 0);
	}

	/** The var that decides whether the type shows: a varbit id, else a varp id, -1 for none. */
	int varbitId = -1;

	int varpId = -1;

	/** The range the var's value must lie in for the type to show. */
	int minValue;

	int maxValue;

	/**
	 * Whether the type's var condition holds: true when it has no var, else whether the var's
	 * value, looked up through context and read from vars, lies in minValue..maxValue.
	 */
	boolean isEligible(SceneContext context, ValueQuery vars, int dummy) {
		int value;
		if (varbitId != -1) {
			value = vars.queryShort(context.resolveNode(varbitId, 0), (short) 0);
		} else if (varpId != -1) {
			value = vars.queryIndexed(context.loadComponent(ValueReader.TYPE_M, varpId, (byte) 0), 0);
		} else {
			return true;
		}
		return value >= minValue && value <= maxValue;
	}

	/** Refreshes every NPC, object and loaded sprite holder after the scene changes; see TileOverlayData.refreshAllEntities. */
	static void refreshEntities(int dummy) {
		TileOverlayData.refreshAllEntities(dummy);
	}
}
