package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The value providers of one table, by the ValueReader domain that they serve; a ValueHolder2
 * finds its target through it.
 */
public class ValueTable {

	/**
	 * One provider per domain: a second put for the same domain replaces the first.
	 */
	final Map<ValueReader, ValueProvider> map = new HashMap<>();
}
