package unnamed;

import java.util.Map;

/**
 * Holds the value providers by their domain (a map as ValueProvider.toKeyedMap builds it), where
 * ConfigLoader looks components up.
 */
public class ItemRegistry {

	static Map itemsByKey;
}
