/*
 * Six fixed priorities with levels 0 to 5: NONE 0, LOWER 1, LOW 2, BELOW_LOW 3, NORMAL 4 and
 * HIGHEST 5. Compare them by identity or by level. NONE is visible only within the package.
 */
package unnamed;

public class Priority
{
	public static final Priority LOWER;
	public static final Priority LOW;
	public static final Priority BELOW_LOW;
	static final Priority NONE;
	public static final Priority NORMAL;
	public static final Priority HIGHEST;
	public final int level;

	static
	{
		LOWER = new Priority(1);
		NONE = new Priority(0);
		NORMAL = new Priority(4);
		BELOW_LOW = new Priority(3);
		LOW = new Priority(2);
		HIGHEST = new Priority(5);
	}

	Priority(int level)
	{
		try {
			this.level = level;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jn.<init>(" + ')');
		}
	}
}
