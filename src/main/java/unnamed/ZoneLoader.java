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
}
