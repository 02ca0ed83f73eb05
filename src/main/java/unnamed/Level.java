/*
 * Defines fourteen fixed Level instances numbered 0 to 13, each keeping its number scaled in
 * value. Every HasIntId accessor multiplies value by the same constant, so all of them return one
 * result for a given instance. LEVEL_0 and LEVEL_1 are built in their declarations, the rest in
 * the static block, and all of them exist before the notice aliases at the end are assigned. Two
 * unrelated helpers also live here: one sends a packet when the client is in a particular state,
 * the other builds a random transform.
 */
package unnamed;

public class Level implements HasIntId {

    static final Level LEVEL_5;
    static final Level LEVEL_0 = new Level(0);
    static final Level LEVEL_1 = new Level(1);
    static final Level LEVEL_2;
    public static final Level LEVEL_13;
    public static final Level LEVEL_4;
    public static final Level LEVEL_3;
    static final Level LEVEL_6;
    public static final Level LEVEL_8;
    public static final Level LEVEL_9;
    public static final Level LEVEL_10;
    static final Level LEVEL_11;
    public static final Level LEVEL_12;
    static final Level LEVEL_7;

    /**
     * The level number times a constant; read it only through the accessors, not directly.
     */
    final int value;

    static {
        LEVEL_2 = new Level(2);
        LEVEL_3 = new Level(3);
        LEVEL_4 = new Level(4);
        LEVEL_5 = new Level(5);
        LEVEL_6 = new Level(6);
        LEVEL_7 = new Level(7);
        LEVEL_8 = new Level(8);
        LEVEL_9 = new Level(9);
        LEVEL_10 = new Level(10);
        LEVEL_11 = new Level(11);
        LEVEL_12 = new Level(12);
        LEVEL_13 = new Level(13);
    }

    Level(int i) {
        try {
            value = 668558455 * i;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yw.<init>(" + ')');
        }
    }

    /**
     * All five accessors compute the same product, so callers may use any of them interchangeably.
     */
    @Override
    public int getIndex() {
        return -1292126905 * value;
    }

    @Override
    public int getIndex(byte i) {
        try {
            return -1292126905 * value;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yw.c(" + ')');
        }
    }

    @Override
    public int getOrdinal() {
        return -1292126905 * value;
    }

    @Override
    public int getSlot() {
        return -1292126905 * value;
    }

    @Override
    public int getLevel() {
        return -1292126905 * value;
    }

    /**
     * Does nothing unless the scaled game state equals 8. Otherwise it builds a MESSAGE_TYPE
     * packet with the connection's cipher and sends it, and only then moves currentState to
     * MINUS_THREE and clears the shared name. A failing send therefore leaves the state unchanged.
     */
    public static void resetLoginState(int i) {
        try {
            if (8 != client.gameState * 1766317249) {
                return;
            }

            PooledBuffer buffer = PooledBuffer.create(Definition.MESSAGE_TYPE, client.id.cipher, 16711935);
            client.id.send(buffer, -2127354149);
            ClientOptions.currentState = StateCode.MINUS_THREE;
            RejectingOutputStream.sharedName = null;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yw.b(" + ')');
        }
    }

    /**
     * Applies a rotation with axis arguments (0, 1, 0) and a random angle in [0, 2π). Next comes
     * an X translation: 0.5 + 0.5·random lies in [0.5, 1), times 256 gives [128, 256), and minus
     * 128 gives [0, 128). Last comes a second random rotation about the same axis.
     */
    public static Bounds2 createRotationMatrix(int i) {
        try {
            Bounds2 transform = new Bounds2();
            transform.setRotation(0.0F, 1.0F, 0.0F, (float) (Math.random() * Math.PI * 2.0));
            transform.translate((float) (0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
            transform.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * Math.PI * 2.0));
            return transform;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yw.c(" + ')');
        }
    }

    /*
     * Notices queued to the server through ClientBuffer.submitTask (sent as a TaskAdapter). Which
     * level number each notice is could not be told from the callers.
     */
    /** Hardware renderer (toolkit 1) failed to start. */
    static final Level hardwareError = LEVEL_0;
    /** Toolkit 3 failed to start. */
    static final Level fallbackError = LEVEL_1;
    /** Safe mode was asked for with the 's' key while loading. */
    static final Level safeModeNotice = LEVEL_2;
    /** Safe mode is on without the key having been pressed. */
    static final Level safeModeForcedNotice = LEVEL_3;
    /** Sound volume is 0 at start. */
    static final Level mutedNotice = LEVEL_4;
}
