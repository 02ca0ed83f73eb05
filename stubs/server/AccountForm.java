package server;

import static server.LoginScreen.ABSOLUTE;
import static server.LoginScreen.BRANCH_IF_LESS;
import static server.LoginScreen.BRANCH_IF_ZERO;
import static server.LoginScreen.CENTRED;
import static server.LoginScreen.CLICK_SCRIPT;
import static server.LoginScreen.COMPARE_STRINGS;
import static server.LoginScreen.CONCAT_STRINGS;
import static server.LoginScreen.GET_TEXT;
import static server.LoginScreen.INT;
import static server.LoginScreen.INT_LOCAL;
import static server.LoginScreen.JUMP;
import static server.LoginScreen.KEY_CHAR;
import static server.LoginScreen.KEY_CODE;
import static server.LoginScreen.KEY_SCRIPT;
import static server.LoginScreen.LAYER;
import static server.LoginScreen.POP_INT_LOCAL;
import static server.LoginScreen.POP_STRING_LOCAL;
import static server.LoginScreen.RECTANGLE;
import static server.LoginScreen.RETURN;
import static server.LoginScreen.SCRIPTS;
import static server.LoginScreen.SET_TEXT;
import static server.LoginScreen.STRING_LOCAL;
import static server.LoginScreen.SUBTRACT;
import static server.LoginScreen.TEXT;
import static server.LoginScreen.hook;
import static server.LoginScreen.script;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in server: the account-creation form (the client's game state 8). The
 * login screen's "Create account" button (OPEN_SCRIPT) arms the form with the name typed there;
 * the client then sends the form's opening packet (LoginProt.FORM), which LoginService hands
 * here. The answer is 2, then the connection carries ISAAC-framed packets: the form's interface
 * as the root interface (ROOT_INTERFACE), and one reply (the client's ServerProt.FORM_REPLY: the
 * request's opcode and a code, 2 yes, 3 no) to each request: the name check (a name that no
 * account has is free), the new account (a free name, a password and an age that is a number;
 * it joins LoginService.ACCOUNTS, so it can log in at once) and the session clear. After the
 * account is made or the session cleared, the server's logout takes the client back to the
 * login screen. The requests are enciphered with the session keys (XTEA), as LoginService's login.
 * <p>
 * The interface (INTERFACE) is built like the login screen's: a name field with a "Check name"
 * button; below it, shown once the name is free, the password, age and email fields, a "Send me
 * news" box and "Create account"; and "Back". Its layer's hover hook (STATUS_SCRIPT, which the
 * client runs each frame while the pointer is over it) shows each request's state as a line of
 * text and shows the details while the name is free.
 */
public class AccountForm {

	/** The form's interface id (its group in LoginScreen.ARCHIVE). */
	static final int INTERFACE = 4;

	/** The form's scripts (in LoginScreen.SCRIPTS). */
	static final int OPEN_SCRIPT = 60;

	static final int CHECK_SCRIPT = 61;

	static final int CREATE_SCRIPT = 62;

	static final int TOGGLE_SCRIPT = 63;

	static final int BACK_SCRIPT = 64;

	static final int STATUS_SCRIPT = 65;

	/**
	 * The instructions of the form's scripts, by their opcodes in the client's table: the name
	 * check (sendNamedPacketA) and its state, the new account (sendLoginPacket) and its state,
	 * arming the form, the session clear and its state, a number appended to a string, and a
	 * component's hidden flag read and set by its id.
	 */
	static final int CHECK_NAME = 655;

	static final int NAME_STATE = 109;

	static final int CREATE = 129;

	static final int CREATE_STATE = 419;

	static final int OPEN = 862;

	static final int CLEAR = 863;

	static final int CLEAR_STATE = 864;

	static final int CONCAT_INT = 452;

	static final int GET_HIDDEN = 342;

	static final int SET_HIDDEN = 725;

	/** The components that the scripts name: the status lines, the details layer, the tick and the values. */
	static final int NAME_STATUS = 9;

	static final int DETAILS = 10;

	static final int TICK = 21;

	static final int CREATE_STATUS = 25;

	static final int BACK_STATUS = 28;

	static final int FOCUS = 29;

	static final int NAME_VALUE = 30;

	static final int PASSWORD_VALUE = 31;

	static final int AGE_VALUE = 32;

	static final int EMAIL_VALUE = 33;

	/** The oldest age that the create script recognises in the age field. */
	static final int MAX_AGE = 150;

	/** Server packets (the client's ServerProt). */
	static final int KEEPALIVE = 0;

	static final int LOGOUT = 1;

	static final int ROOT_INTERFACE = 18;

	static final int FORM_REPLY = 22;

	/** Client packets (Definition): keepalive, the name check, the session clear, the new account, leaving the form. */
	static final int CLIENT_KEEPALIVE = 0;

	static final int NAME_PACKET = 2;

	static final int CLEAR_PACKET = 4;

	static final int LOGIN_PACKET = 5;

	static final int LEAVE_PACKET = 6;

	/** The codes of a reply. */
	static final int YES = 2;

	static final int NO = 3;

	/** Adds the form's interface and scripts. */
	static void fill(CacheBuilder cache) throws IOException {
		put(cache, 0, layer(hook(STATUS_SCRIPT, id(NAME_STATUS), id(DETAILS), id(CREATE_STATUS), id(BACK_STATUS), "",
						"Checking the name...", "The name is free.", "The name is taken.", "", "Creating the account...",
						"Account created.", "The account was not created.", "", "Closing the form...", "", "The form could not be closed.")));
		put(cache, 1, component(RECTANGLE, 0, 0, 0, LoginScreen.WIDTH, LoginScreen.HEIGHT, ABSOLUTE, "background", "", 0x1b1410));
		put(cache, 2, component(RECTANGLE, 0, 0, 0, 380, 300, CENTRED, "panel", "", 0x4a3f31));
		put(cache, 3, component(TEXT, 0, 0, -130, 300, 16, CENTRED, "title", "Create an account", 0xffff00));
		put(cache, 4, component(TEXT, 0, -135, -100, 100, 16, CENTRED, "name", "Name:", 0xffffff));
		field(cache, 5, 0, -10, -100, "name", NAME_VALUE, -1);
		put(cache, 7, component(RECTANGLE, 0, 120, -100, 100, 22, CENTRED, false, "check", "", 0x6e5a3c,
				new String[] {"Check name"}, null, null, hook(CHECK_SCRIPT, id(NAME_VALUE))));
		put(cache, 8, component(TEXT, 0, 120, -100, 100, 22, CENTRED, "check text", "Check name", 0xffffff));
		put(cache, 9, component(TEXT, 0, 0, -75, 340, 16, CENTRED, "name status", "", 0xff9040));
		put(cache, DETAILS, component(LAYER, 0, 0, 30, 380, 160, CENTRED, true, "details", "", 0, null, null, null, null));
		put(cache, 11, component(TEXT, DETAILS, -135, -60, 100, 16, CENTRED, "password", "Password:", 0xffffff));
		field(cache, 12, DETAILS, -10, -60, "password", PASSWORD_VALUE, '*');
		put(cache, 14, component(TEXT, DETAILS, -135, -35, 100, 16, CENTRED, "age", "Age:", 0xffffff));
		field(cache, 15, DETAILS, -10, -35, "age", AGE_VALUE, -1);
		put(cache, 17, component(TEXT, DETAILS, -135, -10, 100, 16, CENTRED, "email", "Email:", 0xffffff));
		field(cache, 18, DETAILS, -10, -10, "email", EMAIL_VALUE, -1);
		put(cache, 20, component(RECTANGLE, DETAILS, -100, 15, 14, 14, CENTRED, false, "news box", "", 0x2a2118, null,
				hook(TOGGLE_SCRIPT, id(TICK)), null, null));
		put(cache, TICK, component(RECTANGLE, DETAILS, -100, 15, 8, 8, CENTRED, true, "news tick", "", 0xffffff, null,
				null, null, null));
		put(cache, 22, component(TEXT, DETAILS, 0, 15, 160, 16, CENTRED, "news", "Send me news", 0xffffff));
		put(cache, 23, component(RECTANGLE, DETAILS, 0, 45, 140, 24, CENTRED, false, "create", "", 0x6e5a3c,
				new String[] {"Create account"}, null, null, hook(CREATE_SCRIPT, id(NAME_VALUE), id(PASSWORD_VALUE),
						id(AGE_VALUE), id(EMAIL_VALUE), id(TICK), "", "+")));
		put(cache, 24, component(TEXT, DETAILS, 0, 45, 140, 24, CENTRED, "create text", "Create account", 0xffffff));
		put(cache, CREATE_STATUS, component(TEXT, DETAILS, 0, 68, 340, 16, CENTRED, "create status", "", 0xff9040));
		put(cache, 26, component(RECTANGLE, 0, 140, 120, 70, 22, CENTRED, false, "back", "", 0x6e5a3c,
				new String[] {"Back"}, null, null, hook(BACK_SCRIPT)));
		put(cache, 27, component(TEXT, 0, 140, 120, 70, 22, CENTRED, "back text", "Back", 0xffffff));
		put(cache, BACK_STATUS, component(TEXT, 0, -50, 120, 200, 16, CENTRED, "back status", "", 0xff9040));
		for (int file : new int[] {FOCUS, NAME_VALUE, PASSWORD_VALUE, AGE_VALUE, EMAIL_VALUE}) {
			put(cache, file, component(TEXT, 0, 0, 0, 0, 0, ABSOLUTE, true, "value", file == FOCUS ? "name" : "", 0, null,
					null, null, null));
		}
		// "Create account" on the login screen arms the form with the name typed there.
		cache.put(SCRIPTS, OPEN_SCRIPT, 0, script(1, 1, 0, 0, INT_LOCAL, 0, GET_TEXT, 0, OPEN, 0, RETURN, 0));
		cache.put(SCRIPTS, CHECK_SCRIPT, 0, script(1, 1, 0, 0, INT_LOCAL, 0, GET_TEXT, 0, CHECK_NAME, 0, RETURN, 0));
		cache.put(SCRIPTS, BACK_SCRIPT, 0, script(0, 0, 0, 0, CLEAR, 0, RETURN, 0));
		// The box's click hook shows or hides the tick (int 0): hidden becomes 1 - hidden.
		cache.put(SCRIPTS, TOGGLE_SCRIPT, 0, script(1, 1, 0, 0,
				INT, 1, INT_LOCAL, 0, GET_HIDDEN, 0, SUBTRACT, 0, INT_LOCAL, 0, SET_HIDDEN, 0, RETURN, 0));
		// The name (int 0), password (1), age (2) and email (3) values, the tick (4), an empty
		// string and "+" (strings 0 and 1); the age is the first number 0..MAX_AGE whose text (as
		// CONCAT_INT writes it: "+25") is "+" and the age field's (no op of the client turns text
		// into a number), -1 for none; news is 1 - the tick's hidden flag.
		cache.put(SCRIPTS, CREATE_SCRIPT, 0, script(7, 5, 3, 2, GameScreen.code(
				INT, -1, POP_INT_LOCAL, 6, INT, 0, POP_INT_LOCAL, 5,
				STRING_LOCAL, 1, INT_LOCAL, 2, GET_TEXT, 0, CONCAT_STRINGS, 2, POP_STRING_LOCAL, 2,
				"loop", null,
				INT_LOCAL, 5, INT, MAX_AGE + 1, BRANCH_IF_LESS, "test", JUMP, "send",
				"test", null,
				STRING_LOCAL, 0, INT_LOCAL, 5, CONCAT_INT, 0, STRING_LOCAL, 2, COMPARE_STRINGS, 0,
				BRANCH_IF_ZERO, "found", INT_LOCAL, 5, INT, -1, SUBTRACT, 0, POP_INT_LOCAL, 5, JUMP, "loop",
				"found", null,
				INT_LOCAL, 5, POP_INT_LOCAL, 6,
				"send", null,
				INT_LOCAL, 0, GET_TEXT, 0, INT_LOCAL, 1, GET_TEXT, 0, INT_LOCAL, 3, GET_TEXT, 0,
				INT_LOCAL, 6, INT, 1, INT_LOCAL, 4, GET_HIDDEN, 0, SUBTRACT, 0, CREATE, 0, RETURN, 0)));
		// The status lines (ints 0, 2, 3) show the text of their request's state (strings 0..3,
		// 4..7, 8..11 for none, pending, yes and no); the details layer (int 1) is shown while the
		// name is free. Ints 4 and 5, string 12: scratch.
		List<Object> status = new ArrayList<>();
		status(status, NAME_STATE, 0, 0);
		status.addAll(Arrays.asList(INT, 1, POP_INT_LOCAL, 5, INT_LOCAL, 4, INT, YES, SUBTRACT, 0, BRANCH_IF_ZERO, "show",
				JUMP, "hide", "show", null, INT, 0, POP_INT_LOCAL, 5, "hide", null, INT_LOCAL, 5, INT_LOCAL, 1, SET_HIDDEN, 0));
		status(status, CREATE_STATE, 2, 4);
		status(status, CLEAR_STATE, 3, 8);
		status.addAll(Arrays.asList(RETURN, 0));
		cache.put(SCRIPTS, STATUS_SCRIPT, 0, script(6, 4, 13, 12, GameScreen.code(status.toArray())));
	}

	/**
	 * The status script's part for one request: pushes its state (push, an instruction) into int
	 * 4, picks string first + state (string first while the state is none or unknown) and sets it
	 * as the text of the component whose id is int line.
	 */
	static void status(List<Object> code, int push, int line, int first) {
		String end = "end" + line;
		code.addAll(Arrays.asList(push, 0, POP_INT_LOCAL, 4, STRING_LOCAL, first, POP_STRING_LOCAL, 12));
		for (int state = 1; state < 4; state++) {
			String set = "set" + line + state;
			String next = "next" + line + state;
			code.addAll(Arrays.asList(INT_LOCAL, 4, INT, state, SUBTRACT, 0, BRANCH_IF_ZERO, set, JUMP, next, set, null,
					STRING_LOCAL, first + state, POP_STRING_LOCAL, 12, next, null));
		}
		code.addAll(Arrays.asList(STRING_LOCAL, 12, INT_LOCAL, line, SET_TEXT, 0));
	}

	/**
	 * A text field at (x, y) from its parent's centre: a box with the login screen's click and
	 * key hooks (LoginScreen.CLICK_SCRIPT and KEY_SCRIPT, with this form's focus and value) and
	 * over it the text that shows what was typed (mask, or the character when mask is -1).
	 */
	static void field(CacheBuilder cache, int file, int parent, int x, int y, String tag, int value, int mask)
			throws IOException {
		put(cache, file, component(RECTANGLE, parent, x, y, 150, 18, CENTRED, false, tag + " field", "", 0x2a2118, null,
				hook(CLICK_SCRIPT, tag, id(FOCUS)),
				hook(KEY_SCRIPT, id(FOCUS), id(value), id(file + 1), mask, KEY_CODE, KEY_CHAR, tag), null));
		put(cache, file + 1, component(TEXT, parent, x, y, 146, 18, CENTRED, tag + " text", "", 0xffffff));
	}

	static void put(CacheBuilder cache, int file, byte[] component) {
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file, component);
	}

	/** The id of one of the form's components. */
	static int id(int file) {
		return INTERFACE << 16 | file;
	}

	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, String name,
			String text, int colour) throws IOException {
		return component(type, parent, x, y, width, height, mode, false, name, text, colour, null, null, null, null);
	}

	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, boolean hidden,
			String name, String text, int colour, String[] options, Object[] click, Object[] key, Object[] option)
			throws IOException {
		return LoginScreen.component(type, parent, x, y, width, height, mode, hidden, name, text, colour, options, click,
				key, option);
	}

	/**
	 * The form's layer over the canvas, with a hover hook (the component format's second hook,
	 * hoverOps, which LoginScreen.component leaves empty) and no other.
	 */
	static byte[] layer(Object[] hover) throws IOException {
		return GameData.bytes(o -> {
			o.writeByte(LAYER);
			o.writeShort(65535);
			o.writeInt(0);
			o.writeShort(LoginScreen.WIDTH);
			o.writeShort(LoginScreen.HEIGHT);
			o.writeByte(ABSOLUTE);
			o.writeByte(ABSOLUTE);
			o.writeByte(0);
			GameData.string(o, "form");
			GameData.string(o, "");
			o.writeInt(0);
			o.writeByte(0);
			o.writeByte(0);
			o.writeByte(hover.length);
			for (Object value : hover) {
				o.writeByte(value instanceof String ? 1 : 0);
				if (value instanceof String) {
					GameData.string(o, (String) value);
				} else {
					o.writeInt((Integer) value);
				}
			}
			for (int i = 0; i < 4; i++) {
				o.writeByte(0);
			}
			Art.typePart(o, LAYER);
		});
	}

	final OutputStream out;

	final Isaac outCipher;

	final int[] keys;

	AccountForm(OutputStream out, Isaac outCipher, int[] keys) {
		this.out = out;
		this.outCipher = outCipher;
		this.keys = keys;
	}

	/**
	 * Answers the form's opening packet, whose enciphered part (body from at) starts with the
	 * name that the client armed the form with, then serves the session until the client goes.
	 */
	static void serve(byte[] body, int at, DataInputStream in, OutputStream out, int[] keys) throws IOException {
		System.out.println("form opened for \"" + LoginService.string(body, at) + "\"");
		out.write(YES);
		out.flush();
		int[] serverKeys = new int[4];
		for (int i = 0; i < 4; i++) {
			serverKeys[i] = keys[i] + 50;
		}
		AccountForm form = new AccountForm(out, new Isaac(serverKeys), keys);
		form.send(ROOT_INTERFACE, 2, new byte[] {INTERFACE >> 8, INTERFACE});
		Isaac inCipher = new Isaac(keys);
		for (LoginService.Packet packet = LoginService.readPacket(in, inCipher, "form"); packet != null;
				packet = LoginService.readPacket(in, inCipher, "form")) {
			form.handle(packet.opcode(), packet.payload());
		}
	}

	/** Answers one request. */
	void handle(int opcode, byte[] payload) throws IOException {
		if (opcode == CLIENT_KEEPALIVE) {
			send(KEEPALIVE, 0, new byte[0]);
		} else if (opcode == NAME_PACKET) {
			LoginService.decipher(payload, 0, payload.length, keys);
			String name = LoginService.string(payload, 0);
			boolean free = !name.isEmpty() && !LoginService.ACCOUNTS.containsKey(name.toLowerCase());
			System.out.println("form: the name \"" + name + "\" is " + (free ? "free" : "taken"));
			reply(NAME_PACKET, free);
		} else if (opcode == LOGIN_PACKET) {
			LoginService.decipher(payload, 0, payload.length, keys);
			ByteBuffer buffer = ByteBuffer.wrap(payload);
			String name = next(buffer);
			String password = next(buffer);
			int age = buffer.getInt();
			boolean news = buffer.getInt() == 1;
			String email = next(buffer);
			boolean created = !name.isEmpty() && !password.isEmpty() && age >= 0
					&& LoginService.ACCOUNTS.putIfAbsent(name.toLowerCase(), password) == null;
			System.out.println("form: account \"" + name + "\" (age " + age + ", email \"" + email + "\", news "
					+ (news ? "yes" : "no") + ") " + (created ? "created" : "refused"));
			reply(LOGIN_PACKET, created);
			if (created) {
				send(LOGOUT, 0, new byte[0]);
			}
		} else if (opcode == CLEAR_PACKET) {
			System.out.println("form: session cleared");
			reply(CLEAR_PACKET, true);
			send(LOGOUT, 0, new byte[0]);
		} else if (opcode == LEAVE_PACKET) {
			System.out.println("form: the client left the form");
		}
	}

	/** The next string of a request, as LoginService.string reads it. */
	static String next(ByteBuffer buffer) {
		String text = LoginService.string(buffer.array(), buffer.position());
		buffer.position(buffer.position() + text.getBytes(LoginService.CP1252).length + 1);
		return text;
	}

	void reply(int request, boolean yes) throws IOException {
		send(FORM_REPLY, 2, new byte[] {(byte) request, (byte) (yes ? YES : NO)});
	}

	/** Writes one packet: the opcode with the cipher, then the payload (all of fixed size). */
	void send(int opcode, int size, byte[] payload) throws IOException {
		out.write(opcode + outCipher.next());
		out.write(payload, 0, size);
		out.flush();
	}
}
