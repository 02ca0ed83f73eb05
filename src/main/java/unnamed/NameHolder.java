/*
 * Holds a named entry: two strings, several ints and longs, and three flags, all set in the
 * constructor. Only index and fallbackName can change later. Each numeric field is stored
 * multiplied by a fixed constant, and the getters multiply by a second constant to get their
 * results, so code that reads a field directly sees the stored product rather than the constructor
 * argument.
 */
package unnamed;

public class NameHolder extends LinkNode {

    final String title;
    final int width;
    final long timestamp;
    int index;
    final int count;
    final int depth;
    final long sequence;
    final int height;
    String fallbackName;
    final boolean hidden;
    final String name;
    final boolean locked;
    final boolean interactive;

    /**
     * The pairings cross over: description goes to title, displayName to name, isPrivate to
     * locked, isTemporary to interactive and isLocked to hidden. The Integer and Long wrappers are
     * auto-unboxed before each multiply, and the multiply wraps on overflow.
     */
    NameHolder(String displayName, String description, int rank, int page, int totalItems, long sequence,
               int viewHeight, int viewDepth, boolean isPrivate, boolean isTemporary, long timestamp, boolean isLocked) {
        try {
            this.title = description;
            this.name = displayName;
            this.width = new Integer(rank) * -1680058545;
            this.index = new Integer(page) * -1863046741;
            this.count = new Integer(totalItems) * -1016028885;
            this.sequence = new Long(sequence) * -8156339118867019211L;
            this.height = new Integer(viewHeight) * 1849111365;
            this.depth = new Integer(viewDepth) * -177777365;
            this.locked = isPrivate;
            this.interactive = isTemporary;
            this.timestamp = new Long(timestamp) * 2235515063318041095L;
            this.hidden = isLocked;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amp.<init>(" + ')');
        }
    }

    /**
     * Every sequence getter returns this same product; their int or short arguments are ignored.
     */
    public long getSequence() {
        return this.sequence * -218357506993850339L;
    }

    public long getSequenceOrdinal(int n) {
        try {
            return this.sequence * -218357506993850339L;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amp.m(" + ')');
        }
    }

    /**
     * Same product as getTimestamp; n is unused.
     */
    public long getTimestampValue(short n) {
        try {
            return this.timestamp * 544876251290631095L;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amp.c(" + ')');
        }
    }

    public long getSequenceKey() {
        return this.sequence * -218357506993850339L;
    }

    public long getTimestamp() {
        return this.timestamp * 544876251290631095L;
    }

    public long getSequenceCode() {
        return this.sequence * -218357506993850339L;
    }

    /** The key of the entry's target (its decoded sequence): the id of the player, NPC or object. */
    public long getKey(int dummy) {
        return this.sequence * -218357506993850339L;
    }
}
