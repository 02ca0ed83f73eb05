package unnamed;

import java.io.File;

/**
 * Holds the main file archive and the cache folder.
 */
public class FileStore {

	/** The archive of interface sprites and loading-screen files, opened while loading. */
	static Archive2 fileConnection;

	/** The folder that holds the data cache. */
	static File cacheDir;
}
