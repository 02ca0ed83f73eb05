package unnamed;

/**
 * Base for records read from a ByteBuffer2 and written through Sounds. Subclasses provide each
 * read and write pair.
 */
public abstract class AbstractRecord extends Node {

    abstract void readEntry(ByteBuffer2 buffer);

    abstract void writeFields(ByteBuffer2 buffer, byte unused);

    abstract void writeRecord(Sounds sounds, byte unused);

    AbstractRecord() {
    }

    abstract void writeEntry(Sounds sounds);

    abstract void readFields(ByteBuffer2 buffer);

    abstract void readRecord(Sounds sounds);

    /**
     * Clears all slot arrays and the active config, then refreshes the slot that was active, if
     * there was one.
     */
    static void resetCache(int unused) {
        try {
            // Remember the active id so it can be refreshed after clearing
            int prevIdx = -1;
            if (null != Config.region) {
                // The active id is stored encoded and is decoded by multiplying by 1100684019.
                prevIdx = 1100684019 * Config.region.index;
            }

            // The game-state reset runs before the slots are cleared, while Config.region is still
            // set.
            DefaultSettings.resetGameState(-1196667101);

            // Null out the 3 x 5 slot arrays
            for (int level = 0; level < 3; level++) {
                for (int slot = 0; slot < 5; slot++) {
                    GameState.defs[level][slot] = null;
                    GameState.sprites[level][slot] = null;
                }
            }

            // Clear active context
            Config.region = null;

            // Refresh the previously active slot
            if (prevIdx != -1) {
                TileLocator.applyViewport(prevIdx, -1, -1, false, (byte) 23);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agw.di(" + ')');
        }
    }

    static final void handleStringArgument(Actor actor, ActorFlags actorFlags, ScriptState state, int unused) {
        try {
            // Pops the top object from the script stack. The stack pointer is adjusted in encoded
            // form and multiplied to get the index.
            String value = (String) state.objectValues[(state.objectSp -= -1650705371)
                           * -290357331];

            // Drop the last character when the matcher finds a suffix
            if (OperandParser.findSuffix(value, state, (byte) -63) != null) {
                // Drops one trailing character. An empty value would throw here, but it is reached
                // only when the matcher returns a non-null result.
                value = value.substring(0, value.length() - 1);
            }

            actor.resolvedText = StringLoader.resolve(value, state, -1618058222);
            actor.textResolved = true;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agw.mr(" + ')');
        }
    }

    /**
     * Holds back the pending change event (ScriptEvent kind 2) of a client string var for
     * ScriptEvent.DELAY_MILLIS.
     */
    public static void validate(Context context, int unused) {
        try {
            InterfaceLoader.fireInterfaceReloadEvent(2, 414229387 * context.key)
                .dispatch((byte) -93);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "agw.l(" + ')');
        }
    }
}
