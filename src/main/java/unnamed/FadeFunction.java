/*
 * Turns the distance between a sound source and the audio listener into one fade value and writes
 * it into both entries of outAlphas. The two writer methods run the same computation; the offset
 * variant also wraps exceptions. The fade is 1 within the inner radius, 0 at or beyond the outer
 * radius, and falls linearly in between. Two static script handlers are also included.
 */
package unnamed;

class FadeFunction implements VertexWriter {

    /**
     * Queried for the listener position that every source distance is measured against.
     */
    final Audio audio;

    static int[] cachedColors;

    @Override
    public void writeVerticesOffset(Object object, float[] outAlphas, Object[] objects, int i) {
        try {
            FloatSource listener = (FloatSource) object;
            Position listenerPos = listener.getPosition(-670506741);
            float innerRange = listener.getInnerRadius(-878951731);
            float outerRange = listener.getOuterRadius(-1537695724);
            Position relativePos = Position.subtract(listenerPos, audio.getListenerPosition(515282379));
            float normalizedDistance = 0.0F;
            float distance = relativePos.length();
            // This zero is overwritten whenever the distance also exceeds the inner radius. Past
            // the outer radius, t is above 1, so the clamp below brings the value back to 0.
            if (distance >= outerRange) normalizedDistance = 0.0F;
            if (distance <= innerRange) normalizedDistance = 1.0F;
            else {
                float t = 1.0F / (outerRange - innerRange) * (distance - innerRange);
                float v = 1.0F - t;
                // Clamps into [0, 1]. This also handles equal radii: the division gives infinity,
                // v becomes negative infinity, and the clamp turns it into 0.
                if (v < 0.0 || v > 1.0) v = Math.min(Math.max(v, 0.0F), 1.0F);
                normalizedDistance = v;
            }
            outAlphas[0] = normalizedDistance;
            outAlphas[1] = normalizedDistance;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ex.m(" + ')');
        }
    }

    FadeFunction(Audio applicationAudio) {
        audio = applicationAudio;
    }

    @Override
    public void writeVertices(Object object, float[] outAlphas, Object[] objects) {
        FloatSource listener = (FloatSource) object;
        Position listenerPos = listener.getPosition(837045719);
        float innerRange = listener.getInnerRadius(635412271);
        float outerRange = listener.getOuterRadius(-1537695724);
        Position relativePos = Position.subtract(listenerPos, audio.getListenerPosition(515282379));
        float normalizedDistance = 0.0F;
        float distance = relativePos.length();
        if (distance >= outerRange) normalizedDistance = 0.0F;
        if (distance <= innerRange) normalizedDistance = 1.0F;
        else {
            float t = 1.0F / (outerRange - innerRange) * (distance - innerRange);
            float v = 1.0F - t;
            if (v < 0.0 || v > 1.0) v = Math.min(Math.max(v, 0.0F), 1.0F);
            normalizedDistance = v;
        }
        outAlphas[0] = normalizedDistance;
        outAlphas[1] = normalizedDistance;
    }

    /**
     * Uses vtB while the script is running and vtA otherwise, then passes that component's actor
     * with the state to dispatchWidgetOp.
     */
    static final void dispatchComponentOp(ScriptState scriptState, int i) {
        try {
            Component component =
                    (scriptState.running ? scriptState.vtB : scriptState.vtA);
            ScriptDispatcher2.dispatchWidgetOp(component.actor, scriptState,
                    1736754263);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ex.kr(" + ')');
        }
    }

    /**
     * Pops one int and stores 1 for any nonzero value and 0 for zero. ClientSettings.apply runs
     * only after the option has been set.
     */
    static final void setToggleSetting(ScriptState scriptState, int i) {
        try {
            ToggleMessage.sharedSettings.setOption(
                    ToggleMessage.sharedSettings.toggleSetting,
                    (scriptState.intValues[
                            1482319719 * (scriptState.intSpCounter -= 1736754263)] != 0 ?
                            1 :
                            0),
                    (byte) 2);
            ClientSettings.apply((short) -26877);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ex.anj(" + ')');
        }
    }
}
