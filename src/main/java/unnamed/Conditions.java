package unnamed;

/**
 * The conditions that loc types name, by id, made on first use and cached. A condition's id is the
 * var bit it tests.
 */
public class Conditions {

	static final Conditions definitions = new Conditions();

	final HashCache cache = new HashCache(64);

	/** The condition with the given id. */
	ConditionDef get(int id, int dummy) {
		// Lookup and store happen under one lock, so callers on two threads asking for the same id
		// get the same object.
		synchronized (cache) {
			ConditionDef condition = (ConditionDef) cache.get(id);
			if (condition == null) {
				condition = new ConditionDef(id);
				// Stored under its id, so later calls return this instance until the cache drops
				// it.
				cache.storeDefault(condition, id);
			}
			return condition;
		}
	}
}
