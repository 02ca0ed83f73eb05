/*
 * Holds one setting value in the encoded position field and judges candidate values against
 * ScriptHandler.requiredOption and blockingOption. readShort, readByte, readInt and getState share
 * one rule returning 1, 2 or 3. refresh and clampLevel apply the same two options to the stored
 * value: they force it to 0 when the options forbid a non-zero value, then to computeLimit's 1
 * when it lies outside 0 to 1. The level getters only decode position.
 */
package unnamed;

public class LevelCounter extends StreamCodec {

    public static final int MODE_ACTIVE = 1;
    public static final int MODE_IDLE = 0;

    @Override
    void writeByte(int value) {
        this.position = -679946765 * value;
    }

    public int getRawLevel() {
        return this.position * 2034617147;
    }

    @Override
    int computeLimit(int dummy) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahj.m(" + ')');
        }
    }

    public int getRawValue() {
        return this.position * 2034617147;
    }

    public boolean isAllowed(int dummy) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahj.r(" + ')');
        }
    }

    public LevelCounter(int size, DataBuffer buffer) {
        super(size, buffer);
    }

    @Override
    void setState(int value, int other) {
        try {
            // Stores the value without consulting either option; refresh or clampLevel must run to
            // bring it back in line.
            this.position = -679946765 * value;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahj.j(" + ')');
        }
    }

    public int getLevelFor(int dummy) {
        try {
            return this.position * 2034617147;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahj.a(" + ')');
        }
    }

    @Override
    int getPosition() {
        return 1;
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    int getFlags() {
        return 1;
    }

    // a non-zero value needs requiredOption at 1 and blockingOption not at 2
    @Override
    public int readShort(int value) {
        // Value 0 always gives 1. Otherwise blockingOption at 2 gives 3 before requiredOption is
        // looked at; with blocking not at 2, requiredOption not at 1 gives 2, else 1. Example:
        // value 1, blocking 0, required 0 returns 2.
        if (0 == value || ScriptHandler.blockingOption.getValue(-2072628600) != 2) {
            return value != 0 && ScriptHandler.requiredOption.getValue(811720308) != 1 ? 2 : 1;
        } else {
            return 3;
        }
    }

    @Override
    public int readByte(int value) {
        if (0 == value || ScriptHandler.blockingOption.getValue(-1224601950) != 2) {
            return value != 0 && ScriptHandler.requiredOption.getValue(-848132840) != 1 ? 2 : 1;
        } else {
            return 3;
        }
    }

    @Override
    public int readInt(int value) {
        if (0 == value || ScriptHandler.blockingOption.getValue(-1512637696) != 2) {
            return value != 0 && ScriptHandler.requiredOption.getValue(-1389758053) != 1 ? 2 : 1;
        } else {
            return 3;
        }
    }

    @Override
    void writeInt(int value) {
        this.position = -679946765 * value;
    }

    public LevelCounter(DataBuffer buffer) {
        super(buffer);
    }

    public void clampLevel() {
        // The option checks run before the range check, so a value zeroed here already lies in 0
        // to 1 and only values the options allow can reach the clamp.
        if (2034617147 * this.position != 0 && ScriptHandler.requiredOption.getValue(-1119222739) != 1) {
            // Encoded 0 also decodes to 0, so no multiplier is needed.
            this.position = 0;
        }

        if (2034617147 * this.position != 0 && ScriptHandler.blockingOption.getValue(-1474557694) == 2) {
            this.position = 0;
        }

        // Example: decoded -3 with requiredOption at 1 and blockingOption at 0 survives both
        // checks and is replaced by 1.
        if (2034617147 * this.position < 0 || 2034617147 * this.position > 1) {
            this.position = this.computeLimit(417885992) * -679946765;
        }

    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    public int getLevel() {
        return this.position * 2034617147;
    }

    public void refresh(byte dummy) {
        try {
            // Same sequence as clampLevel, with runtime failures wrapped through
            // ColourTables.wrapException.
            if (2034617147 * this.position != 0 && ScriptHandler.requiredOption.getValue(1232475136) != 1) {
                this.position = 0;
            }

            if (2034617147 * this.position != 0 && ScriptHandler.blockingOption.getValue(-1802394945) == 2) {
                this.position = 0;
            }

            if (2034617147 * this.position < 0 || 2034617147 * this.position > 1) {
                this.position = this.computeLimit(2097624004) * -679946765;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahj.e(" + ')');
        }

    }

    @Override
    public int getState(int value, int other) {
        try {
            // Same rule as readShort written as one expression; other is not read.
            return 0 == value || ScriptHandler.blockingOption.getValue(-1455006090) != 2 ? (value != 0 && ScriptHandler.requiredOption.getValue(1068500421) != 1 ? 2 : 1) : 3;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahj.c(" + ')');
        }
    }

    /** How well value is supported (see StreamCodec.getState). */
    public int getValueFor(int value, int unused) {
        return getState(value, unused);
    }
}
