package unnamed;

/**
 * Answers queries from its archive, caching what it read.
 */
public class QueryCache {

	/**
	 * The archive the queries are answered from, fixed for the cache's life.
	 */
	final Archive2 archive;

	QueryCache(Archive2 archive) {
		this.archive = archive;
	}
}
