package unnamed;

/**
 * Holds the tile loader.
 */
public class TileHolder {

	/** Set with the options. */
	static TileLoader tileLoader;
}
