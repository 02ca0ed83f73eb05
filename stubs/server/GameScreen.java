package server;

import static server.LoginScreen.APPEND_CHAR;
import static server.LoginScreen.BRANCH_IF_LESS;
import static server.LoginScreen.BRANCH_IF_ZERO;
import static server.LoginScreen.COMPARE_STRINGS;
import static server.LoginScreen.CONCAT_STRINGS;
import static server.LoginScreen.GET_TEXT;
import static server.LoginScreen.HISTORY_ENTRY;
import static server.LoginScreen.HISTORY_LENGTH;
import static server.LoginScreen.INT;
import static server.LoginScreen.INT_LOCAL;
import static server.LoginScreen.IS_PRINTABLE;
import static server.LoginScreen.JUMP;
import static server.LoginScreen.LOGOUT;
import static server.LoginScreen.POP_INT_LOCAL;
import static server.LoginScreen.POP_STRING_LOCAL;
import static server.LoginScreen.PUBLIC_CHAT;
import static server.LoginScreen.RETURN;
import static server.LoginScreen.SET_TEXT;
import static server.LoginScreen.STRING_LENGTH;
import static server.LoginScreen.STRING_LOCAL;
import static server.LoginScreen.SUBTRACT;
import static server.LoginScreen.VAR_LOAD;
import static server.LoginScreen.VAR_STORE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: the game's root interface (GameSession.ROOT), in the interface
 * archive next to the login screen's and in its component format (LoginScreen.component): a
 * layer over the canvas, black where the scene goes, with a chat panel along its bottom edge and a "Logout" button in it.
 * <p>
 * The panel is scripted as the client runs it (ComponentInput, ChatPanel), in the format and
 * with the instructions of the login screen's scripts: the input line's key hook (CHAT_KEY_SCRIPT)
 * appends each typed character to the line and, on Enter, sends the line as public chat and
 * empties it; the panel's chat hook (CHAT_LINES_SCRIPT) shows the newest public chat messages of
 * the history, newest at the bottom, as "name: text"; the button's option (LOGOUT_SCRIPT) logs
 * out (the client's close packet). The "Camera" button's option (CAMERA_SCRIPT) switches the
 * client's camera to the scripted one (camera mode 4, whose view the stand-in's camera records
 * set) and back (the transition to the camera that follows the player), and tells the stand-in
 * which ("camera on", "camera off": the client's string command).
 * <p>
 * Right of the scene is an options panel of text buttons whose option hooks run
 * the client's option ops: the graphics toolkit (TOOLKIT_SCRIPT: software or OpenGL, then out of
 * safe mode), the window mode (WINDOW_SCRIPT: fixed or resizable, which also leaves full screen),
 * full screen at the first of the screen's modes (FULL_SCREEN_SCRIPT), the volume of the sound
 * effects (VOLUME_SCRIPT, which plays the effect at the new volume) and the graphics auto-setup
 * (AUTO_SETUP_SCRIPT); the panel's status line says what was asked and, for full screen and the
 * auto-setup, what came of it. Under them is an ignore entry: keys go to the chat's input line or
 * to the ignore field, whichever was clicked last (the client string var FOCUS_VAR holds which), and
 * the "Ignore" button asks to put the typed name on the ignore list (IGNORE_SCRIPT). The game
 * messages that this gives (the code's limit and checks) show in the chat panel's status line,
 * whose chat hook shows the newest game message. Under the ignore entry, "World map" shows the
 * hidden world map over the scene and chooses its area (WORLD_MAP_SCRIPT), or hides it again, and
 * "Zoom in" and "Zoom out" set its zoom (ZOOM_SCRIPT). Between the minimap and the options
 * panel, two overlapping boxes (BOXES): a click on either brings it to the front.
 */
public class GameScreen {

	/** The interface id (its group in LoginScreen.ARCHIVE). */
	static final int INTERFACE = 2;

	/** The height of the chat panel. */
	static final int CHAT_HEIGHT = 120;

	/** The chat lines (their first file) and how many there are; the input line and the logout button. */
	static final int LINES = 4;

	static final int FIRST_LINE = 4;

	static final int INPUT = FIRST_LINE + LINES + 1;

	static final int LOGOUT_BUTTON = INPUT + 1;

	/** The camera button (its text is the next file) and its script. */
	static final int CAMERA_BUTTON = LOGOUT_BUTTON + 2;

	static final int CAMERA_SCRIPT = 20;

	/**
	 * The camera ops (Instruction): 1 while the camera is in mode 4 (PUSH_SEASON_FLAG), the mode
	 * set from a popped value, 1 giving 4 and any other 3 (RESET_STATE_FROM_STACK), the transition
	 * to the layout mode (RESET_OP), and the string sent to the server (SEND_STRING).
	 */
	static final int SCRIPTED_CAMERA = 333;

	static final int SET_CAMERA_MODE = 58;

	static final int RESET_CAMERA = 542;

	static final int SEND_STRING = 361;

	/** The scripts (in LoginScreen.SCRIPTS, after the login screen's). */
	static final int CHAT_KEY_SCRIPT = 4;

	static final int CHAT_LINES_SCRIPT = 5;

	static final int LOGOUT_SCRIPT = 6;

	static final int FOCUS_SCRIPT = 41;

	static final int IGNORE_KEY_SCRIPT = 42;

	static final int IGNORE_SCRIPT = 43;

	static final int TOOLKIT_SCRIPT = 44;

	static final int WINDOW_SCRIPT = 45;

	static final int FULL_SCREEN_SCRIPT = 46;

	static final int VOLUME_SCRIPT = 47;

	static final int AUTO_SETUP_SCRIPT = 48;

	/** The options panel (right of the scene, this wide): its status line and the ignore field's text. */
	static final int OPTIONS_WIDTH = 200;

	static final int OPTIONS = CAMERA_BUTTON + 2;

	static final int OPTIONS_STATUS = OPTIONS + 2;

	static final int IGNORE_FIELD = OPTIONS + 12;

	/**
	 * The keyboard focus, the tag of the field that takes the keys: client string var 0 (in the
	 * client's var domain, 2: ValueReader.CACHE), as VAR_LOAD and VAR_STORE name it. Its type is
	 * file 0 of the config archive's group of client var types (Config2.CONFIG_3).
	 */
	static final int FOCUS_VAR = 2 << 24;

	static final int CLIENT_VARS = 13;

	/**
	 * The world map (hidden until its button shows it) and its buttons under the ignore entry; the
	 * scripts, the map's area (Defaults.DETAILS_GROUP's file 0), and the ops that choose the area
	 * (Mode3.runScriptAction) and set the zoom (ScalingView.clearSelection, with the map's zoom
	 * level: 50 is 4, 200 is 16).
	 */
	static final int WORLD_MAP = IGNORE_FIELD + 2;

	static final int WORLD_MAP_SCRIPT = 66;

	static final int ZOOM_SCRIPT = 67;

	static final int AREA = 0;

	static final int SET_AREA = 317;

	static final int SET_ZOOM = 499;

	/** The minimap (a sprite component, this wide and high) and the sprite group of its mask, after Art's. */
	static final int MINIMAP = WORLD_MAP + 4;

	static final int SPRITE = 5;

	static final int MINIMAP_SIZE = 150;

	static final int MINIMAP_MASK = Art.FONT_GROUPS[Art.FONT_GROUPS.length - 1] + 1 + Art.SPRITE_NAMES.length;

	/**
	 * Two overlapping boxes between the minimap and the options panel, roots of the interface (files BOXES on),
	 * their colours, and their click hooks' scripts: the first brings its box to the front as the
	 * current component (FIND_COMPONENT with the event's component, then CC_MOVE_TO_FRONT), the
	 * second by its id (IF_MOVE_TO_FRONT).
	 */
	static final int BOXES = MINIMAP + 1;

	static final int[] BOX_COLOURS = {0xc04040, 0x4060c0};

	static final int BOX_SCRIPT = 30;

	static final int FIND_COMPONENT = 583;

	static final int IF_MOVE_TO_FRONT = 865;

	static final int CC_MOVE_TO_FRONT = 867;

	/** The event value of a hook's argument that the client fills with the component's id. */
	static final int EVENT_COMPONENT = Integer.MIN_VALUE + 3;

	/** The message type of the game's own messages (MessageLog.addMessage) and the longest name. */
	static final int GAME = 4;

	static final int NAME_LENGTH = 12;

	/**
	 * The option ops that the panel runs, by their opcodes in the client's table: the toolkit
	 * (XpTable.executeSetOption), leaving safe mode (Display.resetClientFlags), the window mode
	 * (OnComparator.popAndApply), leaving full screen (TileManager.flashIfEnabled), the screen's
	 * mode count and size (ModelData4.pushDisplayModeCount, PingTask.pushWorldSize), full screen
	 * (ObjectDefinition.runIsDisplayed), the effects' volume (PathAnimator.selectOption), the
	 * auto-setup (ScriptOpcodes2.pushSessionState), a number as text (ResourceLoader.pushKeyState)
	 * and add-ignore (ServerRequester.opRunString).
	 */
	static final int SET_TOOLKIT = 781;

	static final int LEAVE_SAFE_MODE = 170;

	static final int SET_WINDOW_MODE = 392;

	static final int LEAVE_FULL_SCREEN = 718;

	static final int SCREEN_MODE_COUNT = 736;

	static final int SCREEN_MODE_SIZE = 433;

	static final int FULL_SCREEN = 380;

	static final int EFFECTS_VOLUME = 424;

	static final int AUTO_SETUP = 577;

	static final int NUMBER_TEXT = 488;

	static final int ADD_IGNORE = 678;

	/** The key codes of Enter (KeyMap), the longest line, and the message type of public chat. */
	static final int ENTER = 84;

	static final int MAX_LENGTH = 80;

	static final int PUBLIC = GameSession.PUBLIC;

	/** Adds the interface and its scripts. */
	static void fill(CacheBuilder cache) throws IOException {
		int width = LoginScreen.WIDTH;
		int height = LoginScreen.HEIGHT;
		int top = height - CHAT_HEIGHT;
		int file = 0;
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.LAYER, -1, 0, 0, width, height,
				LoginScreen.ABSOLUTE, "game", "", 0));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 0, 0,
				width - OPTIONS_WIDTH, top, LoginScreen.ABSOLUTE, "scene", "", 0x000000));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 0, top, width,
				CHAT_HEIGHT, LoginScreen.ABSOLUTE, false, "chat", "", 0x4a3f31, null, null, null, null,
				LoginScreen.hook(CHAT_LINES_SCRIPT, PUBLIC, id(FIRST_LINE + LINES - 1), LINES, ": ", "")));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, 8, top + 4, 400, 16,
				LoginScreen.ABSOLUTE, false, "status", "Welcome to the stand-in world.", 0xffff00, null, null, null, null,
				LoginScreen.hook(CHAT_LINES_SCRIPT, GAME, id(FIRST_LINE - 1), 1, "", "Welcome to the stand-in world.")));
		for (int line = 0; line < LINES; line++) {
			cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, 8, top + 20 + 16 * line,
					640, 16, LoginScreen.ABSOLUTE, "line " + line, "", 0xffffff));
		}
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 4, height - 24,
				648, 20, LoginScreen.ABSOLUTE, false, "input box", "", 0x2a2118, null,
				LoginScreen.hook(FOCUS_SCRIPT, "chat"), null, null));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, 8, height - 22, 640, 16,
				LoginScreen.ABSOLUTE, false, "input", "", 0x80ffff, null, null,
				LoginScreen.hook(CHAT_KEY_SCRIPT, id(INPUT), LoginScreen.KEY_CODE, LoginScreen.KEY_CHAR, "", "ignore"),
				null));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, width - 96, top + 8,
				88, 24, LoginScreen.ABSOLUTE, false, "logout", "", 0x6e5a3c, new String[] {"Logout"}, null, null,
				LoginScreen.hook(LOGOUT_SCRIPT)));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file, LoginScreen.component(LoginScreen.TEXT, 0, width - 96, top + 8, 88, 24,
				LoginScreen.ABSOLUTE, "logout text", "Logout", 0xffffff));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, CAMERA_BUTTON, LoginScreen.component(LoginScreen.RECTANGLE, 0, width - 96,
				top + 40, 88, 24, LoginScreen.ABSOLUTE, false, "camera", "", 0x6e5a3c, new String[] {"Camera"}, null, null,
				LoginScreen.hook(CAMERA_SCRIPT, GameSession.CAMERA_ON, GameSession.CAMERA_OFF)));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, CAMERA_BUTTON + 1, LoginScreen.component(LoginScreen.TEXT, 0, width - 96,
				top + 40, 88, 24, LoginScreen.ABSOLUTE, "camera text", "Camera", 0xffffff));
		options(cache, width - OPTIONS_WIDTH, top);
		// The minimap over the scene's top right corner: a sprite component whose sprite, a disc,
		// is its mask (the sprite id is the first int of the sprite part, Art.typePart).
		byte[] minimap = LoginScreen.component(SPRITE, 0, width - OPTIONS_WIDTH - MINIMAP_SIZE - 8, 8, MINIMAP_SIZE,
				MINIMAP_SIZE, LoginScreen.ABSOLUTE, "minimap", "", 0);
		java.nio.ByteBuffer.wrap(minimap).putInt(minimap.length - 10, MINIMAP_MASK);
		cache.put(LoginScreen.ARCHIVE, INTERFACE, MINIMAP, minimap);
		cache.put(Art.SPRITES, MINIMAP_MASK, 0, Art.sprites(1, MINIMAP_SIZE, MINIMAP_SIZE, 0x202020));
		for (int box = 0; box < BOX_COLOURS.length; box++) {
			cache.put(LoginScreen.ARCHIVE, INTERFACE, BOXES + box, LoginScreen.component(LoginScreen.RECTANGLE, -1, 416 + 48 * box,
					200 + 32 * box, 96, 64, LoginScreen.ABSOLUTE, false, "box " + box, "", BOX_COLOURS[box], null,
					LoginScreen.hook(BOX_SCRIPT + box, EVENT_COMPONENT), null, null));
		}
		cache.put(LoginScreen.SCRIPTS, BOX_SCRIPT, 0, LoginScreen.script(1, 1, 0, 0, code(
				INT_LOCAL, 0, INT, -1, FIND_COMPONENT, 0, BRANCH_IF_ZERO, "end", CC_MOVE_TO_FRONT, 0, "end", null, RETURN, 0)));
		cache.put(LoginScreen.SCRIPTS, BOX_SCRIPT + 1, 0, LoginScreen.script(1, 1, 0, 0, code(
				INT_LOCAL, 0, IF_MOVE_TO_FRONT, 0, RETURN, 0)));
		// The key hook: the input line (int 0), the key code (1) and the typed character (2); an
		// empty string (string 0) and the ignore field's tag (1): the line takes the keys unless the
		// focus is the ignore field.
		cache.put(LoginScreen.SCRIPTS, CHAT_KEY_SCRIPT, 0, LoginScreen.script(3, 3, 2, 2, code(
				VAR_LOAD, FOCUS_VAR, STRING_LOCAL, 1, COMPARE_STRINGS, 0, BRANCH_IF_ZERO, "end",
				INT_LOCAL, 1, INT, ENTER, SUBTRACT, 0, BRANCH_IF_ZERO, "enter",
				INT_LOCAL, 2, IS_PRINTABLE, 0, BRANCH_IF_ZERO, "end",
				INT_LOCAL, 0, GET_TEXT, 0, STRING_LENGTH, 0, INT, MAX_LENGTH, BRANCH_IF_LESS, "append", RETURN, 0,
				"append", null,
				INT_LOCAL, 0, GET_TEXT, 0, INT_LOCAL, 2, APPEND_CHAR, 0, INT_LOCAL, 0, SET_TEXT, 0, RETURN, 0,
				"enter", null,
				INT_LOCAL, 0, GET_TEXT, 0, STRING_LENGTH, 0, BRANCH_IF_ZERO, "end",
				INT_LOCAL, 0, GET_TEXT, 0, PUBLIC_CHAT, 0,
				STRING_LOCAL, 0, INT_LOCAL, 0, SET_TEXT, 0,
				"end", null,
				RETURN, 0)));
		// The chat hook: the message type (int 0), the bottom line (1), the line count (2), then
		// the count of messages (3), the line being filled (4) and a scratch int (5); the
		// separator (string 0), an empty string (1), the name (2), the text (3), a scratch string
		// (4). Line i from the bottom shows message i (ClientHelpers.pushObjectInfo pushes id,
		// world, data, name, display name, source, text, the extra value and the extra string).
		cache.put(LoginScreen.SCRIPTS, CHAT_LINES_SCRIPT, 0, LoginScreen.script(6, 3, 5, 2, code(
				INT_LOCAL, 0, HISTORY_LENGTH, 0, POP_INT_LOCAL, 3,
				INT, 0, POP_INT_LOCAL, 4,
				"loop", null,
				INT_LOCAL, 4, INT_LOCAL, 2, BRANCH_IF_LESS, "line", RETURN, 0,
				"line", null,
				INT_LOCAL, 4, INT_LOCAL, 3, BRANCH_IF_LESS, "message", STRING_LOCAL, 1, JUMP, "set",
				"message", null,
				INT_LOCAL, 0, INT_LOCAL, 4, HISTORY_ENTRY, 0,
				POP_STRING_LOCAL, 4, POP_INT_LOCAL, 5, POP_STRING_LOCAL, 3, POP_STRING_LOCAL, 4, POP_STRING_LOCAL, 4,
				POP_STRING_LOCAL, 2, POP_INT_LOCAL, 5, POP_INT_LOCAL, 5, POP_INT_LOCAL, 5,
				STRING_LOCAL, 2, STRING_LOCAL, 0, STRING_LOCAL, 3, CONCAT_STRINGS, 3,
				"set", null,
				INT_LOCAL, 1, INT_LOCAL, 4, SUBTRACT, 0, SET_TEXT, 0,
				INT_LOCAL, 4, INT, -1, SUBTRACT, 0, POP_INT_LOCAL, 4,
				JUMP, "loop")));
		// The button's option: logs out, resetting the interfaces first (0).
		cache.put(LoginScreen.SCRIPTS, LOGOUT_SCRIPT, 0, LoginScreen.script(0, 0, 0, 0, code(INT, 0, LOGOUT, 0, RETURN, 0)));
		// The camera button's option: the two commands (strings 0 and 1). While the scripted camera
		// is on, the transition back to the layout mode (RESET_CAMERA), else mode 4
		// (SET_CAMERA_MODE with 1); then the command that tells the stand-in.
		cache.put(LoginScreen.SCRIPTS, CAMERA_SCRIPT, 0, LoginScreen.script(0, 0, 2, 2, code(
				SCRIPTED_CAMERA, 0, BRANCH_IF_ZERO, "on",
				RESET_CAMERA, 0, STRING_LOCAL, 1, SEND_STRING, 0, RETURN, 0,
				"on", null,
				INT, 1, SET_CAMERA_MODE, 0, STRING_LOCAL, 0, SEND_STRING, 0, RETURN, 0)));
	}

	/**
	 * Adds the options panel from x to the right edge, height high, and the ignore entry in it
	 * (files OPTIONS on), with their scripts.
	 */
	static void options(CacheBuilder cache, int x, int height) throws IOException {
		int file = OPTIONS;
		int y = 8;
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, x, 0, OPTIONS_WIDTH,
				height, LoginScreen.ABSOLUTE, "options", "", 0x4a3f31));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, x + 8, y + 4, 176, 16,
				LoginScreen.ABSOLUTE, "options title", "Options", 0xffff00));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, x + 8, y + 22, 176, 16,
				LoginScreen.ABSOLUTE, "options status", "", 0xffffff));
		Object[][] buttons = {
				{"Software", TOOLKIT_SCRIPT, 0, id(OPTIONS_STATUS), "Toolkit: software"},
				{"OpenGL", TOOLKIT_SCRIPT, 1, id(OPTIONS_STATUS), "Toolkit: OpenGL"},
				{"Fixed window", WINDOW_SCRIPT, 1, id(OPTIONS_STATUS), "Window: fixed"},
				{"Resizable window", WINDOW_SCRIPT, 2, id(OPTIONS_STATUS), "Window: resizable"},
				{"Full screen", FULL_SCREEN_SCRIPT, id(OPTIONS_STATUS), "Full screen", "Full screen refused",
						"No full-screen mode"},
				{"Sound effects on", VOLUME_SCRIPT, 255, id(OPTIONS_STATUS), "Sound effects: on"},
				{"Sound effects off", VOLUME_SCRIPT, 0, id(OPTIONS_STATUS), "Sound effects: off"},
				{"Auto-setup", AUTO_SETUP_SCRIPT, id(OPTIONS_STATUS), "Tier ", ", toolkit "}};
		for (int i = 0; i < buttons.length; i++) {
			Object[] button = buttons[i];
			cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, x + 8, y + 42 + 18 * i,
					176, 16, LoginScreen.ABSOLUTE, false, button[0].toString(), button[0].toString(), 0x80ffff,
					new String[] {button[0].toString()}, null, null, java.util.Arrays.copyOfRange(button, 1, button.length)));
		}
		int fieldY = y + 42 + 18 * buttons.length + 4;
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, x + 8, fieldY, 112, 18,
				LoginScreen.ABSOLUTE, false, "ignore box", "", 0x2a2118, null, LoginScreen.hook(FOCUS_SCRIPT, "ignore"),
				null, null));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, x + 8, fieldY, 112, 18,
				LoginScreen.ABSOLUTE, false, "ignore field", "", 0xffffff, null, null,
				LoginScreen.hook(IGNORE_KEY_SCRIPT, id(IGNORE_FIELD), LoginScreen.KEY_CODE, LoginScreen.KEY_CHAR, "ignore"),
				null));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, x + 124, fieldY, 60, 18,
				LoginScreen.ABSOLUTE, false, "ignore button", "Ignore", 0x80ffff, new String[] {"Ignore"}, null, null,
				LoginScreen.hook(IGNORE_SCRIPT, id(IGNORE_FIELD), "")));
		// The focus's type: a string (Context's opcode 6, ValueType.STRING).
		cache.put(GameData.CONFIG, CLIENT_VARS, 0, GameData.type(o -> {
			o.writeByte(6);
			o.writeByte(2);
		}));
		worldMap(cache, x, fieldY + 24);
		// A click gives the keys to a field: the focus takes its tag (string 0).
		cache.put(LoginScreen.SCRIPTS, FOCUS_SCRIPT, 0, LoginScreen.script(0, 0, 1, 1, code(
				STRING_LOCAL, 0, VAR_STORE, FOCUS_VAR, RETURN, 0)));
		// The ignore field's key hook: the field (int 0), the key code (1) and the typed character
		// (2); the field's tag (string 0). Printable keys are appended.
		cache.put(LoginScreen.SCRIPTS, IGNORE_KEY_SCRIPT, 0, LoginScreen.script(3, 3, 1, 1, code(
				VAR_LOAD, FOCUS_VAR, STRING_LOCAL, 0, COMPARE_STRINGS, 0, BRANCH_IF_ZERO, "focused", RETURN, 0,
				"focused", null,
				INT_LOCAL, 2, IS_PRINTABLE, 0, BRANCH_IF_ZERO, "end",
				INT_LOCAL, 0, GET_TEXT, 0, STRING_LENGTH, 0, INT, NAME_LENGTH, BRANCH_IF_LESS, "append", RETURN, 0,
				"append", null,
				INT_LOCAL, 0, GET_TEXT, 0, INT_LOCAL, 2, APPEND_CHAR, 0, INT_LOCAL, 0, SET_TEXT, 0,
				"end", null,
				RETURN, 0)));
		// The "Ignore" button: asks to ignore the field's name (int 0), then empties the field.
		cache.put(LoginScreen.SCRIPTS, IGNORE_SCRIPT, 0, LoginScreen.script(1, 1, 1, 1, code(
				INT_LOCAL, 0, GET_TEXT, 0, ADD_IGNORE, 0, STRING_LOCAL, 0, INT_LOCAL, 0, SET_TEXT, 0, RETURN, 0)));
		// The toolkit (int 0): switched, then the client leaves safe mode (the preferences are
		// saved); the status line (int 1) says what was asked (string 0).
		cache.put(LoginScreen.SCRIPTS, TOOLKIT_SCRIPT, 0, LoginScreen.script(2, 2, 1, 1, code(
				INT_LOCAL, 0, SET_TOOLKIT, 0, LEAVE_SAFE_MODE, 0, STRING_LOCAL, 0, INT_LOCAL, 1, SET_TEXT, 0, RETURN, 0)));
		// The window mode (int 0) is kept in the preferences, and taken at once when leaving full screen.
		cache.put(LoginScreen.SCRIPTS, WINDOW_SCRIPT, 0, LoginScreen.script(2, 2, 1, 1, code(
				INT_LOCAL, 0, SET_WINDOW_MODE, 0, LEAVE_FULL_SCREEN, 0, STRING_LOCAL, 0, INT_LOCAL, 1, SET_TEXT, 0,
				RETURN, 0)));
		// Full screen at the size of the screen's first mode; the status line (int 0) shows the
		// outcome (strings 0 to 2: full screen, refused, no mode).
		cache.put(LoginScreen.SCRIPTS, FULL_SCREEN_SCRIPT, 0, LoginScreen.script(1, 1, 3, 3, code(
				SCREEN_MODE_COUNT, 0, BRANCH_IF_ZERO, "none",
				INT, 0, SCREEN_MODE_SIZE, 0, FULL_SCREEN, 0, BRANCH_IF_ZERO, "refused",
				STRING_LOCAL, 0, JUMP, "set",
				"refused", null, STRING_LOCAL, 1, JUMP, "set",
				"none", null, STRING_LOCAL, 2,
				"set", null, INT_LOCAL, 0, SET_TEXT, 0, RETURN, 0)));
		// The effects' volume (int 0, 0 to 255), then the effect at that volume.
		cache.put(LoginScreen.SCRIPTS, VOLUME_SCRIPT, 0, LoginScreen.script(2, 2, 1, 1, code(
				INT_LOCAL, 0, EFFECTS_VOLUME, 0,
				INT, SoundData.SOUND_EFFECT, INT, 1, INT, 0, INT, 255, SoundData.PLAY_SOUND, 0,
				STRING_LOCAL, 0, INT_LOCAL, 1, SET_TEXT, 0, RETURN, 0)));
		// The auto-setup pushes the toolkit it picked and the tier (ints 2 and 1), shown in the
		// status line (int 0) after the labels (strings 0 and 1); then the client leaves safe mode.
		cache.put(LoginScreen.SCRIPTS, AUTO_SETUP_SCRIPT, 0, LoginScreen.script(3, 1, 2, 2, code(
				AUTO_SETUP, 0, POP_INT_LOCAL, 1, POP_INT_LOCAL, 2, LEAVE_SAFE_MODE, 0,
				STRING_LOCAL, 0, INT_LOCAL, 1, NUMBER_TEXT, 0, STRING_LOCAL, 1, INT_LOCAL, 2, NUMBER_TEXT, 0,
				CONCAT_STRINGS, 4, INT_LOCAL, 0, SET_TEXT, 0, RETURN, 0)));
	}

	/**
	 * Adds the world map over the scene, hidden, and under the ignore entry at (x, y) the buttons
	 * that show and hide it ("World map": the area chosen as it shows) and zoom it.
	 */
	static void worldMap(CacheBuilder cache, int x, int y) throws IOException {
		cache.put(LoginScreen.ARCHIVE, INTERFACE, WORLD_MAP, LoginScreen.component(LoginScreen.RECTANGLE, 0, 8, 8, 392, 336,
				LoginScreen.ABSOLUTE, true, "world map", "", 0x000000, null, null, null, null));
		Object[][] buttons = {{"World map", WORLD_MAP_SCRIPT, id(WORLD_MAP), AREA}, {"Zoom in", ZOOM_SCRIPT, 200},
				{"Zoom out", ZOOM_SCRIPT, 50}};
		for (int i = 0; i < buttons.length; i++) {
			Object[] button = buttons[i];
			cache.put(LoginScreen.ARCHIVE, INTERFACE, WORLD_MAP + 1 + i, LoginScreen.component(LoginScreen.TEXT, 0, x + 8,
					y + 18 * i, 176, 16, LoginScreen.ABSOLUTE, false, button[0].toString(), button[0].toString(), 0x80ffff,
					new String[] {button[0].toString()}, null, null, java.util.Arrays.copyOfRange(button, 1, button.length)));
		}
		// The map (int 0) shown if hidden and hidden if shown, then its area (int 1) chosen.
		cache.put(LoginScreen.SCRIPTS, WORLD_MAP_SCRIPT, 0, LoginScreen.script(2, 2, 0, 0, code(
				INT, 1, INT_LOCAL, 0, AccountForm.GET_HIDDEN, 0, SUBTRACT, 0, INT_LOCAL, 0, AccountForm.SET_HIDDEN, 0,
				INT_LOCAL, 1, SET_AREA, 0, RETURN, 0)));
		// The map's zoom level (int 0).
		cache.put(LoginScreen.SCRIPTS, ZOOM_SCRIPT, 0, LoginScreen.script(1, 1, 0, 0, code(
				INT_LOCAL, 0, SET_ZOOM, 0, RETURN, 0)));
	}

	/** The id of one of the screen's components. */
	static int id(int file) {
		return INTERFACE << 16 | file;
	}

	/**
	 * Instructions for LoginScreen.script from pairs of opcode and operand, where a pair of a name
	 * and null marks a place and a name as a branch's operand jumps there (the operand is the
	 * count of instructions skipped, as the client's branches add it before the step to the next).
	 */
	static int[] code(Object... pairs) {
		Map<String, Integer> places = new HashMap<>();
		int count = 0;
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i] instanceof String) {
				places.put((String) pairs[i], count);
			} else {
				count++;
			}
		}
		List<Integer> code = new ArrayList<>();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i] instanceof String) {
				continue;
			}
			int index = code.size() / 2;
			code.add((Integer) pairs[i]);
			Object operand = pairs[i + 1];
			code.add(operand instanceof String ? places.get(operand) - index - 1 : (Integer) operand);
		}
		return code.stream().mapToInt(Integer::intValue).toArray();
	}
}
