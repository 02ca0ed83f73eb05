/*
 * A condition that passes when an access mode matches a required id, reaches a minimum level, and
 * has every listed key down in the shared state. With no mode, it passes only if the required id
 * reads back as -1. All four LocCondition methods run the same test and ignore the reader array
 * and the index. Instances come from decode, which reads the id, the level and the key list as var
 * ints. The file also holds a script op that sets the camera angles and a linear lookup by code.
 */
package unnamed;

public class VarCondition implements LocCondition {
    final int requiredId;
    final int maxLevel;
    /**
     * Keys that must all be down; an empty array adds no requirement.
     */
    final int[] ids;

    @Override
    public boolean matchesAt(AccessMode mode, StreamReader[] entries, int index, SharedState context) {

        if (null == mode) {
            if (-1 != -1153642397 * requiredId) {
                return false;
            }
        } else {
            // Fails on an id mismatch, on a mode state below maxLevel (maxLevel 3 fails at state 2
            // and passes at state 3), or at the first key that is not down.
            if (requiredId * -1153642397 != mode.getValue(885407507)) {
                return false;
            }
            if (2085440245 * maxLevel > mode.getState((byte) 30)) {
                return false;
            }
            int[] required = ids;
            for (int i = 0; i < required.length; ++i) {
                int varId = required[i];
                if (!context.isKeyDown(varId, -1016346882)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same test as matchesAt; a change to the rule must be copied to all four methods.
     */
    @Override
    public boolean matchesNear(AccessMode mode, StreamReader[] entries, int index, SharedState context) {

        if (null == mode) {
            if (-1 != -1153642397 * requiredId) {
                return false;
            }
        } else {
            if (requiredId * -1153642397 != mode.getValue(984208880)) {
                return false;
            }
            if (2085440245 * maxLevel > mode.getState((byte) -43)) {
                return false;
            }
            int[] required = ids;
            for (int i = 0; i < required.length; ++i) {
                int varId = required[i];
                if (!context.isKeyDown(varId, -1016346882)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean matchesAny(AccessMode mode, StreamReader[] entries, int index, SharedState context) {

        if (null == mode) {
            if (-1 != -1153642397 * requiredId) {
                return false;
            }
        } else {
            if (requiredId * -1153642397 != mode.getValue(802677367)) {
                return false;
            }
            if (2085440245 * maxLevel > mode.getState((byte) 63)) {
                return false;
            }
            int[] required = ids;
            for (int i = 0; i < required.length; ++i) {
                int varId = required[i];
                if (!context.isKeyDown(varId, -1016346882)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean matchesWithLimit(AccessMode mode, StreamReader[] entries, int index, SharedState context,
                                    int dummy) {
        try {
            if (null == mode) {
                if (-1 != -1153642397 * requiredId) {
                    return false;
                }
            } else {
                if (requiredId * -1153642397 != mode.getValue(1244740768)) {
                    return false;
                }
                if (2085440245 * maxLevel > mode.getState((byte) -38)) {
                    return false;
                }
                int[] required = ids;
                for (int i = 0; i < required.length; ++i) {
                    int varId = required[i];
                    if (!context.isKeyDown(varId, -1016346882)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sh.m(" + ')');
        }
    }

    VarCondition(int requiredId, int maxLevel, int[] ids) {
        try {
            this.requiredId = requiredId * 1833185611;
            this.maxLevel = maxLevel * 1648071005;
            this.ids = ids;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sh.<init>(" + ')');
        }
    }

    /**
     * Reads the id, the level and a count, then that many key values. A count of 0 yields an empty
     * key list, and a negative count makes the array allocation throw NegativeArraySizeException.
     */
    static VarCondition decode(ByteBuffer2 buffer) {
        int id = buffer.readVarInt((byte) 39);
        int level = buffer.readVarInt((byte) -3);
        int count = buffer.readVarInt((byte) -3);
        int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            values[i] = buffer.readVarInt((byte) 31);
        }
        return new VarCondition(id, level, values);
    }

    static final void setCameraAngle(ScriptState state, int dummy) throws Settings {
        try {
            // Pops two ints off the stack before reading them.
            state.intSpCounter -= -821458770;

            // Pitch comes from the lower of the two popped slots and yaw from the top; each
            // becomes radians at 16384 units per turn, so 4096 gives pi/2.
            int pitch = state.intValues[state.intSpCounter * 1482319719];
            int yaw = state.intValues[1 + state.intSpCounter * 1482319719];

            // angles use 16384 units per full turn
            IntLookup.camera.setAngles((float) (2.0 * (pitch * 3.141592653589793) / 16384.0),
                    (float) (3.141592653589793 * yaw * 2.0 / 16384.0), (byte) -9);
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sh.ajc(" + ')');
        }
    }

    /**
     * Linear scan that returns the first value whose getIndex equals code, or null when none does
     * or the array is empty.
     */
    public static HasIntId findByCode(HasIntId[] values, int code, int dummy) {
        try {
            HasIntId[] candidates = values;
            for (int i = 0; i < candidates.length; ++i) {
                HasIntId candidate = candidates[i];
                if (code == candidate.getIndex((byte) 0)) {
                    return candidate;
                }
            }
            return null;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "sh.c(" + ')');
        }
    }

    /** The constant of values whose code is code, or null if none has it. */
    public static EnumCode findByCode(EnumCode[] values, int code, int dummy) {
        return EnumRegistry.findFirstByCode(values, code);
    }
}
