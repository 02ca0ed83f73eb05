package unnamed;

/**
 * How far the client's start has got, as the last loading stage reports it
 * (ResourceLoader.finish).
 */
public class StartupState {

	/** Loading is complete and the client goes on to the login screen. */
	static final StartupState ready = new StartupState(1);

	/** The state's number. */
	final int id;

	/**
	 * Each state is told apart by its id; ready has 1.
	 */
	StartupState(int id) {
		this.id = id;
	}
}
