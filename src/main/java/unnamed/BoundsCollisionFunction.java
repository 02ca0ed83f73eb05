/*
 * Computes an attenuation factor between 0 and 1 for a source object and writes it into both slots
 * of out. Each call reads the source's centre, inner radius and outer radius, and the listener
 * position held by the shared Audio. The factor is zero when the listener is at or beyond the
 * outer radius, or outside a width-by-height rectangle centred on the source. Otherwise it grows
 * with the listener's distance to the nearest rectangle edge, measured against the span between
 * the two radii. writeVertices and writeVerticesOffset compute the same value, and the latter
 * wraps runtime failures through ColourTables.wrapException. Three script stack operations on
 * ScriptState share the file.
 */
package unnamed;

class BoundsCollisionFunction implements VertexWriter {

    /**
     * Supplies the listener position that every factor calculation measures against.
     */
    final Audio audio;

    @Override
    public void writeVertices(Object o, float[] out, Object[] args) {
        FloatSource source = (FloatSource)o;
        Position centre = source.getPosition(76916034);
        float start = source.getInnerRadius(400487080);
        float limit = source.getOuterRadius(-1537695724);
        Position target = this.audio.getListenerPosition(515282379);
        Position offset = Position.difference(centre, target);
        float factor;
        // The radial test runs first, so for a far listener args is never read and the factor is 0
        // even when the rectangle would contain it.
        if(offset.length() >= limit) {
            factor = 0.0F;
        } else {
            // args must hold two Float values, width then height; any other type throws
            // ClassCastException.
            float width = ((Float)args[0]).floatValue();
            float height = ((Float)args[1]).floatValue();
            // The comparisons are strict, so a listener lying exactly on an edge counts as outside
            // and gets 0.
            if(target.x > centre.x - width / 2.0F && target.x < width / 2.0F + centre.x && target.y > centre.y - height / 2.0F && target.y < centre.y + height / 2.0F) {
                float rightDistance = Math.abs(target.x - (width / 2.0F + centre.x));
                float leftDistance = Math.abs(target.x - (centre.x - width / 2.0F));
                float topDistance = Math.abs(target.y - (centre.y + height / 2.0F));
                float bottomDistance = Math.abs(target.y - (centre.y - height / 2.0F));
                // The span between the radii sets how far inside an edge the listener must be for
                // the factor to reach 1.
                float range = limit - start;
                float minX = Math.min(rightDistance, leftDistance);
                float minY = Math.min(topDistance, bottomDistance);
                // Example: centre (0,0), width 10, height 6, inner 2, outer 6, listener (1,1):
                // minX = min(4,6) = 4, minY = min(2,4) = 2, range 4, so factorX = 1.0, factorY =
                // 0.5 and the factor is 0.5.
                float factorX = Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F);
                float factorY = Math.min(Math.max(minY * (1.0F / range), 0.0F), 1.0F);
                // Taking the smaller axis factor lets the closest edge in either direction decide
                // the result.
                factor = Math.min(factorX, factorY);
            } else {
                factor = 0.0F;
            }
        }

        // Both output slots always receive the same value.
        out[0] = factor;
        out[1] = factor;
    }

    BoundsCollisionFunction(Audio audio) {
        this.audio = audio;
    }

    @Override
    public void writeVerticesOffset(Object o, float[] out, Object[] args, int i) {
        try {
            FloatSource source = (FloatSource)o;
            Position centre = source.getPosition(-1856254770);
            float start = source.getInnerRadius(-1019984516);
            float limit = source.getOuterRadius(-1537695724);
            Position target = this.audio.getListenerPosition(515282379);
            Position offset = Position.difference(centre, target);
            float factor;
            if(offset.length() >= limit) {
                factor = 0.0F;
            } else {
                float width = ((Float)args[0]).floatValue();
                float height = ((Float)args[1]).floatValue();
                if(target.x > centre.x - width / 2.0F && target.x < width / 2.0F + centre.x && target.y > centre.y - height / 2.0F && target.y < centre.y + height / 2.0F) {
                    float rightDistance = Math.abs(target.x - (width / 2.0F + centre.x));
                    float leftDistance = Math.abs(target.x - (centre.x - width / 2.0F));
                    float topDistance = Math.abs(target.y - (centre.y + height / 2.0F));
                    float bottomDistance = Math.abs(target.y - (centre.y - height / 2.0F));
                    float range = limit - start;
                    float minX = Math.min(rightDistance, leftDistance);
                    float minY = Math.min(topDistance, bottomDistance);
                    float factorX = Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F);
                    float factorY = Math.min(Math.max(minY * (1.0F / range), 0.0F), 1.0F);
                    factor = Math.min(factorX, factorY);
                } else {
                    factor = 0.0F;
                }
            }

            out[0] = factor;
            out[1] = factor;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "et.m(" + ')');
        }
    }

    /**
     * Reads four consecutive ints starting at the lowered stack counter and passes the first,
     * second and fourth to playSound beside fixed arguments, with the third placed after the
     * volume-like constants.
     */
    static final void renderTextSprite(ScriptState r, int b) {
        try {
            r.intSpCounter -= -1642917540;
            int first = r.intValues[r.intSpCounter * 1482319719];
            int second = r.intValues[1482319719 * r.intSpCounter + 1];
            int third = r.intValues[2 + r.intSpCounter * 1482319719];
            int fourth = r.intValues[r.intSpCounter * 1482319719 + 3];
            NanoClock.sharedHandler.playSound(ScriptOps6.sharedKeyI, first, second, fourth, ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_FIVE, 0.0F, 0.0F, null, 0, 256, third, 1809187888);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "et.ts(" + ')');
        }
    }

    static final void assertFlagSet(ScriptState r, int b) {
        try {
            r.intSpCounter -= -821458770;
            // Reads an id and a flag from the two stack slots, treating the flag as true only when
            // it equals 1; a false result from setFlagById throws, and that exception is wrapped
            // like any other.
            if(!Utils.setFlagById(r.intValues[1482319719 * r.intSpCounter], 1 == r.intValues[r.intSpCounter * 1482319719 + 1], -1889161305)) {
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "et.ahk(" + ')');
        }
    }

    static final void pushSettingsLookup(ScriptState r, short s) {
        try {
            // Reads the key at the lowered counter, then raises the counter back and writes the
            // lookup result into the slot just below it, so the key is replaced in place.
            int key = r.intValues[(r.intSpCounter -= 1736754263) * 1482319719];
            r.intValues[(r.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.table.lookup(key, 996762312);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "et.auc(" + ')');
        }
    }
}
