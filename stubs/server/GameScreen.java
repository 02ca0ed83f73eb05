package server;

import java.io.IOException;

/**
 * The game's root interface (GameSession.ROOT), in the interface archive next to the login
 * screen's and in its component format (LoginScreen.component): a layer over the canvas, which
 * leaves the scene visible, with a line of text along its bottom edge.
 */
public class GameScreen {

	/** The interface id (its group in LoginScreen.ARCHIVE). */
	static final int INTERFACE = 2;

	/** Adds the interface. */
	static void fill(CacheBuilder cache) throws IOException {
		cache.put(LoginScreen.ARCHIVE, INTERFACE, 0, LoginScreen.component(LoginScreen.LAYER, -1, 0, 0, LoginScreen.WIDTH,
				LoginScreen.HEIGHT, LoginScreen.ABSOLUTE, "game", "", 0));
		cache.put(LoginScreen.ARCHIVE, INTERFACE, 1, LoginScreen.component(LoginScreen.TEXT, 0, 8, LoginScreen.HEIGHT - 24,
				400, 16, LoginScreen.ABSOLUTE, "status", "Welcome to the stand-in world.", 0xffff00));
	}
}
