/*
 * Abstract base for elements painted by an ImageLoadingScreen. Each instance keeps its owner and
 * an x/y offset, and subclasses draw through the two AWT Graphics hooks. The class also holds two
 * static helpers: one builds a ParticleEffect from three script stack ints, and one formats a
 * quantity as a coloured string with a thousand or million suffix.
 */
package unnamed;

import java.awt.Graphics;

public abstract class DrawableElement {
    int offsetY;
    final ImageLoadingScreen owner;
    int offsetX;

    DrawableElement(ImageLoadingScreen owner, int x, int y) {
        try {
            this.owner = owner;
            offsetX = -288976277 * x;
            offsetY = -870547527 * y;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ht.<init>(" + ')');
        }
    }

    abstract void paintOverlay(Graphics graphics, byte dummy);

    abstract void paintContent(Graphics graphics);

    /**
     * Takes three ints from the frame: a type code, a raw value and a fraction in thousandths. For
     * the three rotation types the raw value is converted to radians through TrigTables; other
     * types use it unchanged. Example: thousandths 1500 gives a factor of 1.5F. The effect is
     * registered with IntLookup.camera, and its scaled slot is pushed back.
     */
    static final void pushEffectSpawn(ScriptState frame, int dummy) {
        try {
            frame.intSpCounter -= 915295493;
            int typeCode = frame.intValues[frame.intSpCounter * 1482319719];
            int rawValue = frame.intValues[1 + frame.intSpCounter * 1482319719];
            int thousandths = frame.intValues[2 + frame.intSpCounter * 1482319719];
            ModelSets type = SpriteLoader.fromCode(typeCode, 2064021171);
            float value = rawValue;
            if (ModelSets.ROTATION_X == type || ModelSets.ROTATION_Y == type || ModelSets.ROTATION_Z == type) {
                value = TrigTables.angleToRadians(rawValue);
            }

            ParticleEffect effect = new ParticleEffect(IntLookup.camera.nextId(-1560570406), type, value, thousandths / 1000.0F);
            IntLookup.camera.addEntry(effect, 1050335243);
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = effect.slot * 2083383801;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ht.akq(" + ')');
        }
    }

    /**
     * Uses three bands, each with its own colour from the tuple. Below 100000 the full number is
     * shown, and negative quantities also fall here. Below 10000000 the value is shown in whole
     * thousands plus thousandSuffix. Above that it is shown in whole millions plus millionSuffix.
     * Example: 2500000 becomes 2500 with the thousand suffix, because integer division drops the
     * remainder.
     */
    static String formatQuantity(int quantity, ClientConfig2 config, Options tuple, int dummy) {
        try {
            if (quantity < 100000) {
                return ValueType.colorTag(-905822813 * tuple.startTime, 1651212355) + quantity + WidgetSpec.endTag;
            } else if (quantity < 10000000) {
                return ValueType.colorTag(tuple.endTime * -859918135, 1550783765) + quantity / 1000 + SettingsRegistry.thousandSuffix.get(config, (short) 31155) + WidgetSpec.endTag;
            } else {
                return ValueType.colorTag(377039413 * tuple.duration, 132147781) + quantity / 1000000 + SettingsRegistry.millionSuffix.get(config, (short) 32758) + WidgetSpec.endTag;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ht.o(" + ')');
        }
    }
}
