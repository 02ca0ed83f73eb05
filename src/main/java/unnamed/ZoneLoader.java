package unnamed;

/**
 * Zone definitions of one game and language, read from the config archive.
 */
public class ZoneLoader {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	ZoneLoader(ClientContext game, ClientConfig2 language, Archive2 archive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
	}

	/** Decoded entries by id. */
	final HashCache cache = new HashCache(64);

	/** Drops every cached entry. */
	void clear(int dummy) {
		cache.clear(-700812856);
	}
}
