package unnamed;

/**
 * Utility definitions of one game and language, read from the config archive; cached says whether decoded ones are kept.
 */
public class UtilityBuffer {

	final ClientContext game;

	final ClientConfig2 language;

	final Archive2 archive;

	final boolean cached;

	UtilityBuffer(ClientContext game, ClientConfig2 language, Archive2 archive, boolean cached) {
		this.game = game;
		this.language = language;
		this.archive = archive;
		this.cached = cached;
	}
}
