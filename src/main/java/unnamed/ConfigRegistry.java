package unnamed;

/**
 * Holds the spot-animation type store.
 */
public class ConfigRegistry {

	/** The spot-animation (graphic) types, set up with the other type stores at start. */
	public static ViewStore effects;
}
