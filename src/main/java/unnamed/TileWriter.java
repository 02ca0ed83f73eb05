package unnamed;

/**
 * Tile output definitions read from the config store.
 */
public class TileWriter {

	final Archive2 store;

	TileWriter(Archive2 store) {
		// Kept as given; nothing in this class reads it.
		this.store = store;
	}
}
