package unnamed;

/**
 * The state of a request of the login stage (see ClientActions): NONE while none is out, PENDING
 * once it is sent and until the reply sets the outcome.
 */
public class MenuState {

	public static final MenuState NONE = new MenuState();
	public static final MenuState PENDING = new MenuState();
}
