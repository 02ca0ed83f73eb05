/*
 * Fills sine and cosine lookup tables once at class load, and converts angles on a 16384-unit
 * circle into float radians. All four conversion methods compute the same value.
 */
package unnamed;

public class TrigTables {
    public static final int ANGLE_BITS = 14;
    public static final int ANGLE_6 = 6144;
    public static final int ANGLE_14 = 14336;
    public static final int ANGLE_FULL_ALT = 16384;
    public static final int ANGLE_RANGE = 16384;
    public static final double RAD_SCALE = 2607.5945876176133;
    public static final int ANGLE_MASK_ALT = 16383;
    public static final int SHIFT_BITS = 14;
    public static final int ANGLE_FULL = 16384;
    public static final int ANGLE_12 = 12288;
    public static final int ANGLE_MASK = 16383;
    public static final int ANGLE_4 = 4096;
    public static final int ANGLE_2 = 2048;
    public static final int ANGLE_1 = 1024;
    public static final int ANGLE_10 = 10240;
    public static final int ANGLE_8 = 8192;
    public static final int[] sinTable = new int[16384];
    public static final int[] cosTable = new int[16384];

    // Fixed-point sine/cosine tables, 16384 steps per full turn, scaled by 16384
    static {
        double step = Math.PI * 2 / (1 << TrigTables.SHIFT_BITS);
        int scale = 16384;
        int angle = 0;
        while(angle < TrigTables.ANGLE_RANGE) {
            // The cast truncates toward zero. Example: angle 4096 makes the product exactly pi/2,
            // so sinTable[4096] is 16384 and cosTable[4096] is 0.
            TrigTables.sinTable[angle] = ((int)(scale * Math.sin(((double)angle) * step)));
            TrigTables.cosTable[angle] = ((int)(((double)scale) * Math.cos(((double)angle) * step)));
            ++angle;
        }
    }

    TrigTables() throws Throwable {
        super();
        // Construction always throws, so no instance is ever created.
        throw new Error();
    }

    public static float angleToRadians(int angle) {
        // Masking with 16383 wraps any int, negatives included, into one turn. For example, -1
        // becomes 16383, just under 2 pi, and 16384 becomes 0.
        return (float)((angle & TrigTables.ANGLE_MASK) / 16384.0F * 6.283185307179586);
    }

    public static float unitToRadians(int angle) {
        // Identical to angleToRadians.
        return (float)((angle & TrigTables.ANGLE_MASK) / 16384.0F * 6.283185307179586);
    }

    public static float toRadians(int angle) {
        // Identical to angleToRadians.
        return (float)((angle & TrigTables.ANGLE_MASK) / 16384.0F * 6.283185307179586);
    }

    public static float radiansFromAngle(int angle) {
        // Identical to angleToRadians.
        return (float)((angle & TrigTables.ANGLE_MASK) / 16384.0F * 6.283185307179586);
    }
}
