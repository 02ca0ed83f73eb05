/*
 * Supplies constant value reads and an opcode entry point that pops a script operand. The four
 * read overrides differ only in the byte passed to ValueType.decode, and each falls back to -1
 * when no value type is set. executeOpcode takes the top int from the script stack and hands the
 * matching actor and script table entry to Definition2.execute.
 */
package unnamed;

final class OpcodeHandler extends ValueReader
{
    
    /**
     * Forwards the cached value and flags to ValueReader, with null as the final argument.
     */
    OpcodeHandler(final ConfigGroup config2, final int lastValue, final boolean lastFlag, final boolean lastTransient) {
        super(config2, lastValue, lastFlag, lastTransient, null);
    }
    
    @Override
    Object readRaw(final Context context) {
        if (context.definition == ValueType.NONE) {
            return -1;
        }
        return context.definition.decode((byte)125);
    }
    
    @Override
    Object readPlain(final Context context) {
        if (context.definition == ValueType.NONE) {
            return -1;
        }
        return context.definition.decode((byte)92);
    }
    
    @Override
    Object readDefault(final Context context) {
        if (context.definition == ValueType.NONE) {
            return -1;
        }
        return context.definition.decode((byte)73);
    }
    
    @Override
    Object readWrapped(final Context context, final byte b) {
        try {
            if (context.definition == ValueType.NONE) {
                return -1;
            }
            return context.definition.decode((byte)93);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aez.l(" + ')');
        }
    }
    
    static final void executeOpcode(final ScriptState scriptState, final int n) {
        try {
            final int[] intValues = scriptState.intValues;
            // The int stack counter is moved before the read, so the value taken is the operand on
            // top of the stack.
            final int n4 = intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719];
            // The high 16 bits of the operand pick the script table entry, for example 0x00030005
            // >> 16 gives 3, while the whole value selects the actor.
            Definition2.execute(Config2.getActor(n4, (byte)(-109)), ScriptOps2.scriptTable[n4 >> 16], scriptState, (byte)30);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aez.fg(" + ')');
        }
    }
}
