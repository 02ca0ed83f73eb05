package unnamed;

public abstract class Component3 {

    public static final int FLAG_4 = 4;
    public static final int FLAG_64 = 64;
    public static final int FLAG_32 = 32;
    public static final int FLAG_2 = 2;
    public static final int FLAG_16384 = 16384;
    public static final int FLAG_512 = 512;
    public static final int FLAG_4096 = 4096;
    public static final int FLAG_8192 = 8192;
    public static final int FLAG_32768 = 32768;
    public static final int FLAG_16 = 16;
    public static final int FLAG_256 = 256;
    public static final int FLAG_2048 = 2048;

    protected int initialState;

    protected int status;
    protected int stateBits;
    protected int lastValue;
    protected int spare;
    protected int length;
    protected int auxValue;
    protected int extraValue;

    public int getLength() {
        return 19694859 * length;
    }

    public int getLengthChecked(byte i) {
        try {
            return 19694859 * length;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yx.l(" + ')');
        }
    }

    /**
     * Seeds the state fields with fixed scaled values. length is not set here, so getLength and
     * getSize return 0 until a subclass assigns it.
     */
    Component3() {
        try {
            initialState = 1683340679;
            status = 1454340279;
            stateBits = -182717665;
            lastValue = -554892079;
            spare = 782229571;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yx.<init>(" + ')');
        }
    }

    public int getSize() {
        return 19694859 * length;
    }

    /**
     * Returns false only for 1 and 7; every other value, including 0 and negative numbers, gives
     * true.
     */
    public static boolean isNotTypeOne(int i, int i1) {
        try {
            return 1 != i && i != 7;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yx.m(" + ')');
        }
    }
}
