package server;

import java.io.IOException;

/**
 * The login screen's interface, in the interface archive (ArchiveId.sharedCache, one group per
 * interface, one file per component, as Actor.decode reads them). The defaults' Options file
 * names it (opcode 5), so the client makes it the root interface at the login screen (game state
 * 17). It is a layer over the canvas with a background, a panel, the panel's texts, the name
 * and password fields and the "Log in" button; the art is plain colour, which is all the
 * stand-in has.
 * <p>
 * Logging in is scripted, as the client runs it (ComponentInput): a click on a field runs
 * CLICK_SCRIPT, which gives the field the focus (the text of the hidden FOCUS component); each key
 * runs the fields' KEY_SCRIPT, which appends a typed character to the focused field's hidden value
 * and to what the field shows (the character, or '*' for the password); the button's option runs
 * LOGIN_SCRIPT, which starts the game login with the two values. The scripts are in the script
 * archive (ArchiveId.store), one group each, in the format that ScriptLoader reads.
 * <p>
 * The panel's top line is the status line: the screen's hover hook (run each frame while the
 * mouse is over the screen) runs STATUS_SCRIPT, which shows the game login's reply
 * (GameState2.viewY, pushed by LOGIN_REPLY) as the stand-in's text for a refused name or
 * password (3, also for an empty field), no connection (-4), no reply (-5) and a login in
 * progress (-3), and leaves the line as it is for any other code.
 */
public class LoginScreen {

	/** The interface archive (WidgetArchives.widgetArchive). */
	static final int ARCHIVE = 8;

	/** The login screen's interface id (its group). */
	static final int INTERFACE = 1;

	/** Component types (InterfaceRenderer): a layer, a filled rectangle and a text. */
	static final int LAYER = 0;

	static final int RECTANGLE = 3;

	static final int TEXT = 4;

	/** Layout modes (WidgetUtil.layoutWidget): from the parent's top left, or centred in it. */
	static final int ABSOLUTE = 0;

	static final int CENTRED = 1;

	/** The size of the canvas in the fixed window mode (client.FIXED_WIDTH, FIXED_HEIGHT). */
	static final int WIDTH = 765;

	static final int HEIGHT = 503;

	/** Adds the interface and names it in the Options file of the defaults archive. */
	static void fill(CacheBuilder cache) throws IOException {
		int file = 0;
		cache.put(ARCHIVE, INTERFACE, file++, component(LAYER, -1, 0, 0, WIDTH, HEIGHT, ABSOLUTE, false, "login", "", 0, null,
				null, null, null, null, hook(STATUS_SCRIPT, id(STATUS), "Invalid username or password.",
						"Could not connect to the server.", "No reply from the server.", "Logging in...")));
		cache.put(ARCHIVE, INTERFACE, file++, component(RECTANGLE, 0, 0, 0, WIDTH, HEIGHT, ABSOLUTE, "background", "", 0x1b1410));
		cache.put(ARCHIVE, INTERFACE, file++, component(RECTANGLE, 0, 0, 0, 320, 170, CENTRED, "panel", "", 0x4a3f31));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, 0, -60, 300, 16, CENTRED, "status",
				"Welcome to the stand-in world", 0xffff00));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, -60, -20, 120, 16, CENTRED, "username", "Username:", 0xffffff));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, -60, 5, 120, 16, CENTRED, "password", "Password:", 0xffffff));
		cache.put(ARCHIVE, INTERFACE, file++, component(RECTANGLE, 0, 0, 50, 140, 30, CENTRED, false, "button", "", 0x6e5a3c,
				new String[] {"Log in"}, null, null, hook(LOGIN_SCRIPT, id(NAME_VALUE), id(PASSWORD_VALUE))));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, 0, 50, 140, 30, CENTRED, "button text", "Log in", 0xffffff));
		field(cache, file, "name", -20, -1);
		field(cache, file + 2, "password", 5, '*');
		cache.put(ARCHIVE, INTERFACE, FOCUS, component(TEXT, 0, 0, 0, 0, 0, ABSOLUTE, true, "focus", "name", 0, null,
				null, null, null));
		cache.put(ARCHIVE, INTERFACE, NAME_VALUE, component(TEXT, 0, 0, 0, 0, 0, ABSOLUTE, true, "name value", "", 0,
				null, null, null, null));
		cache.put(ARCHIVE, INTERFACE, PASSWORD_VALUE, component(TEXT, 0, 0, 0, 0, 0, ABSOLUTE, true, "password value", "", 0,
				null, null, null, null));
		// "Create account" opens the account-creation form (AccountForm) with the name typed here.
		cache.put(ARCHIVE, INTERFACE, PASSWORD_VALUE + 1, component(RECTANGLE, 0, 0, 105, 140, 24, CENTRED, false,
				"create", "", 0x6e5a3c, new String[] {"Create account"}, null, null, hook(AccountForm.OPEN_SCRIPT, id(NAME_VALUE))));
		cache.put(ARCHIVE, INTERFACE, PASSWORD_VALUE + 2, component(TEXT, 0, 0, 105, 140, 24, CENTRED, "create text",
				"Create account", 0xffffff));
		AccountForm.fill(cache);
		// A click on a field focuses it with the sound effect: sound, once, no delay, full volume.
		cache.put(SCRIPTS, CLICK_SCRIPT, 0, script(1, 1, 1, 1,
				STRING_LOCAL, 0, INT_LOCAL, 0, SET_TEXT, 0,
				INT, SoundData.SOUND_EFFECT, INT, 1, INT, 0, INT, 255, SoundData.PLAY_SOUND, 0, RETURN, 0));
		cache.put(SCRIPTS, KEY_SCRIPT, 0, script(7, 6, 1, 1,
				INT_LOCAL, 0, GET_TEXT, 0, STRING_LOCAL, 0, COMPARE_STRINGS, 0, BRANCH_IF_ZERO, 1, RETURN, 0,
				INT_LOCAL, 5, IS_PRINTABLE, 0, BRANCH_IF_ZERO, 19,
				INT_LOCAL, 5, POP_INT_LOCAL, 6, INT_LOCAL, 3, INT, 0, BRANCH_IF_LESS, 2, INT_LOCAL, 3, POP_INT_LOCAL, 6,
				INT_LOCAL, 1, GET_TEXT, 0, INT_LOCAL, 5, APPEND_CHAR, 0, INT_LOCAL, 1, SET_TEXT, 0,
				INT_LOCAL, 2, GET_TEXT, 0, INT_LOCAL, 6, APPEND_CHAR, 0, INT_LOCAL, 2, SET_TEXT, 0, RETURN, 0));
		// "Log in" starts the music track at full volume, then the login.
		cache.put(SCRIPTS, LOGIN_SCRIPT, 0, script(2, 2, 0, 0,
				INT, SoundData.MUSIC, INT, 255, SoundData.PLAY_MUSIC, 0,
				INT_LOCAL, 0, GET_TEXT, 0, INT_LOCAL, 1, GET_TEXT, 0, LOGIN, 0, RETURN, 0));
		// The status line: the reply code (int 1) picks the text (strings 0 to 3) for the line (int 0).
		cache.put(SCRIPTS, STATUS_SCRIPT, 0, script(2, 1, 4, 4, GameScreen.code(
				LOGIN_REPLY, 0, POP_INT_LOCAL, 1,
				INT_LOCAL, 1, INT, 3, SUBTRACT, 0, BRANCH_IF_ZERO, "refused",
				INT_LOCAL, 1, INT, -4, SUBTRACT, 0, BRANCH_IF_ZERO, "no connection",
				INT_LOCAL, 1, INT, -5, SUBTRACT, 0, BRANCH_IF_ZERO, "no reply",
				INT_LOCAL, 1, INT, -3, SUBTRACT, 0, BRANCH_IF_ZERO, "in progress",
				RETURN, 0,
				"refused", null, STRING_LOCAL, 0, JUMP, "set",
				"no connection", null, STRING_LOCAL, 1, JUMP, "set",
				"no reply", null, STRING_LOCAL, 2, JUMP, "set",
				"in progress", null, STRING_LOCAL, 3,
				"set", null, INT_LOCAL, 0, SET_TEXT, 0, RETURN, 0)));
		Defaults.options(cache, INTERFACE);
	}

	/** The status line (the panel's top line). */
	static final int STATUS = 3;

	/** The hidden components that hold the focus (the focused field's tag) and the two values. */
	static final int FOCUS = 12;

	static final int NAME_VALUE = 13;

	static final int PASSWORD_VALUE = 14;

	/** The script archive (ArchiveId.store, ComponentTree.loadDefinition) and the screen's scripts. */
	static final int SCRIPTS = 14;

	static final int CLICK_SCRIPT = 1;

	static final int KEY_SCRIPT = 2;

	static final int LOGIN_SCRIPT = 3;

	static final int STATUS_SCRIPT = 40;

	/**
	 * The instructions that the scripts use, by their opcodes in the client's table (Instruction);
	 * those marked large take a four-byte operand, the others one byte.
	 */
	static final int INT_LOCAL = 2;

	static final int STRING_LOCAL = 3;

	static final int POP_INT_LOCAL = 7;

	static final int INT = 9;

	static final int RETURN = 12;

	static final int APPEND_CHAR = 26;

	static final int GET_TEXT = 174;

	static final int COMPARE_STRINGS = 229;

	static final int BRANCH_IF_LESS = 349;

	static final int BRANCH_IF_ZERO = 377;

	static final int IS_PRINTABLE = 548;

	static final int SET_TEXT = 827;

	static final int LOGIN = 860;

	/** The game login's reply code (SceneHelper.pushFieldValue). */
	static final int LOGIN_REPLY = 505;

	/** More instructions, for the game screen's scripts (GameScreen). */
	static final int POP_STRING_LOCAL = 4;

	static final int JUMP = 6;

	static final int HISTORY_ENTRY = 87;

	static final int CONCAT_STRINGS = 139;

	static final int SUBTRACT = 203;

	static final int STRING_LENGTH = 509;

	static final int PUBLIC_CHAT = 531;

	static final int LOGOUT = 565;

	static final int HISTORY_LENGTH = 861;

	/**
	 * A var's value pushed and stored; their operand (four bytes) is the var's domain, its id in
	 * two bytes, then 0 (GameScreen.var).
	 */
	static final int VAR_LOAD = 15;

	static final int VAR_STORE = 16;

	static final java.util.Set<Integer> LARGE = java.util.Set.of(INT_LOCAL, STRING_LOCAL, POP_INT_LOCAL, INT,
			BRANCH_IF_LESS, BRANCH_IF_ZERO, POP_STRING_LOCAL, JUMP, CONCAT_STRINGS, VAR_LOAD, VAR_STORE);

	/** Event values that the client puts in a hook's arguments: the key code and the typed character. */
	static final int KEY_CODE = Integer.MIN_VALUE + 8;

	static final int KEY_CHAR = Integer.MIN_VALUE + 9;

	/**
	 * A field: a box at (65, y) from the centre with the click and key hooks, and over it the text
	 * that shows what was typed (mask, or the typed character when mask is -1); its hidden value
	 * component holds what was typed.
	 */
	static void field(CacheBuilder cache, int file, String tag, int y, int mask) throws IOException {
		int value = tag.equals("name") ? NAME_VALUE : PASSWORD_VALUE;
		cache.put(ARCHIVE, INTERFACE, file, component(RECTANGLE, 0, 65, y, 130, 18, CENTRED, false, tag + " field", "",
				0x2a2118, null, hook(CLICK_SCRIPT, tag, id(FOCUS)),
				hook(KEY_SCRIPT, id(FOCUS), id(value), id(file + 1), mask, KEY_CODE, KEY_CHAR, tag), null));
		cache.put(ARCHIVE, INTERFACE, file + 1, component(TEXT, 0, 65, y, 126, 18, CENTRED, tag + " text", "", 0xffffff));
	}

	/** The id of one of the screen's components. */
	static int id(int file) {
		return INTERFACE << 16 | file;
	}

	/** A hook: the script id, then its arguments (Integer or String). */
	static Object[] hook(Object... values) {
		return values;
	}

	/**
	 * A script as ScriptLoader reads it: an empty name, the instructions (a two-byte opcode, then
	 * the operand), then the footer: the instruction count, the int, string and long locals and
	 * arguments, no switch tables, and the footer's length.
	 */
	static byte[] script(int intLocals, int intArgs, int stringLocals, int stringArgs, int... code) throws IOException {
		return GameData.bytes(o -> {
			o.writeByte(0);
			for (int i = 0; i < code.length; i += 2) {
				o.writeShort(code[i]);
				if (LARGE.contains(code[i])) {
					o.writeInt(code[i + 1]);
				} else {
					o.writeByte(code[i + 1]);
				}
			}
			o.writeInt(code.length / 2);
			o.writeShort(intLocals);
			o.writeShort(stringLocals);
			o.writeShort(0);
			o.writeShort(intArgs);
			o.writeShort(stringArgs);
			o.writeShort(0);
			o.writeByte(0);
			o.writeShort(1);
		});
	}

	/**
	 * One component: type, parent file (65535 for none), base position and size, the two layout
	 * modes, hidden flag, name, text, colour, options, six empty hooks (listenerOps, hoverOps,
	 * optionHandler, handler, inputValue, chatHook), and the part that the type adds (Art.typePart).
	 */
	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, String name, String text,
			int colour, String... options) throws IOException {
		return component(type, parent, x, y, width, height, mode, false, name, text, colour, options, null, null, null);
	}

	/**
	 * One component as above, hidden or not, with the option hook (optionHandler) and the click
	 * and key hooks (handler, inputValue); a null hook is none.
	 */
	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, boolean hidden,
			String name, String text, int colour, String[] options, Object[] click, Object[] key, Object[] option)
			throws IOException {
		return component(type, parent, x, y, width, height, mode, hidden, name, text, colour, options, click, key, option,
				null);
	}

	/** One component as above, with the chat hook (chatHook, run when a message joins the chat history). */
	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, boolean hidden,
			String name, String text, int colour, String[] options, Object[] click, Object[] key, Object[] option,
			Object[] chat) throws IOException {
		return component(type, parent, x, y, width, height, mode, hidden, name, text, colour, options, click, key, option,
				chat, null);
	}

	/** One component as above, with the hover hook (hoverOps, run each frame while the mouse is over it). */
	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, boolean hidden,
			String name, String text, int colour, String[] options, Object[] click, Object[] key, Object[] option,
			Object[] chat, Object[] hover) throws IOException {
		String[] shown = options == null ? new String[0] : options;
		return GameData.bytes(o -> {
			o.writeByte(type);
			o.writeShort(parent == -1 ? 65535 : parent);
			o.writeShort(x);
			o.writeShort(y);
			o.writeShort(width);
			o.writeShort(height);
			o.writeByte(mode);
			o.writeByte(mode);
			o.writeByte(hidden ? 1 : 0);
			GameData.string(o, name);
			GameData.string(o, text);
			o.writeInt(colour);
			o.writeByte(shown.length);
			for (String shownOption : shown) {
				GameData.string(o, shownOption);
			}
			for (Object[] hook : new Object[][] {null, hover, option, click, key, chat}) {
				o.writeByte(hook == null ? 0 : hook.length);
				for (int i = 0; hook != null && i < hook.length; i++) {
					if (hook[i] instanceof String) {
						o.writeByte(1);
						GameData.string(o, (String) hook[i]);
					} else {
						o.writeByte(0);
						o.writeInt((Integer) hook[i]);
					}
				}
			}
			Art.typePart(o, type);
		});
	}
}
