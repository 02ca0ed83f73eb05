package unnamed;

/**
 * The interface definitions of one game and language, read from the config archive.
 */
public class InterfaceDefinitions {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	InterfaceDefinitions(ClientContext game, ClientConfig2 language, Archive2 archive) {
		this.game = game;
		this.language = language;
		this.archive = archive;
	}
}
