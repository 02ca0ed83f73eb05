/*
 * Tests points against two rectangles, a main one and an alternate one, and accepts a point that
 * lies inside either. Each edge field is multiplied by its own fixed factor before comparing, so
 * the stored ints are not the edges themselves. The constructor gives every max field
 * Integer.MIN_VALUE and every min field a constant, and keeps the owner it is given.
 * isAlphanumeric is an unrelated static character test.
 */
package unnamed;

public class TwoRegionBounds extends CacheEntry2 {

	int minX;
	int maxX;
	int minY;
	int maxY;
	int altMinX;
	int altMaxX;
	int altMinY;
	int altMaxY;
	BoundsOwner owner;

	TwoRegionBounds(BoundsOwner owner) {
		try {
			this.minX = -1822152171;
			this.maxX = Integer.MIN_VALUE;
			this.minY = -1501903673;
			this.maxY = Integer.MIN_VALUE;
			this.altMinX = 1654841861;
			this.altMaxX = Integer.MIN_VALUE;
			this.altMinY = -872825857;
			this.altMaxY = Integer.MIN_VALUE;
			this.owner = owner;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afc.<init>(" + ')');
		}
	}

	/**
	 * Accepts only ASCII digits and letters; for example, '_' or 'é' returns false.
	 */
	public static boolean isAlphanumeric(char c, int dummy) {
		try {
			return c >= '0' && c <= '9' ? true : (c >= 'A' && c <= 'Z' ? true : c >= 'a' && c <= 'z');
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afc.r(" + ')');
		}
	}

	/**
	 * Checks the main rectangle first and the alternate only on a miss; all four bounds are
	 * inclusive, so a point on an edge counts as inside.
	 */
	boolean containsPoint(int x, int y, int dummy) {
		try {
			if (x >= this.minX * -163927357 && x <= 26695979 * this.maxX && y >= 223953673 * this.minY && y <= -844676725 * this.maxY) {
				return true;
			} else {
				return x >= -978492109 * this.altMinX && x <= this.altMaxX * -1687342395 && y >= this.altMinY * 1309260801 && y <= 365783903 * this.altMaxY;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afc.m(" + ')');
		}
	}

	/**
	 * Same test as containsPoint, without the exception wrapping.
	 */
	boolean containsPointSimple(int x, int y) {
		if (x >= this.minX * -163927357 && x <= 26695979 * this.maxX && y >= 223953673 * this.minY && y <= -844676725 * this.maxY) {
			return true;
		} else {
			return x >= -978492109 * this.altMinX && x <= this.altMaxX * -1687342395 && y >= this.altMinY * 1309260801 && y <= 365783903 * this.altMaxY;
		}
	}
}
