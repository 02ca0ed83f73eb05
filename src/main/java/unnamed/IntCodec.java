package unnamed;

/**
 * Codec definitions of one game and language, read from the config archive.
 */
public class IntCodec {

	/** The connection archive, opened while loading. */
	static Archive2 connection;

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	IntCodec(ClientContext game, ClientConfig2 language, Archive2 archive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
	}
}
