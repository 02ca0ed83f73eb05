/*
 * Decodes object definitions from opcode-tagged byte records and keeps decoded ones in a shared
 * HashCache. A lookup checks the cache first. On a miss it fetches the record from the Archive2
 * given to setDataSource, fills a new definition with defaults, and decodes opcodes until a zero
 * byte. It then caches the result. setDataSource must run before any lookup misses the cache. The
 * static script handlers pop ints or a string from a ScriptState stack, act on client state, and
 * some push an int.
 */
package unnamed;

public class ObjectDefinition {
    /**
     * Every read loop stops on this opcode, so 0 never reaches decodeOpcode.
     */
    static final int END_MARKER = 0;

    /**
     * Shared by the three lookup methods and keyed by object id. It is built with 64 as its
     * constructor argument.
     */
    static HashCache cache = new HashCache(64);

    /**
     * Read only on a cache miss. If it is still null then, the lookup throws NullPointerException.
     */
    static Archive2 dataSource;

    /**
     * Held scaled. decodeOpcode multiplies on write and tests for 65535 through a different
     * multiplier.
     */
    public int modelId;

    public int colorA;

    public int colorB;

    public int ambientLight;

    public int contrast;

    /**
     * Set by opcodes 6 and 7, which carry no payload. Both start false.
     */
    public boolean interactable;
    public boolean hidden;

    /**
     * Applies one opcode, reading its payload from buffer. size and pad are not read. Opcodes
     * outside 1 to 7 consume no bytes, so the next byte is taken as the following opcode.
     */
    void decodeOpcode(ByteBuffer2 buffer, int opcode, int size, byte pad) {
        try {
            if (1 == opcode) {
                this.modelId = -1262492959 * buffer.readUnsignedShort(1162222719);

                // A raw 65535 is replaced by the constructor's default, so it looks the same as a
                // record with no opcode 1.
                if (65535 == 73195809 * this.modelId) {
                    this.modelId = -1262492959;
                }
            } else if (2 == opcode) {
                // Each colour is the raw unsigned short plus one, before scaling. Raw 4 becomes 5,
                // and raw 0 becomes 1.
                this.colorA = -17689101 * (1 + buffer.readUnsignedShort(1162222719));
                this.colorB = 599562707 * (1 + buffer.readUnsignedShort(1162222719));
            } else if (3 == opcode) {
                // The eight bytes are consumed and dropped, which keeps the buffer positioned on
                // the next opcode.
                buffer.readLong(-1224916565);
            } else if (opcode == 4) {
                this.ambientLight = -223087225 * buffer.readUnsignedByte((byte) 37);
            } else if (opcode == 5) {
                this.contrast = -96384015 * buffer.readUnsignedByte((byte) 28);
            } else if (opcode == 6) {
                this.interactable = true;
            } else if (7 == opcode) {
                this.hidden = true;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.j(" + ')');
        }
    }

    /**
     * These defaults remain for a missing record or a missing opcode. modelId starts at the value
     * that opcode 1 assigns for 65535.
     */
    ObjectDefinition() {
        try {
            this.modelId = -1262492959;
            this.colorA = -1132102464;
            this.colorB = -282692416;
            this.ambientLight = -446174450;
            this.contrast = -96384015;
            this.interactable = false;
            this.hidden = false;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.<init>(" + ')');
        }
    }

    /**
     * Decodes opcodes until END_MARKER; size is passed on to decodeOpcode. Any RuntimeException
     * from the buffer is rethrown wrapped with the kv.k() tag.
     */
    void readOpcodes(ByteBuffer2 buf, int size, int pad) {
        try {
            for (; ; ) {
                int opcode = buf.readUnsignedByte((byte) 62);

                if (END_MARKER == opcode) {
                    return;
                }

                this.decodeOpcode(buf, opcode, size, (byte) 16);
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.k(" + ')');
        }
    }

    public static void setDataSource(Archive2 objectDataSource) {
        ObjectDefinition.dataSource = objectDataSource;
    }

    /**
     * A cache hit returns the shared instance. On a miss, getFile(0, objectId) is decoded into a
     * new definition. A null file still produces a default definition, which is cached so it is
     * not fetched again.
     */
    public static ObjectDefinition getById(int objectId) {
        ObjectDefinition def = (ObjectDefinition) cache.get(objectId);
        if (def != null) {
            return def;
        }

        byte[] data = ObjectDefinition.dataSource.getFile(0, objectId, 590230087);
        def = new ObjectDefinition();
        if (data != null) {
            def.readOpcodes(new ByteBuffer2(data), objectId, 612946731);
        }

        cache.put(def, objectId);
        return def;
    }

    /**
     * Same steps and cache as getById, so both return the same instance for an id once either has
     * cached it.
     */
    public static ObjectDefinition getCachedById(int objectId) {
        ObjectDefinition def = (ObjectDefinition) cache.get(objectId);
        if (def != null) {
            return def;
        }

        byte[] data = ObjectDefinition.dataSource.getFile(0, objectId, 558230856);
        def = new ObjectDefinition();
        if (data != null) {
            def.readOpcodes(new ByteBuffer2(data), objectId, -1815865573);
        }

        cache.put(def, objectId);
        return def;
    }

    /**
     * Identical to getById and getCachedById apart from the last getFile and readOpcodes
     * arguments.
     */
    public static ObjectDefinition getStoredById(int objectId) {
        ObjectDefinition def = (ObjectDefinition) cache.get(objectId);
        if (def != null) {
            return def;
        }

        byte[] data = ObjectDefinition.dataSource.getFile(0, objectId, 1604036644);
        def = new ObjectDefinition();
        if (data != null) {
            def.readOpcodes(new ByteBuffer2(data), objectId, 1923341057);
        }

        cache.put(def, objectId);
        return def;
    }

    /**
     * Same loop as readOpcodes without the exception wrapping, so failures propagate unchanged.
     */
    void readOpcodesTail(ByteBuffer2 buf, int size) {
        for (; ; ) {
            int opcode = buf.readUnsignedByte((byte) 14);

            if (END_MARKER == opcode) {
                return;
            }

            this.decodeOpcode(buf, opcode, size, (byte) 16);
        }
    }

    /**
     * Same loop as readOpcodesTail.
     */
    void readOpcodesSecondary(ByteBuffer2 buf, int size) {
        for (; ; ) {
            int opcode = buf.readUnsignedByte((byte) -34);

            if (END_MARKER == opcode) {
                return;
            }

            this.decodeOpcode(buf, opcode, size, (byte) 16);
        }
    }

    /**
     * Same loop as readOpcodesTail.
     */
    void readOpcodesTertiary(ByteBuffer2 buf, int size) {
        for (; ; ) {
            int opcode = buf.readUnsignedByte((byte) -8);

            if (END_MARKER == opcode) {
                return;
            }

            this.decodeOpcode(buf, opcode, size, (byte) 16);
        }
    }

    /**
     * Pops a packed id. The upper 16 bits select the scriptTable entry, the full id resolves the
     * actor, and ComponentOps.apply runs with the frame.
     */
    static final void runEvent(ScriptState frame, int index) {
        try {
            int event = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            ComponentOps.apply(Config2.getActor(event, (byte) -29), ScriptOps2.scriptTable[event >> 16], frame, -1685453665);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.ep(" + ')');
        }
    }
    /**
     * Lowers the stack pointer by a scaled amount, then reads three ints: index at the new
     * position, option above it, code above that.
     */
    static final void runSendMessage(ScriptState script, int idk) {
        try {
            script.intSpCounter -= 915295493;
            int idx = script.intValues[script.intSpCounter * 1482319719];
            int option = script.intValues[1482319719 * script.intSpCounter + 1];
            int code = script.intValues[2 + 1482319719 * script.intSpCounter];
            // Packs index into the upper 16 bits and option into the lower. For example, index 2
            // and option 7 give 131079 (0x20007).
            ResourceCache5.handleObjectAction(1, idx << 16 | option, code, "", -859201654);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.aqa(" + ')');
        }
    }
    /**
     * Pops a string from the object stack and pushes 1 or 0. The result defaults to true. With
     * callbacks enabled, a non-null answer from flagCheck replaces it. Any Throwable, including a
     * failed Boolean cast, leaves the default.
     */
    static final void runHasFlag(ScriptState script, byte b) {
        try {
            boolean result = true;
            String flag = (String) script.objectValues[(script.objectSp -= -1650705371) * -290357331];

            if (client.callbacksEnabled) {
                try {
                    Object o = ScriptCallbacks.flagCheck.invoke(new Object[] {flag}, -948551677);

                    if (o != null) {
                        result = (Boolean) o;
                    }
                } catch (Throwable ignored) {
                    ;
                }
            }

            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = result ? 1 : 0;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.asx(" + ')');
        }
    }
    static final void runQueueAction(ScriptState frame, int index) {
        try {
            int call = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];

            StringHelper.runQueuedOp(Config2.getActor(call, (byte) -10), frame, -2140811764);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.qe(" + ')');
        }
    }
    /**
     * Copies a friends-list entry's name onto actor.name. No other actor field changes.
     */
    static final void runSetModel(Actor actor, ActorFlags actorFlags, ScriptState script, int idk) {
        try {
            // The index is popped even when the test below fails, and then actor.name stays as it
            // was.
            int actorIdx = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];

            // The name is set only while the friends list is loaded (2) and for an index below its size.
            // Negative indices are not checked.
            if (client.listState * -2020075851 == 2 && actorIdx < client.friendCount * 1557840217) {
                actor.name = client.friends[actorIdx].name;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.il(" + ')');
        }
    }
    /**
     * Reads two ints after lowering the stack pointer. With WorldFlags.enabled it calls
     * DisplayMode.refreshDisplay with 3 and both values, then pushes 1 if ScreenMode.mainFrame is
     * non-null. Otherwise it pushes 0 without refreshing.
     */
    static final void runIsDisplayed(ScriptState script, int idk) {
        try {
            script.intSpCounter -= -821458770;
            int flagOne = script.intValues[script.intSpCounter * 1482319719];
            int flagTwo = script.intValues[1482319719 * script.intSpCounter + 1];

            if (WorldFlags.enabled) {
                DisplayMode.refreshDisplay(3, flagOne, flagTwo, false, 1482319719);
                script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = ScreenMode.mainFrame != null ? 1 : 0;
            } else {
                script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "kv.aha(" + ')');
        }
    }
}
