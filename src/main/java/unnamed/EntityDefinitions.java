/*
 * Decodes an opcode-tagged record into integer arrays and two scalar fields. The record comes from
 * the archive file selected by Mode4.MODE_4. The constructor presets version and seed, runs decode
 * over the file bytes, and rejects the record if opcode 1 never supplied indices. decode and
 * readRecord apply the same opcode rules, and only decode wraps failures through
 * ColourTables.wrapException. A separate static handler pops a packed id and hands the matching
 * actor and script-table entry to Dispatcher2.applyItemState.
 */
package unnamed;

public class EntityDefinitions {
    public static short[] shortTable;
    public int[] indices;
    public int[] values;
    public int[] extras;
    public int version;
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_ONE = 1;
    static final int FLAG_TWO = 2;
    public int seed;

    static final void executeOp(ScriptState state, int dummy) {
        try {
            int packedId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            // The whole packed id selects the actor, while packedId >> 16 drops the low 16 bits to
            // index ScriptOps2.scriptTable. For example, 196613 (3 << 16 plus 5) selects table
            // entry 3.
            Dispatcher2.applyItemState(Config2.getActor(packedId, (byte) -13), ScriptOps2.scriptTable[packedId >> 16], false, 1, state, -1911736942);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tg.hs(" + ')');
        }
    }

    /**
     * Reads opcode bytes until a 0 terminator. Opcodes 1, 5 and 6 read a one-byte count followed
     * by that many unsigned bytes, each replacing the previous array. Opcodes 3 and 4 read one
     * byte each, and any other opcode consumes nothing more.
     */
    void readRecord(ByteBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte) 23);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                // The count is an unsigned byte, so arrays hold 0 to 255 entries, and a count of 0
                // leaves an empty but non-null array.
                this.indices = new int[buffer.readUnsignedByte((byte) 87)];

                for(int i = 0; i < this.indices.length; ++i) {
                    this.indices[i] = buffer.readUnsignedByte((byte) -4);
                    if (0 == this.indices[i] || 2 == this.indices[i]) {
                        ;
                    }
                }
            } else if (opcode == 3) {
                this.version = buffer.readUnsignedByte((byte) 87) * -311816427;
            } else if (4 == opcode) {
                this.seed = buffer.readUnsignedByte((byte) 25) * 1793382539;
            } else if (opcode == 5) {
                this.values = new int[buffer.readUnsignedByte((byte) -98)];

                for(int i = 0; i < this.values.length; ++i) {
                    this.values[i] = buffer.readUnsignedByte((byte) -1);
                }
            } else if (6 == opcode) {
                this.extras = new int[buffer.readUnsignedByte((byte) 64)];

                for(int i = 0; i < this.extras.length; ++i) {
                    this.extras[i] = buffer.readUnsignedByte((byte) -68);
                }
            }
        }
    }

    /**
     * Uses the same layout as readRecord; if an opcode appears twice, the later occurrence
     * overwrites the earlier field or array.
     */
    void decode(ByteBuffer2 buffer, byte dummy) {
        try {
            while(true) {
                int opcode = buffer.readUnsignedByte((byte) 52);
                if (opcode == 0) {
                    return;
                }

                if (opcode == 1) {
                    this.indices = new int[buffer.readUnsignedByte((byte) 60)];

                    for(int i = 0; i < this.indices.length; ++i) {
                        this.indices[i] = buffer.readUnsignedByte((byte) -11);
                        if (0 == this.indices[i] || 2 == this.indices[i]) {
                            ;
                        }
                    }
                } else if (opcode == 3) {
                    this.version = buffer.readUnsignedByte((byte) -14) * -311816427;
                } else if (4 == opcode) {
                    this.seed = buffer.readUnsignedByte((byte) -42) * 1793382539;
                } else if (opcode == 5) {
                    this.values = new int[buffer.readUnsignedByte((byte) -40)];

                    for(int i = 0; i < this.values.length; ++i) {
                        this.values[i] = buffer.readUnsignedByte((byte) -32);
                    }
                } else if (6 == opcode) {
                    this.extras = new int[buffer.readUnsignedByte((byte) 32)];

                    for(int i = 0; i < this.extras.length; ++i) {
                        this.extras[i] = buffer.readUnsignedByte((byte) -57);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tg.m(" + ')');
        }
    }

    public EntityDefinitions(Archive2 entityDefinitionArchive) {
        try {
            // The presets survive decoding for any record that lacks opcode 3 or opcode 4.
            this.version = 311816427;
            this.seed = -1793382539;
            byte[] data = entityDefinitionArchive.getFile(Mode4.MODE_4.value * 692631693, -1947595577);
            this.decode(new ByteBuffer2(data), (byte) 52);
            // A record with no opcode 1 leaves indices null and is refused; the catch below then
            // wraps this exception like any other.
            if (null == this.indices) {
                throw new RuntimeException("");
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tg.<init>(" + ')');
        }
    }
}
