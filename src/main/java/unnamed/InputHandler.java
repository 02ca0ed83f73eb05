package unnamed;

/**
 * Input definitions read from the config store.
 */
public class InputHandler {

	final Archive2 store;

	InputHandler(Archive2 store) {
		this.store = store;
	}
}
