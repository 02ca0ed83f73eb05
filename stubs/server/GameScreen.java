package server;

import static server.LoginScreen.APPEND_CHAR;
import static server.LoginScreen.BRANCH_IF_LESS;
import static server.LoginScreen.BRANCH_IF_ZERO;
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
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 0, 0, width,
				top, LoginScreen.ABSOLUTE, "scene", "", 0x000000));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 0, top, width,
				CHAT_HEIGHT, LoginScreen.ABSOLUTE, false, "chat", "", 0x4a3f31, null, null, null, null,
				LoginScreen.hook(CHAT_LINES_SCRIPT, PUBLIC, id(FIRST_LINE + LINES - 1), LINES, ": ", "")));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, 8, top + 4, 400, 16,
				LoginScreen.ABSOLUTE, "status", "Welcome to the stand-in world.", 0xffff00));
		for (int line = 0; line < LINES; line++) {
			cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, 8, top + 20 + 16 * line,
					640, 16, LoginScreen.ABSOLUTE, "line " + line, "", 0xffffff));
		}
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 4, height - 24,
				648, 20, LoginScreen.ABSOLUTE, "input box", "", 0x2a2118));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.TEXT, 0, 8, height - 22, 640, 16,
				LoginScreen.ABSOLUTE, false, "input", "", 0x80ffff, null, null,
				LoginScreen.hook(CHAT_KEY_SCRIPT, id(INPUT), LoginScreen.KEY_CODE, LoginScreen.KEY_CHAR, ""), null));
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
		// The key hook: the input line (int 0), the key code (1) and the typed character (2); an
		// empty string (string 0).
		cache.put(LoginScreen.SCRIPTS, CHAT_KEY_SCRIPT, 0, LoginScreen.script(3, 3, 1, 1, code(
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
