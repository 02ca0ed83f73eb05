/*
 * Holds a definition decoded from an opcode stream: text segments, a list of int keys,
 * sub-definition ids with their per-id int values, and a transparency flag. Each read loop pulls
 * opcode bytes until it reaches 0 and passes every other opcode to readField, which fills the
 * matching field. The format methods then interleave the segments with values built from each
 * sub-definition and the buffer, and the apply methods write values into a buffer. Sub-definitions
 * are looked up by id through SpriteHolder.findDefinition each time they are needed. Many methods
 * rethrow any RuntimeException through ColourTables.wrapException with a tag naming the method.
 */
package unnamed;

public class DefinitionTable extends LinkNode {

    /**
     * Text segments set by opcode 1. The format methods place segment i before value i and close
     * the text with the last segment, so they need one more segment than there are ids.
     */
    String[] names;
    /**
     * Ints read by opcode 2, kept in stream order; markFlags sets bit 0x8000 in each one.
     */
    public int[] keys;
    /**
     * Sub-definition ids set by opcode 3, parallel to indexedValues. A slot whose id has no
     * definition keeps id 0 and a null values row.
     */
    int[] ids;
    int[][] indexedValues;
    /**
     * The constructor sets this to true, and only opcode 4 clears it.
     */
    public boolean transparent;
    /**
     * Formats one value from a sub-definition, its stored values and a value taken from the
     * buffer. Nothing in this class assigns it, so a format method that reaches it while it is
     * null throws NullPointerException.
     */
    ModelLoader4 formatter;

    /**
     * Returns the stored value at [itemIndex][subIndex]. It returns -1 when ids is absent, when
     * either index is out of range, or when the row is null because the id had no definition. For
     * example, a row of length 2 gives -1 for subIndex 2. A stored -1 cannot be told apart from
     * these cases.
     */
    public int getEntryValue(int itemIndex, int subIndex) {
        if (null == this.ids || itemIndex < 0 || itemIndex >= this.ids.length) {
            return -1;
        }
        if (null == this.indexedValues[itemIndex] || subIndex < 0 || subIndex >= this.indexedValues[itemIndex].length) {
            return -1;
        }
        return this.indexedValues[itemIndex][subIndex];
    }

    /**
     * Same checks and -1 result as getEntryValue; n is unused, and any RuntimeException is wrapped
     * with this method's tag.
     */
    public int getValueAt(int itemIndex, int subIndex, int n) {
        try {
            if (null == this.ids || itemIndex < 0 || itemIndex >= this.ids.length) {
                return -1;
            }
            if (null == this.indexedValues[itemIndex] || subIndex < 0 || subIndex >= this.indexedValues[itemIndex].length) {
                return -1;
            }
            return this.indexedValues[itemIndex][subIndex];
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.y(" + ')');
        }
    }

    /**
     * Reads one unsigned opcode byte per pass, so readField must consume each field's whole
     * payload before the next opcode byte is read.
     */
    void readOpcodes(ByteBuffer2 dataBuffer, int n) {
        try {
            // Opcode 0 ends the definition.
            while (true) {
                int opCode = dataBuffer.readUnsignedByte((byte) -29);
                if (0 == opCode) {
                    break;
                }
                readField(dataBuffer, opCode, (byte) 28);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.m(" + ')');
        }
    }

    /**
     * Builds names[0], value 0, names[1], value 1, and so on, then the last name. For example,
     * names {"Hit ", " for ", "!"} with two ids gives "Hit " + v0 + " for " + v1 + "!". Each value
     * comes from the formatter, given the id's definition, its stored values and what the buffer
     * returns for that definition's decoded secondaryFlag, so the buffer is read once per id, in
     * order. With no ids only the last name is appended; a null names array throws.
     */
    public String formatValues(ByteBuffer2 dataBuffer) {
        StringBuilder sb = new StringBuilder(80);
        if (null != this.ids) {
            for (int i = 0; i < this.ids.length; ++i) {
                sb.append(this.names[i]);
                sb.append(this.formatter.formatValueChecked(
                        this.getDefinitionAt(i, 16711935), this.indexedValues[i],
                        dataBuffer.readValue(-196455913 * SpriteHolder.findDefinition(this.ids[i],
                                696491075).secondaryFlag, -1487016956)));
            }
        }
        sb.append(this.names[this.names.length - 1]);
        return sb.toString();
    }

    /**
     * Goes through each index below both ids.length and subIds.length and writes subIds[i] into
     * the buffer under the definition's decoded primaryFlag. It skips definitions whose decoded
     * flag is zero or negative. Extra entries on either side are ignored, so 3 ids and 2 subIds
     * write at most 2 values.
     */
    public void applyValues(ByteBuffer2 dataBuffer, int[] subIds, int n) {
        try {
            if (null == this.ids) {
                return;
            }
            for (int versionIndex = 0; versionIndex < this.ids.length && versionIndex < subIds.length; ++versionIndex) {
                int primaryFlag = this.getDefinitionAt(versionIndex, 16711935).primaryFlag;
                if (32676713 * primaryFlag > 0) {
                    dataBuffer.writeValue(subIds[versionIndex], primaryFlag * 32676713, (short) 30000);
                }
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.k(" + ')');
        }
    }

    /**
     * Produces the same interleaved text as formatValues and wraps any RuntimeException with this
     * method's tag; n is unused.
     */
    public String buildDisplayText(ByteBuffer2 dataBuffer, int n) {
        try {
            StringBuilder sb = new StringBuilder(80);
            if (null != this.ids) {
                for (int i = 0; i < this.ids.length; ++i) {
                    sb.append(this.names[i]);
                    sb.append(this.formatter.formatValueChecked(
                            this.getDefinitionAt(i, 16711935), this.indexedValues[i],
                            dataBuffer.readValue(-196455913 * SpriteHolder.findDefinition(this.ids[i],
                                    696491075).secondaryFlag, -1071420209)));
                }
            }
            sb.append(this.names[this.names.length - 1]);
            return sb.toString();
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.j(" + ')');
        }
    }

    /**
     * Joins all names with three dots between neighbours, so {"a","b","c"} gives "a...b...c". It
     * returns "" when names is null, while a zero-length array fails on names[0].
     */
    public String getDottedName(byte n) {
        try {
            StringBuilder sb = new StringBuilder(80);
            if (null == this.names) {
                return "";
            }
            sb.append(this.names[0]);
            for (int i = 1; i < this.names.length; ++i) {
                for (int j = 0; j < 3; ++j) {
                    sb.append('.');
                }
                sb.append(this.names[i]);
            }
            return sb.toString();
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.l(" + ')');
        }
    }

    /**
     * Applies one opcode's payload. Opcode 1 reads a string and splits it into names at (char) 60.
     * Opcode 2 reads a count, then that many ints into keys. Opcode 3 reads a count, then an id
     * and its values for each entry. Opcode 4 clears transparent, and any other opcode reads
     * nothing. Opcodes 1 to 3 replace the earlier array rather than adding to it.
     */
    void readField(ByteBuffer2 dataBuffer, int opCode, byte n) {
        try {
            if (1 != opCode) {
                if (2 == opCode) {
                    // Counts are single unsigned bytes, so a list holds at most 255 entries.
                    int length = dataBuffer.readUnsignedByte((byte) 41);
                    this.keys = new int[length];
                    for (int i = 0; i < length; ++i) {
                        this.keys[i] = dataBuffer.readInt(1162222719);
                    }
                } else if (3 == opCode) {
                    int length = dataBuffer.readUnsignedByte((byte) 92);
                    this.ids = new int[length];
                    this.indexedValues = new int[length][];
                    for (int i = 0; i < length; ++i) {
                        // The number of values read for an id comes from its definition's decoded
                        // mode, so the definition must be findable while the stream is being read.
                        int sub_id = dataBuffer.readInt(1162222719);
                        MessageType def = SpriteHolder.findDefinition(sub_id, 696491075);
                        // When findDefinition returns null, no values are read for this id, and
                        // the slot keeps id 0 and a null row.
                        if (def != null) {
                            this.ids[i] = sub_id;
                            this.indexedValues[i] = new int[836325995 * def.mode];
                            for (int j = 0; j < 836325995 * def.mode; ++j) {
                                this.indexedValues[i][j] = dataBuffer.readInt(1162222719);
                            }
                        }
                    }
                } else if (opCode == 4) {
                    this.transparent = false;
                }
            } else {
                String rawStr = dataBuffer.readString(-402310733);
                this.names = Sounds.split(rawStr, (char) 60, 1476972878);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.c(" + ')');
        }
    }

    /**
     * A zero-terminated opcode loop with the same effect as readOpcodes, but without exception
     * wrapping.
     */
    void readStream(ByteBuffer2 dataBuffer) {
        while (true) {
            int opCode = dataBuffer.readUnsignedByte((byte) 104);
            if (0 == opCode) {
                break;
            }
            readField(dataBuffer, opCode, (byte) -10);
        }
    }

    /**
     * Sets bit 0x8000 (32768) in every key, so 5 becomes 32773. Repeated calls change nothing
     * further, and a null keys array is skipped.
     */
    void markFlags(short n) {
        try {
            if (null != this.keys) {
                for (int i = 0; i < this.keys.length; ++i) {
                    this.keys[i] |= 0x8000;
                }
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.s(" + ')');
        }
    }

    /**
     * Does the same writes as applyValues, without wrapping exceptions.
     */
    public void applyAll(ByteBuffer2 dataBuffer, int[] subIds) {
        if (null == this.ids) {
            return;
        }
        for (int i = 0; i < this.ids.length && i < subIds.length; ++i) {
            int primaryFlag = this.getDefinitionAt(i, 16711935).primaryFlag;
            if (32676713 * primaryFlag > 0) {
                dataBuffer.writeValue(subIds[i], primaryFlag * 32676713, (short) 30000);
            }
        }
    }

    /**
     * Same zero-terminated opcode loop as readStream.
     */
    void readEntries(ByteBuffer2 dataBuffer) {
        while (true) {
            int opCode = dataBuffer.readUnsignedByte((byte) 40);
            if (0 == opCode) {
                break;
            }
            readField(dataBuffer, opCode, (byte) 76);
        }
    }

    /**
     * Same zero-terminated opcode loop as readStream.
     */
    void readChunks(ByteBuffer2 dataBuffer) {
        while (true) {
            int opCode = dataBuffer.readUnsignedByte((byte) -42);
            if (0 == opCode) {
                break;
            }
            readField(dataBuffer, opCode, (byte) -24);
        }
    }

    /**
     * Produces the same interleaved text as formatValues; only the second argument passed to
     * readValue differs.
     */
    public String formatPieces(ByteBuffer2 dataBuffer) {
        StringBuilder sb = new StringBuilder(80);
        if (null != this.ids) {
            for (int i = 0; i < this.ids.length; ++i) {
                sb.append(this.names[i]);
                sb.append(this.formatter.formatValueChecked(
                        this.getDefinitionAt(i, 16711935), this.indexedValues[i],
                        dataBuffer.readValue(-196455913 * SpriteHolder.findDefinition(this.ids[i],
                                696491075).secondaryFlag, 1952084133)));
            }
        }
        sb.append(this.names[this.names.length - 1]);
        return sb.toString();
    }

    /**
     * Same opcode handling as readField, without exception wrapping, for an opcode the caller has
     * already read.
     */
    void readFieldValue(ByteBuffer2 dataBuffer, int opCode) {
        if (1 != opCode) {
            if (2 == opCode) {
                int length = dataBuffer.readUnsignedByte((byte) -69);
                this.keys = new int[length];
                for (int i = 0; i < length; ++i) {
                    this.keys[i] = dataBuffer.readInt(1162222719);
                }
            } else if (3 == opCode) {
                int length = dataBuffer.readUnsignedByte((byte) -85);
                this.ids = new int[length];
                this.indexedValues = new int[length][];
                for (int i = 0; i < length; ++i) {
                    int sub_id = dataBuffer.readInt(1162222719);
                    MessageType def = SpriteHolder.findDefinition(sub_id, 696491075);
                    if (def != null) {
                        this.ids[i] = sub_id;
                        this.indexedValues[i] = new int[836325995 * def.mode];
                        for (int j = 0; j < 836325995 * def.mode; ++j) {
                            this.indexedValues[i][j] = dataBuffer.readInt(1162222719);
                        }
                    }
                }
            } else if (opCode == 4) {
                this.transparent = false;
            }
        } else {
            String rawStr = dataBuffer.readString(1757609610);
            this.names = Sounds.split(rawStr, (char) 60, 955023916);
        }
    }

    /**
     * Same three-dot join as getDottedName, with "" for null names.
     */
    public String getDottedPath() {
        StringBuilder sb = new StringBuilder(80);
        if (null == this.names) {
            return "";
        }
        sb.append(this.names[0]);
        for (int i = 1; i < this.names.length; ++i) {
            for (int j = 0; j < 3; ++j) {
                sb.append('.');
            }
            sb.append(this.names[i]);
        }
        return sb.toString();
    }

    /**
     * Same zero-terminated opcode loop as readStream.
     */
    void readWidgetPlaceholder(ByteBuffer2 dataBuffer) {
        while (true) {
            int opCode = dataBuffer.readUnsignedByte((byte) 45);
            if (0 == opCode) {
                break;
            }
            readField(dataBuffer, opCode, (byte) 9);
        }
    }

    /**
     * Same three-dot join as getDottedName.
     */
    public String getDottedKey() {
        StringBuilder sb = new StringBuilder(80);
        if (null == this.names) {
            return "";
        }
        sb.append(this.names[0]);
        for (int i = 1; i < this.names.length; ++i) {
            for (int j = 0; j < 3; ++j) {
                sb.append('.');
            }
            sb.append(this.names[i]);
        }
        return sb.toString();
    }

    /**
     * Same opcode handling as readField, without exception wrapping.
     */
    void readDefinitionData(ByteBuffer2 dataBuffer, int opCode) {
        if (1 != opCode) {
            if (2 == opCode) {
                int length = dataBuffer.readUnsignedByte((byte) 78);
                this.keys = new int[length];
                for (int i = 0; i < length; ++i) {
                    this.keys[i] = dataBuffer.readInt(1162222719);
                }
            } else if (3 == opCode) {
                int length = dataBuffer.readUnsignedByte((byte) -102);
                this.ids = new int[length];
                this.indexedValues = new int[length][];
                for (int i = 0; i < length; ++i) {
                    int sub_id = dataBuffer.readInt(1162222719);
                    MessageType def = SpriteHolder.findDefinition(sub_id, 696491075);
                    if (def != null) {
                        this.ids[i] = sub_id;
                        this.indexedValues[i] = new int[836325995 * def.mode];
                        for (int j = 0; j < 836325995 * def.mode; ++j) {
                            this.indexedValues[i][j] = dataBuffer.readInt(1162222719);
                        }
                    }
                }
            } else if (opCode == 4) {
                this.transparent = false;
            }
        } else {
            String rawStr = dataBuffer.readString(1864807962);
            this.names = Sounds.split(rawStr, (char) 60, 1300971877);
        }
    }

    /**
     * Same three-dot join as getDottedName.
     */
    public String getDottedId() {
        StringBuilder sb = new StringBuilder(80);
        if (null == this.names) {
            return "";
        }
        sb.append(this.names[0]);
        for (int i = 1; i < this.names.length; ++i) {
            for (int j = 0; j < 3; ++j) {
                sb.append('.');
            }
            sb.append(this.names[i]);
        }
        return sb.toString();
    }

    /**
     * Counts every id slot, including slots left at id 0 because their definition was missing;
     * returns 0 until opcode 3 has been read.
     */
    public int getLength(int n) {
        try {
            if (this.ids == null) {
                return 0;
            }
            return this.ids.length;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.b(" + ')');
        }
    }

    /**
     * The arrays stay null until their opcodes are read, and the getters treat null as empty.
     */
    DefinitionTable() {
        try {
            this.transparent = true;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.<init>(" + ')');
        }
    }

    /**
     * Looks up the definition for the id at itemIndex anew on each call. It returns null for an
     * out-of-range index; for a slot left at id 0 it returns whatever findDefinition gives for 0.
     */
    public MessageType getDefinition(int itemIndex) {
        if (this.ids == null || itemIndex < 0 || itemIndex >= this.ids.length) {
            return null;
        }
        return SpriteHolder.findDefinition(this.ids[itemIndex], 696491075);
    }

    /**
     * Same checks and -1 result as getEntryValue, without exception wrapping.
     */
    public int getIndexedValue(int itemIndex, int subIndex) {
        if (null == this.ids || itemIndex < 0 || itemIndex >= this.ids.length) {
            return -1;
        }
        if (null == this.indexedValues[itemIndex] || subIndex < 0 || subIndex >= this.indexedValues[itemIndex].length) {
            return -1;
        }
        return this.indexedValues[itemIndex][subIndex];
    }

    /**
     * Same lookup as getDefinition; subIndex is not used, and the format and apply methods pass
     * the loop index as itemIndex.
     */
    public MessageType getDefinitionAt(int itemIndex, int subIndex) {
        try {
            if (this.ids == null || itemIndex < 0 || itemIndex >= this.ids.length) {
                return null;
            }
            return SpriteHolder.findDefinition(this.ids[itemIndex], 696491075);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amn.q(" + ')');
        }
    }
}
