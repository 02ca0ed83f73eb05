/*
 * Defines five shared TagKind instances that carry no data, so they can be told apart only by
 * reference. Alongside them are three script handlers that move values between a ScriptState's
 * stacks: one formats a long, one passes two flags to the camera and one supplies the social
 * entry's text.
 */
package unnamed;

public class TagKind {

    static final TagKind KIND_TWO;

    /**
     * KIND_ONE and KIND_FOUR are built by their initialisers in text order, before the static
     * block creates KIND_THREE, KIND_TWO and KIND_FIVE.
     */
    public static final TagKind KIND_ONE = new TagKind();

    static final TagKind KIND_THREE;

    static final TagKind KIND_FOUR = new TagKind();

    public static final TagKind KIND_FIVE;

    TagKind() {
        try {
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "ep.<init>(" + ')');
        }
    }

    static final void pushBase36Label(ScriptState state, int dummy) {
        try {
            // -1 becomes an empty string; other values are written in base 36 upper case, so 1295
            // gives "ZZ" and -36 gives "-10".
            long number = state.longValues[-735224571 * (state.frameSp -= 710535117)];
            state.objectValues[-290357331 * (state.objectSp -= 1650705371)
                            - 1] = -1L == number
                                   ? ""
                                   : Long.toString(number, 36).toUpperCase();
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "ep.acq(" + ')');
        }
    }

    static final void pushBooleanPair(ScriptState state, int dummy) throws ScriptException {
        try {
            // Both reads index from the adjusted counter, the first at it and the second one above
            // it; only a value of exactly 1 counts as true, so 2 gives false.
            state.intSpCounter -= -821458770;
            boolean first = 1 == state.intValues[1482319719 * state.intSpCounter];
            boolean second = 1 == state.intValues[1
                                               + 1482319719 * state.intSpCounter];
            IntLookup.camera.applyPair(first, second, -906604932);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "ep.aki(" + ')');
        }
    }

    static final void pushSocialString(ScriptState state, int dummy) {
        try {
            // A missing social entry yields "" rather than a null on the object stack.
            if (null != client.socialEntry) {
                state.objectValues[(state.objectSp -= 1650705371) * -290357331
                                - 1] = TextureIds.toStringOrEmpty(
                    client.socialEntry, (byte) 1);
            } else {
                state.objectValues[-290357331 * (state.objectSp -= 1650705371)
                                - 1] = "";
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "ep.xh(" + ')');
        }
    }

    static {
        KIND_THREE = new TagKind();
        KIND_TWO = new TagKind();
        KIND_FIVE = new TagKind();
    }
}
