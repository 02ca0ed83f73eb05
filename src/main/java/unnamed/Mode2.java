/*
 * Four fixed Mode2 instances with values 0 to 3, created once in the static block. No equals is
 * defined, so compare them by identity.
 */
package unnamed;

public class Mode2
{
	public static final Mode2 MODE_ONE;
	public static final Mode2 MODE_ZERO;
	public static final Mode2 MODE_THREE;
	public static final Mode2 MODE_TWO;
	public final int value;

	static
	{
		MODE_TWO = new Mode2(2);
		MODE_THREE = new Mode2(3);
		MODE_ONE = new Mode2(1);
		MODE_ZERO = new Mode2(0);
	}

	Mode2(int value)
	{
		try {
			this.value = value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jy.<init>(" + ')');
		}
	}
}
