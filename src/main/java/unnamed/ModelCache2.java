package unnamed;

/**
 * Holds the settings block (Sounds) of the chat channel the player belongs to; logout and the
 * world reset drop it.
 */
public class ModelCache2 {

	/** The block, or null while the player has no channel. */
	static Sounds instance;
}
