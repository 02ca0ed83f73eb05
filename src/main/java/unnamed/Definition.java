package unnamed;

/**
 * Client packet types: the opcode of each packet that the client sends and its payload size (-1:
 * the sender writes a one-byte size first, -2: a two-byte size). PooledBuffer.create reads both,
 * stored encoded as its multipliers decode them. Opcodes are this program's own; the stand-in
 * server reads the same table.
 */
public class Definition {

	/**
	 * Stored multiplied; read it only through getOpcode.
	 */
	int opcode;

	/**
	 * Stored multiplied; read it only through getSize. A negative decoded value marks a size
	 * prefix, not a length.
	 */
	int size;

	// Keepalive, sent every 50 ticks on each open connection.
	public static final Definition template = new Definition(0, 0);

	// Account-creation form (game state 8).
	public static final Definition VALUE_PACKET = new Definition(1, 4);
	public static final Definition NAME_PACKET = new Definition(2, -2);
	public static final Definition NAME_PACKET_ALT = new Definition(3, -2);
	public static final Definition CLEAR_PACKET = new Definition(4, 0);
	public static final Definition LOGIN_PACKET = new Definition(5, -2);
	public static final Definition MESSAGE_TYPE = new Definition(6, 0);
	public static final Definition COMMAND_WATER = new Definition(7, -2);
	public static final Definition defaultDefinition = new Definition(8, -2);

	// Session and window.
	public static final Definition ITEM_PACKET = new Definition(9, 12);
	public static final Definition closePacket = new Definition(10, 1);
	public static final Definition inputTimes = new Definition(11, 6);
	public static final Definition cameraAngle = new Definition(12, 4);
	public static final Definition focusChanged = new Definition(13, 1);
	public static final Definition settings = new Definition(14, -1);
	public static final Definition statusUpdate = new Definition(15, 13);
	public static final Definition eventBatch = new Definition(16, -1);
	public static final Definition eventDetail = new Definition(17, 7);
	public static final Definition ERROR_REPORT = new Definition(18, -1);
	public static final Definition stringCommand = new Definition(19, -1);
	public static final Definition commandPacket = new Definition(20, -1);
	public static final Definition settingsPacket = new Definition(21, 3);
	public static final Definition interfaceOpen = new Definition(22, 4);
	public static final Definition openInterfaceType = new Definition(23, 0);
	public static final Definition clientCommand = new Definition(24, 5);
	public static final Definition defaultFont = new Definition(25, 0);
	public static final Definition LABEL = new Definition(26, 0);

	// Chat, friends and text input.
	public static final Definition chatPacket = new Definition(27, -1);
	public static final Definition chatMessage = new Definition(28, -1);
	public static final Definition chatTypeId = new Definition(29, -1);
	public static final Definition messagePacket = new Definition(30, -1);
	public static final Definition textPacket = new Definition(31, -1);
	public static final Definition textInput = new Definition(32, -1);
	public static final Definition sendMessageType = new Definition(33, -1);
	public static final Definition addFriend = new Definition(34, -1);
	public static final Definition removeFriendPacket = new Definition(35, -1);
	public static final Definition nameMessage = new Definition(36, -1);
	public static final Definition FONT_PLAIN = new Definition(37, -1);
	public static final Definition FONT_CHAT = new Definition(38, -1);
	public static final Definition optionPacket = new Definition(39, -1);
	public static final Definition inventoryTypeId = new Definition(40, -1);

	// Interfaces and scripts.
	public static final Definition TYPE_CLIENT = new Definition(41, 4);
	public static final Definition TYPE_SCRIPT = new Definition(42, -1);
	public static final Definition textFont = new Definition(43, -1);
	public static final Definition scriptPacketType = new Definition(44, -1);
	public static final Definition fontId = new Definition(45, -1);
	public static final Definition setInterfaceTargetPacket = new Definition(46, 4);
	public static final Definition intMessage = new Definition(47, 4);
	public static final Definition shortMessage = new Definition(48, 2);
	public static final Definition submitValue = new Definition(49, 4);
	public static final Definition syncRequest = new Definition(50, -1);
	public static final Definition widgetInfo = new Definition(51, 6);
	public static final Definition widgetState = new Definition(52, 21);
	public static final Definition PLAYER_ACTION = new Definition(53, 2);

	// Menu actions, by menu action number.
	public static final Definition ACTION_2 = new Definition(54, 17);
	public static final Definition ACTION_3 = new Definition(55, 9);
	public static final Definition ACTION_4 = new Definition(56, 9);
	public static final Definition ACTION_5 = new Definition(57, 9);
	public static final Definition ACTION_6 = new Definition(58, 9);
	/**
	 * The names give menu action numbers and so jump (1001 comes after 6), while the opcodes still
	 * rise by one per line.
	 */
	public static final Definition ACTION_1001 = new Definition(59, 9);
	public static final Definition ACTION_1002 = new Definition(60, 9);
	public static final Definition ACTION_8 = new Definition(61, 11);
	public static final Definition ACTION_9 = new Definition(62, 3);
	public static final Definition ACTION_10 = new Definition(63, 3);
	public static final Definition ACTION_11 = new Definition(64, 3);
	public static final Definition ACTION_12 = new Definition(65, 3);
	public static final Definition ACTION_13 = new Definition(66, 3);
	public static final Definition ACTION_1003 = new Definition(67, 3);
	public static final Definition ACTION_15 = new Definition(68, 11);
	public static final Definition ACTION_17 = new Definition(69, 15);
	public static final Definition ACTION_18 = new Definition(70, 7);
	public static final Definition ACTION_19 = new Definition(71, 7);
	public static final Definition ACTION_20 = new Definition(72, 7);
	public static final Definition ACTION_21 = new Definition(73, 7);
	public static final Definition ACTION_22 = new Definition(74, 7);
	public static final Definition ACTION_1004 = new Definition(75, 7);
	public static final Definition ACTION_44 = new Definition(76, 3);
	public static final Definition ACTION_45 = new Definition(77, 3);
	public static final Definition ACTION_46 = new Definition(78, 3);
	public static final Definition ACTION_47 = new Definition(79, 3);
	public static final Definition ACTION_48 = new Definition(80, 3);
	public static final Definition ACTION_49 = new Definition(81, 3);
	public static final Definition ACTION_50 = new Definition(82, 3);
	public static final Definition ACTION_51 = new Definition(83, 3);
	public static final Definition ACTION_52 = new Definition(84, 3);
	public static final Definition ACTION_53 = new Definition(85, 3);
	public static final Definition ACTION_59 = new Definition(86, 12);
	public static final Definition ACTION_60 = new Definition(87, 4);

	// Walking (MovePackets): the tile and the run key; a minimap click adds 13 bytes of the minimap's view.
	public static final Definition MOVE_CLICK = new Definition(88, 5);
	/**
	 * 18 is the 5 bytes of MOVE_CLICK plus the 13 bytes of the minimap view.
	 */
	public static final Definition MOVE_MINIMAP = new Definition(89, 18);

	// A component option without a target name (OptionActions): component id, child slot, option.
	public static final Definition BUTTON_PACKET = new Definition(90, 7);

	// A component dragged onto another (ActionKind.drawConnector): id, child slot and item of each.
	public static final Definition DRAG_PACKET = new Definition(91, 16);

	// The selected component used on another (menu action 58, ActorActions.interact): id, child
	// slot and item of the selection, then of the target.
	public static final Definition TARGET_ON_COMPONENT = new Definition(92, 16);

	// The answers to the oldest reflection check (ReflectionLoader.executeLookups).
	public static final Definition REFLECTION_ANSWER = new Definition(93, -1);

	Definition(int opcode, int size) {
		// Both fields are kept multiplied, and getOpcode and getSize undo it.
		this.opcode = opcode * -14745163;
		this.size = size * 1511895063;
	}

	/** Every packet type of the table, in opcode order. */
	static Definition[] values() {
		// A new array is built on each call, so a caller may change it. Position n holds the type
		// with opcode n, so a new type takes the next opcode and is appended here.
		return new Definition[] {
			template, VALUE_PACKET, NAME_PACKET, NAME_PACKET_ALT, CLEAR_PACKET, LOGIN_PACKET, MESSAGE_TYPE,
			COMMAND_WATER, defaultDefinition, ITEM_PACKET, closePacket, inputTimes, cameraAngle,
			focusChanged, settings, statusUpdate, eventBatch, eventDetail, ERROR_REPORT, stringCommand,
			commandPacket, settingsPacket, interfaceOpen, openInterfaceType, clientCommand, defaultFont,
			LABEL, chatPacket, chatMessage, chatTypeId, messagePacket, textPacket, textInput,
			sendMessageType, addFriend, removeFriendPacket, nameMessage, FONT_PLAIN, FONT_CHAT,
			optionPacket, inventoryTypeId, TYPE_CLIENT, TYPE_SCRIPT, textFont, scriptPacketType, fontId,
			setInterfaceTargetPacket, intMessage, shortMessage, submitValue, syncRequest, widgetInfo,
			widgetState, PLAYER_ACTION, ACTION_2, ACTION_3, ACTION_4, ACTION_5, ACTION_6, ACTION_1001,
			ACTION_1002, ACTION_8, ACTION_9, ACTION_10, ACTION_11, ACTION_12, ACTION_13, ACTION_1003,
			ACTION_15, ACTION_17, ACTION_18, ACTION_19, ACTION_20, ACTION_21, ACTION_22, ACTION_1004,
			ACTION_44, ACTION_45, ACTION_46, ACTION_47, ACTION_48, ACTION_49, ACTION_50, ACTION_51,
			ACTION_52, ACTION_53, ACTION_59, ACTION_60, MOVE_CLICK, MOVE_MINIMAP,
			BUTTON_PACKET, DRAG_PACKET, TARGET_ON_COMPONENT, REFLECTION_ANSWER
		};
	}

	int getOpcode() {
		return this.opcode * 399811741;
	}

	int getSize() {
		// The server reads the same table, so a size changed here must match what it expects.
		return this.size * -1926592601;
	}

	/** The flag that ScriptInterpreter.pushDefinitionEnabled pushes for scripts as 1 or 0. */
	static boolean enabled;

	/**
	 * Draws the cross where the mouse last clicked, clipped to the viewport (x, y, width, height),
	 * and moves its animation on (SceneOverlays.drawClickCross).
	 */
	static void drawBounds(int x, int y, int width, int height, int dummy) {
		// Each call also advances the cross animation, so calling it more than once a frame
		// advances it more than once.
		SceneOverlays.drawClickCross(ViewState.overlayToolkit, x, y, width, height);
	}
}
