package server;

import java.io.IOException;

/**
 * The login screen's interface, in the interface archive (ArchiveId.sharedCache, one group per
 * interface, one file per component, as Actor.decode reads them). The defaults' Options file
 * names it (opcode 5), so the client makes it the root interface at the login screen (game state
 * 17). It is a layer over the canvas with a background, a panel, the panel's texts and the
 * "Log in" button; the art is plain colour, which is all the stand-in has.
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
		cache.put(ARCHIVE, INTERFACE, file++, component(LAYER, -1, 0, 0, WIDTH, HEIGHT, ABSOLUTE, "login", "", 0));
		cache.put(ARCHIVE, INTERFACE, file++, component(RECTANGLE, 0, 0, 0, WIDTH, HEIGHT, ABSOLUTE, "background", "", 0x1b1410));
		cache.put(ARCHIVE, INTERFACE, file++, component(RECTANGLE, 0, 0, 0, 320, 170, CENTRED, "panel", "", 0x4a3f31));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, 0, -60, 300, 16, CENTRED, "title",
				"Welcome to the stand-in world", 0xffff00));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, -60, -20, 120, 16, CENTRED, "username", "Username:", 0xffffff));
		cache.put(ARCHIVE, INTERFACE, file++, component(TEXT, 0, -60, 5, 120, 16, CENTRED, "password", "Password:", 0xffffff));
		cache.put(ARCHIVE, INTERFACE, file++, component(RECTANGLE, 0, 0, 50, 140, 30, CENTRED, "button", "", 0x6e5a3c,
				"Log in"));
		cache.put(ARCHIVE, INTERFACE, file, component(TEXT, 0, 0, 50, 140, 30, CENTRED, "button text", "Log in", 0xffffff));
		Defaults.options(cache, INTERFACE);
	}

	/**
	 * One component: type, parent file (65535 for none), base position and size, the two layout
	 * modes, hidden flag, name, text, colour, options, and three empty hooks (listenerOps,
	 * hoverOps, optionHandler).
	 */
	static byte[] component(int type, int parent, int x, int y, int width, int height, int mode, String name, String text,
			int colour, String... options) throws IOException {
		return GameData.bytes(o -> {
			o.writeByte(type);
			o.writeShort(parent == -1 ? 65535 : parent);
			o.writeShort(x);
			o.writeShort(y);
			o.writeShort(width);
			o.writeShort(height);
			o.writeByte(mode);
			o.writeByte(mode);
			o.writeByte(0);
			GameData.string(o, name);
			GameData.string(o, text);
			o.writeInt(colour);
			o.writeByte(options.length);
			for (String option : options) {
				GameData.string(o, option);
			}
			for (int hook = 0; hook < 3; hook++) {
				o.writeByte(0);
			}
		});
	}
}
