/*
 * Holds one setting value in the inherited position field, stored encoded and decoded on every
 * read, and keeps it at 0 or 1. The setters setState, writeInt and writeByte encode their
 * argument. getBonus, getValue and the level getters decode it. refreshDelay and normalize pull
 * any other value back to computeLimit's result, which is 1. Each capability query (getState,
 * readInt, readShort, readByte, getLimit, getFlags, getPosition) answers 1 whatever its input.
 */
package unnamed;

public class CountdownTimer extends StreamCodec {

    public static final int MODE_ACTIVE = 1;
    public static final int MODE_IDLE = 0;

    @Override
    int readInt(int size) {
        return 1;
    }

    public CountdownTimer(int size, DataBuffer buffer) {
        super(size, buffer);
    }

    public void refreshDelay(int dummy) {
        try {
            // Decoded values 0 and 1 pass unchanged; any other value, such as 7 or -2, is replaced
            // by computeLimit's 1, encoded again before storing.
            if (2034617147 * this.position != 1 && 0 != 2034617147 * this.position) {
                this.position = this.computeLimit(1117043809) * -679946765;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahh.e(" + ')');
        }
    }

    @Override
    int getPosition() {
        return 1;
    }

    @Override
    int getState(int value, int other) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahh.c(" + ')');
        }
    }

    @Override
    void setState(int value, int other) {
        try {
            // Stores value encoded; other is not read and no range check happens here, so an
            // out-of-range value stays until refreshDelay or normalize runs.
            this.position = value * -679946765;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahh.j(" + ')');
        }
    }

    public int getBonus(int dummy) {
        try {
            return 2034617147 * this.position;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahh.r(" + ')');
        }
    }

    public void normalize() {
        // Same rule as refreshDelay, but a runtime failure here is not wrapped through
        // ColourTables.wrapException.
        if (2034617147 * this.position != 1 && 0 != 2034617147 * this.position) {
            this.position = this.computeLimit(905909707) * -679946765;
        }
    }

    public CountdownTimer(DataBuffer buffer) {
        super(buffer);
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    int getFlags() {
        return 1;
    }

    @Override
    int readShort(int offset) {
        return 1;
    }

    @Override
    int readByte(int offset) {
        return 1;
    }

    @Override
    void writeInt(int value) {
        this.position = value * -679946765;
    }

    @Override
    int computeLimit(int dummy) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahh.m(" + ')');
        }
    }

    @Override
    void writeByte(int value) {
        this.position = value * -679946765;
    }

    public int getLevelScaled() {
        return 2034617147 * this.position;
    }

    public int getLevelRaw() {
        return 2034617147 * this.position;
    }

    /** The current value; getBonus under the name the script ops use. */
    public int getValue(int unused) {
        return getBonus(unused);
    }
}
