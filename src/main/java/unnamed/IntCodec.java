package unnamed;

/**
 * Codec definitions of one game and language, read from the config archive.
 */
public class IntCodec {

	/** The connection archive, opened while loading. */
	static Archive2 connection;

	/**
	 * Game, language and archive are fixed at construction, so one codec never mixes entries of
	 * two games or languages.
	 */
	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	IntCodec(ClientContext game, ClientConfig2 language, Archive2 archive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
	}

	/**
	 * A scratch buffer for a block that is then encrypted with the key pair; 518 bytes, as
	 * ClientActions.writeSessionKeys uses for its block.
	 */
	static ByteBuffer2 create(int dummy) {
		// Each call builds a new buffer, so no two blocks share one.
		return new ByteBuffer2(518);
	}

	/** Decoded entries by id. */
	final HashCache cache = new HashCache(64);

	/** Drops every cached entry. */
	void clear(byte dummy) {
		// Only the decoded entries go; the archive stays, so later lookups decode again from it.
		cache.clear(-700812856);
	}
}
