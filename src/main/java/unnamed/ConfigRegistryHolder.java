package unnamed;

/**
 * Config definitions of one game and language that the interfaces use, read from the config archive, with their files in a second archive.
 */
public class ConfigRegistryHolder {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	final Archive2 fileArchive;

	/**
	 * All fields are final, so a holder stays tied to one game and language. Another language
	 * needs a new holder.
	 */
	ConfigRegistryHolder(ClientContext game, ClientConfig2 language, Archive2 archive, Archive2 fileArchive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		this.fileArchive = fileArchive;
	}

	/** Decoded entries by id. */
	final HashCache cache = new HashCache(64);

	/** Drops every cached entry (the sprites they hold belong to the toolkit in use). */
	void clearCached(int dummy) {
		// Cached entries are built again from the archives on their next use.
		cache.clear(-700812856);
	}
}
