package unnamed;

/**
 * Base of a list of numbered configs of one kind: the game it is for, the config source, and the
 * number of entries.
 */
public abstract class ConfigBase {

	final ClientContext game;

	final ClientConfig2 config;

	/**
	 * The number of entries; read as id * 1149547019.
	 */
	final int id;

	ConfigBase(ClientContext game, ClientConfig2 config, int count) {
		this.game = game;
		this.config = config;
		// Kept multiplied; the multiplier in the field comment turns it back into count.
		this.id = count * -634861149;
	}
}
