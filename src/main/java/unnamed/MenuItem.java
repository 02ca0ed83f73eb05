/*
 * A widget carrying a string and an unsigned short read from a buffer; draw and update both run
 * client.activeScriptId with those two values when that id is not -1. refreshMenu applies
 * ColorIds.sharedConfig.tileIndex through ModeSwitcher.apply. It does so only when a scene exists
 * and the value differs from the last one applied, and it records the value on success. values
 * returns a new array of ten ModeConstant entries in a fixed order.
 */
package unnamed;

public class MenuItem extends Widget {

    final String text;
    final int actionId;
    static Assets menuState;

    @Override
    public void draw() {
        // An id of -1 means no script is active, so nothing runs.
        if (-1 != 2040707973 * client.activeScriptId) {
            ClientConfig3.runScript(2040707973 * client.activeScriptId, text, actionId * 768977449, 43202055);
        }
    }

    @Override
    public void update(int deltaTicks) {
        try {
            if (-1 != 2040707973 * client.activeScriptId) {
                ClientConfig3.runScript(2040707973 * client.activeScriptId, text, actionId * 768977449, 43202055);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acf.c(" + ')');
        }
    }

    MenuItem(ByteBuffer2 buffer) {
        super(buffer);

        try {
            // The string is read before the short, and swapping these reads would misparse the
            // buffer.
            text = buffer.readString(-593163410);
            actionId = buffer.readUnsignedShort(1162222719) * -750808551;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acf.<init>(" + ')');
        }
    }

    static void refreshMenu(Camera panelMode, int mode) {
        try {
            // Returns early when the config value already equals the recorded
            // RandomUtil.appliedValue, so the same mode is not applied again on every call.
            if (ColorIds.sharedConfig.tileIndex == -1342949133 * RandomUtil.appliedValue) {
                return;
            }

            if (client.sceneManager.getScene(-1015823535) == null) {
                return;
            }

            MonotonicClock.monotonicMillisChecked((byte) 1);
            if (ModeSwitcher.apply(panelMode, ColorIds.sharedConfig.tileIndex, (byte) -47)) {
                // The value is recorded only when apply returns true, so a failed apply is tried
                // again on the next call.
                RandomUtil.appliedValue = ColorIds.sharedConfig.tileIndex * 472227899;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acf.b(" + ')');
        }
    }

    public static ModeConstant[] values(int dummy) {
        try {
            // A fresh array is built on each call, so a caller may modify it without affecting
            // other callers.
            return new ModeConstant[]{ModeConstant.MINUS_FIVE, ModeConstant.NINTH, ModeConstant.THIRTY_SEVENTH, ModeConstant.MINUS_THREE, ModeConstant.THIRD, ModeConstant.NONE, ModeConstant.SECOND, ModeConstant.MINUS_FOUR, ModeConstant.DEFAULT, ModeConstant.SEVENTH};
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "acf.m(" + ')');
        }
    }
}
