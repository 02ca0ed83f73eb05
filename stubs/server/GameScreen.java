package server;

import java.io.IOException;

/**
 * The game's root interface (GameSession.ROOT), in the interface archive next to the login
 * screen's and in its component format (LoginScreen.component): a layer over the canvas, black
 * where the scene goes, with a chat panel along its bottom edge and a line of text in it.
 */
public class GameScreen {

	/** The interface id (its group in LoginScreen.ARCHIVE). */
	static final int INTERFACE = 2;

	/** The height of the chat panel. */
	static final int CHAT_HEIGHT = 120;

	/** Adds the interface. */
	static void fill(CacheBuilder cache) throws IOException {
		int width = LoginScreen.WIDTH;
		int height = LoginScreen.HEIGHT;
		int file = 0;
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.LAYER, -1, 0, 0, width, height,
				LoginScreen.ABSOLUTE, "game", "", 0));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 0, 0, width,
				height - CHAT_HEIGHT, LoginScreen.ABSOLUTE, "scene", "", 0x000000));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file++, LoginScreen.component(LoginScreen.RECTANGLE, 0, 0, height - CHAT_HEIGHT,
				width, CHAT_HEIGHT, LoginScreen.ABSOLUTE, "chat", "", 0x4a3f31));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, file, LoginScreen.component(LoginScreen.TEXT, 0, 8, height - 24, 400, 16,
				LoginScreen.ABSOLUTE, "status", "Welcome to the stand-in world.", 0xffff00));
	}
}
