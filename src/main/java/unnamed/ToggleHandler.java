/*
 * Implements InputControl for a ParamDef host. Every query method returns true. setState,
 * setVisible, setEnabled, setLocked and setHeld each fill a rectangle from the origin when passed
 * true; the rectangle's size comes from the scaled ModelLoader.loadCount and SceneMode.counter,
 * and the scaled host.value is passed as a further argument. Passing false does nothing. setKey,
 * toggle and reset have empty bodies. Two static helpers hand the active component's actor from a
 * ScriptState to action appliers.
 */
package unnamed;

public class ToggleHandler implements InputControl {

    final ParamDef host;
    static TableRecord[] records;
    static int counter;

    @Override
    public void setKey(int key) {
        try {
        }
        catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hn.m(" + ')');
        }
    }

    /**
     * Draws the same rectangle as setVisible, setEnabled, setLocked and setHeld, and differs from
     * them only in wrapping exceptions.
     */
    @Override
    public void setState(boolean active, byte dummy) {
        try {
            if (active) {
                GameEngine.renderer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter, host.value * -678963809, 0);
            }
        }
        catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hn.c(" + ')');
        }
    }

    @Override
    public boolean isKeyDown(int key) {
        try {
            return true;
        }
        catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hn.k(" + ')');
        }
    }

    @Override
    public boolean isHovered() {
        return true;
    }

    @Override
    public boolean isClicked() {
        return true;
    }

    @Override
    public boolean isReleased() {
        return true;
    }

    @Override
    public boolean isPressed() {
        return true;
    }

    @Override
    public void setVisible(boolean active) {
        if (active) {
            GameEngine.renderer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter, host.value * -678963809, 0);
        }

    }

    @Override
    public void setEnabled(boolean active) {
        if (active) {
            GameEngine.renderer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter, host.value * -678963809, 0);
        }

    }

    @Override
    public void setLocked(boolean active) {
        if (active) {
            GameEngine.renderer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter, host.value * -678963809, 0);
        }

    }

    @Override
    public void toggle() {
    }

    @Override
    public void setHeld(boolean active) {
        if (active) {
            GameEngine.renderer.fillRect(0, 0, ModelLoader.loadCount * -1080559003, 963058943 * SceneMode.counter, host.value * -678963809, 0);
        }

    }

    @Override
    public void reset() {
    }

    ToggleHandler(ParamDef host) {
        try {
            this.host = host;
        }
        catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hn.<init>(" + ')');
        }
    }

    /**
     * Uses vtB while the frame is running and vtA otherwise, and hands that component's actor with
     * the frame to ConfigRegistry.applyAction.
     */
    static final void runAction(ScriptState frame, int dummy) {
        try {
            ConfigRegistry.applyAction((frame.running ? frame.vtB : frame.vtA).actor, frame, 201185);
        }
        catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hn.ri(" + ')');
        }
    }

    /**
     * Chooses the component the same way as runAction but routes it to Crc.applySecondaryAction.
     */
    static final void runSecondaryAction(ScriptState frame, int dummy) {
        try {
            Crc.applySecondaryAction((frame.running ? frame.vtB : frame.vtA).actor, frame, -869488663);
        }
        catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hn.ky(" + ')');
        }
    }
}
