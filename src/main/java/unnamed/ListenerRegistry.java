package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ModelHolder listeners that ModelMeta.notifyListeners walks, in the order they were added.
 */
public class ListenerRegistry {

	/**
	 * Adding order is kept; nothing here stops a listener being added twice.
	 */
	static final List<ModelHolder> listeners = new ArrayList<ModelHolder>();
}
