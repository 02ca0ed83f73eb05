/*
 * Loads an index from a byte array into per-group tables keyed by group id. Each group gets a
 * primary int, a second int, an optional 64-byte payload, a list of child ids and, when flagged,
 * lookup ints with IntLookup tables built over them. The constructor checks a CRC and an optional
 * 64-byte digest of the raw bytes, then calls parseFramesChecked; any failure comes out as a
 * wrapped RuntimeException. The three parse methods read the same layout in the same order and
 * fill the same fields. The file also holds static script-stack operations and a tile check, none
 * of which touch the index fields.
 */
package unnamed;

public class FrameArchive {
    /**
     * The digest computed over the raw data in the constructor, set only when a digest was passed
     * in to compare against.
     */
    byte[] digest;
    /**
     * CRC of the raw bytes, stored scaled; the constructor compares it with the expected value
     * after multiplying by -1738285289.
     */
    int checksum;
    /**
     * Per group id, one past the largest child id, or 0 for a group with no children; it is the
     * length of that group's subValues row.
     */
    int[] subCounts;
    /**
     * Read from the data for versions 6 and 7 and set to 0 for version 5, stored in scaled form.
     */
    int revision;
    /**
     * Number of groups, stored scaled; every read in this file multiplies by 522206277, so new
     * code should reuse that expression rather than the raw field.
     */
    int groupCount;
    /**
     * Group ids by position in the file, each the running sum of the deltas read so far; the
     * per-id arrays below are indexed by these ids, not by position.
     */
    int[] groupIds;
    /**
     * Per group id, the last int of each group's fixed section; slots for ids with no group stay
     * 0.
     */
    int[] values;
    IntLookup lookupTable;
    /**
     * Set from bit 0 of the flags byte. When true, lookupValues, lookupTable, subValues and
     * lookupTables are all built.
     */
    boolean hasLookup;
    /**
     * Per group id, the first int read for each group after the optional lookup section.
     */
    int[] primaryValues;
    /**
     * Allocated only when bit 1 of the flags is set; holds a 64-byte block for each group id and
     * null for ids with no group.
     */
    byte[][] payloads;
    /**
     * Per group id, the child ids in file order, or null when they are exactly 0..n-1 so that a
     * child's position is its id.
     */
    int[][] subIds;
    /**
     * Per group id, how many child entries were actually listed, which can be fewer than subCounts
     * when ids have gaps.
     */
    int[] subSizes;
    int[][] subValues;
    boolean hasExtra;
    IntLookup[] lookupTables;
    /**
     * Per group id, the lookup int read for it, or -1 for ids that have no group.
     */
    int[] lookupValues;
    /**
     * Largest group id plus one, stored scaled and read through -546788063 in this file; with no
     * groups it is 0, so every per-id array is empty.
     */
    int size;


    /**
     * The parsers compare the version against the literal 7, so changing this constant alone does
     * not change which versions are accepted.
     */
    static final int MAX_VERSION = 7;

    // Reads the index: version (5..7), flags, delta-coded group ids and the per-group tables.
    void parseFrames(byte[] data) {
        // Everything below reads this one decompressed buffer strictly in sequence, so the
        // sections must be read in the order the data was written.
        ByteBuffer2 b = new ByteBuffer2(ByteCodec.decompress(data, 1881317228));
        int v = b.readUnsignedByte((byte) -43);
        // Versions outside 5..7 are rejected before any field is written.
        if (v < 5 || v > 7) {
            throw new RuntimeException();
        }
        // Version 5 has no revision int; skipping the read for it keeps every later section
        // aligned.
        if (v >= 6) {
            this.revision = b.readInt((byte) 43) * 98692631;
        } else {
            this.revision = 0;
        }
        // Bit 0 turns on the lookup sections and bit 1 the 64-byte payload section; other bits are
        // ignored.
        int flags = b.readUnsignedByte((byte) 92);
        this.hasLookup = 0 != (flags & 1);
        this.hasExtra = (flags & 2) != 0;

        // Version 7 reads counts and deltas with readSmart instead of fixed unsigned shorts; the
        // same version split comes back for child sizes and child ids.
        if (v >= 7) {
            this.groupCount = b.readSmart(-1299777195) * -1903462771;
        } else {
            this.groupCount = b.readUnsignedShort(1162222719) * -1903462771;
        }

        // Group ids are delta coded. Example: deltas 3, 2, 5 give ids 3, 5, 10, so maxSize ends at
        // 10 and size at 11.
        int prev = 0;
        int maxSize = -1;
        this.groupIds = new int[this.groupCount * 522206277];
        if (v >= 7) {
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                this.groupIds[i] = prev += b.readSmart(-726965040);
                if (this.groupIds[i] > maxSize) {
                    maxSize = this.groupIds[i];
                }
            }
        } else {
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.groupIds[i] = prev += b.readUnsignedShort(1162222719);
                if (this.groupIds[i] > maxSize) {
                    maxSize = this.groupIds[i];
                }
            }
        }
        // Per-id arrays are sized by the largest id rather than the group count, so gaps between
        // ids still take slots; with no groups maxSize stays -1 and the size is 0.
        this.size = (maxSize + 1) * -1421928735;
        this.primaryValues = new int[-546788063 * this.size];
        if (this.hasExtra) {
            this.payloads = new byte[this.size * -546788063][];
        }
        this.values = new int[this.size * -546788063];
        this.subSizes = new int[-546788063 * this.size];
        this.subIds = new int[-546788063 * this.size][];
        this.subCounts = new int[-546788063 * this.size];

        // The -1 fill marks ids with no group, so IntLookup is built over a full array in which
        // those ids are distinguishable.
        if (this.hasLookup) {
            this.lookupValues = new int[this.size * -546788063];
            for (int i = 0; i < this.size * -546788063; i++) {
                this.lookupValues[i] = -1;
            }
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.lookupValues[this.groupIds[i]] = b.readInt((byte) 101);
            }
            this.lookupTable = new IntLookup(this.lookupValues);
        }
        // Each group section holds one entry per group in groupIds order, stored in the slot of
        // that group's id.
        for (int i = 0; i < 522206277 * this.groupCount; i++) {
            this.primaryValues[this.groupIds[i]] = b.readInt((byte) 111);
        }
        if (this.hasExtra) {
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                // Each payload is exactly 64 bytes and gets its own new array.
                byte[] payload = new byte[64];
                b.readBytes(payload, 0, 64, (byte) 95);
                this.payloads[this.groupIds[i]] = payload;
            }
        }
        for (int i = 0; i < this.groupCount * 522206277; i++) {
            this.values[this.groupIds[i]] = b.readInt((byte) 127);
        }
        int groupId;
        int entryCount;
        int current;
        int maxId;
        int j;
        int index;
        int[] idsRef;
        int slot;
        int base;
        int delta;
        int sum;
        int[] ids;

        // All child counts come first, then all child-id lists, so the count section must be read
        // completely before any list is decoded.
        if (v >= 7) {
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.subSizes[this.groupIds[i]] = b.readSmart(441038718);
            }
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                groupId = this.groupIds[i];
                entryCount = this.subSizes[groupId];
                // Child ids restart from 0 for every group and are delta coded the same way as
                // group ids.
                current = 0;
                maxId = -1;
                this.subIds[groupId] = new int[entryCount];
                for (j = 0; j < entryCount; j++) {
                    index = current;
                    idsRef = this.subIds[groupId];
                    slot = j;
                    base = index;
                    delta = b.readSmart(348010642);
                    sum = base + delta;
                    current = sum;
                    ids = idsRef;
                    int target = slot;
                    ids[target] = current;
                    if (current > maxId) {
                        maxId = current;
                    }
                }
                // With no children maxId stays -1 and the count is 0. Example: ids 0, 1, 2 give
                // count 3, which equals the entry count, so the id table is dropped; ids 0, 4 give
                // count 5 from 2 entries, so it is kept.
                this.subCounts[groupId] = maxId + 1;
                // Contiguous ids need no explicit id table
                if (entryCount == maxId + 1) {
                    this.subIds[groupId] = null;
                }
            }
        } else {
            // Same two-pass layout as the version 7 branch, with unsigned shorts in place of
            // readSmart.
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                this.subSizes[this.groupIds[i]] = b.readUnsignedShort(1162222719);
            }
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                groupId = this.groupIds[i];
                entryCount = this.subSizes[groupId];
                current = 0;
                maxId = -1;
                this.subIds[groupId] = new int[entryCount];
                for (j = 0; j < entryCount; j++) {
                    index = current;
                    idsRef = this.subIds[groupId];
                    slot = j;
                    base = index;
                    delta = b.readUnsignedShort(1162222719);
                    sum = base + delta;
                    current = sum;
                    ids = idsRef;
                    int target = slot;
                    ids[target] = current;
                    if (current > maxId) {
                        maxId = current;
                    }
                }
                this.subCounts[groupId] = maxId + 1;
                if (entryCount == maxId + 1) {
                    this.subIds[groupId] = null;
                }
            }
        }

        // Lookup values come last; these two arrays are sized from maxSize + 1 directly instead of
        // through the scaled size field.
        if (this.hasLookup) {
            this.subValues = new int[maxSize + 1][];
            this.lookupTables = new IntLookup[maxSize + 1];
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                groupId = this.groupIds[i];
                entryCount = this.subSizes[groupId];
                // Each row covers every child id up to the largest, with -1 for ids that have no
                // entry, so IntLookup gets a dense array.
                this.subValues[groupId] = new int[this.subCounts[groupId]];
                for (current = 0; current < this.subCounts[groupId]; current++) {
                    this.subValues[groupId][current] = -1;
                }
                for (int k = 0; k < entryCount; k++) {
                    // A null id row means the ids are contiguous, so position k is used as the id.
                    if (null != this.subIds[groupId]) {
                        index = this.subIds[groupId][k];
                    } else {
                        index = k;
                    }
                    this.subValues[groupId][index] = b.readInt((byte) 74);
                }
                this.lookupTables[groupId] = new IntLookup(this.subValues[groupId]);
            }
        }
    }


    /**
     * Reads exactly the same layout as parseFrames in the same order. The difference is that any
     * RuntimeException, including index errors from malformed data, is rethrown through
     * ColourTables.wrapException with a fixed tag; the int parameter is never read.
     */
    void parseFramesChecked(byte[] data, int unused) {
        try {
            ByteBuffer2 b = new ByteBuffer2(ByteCodec.decompress(data, 1881317228));
            int entryCount;
            int groupId;
            int maxId;
            int current;
            int index;
            int j;
            int delta;
            int[] idsRef;
            int slot;
            int base;
            int value;


            int v = b.readUnsignedByte((byte) 51);
            // Same gate as the other parsers: only versions 5, 6 and 7 get past this check.
            if (v < 5 || v > 7) {
                throw new RuntimeException();
            }
            if (v >= 6) {
                this.revision = b.readInt((byte) 78) * 98692631;
            } else {
                this.revision = 0;
            }
            int flags = b.readUnsignedByte((byte) -49);
            this.hasLookup = 0 != (flags & 1);
            this.hasExtra = (flags & 2) != 0;

            if (v >= 7) {
                this.groupCount = b.readSmart(-2036520510) * -1903462771;
            } else {
                this.groupCount = b.readUnsignedShort(1162222719) * -1903462771;
            }

            int prev = 0;
            int maxSize = -1;
            this.groupIds = new int[this.groupCount * 522206277];
            if (v >= 7) {
                for (int i = 0; i < 522206277 * this.groupCount; i++) {
                    this.groupIds[i] = prev += b.readSmart(-1915614727);
                    if (this.groupIds[i] > maxSize) {
                        maxSize = this.groupIds[i];
                    }
                }
            } else {
                for (int i = 0; i < this.groupCount * 522206277; i++) {
                    this.groupIds[i] = prev += b.readUnsignedShort(1162222719);
                    if (this.groupIds[i] > maxSize) {
                        maxSize = this.groupIds[i];
                    }
                }
            }
            this.size = (maxSize + 1) * -1421928735;
            this.primaryValues = new int[-546788063 * this.size];
            if (this.hasExtra) {
                this.payloads = new byte[this.size * -546788063][];
            }
            this.values = new int[this.size * -546788063];
            this.subSizes = new int[-546788063 * this.size];
            this.subIds = new int[-546788063 * this.size][];
            this.subCounts = new int[-546788063 * this.size];
            if (this.hasLookup) {
                this.lookupValues = new int[this.size * -546788063];
                for (int i = 0; i < this.size * -546788063; i++) {
                    this.lookupValues[i] = -1;
                }
                for (int i = 0; i < this.groupCount * 522206277; i++) {
                    this.lookupValues[this.groupIds[i]] = b.readInt((byte) 47);
                }
                this.lookupTable = new IntLookup(this.lookupValues);
            }
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                this.primaryValues[this.groupIds[i]] = b.readInt((byte) 49);
            }
            if (this.hasExtra) {
                for (int i = 0; i < this.groupCount * 522206277; i++) {
                    byte[] payload = new byte[64];
                    b.readBytes(payload, 0, 64, (byte) 19);
                    this.payloads[this.groupIds[i]] = payload;
                }
            }
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.values[this.groupIds[i]] = b.readInt((byte) 78);
            }
            if (v >= 7) {
                for (int i = 0; i < this.groupCount * 522206277; i++) {
                    this.subSizes[this.groupIds[i]] = b.readSmart(-1039940474);
                }
                for (int i = 0; i < 522206277 * this.groupCount; i++) {
                    groupId = this.groupIds[i];
                    entryCount = this.subSizes[groupId];
                    current = 0;
                    maxId = -1;
                    this.subIds[groupId] = new int[entryCount];
                    for (j = 0; j < entryCount; j++) {
                        index = current;
                        idsRef = this.subIds[groupId];
                        slot = j;
                        base = index;
                        delta = b.readSmart(1680717028);
                        current = base + delta;
                        value = current;
                        int[] ids = idsRef;
                        int target = slot;
                        ids[target] = value;
                        if (current > maxId) {
                            maxId = current;
                        }
                    }
                    this.subCounts[groupId] = maxId + 1;
                    // As in parseFrames, a contiguous 0..n-1 id list is replaced by null, and
                    // readers fall back to the position.
                    if (entryCount == maxId + 1) {
                        this.subIds[groupId] = null;
                    }
                }
            } else {
                for (int i = 0; i < 522206277 * this.groupCount; i++) {
                    this.subSizes[this.groupIds[i]] = b.readUnsignedShort(1162222719);
                }
                for (int i = 0; i < this.groupCount * 522206277; i++) {
                    groupId = this.groupIds[i];
                    entryCount = this.subSizes[groupId];
                    current = 0;
                    maxId = -1;
                    this.subIds[groupId] = new int[entryCount];
                    for (j = 0; j < entryCount; j++) {
                        index = current;
                        idsRef = this.subIds[groupId];
                        slot = j;
                        base = index;
                        delta = b.readUnsignedShort(1162222719);
                        current = base + delta;
                        value = current;
                        int[] ids = idsRef;
                        int target = slot;
                        ids[target] = value;
                        if (current > maxId) {
                            maxId = current;
                        }
                    }
                    this.subCounts[groupId] = maxId + 1;
                    if (entryCount == maxId + 1) {
                        this.subIds[groupId] = null;
                    }
                }
            }
            if (this.hasLookup) {
                this.subValues = new int[maxSize + 1][];
                this.lookupTables = new IntLookup[maxSize + 1];
                for (int i = 0; i < this.groupCount * 522206277; i++) {
                    groupId = this.groupIds[i];
                    entryCount = this.subSizes[groupId];
                    this.subValues[groupId] = new int[this.subCounts[groupId]];
                    for (current = 0; current < this.subCounts[groupId]; current++) {
                        this.subValues[groupId][current] = -1;
                    }
                    for (int k = 0; k < entryCount; k++) {
                        if (null != this.subIds[groupId]) {
                            j = this.subIds[groupId][k];
                        } else {
                            j = k;
                        }
                        this.subValues[groupId][j] = b.readInt((byte) 22);
                    }
                    this.lookupTables[groupId] = new IntLookup(this.subValues[groupId]);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "mu.m(" + ')');
        }

    }


    /**
     * Both checks run before parsing. A CRC mismatch, a digest that isn't 64 bytes or a differing
     * digest byte each throw before any table is built.
     */
    FrameArchive(byte[] data, int expectedChecksum, byte[] digest) {
        try {
            // The CRC covers the whole array; the stored field is scaled, so it is multiplied by
            // -1738285289 before comparing.
            this.checksum = Crc.compute(data, data.length, -1319893344) * 698173607;
            if (this.checksum * -1738285289 != expectedChecksum) {
                throw new RuntimeException();
            }
            // A null digest skips the second check entirely and leaves the digest field unset.
            if (null != digest) {
                if (64 != digest.length) {
                    throw new RuntimeException();
                }
                this.digest = ScriptOps2.digestBytes(data, 0, data.length, (short) 255);
                // The comparison goes byte by byte over all 64 bytes and throws at the first
                // difference.
                for (int j = 0; j < 64; j++) {
                    if (digest[j] != this.digest[j]) {
                        throw new RuntimeException();
                    }
                }
            }

            // Parsing runs only once both checks have passed.
            this.parseFramesChecked(data, -1646682261);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "mu.<init>(" + ')');
        }
    }


    /**
     * A third reader for the same format with no exception wrapping; any change to the layout has
     * to be made in all three parse methods to keep them in step.
     */
    void parseFramesAlt(byte[] data) {
        ByteBuffer2 b = new ByteBuffer2(ByteCodec.decompress(data, 1881317228));
        int v = b.readUnsignedByte((byte) -71);
        if (v < 5 || v > 7) {
            throw new RuntimeException();
        }
        if (v >= 6) {
            this.revision = b.readInt((byte) 83) * 98692631;
        } else {
            this.revision = 0;
        }
        int flags = b.readUnsignedByte((byte) 44);
        this.hasLookup = 0 != (flags & 1);
        this.hasExtra = (flags & 2) != 0;

        // Version 7 counts and deltas use readSmart here too, matching the other two readers.
        if (v >= 7) {
            this.groupCount = b.readSmart(15588602) * -1903462771;
        } else {
            this.groupCount = b.readUnsignedShort(1162222719) * -1903462771;
        }

        int prev = 0;
        int maxSize = -1;
        this.groupIds = new int[this.groupCount * 522206277];
        if (v >= 7) {
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                this.groupIds[i] = prev += b.readSmart(-962846827);
                if (this.groupIds[i] > maxSize) {
                    maxSize = this.groupIds[i];
                }
            }
        } else {
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.groupIds[i] = prev += b.readUnsignedShort(1162222719);
                if (this.groupIds[i] > maxSize) {
                    maxSize = this.groupIds[i];
                }
            }
        }
        this.size = (maxSize + 1) * -1421928735;
        this.primaryValues = new int[-546788063 * this.size];
        if (this.hasExtra) {
            this.payloads = new byte[this.size * -546788063][];
        }
        this.values = new int[this.size * -546788063];
        this.subSizes = new int[-546788063 * this.size];
        this.subIds = new int[-546788063 * this.size][];
        this.subCounts = new int[-546788063 * this.size];

        if (this.hasLookup) {
            this.lookupValues = new int[this.size * -546788063];
            for (int i = 0; i < this.size * -546788063; i++) {
                this.lookupValues[i] = -1;
            }
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.lookupValues[this.groupIds[i]] = b.readInt((byte) 99);
            }
            this.lookupTable = new IntLookup(this.lookupValues);
        }
        for (int i = 0; i < 522206277 * this.groupCount; i++) {
            this.primaryValues[this.groupIds[i]] = b.readInt((byte) 62);
        }
        if (this.hasExtra) {
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                byte[] payload = new byte[64];
                b.readBytes(payload, 0, 64, (byte) -60);
                this.payloads[this.groupIds[i]] = payload;
            }
        }
        for (int i = 0; i < this.groupCount * 522206277; i++) {
            this.values[this.groupIds[i]] = b.readInt((byte) 70);
        }
        int groupId;
        int entryCount;
        int current;
        int maxId;
        int j;
        int index;
        int[] idsRef;
        int slot;
        int base;
        int delta;
        int sum;
        int[] ids;

        if (v >= 7) {
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                this.subSizes[this.groupIds[i]] = b.readSmart(1937952907);
            }
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                groupId = this.groupIds[i];
                entryCount = this.subSizes[groupId];
                current = 0;
                maxId = -1;
                this.subIds[groupId] = new int[entryCount];
                for (j = 0; j < entryCount; j++) {
                    index = current;
                    idsRef = this.subIds[groupId];
                    slot = j;
                    base = index;
                    delta = b.readSmart(169847406);
                    sum = base + delta;
                    current = sum;
                    ids = idsRef;
                    int target = slot;
                    ids[target] = current;
                    if (current > maxId) {
                        maxId = current;
                    }
                }
                this.subCounts[groupId] = maxId + 1;
                if (entryCount == maxId + 1) {
                    this.subIds[groupId] = null;
                }
            }
        } else {
            for (int i = 0; i < 522206277 * this.groupCount; i++) {
                this.subSizes[this.groupIds[i]] = b.readUnsignedShort(1162222719);
            }
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                groupId = this.groupIds[i];
                entryCount = this.subSizes[groupId];
                current = 0;
                maxId = -1;
                this.subIds[groupId] = new int[entryCount];
                for (j = 0; j < entryCount; j++) {
                    index = current;
                    idsRef = this.subIds[groupId];
                    slot = j;
                    base = index;
                    delta = b.readUnsignedShort(1162222719);
                    sum = base + delta;
                    current = sum;
                    ids = idsRef;
                    int target = slot;
                    ids[target] = current;
                    if (current > maxId) {
                        maxId = current;
                    }
                }
                this.subCounts[groupId] = maxId + 1;
                if (entryCount == maxId + 1) {
                    this.subIds[groupId] = null;
                }
            }
        }

        // Lookup rows and tables are built only when bit 0 of the flags was set.
        if (this.hasLookup) {
            this.subValues = new int[maxSize + 1][];
            this.lookupTables = new IntLookup[maxSize + 1];
            for (int i = 0; i < this.groupCount * 522206277; i++) {
                groupId = this.groupIds[i];
                entryCount = this.subSizes[groupId];
                this.subValues[groupId] = new int[this.subCounts[groupId]];
                for (current = 0; current < this.subCounts[groupId]; current++) {
                    this.subValues[groupId][current] = -1;
                }
                for (int k = 0; k < entryCount; k++) {
                    if (null != this.subIds[groupId]) {
                        index = this.subIds[groupId][k];
                    } else {
                        index = k;
                    }
                    this.subValues[groupId][index] = b.readInt((byte) 65);
                }
                this.lookupTables[groupId] = new IntLookup(this.subValues[groupId]);
            }
        }
    }

    /**
     * Script operation that compares two strings from the object stack under StringTable.language
     * and pushes the int result onto the int stack.
     */
    static final void pushStringCompare(ScriptState state, int unused) {
        try {
            // The object pointer is moved back first. The entry at the new position becomes the
            // first argument and the one after it the second, so swapping the indexes would invert
            // the result.
            state.objectSp -= 993556554;
            // The int pointer is advanced before the write, and the result goes to the slot just
            // below the new pointer, which is the top.
            state.intSpCounter += 1736754263;
            state.intValues[(state.intSpCounter) * 1482319719 - 1] =
                    StringOps.compare((String) state.objectValues[state.objectSp * -290357331], (String) state.objectValues[1 + -290357331 * state.objectSp],
                            StringTable.language, 876279043);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "mu.abk(" + ')');
        }
    }

    /**
     * Returns true when each wall object, interactive object (filtered by client.objectFilter) and
     * ground decoration present at x, y, z passes ClientMessages.checkTrade; a position with none
     * of the three returns true.
     */
    static boolean canOccupy(int x, int y, int z, byte unused) {
        try {
            World world = client.scene.getWorld(-1777695974);
            // Results are combined with &= rather than &&, so all three lookups run even after one
            // has already failed.
            boolean canOccupy = true;

            Animable actor = (Animable) world.getWallObject(x, y, z, (byte) 7);
            if (null != actor) {
                canOccupy &= ClientMessages.checkTrade(actor, -1932720624);
            }

            Animable interactive = (Animable) world.getInteractiveObject(x, y, z, client.objectFilter, -618137223);
            if (null != interactive) {
                canOccupy &= ClientMessages.checkTrade(interactive, -952646735);
            }

            Animable scene = (Animable) world.getGroundDecoration(x, y, z, 1379169088);
            if (null != scene) {
                canOccupy &= ClientMessages.checkTrade(scene, -247504493);
            }

            return canOccupy;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mu.x(" + ')');
        }
    }

    /**
     * Pops one int and uses it twice: as the id for Config2.getActor and, shifted right by 16, as
     * the index into ScriptOps2.scriptTable. Example: 0x00020007 selects scriptTable[2].
     */
    static final void opInteract(ScriptState state, int unused) {
        try {
            int operand = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            LimitedFile.readFieldValue(Config2.getActor(operand, (byte) -31), ScriptOps2.scriptTable[operand >> 16], state, 637643344);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "mu.in(" + ')');
        }
    }

    static final void pushDefinitionField(ScriptState state, byte unused) {
        try {
            // The pointer is lowered for the read and raised again for the write, so the actor id
            // in the top slot is replaced in place.
            Actor def = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -65);
            // The pushed value is offsetX scaled by 1257300791.
            state.intValues[((state.intSpCounter += 1736754263) * 1482319719 - 1)] = def.offsetX * 1257300791;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "mu.ra(" + ')');
        }
    }


}
