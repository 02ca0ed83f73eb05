package unnamed;

/**
 * Holds the script ops store.
 */
public class Dispatcher3 {

	/** Set while loading the definitions. */
	static ScriptOps3 scriptOps;
}
