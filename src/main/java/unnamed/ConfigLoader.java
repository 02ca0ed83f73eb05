/*
 * Implements SceneContext by routing component lookups to ItemRegistry.itemsByKey and node lookups
 * to PoolNode.cachedState. It also hosts static helpers: a reader that turns an archive group's
 * files into key/value entries, a drain for the shared render event queue, and two script
 * operations that take an int from a ScriptState and push a derived int. Several methods rethrow
 * any RuntimeException through ColourTables.wrapException with a label string, so callers see the
 * wrapped form rather than the raw exception.
 */
package unnamed;

final class ConfigLoader implements SceneContext {
    public static Archive2 configStore;

    public static Archive2 archive;
    static boolean initialized;
    static String pendingName;

    @Override
    public Context getComponent(ValueReader key, int index) {
        // An entry that is not a ValueProvider throws ClassCastException. A null lookup result throws
        // NullPointerException.
        return ((ValueProvider) ItemRegistry.itemsByKey.get(key)).getSlotFor(index, -1981474021);
    }

    /**
     * Performs the same lookup as getComponent. A missing or non-ValueProvider entry raises a
     * RuntimeException, which here is wrapped through ColourTables.wrapException.
     */
    @Override
    public Context loadComponent(ValueReader key, int index, byte dummy) {
        try {
            return ((ValueProvider) ItemRegistry.itemsByKey.get(key)).getSlotFor(index, -1937041796);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hr.b(" + ')');
        }
    }

    @Override
    public ValueHolder2 resolveNode(int id, int dummy) {
        try {
            return PoolNode.cachedState.lookup(id, (byte) -102);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hr.q(" + ')');
        }
    }

    /**
     * getNodeAt and getNodeById run the same cachedState lookup as resolveNode with a different
     * byte argument, and they do not wrap exceptions.
     */
    @Override
    public ValueHolder2 getNodeAt(int id) {
        return PoolNode.cachedState.lookup(id, (byte) -105);
    }

    @Override
    public ValueHolder2 getNodeById(int id) {
        return PoolNode.cachedState.lookup(id, (byte) -21);
    }

    /**
     * Resolves fileName to a group, and a group id of -1 yields an empty EmptyElements. Otherwise
     * each file of the group is read as an unsigned short key, an int value and an unsigned byte
     * flag. A record whose flag is 1 is kept only when includeFlagged is true; a skipped record
     * adjusts entries.count instead of advancing count.
     */
    public static EmptyElements loadFileEntries(Archive2 archive, String fileName, boolean includeFlagged, byte dummy) {
        try {
            int groupId = archive.getGroupId(fileName, -187631888);
            if (-1 == groupId) {
                return new EmptyElements(0);
            }
            int[] fileIds = archive.getFileIds(groupId, (byte) 79);
            EmptyElements entries = new EmptyElements(fileIds.length);
            int count = 0;
            int fileIndex = 0;
            while (count < 81284827 * entries.count) {
                // fileIndex advances on every file read, kept or skipped, while count advances
                // only for kept records, so the two indices diverge once a record is skipped.
                ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(groupId, fileIds[fileIndex++], 913947734));
                int key = buffer.readUnsignedShort((byte) 43);
                int value = buffer.readInt(1162222719);
                int flag = buffer.readUnsignedByte((byte) -38);
                // Example: with includeFlagged false, records flagged 0, 1 and 2 keep the first
                // and the third, stored at index 0 and index 1.
                if (includeFlagged || flag != 1) {
                    entries.keys[count] = key;
                    entries.values[count] = value;
                    ++count;
                } else {
                    entries.count -= -1563361965;
                }
            }
            return entries;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hr.m(" + ')');
        }
    }

    public static void flushPendingQueue(int dummy) {
        try {
            // The queue lock is held for the whole drain, including each process call. Other
            // threads that synchronize on eventQueue wait until poll returns null. A queued object
            // that is not a ClientEvent throws ClassCastException, which is wrapped.
            synchronized (RenderQueue.eventQueue) {
                while (true) {
                    ClientEvent next = (ClientEvent) RenderQueue.eventQueue.poll();
                    if (null == next) {
                        return;
                    }
                    next.process(-1911511446);
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hr.b(" + ')');
        }
    }

    /**
     * Pops an index and pushes one int back. When client.rootInterfaceId is set, index 0 pushes
     * pendingIndex itself. Higher indices then shift down by one into the viewport list.
     */
    static final void pushLinkedIndex(ScriptState frame, byte dummy) {
        try {
            int index = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            // When the scaled rootInterfaceId equals -1, index 0 is not special and indices map
            // straight onto the viewport list.
            if (1629309841 * client.rootInterfaceId != -1) {
                if (index == 0) {
                    frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = client.rootInterfaceId * 1629309841;
                    return;
                }
                --index;
            }
            // Starts at the first viewport and calls next once per remaining index. Example: with
            // a root set, index 3 becomes 2, so the entry reached after two next calls supplies
            // sizeX.
            ViewportInfo viewport = (ViewportInfo) client.viewports.first(2090894173);
            while (index-- > 0) {
                viewport = (ViewportInfo) client.viewports.next(752175127);
            }
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -443552671 * viewport.sizeX;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hr.aqj(" + ')');
        }
    }

    /**
     * Replaces the popped int with its mapping in ToggleMessage.sharedSettings.valueMap, so the
     * stack depth is the same before and after.
     */
    static final void pushConvertedValue(ScriptState frame, byte dummy) {
        try {
            int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.valueMap.lookup(value, 996762312);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hr.atr(" + ')');
        }
    }
}
