package unnamed;

/**
 * View definitions of one game and language, read from the client linker archive, with their conditions in a second archive.
 */
public class ViewStore {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	final Archive2 conditionArchive;

	ViewStore(ClientContext game, ClientConfig2 language, Archive2 archive, Archive2 conditionArchive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		this.conditionArchive = conditionArchive;
	}
}
