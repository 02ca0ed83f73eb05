/*
 * Holds a request queue as four LinkedNodeLists, together with volatile counters and limits that
 * subclasses and connection code update. openFile, newEntry and newEntryAlt build an ArchiveFile
 * from a 64-bit key made of two ints, a type and a pinned flag. Each then pushes it onto
 * pinnedList or queuedList, first checking the matching cap and throwing RuntimeException before
 * any push when that cap is reached. The count and is-full methods sum two list counts at call
 * time rather than keeping a tally. Connection handling, pausing and list movement are left to
 * subclasses through the abstract methods, and replaceChar is a standalone static string helper.
 */
package unnamed;

/**
 * Request queue of the update server that tracks entries in four lists. Pinned and active entries share a
 * cap of 100. Queued and retired entries share a cap of 20.
 */
public abstract class StreamRequester {

    public static Archive2 archive;

    static final int PRIORITY_LEVELS = 3;
    static final int LEVEL_COUNT = 5;
    static final int BUCKET_COUNT = 5;

    static final int BUFFER_SIZE = 512;
    ByteBuffer2 scratchBuffer;
    ByteBuffer2 headerBuffer;
    ByteBuffer2 payloadBuffer;

    ArchiveFile current;

    /**
     * pinnedList and activeList are counted together, queuedList and retiredList together; the
     * constructor creates all four, so none is null afterwards.
     */
    LinkedNodeList pinnedList;
    LinkedNodeList activeList;
    LinkedNodeList retiredList;
    LinkedNodeList queuedList;

    int frameCount;
    int tick;

    long startTime;

    byte mode;

    /**
     * These fields are volatile, so a write from one thread becomes visible to other threads
     * reading them without locking.
     */
    public volatile int generation;
    public volatile int revision;
    public volatile int limitA;
    public volatile int limitB;

    /** Connections that could not be opened or failed while open; read with -1805229461. */
    public volatile int failures;
    /** Responses received in full; read with 191175519. */
    public volatile int responses;

    /**
     * The checks below compare against the literals 100 and 20, not these constants, so changing a
     * constant alone moves neither cap.
     */
    static final int MAX_ACTIVE = 100;
    static final int MAX_QUEUED = 20;

    public abstract void reset();
    public abstract void setFlag(boolean value);
    public abstract void setEnabled(boolean enabled, int dummy);
    public abstract boolean isPaused();
    public abstract void stop();
    public abstract void start();
    abstract void setBucket(int tile, int bucketType, int levels);
    public abstract boolean contains(int type);
    public abstract boolean isDone();
    public abstract void insert(Object source, boolean deep, int tile);
    public abstract void remove(Object source, boolean deep);
    public abstract void move(boolean deep, int tile);
    public abstract void clear();
    public abstract void clearTile(int tile);
    public abstract void put(Object source, boolean deep);
    public abstract void unlink(int tile);
    public abstract void flush(int tile);
    public abstract void flushAll();
    abstract void shift(int tile, int steps);
    abstract void shiftA(int tile, int steps);
    abstract void shiftB(int tile, int steps);
    abstract void shiftC(int tile, int steps);
    public abstract void push(Object data, boolean deep);
    /** Whether a connection to the update server is open. */
    public abstract boolean isConnected(int dummy);
    /** Whether the server was last told that the player is logged in. */
    public abstract boolean isLoggedIn(int dummy);

    /**
     * countTotal, countSlots and countRetired each return the same queued plus retired sum as
     * pendingCount, without the exception wrapper.
     */
    int countTotal() {
        return this.queuedList.count(-2108130795) + this.retiredList.count(-2108130795);
    }

    int countSlots() {
        return this.queuedList.count(-2108130795) + this.retiredList.count(-2108130795);
    }

    int countRetired() {
        return this.queuedList.count(-2108130795) + this.retiredList.count(-2108130795);
    }

    /**
     * Sums the queuedList and retiredList counts fresh on each call, so entries moved by
     * subclasses are reflected at once; the argument is unused.
     */
    int pendingCount(int dummy) {
        try {
            int count = 0;
            count += this.queuedList.count(-2108130795);
            count += this.retiredList.count(-2108130795);
            return count;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.j()");
        }
    }

    /**
     * Sums the pinnedList and activeList counts fresh on each call; the argument is unused.
     */
    public int activeCount(int dummy) {
        try {
            int count = 0;
            count += this.pinnedList.count(-2108130795);
            count += this.activeList.count(-2108130795);
            return count;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.l()");
        }
    }

    /**
     * isFull, isCapped and isAvailable make the same test. They are true once pinned plus active
     * reaches 100.
     */
    public boolean isFull() {
        return this.activeCount(2135287238) >= 100;
    }

    /**
     * True once queued plus retired reaches 20; isQueueFullAt and isQueueFullB make the same test,
     * and only isQueueFullAt wraps failures.
     */
    public boolean isQueueFull() {
        return this.pendingCount(153827363) >= 20;
    }

    public boolean isCapped() {
        return this.activeCount(2034512586) >= 100;
    }

    public boolean isAvailable(int dummy) {
        try {
            return this.activeCount(2127275891) >= 100;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.k()");
        }
    }

    public boolean isQueueFullAt(int dummy) {
        try {
            return this.pendingCount(146330972) >= 20;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.c()");
        }
    }

    public boolean isQueueFullB() {
        return this.pendingCount(291476326) >= 20;
    }

    /**
     * activeCountB, activeCountC and activeCountD repeat activeCount without the exception
     * wrapper.
     */
    public int activeCountB() {
        int count = 0;
        count += this.pinnedList.count(-2108130795);
        count += this.activeList.count(-2108130795);
        return count;
    }

    public int activeCountC() {
        int count = 0;
        count += this.pinnedList.count(-2108130795);
        count += this.activeList.count(-2108130795);
        return count;
    }

    public int activeCountD() {
        int count = 0;
        count += this.pinnedList.count(-2108130795);
        count += this.activeList.count(-2108130795);
        return count;
    }

    /**
     * The key is high shifted into the upper 32 bits plus low, and low is sign-extended: high 1
     * with low 5 gives 4294967301, while high 1 with low -1 gives 4294967295. The cap is checked
     * before the push, so a refused request leaves both lists unchanged. Pinned entries count
     * against pinned plus active, the others against queued plus retired. The last argument is
     * unused.
     */
    ArchiveFile openFile(int high, int low, byte type, boolean pinned, byte dummy) {
        try {
            long highBits = (long) (high) << 32;
            long lowBits = (long) (low);
            long key = highBits + lowBits;
            ArchiveFile entry = new ArchiveFile();
            entry.age = key * 7038950999658635139L;
            entry.type = type;
            entry.pinned = pinned;
            if (pinned) {
                if (!(this.activeCount(1958881907) < 100)) {
                    throw new RuntimeException();
                }
                this.pinnedList.pushBack(entry, (byte) -65);
            } else {
                if (!(this.pendingCount(1043004052) < 20)) {
                    throw new RuntimeException();
                }
                this.queuedList.pushBack(entry, (byte) 0);
            }
            return entry;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.m()");
        }
    }

    /**
     * Same as openFile, but failures are not wrapped. newEntryAlt is identical to this.
     */
    ArchiveFile newEntry(int high, int low, byte type, boolean pinned) {
        long key = ((long) high << 32) + low;
        ArchiveFile entry = new ArchiveFile();
        entry.age = 7038950999658635139L * key;
        entry.type = type;
        entry.pinned = pinned;
        if (entry.pinned) {
            if (!(this.activeCount(2115376481) < 100)) {
                throw new RuntimeException();
            }
            this.pinnedList.pushBack(entry, (byte) -75);
        } else {
            if (!(this.pendingCount(-246189740) < 20)) {
                throw new RuntimeException();
            }
            this.queuedList.pushBack(entry, (byte) -95);
        }
        return entry;
    }

    ArchiveFile newEntryAlt(int high, int low, byte type, boolean pinned) {
        long key = ((long) high << 32) + low;
        ArchiveFile entry = new ArchiveFile();
        entry.age = 7038950999658635139L * key;
        entry.type = type;
        entry.pinned = pinned;
        if (entry.pinned) {
            if (!(this.activeCount(2088170468) < 100)) {
                throw new RuntimeException();
            }
            this.pinnedList.pushBack(entry, (byte) -62);
        } else {
            if (!(this.pendingCount(-2063180138) < 20)) {
                throw new RuntimeException();
            }
            this.queuedList.pushBack(entry, (byte) -72);
        }
        return entry;
    }

    /**
     * When the replacement length is not 1, a first pass counts occurrences of target and grows
     * the capacity by that length minus 1 for each. A second pass copies the text between
     * occurrences with the replacement in between. Example: "a.b.c" with '.' and "::" gives
     * capacity 5 + 2 = 7 and the result "a::b::c". An empty replacement gives a growth of -1 and
     * removes every target.
     */
    public static String replaceChar(String source, char target, String replacement, int dummy) {
        try {
            int length = source.length();
            int replacementLength = replacement.length();
            int capacity = length;
            int growth = replacementLength - 1;
            if (0 != growth) {
                int from = 0;
                while (true) {
                    from = source.indexOf(target, from);
                    if (from < 0) {
                        break;
                    }
                    from++;
                    capacity += growth;
                }
            }
            StringBuilder builder = new StringBuilder(capacity);
            int from = 0;
            while (true) {
                int index = source.indexOf(target, from);
                if (index < 0) {
                    builder.append(source.substring(from));
                    return builder.toString();
                }
                builder.append(source.substring(from, index));
                builder.append(replacement);
                from = 1 + index;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.a()");
        }
    }

    /**
     * All four lists and the three buffers are created here, current starts as null, and limitA
     * and limitB start at fixed constants; failures and responses keep Java's default of 0.
     */
    StreamRequester() {
        try {
            this.pinnedList = new LinkedNodeList();
            this.activeList = new LinkedNodeList();
            this.queuedList = new LinkedNodeList();
            this.retiredList = new LinkedNodeList();
            this.payloadBuffer = new ByteBuffer2(6);
            this.mode = 0;
            this.generation = 0;
            this.revision = 0;
            this.limitA = -254315631;
            this.limitB = -1455410379;
            this.headerBuffer = new ByteBuffer2(5);
            this.scratchBuffer = new ByteBuffer2(5);
            this.frameCount = 0;
            this.current = null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nr.<init>()");
        }
    }

    /** The requests waiting, as {@link #pendingCount}. */
    int size() {
        return this.pendingCount(0);
    }
}
