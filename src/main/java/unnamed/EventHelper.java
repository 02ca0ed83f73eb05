package unnamed;

/**
 * Holds the value that ClientActions.pushConstant pushes for scripts; stored encoded, read as
 * {@code currentValue * 2096242755}.
 */
public class EventHelper {

	/**
	 * Written encoded; ClientActions.pushConstant decodes it before pushing.
	 */
	static int currentValue;
}
