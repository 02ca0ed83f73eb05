package unnamed;

/**
 * Builds dp entries from its archive.
 */
public class DpBuilder {

	final Archive2 archive;

	DpBuilder(Archive2 archive) {
		this.archive = archive;
	}
}
