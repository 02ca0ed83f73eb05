/*
 * Adapts ValueAccessorSource calls onto the variables store of one PanelHost given at
 * construction. Every accessor turns the Context key into a store index by multiplying it by the
 * same constant, so the int, long and object methods for one key pass the same index. The
 * ValueHolder2 methods read or rewrite a bit range of an int slot through getBits and setBits. The
 * static members are script handlers that read operands from a ScriptState, a radix formatter and
 * a frame-queue reset.
 */
package unnamed;

public class VarStore implements ValueAccessorSource {

    /**
     * Every accessor reaches the store through this field; the constructor is the only place that
     * sets it.
     */
    PanelHost context;

    @Override
    public void putLong(Context context, long val) {
        // putLong, setLong, writeLong and assignLong all make this same setLong call; only
        // writeLong wraps failures.
        this.context.variables.setLong(context.key * 414229387, val);
    }

    @Override
    public int getInt(Context context, int unused) {
        try {
            // getInt, getIntValue, getIntField, getIntSlot and getIntCell read the same index;
            // only this one wraps a RuntimeException with a location tag.
            return this.context.variables.getInt(context.key * 414229387, 1322180213);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.y(" + ')');
        }
    }

    @Override
    public void putObject(Context context, Object val) {
        this.context.variables.setObject(context.key * 414229387, val, (byte) -5);
    }

    @Override
    public void setLong(Context context, long val) {
        this.context.variables.setLong(context.key * 414229387, val);
    }

    @Override
    public int getValue(ValueHolder2 valueHolder, short unused) {
        try {
            // Reads the whole int at the holder's target and lets the holder extract its bit range
            // from it.
            return valueHolder.getBits(this.getInt(valueHolder.target, -212183190), 1767016294);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.s(" + ')');
        }
    }

    @Override
    public void setObject(Context context, Object val, byte unused) {
        try {
            this.context.variables.setObject(context.key * 414229387, val, (byte) -53);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.l(" + ')');
        }
    }

    @Override
    public long getLong(Context context) {
        return this.context.variables.getLong(context.key * 414229387, -2137345705);
    }

    VarStore(PanelHost context) {
        try {
            this.context = context;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.<init>(" + ')');
        }
    }

    @Override
    public void writeIndexed(ValueHolder2 valueHolder, int val, int unused) throws ReportException {
        try {
            // This is a read-modify-write: fetch the target int, let setBits merge val into the
            // holder's bit range, and store the result back. The three writeIndexed forms differ
            // only in their constant arguments.
            this.putIntAt(valueHolder.target, valueHolder.setBits(this.getInt(valueHolder.target, -1298987938), val, (byte) 105), 388883736);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.b(" + ')');
        }
    }

    @Override
    public int getIntValue(Context context) {
        return this.context.variables.getInt(context.key * 414229387, 1322180213);
    }

    @Override
    public void putIntAt(Context context, int value, int unused) {
        try {
            this.context.variables.setInt(context.key * 414229387, value, -1158626539);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.m(" + ')');
        }
    }

    @Override
    public int getIntField(Context context) {
        return this.context.variables.getInt(context.key * 414229387, 1322180213);
    }

    @Override
    public int getIntSlot(Context context) {
        return this.context.variables.getInt(context.key * 414229387, 1322180213);
    }

    @Override
    public int readIntOperand(ValueHolder2 valueHolder) {
        return valueHolder.getBits(this.getInt(valueHolder.target, -1657629262), 2043030372);
    }

    @Override
    public int readIntOperandAlt(ValueHolder2 valueHolder) {
        return valueHolder.getBits(this.getInt(valueHolder.target, -672963438), 1681603371);
    }

    @Override
    public void putInt(Context context, int value) {
        this.context.variables.setInt(context.key * 414229387, value, -1640326148);
    }

    @Override
    public void setIntValue(Context context, int value) {
        this.context.variables.setInt(context.key * 414229387, value, -1896953840);
    }

    @Override
    public void storeInt(Context context, int value) {
        this.context.variables.setInt(context.key * 414229387, value, -1835313625);
    }

    @Override
    public long getLongValue(Context context) {
        return this.context.variables.getLong(context.key * 414229387, -2068235532);
    }

    @Override
    public long getLongField(Context context) {
        return this.context.variables.getLong(context.key * 414229387, -2129308642);
    }

    @Override
    public void writeIndexed(ValueHolder2 valueHolder, int val) throws ReportException {
        this.putIntAt(valueHolder.target, valueHolder.setBits(this.getInt(valueHolder.target, -1571272587), val, (byte) 46), -947194800);
    }

    @Override
    public long getLong(Context context, byte unused) {
        try {
            return this.context.variables.getLong(context.key * 414229387, -2120913041);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.c(" + ')');
        }
    }

    @Override
    public void writeLong(Context context, long val) {
        try {
            this.context.variables.setLong(context.key * 414229387, val);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.k(" + ')');
        }
    }

    @Override
    public void assignLong(Context context, long val) {
        this.context.variables.setLong(context.key * 414229387, val);
    }

    @Override
    public Object getObject(Context context) {
        // getObject in both forms reads the index that putObject and setObject write.
        return this.context.variables.getObject(context.key * 414229387, 2063185059);
    }

    @Override
    public int getIntCell(Context context) {
        return this.context.variables.getInt(context.key * 414229387, 1322180213);
    }

    @Override
    public void writeIndexedShort(ValueHolder2 valueHolder, int val) throws ReportException {
        this.putIntAt(valueHolder.target, valueHolder.setBits(this.getInt(valueHolder.target, -490787804), val, (byte) 33), 440815724);
    }

    @Override
    public Object getObject(Context context, int unused) {
        try {
            return this.context.variables.getObject(context.key * 414229387, 2128278164);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.j(" + ')');
        }
    }

    static final void dispatchFromStack(ScriptState state, int unused) {
        try {
            // Reads one int. Its upper bits, value >> 16, index scriptTable, and the full value
            // selects the actor. Example: 0x00030005 uses scriptTable[3]. A negative value gives a
            // negative index and throws.
            int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            ItemStore.popPosition(Config2.getActor(value, (byte) -128), ScriptOps2.scriptTable[value >> 16], state, -51606496);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.dr(" + ')');
        }
    }

    static final void setOperandsFromStack(Actor actor, ActorFlags flags, ScriptState state, byte unused) {
        try {
            // Lowers objectSp and takes the string found there. When findTrailing reports a match,
            // the last character is cut off before parsing, and operandsChanged marks the actor as
            // having new operands.
            String text = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
            if (OperandParser.findTrailing(text, state, (byte) -105) != null) {
                text = text.substring(0, text.length() - 1);
            }
            actor.parsedOperands = ClientUtils.parseOperands(text, state, 91791201);
            actor.operandsChanged = true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.nk(" + ')');
        }
    }

    /**
     * A radix outside 2 to 36 throws IllegalArgumentException with the radix as its message,
     * wrapped like other failures. A signed, non-negative value gets a leading + and is built by
     * hand; every other case falls back to Integer.toString, which gives - for negatives.
     */
    static String toRadixString(int value, int radix, boolean signed, int unused) {
        try {
            if (radix >= 2 && radix <= 36) {
                if (signed && value >= 0) {
                    // Counts two characters for the sign and first digit, plus one for each
                    // further division that stays non-zero. Example: for 255 in radix 16, 255/16 =
                    // 15 and then 15/16 = 0, so the length is 3 and the result is +ff; 0 gives +0.
                    int length = 2;
                    int remaining = value / radix;

                    while (remaining != 0) {
                        remaining /= radix;
                        ++length;
                    }

                    char[] chars = new char[length];
                    chars[0] = '+';

                    for (int pos = length - 1; pos > 0; --pos) {
                        int previous = value;
                        value /= radix;
                        // Digits are filled from the right. Adding 87 maps 10 to 'a' and adding 48
                        // maps 0 to '0', giving lower-case letters like Integer.toString.
                        int digit = previous - value * radix;
                        if (digit >= 10) {
                            chars[pos] = (char) (digit + 87);
                        } else {
                            chars[pos] = (char) (digit + 48);
                        }
                    }

                    return new String(chars);
                } else {
                    return Integer.toString(value, radix);
                }
            } else {
                throw new IllegalArgumentException("" + radix);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.s(" + ')');
        }
    }

    static final void pushSettingValue(ScriptState state, byte unused) {
        try {
            // Raises intSpCounter and writes the setting into the slot just below the new index,
            // the reverse of the reads in the other handlers.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.region.getValue(1856427114);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.aok(" + ')');
        }
    }

    public static void resetFrameQueues(int unused) {
        try {
            // QueueManager is cleared before frameQueues is dropped, so both are reset in one
            // call.
            QueueManager.clear(1378622690);
            PacketSenders.frameQueues = null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "pu.ag(" + ')');
        }
    }

    /** As resetFrameQueues: run when the toolkit is released (RectUtil.clearCachedScene). */
    public static void reset(int unused) {
        resetFrameQueues(unused);
    }
}
