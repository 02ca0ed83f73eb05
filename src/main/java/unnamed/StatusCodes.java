/*
 * Two int status constants. The constructor throws an Error, so no instance can be made.
 */
package unnamed;

public class StatusCodes
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_ERROR = 1;

	StatusCodes() throws Throwable
	{
		throw new Error();
	}
}
