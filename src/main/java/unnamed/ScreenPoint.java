package unnamed;

/**
 * A point on the screen in pixels; CanvasPool moves hit tests by it.
 */
public class ScreenPoint {

	/**
	 * Pixels added to hit-test coordinates, stored as given.
	 */
	int x;

	int y;
}
