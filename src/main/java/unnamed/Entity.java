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
	boolean enabled = true;

	/** The category that filters and flashes pick elements by; read as category * -1123109927. */
	int category;

	/** The sprite drawn at the place, or -1; read as spriteId * -705700883. */
	int spriteId = 1739933211;

	/** The sprite drawn instead while the mouse is over the place, or -1; read * 926228791. */
	int selectedSpriteId = 1223793529;

	/** The sprite that flashes over the main one, or -1; read * -337524425. */
	int overlaySpriteId = 1603650425;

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

	/**
	 * Equals -1 times the multiplier that opcode 10 stores with, so the field reads back as -1 (no
	 * hover colour).
	 */
	int hoverColour = -1616514229;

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
		// The multiplier recovers the id, and an unset id reads as -1.
		int sprite = hovered ? selectedSpriteId * 926228791 : spriteId * -705700883;
		// A negative id means no sprite, so the archive is not asked.
		return sprite < 0 ? null : Config.getSprite(sprite);
	}

	/** Returns the sprite that flashes over the main one, or null when it is unset. */
	Cursor getOverlaySprite(Camera camera, int dummy) {
		int sprite = overlaySpriteId * -337524425;
		return sprite < 0 ? null : Config.getSprite(sprite);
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
		// The varbit takes precedence; the varp is used only when no varbit is set.
		if (varbitId != -1) {
			value = vars.queryShort(context.resolveNode(varbitId, 0), (short) 0);
		} else if (varpId != -1) {
			value = vars.queryIndexed(context.loadComponent(ValueReader.TYPE_M, varpId, (byte) 0), 0);
		} else {
			return true;
		}
		// Both bounds are inclusive: with minValue 2 and maxValue 5, the values 2 through 5 show
		// the type.
		return value >= minValue && value <= maxValue;
	}

	/** Refreshes every NPC, object and loaded sprite holder after the scene changes; see TileOverlayData.refreshAllEntities. */
	static void refreshEntities(int dummy) {
		TileOverlayData.refreshAllEntities(dummy);
	}

	/**
	 * Reads the type's fields, opcode by opcode, up to the 0 that ends them: 1-3 the sprite, hover
	 * sprite and flash sprite ids, 4 the label, 5 its colour, 6 its text size, 7 hides the type, 8
	 * the category, 9 the label offset, 10 the border and hover colours, 11 the polygon, 12 its fill
	 * colour, 13 its outline, 14 the var condition, 249 params.
	 */
	void decode(ByteBuffer2 buffer) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				// Each value is stored times the inverse of its read multiplier, so the read at
				// the field gives the value back.
				spriteId = buffer.readInt(0) * -1739933211;
			} else if (opcode == 2) {
				selectedSpriteId = buffer.readInt(0) * -1223793529;
			} else if (opcode == 3) {
				overlaySpriteId = buffer.readInt(0) * -1603650425;
			} else if (opcode == 4) {
				label = buffer.readString(0);
			} else if (opcode == 5) {
				textColour = buffer.readMedium(0) * 300629935;
			} else if (opcode == 6) {
				fontType = buffer.readUnsignedByte(0) * 1417314457;
			} else if (opcode == 7) {
				enabled = false;
			} else if (opcode == 8) {
				category = buffer.readUnsignedShort(0) * -1100964759;
			} else if (opcode == 9) {
				labelOffsetX = buffer.readShort(0) * -2002667899;
				labelOffsetY = buffer.readShort(0) * -257030685;
			} else if (opcode == 10) {
				borderColour = buffer.readInt(0) * -1915918099;
				hoverColour = buffer.readInt(0) * 1616514229;
			} else if (opcode == 11) {
				decodePolygon(buffer);
			} else if (opcode == 12) {
				fillColour = buffer.readInt(0) * -163819409;
			} else if (opcode == 13) {
				lineWidth = buffer.readUnsignedByte(0) * 857603241;
				dashLength = buffer.readUnsignedByte(0) * 59659289;
				dashGap = buffer.readUnsignedByte(0) * -1055747971;
			} else if (opcode == 14) {
				varbitId = buffer.readUnsignedShort(0);
				varpId = buffer.readUnsignedShort(0);
				// 65535 in either short means no var and becomes -1, the unset value.
				if (varbitId == 65535) {
					varbitId = -1;
				}
				if (varpId == 65535) {
					varpId = -1;
				}
				minValue = buffer.readInt(0);
				maxValue = buffer.readInt(0);
			} else if (opcode == 249) {
				params = ParamTable.decode(buffer, params);
			}
		}
	}

	/**
	 * Reads the polygon: a point count, the points as x, y shorts, one colour index per point, then
	 * the colours; the extent is taken from the points.
	 */
	private void decodePolygon(ByteBuffer2 buffer) {
		int points = buffer.readUnsignedByte(0);
		// x and y alternate, so point i sits at 2i and 2i + 1.
		vertices = new int[points * 2];
		// The bounds start at the extremes, so the first point sets every one of them.
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = 0; i < points; i++) {
			int x = buffer.readShort(0);
			int y = buffer.readShort(0);
			vertices[i * 2] = x;
			vertices[i * 2 + 1] = y;
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
		}
		// One colour index per point, read after all the points.
		colourIndices = buffer.readBytes(points, 0);
		colours = new int[buffer.readUnsignedByte(0)];
		for (int i = 0; i < colours.length; i++) {
			colours[i] = buffer.readInt(0);
		}
		// With no points the extent keeps its earlier values, which are 0 on a fresh type.
		if (points > 0) {
			minOffsetX = minX * -34622221;
			maxOffsetX = maxX * -176459647;
			minOffsetY = minY * 1877185227;
			maxOffsetY = maxY * -380585087;
		}
	}

	/** Params by key (opcode 249); null when the type has none. */
	NodeHashTable2 params;

	/** The int param stored under key, or fallback. */
	int invokeInt(int key, int fallback, int unused) {
		return ParamTable.getInt(params, key, fallback);
	}

	/** The string param stored under key, or fallback. */
	String invokeObject(int key, String fallback, int unused) {
		return ParamTable.getString(params, key, fallback);
	}
}
