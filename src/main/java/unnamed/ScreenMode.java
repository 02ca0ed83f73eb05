/*
 * Four distinct stateless ScreenMode instances act as constants compared by reference. Alongside
 * them sit the shared main frame and three static script operations.
 */
package unnamed;

import java.awt.Frame;

public class ScreenMode {

    ScreenMode() {
    }

    static final ScreenMode MODE_DEFAULT = new ScreenMode();
    public static final ScreenMode MODE_WINDOWED = new ScreenMode();
    public static final ScreenMode MODE_FULL = new ScreenMode();
    static final ScreenMode MODE_RESIZABLE = new ScreenMode();

    public static Frame mainFrame;

    static final void pushSoundFlag(final ScriptState script, final int ignored) {
        try {
            // Pushes 1 when Config.soundAvailable is set and 0 otherwise.
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = Config.soundAvailable ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oi.agm()");
        }
    }

    static final void pushValidatedName(final ScriptState script, final byte ignored) {
        try {
            // Pops a value from the object stack and casts it to String.
            String string = (String) script.objectValues[(script.objectSp -= -1650705371) * -290357331];
            if (string.startsWith(SceneActor.imgTag(0, 1552509438)) || string.startsWith(SceneActor.imgTag(1, 474543200))) {
                // Drops the first seven characters when the name starts with either image tag,
                // then tests what remains.
                string = string.substring(7);
            }

            // Pushes 1 if NodeIterator reports the name as online and 0 otherwise.
            script.intValues[(script.intSpCounter += 1736754263) * 1482319719 - 1] = NodeIterator.isNameOnline(string, (byte) 64) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oi.xn()");
        }
    }

    static final void applyColorOp(final ScriptState script, final byte ignored) {
        try {
            int colourValue = script.intValues[(script.intSpCounter -= 1736754263) * 1482319719];
            // The popped int selects the actor that LocationDefinition.openList receives along
            // with the script.
            Actor player = Config2.getActor(colourValue, (byte) -127);

            LocationDefinition.openList(player, script, 397086362);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "oi.kk()");
        }
    }

}
