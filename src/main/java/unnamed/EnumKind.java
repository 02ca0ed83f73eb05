/*
 * Defines six fixed kinds with ids 0 to 5, a blob check that reads a version byte and then
 * optional tables and entries from a ByteBuffer2, four script handlers that work on a
 * ScriptState's int stack, and a string joiner. The handlers read operands after lowering
 * intSpCounter and write each result just below the raised counter. Every method rethrows a
 * RuntimeException through ColourTables.wrapException with a tag naming the method.
 */
package unnamed;

public class EnumKind {
    static final EnumKind KIND_THREE = new EnumKind(3);
    final int value;
    static final EnumKind KIND_FOUR = new EnumKind(4);
    static final EnumKind KIND_ONE = new EnumKind(1);
    static final EnumKind KIND_NONE = new EnumKind(0);
    static final EnumKind KIND_TWO = new EnumKind(2);
    static final EnumKind KIND_FIVE = new EnumKind(5);
    public static int switchDepth;

    EnumKind(int id) {
        try {
            // The kind's id is kept in value only as this product, not as the plain number.
            this.value = -1347216017 * id;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.<init>(").append(')').toString());
        }
    }

    /**
     * Returns false only when the first byte is not 2. A second byte of 1 loads the tables first,
     * any other second byte skips them, and the entries are decoded in both cases. Read errors are
     * not turned into false; they are wrapped and rethrown.
     */
    public static boolean verifyBlob(byte[] data, byte dummy) {
        try {
            ByteBuffer2 buffer = new ByteBuffer2(data);
            if (buffer.readUnsignedByte((byte)-96) != 2) {
                return false;
            } else {
                boolean hasTables = buffer.readUnsignedByte((byte)43) == 1;
                if (hasTables) {
                    ExperienceTracker.loadTables(buffer, (short)-17719);
                }

                ScriptCommands.decodeEntries(buffer, (byte)-22);
                return true;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.c(").append(')').toString());
        }
    }

    static final void runSendMessage(ScriptState state, int dummy) {
        try {
            // The popped value is a full component id: its upper 16 bits pick the scriptTable
            // entry, so 0x00050003 reads scriptTable[5], while getActor gets the whole id.
            int componentId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            SceneOffset.setFieldState(Config2.getActor(componentId, (byte)-59), ScriptOps2.scriptTable[componentId >> 16], state, -6560082);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.dt(").append(')').toString());
        }
    }

    static final void runIsCharAllowed(ScriptState state, byte dummy) {
        try {
            // The cast to char keeps only the low 16 bits, so 0x10041 is tested as 'A'; the answer
            // is pushed as 1 or 0.
            int code = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = TwoRegionBounds.isAlphanumeric((char)code, 242843484) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.acn(").append(')').toString());
        }
    }

    static final void runPushFlag(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.valueOption.getValue(793958678);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.aoz(").append(')').toString());
        }
    }

    static final void runHasFeature(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = SoundTrigger.screenStore.contains("jagtheora", (byte)0) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.asv(").append(')').toString());
        }
    }

    public static String joinStrings(Object[] parts, int offset, int count, int dummy) {
        try {
            if (count == 0) {
                return "";
            } else if (count == 1) {
                CharSequence single = (CharSequence)parts[offset];
                return null == single ? "null" : single.toString();
            } else {
                int end = offset + count;
                // The first loop sizes the builder exactly and counts 4 for each null, because a
                // null is written as the four letters "null". For example, "ab", null, "c" gives 2
                // + 4 + 1 = 7 and the result "abnullc". A negative count puts end below offset, so
                // both loops are skipped and the result is "".
                int totalLength = 0;

                for(int index = offset; index < end; ++index) {
                    CharSequence part = (CharSequence)parts[index];
                    if (part == null) {
                        totalLength += 4;
                    } else {
                        totalLength += part.length();
                    }
                }

                StringBuilder builder = new StringBuilder(totalLength);

                for(int index = offset; index < end; ++index) {
                    CharSequence part = (CharSequence)parts[index];
                    if (part == null) {
                        builder.append("null");
                    } else {
                        builder.append(part);
                    }
                }

                return builder.toString();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("ng.c(").append(')').toString());
        }
    }
}
