package unnamed;

/**
 * Which font is the secondary one.
 */
public class SecondaryFontId {

	/** The font file id. Stored encoded, as SceneLoader reads and writes it. */
	static int id;
}
