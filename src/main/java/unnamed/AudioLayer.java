package unnamed;

/**
 * Holds the tile writer.
 */
public class AudioLayer {

	/** Set with the options. */
	static TileWriter tileWriter;
}
