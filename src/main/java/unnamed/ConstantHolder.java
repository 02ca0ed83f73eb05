/*
 * Exposes one public constant, an entry limit of eight, for other classes to read.
 */
package unnamed;

public class ConstantHolder {
	public static final int ENTRY_LIMIT = 8;

	ConstantHolder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zy.<init>(" + ')');
		}
	}
}
