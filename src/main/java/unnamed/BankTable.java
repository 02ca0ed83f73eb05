package unnamed;

import java.util.HashMap;

/**
 * The resident sound banks of Audio by bank id (ScriptEventDispatcher fills it); unlike the bank
 * cache it never evicts.
 */
public class BankTable extends HashMap<Integer, StateMachine> {

	/**
	 * Needed only for Java serialization, which HashMap supports.
	 */
	private static final long serialVersionUID = 1L;

	/** Keeps machine under id, replacing the bank held there. */
	void insert(StateMachine machine, int id) {
		// The id is the key, though it comes second in the parameters.
		put(id, machine);
	}
}
