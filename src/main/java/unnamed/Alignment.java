/*
 * Four fixed Alignment instances carry int values 0 to 3. The constructor is package-private, so
 * code outside the package cannot make other values.
 */
package unnamed;

public class Alignment
{
	public static final Alignment START;
	public static final Alignment CENTER;
	public static final Alignment END;
	public static final Alignment STRETCH;
	public final int value;

	static
	{
		STRETCH = new Alignment(2);
		START = new Alignment(0);
		CENTER = new Alignment(1);
		END = new Alignment(3);
	}

	Alignment(int value)
	{
		try {
			this.value = value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ju.<init>(" + ')');
		}
	}
}
