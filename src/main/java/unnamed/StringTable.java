package unnamed;

/**
 * Holds the language that texts are shown in.
 */
public class StringTable {

	/** The current language; the stores and the UI pick their texts with it. */
	public static ClientConfig2 language = ClientConfig2.English;

	/** The language whose texts stand in where another language has none. */
	public static final ClientConfig2 defaultLanguage = ClientConfig2.English;

	/** What the client knows about this computer (Labels.active); a video request gives its player the processor count as the Theora post-processing level. */
	static final SystemInfo active = Labels.active;

	/**
	 * Converts an RGB colour to its 16-bit palette index (6 hue, 3 saturation, 7 lightness bits,
	 * packed as ColourTables.computeShadeIndex does), with hue, saturation and lightness computed
	 * the way CachedFile.setRgb does. Does not call ColourTables,
	 * which StringTable must build without.
	 */
	public static int convertColour(int rgb, int unused) {
		// Divides by 256, not 255, so a channel stays below 1.0: 0xFF gives 0.996.
		double r = (rgb >> 16 & 0xFF) / 256.0D;
		double g = (rgb >> 8 & 0xFF) / 256.0D;
		double b = (rgb & 0xFF) / 256.0D;
		double min = Math.min(r, Math.min(g, b));
		double max = Math.max(r, Math.max(g, b));
		double h = 0.0D;
		double s = 0.0D;
		double l = (max + min) / 2.0D;
		// A grey, where min equals max, keeps hue and saturation at 0.
		if (min != max) {
			s = l < 0.5D ? (max - min) / (max + min) : (max - min) / (2.0D - max - min);
			if (r == max) {
				// h is negative when red is the maximum and blue exceeds green. hue & 0xFF below
				// wraps it: h -0.5 gives -21, which becomes 235.
				h = (g - b) / (max - min);
			} else if (g == max) {
				h = 2.0D + (b - r) / (max - min);
			} else {
				h = 4.0D + (r - g) / (max - min);
			}
		}
		int hue = (int) (h / 6.0D * 256.0D);
		int saturation = Math.min(255, Math.max(0, (int) (s * 256.0D)));
		int lightness = Math.min(255, Math.max(0, (int) (l * 256.0D)));
		// Very light colours lose saturation, as in computeShadeIndex.
		if (lightness > 243) {
			saturation >>= 4;
		} else if (lightness > 217) {
			saturation >>= 3;
		} else if (lightness > 192) {
			saturation >>= 2;
		} else if (lightness > 179) {
			saturation >>= 1;
		}
		// Keeps the top 6 bits of hue, 3 of saturation and 7 of lightness. Pure red 0xFF0000 gives
		// (7 << 7) + 63 = 959, and white gives 127.
		return ((hue & 0xFF) >> 2 << 10) + (saturation >> 5 << 7) + (lightness >> 1);
	}

	/** The limits of the camera's pitch, as the scripted camera's focus keeps it (ListNode.setCameraFocus). */
	static final int MIN_PITCH = 1024;
	static final int MAX_PITCH = 3072;

	/**
	 * Keeps the camera's yaw within one turn (0 to 16383) and its pitch within MIN_PITCH and
	 * MAX_PITCH after the camera update turned them.
	 */
	static void refresh(int dummy) {
		// Also wraps a negative yaw: -1 becomes 16383.
		client.cameraYaw &= 16383;
		client.cameraPitch = Math.max(MIN_PITCH, Math.min(MAX_PITCH, client.cameraPitch));
	}
}
