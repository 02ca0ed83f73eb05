/*
 * Parses a tagged record stream into an offset and a table of int key/value pairs. readRecords
 * reads one tag byte at a time until it reaches a zero tag, handing each nonzero tag to
 * readRecord. Tag 2 sets the offset, and tag 4 replaces the pair table. decodeRecord, parseRecord
 * and loadRecord repeat readRecord's logic without its error wrapping. The static helpers push an
 * entity's category onto a script stack and report a signature check on a shared payload.
 */
package unnamed;

public class KeyValueTable extends LinkNode implements Indexed {
    /**
     * The arrays are parallel, so entry i pairs keys[i] with values[i]. Both stay null until a tag
     * 4 record is read.
     */
    public int[] keys;
    /**
     * count and offset are kept in an encoded form, and every read multiplies them by a fixed
     * constant, so any new code must store and read them through the same multipliers.
     */
    public int count;
    public int[] values;
    public int offset;

    KeyValueTable() {
        try {
            count = 0;
            offset = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "zz.<init>(" + ')');
        }
    }

    void readRecords(ByteBuffer2 buffer, int dummy) {
        try {
            // a zero tag ends the record list
            while (true) {
                int tag = buffer.readUnsignedByte((byte) 18);
                if (tag == 0) {
                    return;
                }

                // readRecord consumes payload only for tags 2 and 4. Any other nonzero tag
                // consumes nothing, so the bytes after it are read as the next tag.
                readRecord(buffer, tag, -486036511);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "zz.m(" + ')');
        }
    }

    void readRecord(ByteBuffer2 buffer, int tag, int dummy) {
        try {
            if (2 == tag) {
                offset = buffer.readInt(1162222719) * -905828959;
            } else if (tag == 4) {
                // The count comes from one unsigned byte, so the table holds at most 255 pairs.
                // The array lengths and the loop bound all derive from the same stored count, so
                // both arrays are always filled completely.
                count = buffer.readUnsignedByte((byte) -102) * -1756334653;
                // A later tag 4 record replaces the arrays rather than appending to them.
                keys = new int[-662691093 * count];
                values = new int[count * -662691093];

                for (int index = 0; index < count * -662691093; ++index) {
                    // Pairs are interleaved in the stream: a record with two entries is followed
                    // by four ints in the order key0, value0, key1, value1.
                    keys[index] = buffer.readInt(1162222719);
                    values[index] = buffer.readInt(1162222719);
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "zz.c(" + ')');
        }
    }

    void decodeRecord(ByteBuffer2 buf, int tag) {
        if (2 == tag) {
            offset = buf.readInt(1162222719) * -905828959;
        } else if (tag == 4) {
            count = buf.readUnsignedByte((byte) 67) * -1756334653;
            keys = new int[-662691093 * count];
            values = new int[count * -662691093];

            for (int index = 0; index < count * -662691093; ++index) {
                keys[index] = buf.readInt(1162222719);
                values[index] = buf.readInt(1162222719);
            }
        }

    }

    void parseRecord(ByteBuffer2 buf, int tag) {
        if (2 == tag) {
            offset = buf.readInt(1162222719) * -905828959;
        } else if (tag == 4) {
            count = buf.readUnsignedByte((byte) 75) * -1756334653;
            keys = new int[-662691093 * count];
            values = new int[count * -662691093];

            for (int index = 0; index < count * -662691093; ++index) {
                keys[index] = buf.readInt(1162222719);
                values[index] = buf.readInt(1162222719);
            }
        }

    }

    void loadRecord(ByteBuffer2 buf, int tag) {
        if (2 == tag) {
            offset = buf.readInt(1162222719) * -905828959;
        } else if (tag == 4) {
            count = buf.readUnsignedByte((byte) -78) * -1756334653;
            keys = new int[-662691093 * count];
            values = new int[count * -662691093];

            for (int index = 0; index < count * -662691093; ++index) {
                keys[index] = buf.readInt(1162222719);
                values[index] = buf.readInt(1162222719);
            }
        }

    }

    static final void pushDefinitionField(ScriptState frame, int i) {
        try {
            // Pops an entity id off the int stack by lowering the counter first.
            int entityId = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            Entity entity = LinkedQueue2.sharedData.get(entityId, 1462516406);
            // Pushes the entity's category into the slot the id was popped from, so the stack
            // depth is unchanged.
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1123109927 * entity.category;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "zz.arl(" + ')');
        }
    }

    static boolean isFlagSet(int dummy) {
        try {
            // The result comes entirely from checkSignature over the shared buffer's payload.
            return ResourceCache.checkSignature(EventRecord.sharedBuffer.payload, (byte) 16);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "zz.m(" + ')');
        }
    }
}
