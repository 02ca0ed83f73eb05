package unnamed;

/**
 * Tile definitions read from the config store.
 */
public class TileLoader {

	final Archive2 store;

	TileLoader(Archive2 store) {
		this.store = store;
	}
}
