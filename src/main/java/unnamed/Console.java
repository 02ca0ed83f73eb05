/*
 * Defines a small value type holding a code and a count, with ten fixed instances built once in
 * the static initializer, two of which are reused as the FORMAT_A and FORMAT_B constants.
 * Alongside it sit static script-op helpers that read or write a ScriptState's int and long stacks
 * and act on actors, settings, the view position and the network connection. The helpers keep no
 * state of their own; each works on the frame passed in and on global client objects.
 */
package unnamed;

public class Console {

    public static final Console LEVEL_NINE;

    public static final Console LEVEL_TWO;

    public static final Console LEVEL_THREE;

    public static final Console LEVEL_FIVE;

    public static final Console LEVEL_SIX;

    public static final Console LEVEL_SEVEN;

    static final Console LEVEL_EIGHT;

    static final Console LEVEL_FOUR;

    public static final Console LEVEL_ONE;

    public static final Console LEVEL_ZERO;

    public final int code;

    public final int count;

    Console(int code, int count) {
        try {
            // Both fields hold the argument multiplied by a fixed factor, not the raw value given
            // to the constructor.
            this.code = 1835486323 * code;
            this.count = -61863409 * count;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.<init>(" + ')');
        }
    }

    static {
        // Codes 0 to 9 each appear once, but counts repeat: LEVEL_TWO and LEVEL_FOUR both carry
        // count 4. The count 4 of LEVEL_TWO and 2 of LEVEL_SEVEN match the byte widths the FORMAT
        // docs give.
        LEVEL_NINE = new Console(9, 3);
        LEVEL_TWO = new Console(2, 4);
        LEVEL_THREE = new Console(3, 1);
        LEVEL_FIVE = new Console(5, 1);
        LEVEL_SIX = new Console(6, 1);
        LEVEL_SEVEN = new Console(7, 2);
        LEVEL_EIGHT = new Console(8, 3);
        LEVEL_FOUR = new Console(4, 4);
        LEVEL_ONE = new Console(1, 1);
        LEVEL_ZERO = new Console(0, 1);
    }

    // Stores the value as view x or view y depending on the current phase
    static void setViewport(int value, int unused) {
        try {
            // Only the scaled phases 172 and 289 store anything; in any other phase the value is
            // dropped.
            if(172 == GameState2.phase * -47430143) {
                GameState2.viewX = value * -347622659;
            } else if(-47430143 * GameState2.phase == 289) {
                GameState2.viewY = 1178710717 * value;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.t(" + ')');
        }
    }

    static final void applyScriptSlot(Actor actor, ActorFlags flags, ScriptState frame, byte b) {
        try {
            // Steps the int stack counter back and reads slot, x offset and y offset from three
            // consecutive entries at the new index; the offsets are truncated to 16-bit shorts.
            frame.intSpCounter -= 915295493;
            int slot = frame.intValues[frame.intSpCounter * 1482319719];
            short offsetX = (short)frame.intValues[frame.intSpCounter * 1482319719 + 1];
            short offsetY = (short)frame.intValues[frame.intSpCounter * 1482319719 + 2];
            // Slots outside 0 to 4 are ignored after their values are consumed, so the actor is
            // left untouched and no message is queued.
            if(slot >= 0 && slot < 5) {
                actor.setSlotAlt(slot, offsetX, offsetY, -35421446);
                EntityUpdater.markDirty(actor, 669884403);
                // The message is queued only for an actor whose scaled childIndex is -1 while
                // flags.enabled is false.
                if(-389932081 * actor.childIndex == -1 && !flags.enabled) {
                    SampleFormat.queueMessage(445907013 * actor.id, slot, 1992179335);
                }

            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.gm(" + ')');
        }
    }

    static final void pushOriginX(ScriptState frame, int i) {
        try {
            // Takes vtB's actor while the frame is running and vtA's otherwise, then pushes that
            // actor's scaled hp field.
            Actor actor = (frame.running ? frame.vtB : frame.vtA).actor;
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1735856329 * actor.hp;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.pz(" + ')');
        }
    }

    static final void openInterfaceTab(ScriptState frame, int i) {
        try {
            // Builds a message from the LABEL definition and the connection's cipher and sends it
            // at once; nothing is read from the frame.
            PooledBuffer message = PooledBuffer.create(Definition.LABEL, client.connection.cipher, 16711935);
            client.connection.send(message, -2091867836);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.tx(" + ')');
        }
    }

    static final void pushSoundEnabled(ScriptState frame, int i) {
        try {
            // Pushes 1 when the sound setting reads true, otherwise 0.
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.soundSetting.read(-637617600) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.ato(" + ')');
        }
    }

    static final void copyStackValue(ScriptState frame, int i) {
        try {
            // Steps frameSp back, reads the long at the new scaled index, and stores it in
            // longStack at the slot that flagStack gives for the current frameId.
            frame.longStack[frame.flagStack[frame.frameId * 1938982693]] = frame.longValues[(frame.frameSp -= 710535117) * -735224571];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ci.aq(" + ')');
        }
    }

    static FontMetrics activeMetrics;

    static int pendingCount;

    /** Two bytes per texel (luminance and alpha), as the terrain noise layers are stored. */
    static final Console FORMAT_B = LEVEL_SEVEN;

    /** Four bytes per texel (RGBA), as the terrain normal and height map is stored. */
    static final Console FORMAT_A = LEVEL_TWO;

    /** Metrics of the alternative right-click menu font (PacketType.resolveSource); null while none is loaded. */
    static FontMetrics font;
}
