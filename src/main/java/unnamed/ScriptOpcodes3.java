/*
 * Static script operations that pop one value and update an actor, push a constant, or set sound
 * state. Also holds sendPacket, which packs two ints into one 64-bit key for an interface reload
 * event.
 */
package unnamed;

public class ScriptOpcodes3 {

    static final void readFlagAndUpdate(final Actor actor, final ActorFlags actorFlag, final ScriptState script, final byte ignored) {
        try {
            // Only exactly 1 counts as true, so 2 and -1 both read as false.
            boolean state = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719] == 1;
            // Marks the actor dirty only when the flag actually changes.
            if (actor.toggled != state) {
                actor.toggled = state;
                Mode.markDirty(actor, -171000345);
            }

            // An actor whose scaled childIndex is -1 and whose flags are not enabled also posts
            // ScriptEvent.postKind23 with its id.
            if (actor.childIndex * -389932081 == -1 && !actorFlag.enabled) {
                ScriptEvent.postKind23(445907013 * actor.id);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oe.bf()");
        }
    }

    static final void readHeightAndUpdate(final Actor actor, final ActorFlags actorFlags, final ScriptState script, final int ignored) {
        try {
            // The popped value is stored scaled into colour, and the actor is marked dirty whether
            // or not the value changed.
            actor.colour = 1652312081 * script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            Mode.markDirty(actor, -276694572);
            if (-389932081 * actor.childIndex == -1 && !actorFlags.enabled) {
                ScriptEvent.postKind6A(445907013 * actor.id);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oe.cv()");
        }
    }

    static final void pushZero(final ScriptState script, final byte ignored) {
        try {
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oe.wx()");
        }
    }

    public static void setSoundEnabled(boolean enabled, int ignored) {
        try {
            Config.soundEnabled = enabled;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oe.ec()");
        }
    }

    public static final int MODE_ONE = 1;
    public static final int MODE_ZERO = 0;
    public static final int MODE_SIX = 6;
    public static final int MODE_TWO = 2;
    public static final int MODE_FIVE = 5;


    public static void sendPacket(final int lo, final int hi, final int ignored) {
        try {
            // Masking lo stops sign extension. lo -1 with hi 0 gives 0x00000000FFFFFFFF, whereas
            // an unmasked -1 would set all 64 bits.
            final ScriptEvent packet = InterfaceLoader.fireInterfaceReloadEvent(0x11, ((long) lo & 0xFFFFFFFFL) | (long) hi << 32);
            packet.dispatch((byte) -89);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oe.ag()");
        }
    }

    public static int pendingCount = 0;

    public static SharedResource sharedCache;

    /**
     * Always throws, so the class is used only through its static members.
     */
    ScriptOpcodes3() throws Throwable {
        throw new Error();
    }

}
