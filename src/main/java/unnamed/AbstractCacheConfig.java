/*
 * Holds one fixed set of integer and boolean settings given once to the constructor and never
 * changed. Each integer is kept scaled by its own constant multiplier. Any RuntimeException thrown
 * while the fields are set is wrapped through ColourTables.wrapException with a tag naming the
 * constructor.
 */
package unnamed;

public abstract class AbstractCacheConfig {
	protected final int width;
	protected final boolean requestAtStartOfChunk;
	protected final int rank;
	protected final int limit;
	protected final int mapRegionID;
	protected final int updateCount;
	protected final boolean requestSeparately;
	protected final int tag;
	protected final int flags;

	AbstractCacheConfig(int tag, int width, int capacity, int limit, int rank,
			int depth, boolean shared, boolean dirty, int flags) {
		try {
			this.tag = tag * 145541447;
			this.width = width * -1577635315;
			// The capacity argument is capped at 65535 before scaling, so 70000 is stored as
			// 65535, and it lands in rank rather than in a field named for capacity.
			this.rank = (capacity > 65535 ? 65535 : capacity)
					* 1022101387;
			this.limit = limit * -1543752251;
			// The rank argument is capped at 255 and lands in updateCount, while depth goes to
			// mapRegionID.
			this.updateCount = (rank > 255 ? 255 : rank) * -1538153031;
			this.mapRegionID = -442938289 * depth;
			this.requestSeparately = shared;
			this.requestAtStartOfChunk = dirty;
			this.flags = -32206323 * flags;
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xc.<init>(").append(')')
					.toString());
		}
	}
}
