/*
 * Holds three short arrays and one byte array, all null until package code assigns them.
 */
package unnamed;

public class BufferSet
{
	short[] shortsA;
	short[] shortsB;
	short[] shortsC;
	byte[] bytesA;

	BufferSet()
	{
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "jr.<init>(" + ')');
		}
	}
}
