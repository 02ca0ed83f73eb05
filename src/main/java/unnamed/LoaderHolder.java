package unnamed;

/**
 * Holds the archive loader.
 */
public class LoaderHolder {

	/** Set while loading the definitions. */
	static ArchiveLoader archiveLoader;
}
