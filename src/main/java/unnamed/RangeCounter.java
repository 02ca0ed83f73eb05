/*
 * Keeps one setting value in the encoded position field, limited to 0 or 1, and adds two static
 * script helpers. refresh, refreshTimed, clampLevel and normalizeLevel all replace any decoded
 * value other than 0 or 1 with computeLimit's 1. The getters decode position and the setters
 * encode their argument. applyPosition takes camera coordinates and a speed off a ScriptState int
 * stack, and dispatchMessage forwards an id to an NpcInfo entry.
 */
package unnamed;

public class RangeCounter extends StreamCodec {

    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;

    @Override
    int readShort(int offset) {
        return 1;
    }

    public RangeCounter(int size, DataBuffer buffer) {
        super(size, buffer);
    }

    // position is stored encoded: multiplying by 2034617147 decodes it, by -679946765 encodes it
    public void refresh() {
        if (2034617147 * this.position != 1 && 0 != 2034617147 * this.position) {
            // Example: decoded 4 becomes 1; decoded 0 or 1 is left alone.
            this.position = this.computeLimit(-561428384) * -679946765;
        }
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    int getState(int value, int other) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.c(" + ')');
        }
    }

    public void refreshTimed(int dummy) {
        try {
            if (2034617147 * this.position != 1 && 0 != 2034617147 * this.position) {
                this.position = this.computeLimit(-2147480429) * -679946765;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.e(" + ')');
        }
    }

    public int getLevelChecked(byte dummy) {
        try {
            return 2034617147 * this.position;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.r(" + ')');
        }
    }

    @Override
    int getPosition() {
        return 1;
    }

    @Override
    int readByte(int offset) {
        return 1;
    }

    @Override
    int getFlags() {
        return 1;
    }

    public int getLevel() {
        return 2034617147 * this.position;
    }

    @Override
    int readInt(int size) {
        return 1;
    }

    @Override
    int computeLimit(int dummy) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.m(" + ')');
        }
    }

    @Override
    void writeInt(int value) {
        // No range check on store; one of the refresh methods must run to bring the value back to
        // 0 or 1.
        this.position = value * -679946765;
    }

    @Override
    void writeByte(int value) {
        this.position = -679946765 * value;
    }

    public void clampLevel() {
        if (2034617147 * this.position != 1 && 0 != 2034617147 * this.position) {
            this.position = this.computeLimit(-1366293397) * -679946765;
        }
    }

    public void normalizeLevel() {
        if (2034617147 * this.position != 1 && 0 != 2034617147 * this.position) {
            this.position = this.computeLimit(-1288838645) * -679946765;
        }
    }

    public int getLevelScaled() {
        return 2034617147 * this.position;
    }

    public RangeCounter(DataBuffer buffer) {
        super(buffer);
    }

    @Override
    void setState(int value, int other) {
        try {
            this.position = -679946765 * value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.j(" + ')');
        }
    }

    static final void applyPosition(ScriptState state, int dummy) throws Settings {
        try {
            // The stack counter is stepped back before reading. The four operands come from the
            // decoded counter and the next three slots, and the counter stays at the lower
            // position afterwards.
            state.intSpCounter -= -1642917540;
            // Each int operand is widened to float before it is passed to Position.of.
            float x = state.intValues[1482319719 * state.intSpCounter];
            float y = state.intValues[1 + state.intSpCounter * 1482319719];
            float z = state.intValues[2 + state.intSpCounter * 1482319719];
            // The fourth operand is in thousandths: 2500 gives a speed of 2.5.
            float speed = state.intValues[1482319719 * state.intSpCounter + 3] / 1000.0F;
            // Moves the shared IntLookup.camera toward the built point at that speed.
            IntLookup.camera.moveTo(Position.of(x, y, z), speed, (byte)-28);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.als(" + ')');
        }
    }

    public static void dispatchMessage(int id, int dummy) {
        try {
            // Looks up the entry with NpcInfo.get(6, id) and dispatches it; a failure in either
            // step surfaces as a wrapped RuntimeException.
            NpcInfo.get(6, id).dispatch((byte)-16);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahe.x(" + ')');
        }
    }

    /** The current value; getLevelChecked under the name the script ops use. */
    public int getValue(int unused) {
        return getLevelChecked((byte) unused);
    }
}
