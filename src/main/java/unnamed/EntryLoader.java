/*
 * Reads a list of records from a ByteBuffer2 and later replays it onto a Sounds object. The
 * constructor calls readEntries, which stores a long key and an int revision. It then reads kind
 * bytes until a zero, builds the matching AbstractRecord subclass for each kind from 1 to 14, lets
 * that record read its own fields and appends it to entries. processEntries and runEntries check
 * key and revision against the session values of Sounds, have every entry write itself in list
 * order and then advance the session revision. The three decode methods repeat the read without
 * exception wrapping.
 */
package unnamed;

public class EntryLoader {
    /**
     * These kind constants mirror the values the read loops dispatch on, but the loops compare
     * literal numbers, so editing a constant here does not change parsing.
     */
    static final int KIND_TEN = 10;
    /**
     * Stored as the read int times 1226400003, and multiplied again by -2037837397 before the
     * session comparison.
     */
    int revision;
    /**
     * Records in the order they were read; the replay methods visit them in that same order.
     */
    NodeList entries;
    static final int KIND_ONE = 1;
    static final int KIND_TWO = 2;
    static final int KIND_THREE = 3;
    static final int KIND_FOUR = 4;
    static final int KIND_FIVE = 5;
    static final int KIND_SIX = 6;
    static final int KIND_SEVEN = 7;
    /**
     * Stored as the read long times -4837940451233160323L, and compared against the session key in
     * processEntries and runEntries.
     */
    long key;
    static final int KIND_NINE = 9;
    static final int KIND_EIGHT = 8;
    static final int KIND_ELEVEN = 11;
    static final int KIND_TWELVE = 12;
    static final int KIND_FOURTEEN = 14;
    static final int KIND_THIRTEEN = 13;

    /**
     * Throws when either the scaled key or the scaled revision differs from the session's. In that
     * case nothing is written. Since the session revision advances by a non-zero step after a
     * successful run, a second call with the same session and loader fails this check.
     */
    public void processEntries(Sounds sounds, byte flags) {
        try {
            if (sounds.sessionKey * -5861328296782815241L != key * -29815921719988779L || (1615242247
                    * sounds.sessionRevision != revision * -2037837397))
                throw new RuntimeException("");
            // Walks entries from the head; the loop ends when the list yields null.
            for (AbstractRecord entry = (AbstractRecord) entries.first(16711935);
                 null != entry;
                 entry = (AbstractRecord) entries.next(-180872629)) {
                entry.writeRecord(sounds, (byte) 4);
            }
            // Reached only after every entry has written. If writeRecord throws, the session
            // revision is left unchanged.
            sounds.sessionRevision += 1849657783;
        } catch (RuntimeException e) {
            // Any RuntimeException, including the mismatch above, is rethrown through
            // ColourTables.wrapException with this method's tag.
            throw ColourTables.wrapException(e, "iw.c(" + ')');
        }
    }

    /**
     * The list must exist before readEntries runs, because readEntries appends to it. The initial
     * revision value is overwritten once readEntries has read the header.
     */
    public EntryLoader(ByteBuffer2 buffer) {
        try {
            revision
                    = -1226400003;
            entries = new NodeList();
            readEntries(buffer, (byte) 112);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "iw.<init>(" + ')');
        }
    }

    /**
     * The stream layout is a long key, an int revision, and then a sequence of kind bytes, each
     * followed by that record's fields, ending with a zero byte. A kind outside 1 to 14 throws,
     * leaving entries holding the records read so far.
     */
    void readEntries(ByteBuffer2 buffer, byte flags) {
        try {
            key = -4837940451233160323L * buffer.readLong((short) 3909);
            revision = 1226400003
                    * buffer.readInt((byte) 55);
            // A zero kind byte ends the list, so input whose first kind byte is 0 yields an empty
            // list.
            for (int kind = buffer.readUnsignedByte((byte) -59); 0 != kind;
                 kind = buffer.readUnsignedByte((byte) 4)) {
                AbstractRecord entry;
                if (3 == kind) {
                    entry = new KindThreeRecord(this);
                } else if (1 == kind) {
                    entry = new KindOneRecord(this);
                } else if (13 == kind) {
                    entry = new KindThirteenRecord(this);
                } else if (4 == kind) {
                    entry = new KindFourRecord(this);
                } else if (6 == kind) {
                    entry = new KindSixRecord(this);
                } else if (5 == kind) {
                    entry = new PositionUpdate(this);
                } else if (2 == kind) {
                    entry = new KindTwoRecord(this);
                } else if (7 == kind) {
                    entry = new KindSevenRecord(this);
                } else if (14 == kind) {
                    entry = new ToggleMessage(this);
                } else if (8 == kind) {
                    entry = new KindEightRecord(this);
                } else if (9 == kind) {
                    entry = new KindNineRecord(this);
                } else if (10 == kind) {
                    entry = new KindTenRecord(this);
                } else if (11 == kind) {
                    entry = new KindElevenRecord(this);
                } else if (12 == kind) {
                    entry = new KindTwelveRecord(this);
                } else
                    throw new RuntimeException("");
                // The record reads its payload from the same buffer. It must consume exactly its
                // own fields for the next kind byte to line up.
                entry.writeFields(buffer, (byte) 29);
                // The record is appended only after its fields are read, so a record whose read
                // throws is never added.
                entries.addLast(entry, (short) -11996);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "iw.m(" + ')');
        }
    }

    /**
     * Same parse as readEntries, but exceptions propagate unwrapped. It appends to the current
     * entries without clearing them, so calling it on a constructed loader adds a second batch
     * after the first.
     */
    void decodeEntries(ByteBuffer2 buffer) {
        key
                = buffer.readLong((short) 772) * -4837940451233160323L;
        revision = 1226400003
                * buffer.readInt((byte) 46);
        for (int kind = buffer.readUnsignedByte((byte) 29); 0 != kind;
             kind = buffer.readUnsignedByte((byte) -87)) {
            AbstractRecord entry;
            if (3 == kind) {
                entry = new KindThreeRecord(this);
            } else if (1 == kind) {
                entry = new KindOneRecord(this);
            } else if (13 == kind) {
                entry = new KindThirteenRecord(this);
            } else if (4 == kind) {
                entry = new KindFourRecord(this);
            } else if (6 == kind) {
                entry = new KindSixRecord(this);
            } else if (5 == kind) {
                entry = new PositionUpdate(this);
            } else if (2 == kind) {
                entry = new KindTwoRecord(this);
            } else if (7 == kind) {
                entry = new KindSevenRecord(this);
            } else if (14 == kind) {
                entry = new ToggleMessage(this);
            } else if (8 == kind) {
                entry = new KindEightRecord(this);
            } else if (9 == kind) {
                entry = new KindNineRecord(this);
            } else if (10 == kind) {
                entry = new KindTenRecord(this);
            } else if (11 == kind) {
                entry = new KindElevenRecord(this);
            } else if (12 == kind) {
                entry = new KindTwelveRecord(this);
            } else
                throw new RuntimeException("");
            entry.writeFields(buffer, (byte) -7);
            entries.addLast(entry, (short) -4401);
        }
    }

    /**
     * Same parse and append behaviour as decodeEntries.
     */
    void decodeEntriesQuick(ByteBuffer2 buffer) {
        key
                = buffer.readLong((short) 11821) * -4837940451233160323L;
        revision = 1226400003
                * buffer.readInt((byte) 110);
        for (int kind = buffer.readUnsignedByte((byte) 34); 0 != kind;
             kind = buffer.readUnsignedByte((byte) -59)) {
            AbstractRecord entry;
            if (3 == kind) {
                entry = new KindThreeRecord(this);
            } else if (1 == kind) {
                entry = new KindOneRecord(this);
            } else if (13 == kind) {
                entry = new KindThirteenRecord(this);
            } else if (4 == kind) {
                entry = new KindFourRecord(this);
            } else if (6 == kind) {
                entry = new KindSixRecord(this);
            } else if (5 == kind) {
                entry = new PositionUpdate(this);
            } else if (2 == kind) {
                entry = new KindTwoRecord(this);
            } else if (7 == kind) {
                entry = new KindSevenRecord(this);
            } else if (14 == kind) {
                entry = new ToggleMessage(this);
            } else if (8 == kind) {
                entry = new KindEightRecord(this);
            } else if (9 == kind) {
                entry = new KindNineRecord(this);
            } else if (10 == kind) {
                entry = new KindTenRecord(this);
            } else if (11 == kind) {
                entry = new KindElevenRecord(this);
            } else if (12 == kind) {
                entry = new KindTwelveRecord(this);
            } else
                throw new RuntimeException("");
            entry.writeFields(buffer, (byte) -46);
            entries.addLast(entry, (short) -1255);
        }
    }

    /**
     * Same parse and append behaviour as decodeEntries.
     */
    void decodeEntriesLegacy(ByteBuffer2 buffer) {
        key
                = buffer.readLong((short) 28952) * -4837940451233160323L;
        revision = 1226400003
                * buffer.readInt((byte) 4);
        for (int kind = buffer.readUnsignedByte((byte) -100); 0 != kind;
             kind = buffer.readUnsignedByte((byte) 59)) {
            AbstractRecord entry;
            if (3 == kind) {
                entry = new KindThreeRecord(this);
            } else if (1 == kind) {
                entry = new KindOneRecord(this);
            } else if (13 == kind) {
                entry = new KindThirteenRecord(this);
            } else if (4 == kind) {
                entry = new KindFourRecord(this);
            } else if (6 == kind) {
                entry = new KindSixRecord(this);
            } else if (5 == kind) {
                entry = new PositionUpdate(this);
            } else if (2 == kind) {
                entry = new KindTwoRecord(this);
            } else if (7 == kind) {
                entry = new KindSevenRecord(this);
            } else if (14 == kind) {
                entry = new ToggleMessage(this);
            } else if (8 == kind) {
                entry = new KindEightRecord(this);
            } else if (9 == kind) {
                entry = new KindNineRecord(this);
            } else if (10 == kind) {
                entry = new KindTenRecord(this);
            } else if (11 == kind) {
                entry = new KindElevenRecord(this);
            } else if (12 == kind) {
                entry = new KindTwelveRecord(this);
            } else
                throw new RuntimeException("");
            entry.writeFields(buffer, (byte) -36);
            entries.addLast(entry, (short) -31864);
        }
    }

    /**
     * Same check, replay and revision step as processEntries, but without the exception wrapping.
     */
    public void runEntries(Sounds sounds) {
        if (sounds.sessionKey * -5861328296782815241L != key * -29815921719988779L || (1615242247
                * sounds.sessionRevision != revision * -2037837397))
            throw new RuntimeException("");
        for (AbstractRecord entry = (AbstractRecord) entries.first(16711935);
             null != entry; entry = (AbstractRecord) entries.next(1289106675)) {
            entry.writeRecord(sounds, (byte) 4);
        }
        sounds.sessionRevision += 1849657783;
    }

    /**
     * Stores 1 if the postEffects setting of ToggleMessage.sharedSettings is enabled, otherwise 0.
     * The value goes into state.intValues at an index derived from intSpCounter after that counter
     * is updated.
     */
    static final void writeBooleanFlag(ScriptState state, int flags) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1]
                    = ToggleMessage.sharedSettings.postEffects.isEnabled(2136420469) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "iw.ath(" + ')');
        }
    }
}
