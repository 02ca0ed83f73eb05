package unnamed;

/**
 * Which font is the tertiary one.
 */
public class TertiaryFontId {

	/** The font file id. Stored encoded, as SceneLoader reads and writes it. */
	static int id;
}
