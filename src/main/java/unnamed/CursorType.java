package unnamed;

import java.awt.Canvas;

/**
 * Holds the game canvas: the one AWT canvas that the shell creates, that every toolkit draws on
 * and that the keyboard and the mouse listen to.
 */
public final class CursorType {
	static Canvas canvas;
}
