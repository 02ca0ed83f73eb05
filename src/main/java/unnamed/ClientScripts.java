/*
 * Groups three static helpers. One is a script handler that replaces an int on the stack with 1 or
 * 0 according to Session.isAllowedChar. One looks up the TileDefinition for the active session's
 * index. The last draws actors of type 5 that carry an item id.
 */
package unnamed;

public class ClientScripts {
    public static final int MODE_TYPE = 6;

    static final void charTestOp(ScriptState state, int dummy) {
        try {
            int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            // The popped int is narrowed to a char, so only its low 16 bits are tested; 65601
            // tests the same char as 65.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Session.isAllowedChar((char)value, (byte) -3) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ti.acb(" + ')');
        }
    }

    public static ItemDefinition2 getCurrentLayer(int dummy) {
        try {
            return TileDefinition.getByIndex(-2019487531 * ClientHelpers.activeSession.index, (byte) -90);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ti.s(" + ')');
        }
    }

    static void applyPendingUpdate(Actor actor, byte dummy) {
        try {
            // Only an actor of type 5 with an itemId other than -1 is drawn; all others are left
            // alone.
            if (-1579470857 * actor.type == 5 && -1 != 877329925 * actor.itemId) {
                SpriteRenderer.drawEntry(GameEngine.renderer, actor, 49646502);
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ti.ll(" + ')');
        }
    }

    /**
     * The catch handles only RuntimeException, so the thrown Error escapes and no instance can be
     * built.
     */
    ClientScripts() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ti.<init>(" + ')');
        }
    }
}
