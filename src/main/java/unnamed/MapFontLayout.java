package unnamed;

/**
 * The font ids of the world map's labels: one row per label text size (0 to 2), one column per
 * zoom step (2, 3, 4, 6 and 8 or more pixels per tile), as GameState.defs and sprites hold them.
 */
public class MapFontLayout {

	final int[][] ids = new int[3][5];

	/** Each row takes the font of its text size (fonts: small, medium, large) at every zoom step. */
	MapFontLayout(int[] fonts) {
		for (int row = 0; row < ids.length; row++) {
			java.util.Arrays.fill(ids[row], fonts[row]);
		}
	}
}
