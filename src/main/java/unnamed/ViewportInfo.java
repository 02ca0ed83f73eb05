/*
 * Carries a viewport's width and height, stored encoded in final fields, and hosts a static helper
 * that publishes status text. Its flag queries all return true.
 */
package unnamed;

public class ViewportInfo extends Node {

    public final int sizeX;
    public final int sizeY;

    public boolean isEnabled() {
        return true;
    }

    public boolean isValid(byte dummy) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahf.m(" + ')');
        }
    }

    public boolean isReady() {
        return true;
    }

    /** Same as isValid, under the name SampleFormat.openWidget uses. */
    public boolean isVisible(byte dummy) {
        return isValid(dummy);
    }

    public ViewportInfo(int width, int height) {
        try {
            // Each dimension is stored multiplied by its own constant, so the raw field does not
            // hold the plain width or height.
            this.sizeX = width * 1969469345;
            this.sizeY = height * 231246607;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahf.<init>(" + ')');
        }
    }

    public boolean isActive() {
        return true;
    }

    public boolean isLocked() {
        return true;
    }

    public static void setStatusText(String text, String detail, int dummy) {
        try {
            // Text longer than 320 characters is ignored with no error, and a null text throws
            // inside the try and is wrapped.
            if (text.length() <= 320) {
                if (GraphicsBackend.canShowLoginScreen(-1676741262)) {
                    TextureIds.reset(-1736382786);
                    GameState2.statusText = text;
                    GameState2.statusDetail = detail;
                    // Both strings are stored before the switch to state 12, so they are already
                    // in place when the state changes.
                    GameStateTask.changeGameState(12, (byte)-39);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahf.y(" + ')');
        }
    }

}
