/*
 * Declares four boolean tests that an implementation runs against an access mode, an array of
 * stream readers, an index and shared state; the fourth also takes an int.
 */
package unnamed;

public interface LocCondition {

	public boolean matchesAt(AccessMode mode, StreamReader[] readers, int index, SharedState state);

	public boolean matchesNear(AccessMode mode, StreamReader[] readers, int index, SharedState state);

	public boolean matchesAny(AccessMode mode, StreamReader[] readers, int index, SharedState state);

	public boolean matchesWithLimit(AccessMode mode, StreamReader[] readers, int index, SharedState state, int dummy);
}
