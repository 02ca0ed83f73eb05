/*
 * Five fixed directions, each with an int code: NORTH 0, EAST 1, SOUTH 2, WEST 3 and CENTER_DIR 4.
 * Instances are compared by identity and can only be made inside the package.
 */
package unnamed;

public class Direction
{
	public static final Direction NORTH;
	public static final Direction CENTER_DIR;
	public static final Direction EAST;
	public static final Direction SOUTH;
	public static final Direction WEST;
	public final int code;

	static
	{
		EAST = new Direction(1);
		NORTH = new Direction(0);
		WEST = new Direction(3);
		SOUTH = new Direction(2);
		CENTER_DIR = new Direction(4);
	}

	Direction(int code)
	{
		try {
			this.code = code;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jw.<init>(" + ')');
		}
	}
}
