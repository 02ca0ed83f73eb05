/*
 * Loads script readers from ResourceStore.modelArchive with a three-level fallback and caches them
 * in ModelLoader.modelCache. The other static helpers register a NameHolder's entry in
 * BrowserBridge tables, send a chat string popped from a script frame, and decode percent-escaped
 * text. Instances only carry three final names fixed at construction. Failures are rethrown
 * through ColourTables.wrapException.
 */
package unnamed;

public class ModelCache {
    static ResourceEntry activeFont;
    final String secondaryName;
    final String primaryName;
    final String tertiaryName;

    /**
     * Tries three ids in order, each built from the scaled config.id. The first is OR'd with
     * primaryIndex shifted left 10, the second with secondaryIndex plus 65536 shifted left 10, and
     * the third with the fixed mask 0x3fffc00. A cache hit or a decoded file returns at once. A
     * file of length 0 or 1 returns null without trying later ids. Only a null read falls through
     * to the next id, and null is returned when all three reads are null.
     */
    static ScriptLoader loadModel(OpcodeGroup config, int primaryIndex, int secondaryIndex, int extra) {
        int id;
        ScriptLoader model2;
        byte[] value;
        try {
            // Loads primary
            id = 1620825253 * config.id | primaryIndex << 10;
            // The id is widened to long before the shift left by 16, so its high bits survive in
            // the cache key instead of being lost by an int shift.
            ScriptLoader model = (ScriptLoader) ModelLoader.modelCache.get((long) id << 16);
            if (model != null) {
                return model;
            }

            value = ResourceStore.modelArchive.read(ResourceStore.modelArchive.indexOf(id, 392793640), -1342320069);
            if (null != value) {
                if (value.length <= 1) {
                    return null;
                }

                // A decode failure is rethrown as a RuntimeException whose message ends with the
                // id, and the outer catch then wraps it with the method label.
                try {
                    model2 = ScriptOps8.createReader(value, (byte) 65);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + id);
                }

                // The reader records config as its parent before it is cached, so later cache hits
                // return it with the parent already set.
                model2.parent = config;
                ModelLoader.modelCache.put(model2, (long) id << 16);
                return model2;
            }

            // Loads secondary
            id = 1620825253 * config.id | secondaryIndex + 65536 << 10;
            model2 = (ScriptLoader) ModelLoader.modelCache.get((long) id << 16);
            if (model2 != null) {
                return model2;
            }

            value = ResourceStore.modelArchive.read(ResourceStore.modelArchive.indexOf(id, -1066888832), 1305311010);
            if (null != value) {
                if (value.length <= 1) {
                    return null;
                }

                try {
                    model2 = ScriptOps8.createReader(value, (byte) 67);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + id);
                }

                model2.parent = config;
                ModelLoader.modelCache.put(model2, (long) id << 16);
                return model2;
            }

            // Loads tertiary
            id = 1620825253 * config.id | 0x3fffc00;
            model2 = (ScriptLoader) ModelLoader.modelCache.get((long) id << 16);
            if (null != model2) {
                return model2;
            }

            value = ResourceStore.modelArchive.read(ResourceStore.modelArchive.indexOf(id, 1916544049), 589319227);
            if (null != value) {
                if (value.length <= 1) {
                    return null;
                }

                try {
                    model2 = ScriptOps8.createReader(value, (byte) 122);
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage() + " " + id);
                }

                model2.parent = config;
                ModelLoader.modelCache.put(model2, (long) id << 16);
                return model2;
            }

            return null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hu.k(" + ')');
        }
    }

    /**
     * A null holder is ignored. Otherwise the holder is appended to menuEntries and popupState is
     * adjusted. A visible holder with a non-empty title reuses an activeTable entry under its
     * scaled timestamp whose name matches the title. Failing that, it reuses a matching
     * recentCache entry or creates a new LinkedCache, and stores the result in activeTable. A
     * hidden or untitled holder always gets a fresh LinkedCache that is not stored. The entry is
     * enqueued through ListHelper only when putNodeChecked accepts the holder.
     */
    static void updateFriendEntry(NameHolder holder, int dummy) {
        try {
            if (holder == null) {
                return;
            }

            BrowserBridge.menuEntries.addLast(holder, (short) -7689);
            BrowserBridge.popupState += 431696667;
            Object placeholder = null;
            LinkedCache entry;

            if (!holder.hidden && !"".equals(holder.title)) {
                long key = 544876251290631095L * holder.timestamp;
                // The loop has an empty body. It steps through entries for the key via
                // takeNextNode and stops at the first one whose name equals the title, or at null.
                for (entry = (LinkedCache) BrowserBridge.activeTable.get(key); entry != null && !entry.name.equals(holder.title); entry = (LinkedCache) BrowserBridge.activeTable.takeNextNode((byte) -93)) {
                }
                if (null == entry) {
                    entry = (LinkedCache) BrowserBridge.recentCache.get(key);
                    // A recentCache hit under the same key but with a different name counts as a
                    // miss, so entries with different titles are never shared.
                    if (null != entry && !entry.name.equals(holder.title)) {
                        entry = null;
                    }

                    if (entry == null) {
                        entry = new LinkedCache(holder.title);
                    }

                    BrowserBridge.activeTable.put(entry, key);
                    BrowserBridge.pendingCount -= 1884741155;
                }
            } else {
                entry = new LinkedCache(holder.title);
                BrowserBridge.pendingCount -= 1884741155;
            }

            if (entry.putNodeChecked(holder, 1213359744)) {
                ListHelper.enqueue(entry, (byte) -39);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hu.r(" + ')');
        }
    }

    ModelCache(String primaryName, String secondaryName, String tertiaryName) {
        try {
            this.primaryName = primaryName;
            this.secondaryName = secondaryName;
            this.tertiaryName = tertiaryName;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hu.<init>(" + ')');
        }
    }

    /**
     * Takes one object off the frame's object stack, casts it to String and sends it. A non-String
     * value throws ClassCastException, which is wrapped.
     */
    static final void sendChatName(ScriptState frame, short dummy) {
        try {
            PacketSenders.sendChatMessage((String) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331], 472684571);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hu.alw(" + ')');
        }
    }

    /**
     * Decodes %XY hex escapes and turns '+' into a space; every other character is copied. A '%'
     * is decoded only when at least two more characters follow, and otherwise it is copied as is.
     */
    public static String urlDecode(String input, int dummy) {
        try {
            StringBuilder output = new StringBuilder();

            for (int index = 0; index < input.length(); ++index) {
                char ch = input.charAt(index);
                // When either hex digit is invalid, only the '%' is emitted and index is not
                // advanced past the digits, so they are copied as ordinary characters. Example:
                // "%zz" stays "%zz", and "%4z" stays "%4z".
                if ('%' == ch && input.length() > 2 + index) {
                    char high = input.charAt(1 + index);
                    int decoded = 0;
                    if (high >= '0' && high <= '9') {
                        decoded = high - 48;
                    } else if (high >= 'a' && high <= 'f') {
                        decoded = 10 + high - 97;
                    } else if (high >= 'A' && high <= 'F') {
                        decoded = high + 10 - 65;
                    } else {
                        output.append('%');
                        continue;
                    }

                    // The first digit is the high nibble. Example: "%41" gives 4*16+1 = 65.
                    decoded *= 16;
                    char low = input.charAt(2 + index);
                    if (low >= '0' && low <= '9') {
                        decoded += low - 48;
                    } else if (low >= 'a' && low <= 'f') {
                        decoded += 10 + low - 97;
                    } else if (low >= 'A' && low <= 'F') {
                        decoded += low + 10 - 65;
                    } else {
                        output.append('%');
                        continue;
                    }

                    // A decoded zero byte, or a byte that isPrintableChar rejects, produces no
                    // output, but its three characters are still consumed.
                    if (0 != decoded && WidgetUtil.isPrintableChar((byte) decoded, 607230303)) {
                        output.append(NodeHashTable.byteToChar((byte) decoded, 2073574594));
                    }

                    // Skips the two hex digits; the loop's own increment then moves past them.
                    index += 2;
                } else if ('+' == ch) {
                    output.append(' ');
                } else {
                    output.append(ch);
                }
            }
            return output.toString();

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hu.m(" + ')');
        }
    }
}
