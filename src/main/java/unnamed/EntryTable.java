/*
 * Parses a table of named config entries from a ByteBuffer2 and keeps them in a growable array,
 * with a cached index that orders the entries by label. The constructor forces hasNames on and
 * then calls readHeader. readLegacy, readBody, readCompact and readStream read the same layout
 * into an existing instance. Entries are appended through addEntry, push or app2end, which grow
 * the array to five slots past the count when it is full, and removeEntry takes them out; each of
 * these four clears sortedIndex, so the next getSortedIndex call rebuilds it. The count field is
 * stored scaled and is multiplied by 81956567 wherever it is used as a number of entries.
 */
package unnamed;

import java.util.BitSet;

public class EntryTable extends Node {

    static {
        new BitSet(65536);
    }

    /**
     * Entry indices ordered by label, rebuilt lazily
     */
    int[] sortedIndex;
    /**
     * Set from the second long of the header after multiplying it by 429383768188849947.
     */
    long stamp;
    boolean hasExtra;    // bit 0 of the header flags
    boolean hasNames;    // bit 1 of the header flags

    /**
     * Entry count
     */
    public int count;
    public byte type;
    public String name;
    public byte flags;

    /**
     * Array of ConfigEntry sub-records
     */
    public ConfigEntry[] entries;

    /**
     * Reads, in order: a flags byte, an optional version byte, two longs, the name string, one
     * ignored byte, a flags byte, a type byte, an int count, and then one record per entry.
     */
    void readHeader(ByteBuffer2 buffer, int unused) {
        try {
            int flags = buffer.readUnsignedByte((byte) 19);

            if ((flags & 1) != 0) {
                hasExtra = true;
            }

            if ((flags & 2) != 0) {
                hasNames = true;
            }

            // The version stays 2 unless flag bit 2 supplies one, so the trailing byte in each
            // entry is read only for an explicit version of 3 or more; for example, flags 0x04
            // followed by the byte 3 adds one byte to every entry.
            int version = 2;

            if ((flags & 4) != 0) {
                version = buffer.readUnsignedByte((byte) 42);
            }

            long keyHash = buffer.readLong((short) 10841);
            // The first long goes into the key field inherited from Node, multiplied by the
            // constant.
            key = keyHash * -84545867636262595L;

            long dateStamp = buffer.readLong((short) 8839);
            stamp = dateStamp * 429383768188849947L;

            name = buffer.readString(-650744130);

            // One byte between the name and the flags byte is read and discarded, so the reads
            // that follow line up with the stream.
            buffer.readUnsignedByte((byte) -16);

            this.flags = buffer.readByte(-811444773);
            type = buffer.readByte(-2088918626);

            // The raw int is scaled before it is stored, and every later use multiplies it by
            // 81956567; entries is sized from that product, and a product of zero or less leaves
            // entries as it was.
            count = buffer.readInt(1162222719) * -815774489;

            if (count * 81956567 > 0) {
                entries = new ConfigEntry[count * 81956567];

                for (int i = 0; i < count * 81956567; i++) {
                    ConfigEntry entry = new ConfigEntry();

                    // When flag bit 0 is set, each entry starts with a long that is read and
                    // dropped.
                    if (hasExtra) {
                        buffer.readLong((short) 13400);
                    }

                    // Labels are read only when hasNames is set; otherwise label stays null, and
                    // the case-insensitive name lookups would throw a NullPointerException on it.
                    if (hasNames) {
                        entry.label = buffer.readString(825171603);
                    }

                    entry.flags = buffer.readByte(-82443333);
                    // slotIndex is stored scaled, by -1203859031, in the same way as count.
                    entry.slotIndex = buffer.readInt(1162222719) * -1203859031;

                    if (version >= 3) {
                        buffer.readUnsignedByte((byte) 22);
                    }

                    entries[i] = entry;
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the buffer reads is rethrown through
            // ColourTables.wrapException with this method's tag attached.
            throw ColourTables.wrapException(e, "agv.b(" + ')');
        }
    }

    /**
     * Reallocates entries at exactly size and copies the first decoded-count entries into it; size
     * must not be below that count, or arraycopy throws IndexOutOfBoundsException. ensureCapacity,
     * growTo and setCapacity have the same body.
     */
    void shrinkTo(int size) {
        if (null != this.entries) {
            ConfigEntry[] newArr = new ConfigEntry[size];
            System.arraycopy(this.entries, 0, newArr, 0, 81956567 * count);
            this.entries = newArr;
        } else {
            this.entries = new ConfigEntry[size];
        }
    }

    public EntryTable(ByteBuffer2 buffer) {
        try {
            // hasNames is forced on before reading, and the readers only ever set the flags to
            // true, so every table built here reads a label for each entry, whatever flag bit 1
            // says.
            hasNames = true;
            count = 0;
            name = null;
            readHeader(buffer, -1988026934);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "agv.<init>(" + ')');
        }
    }

    /**
     * On the first call, puts the labels and the identity permutation 0..n-1 into NameSorter.sort
     * together. Later calls return the same array until a mutator clears it, so callers share it
     * and must not modify it.
     */
    public int[] getSortedIndex() {
        if (sortedIndex == null) {
            String[] names = new String[81956567 * count];
            sortedIndex = new int[81956567 * count];

            for (int i = 0; i < 81956567 * count; i++) {
                names[i] = entries[i].label;
                sortedIndex[i] = i;
            }

            NameSorter.sort(names, sortedIndex, 575195529);
        }

        return sortedIndex;
    }

    /**
     * Builds and caches the same index as getSortedIndex, but wraps runtime failures through
     * ColourTables.wrapException.
     */
    public int[] getSortedIndexChecked(final int dummy) {
        try {
            if (this.sortedIndex == null) {
                final String[] array = new String[81956567 * this.count];
                this.sortedIndex = new int[81956567 * this.count];
                for (int i = 0; i < 81956567 * this.count; ++i) {
                    array[i] = this.entries[i].label;
                    this.sortedIndex[i] = i;
                }
                NameSorter.sort(array, this.sortedIndex, 575195529);
            }
            return this.sortedIndex;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agv.c(" + ')');
        }
    }

    void addEntry(ConfigEntry entry, short unused) {
        try {
            // Grows the array to five slots past the decoded count when it is missing or full; for
            // example, count 10 in a length-10 array gives a length-15 array, and the first add to
            // an empty table allocates 5 slots.
            if (entries == null || count * 81956567 >= entries.length) {
                setCapacity(count * 81956567 + 5, (byte) 0xd3);
            }

            // The scaled count is updated first, and the new entry goes at the decoded count minus
            // one, which is the last position under the updated count.
            count -= 815774489;
            entries[count * 81956567 - 1] = entry;
            // Clearing the cached index makes the next getSortedIndex call sort again with this
            // entry included.
            sortedIndex = null;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agv.k(" + ')');
        }
    }

    void ensureCapacity(int size) {
        if (null != this.entries) {
            final ConfigEntry[] dst = new ConfigEntry[size];
            System.arraycopy(this.entries, 0, dst, 0, this.count * 81956567);
            this.entries = dst;
        } else {
            this.entries = new ConfigEntry[size];
        }
    }

    /**
     * Shifts every entry after index down one place; for example, with a decoded count of 4,
     * removing index 1 leaves 3 and copies slots 2..3 into 1..2. index must be below the old
     * count. When the count reaches zero the array is released, so the next add allocates a fresh
     * one of 5 slots.
     */
    void removeEntry(int index, int unused) {
        try {
            count -= -815774489;
            if (count * 81956567 == 0) {
                entries = null;
            } else {
                System.arraycopy(entries, 1 + index, entries, index,
                        count * 81956567 - index);
            }
            sortedIndex = null;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agv.j(" + ')');
        }
    }

    void growTo(int size) {
        if (null != this.entries) {
            final ConfigEntry[] dst = new ConfigEntry[size];
            System.arraycopy(this.entries, 0, dst, 0, this.count * 81956567);
            this.entries = dst;
        } else {
            this.entries = new ConfigEntry[size];
        }
    }

    /**
     * A linear, case-insensitive scan that returns the first match, so duplicate labels resolve to
     * the lowest index; returns -1 when nothing matches or the table is empty. indexOfEntry,
     * findIndexByName and indexOfNameChecked follow the same logic.
     */
    public int indexOfName(String name) {
        for (int i = 0; i < 81956567 * count; i++) {
            if (entries[i].label.equalsIgnoreCase(name)) {
                return i;
            }
        }

        return -1;
    }

    public int indexOfEntry(final String name) {
        for (int i = 0; i < this.count * 81956567; ++i) {
            if (this.entries[i].label.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public int findIndexByName(final String name) {
        for (int i = 0; i < this.count * 81956567; ++i) {
            if (this.entries[i].label.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same scan as indexOfName, with any RuntimeException, such as one from a null label,
     * wrapped through ColourTables.wrapException.
     */
    public int indexOfNameChecked(final String name, final byte b) {
        try {
            for (int i = 0; i < this.count * 81956567; ++i) {
                if (this.entries[i].label.equalsIgnoreCase(name)) {
                    return i;
                }
            }
            return -1;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agv.l(" + ')');
        }
    }

    /**
     * The same append as addEntry, but without exception wrapping.
     */
    void push(ConfigEntry entry) {
        if (entries == null || count * 81956567 >= entries.length) {
            setCapacity(count * 81956567 + 5, (byte) 0x84);
        }

        count -= 815774489;
        entries[count * 81956567 - 1] = entry;
        sortedIndex = null;
    }

    /**
     * Also the same append as addEntry; it grows the array through setCapacity in the same way.
     */
    void app2end(ConfigEntry entry) {
        if (entries == null || count * 81956567 >= entries.length) {
            setCapacity(count * 81956567 + 5, (byte) 0xda);
        }

        count -= 815774489;
        entries[count * 81956567 - 1] = entry;
        sortedIndex = null;
    }

    /**
     * Reads the readHeader layout into this instance without wrapping exceptions. hasExtra and
     * hasNames are only ever switched on, so flags set by an earlier read stay set.
     */
    void readLegacy(ByteBuffer2 buffer) {
        int flags = buffer.readUnsignedByte((byte) -62);

        if ((flags & 1) != 0) {
            hasExtra = true;
        }

        if ((flags & 2) != 0) {
            hasNames = true;
        }

        int version = 2;

        if ((flags & 4) != 0) {
            version = buffer.readUnsignedByte((byte) 116);
        }

        long keyHash = buffer.readLong((short) 14412);
        key = keyHash * -84545867636262595L;

        long dateStamp = buffer.readLong((short) 17320);
        stamp = dateStamp * 429383768188849947L;

        name = buffer.readString(-620860893);

        buffer.readUnsignedByte((byte) -74);

        this.flags = buffer.readByte(-1567201923);
        type = buffer.readByte(574635487);

        count = buffer.readInt(1162222719) * -815774489;

        if (count * 81956567 > 0) {
            entries = new ConfigEntry[count * 81956567];

            for (int i = 0; i < count * 81956567; i++) {
                ConfigEntry entry = new ConfigEntry();

                if (hasExtra) {
                    buffer.readLong((short) 18785);
                }

                if (hasNames) {
                    entry.label = buffer.readString(-1744806822);
                }

                entry.flags = buffer.readByte(694978331);
                entry.slotIndex = buffer.readInt(1162222719) * -1203859031;

                if (version >= 3) {
                    buffer.readUnsignedByte((byte) -107);
                }

                entries[i] = entry;
            }
        }
    }

    /**
     * Same layout and the same per-entry handling as readHeader; it replaces name, flags, type,
     * count and entries, but leaves sortedIndex as it was.
     */
    void readBody(ByteBuffer2 buffer) {
        int flags = buffer.readUnsignedByte((byte) 26);

        if ((flags & 1) != 0) {
            hasExtra = true;
        }

        if ((flags & 2) != 0) {
            hasNames = true;
        }

        int version = 2;

        if ((flags & 4) != 0) {
            version = buffer.readUnsignedByte((byte) 8);
        }

        long keyHash = buffer.readLong((short) 21110);
        key = keyHash * -84545867636262595L;

        long dateStamp = buffer.readLong((short) 32243);
        stamp = dateStamp * 429383768188849947L;

        name = buffer.readString(1652436906);

        buffer.readUnsignedByte((byte) -17);

        this.flags = buffer.readByte(-839833511);
        type = buffer.readByte(-2081318260);

        count = buffer.readInt(1162222719) * -815774489;

        if (count * 81956567 > 0) {
            entries = new ConfigEntry[count * 81956567];

            for (int i = 0; i < count * 81956567; i++) {
                ConfigEntry entry = new ConfigEntry();

                if (hasExtra) {
                    buffer.readLong((short) 24870);
                }

                if (hasNames) {
                    entry.label = buffer.readString(-735581082);
                }

                entry.flags = buffer.readByte(963330669);
                entry.slotIndex = buffer.readInt(1162222719) * -1203859031;

                if (version >= 3) {
                    buffer.readUnsignedByte((byte) -36);
                }

                entries[i] = entry;
            }
        }
    }

    /**
     * Same layout as readHeader; when the read count is zero or less, entries keeps whatever array
     * it had before.
     */
    void readCompact(ByteBuffer2 buffer) {
        int flags = buffer.readUnsignedByte((byte) -106);

        if ((flags & 1) != 0) {
            hasExtra = true;
        }

        if ((flags & 2) != 0) {
            hasNames = true;
        }

        int version = 2;

        if ((flags & 4) != 0) {
            version = buffer.readUnsignedByte((byte) -117);
        }

        long keyHash = buffer.readLong((short) 12001);
        key = keyHash * -84545867636262595L;

        long dateStamp = buffer.readLong((short) 22012);
        stamp = dateStamp * 429383768188849947L;

        name = buffer.readString(-1591901406);

        buffer.readUnsignedByte((byte) 42);

        this.flags = buffer.readByte(-1279083874);
        type = buffer.readByte(910880716);

        count = buffer.readInt(1162222719) * -815774489;

        if (count * 81956567 > 0) {
            entries = new ConfigEntry[count * 81956567];

            for (int i = 0; i < count * 81956567; i++) {
                ConfigEntry entry = new ConfigEntry();

                if (hasExtra) {
                    buffer.readLong((short) 27341);
                }

                if (hasNames) {
                    entry.label = buffer.readString(-375441675);
                }

                entry.flags = buffer.readByte(1374091750);
                entry.slotIndex = buffer.readInt(1162222719) * -1203859031;

                if (version >= 3) {
                    buffer.readUnsignedByte((byte) 25);
                }

                entries[i] = entry;
            }
        }
    }

    /**
     * Returns the same cached index as getSortedIndex, since both fill and read the sortedIndex
     * field.
     */
    public int[] getSortedNameIndex() {
        if (sortedIndex == null) {
            String[] names = new String[81956567 * count];
            sortedIndex = new int[81956567 * count];

            for (int i = 0; i < 81956567 * count; i++) {
                names[i] = entries[i].label;
                sortedIndex[i] = i;
            }

            NameSorter.sort(names, sortedIndex, 575195529);
        }

        return sortedIndex;
    }

    /**
     * The growth step used by addEntry, push and app2end. Any RuntimeException, including the one
     * thrown when size is below the count, is wrapped through ColourTables.wrapException.
     */
    void setCapacity(int size, byte unused) {
        try {
            if (null != this.entries) {
                final ConfigEntry[] dst = new ConfigEntry[size];
                System.arraycopy(this.entries, 0, dst, 0, this.count * 81956567);
                this.entries = dst;
            } else {
                this.entries = new ConfigEntry[size];
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agv.m(" + ')');
        }
    }

    /**
     * Same layout as readHeader, read into this instance without exception wrapping.
     */
    void readStream(ByteBuffer2 buffer) {
        // Flags byte: bit 0 = hasExtra, bit 1 = hasNames, bit 2 = version byte follows
        int flags = buffer.readUnsignedByte((byte) -34);

        if ((flags & 1) != 0) {
            hasExtra = true;
        }

        if ((flags & 2) != 0) {
            hasNames = true;
        }

        int version = 2;

        if ((flags & 4) != 0) {
            version = buffer.readUnsignedByte((byte) 54);
        }

        long keyHash = buffer.readLong((short) 29911);
        key = keyHash * -84545867636262595L;

        long dateStamp = buffer.readLong((short) 21764);
        stamp = dateStamp * 429383768188849947L;

        name = buffer.readString(1335506672);

        buffer.readUnsignedByte((byte) 47);

        this.flags = buffer.readByte(-1606434906);
        type = buffer.readByte(-626139119);

        count = buffer.readInt(1162222719) * -815774489;

        if (count * 81956567 > 0) {
            entries = new ConfigEntry[count * 81956567];

            for (int i = 0; i < count * 81956567; i++) {
                ConfigEntry entry = new ConfigEntry();

                if (hasExtra) {
                    buffer.readLong((short) 18225);
                }

                if (hasNames) {
                    entry.label = buffer.readString(-465681679);
                }

                entry.flags = buffer.readByte(1641687425);
                entry.slotIndex = buffer.readInt(1162222719) * -1203859031;

                if (version >= 3) {
                    buffer.readUnsignedByte((byte) 22);
                }

                entries[i] = entry;
            }
        }
    }

    /** The index of the entry labelled name, ignoring case, or -1 (as indexOfNameChecked). */
    public int lookup(String name, int dummy) {
        return indexOfNameChecked(name, (byte) dummy);
    }
}
