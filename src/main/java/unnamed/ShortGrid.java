/*
 * Pairs a short grid with a scale factor and supplies a helper that folds the ligatures Æ, æ, Œ, œ
 * and the letter ß to a single ASCII letter.
 */
package unnamed;

public class ShortGrid extends Node {

	double scale;

	final short[][] grid;

	ShortGrid(short[][] grid, double scale) {
		try {
			this.grid = grid;
			this.scale = scale;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agr.<init>(" + ')');
		}
	}

	/**
	 * Returns '\0' for any other character, so callers must treat zero as no replacement: 'æ'
	 * gives 'e', while 'a' gives '\0'.
	 */
	static char foldLatin(char c, byte fold) {
		try {
			if (c == 'Æ')
				return 'E';
			else if (c == 'æ')
				return 'e';
			else if ('ß' == c)
				return 's';
			else if ('Œ' == c)
				return 'E';
			else if (c == 'œ')
				return 'e';
			else
				return '\0';
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agr.k(" + ')');
		}
	}

}
