package unnamed;

/**
 * Where the client keeps its own files: the cache folder that client.openCache chose (the
 * "cachedir" setting, by default .gamecache in the home folder), as a path.
 */
public class FileConfig {

	/** The folder's path. */
	final String path;

	/**
	 * Keeps the path as given; nothing here checks that it is non-null or exists.
	 */
	FileConfig(String path) {
		this.path = path;
	}
}
