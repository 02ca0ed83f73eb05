/*
 * Supplies an opacity value as a float and holds static script handlers that act on a ScriptState.
 * Both float getters read the shared opacity setting and divide it by 255, so a stored 255 gives
 * 1.0 and 0 gives 0.0. The static handlers either pick a component from the script state or move
 * values through its int stack, then pass them to other routines. Every try block rethrows a
 * RuntimeException wrapped with a short tag by ColourTables.wrapException.
 */
package unnamed;

class AlphaSourceHandlers implements FloatProvider {

    /**
     * Kept from the constructor; neither float getter reads it.
     */
    final Audio audio;

    AlphaSourceHandlers(Audio applicationAudio) {
        audio = applicationAudio;
    }

    @Override
    public float getScaled(int i) {
        // The int argument is ignored. A stored 128, for example, yields 128 / 255 ≈ 0.502.
        try {
            return ToggleMessage.sharedSettings.opacitySetting.getValue(1909562645) / 255.0F;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ez.m(" + ')');
        }
    }

    @Override
    public float getBase() {
        return ToggleMessage.sharedSettings.opacitySetting.getValue(2011069748) / 255.0F;
    }

    /**
     * Uses vtB while the script is running and vtA otherwise, then hands that component's actor
     * and flags, with the state, to Strings.applyToComponent.
     */
    static final void dispatchToComponent(ScriptState scriptState, int i) {
        try {
            Component component =
                    (scriptState.running ? scriptState.vtB : scriptState.vtA);
            Strings.applyToComponent(component.actor, component.flags, scriptState,
                    217455804);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ez.if(" + ')');
        }
    }

    /**
     * Selects the component the same way as dispatchToComponent and passes its actor and flags to
     * ScriptState.popIntoField.
     */
    static final void popIntoComponent(ScriptState scriptState, int i) {
        try {
            Component component =
                    (scriptState.running ? scriptState.vtB : scriptState.vtA);
            ScriptState.popIntoField(component.actor, component.flags, scriptState,
                    1497333031);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ez.jj(" + ')');
        }
    }

    /**
     * Overwrites the actor's state code, cycle and frame, stamping the cycle from client.cycle. It
     * requests an archive keyed by the actor's id only when the product childIndex * -389932081
     * equals -1 and flags.enabled is false.
     */
    static final void resetPlayerState(Actor player, ActorFlags flags, ScriptState scriptState,
                                       int i) {
        try {
            player.stateCode = 1385943367;
            player.stateCycle = -1814056849 * client.cycle;
            player.stateFrame = 0;
            if (-1 == player.childIndex * -389932081 && !flags.enabled)
                ArchiveSet.request(player.id * 445907013,
                        636791066);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ez.gh(" + ')');
        }
    }

    /**
     * When the definition has childIds, it is replaced by the child that getChildForContext picks,
     * which may be null. The handler pushes 1 if the resulting definition exists and is enabled,
     * and 0 otherwise, so a null child also gives 0.
     */
    static final void checkFlagOp(ScriptState scriptState, int i) {
        try {
            NpcInfo npcInfo = (NpcInfo) scriptState.contextZ;
            boolean hasFlag = false;
            ObjectDefinition6 objectDef = npcInfo.definition;
            if (null != objectDef.childIds)
                objectDef =
                objectDef.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte) 9);
            if (null != objectDef) hasFlag = objectDef.enabled;
            scriptState.intValues[
                    1482319719 * (scriptState.intSpCounter += 1736754263) - 1] =
                    hasFlag ? 1 : 0;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ez.aus(" + ')');
        }
    }

    /**
     * The counter is lowered before the read, so this consumes the top int value and stores it,
     * scaled, into BrowserBridge.configValue.
     */
    static final void storeConfigValue(ScriptState scriptState, int i) {
        try {
            BrowserBridge.configValue =
                    scriptState.intValues[
                            1482319719 * (scriptState.intSpCounter -= 1736754263)] *
                            -20524323;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ez.aiu(" + ')');
        }
    }
}
