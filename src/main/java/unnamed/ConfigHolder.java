/*
 * Pairs an option reader with a byte stream and holds static script operations that pop and push
 * ScriptState stack values. getAllTypes builds the list of loader states in a fixed order.
 */
package unnamed;

public class ConfigHolder {

    public ConfigHolder(OptionReader reader, ByteStream stream) {
        this.reader = reader;
        this.stream = stream;
    }

    OptionReader reader;

    ByteStream stream;

    public static RenderTarget defaultProfile;

    static final void pushBitwiseNot(final ScriptState script, final int ignored) {
        try {
            // Pops one int and pushes its bitwise complement, so 5 becomes -6 and 0 becomes -1.
            int val = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = ~val;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oo.abb()");
        }
    }

    static final void resetTimer(final ScriptState script, final byte ignored) {
        try {
            // Leaves both stacks untouched and only rewinds TypeRegistry.cursor to 0.
            TypeRegistry.cursor = 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oo.aft()");
        }
    }

    static final void pushStringArg(final ScriptState script, final int ignored) {
        try {
            // The first pop is the actor id; the option index lies below it on the stack.
            final int colourValue = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            final Actor player = Config2.getActor(colourValue, (byte) -53);

            int index = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            // The script supplies a 1-based index, so 1 reads options[0].
            index--;
            // A missing options array, an index past the end or a null entry pushes the empty
            // string instead.
            if (player.options == null || index >= player.options.length || null == player.options[index]) {
                script.objectValues[(script.objectSp -= 1650705371) * -290357331 - 1] = "";
            } else {
                script.objectValues[(script.objectSp -= 1650705371) * -290357331 - 1] = player.options[index];
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oo.st()");
        }
    }

    public static LoaderState[] getAllTypes(int ignored) {
        try {
            // Builds a new array on each call holding these eleven states in this order, so a
            // caller may change its copy without affecting other callers.
            return new LoaderState[]{
                    LoaderState.STATE_M,
                    LoaderState.STATE_C,
                    LoaderState.STATE_K,
                    LoaderState.STATE_J,
                    LoaderState.STATE_L,
                    LoaderState.STATE_B,
                    LoaderState.STATE_Q,
                    LoaderState.STATE_Y,
                    LoaderState.STATE_S,
                    LoaderState.STATE_X,
                    LoaderState.STATE_N
            };
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oo.m()");
        }
    }

    static final void pushGlobalValue(final ScriptState script, final int ignored) {
        try {
            // Pushes InterfaceLoader.globalValue without popping anything.
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = InterfaceLoader.globalValue;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oo.yt()");
        }
    }

    /** The material table (archive ArchiveId.dp), set while loading the definitions. */
    static RenderTarget dpStore;
}
