/*
 * Loads ScriptLoader data from ResourceStore.modelIndex and caches it in a ModelFactory built with
 * 128. Each lookup checks the cache first and stores each successful parse. Lookups by plain id
 * use the id as the key, while lookups by location try a chain of three packed keys, each shifted
 * left by 16 to form the cache key. Three public methods clear that same cache. The remaining
 * helpers are standalone: script operations on a ScriptState's int stack, a lazily built
 * enum-by-id lookup, a separator-character test and a 31-based string hash.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ModelLoader {

    /**
     * Shared by every load method here, and emptied by clearCache, flushCache and releaseCache.
     */
    static ModelFactory modelCache = new ModelFactory(128);

    public static int loadCount;
    static FontMetrics loaderLock;

    /**
     Clears the model cache.
     */
    public static void clearCache() {
        modelCache.clear(-1602239976);
    }

    /**
     * Missing data, or data of length 0 or 1, yields null and is not cached, so the store is asked
     * again on the next call. A parse failure becomes a RuntimeException whose message ends with
     * the id.
     */
    static ScriptLoader loadModel(int modelId) {
        ScriptLoader modelData = (ScriptLoader) modelCache.get(modelId);

        if (null != modelData) {
            return modelData;
        } else {
            byte[] data = ResourceStore.modelIndex.getFile(modelId, 0, -1188004775);

            if (data != null && data.length > 1) {
                try {
                    modelData = ScriptOps8.createReader(data, (byte) 71);
                } catch (Exception exception) {
                    throw new RuntimeException(exception.getMessage() + " " + modelId);
                }

                modelCache.put(modelData, modelId);

                return modelData;
            } else {
                return null;
            }
        }
    }

    /**
     Frees everything in the cache.
     */
    public static void flushCache() {
        modelCache.clear(-2050456544);
    }

    static ScriptLoader loadModelForLocation(OpcodeGroup group, int id, int fallbackId) {
        // The specific key is tried first, then the fallback, and last the group's generic one.
        int key = group.id * 1620825253 | id << 10;
        ScriptLoader modelData = (ScriptLoader) modelCache.get((long) key << 16);

        if (modelData != null) {
            return modelData;
        } else {
            byte[] data = ResourceStore.modelIndex.fetchGroup(ResourceStore.modelIndex.lookupGroup(key, 890691550), 180461400);

            // Only null data moves on to the next key. Data of length 0 or 1 returns null at once,
            // without trying the fallback or generic key.
            if (null != data) {
                if (data.length <= 1) {
                    return null;
                } else {
                    try {
                        modelData = ScriptOps8.createReader(data, (byte) 103);
                    } catch (Exception e) {
                        throw new RuntimeException(e.getMessage() + " " + key);
                    }

                    // parent is set before caching, so later cache hits carry the group as well.
                    modelData.parent = group;
                    modelCache.put(modelData, (long) key << 16);
                    return modelData;
                }
            } else {
                // Because + binds tighter than <<, the fallback key is (fallbackId + 65536) << 10
                // ORed with the group id. For fallbackId 3 that is 65539 << 10, which is 67111936
                // before the OR.
                key = group.id * 1620825253 | fallbackId + 65536 << 10;
                modelData = (ScriptLoader) modelCache.get((long) key << 16);

                if (modelData != null) {
                    return modelData;
                } else {
                    data = ResourceStore.modelIndex.fetchGroup(ResourceStore.modelIndex.lookupGroup(key, -1917725883), 866419933);

                    if (null != data) {
                        if (data.length <= 1) {
                            return null;
                        } else {
                            try {
                                modelData = ScriptOps8.createReader(data, (byte) 15);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage() + " " + key);
                            }

                            modelData.parent = group;
                            modelCache.put(modelData, (long) key << 16);
                            return modelData;
                        }
                    } else {
                        // The generic key puts 65535 in the id position, so it is the same for
                        // every id and fallback in the group.
                        key = (65535 | 0 | 0) << 10 | group.id * 1620825253;
                        modelData = (ScriptLoader) modelCache.get((long) key << 16);

                        if (null != modelData) {
                            return modelData;
                        } else {
                            data = ResourceStore.modelIndex.fetchGroup(ResourceStore.modelIndex.lookupGroup(key, -1364903761), 268540223);

                            if (null != data) {
                                if (data.length <= 1) {
                                    return null;
                                } else {
                                    try {
                                        modelData = ScriptOps8.createReader(data, (byte) 112);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e.getMessage() + " " + key);
                                    }

                                    modelData.parent = group;
                                    modelCache.put(modelData, (long) key << 16);

                                    return modelData;
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
    }

    ModelLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.<init>(" + ')');
        }
    }

    /**
     Loads a model from the store by its id.
     @param modelId the model's id
     @return the model's data
     */
    static ScriptLoader loadModelById(int modelId) {
        // Follows the same cache, null and error rules as loadModel.
        ScriptLoader modelData = (ScriptLoader) modelCache.get(modelId);
        if (null != modelData) {
            return modelData;
        } else {
            byte[] data = ResourceStore.modelIndex.getFile(modelId, 0, 751010931);
            if (data != null && data.length > 1) {
                try {
                    modelData = ScriptOps8.createReader(data, (byte) 49);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + modelId);
                }

                modelCache.put(modelData, modelId);
                return modelData;
            } else {
                return null;
            }
        }
    }

    /**
     Empties the model cache.
     */
    public static void releaseCache() {
        modelCache.clear(476884096);
    }

    static final void executeStackOp(ScriptState state, int guard) {
        try {
            // Pops one value, whose bits from 16 upward select the scriptTable entry while the
            // whole value goes to Config2.getActor. For example, 0x30005 picks table entry 3.
            int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            Listener.handle(Config2.getActor(value, (byte) -83), ScriptOps2.scriptTable[value >> 16], state, 1177190798);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.fy(" + ')');
        }
    }

    static final void pushNpcField(ScriptState state, short guard) {
        try {
            // Pops an npc index and pushes npcs[index].id times -1108393173 back onto the stack. A
            // null npcs entry throws, and the exception is wrapped.
            int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.npcs[index].id * -1108393173;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.aam(" + ')');
        }
    }

    /**
     Finds an enum constant by an id field.
     @param enumClass the enum class
     @param code the numeric id to find
     @param guard an extra parameter
     @return the matching constant, or null if there is none
     */
    public static HasIntId findEnumByCode(Class enumClass, int code, byte guard) {
        try {
            HasIntId result;
            // The whole build and lookup holds the EnumRegistry.enumCache lock, so each enum
            // class's map is built once, on its first lookup, and shared afterwards. If two
            // constants share an id, the later one wins, and an unknown code returns null. For a
            // class that is not an enum, getEnumConstants returns null and the loop throws.
            synchronized (EnumRegistry.enumCache) {
                Map byCode = (Map) EnumRegistry.enumCache.get(enumClass);
                if (byCode == null) {
                    byCode = new HashMap();
                    HasIntId[] constants = (HasIntId[]) (HasIntId[]) enumClass.getEnumConstants();

                    for (int index = 0; index < constants.length; ++index) {
                        HasIntId constant = constants[index];
                        byCode.put(constant.getIndex((byte) 0), constant);
                    }

                    EnumRegistry.enumCache.put(enumClass, byCode);
                }

                result = (HasIntId) byCode.get(code);
            }

            return result;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.m(" + ')');
        }
    }

    static final boolean isSeparatorChar(char c, int guard) {
        try {
            // Matches no-break space (160), space (32), underscore (95) and hyphen (45).
            return c == 160 || 32 == c || c == 95 || c == 45;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.k(" + ')');
        }
    }

    static final void jumpIfLess(ScriptState state, int guard) {
        try {
            // Drops the counter to the lower of two values and compares that slot with the one
            // above it, so the earlier-pushed value is checked against the later one. When the
            // earlier value is smaller, frameId advances by the flagStack entry at frameId.
            state.intSpCounter -= -821458770;
            if (state.intValues[1482319719 * state.intSpCounter] < state.intValues[state.intSpCounter * 1482319719 + 1]) {
                state.frameId += state.flagStack[state.frameId * 1938982693] * 1924545709;
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.ao(" + ')');
        }
    }

    /**
     Computes the hash of a character sequence.
     @param sequence the character sequence
     @param guard an extra parameter
     @return the computed hash
     */
    public static int hashString(CharSequence sequence, int guard) {
        try {
            int length = sequence.length();
            int hash = 0;

            for (int index = 0; index < length; ++index) {
                // (hash << 5) - hash equals hash * 31, so each step is hash * 31 plus the char's
                // CP1252 byte, wrapping on int overflow. If 'a' and 'b' map to 97 and 98, "ab"
                // gives 97 * 31 + 98 = 3105. An empty sequence gives 0.
                hash = (hash << 5) - hash + TextUtil2.toCp1252Byte(sequence.charAt(index), 374177275);
            }

            return hash;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ua.x(" + ')');
        }
    }

}
