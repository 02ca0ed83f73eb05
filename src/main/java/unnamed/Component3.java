/*
 * Abstract base holding integer layout state and a set of single-bit flag masks. level is read
 * back by multiplying it by one fixed constant, and getLength, getLengthChecked and getSize use
 * that same product, so they always agree.
 */
package unnamed;

public abstract class Component3 {

    /**
     * Each FLAG constant is a distinct power of two, so several can be ORed into flags and each
     * one tested with a bitwise AND.
     */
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

    protected int width;

    protected int padding;
    protected int height;
    protected int depth;
    protected int offset;
    protected int level;
    protected int mode;
    protected int flags;

    /**
     * Returns level times a fixed factor; the two other length getters compute the identical
     * value.
     */
    public int getLength() {
        return 19694859 * level;
    }

    public int getLengthChecked(byte i) {
        try {
            return 19694859 * level;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yx.l(" + ')');
        }
    }

    /**
     * Seeds the state fields with fixed scaled values. level is not set here, so getLength and
     * getSize return 0 until a subclass assigns it.
     */
    Component3() {
        try {
            width = 1683340679;
            padding = 1454340279;
            height = -182717665;
            depth = -554892079;
            offset = 782229571;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yx.<init>(" + ')');
        }
    }

    public int getSize() {
        return 19694859 * level;
    }

    /**
     * Returns true unless i is 1 or 7. For example, isNotTypeOne(7, 0) is false and
     * isNotTypeOne(3, 0) is true.
     */
    public static boolean isNotTypeOne(int i, int i1) {
        try {
            return 1 != i && i != 7;
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "yx.m(" + ')');
        }
    }
}
