/*
 * Defines nine shared ScriptOp constants, each holding a code derived from a variant from 0 to 8,
 * alongside static script handlers and a reflection-table loader. loadReflectionTable reads a list
 * of field and method lookups from a packet and resolves each one through Benchmark.resolveClass.
 * It records the per-slot results in parallel arrays of a new ReflectionCache and appends that
 * cache to ReflectionLoader.cache. The remaining methods each push values onto the int stack of a
 * ScriptState, or pop values from it and combine them.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScriptOp {
    public static final ScriptOp VARIANT_THREE = new ScriptOp(3);
    public static final ScriptOp VARIANT_TWO = new ScriptOp(2);
    static final ScriptOp VARIANT_FIVE = new ScriptOp(5);
    public static final ScriptOp VARIANT_ONE = new ScriptOp(1);
    public static final ScriptOp VARIANT_FOUR = new ScriptOp(4);
    public static final ScriptOp VARIANT_ZERO = new ScriptOp(0);
    static final ScriptOp VARIANT_SIX = new ScriptOp(6);
    static final ScriptOp VARIANT_SEVEN = new ScriptOp(7);
    static final ScriptOp VARIANT_EIGHT = new ScriptOp(8);
    /**
     * Holds variant times a fixed odd factor with int wraparound; because the factor is odd,
     * distinct variants give distinct codes, and only variant 0 gives 0.
     */
    public final int code;

    ScriptOp(int variant) {
        try {
            this.code = variant * 717110433;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nx.<init>(" + ')');
        }
    }

    /**
     * Layout: an unsigned-byte slot count and a short, then a type byte for each slot. Types 0 to
     * 2 read a class name and a field name, plus a short offset for type 1 only. Types 3 and 4
     * read a class name, method name, parameter count, parameter type names and return type name,
     * plus, for type 3, one short-length-prefixed blob per parameter. Every read for a slot
     * happens before any class is resolved, so a failed lookup still leaves the packet at the next
     * slot. Any other type reads nothing more and leaves that slot's entries at their defaults.
     */
    public static void loadReflectionTable(ByteBuffer2 packet, int size, byte dummy) {
        try {
            ReflectionCache table = new ReflectionCache();
            table.nextSlot = packet.readUnsignedByte((byte) -16) * -340061311;
            table.cacheSize = packet.readShort((byte) 77) * 1425124491;
            // Six parallel arrays, all indexed by slot: type, failure code, field, offset, method
            // and blobs.
            table.intValues = new int[table.nextSlot * 1809919105];
            table.intKeys = new int[1809919105 * table.nextSlot];
            table.fieldHandles = new Field[1809919105 * table.nextSlot];
            table.intTable = new int[1809919105 * table.nextSlot];
            table.methodHandles = new Method[table.nextSlot * 1809919105];
            table.byteTable = new byte[table.nextSlot * 1809919105][][];

            for (int index = 0; index < 1809919105 * table.nextSlot; ++index) {
                try {
                    int type = packet.readUnsignedByte((byte) -64);
                    if (type != 0 && type != 1 && type != 2) {
                        if (3 == type || 4 == type) {
                            String className = packet.readString(-716465789);
                            String methodName = packet.readString(430766082);
                            int paramCount = packet.readUnsignedByte((byte) -41);
                            String[] paramTypeNames = new String[paramCount];

                            int k;
                            for (k = 0; k < paramCount; ++k) {
                                paramTypeNames[k] = packet.readString(-1956480260);
                            }

                            String returnTypeName = packet.readString(-1766094920);
                            byte[][] blobs = new byte[paramCount][];
                            if (3 == type) {
                                for (k = 0; k < paramCount; ++k) {
                                    int len = packet.readShort((byte) 70);
                                    blobs[k] = new byte[len];
                                    packet.readBytes(blobs[k], 0, len, (byte) -5);
                                }
                            }

                            table.intValues[index] = type;
                            Class[] paramTypes = new Class[paramCount];

                            for (k = 0; k < paramCount; ++k) {
                                paramTypes[k] = Benchmark.resolveClass(paramTypeNames[k], 2074488953);
                            }

                            Class returnType = Benchmark.resolveClass(returnTypeName, 1720499017);
                            // A class whose getClassLoader returns null, as bootstrap-loaded
                            // classes do, is refused with SecurityException, which the slot
                            // records as -2.
                            if (Benchmark.resolveClass(className, -984733861).getClassLoader() == null) {
                                throw new SecurityException();
                            }

                            Method[] declaredMethods = Benchmark.resolveClass(className, 1634546067).getDeclaredMethods();

                            // A method matches on name, exact parameter types in order, and return
                            // type. The loop has no break, so if several declared methods match,
                            // the last one in getDeclaredMethods order is kept; if none matches,
                            // the slot's method stays null.
                            for (k = 0; k < declaredMethods.length; ++k) {
                                Method method = declaredMethods[k];
                                if (method.getName().equals(methodName)) {
                                    Class[] parameterTypes = method.getParameterTypes();
                                    if (parameterTypes.length == paramTypes.length) {
                                        int match = 1;

                                        for (int n = 0; n < paramTypes.length; ++n) {
                                            if (paramTypes[n] != parameterTypes[n]) {
                                                match = 0;
                                                break;
                                            }
                                        }

                                        if (match != 0 && returnType == method.getReturnType()) {
                                            table.methodHandles[index] = method;
                                        }
                                    }
                                }
                            }

                            table.byteTable[index] = blobs;
                        }
                    } else {
                        String className = packet.readString(332799043);
                        String fieldName = packet.readString(-1028353494);
                        int offset = 0;
                        if (1 == type) {
                            offset = packet.readShort((byte) 26);
                        }

                        table.intValues[index] = type;
                        table.intTable[index] = offset;
                        if (Benchmark.resolveClass(className, -614238519).getClassLoader() == null) {
                            throw new SecurityException();
                        }

                        // getDeclaredField finds only fields declared on that class itself, not
                        // inherited ones; a missing name throws NoSuchFieldException, which is
                        // recorded as -4.
                        table.fieldHandles[index] = Benchmark.resolveClass(className, -538743585).getDeclaredField(fieldName);
                    }
                } catch (ClassNotFoundException e) {
                    // Negative codes record why the lookup for this slot failed
                    table.intKeys[index] = -1;
                } catch (SecurityException e) {
                    table.intKeys[index] = -2;
                } catch (NullPointerException e) {
                    table.intKeys[index] = -3;
                } catch (Exception e) {
                    table.intKeys[index] = -4;
                } catch (Throwable e) {
                    table.intKeys[index] = -5;
                }
            }

            // The table is appended even when some or all slots failed; a failed slot is marked
            // only by its negative intKeys entry.
            ReflectionLoader.cache.addLast(table, (short) -1206);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nx.j(" + ')');
        }
    }

    /**
     * Pushes two ints in order, popupState and then pendingCount, so pendingCount ends up on top.
     */
    static final void pushWidgetSizes(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = BrowserBridge.popupState * 1327183635;
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = BrowserBridge.pendingCount * -1887420811;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nx.wr(" + ')');
        }
    }

    /**
     * Pushes client.localIndex.
     */
    static final void pushScriptIntValue(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1124115145 * client.localIndex;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nx.wy(" + ')');
        }
    }

    /**
     * Pushes the store setting read from ToggleMessage.sharedSettings.
     */
    static final void pushStoreSetting(ScriptState state, int dummy) {
        try {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.store.getSetting(1689254449);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nx.aom(" + ')');
        }
    }

    static final void popAndCombineBytes(ScriptState state, int dummy) {
        try {
            // Pops four values and packs them into one
            state.intSpCounter -= -1642917540;
            // Reads the four popped slots as a, b, c, d and computes a + (b << 14) + (c << 28) +
            // d. Example: a 3, b 2, c 1, d 5 gives 3 + 32768 + 268435456 + 5 = 268468232. The
            // parts are added, not OR-ed, so an a + d above 16383 carries into b's bits, and a c
            // of 8 or more reaches the sign bit and wraps under int arithmetic.
            int result = state.intValues[1482319719 * state.intSpCounter] + (state.intValues[state.intSpCounter * 1482319719 + 1] << 14) + (state.intValues[state.intSpCounter * 1482319719 + 2] << 28) + state.intValues[state.intSpCounter * 1482319719 + 3];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = result;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "nx.wk(" + ')');
        }
    }
}
