/*
 * Holds an int array of ids, and its four match methods pass only when SharedState.isKeyDown
 * reports every id. Mode, readers and index are ignored by all four. Both static readers take a
 * count followed by that many ints from a ByteBuffer2 and wrap them in a new RequirementList.
 * flushPending and trimPending each hold the Monitors.cache lock for the duration of their one
 * call.
 */
package unnamed;

public class RequirementList implements LocCondition {

  final int[] requiredIds;

  @Override
  public boolean matchesAny(
      AccessMode mode, StreamReader[] readers, int index, SharedState state) {
    // All-of test that stops at the first id not down. An empty array passes, so a count of zero
    // makes a condition that always matches.
    int[] ids = this.requiredIds;
    for (int i = 0; i < ids.length; i++) {
      if (!state.isKeyDown(ids[i], -1016346882)) return false;
    }
    return true;
  }

  @Override
  public boolean matchesWithLimit(
      AccessMode mode, StreamReader[] readers, int index, SharedState state, int unused) {
    // Same all-of test as the other match methods; the only difference is that a runtime failure
    // is rethrown wrapped with a label.
    try {
      int[] ids = this.requiredIds;
      for (int i = 0; i < ids.length; i++) {
        if (!state.isKeyDown(ids[i], -1016346882)) return false;
      }
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sj.m(" + ')');
    }
    return true;
  }

  public static RequirementList readRequirements(ByteBuffer2 buffer) {
    int count = buffer.readInt((byte) 33);
    // A negative count makes the array allocation throw NegativeArraySizeException before anything
    // is read.
    int[] ids = new int[count];
    for (int index = 0; index < count; index++) ids[index] = buffer.readInt((byte) -51);
    return new RequirementList(ids);
  }

  @Override
  public boolean matchesNear(
      AccessMode mode, StreamReader[] readers, int index, SharedState state) {
    int[] ids = this.requiredIds;
    for (int i = 0; i < ids.length; i++) {
      if (!state.isKeyDown(ids[i], -1016346882)) return false;
    }
    return true;
  }

  @Override
  public boolean matchesAt(
      AccessMode mode, StreamReader[] readers, int index, SharedState state) {
    int[] ids = this.requiredIds;
    for (int i = 0; i < ids.length; i++) {
      if (!state.isKeyDown(ids[i], -1016346882)) return false;
    }
    return true;
  }

  RequirementList(int[] ids) {
    try {
      // The caller's array is stored as is, not copied, so writing to it afterwards changes what
      // this condition requires.
      this.requiredIds = ids;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sj.<init>(" + ')');
    }
  }

  public static RequirementList readRequirementList(ByteBuffer2 buffer) {
    int count = buffer.readInt((byte) 7);
    int[] ids = new int[count];
    for (int index = 0; index < count; index++) ids[index] = buffer.readInt((byte) 2);
    return new RequirementList(ids);
  }

  static void flushPending(int unused) {
    try {
      // Locking the cache object makes the flush wait for, and exclude, trimPending and any other
      // code that holds the same lock.
      synchronized (Monitors.cache) {
        Monitors.cache.flush((byte) 2);
      }
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sj.b(" + ')');
    }
  }

  /** Ages the entries of the same pending cache that flushPending empties. */
  static void trimPending(int threshold, int unused) {
    synchronized (Monitors.cache) {
      Monitors.cache.remove(threshold, unused);
    }
  }
}
