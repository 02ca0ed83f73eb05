/*
 * Holds a FloatProvider that turns two region settings into fractions of 255, plus static helpers
 * that share no state with it. The helpers write onto a ScriptState's int stack, pick which
 * component's frame to run, or hand out CanvasPool objects from a shared stack under that stack's
 * lock. Failures in most methods are rethrown through ColourTables.wrapException with a short tag.
 */
package unnamed;

class ColorIds implements FloatProvider {

    final Audio ownerPanel;

    ColorIds(Audio owner) {
        this.ownerPanel = owner;
    }

    /**
     * Divides by 255.0F, so a setting of 51 gives 0.2 and one of 255 gives 1.0; getBase uses the
     * same scaling for a different setting.
     */
    @Override
    public float getScaled(int dummy) {
        try {
            return ToggleMessage.sharedSettings.region.getValue(1908334168) / 255.0F;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "eo.m(" + ')');
        }
    }

    @Override
    public float getBase() {
        return ToggleMessage.sharedSettings.region.getValue(1909368890) / 255.0F;
    }

    static RenderTarget defaultSource;

    public static Options sharedConfig;

    /**
     * Builds a new three-element array on each call, in the order DEFAULT, ALTERNATE, EXTENDED, so
     * one caller's changes never reach another's copy.
     */
    public static ModeFlag3[] createModeFlags(int dummy) {
        try {
            return (new ModeFlag3[] {ModeFlag3.DEFAULT, ModeFlag3.ALTERNATE, ModeFlag3.EXTENDED});
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "eo.m(" + ')');
        }
    }

    public static CanvasPool obtain(boolean flagValue, int dummy) {
        try {
            // Holding the pool's lock across both the empty check and the pop keeps two threads
            // from taking the same instance or popping an empty stack.
            synchronized(CanvasPool.pool) {
                CanvasPool instance = CanvasPool.pool.isEmpty()
                                          ? new CanvasPool()
                                          : (CanvasPool)CanvasPool.pool.pop();
                // Set on every hand-out, because a reused instance still carries the flag from its
                // last use.
                instance.flagValue = flagValue;
                return instance;
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "eo.m(" + ')');
        }
    }

    static final void runEquals(ScriptState state, int dummy) {
        try {
            Component component = state.running ? state.vtB : state.vtA;
            EmptyElements.executeFrame(component.actor, component.flags, state, 190231187);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "eo.eq(" + ')');
        }
    }

    static final void pushPlayerCount(ScriptState state, int dummy) {
        try {
            // Counts below two push 0 instead of the count, so a lone player reads as 0, not 1.
            if (482866503 * client.playerCount >= 2) {
                state.intValues[1482319719 * (state.intSpCounter += 1736754263) - 1] = 482866503
                                                                                   * client.playerCount;
            } else {
                state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "eo.vp(" + ')');
        }
    }

    static final void pushInterfaceX(ScriptState state, byte dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.agvStack.type;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "eo.zg(" + ')');
        }
    }
}
