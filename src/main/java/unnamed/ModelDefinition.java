/*
 * Decodes a record of four sprite conditions, three colours, a width, a height and a hidden flag.
 * The record comes from the archive file selected by Mode4.MODE_5. The constructor feeds the whole
 * file to decode, which reads opcodes until a 0. readPrimary and readSecondary follow the same
 * opcode table but without the exception wrapping. Opcodes 8 to 10 are parsed and discarded, and
 * fields a record never names keep their Java defaults of null, 0 or false. The class also carries
 * static helpers for rendering, the cache directory, script events and decoder creation.
 */
package unnamed;

import java.io.File;

public class ModelDefinition {
    public ColourValue colorC;
    public ColourValue colorB;
    public int height;
    public LocCondition primarySprite;
    public LocCondition secondarySprite;
    public int width;
    public boolean hidden;
    public LocCondition tertiarySprite;
    public ColourValue colorA;
    public LocCondition icon;

    /**
     * Does nothing while ClientState4.engine is null; otherwise it forwards position, scale and
     * style to the engine state block's queueRender.
     */
    public static void drawAt(int x, int y, float scale, FloatProvider style, byte dummy) {
        try {
            if (ClientState4.engine != null) {
                ClientState4.engine.getStateBlock(1350005775).queueRender(x, y, scale, style, -730496956);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.l(" + ')');
        }
    }

    /**
     * Opcodes 1 to 4 set icon, secondarySprite, tertiarySprite and primarySprite. Opcodes 5 to 7
     * set colorA to colorC, and 11 sets hidden with no payload. Opcodes 12 and 13 read an int each
     * for height and width. Unlisted opcodes consume no further bytes.
     */
    void readPrimary(ByteBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte) -50);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.icon = TextCodec.readCondition(buffer, 1236675457);
            } else if (opcode == 2) {
                this.secondarySprite = TextCodec.readCondition(buffer, -596429948);
            } else if (opcode == 3) {
                this.tertiarySprite = TextCodec.readCondition(buffer, 1353423752);
            } else if (4 == opcode) {
                this.primarySprite = TextCodec.readCondition(buffer, -385195535);
            } else if (5 == opcode) {
                this.colorA = ColourReader.read(buffer, 619782727);
            } else if (opcode == 6) {
                this.colorB = ColourReader.read(buffer, -1651882401);
            } else if (7 == opcode) {
                this.colorC = ColourReader.read(buffer, -2085448175);
            } else if (opcode == 8) {
                // The condition is parsed only to move past its bytes; the result is kept nowhere.
                TextCodec.readCondition(buffer, -433157697);
            } else if (9 == opcode) {
                TextCodec.readCondition(buffer, -2102849540);
            } else if (10 == opcode) {
                TextCodec.readCondition(buffer, -1939025353);
            } else if (opcode == 11) {
                this.hidden = true;
            } else if (opcode == 12) {
                this.height = buffer.readInt((byte) 59) * -1340812805;
            } else if (opcode == 13) {
                this.width = buffer.readInt((byte) 66) * -1033091347;
            }
        }
    }

    /**
     * Returns the shared FileStore.cacheDir reference without checking it.
     */
    public static File getCacheDir(int dummy) {
        try {
            return FileStore.cacheDir;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.q(" + ')');
        }
    }

    /**
     * Uses the same opcode handling as readPrimary, so a repeated opcode leaves the last value
     * read.
     */
    void readSecondary(ByteBuffer2 buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte) -13);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.icon = TextCodec.readCondition(buffer, -1388012230);
            } else if (opcode == 2) {
                this.secondarySprite = TextCodec.readCondition(buffer, 1089297789);
            } else if (opcode == 3) {
                this.tertiarySprite = TextCodec.readCondition(buffer, -182450406);
            } else if (4 == opcode) {
                this.primarySprite = TextCodec.readCondition(buffer, 1379641794);
            } else if (5 == opcode) {
                this.colorA = ColourReader.read(buffer, 833237536);
            } else if (opcode == 6) {
                this.colorB = ColourReader.read(buffer, -487006457);
            } else if (7 == opcode) {
                this.colorC = ColourReader.read(buffer, 513180505);
            } else if (opcode == 8) {
                TextCodec.readCondition(buffer, -1461366408);
            } else if (9 == opcode) {
                TextCodec.readCondition(buffer, 305124342);
            } else if (10 == opcode) {
                TextCodec.readCondition(buffer, -333131204);
            } else if (opcode == 11) {
                this.hidden = true;
            } else if (opcode == 12) {
                this.height = buffer.readInt((byte) 71) * -1340812805;
            } else if (opcode == 13) {
                this.width = buffer.readInt((byte) 123) * -1033091347;
            }
        }
    }

    /**
     * Follows the packed-id pattern: the full id picks the actor, and its upper 16 bits pick the
     * ScriptOps2.scriptTable entry passed to ComponentQueries.handle.
     */
    static final void executeComponentQuery(ScriptState state, byte dummy) {
        try {
            int packedId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            ComponentQueries.handle(Config2.getActor(packedId, (byte) -7), ScriptOps2.scriptTable[packedId >> 16], state, (byte)21);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.ci(" + ')');
        }
    }

    /**
     * This is the variant the constructor calls; any RuntimeException from the readers is rethrown
     * tagged through wrapException.
     */
    void decode(ByteBuffer2 buffer, int dummy) {
        try {
            while(true) {
                int opcode = buffer.readUnsignedByte((byte) -4);
                if (opcode == 0) {
                    return;
                }

                if (opcode == 1) {
                    this.icon = TextCodec.readCondition(buffer, -2113260322);
                } else if (opcode == 2) {
                    this.secondarySprite = TextCodec.readCondition(buffer, 1156953605);
                } else if (opcode == 3) {
                    this.tertiarySprite = TextCodec.readCondition(buffer, -1658038482);
                } else if (4 == opcode) {
                    this.primarySprite = TextCodec.readCondition(buffer, -1947552389);
                } else if (5 == opcode) {
                    this.colorA = ColourReader.read(buffer, 233577608);
                } else if (opcode == 6) {
                    this.colorB = ColourReader.read(buffer, -966692802);
                } else if (7 == opcode) {
                    this.colorC = ColourReader.read(buffer, -1529557513);
                } else if (opcode == 8) {
                    TextCodec.readCondition(buffer, 1147747819);
                } else if (9 == opcode) {
                    TextCodec.readCondition(buffer, 1456826581);
                } else if (10 == opcode) {
                    TextCodec.readCondition(buffer, 1116580267);
                } else if (opcode == 11) {
                    this.hidden = true;
                } else if (opcode == 12) {
                    this.height = buffer.readInt((byte) 19) * -1340812805;
                } else if (opcode == 13) {
                    this.width = buffer.readInt((byte) 127) * -1033091347;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.m(" + ')');
        }
    }

    public ModelDefinition(Archive2 archive) {
        try {
            byte[] data = archive.getFile(692631693 * Mode4.MODE_5.value, -1790672375);
            ByteBuffer2 buffer = new ByteBuffer2(data);
            // No field is required after decoding, so a file holding a lone 0 byte yields a
            // definition with every field at its default.
            this.decode(buffer, 1930815871);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.<init>(" + ')');
        }
    }

    static ValueAccessorSource createDecoder(Sounds sounds, byte dummy) {
        try {
            // The Sounds instance is handed to the new ValueAccessor, which is returned through
            // its ValueAccessorSource type.
            return new ValueAccessor(sounds);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.avp(" + ')');
        }
    }

    static void spawnObject(int id, int argument, int dummy) {
        try {
            // Fires an interface reload event with type 6 for the id, marks it active, and stores
            // argument in its argA field.
            ScriptEvent event = InterfaceLoader.fireInterfaceReloadEvent(6, id);
            event.markActive((byte)0);
            event.argA = -1741260507 * argument;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "tl.ac(" + ')');
        }
    }
}
