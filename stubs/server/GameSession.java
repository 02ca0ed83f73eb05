package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The game world of one player, as the stand-in plays it. On entering, it sends the map area with
 * the player in its middle (ServerProt.REBUILD_REGION: the area's south-west tile, then the player
 * positions that GameLogic.addLocalPlayer reads), the player's look (PLAYER_INFO with an
 * appearance block, GameData.appearance), the root interface (ROOT_INTERFACE) with the camera
 * button's option allowed (COMPONENT_SETTINGS: the client sends it, Definition.BUTTON_PACKET, and this logs it), an NPC
 * next to the player (NPC_INFO, as ArrayUtil.processPlayerUpdates reads it), which then paces
 * a few tiles east and back, a step every few ticks, three locs near it
 * (zone updates: ZONE_BASE, then ZONE_ADD_LOC), the third of which it gives models and colours of
 * its own (ZONE_LOC_MODELS), an item dropped near the player (ZONE_ADD_ITEM), a text over a tile
 * (ZONE_TILE_TEXT) and a reflection check (REFLECTION_CHECK), whose answers it logs. Then it answers the
 * client's packets: a walk request (Definition.MOVE_CLICK, MOVE_MINIMAP: the tile asked for and
 * the run key) moves the player along a route around the locs, one tile a tick or two when
 * running (PLAYER_INFO, as LayerNode.decode reads it), an NPC option makes the player face the
 * NPC until the next walk (the faced-actor block of PLAYER_INFO) and has the NPC shoot a projectile
 * at the player (ZONE_PROJECTILE), an option of a ground item takes it away (ZONE_REMOVE_ITEM), the
 * session packet is logged, a loc option plays the sound
 * effect from the loc (ZONE_SOUND), public chat
 * (Definition.chatMessage) comes back as a chat message (CHAT_MESSAGE) with the same coded text,
 * and the close packet (Definition.closePacket) logs out (LOGOUT) and ends the session. While the
 * client's scripted camera is on (the string command CAMERA_ON, until CAMERA_OFF: GameScreen's
 * camera button), each tick sends a camera record (CAMERA_UPDATE) that puts its eye a step
 * further round the player, looking at it; CAMERA_OFF sends the follow camera's angle
 * (CAMERA_ANGLE).
 */
final class GameSession {

	/** Server packets (ServerProt). */
	static final int KEEPALIVE = 0;
	static final int LOGOUT = 1;
	static final int NPC_INFO = 2;
	static final int PLAYER_INFO = 16;
	static final int REBUILD_REGION = 17;
	static final int ROOT_INTERFACE = 18;
	static final int CHAT_MESSAGE = 19;
	/** The zone of the zone updates that follow (ServerProt.ZONE_BASE). */
	static final int ZONE_BASE = 20;
	/** A loc placed (ServerProt.ZONE_SIX, ActionType's zone update kind six). */
	static final int ZONE_ADD_LOC = 7;
	/** A sound heard from a tile (ServerProt.ZONE_EIGHT, ActionType's zone update kind eight). */
	static final int ZONE_SOUND = 11;
	/** How far the loc's sound is heard, in tiles (at most 15). */
	static final int SOUND_RADIUS = 8;
	/** A ground item added (ServerProt.ZONE_FIVE_ALT) and one removed (ServerProt.ZONE_THREE). */
	static final int ZONE_ADD_ITEM = 6;
	static final int ZONE_REMOVE_ITEM = 4;
	/** A projectile (ServerProt.ZONE_EIGHTEEN). */
	static final int ZONE_PROJECTILE = 14;
	/** A loc's own models, recolours and retextures (ServerProt.ZONE_LOC_MODELS). */
	static final int ZONE_LOC_MODELS = 23;
	/** Text over a tile (ServerProt.ZONE_TILE_TEXT). */
	static final int ZONE_TILE_TEXT = 24;
	/** A reflection check (ServerProt.REFLECTION_CHECK). */
	static final int REFLECTION_CHECK = 25;
	/** A component's settings (ServerProt.COMPONENT_SETTINGS), and those of the camera button: its first option allowed. */
	static final int COMPONENT_SETTINGS = 26;
	static final int CAMERA_SETTINGS = 1 << 1;
	/**
	 * The camera's forced angle (ServerProt.CAMERA_ANGLE), sent as the scripted camera ends: the
	 * follow camera's pitch and yaw (16384 to a turn), sent in eighths.
	 */
	static final int CAMERA_ANGLE = 27;
	static final int FORCED_PITCH = 1536;
	static final int FORCED_YAW = 0;

	/** The locs around the start: type (GameData), tile offset from the start (x, y), shape, rotation. */
	static final int[][] LOCS = {{0, -1, 3, 10, 0}, {1, 2, 4, 10, 0}, {GameData.STATUE, -3, -2, 10, 0}};

	/** The item dropped near the start: its type (GameData), amount and tile offset from the start (x, y). */
	static final int[] DROPPED_ITEM = {1, 1, 1, -2};

	/** The text over a tile: offset from the start (x, y), ticks shown, height, colour, text. */
	static final int[] TEXT_TILE = {0, 2};
	static final int TEXT_TICKS = 3000;
	static final int TEXT_HEIGHT = 64;
	static final int TEXT_COLOUR = 0xffff00;
	static final String TEXT = "Welcome";

	/**
	 * The projectile from the NPC to the player: its graphic (GameData), start and end height
	 * (in 16ths), delay and flight in client cycles (20 ms), angle and step from the start.
	 */
	static final int PROJECTILE_GRAPHIC = 0;
	static final int PROJECTILE_HEIGHT = 4;
	static final int PROJECTILE_DELAY = 0;
	static final int PROJECTILE_CYCLES = 150;
	static final int PROJECTILE_ANGLE = 16;
	static final int PROJECTILE_STEP = 16;

	/** The reflection check's id, and the class, field and method it asks about. */
	static final int CHECK_ID = 27;
	static final String CHECK_CLASS = "unnamed.client";
	static final String CHECK_FIELD = "cycle";
	static final String CHECK_METHOD = "takeInput";

	/** The update block of a player's look in PLAYER_INFO (Launcher.decode). */
	static final int APPEARANCE = 1;

	/** Client packets (Definition). */
	static final int CLIENT_KEEPALIVE = 0;
	static final int CLOSE = 10;
	static final int PUBLIC_CHAT = 28;
	/** The add-ignore request (Definition.addFriend, FriendActions.addFriendOrIgnore). */
	static final int ADD_IGNORE = 34;
	static final int MOVE_CLICK = 88;
	/** The first of the six loc options (Definition.ACTION_3 ... ACTION_1002, menu entries 3-6, 1001, 1002). */
	static final int LOC_OPTION = 55;
	/** The first of the six NPC options (Definition.ACTION_9 ... ACTION_1003, menu entries 9-13, 1003). */
	static final int NPC_OPTION = 62;
	static final int MOVE_MINIMAP = 89;
	/** The session's start (Definition.ITEM_PACKET, ClientActions.sendItemPacket). */
	static final int SESSION = 9;
	/** The first of the six ground item options (Definition.ACTION_18 ... ACTION_1004). */
	static final int ITEM_OPTION = 70;
	/** The answers to a reflection check (Definition.REFLECTION_ANSWER). */
	static final int REFLECTION_ANSWER = 93;
	/** A component's option (Definition.BUTTON_PACKET, OptionActions.send). */
	static final int BUTTON = 90;

	/** The scripted camera's update record (ServerProt.CAMERA_UPDATE, Utils.readUpdate). */
	static final int CAMERA_UPDATE = 21;
	/** A string the client's scripts send (Definition.stringCommand), and the two the camera button sends. */
	static final int STRING_COMMAND = 19;
	static final String CAMERA_ON = "camera on";
	static final String CAMERA_OFF = "camera off";
	/** The scripted camera's eye: how far from the player, how high over the ground, and the steps to a turn round it. */
	static final int CAMERA_RADIUS = 1536;
	static final int CAMERA_HEIGHT = 1024;
	static final int CAMERA_STEPS = 32;

	/** The world tile where a player enters, and the size of the map area (client.AREA). */
	static final int START_X = 3200;
	static final int START_Y = 3200;
	static final int AREA_SIZE = 104;

	/** The root interface sent on entering. */
	static final int ROOT = GameScreen.INTERFACE;

	/** The NPC next to the player: its index in the NPC list, its type (GameData) and its offset east. */
	static final int NPC_INDEX = 1;
	static final int NPC_TYPE = 0;
	static final int NPC_OFFSET = 2;

	/** Every this many ticks the NPC takes a step of its beat: NPC_BEAT tiles east, then back west. */
	static final int NPC_PACE = 4;
	static final int NPC_BEAT = 3;

	/** The update block of the actor a player faces in PLAYER_INFO (Launcher.decode). */
	static final int FACE_ACTOR = 2;

	/** The chat line type of public chat in a CHAT_MESSAGE. */
	static final int PUBLIC = 2;

	/** Milliseconds of one game tick, in which a walking player takes one step. */
	static final long TICK = 600L;

	/** Tile steps of the walk directions (LayerNode.WALK_X/WALK_Y). */
	static final int[] WALK_X = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] WALK_Y = {-1, -1, -1, 0, 0, 1, 1, 1};
	/** Tile steps of the run directions (LayerNode.RUN_X/RUN_Y). */
	static final int[] RUN_X = {-2, -1, 0, 1, 2, -2, 2, -2, 2, -2, 2, -2, -1, 0, 1, 2};
	static final int[] RUN_Y = {-2, -2, -2, -2, -2, -1, -1, 0, 0, 1, 1, 2, 2, 2, 2, 2};

	final OutputStream out;
	final Isaac outCipher;
	final String name;
	final int baseX = START_X - AREA_SIZE / 2;
	final int baseY = START_Y - AREA_SIZE / 2;
	int x = START_X;
	int y = START_Y;
	/** The tiles still to walk, in order (world tiles, x and y). */
	final ArrayDeque<int[]> route = new ArrayDeque<>();
	/** Whether the walk request asked to run (two tiles a tick). */
	boolean runKey;
	/** The NPC's world tile, the ticks since the start and the step of its beat. */
	int npcX = START_X + NPC_OFFSET;
	int npcY = START_Y;
	int ticks;
	int npcStep;
	/** The NPC the player faces, 65535 for none. */
	int facing = 65535;
	/** Whether the client's scripted camera is on, and the step of its eye round the player. */
	boolean cameraOn;
	int cameraStep;
	volatile boolean running = true;

	GameSession(OutputStream out, Isaac outCipher, String name) {
		this.out = out;
		this.outCipher = outCipher;
		this.name = name;
	}

	/** Enters the world, then reads the client's packets until it logs out or goes away. */
	void run(DataInputStream in, Isaac inCipher) throws IOException {
		enter();
		Thread ticker = new Thread(this::tick, "tick " + name);
		ticker.setDaemon(true);
		ticker.start();
		try {
			while (running) {
				LoginService.Packet packet = LoginService.readPacket(in, inCipher, name);
				if (packet == null) {
					return;
				}
				handle(packet.opcode(), packet.payload());
			}
		} finally {
			running = false;
		}
	}

	/** The map area, the root interface and the NPC. */
	void enter() throws IOException {
		Bits bits = new Bits();
		bits.add(16, baseX);
		bits.add(16, baseY);
		bits.add(30, x << 14 | y);
		for (int other = 1; other < 2048; other++) {
			if (other != LoginService.PLAYER_INDEX) {
				bits.add(18, 0);
			}
		}
		send(REBUILD_REGION, -2, bits.bytes());
		// The player's look.
		byte[] look = GameData.appearance(name);
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		block.write(look.length);
		block.write(look);
		sendLocalBlock(APPEARANCE, block.toByteArray());
		send(ROOT_INTERFACE, 2, new byte[] {ROOT >> 8, ROOT & 0xff});
		int camera = GameScreen.id(GameScreen.CAMERA_BUTTON);
		send(COMPONENT_SETTINGS, 10, new byte[] {(byte) (camera >> 24), (byte) (camera >> 16), (byte) (camera >> 8), (byte) camera,
				-1, -1, 0, 0, 0, CAMERA_SETTINGS});
		bits = new Bits();
		bits.add(15, NPC_INDEX);
		bits.add(1, 1);
		bits.add(5, NPC_OFFSET);
		bits.add(1, 0);
		bits.add(2, 0);
		bits.add(15, NPC_TYPE);
		bits.add(3, 0);
		bits.add(5, 0);
		bits.add(15, 32767);
		send(NPC_INFO, -2, bits.bytes());
		for (int[] loc : LOCS) {
			addLoc(START_X + loc[1] - baseX, START_Y + loc[2] - baseY, loc[0], loc[3], loc[4]);
		}
		int[] statue = LOCS[2];
		setLocModels(START_X + statue[1] - baseX, START_Y + statue[2] - baseY, statue[0], statue[3], statue[4]);
		addItem(START_X + DROPPED_ITEM[2] - baseX, START_Y + DROPPED_ITEM[3] - baseY, DROPPED_ITEM[0], DROPPED_ITEM[1]);
		showText(START_X + TEXT_TILE[0] - baseX, START_Y + TEXT_TILE[1] - baseY, TEXT);
		checkReflection();
		System.out.println(name + " enters the world at " + x + "," + y);
	}

	/**
	 * Gives the loc at the area tile (x, y) of plane 0 models and colours of its own: its type, the
	 * tile's offset in the zone, flags 2, 4 and 8 (a model list, a recolour list and a retexture
	 * list follow), its shape and rotation (sent as 128 less them), then the statue's own box, blue
	 * in place of the type's stone and texture 0 kept.
	 */
	void setLocModels(int x, int y, int type, int shape, int rotation) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The type as ByteBuffer2.readIntMiddle reads it: bytes 1, 0, 3, 2 of the int.
		body.write(new byte[] {(byte) (type >> 8), (byte) type, (byte) (type >> 24), (byte) (type >> 16)});
		body.write((x & 7) << 4 | y & 7);
		body.write(2 | 4 | 8);
		body.write(128 - (shape << 2 | rotation));
		body.write(new byte[] {1, 0, 0, 0, GameData.STATUE_BOX});
		body.write(new byte[] {1, (byte) (GameData.BLUE >> 8), (byte) GameData.BLUE});
		body.write(new byte[] {1, 0, 0});
		send(ZONE_LOC_MODELS, -2, body.toByteArray());
		System.out.println(name + ": loc " + type + " at " + (baseX + x) + "," + (baseY + y) + " gets its own model and colours");
	}

	/**
	 * Drops amount of item type on the area tile (x, y) of plane 0: the zone, then the type (a
	 * little-endian short), the amount (little-endian, 128 added to its low byte) and the tile's
	 * offset in the zone (x in bits 4-6, y in bits 0-2).
	 */
	void addItem(int x, int y, int type, int amount) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		send(ZONE_ADD_ITEM, 5, new byte[] {(byte) type, (byte) (type >> 8), (byte) (amount + 128), (byte) (amount >> 8),
				(byte) ((x & 7) << 4 | y & 7)});
		System.out.println(name + ": item " + type + " dropped at " + (baseX + x) + "," + (baseY + y));
	}

	/**
	 * Takes the item type off the area tile (x, y) of plane 0: the zone, then the type (128 taken
	 * from its low byte) and the tile's offset in the zone (plus 128).
	 */
	void removeItem(int x, int y, int type) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		send(ZONE_REMOVE_ITEM, 3, new byte[] {(byte) (type >> 8), (byte) (128 - type), (byte) (((x & 7) << 4 | y & 7) + 128)});
		System.out.println(name + ": item " + type + " taken from " + (baseX + x) + "," + (baseY + y));
	}

	/**
	 * Shows text over the area tile (x, y) of plane 0 for TEXT_TICKS client ticks: the zone, then
	 * a byte the client skips, the tile's offset, the ticks, the height, the colour and the text.
	 */
	void showText(int x, int y, String text) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		body.write((x & 7) << 4 | y & 7);
		body.write(new byte[] {(byte) (TEXT_TICKS >> 8), (byte) TEXT_TICKS, (byte) TEXT_HEIGHT});
		body.write(new byte[] {(byte) (TEXT_COLOUR >> 16), (byte) (TEXT_COLOUR >> 8), (byte) TEXT_COLOUR});
		body.write(text.getBytes(LoginService.CP1252));
		body.write(0);
		send(ZONE_TILE_TEXT, -1, body.toByteArray());
	}

	/**
	 * Shoots a projectile from the area tile (x, y) of plane 0 to the local player, whom it
	 * follows: the zone, the tile's offset (x in bits 3-5, y in bits 0-2), the target tile's
	 * offset from it, the target (-1 - the player's index), the graphic, the start and end
	 * heights, the delay and the end in client cycles, the angle, the step and 0.
	 */
	void shoot(int x, int y) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		int target = -1 - LoginService.PLAYER_INDEX;
		send(ZONE_PROJECTILE, 18, new byte[] {(byte) ((x & 7) << 3 | y & 7), (byte) (this.x - baseX - x), (byte) (this.y - baseY - y),
				(byte) (target >> 8), (byte) target, PROJECTILE_GRAPHIC >> 8, PROJECTILE_GRAPHIC, PROJECTILE_HEIGHT, PROJECTILE_HEIGHT,
				PROJECTILE_DELAY >> 8, PROJECTILE_DELAY, PROJECTILE_CYCLES >> 8, (byte) PROJECTILE_CYCLES, PROJECTILE_ANGLE,
				PROJECTILE_STEP >> 8, PROJECTILE_STEP, 0, 0});
	}

	/**
	 * Asks the client about itself (ReflectionLoader.readReflectionTableA): the check's id, then
	 * two entries, the value of CHECK_FIELD (kind 0: class and field name) and the modifiers of
	 * CHECK_METHOD (kind 4: class, method name, no parameters, return type void).
	 */
	void checkReflection() throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeByte(2);
		out.writeInt(CHECK_ID);
		out.writeByte(0);
		GameData.string(out, CHECK_CLASS);
		GameData.string(out, CHECK_FIELD);
		out.writeByte(4);
		GameData.string(out, CHECK_CLASS);
		GameData.string(out, CHECK_METHOD);
		out.writeByte(0);
		GameData.string(out, "void");
		send(REFLECTION_CHECK, -2, body.toByteArray());
	}

	/**
	 * Logs the answers to the reflection check: its id, a status byte per entry (0, or the
	 * client's negative error code) each followed on success by an int (the field's value, the
	 * method's modifiers), then a CRC-32 of all before it.
	 */
	void readAnswers(byte[] payload) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(payload));
		int id = in.readInt();
		int fieldStatus = in.readByte();
		String field = fieldStatus == 0 ? "= " + in.readInt() : "failed (" + fieldStatus + ")";
		int methodStatus = in.readByte();
		String method = methodStatus == 0 ? "modifiers " + java.lang.reflect.Modifier.toString(in.readInt()) : "failed (" + methodStatus + ")";
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(payload, 0, payload.length - 4);
		boolean intact = in.readInt() == (int) crc.getValue();
		System.out.println(name + ": reflection check " + id + (intact ? "" : " (bad checksum)") + ": " + CHECK_CLASS + "." + CHECK_FIELD
				+ " " + field + ", " + CHECK_CLASS + "." + CHECK_METHOD + "() " + method);
	}

	/**
	 * Places a loc at the area tile (x, y) of plane 0: the zone of eight by eight tiles that holds
	 * it, then the loc by its offset in the zone (ActionType reads the offsets as x in bits 4-6 and
	 * y in bits 0-2 of a byte sent plus 128), its type (a short whose low byte is sent plus 128)
	 * and its shape and rotation (shape << 2 | rotation, sent negated).
	 */
	void addLoc(int x, int y, int type, int shape, int rotation) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		send(ZONE_ADD_LOC, 4, new byte[] {(byte) (((x & 7) << 4 | y & 7) + 128), (byte) (type >> 8), (byte) (type + 128),
				(byte) -(shape << 2 | rotation)});
	}

	/**
	 * Plays a sound once from the area tile (x, y) of plane 0, heard within SOUND_RADIUS tiles: the
	 * zone, then the tile's offset in it, the sound id, the radius and loops (radius << 4 | loops),
	 * the delay, the volume (0 to 255) and the rate (256 is normal speed).
	 */
	void playSound(int x, int y, int sound) throws IOException {
		send(ZONE_BASE, 3, new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0});
		send(ZONE_SOUND, 8, new byte[] {(byte) ((x & 7) << 4 | y & 7), (byte) (sound >> 8), (byte) sound,
				(byte) (SOUND_RADIUS << 4 | 1), 0, (byte) 255, 1, 0});
	}

	/** Answers one client packet. */
	synchronized void handle(int opcode, byte[] payload) throws IOException {
		if (opcode == CLIENT_KEEPALIVE) {
			send(KEEPALIVE, 0, new byte[0]);
		} else if (opcode == MOVE_CLICK || opcode == MOVE_MINIMAP) {
			// The tile asked for, kept inside the area, then whether the run key is held.
			int targetX = Math.max(baseX, Math.min(baseX + AREA_SIZE - 1, (payload[0] & 0xff) << 8 | payload[1] & 0xff));
			int targetY = Math.max(baseY, Math.min(baseY + AREA_SIZE - 1, (payload[2] & 0xff) << 8 | payload[3] & 0xff));
			runKey = payload[4] == 1;
			// A walk ends facing an NPC the player used an option on.
			face(65535);
			route.clear();
			route.addAll(route(targetX, targetY));
			System.out.println(name + (runKey ? " runs to " : " walks to ") + targetX + "," + targetY + " in " + route.size() + " steps"
					+ (opcode == MOVE_MINIMAP ? " (minimap)" : ""));
		} else if (opcode == PUBLIC_CHAT) {
			// Colour and effect, then the coded text, which goes back as it came.
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			line.write(PUBLIC);
			line.write(name.getBytes(LoginService.CP1252));
			line.write(0);
			line.write(payload, 2, payload.length - 2);
			send(CHAT_MESSAGE, -1, line.toByteArray());
			System.out.println(name + " says something");
		} else if (opcode >= NPC_OPTION && opcode < NPC_OPTION + 6) {
			// The run flag, then the NPC's index (little-endian).
			int npc = (payload[2] & 0xff) << 8 | payload[1] & 0xff;
			System.out.println(name + " uses option " + (opcode - NPC_OPTION + 1) + " on NPC " + npc);
			face(npc);
			// The NPC answers with a projectile at the player.
			shoot(npcX - baseX, npcY - baseY);
		} else if (opcode >= LOC_OPTION && opcode < LOC_OPTION + 6) {
			System.out.println(name + " uses option " + (opcode - LOC_OPTION + 1) + " on a loc");
			// The loc's world tile (y, then x after the run flag; shorts whose low byte is sent plus
			// 128): the loc sounds the effect from it.
			int locY = (payload[4] & 0xff) << 8 | payload[5] - 128 & 0xff;
			int locX = (payload[7] & 0xff) << 8 | payload[8] - 128 & 0xff;
			playSound(locX - baseX, locY - baseY, SoundData.SOUND_EFFECT);
		} else if (opcode == STRING_COMMAND) {
			String command = new String(payload, 0, payload.length - 1, LoginService.CP1252);
			System.out.println(name + " sends \"" + command + "\"");
			cameraOn = command.equals(CAMERA_ON) || cameraOn && !command.equals(CAMERA_OFF);
			if (command.equals(CAMERA_OFF)) {
				send(CAMERA_ANGLE, 4, new byte[] {FORCED_PITCH >> 11, (byte) (FORCED_PITCH >> 3), FORCED_YAW >> 11, (byte) (FORCED_YAW >> 3)});
				System.out.println(name + ": camera angle pitch " + FORCED_PITCH + ", yaw " + FORCED_YAW);
			}
			if (cameraOn) {
				sendCamera();
			}
		} else if (opcode == ADD_IGNORE) {
			// The name (ended by a 0), then the flag; the client writes the packet's size before them.
			System.out.println(name + " asks to ignore " + new String(payload, 0, payload.length - 2, LoginService.CP1252));
		} else if (opcode >= ITEM_OPTION && opcode < ITEM_OPTION + 6) {
			// The item's world tile (y, the run flag, the type, then x with 128 added to its low byte).
			int itemY = (payload[0] & 0xff) << 8 | payload[1] & 0xff;
			int type = (payload[3] & 0xff) << 8 | payload[4] & 0xff;
			int itemX = (payload[5] & 0xff) << 8 | payload[6] - 128 & 0xff;
			System.out.println(name + " uses option " + (opcode - ITEM_OPTION + 1) + " on item " + type + " at " + itemX + "," + itemY);
			// The type's own options (not the sixth, examine) take the item off the ground.
			if (opcode < ITEM_OPTION + 5) {
				removeItem(itemX - baseX, itemY - baseY, type);
			}
		} else if (opcode == SESSION) {
			// The display mode, two counters and the anti-aliasing setting.
			DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(payload));
			System.out.println(name + ": session starts (display mode " + in.readInt() + ", " + in.readUnsignedShort() + ", "
					+ in.readUnsignedShort() + ", anti-aliasing " + in.readInt() + ")");
		} else if (opcode == BUTTON) {
			// The component's id, its child index and the option (1 for the first).
			DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(payload));
			int component = in.readInt();
			int child = in.readShort();
			System.out.println(name + " uses option " + in.readUnsignedByte() + " on component " + (component >> 16) + ":"
					+ (component & 0xffff) + " child " + child);
		} else if (opcode == REFLECTION_ANSWER) {
			readAnswers(payload);
		} else if (opcode == CLOSE) {
			send(LOGOUT, 0, new byte[0]);
			running = false;
			System.out.println(name + " logs out");
		}
	}

	/** Each tick, a walking player takes one step towards its target. */
	void tick() {
		try {
			while (running) {
				Thread.sleep(TICK);
				synchronized (this) {
					if (running && !route.isEmpty()) {
						step();
					}
					if (running && ++ticks % NPC_PACE == 0) {
						stepNpc();
					}
					if (running && cameraOn) {
						cameraStep++;
						sendCamera();
					}
				}
			}
		} catch (InterruptedException | IOException e) {
			running = false;
		}
	}

	/** Whether a loc stands on the world tile (x, y): the locs are one tile and solid. */
	static boolean blocked(int x, int y) {
		for (int[] loc : LOCS) {
			if (x == START_X + loc[1] && y == START_Y + loc[2]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The route from the player's tile to the world tile (x, y), breadth first over the area in the
	 * eight walk directions; a diagonal step needs both tiles beside it free. When the tile can't
	 * be reached (a loc stands on it) the route ends on the reachable tile nearest to it.
	 */
	ArrayDeque<int[]> route(int x, int y) {
		int[][] from = new int[AREA_SIZE][AREA_SIZE];
		for (int[] column : from) {
			Arrays.fill(column, -1);
		}
		int[] queue = new int[AREA_SIZE * AREA_SIZE];
		int head = 0;
		int tail = 0;
		int start = (this.x - baseX) * AREA_SIZE + this.y - baseY;
		from[this.x - baseX][this.y - baseY] = start;
		queue[tail++] = start;
		int best = start;
		while (head < tail) {
			int tile = queue[head++];
			int tileX = tile / AREA_SIZE;
			int tileY = tile % AREA_SIZE;
			if (distance(tileX + baseX, tileY + baseY, x, y) < distance(best / AREA_SIZE + baseX, best % AREA_SIZE + baseY, x, y)) {
				best = tile;
			}
			for (int direction = 0; direction < 8; direction++) {
				int nextX = tileX + WALK_X[direction];
				int nextY = tileY + WALK_Y[direction];
				if (nextX < 0 || nextY < 0 || nextX >= AREA_SIZE || nextY >= AREA_SIZE || from[nextX][nextY] != -1
						|| blocked(nextX + baseX, nextY + baseY) || blocked(nextX + baseX, tileY + baseY)
						|| blocked(tileX + baseX, nextY + baseY)) {
					continue;
				}
				from[nextX][nextY] = tile;
				queue[tail++] = nextX * AREA_SIZE + nextY;
			}
		}
		ArrayDeque<int[]> steps = new ArrayDeque<>();
		for (int tile = best; tile != start; tile = from[tile / AREA_SIZE][tile % AREA_SIZE]) {
			steps.addFirst(new int[] {tile / AREA_SIZE + baseX, tile % AREA_SIZE + baseY});
		}
		return steps;
	}

	/** The squared distance between two tiles. */
	static int distance(int x, int y, int toX, int toY) {
		return (x - toX) * (x - toX) + (y - toY) * (y - toY);
	}

	/** The index of the step (dx, dy) in the direction tables stepX/stepY, or -1. */
	static int direction(int[] stepX, int[] stepY, int dx, int dy) {
		for (int direction = 0; direction < stepX.length; direction++) {
			if (stepX[direction] == dx && stepY[direction] == dy) {
				return direction;
			}
		}
		return -1;
	}

	/**
	 * One tick of the walk (PLAYER_INFO): the local player takes the next tile of its route, or the
	 * next two when running and they end two tiles away (a run direction), and no other player has
	 * news.
	 */
	void step() throws IOException {
		int[] next = route.poll();
		int dx = next[0] - x;
		int dy = next[1] - y;
		int[] after = route.peek();
		int runDirection = runKey && after != null ? direction(RUN_X, RUN_Y, after[0] - x, after[1] - y) : -1;
		Bits bits = new Bits();
		bits.add(1, 1);
		if (runDirection != -1) {
			route.poll();
			x = after[0];
			y = after[1];
			bits.add(2, 2);
			bits.add(4, runDirection);
		} else {
			x = next[0];
			y = next[1];
			bits.add(2, 1);
			bits.add(3, direction(WALK_X, WALK_Y, dx, dy));
		}
		bits.add(1, 0);
		for (int other = 1; other < 2048; other++) {
			if (other != LoginService.PLAYER_INDEX) {
				bits.add(1, 0);
			}
		}
		send(PLAYER_INFO, -2, bits.bytes());
	}

	/**
	 * The local player faces actor (an NPC index; 65535 for none), if it faces another: PLAYER_INFO
	 * where it stays and has an update block with the faced actor.
	 */
	void face(int actor) throws IOException {
		if (actor == facing) {
			return;
		}
		facing = actor;
		sendLocalBlock(FACE_ACTOR, new byte[] {(byte) (actor >> 8), (byte) actor});
	}

	/** PLAYER_INFO where the local player stays and has one update block: its kind, then data. */
	void sendLocalBlock(int kind, byte[] data) throws IOException {
		Bits bits = new Bits();
		bits.add(1, 1);
		bits.add(2, 0);
		bits.add(1, 1);
		for (int other = 1; other < 2048; other++) {
			if (other != LoginService.PLAYER_INDEX) {
				bits.add(1, 0);
			}
		}
		ByteArrayOutputStream info = new ByteArrayOutputStream();
		info.write(bits.bytes());
		info.write(kind);
		info.write(data);
		send(PLAYER_INFO, -2, info.toByteArray());
	}

	/**
	 * One step of the NPC's beat (NPC_INFO, as ArrayUtil.processPlayerUpdates reads it): its new
	 * tile relative to the player's, which the client walks it to. Left out while it is further
	 * from the player than the update can say (-16 to 15 tiles).
	 */
	void stepNpc() throws IOException {
		npcX += npcStep < NPC_BEAT ? 1 : -1;
		npcStep = (npcStep + 1) % (2 * NPC_BEAT);
		int dx = npcX - x;
		int dy = npcY - y;
		if (dx < -16 || dx > 15 || dy < -16 || dy > 15) {
			return;
		}
		Bits bits = new Bits();
		bits.add(15, NPC_INDEX);
		bits.add(1, 0);
		bits.add(5, dx & 31);
		bits.add(1, 0);
		bits.add(2, 0);
		bits.add(15, NPC_TYPE);
		bits.add(3, 0);
		bits.add(5, dy & 31);
		bits.add(15, 32767);
		send(NPC_INFO, -2, bits.bytes());
	}

	/**
	 * The scripted camera's record (Utils.readUpdate): flags 0x60, then the look mode's rotation
	 * (bit 5: RotationTrack, a quaternion x, y, z, w) and the position mode's target (bit 6:
	 * PositionTracker, x, y, z), floats in world units with y up. The eye stands CAMERA_RADIUS
	 * from the player, CAMERA_STEPS steps to a turn, and looks at it: the client looks along
	 * (0, 0, 1) turned by the inverse of the rotation, y negated, so the rotation is the inverse of
	 * the shortest turn from (0, 0, 1) to that way.
	 */
	void sendCamera() throws IOException {
		double angle = 2.0 * Math.PI * cameraStep / CAMERA_STEPS;
		double eyeX = (x << 9) + 256 + CAMERA_RADIUS * Math.sin(angle);
		double eyeZ = (y << 9) + 256 - CAMERA_RADIUS * Math.cos(angle);
		double lookX = (x << 9) + 256 - eyeX;
		double lookY = CAMERA_HEIGHT;
		double lookZ = (y << 9) + 256 - eyeZ;
		double length = Math.sqrt(lookX * lookX + lookY * lookY + lookZ * lookZ);
		double[] rotation = {lookY / length, -lookX / length, 0.0, 1.0 + lookZ / length};
		double norm = Math.sqrt(rotation[0] * rotation[0] + rotation[1] * rotation[1] + rotation[3] * rotation[3]);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.io.DataOutputStream record = new java.io.DataOutputStream(bytes);
		record.writeByte(0x60);
		for (double part : rotation) {
			record.writeFloat((float) (part / norm));
		}
		record.writeFloat((float) eyeX);
		record.writeFloat(CAMERA_HEIGHT);
		record.writeFloat((float) eyeZ);
		send(CAMERA_UPDATE, -1, bytes.toByteArray());
	}

	/** Writes one packet: the opcode with the cipher, the size for a variable packet, the payload. */
	synchronized void send(int opcode, int size, byte[] payload) throws IOException {
		out.write(opcode + outCipher.next());
		if (size == -1) {
			out.write(payload.length);
		} else if (size == -2) {
			out.write(payload.length >> 8);
			out.write(payload.length);
		}
		out.write(payload);
		out.flush();
	}

	/** Bit-packed values, most significant bit first, as ByteStream.readBits reads them. */
	static final class Bits {
		byte[] data = new byte[16];
		int position;

		void add(int count, int value) {
			for (int bit = count - 1; bit >= 0; bit--) {
				if (position >> 3 == data.length) {
					data = Arrays.copyOf(data, data.length * 2);
				}
				if ((value >> bit & 1) != 0) {
					data[position >> 3] |= (byte) (128 >> (position & 7));
				}
				position++;
			}
		}

		/** The bytes written, the last one filled up with zero bits. */
		byte[] bytes() {
			return Arrays.copyOf(data, position + 7 >> 3);
		}
	}
}
