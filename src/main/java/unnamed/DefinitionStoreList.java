package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Loc type stores kept besides the one the map area builds its scene from (ItemGroup.stores): the
 * definition stage adds a second store of its own there.
 */
public class DefinitionStoreList {

	/** The stores in the order they were added. */
	final List<DefinitionStore> stores = new ArrayList<DefinitionStore>();

	/** Adds store at the end of the list. */
	void add(DefinitionStore store, int dummy) {
		// The dummy argument is ignored. Duplicates are kept, so adding a store twice lists it
		// twice.
		stores.add(store);
	}
}
