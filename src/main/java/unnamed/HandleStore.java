package unnamed;

/**
 * Handle definitions of one game and language, read from the config archive, with their conditions in a second archive.
 */
public class HandleStore {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	final Archive2 conditionArchive;

	HandleStore(ClientContext game, ClientConfig2 language, Archive2 archive, Archive2 conditionArchive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		this.conditionArchive = conditionArchive;
	}
}
