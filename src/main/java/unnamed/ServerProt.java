package unnamed;

/**
 * Server packet types: opcode and payload size (-1: a one-byte size comes first, -2: a two-byte
 * size) of every packet that OpcodeEntry.readPacket reads. Opcodes are this program's own; the
 * stand-in server writes from the same table. The zone updates carry the ScriptOpcode2 kind that
 * ActionType.handleServerPacket decodes.
 */
public class ServerProt {

	int id;

	int size;

	ScriptOpcode2 zoneKind;

	/**
	 * Size 0: the opcode alone, with no payload bytes.
	 */
	public static final ServerProt KEEPALIVE = new ServerProt(0, 0, null);
	public static final ServerProt LOGOUT = new ServerProt(1, 0, null);
	public static final ServerProt NPC_INFO = new ServerProt(2, -2, null);
	/**
	 * The zone updates have fixed sizes and a zoneKind. The other types here carry null.
	 */
	public static final ServerProt ZONE_TWO = new ServerProt(3, 2, ScriptOpcode2.KIND_TWO);
	public static final ServerProt ZONE_THREE = new ServerProt(4, 3, ScriptOpcode2.KIND_THREE);
	public static final ServerProt ZONE_FIVE = new ServerProt(5, 5, ScriptOpcode2.KIND_FIVE);
	public static final ServerProt ZONE_FIVE_ALT = new ServerProt(6, 5, ScriptOpcode2.KIND_FIVE_ALT);
	public static final ServerProt ZONE_SIX = new ServerProt(7, 4, ScriptOpcode2.KIND_SIX);
	public static final ServerProt ZONE_SEVEN = new ServerProt(8, 7, ScriptOpcode2.KIND_SEVEN);
	public static final ServerProt ZONE_SEVEN_ALT = new ServerProt(9, 7, ScriptOpcode2.KIND_SEVEN_ALT);
	public static final ServerProt ZONE_SEVEN_B = new ServerProt(10, 7, ScriptOpcode2.KIND_SEVEN_B);
	public static final ServerProt ZONE_EIGHT = new ServerProt(11, 8, ScriptOpcode2.KIND_EIGHT);
	public static final ServerProt ZONE_NINE = new ServerProt(12, 9, ScriptOpcode2.KIND_NINE);
	public static final ServerProt ZONE_TEN = new ServerProt(13, 10, ScriptOpcode2.KIND_TEN);
	public static final ServerProt ZONE_EIGHTEEN = new ServerProt(14, 18, ScriptOpcode2.KIND_EIGHTEEN);
	public static final ServerProt ZONE_TWENTY_ONE = new ServerProt(15, 21, ScriptOpcode2.KIND_TWENTY_ONE);
	/**
	 * From here on zoneKind is null again, except for opcodes 23 and 24.
	 */
	public static final ServerProt PLAYER_INFO = new ServerProt(16, -2, null);
	/** The map area and the players' positions (SceneManager.loadRegion). */
	public static final ServerProt REBUILD_REGION = new ServerProt(17, -2, null);
	/** The root interface's id, an unsigned short (WorldSwitch.showRoot). */
	public static final ServerProt ROOT_INTERFACE = new ServerProt(18, 2, null);
	/** A chat line: its message type (a byte), the sender's name and the Huffman-coded text. */
	public static final ServerProt CHAT_MESSAGE = new ServerProt(19, -1, null);
	/**
	 * The zone that the zone updates after it are in: its south-west tile in the area (x, then y,
	 * unsigned bytes) and its plane (a byte); OpcodeEntry keeps them where ActionType reads them.
	 */
	public static final ServerProt ZONE_BASE = new ServerProt(20, 3, null);
	/**
	 * An update record of the scripted camera (IntLookup.camera, Utils.readUpdate: a flags byte,
	 * then the parts that it names), which camera mode 4 looks through.
	 */
	public static final ServerProt CAMERA_UPDATE = new ServerProt(21, -1, null);
	/**
	 * A reply of the account-creation form (game state 8): the opcode of the request it answers
	 * and the outcome's code (ClientActions.readReply).
	 */
	public static final ServerProt FORM_REPLY = new ServerProt(22, 2, null);
	/**
	 * A loc's own models, recolours and retextures (ActionType: ScriptOpcode2.UNSET): its type
	 * id, tile, flags, shape and rotation, then the lists that the flags name.
	 */
	public static final ServerProt ZONE_LOC_MODELS = new ServerProt(23, -2, ScriptOpcode2.UNSET);
	/** Text over a tile for a while (ActionType: ScriptOpcode2.INVALID, TileText.show). */
	public static final ServerProt ZONE_TILE_TEXT = new ServerProt(24, -1, ScriptOpcode2.INVALID);
	/**
	 * A reflection check (ReflectionLoader.readReflectionTableA): fields to read or set and
	 * methods to look up or call in the client's classes; the answer is Definition.REFLECTION_ANSWER.
	 */
	public static final ServerProt REFLECTION_CHECK = new ServerProt(25, -2, null);
	/**
	 * A component's settings (TileFlags, read by client.getSettings): its id, its child index (-1:
	 * the component itself), then the settings' bits.
	 */
	public static final ServerProt COMPONENT_SETTINGS = new ServerProt(26, 10, null);
	/**
	 * The camera's angle that the server forces (ModeFlag.setPlayerPosition): pitch, then yaw,
	 * unsigned shorts in eighths of the camera's units (2048 to a turn).
	 */
	public static final ServerProt CAMERA_ANGLE = new ServerProt(27, 4, null);

	/**
	 * Indexed by opcode: each entry's position must equal its id, since forOpcode reads
	 * TABLE[opcode]. A new type goes at the end with the next id, or every later opcode maps to
	 * the wrong entry.
	 */
	static final ServerProt[] TABLE = { KEEPALIVE, LOGOUT, NPC_INFO, ZONE_TWO, ZONE_THREE, ZONE_FIVE, ZONE_FIVE_ALT,
			ZONE_SIX, ZONE_SEVEN, ZONE_SEVEN_ALT, ZONE_SEVEN_B, ZONE_EIGHT, ZONE_NINE, ZONE_TEN, ZONE_EIGHTEEN,
			ZONE_TWENTY_ONE, PLAYER_INFO, REBUILD_REGION, ROOT_INTERFACE, CHAT_MESSAGE, ZONE_BASE, CAMERA_UPDATE,
			FORM_REPLY, ZONE_LOC_MODELS, ZONE_TILE_TEXT, REFLECTION_CHECK,
			COMPONENT_SETTINGS, CAMERA_ANGLE };

	ServerProt(int id, int size, ScriptOpcode2 zoneKind) {
		// The id is stored encoded, as the error report decodes it (id * 935526901).
		this.id = id * -1040784803;
		// Stored as given, unlike id, so -1 and -2 keep their meaning.
		this.size = size;
		this.zoneKind = zoneKind;
	}

	/** The packet type with this opcode, or null for an opcode that the table lacks. */
	static ServerProt forOpcode(int opcode) {
		// A negative or too-large opcode gives null instead of throwing.
		return opcode >= 0 && opcode < TABLE.length ? TABLE[opcode] : null;
	}
}
