package unnamed;

/**
 * Index definitions of one game and language, read from the config archive, with their files in a second archive.
 */
public class IndexDefinitions {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	final Archive2 fileArchive;

	/**
	 * Stores references only; nothing is read from the archives here.
	 */
	IndexDefinitions(ClientContext game, ClientConfig2 language, Archive2 archive, Archive2 fileArchive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		this.fileArchive = fileArchive;
	}
}
