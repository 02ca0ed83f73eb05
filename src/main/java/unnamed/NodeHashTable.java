/*
 * Keeps handlers reachable both by integer index, through a growable array, and by name, through a
 * NodeHashTable2 keyed on StringHasher's hash of the name. The four put methods follow one
 * sequence. They refuse a name already held at another index and clear whatever occupies the
 * target index. They grow the array and rebuild the hash table when needed, then record index and
 * name on the handler and insert it in both structures. Name lookups walk the chain for the hashed
 * key and compare names exactly, since different names can share a hash. The static helpers serve
 * script operations and decode single cp1252 bytes.
 */
package unnamed;

public class NodeHashTable {
    /**
     * Name-hash index over the same handlers as nodes; replaced wholesale whenever the array
     * grows.
     */
    NodeHashTable2 table;
    /**
     * Handlers by index; a slot may be null. Its length starts as a power of two and only doubles,
     * so it stays one.
     */
    CursorHandler[] nodes;
    final StringHasher hasher;

    /**
     * Re-putting a name at its own index is allowed and replaces the old handler. The same name at
     * a different index throws IllegalArgumentException carrying the name.
     */
    public void putNode(int index, String key, CursorHandler handler) {
        CursorHandler existing = findNode(key, (byte) -44);
        if (null != existing && index != 469498037 * existing.index) {
            throw new IllegalArgumentException(key);
        }

        // Clearing the slot first unlinks any old handler from its hash chain, so it can no longer
        // be found by its old name.
        removeNodeAt(index, -557428999);

        // Doubles the length until it exceeds index. For example, length 8 and index 20 grow to 16
        // and then 32.
        if (index >= nodes.length) {
            int newLength;
            for (newLength = nodes.length; index >= newLength; newLength += newLength) {

            }

            // The new table gets the grown capacity, and every existing node is re-inserted under
            // a key computed from its stored key field. The incoming handler is inserted later.
            table = new NodeHashTable2(newLength);
            for (int j = 0; j < nodes.length; j++) {
                CursorHandler node = nodes[j];
                if (null != node) {
                    table.putNode(node, 4356572401218184725L * node.key);
                }
            }

            // Old entries keep their positions; the new slots start as null.
            CursorHandler[] grown = new CursorHandler[newLength];
            for (int j = 0; j < nodes.length; j++) {
                grown[j] = nodes[j];
            }

            nodes = grown;
        }

        handler.index = 1877947805 * index;
        handler.name = key;
        table.putNode(handler, hasher.hashSeeded(key, 1321159592));
        // The array slot is filled last, after the handler is linked into the hash table.
        nodes[index] = handler;
    }

    /**
     * Does nothing for an empty slot or an index at or beyond the array length. Otherwise it
     * unlinks the handler and nulls the slot recorded on the handler itself. The index must not be
     * negative.
     */
    void removeNodeAt(int index, int unused) {
        try {
            CursorHandler handler = getNodeChecked(index, -173689172);
            if (handler != null) {
                handler.unlink((byte) 36);
                nodes[469498037 * handler.index] = null;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.k(").append(')').toString());
        }
    }

    /**
     * takeNode starts at the first node for the hash. takeNextNode receives no key, so it
     * continues from the position takeNode set up inside the table. Returns null when no node in
     * the chain has exactly this name.
     */
    public CursorHandler findNode(String name, byte unused) {
        try {
            long hashAlt = hasher.hashSeeded(name, 2073895926);
            for (CursorHandler cursor = ((CursorHandler) table.takeNode((long) hashAlt)); null != cursor; cursor = (CursorHandler) this.table.takeNextNode((byte) 34)) {
                if (cursor.name.equals(name)) {
                    return cursor;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.c(").append(')').toString());
        }
    }

    /**
     * Returns null past the end of the array; a negative index is outside the accepted range.
     */
    public CursorHandler getByIndex(int index, int dummy) {
        return index >= nodes.length ? null : nodes[index];
    }

    /**
     * Same as getByIndex, but wraps any runtime error, such as the one a negative index raises.
     */
    public CursorHandler getNodeChecked(int index, int unused) {
        try {
            return index >= nodes.length ? null : (nodes[index]);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.m(").append(')').toString());
        }
    }

    /**
     * Same chain walk as findNode, without wrapping.
     */
    public CursorHandler getByName(String name, int dummy) {
        long hash = hasher.hashSeeded(name, 648845770);
        for (CursorHandler cursor = ((CursorHandler) table.takeNode(hash)); null != cursor; cursor = (CursorHandler) this.table.takeNextNode((byte) -61)) {
            if (cursor.name.equals(name)) {
                return cursor;
            }
        }

        return null;
    }

    /**
     * Same sequence as putNode. The IllegalArgumentException for a duplicate name is itself a
     * RuntimeException, so here it leaves wrapped.
     */
    public void putNodeGuarded(int index, String key, CursorHandler handler, byte unused) {
        try {
            CursorHandler existing = findNode(key, (byte) -44);
            if (null != existing && index != 469498037 * existing.index) {
                throw new IllegalArgumentException(key);
            }

            removeNodeAt(index, -557428999);

            if (index >= nodes.length) {
                int newLength;
                for (newLength = nodes.length; index >= newLength; newLength += newLength) {

                }

                table = new NodeHashTable2(newLength);
                for (int j = 0; j < nodes.length; j++) {
                    CursorHandler node = nodes[j];
                    if (null != node) {
                        table.putNode(node, 4356572401218184725L * node.key);
                    }
                }

                CursorHandler[] grown = new CursorHandler[newLength];
                for (int j = 0; j < nodes.length; j++) {
                    grown[j] = nodes[j];
                }

                nodes = grown;
            }

            handler.index = 1877947805 * index;
            handler.name = key;
            table.putNode(handler, hasher.hashSeeded(key, 391284443));
            nodes[index] = handler;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.j(").append(')').toString());
        }
    }

    /**
     * removeSlotLater, removeSlot, removeSlotNow and removeSlotDirect all repeat removeNodeAt
     * without wrapping.
     */
    void removeSlotLater(int index) {
        CursorHandler handler = getNodeChecked(index, -374611998);
        if (handler != null) {
            handler.unlink((byte) 36);
            nodes[469498037 * handler.index] = null;
        }
    }

    void removeSlot(int index) {
        CursorHandler handler = getNodeChecked(index, 174068818);
        if (handler != null) {
            handler.unlink((byte) 36);
            nodes[469498037 * handler.index] = null;
        }
    }

    void removeSlotNow(int index) {
        CursorHandler handler = getNodeChecked(index, 1185496333);
        if (handler != null) {
            handler.unlink((byte) 36);
            nodes[469498037 * handler.index] = null;
        }
    }

    void removeSlotDirect(int index) {
        CursorHandler handler = getNodeChecked(index, 130904514);
        if (handler != null) {
            handler.unlink((byte) 36);
            nodes[469498037 * handler.index] = null;
        }
    }

    /**
     * Same chain walk as getByName.
     */
    public CursorHandler searchNode(String key) {
        long hashAlt = hasher.hashSeeded(key, 2024183305);
        for (CursorHandler cursor = ((CursorHandler) table.takeNode((long) hashAlt)); null != cursor; cursor = (CursorHandler) this.table.takeNextNode((byte) -89)) {
            if (cursor.name.equals(key)) {
                return cursor;
            }
        }

        return null;
    }

    /**
     * Capacity is the smallest power of two at least size, with a minimum of 1; for example, size
     * 5 gives 8. The array and the hash table start with that same capacity.
     */
    public NodeHashTable(int size, StringHasher hasher) {
        try {
            int capacity;
            for (capacity = 1; capacity < size; capacity += capacity) {

            }

            table = new NodeHashTable2(capacity);
            nodes = new CursorHandler[capacity];
            this.hasher = hasher;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.<init>(").append(')').toString());
        }
    }

    /**
     * Same sequence as putNode.
     */
    public void put(int index, String key, CursorHandler handler, int dummy) {
        CursorHandler existing = findNode(key, (byte)17);
        if (null != existing && index != 469498037 * existing.index) {
            throw new IllegalArgumentException(key);
        }

        removeNodeAt(index, -557428999);

        if (index >= nodes.length) {
            int newLength;
            for (newLength = nodes.length; index >= newLength; newLength += newLength) {

            }

            table = new NodeHashTable2(newLength);
            for (int j = 0; j < nodes.length; j++) {
                CursorHandler node = nodes[j];
                if (null != node) {
                    table.putNode(node, 4356572401218184725L * node.key);
                }
            }

            CursorHandler[] grown = new CursorHandler[newLength];
            for (int j = 0; j < nodes.length; j++) {
                grown[j] = nodes[j];
            }

            nodes = grown;
        }

        handler.index = 1877947805 * index;
        handler.name = key;
        table.putNode(handler, hasher.hashSeeded(key, 2071914244));
        nodes[index] = handler;
    }

    public CursorHandler getNodeAt(int index) {
        return index >= nodes.length ? null : nodes[index];
    }

    /**
     * Same sequence as putNode.
     */
    public void putNodeSlow(int index, String key, CursorHandler handler) {
        CursorHandler existing = findNode(key, (byte)1);
        if (null != existing && index != 469498037 * existing.index) {
            throw new IllegalArgumentException(key);
        }

        removeNodeAt(index, -557428999);

        if (index >= nodes.length) {
            int newLength;
            for (newLength = nodes.length; index >= newLength; newLength += newLength) {

            }

            table = new NodeHashTable2(newLength);
            for (int j = 0; j < nodes.length; j++) {
                CursorHandler node = nodes[j];
                if (null != node) {
                    table.putNode(node, 4356572401218184725L * node.key);
                }
            }

            CursorHandler[] grown = new CursorHandler[newLength];
            for (int j = 0; j < nodes.length; j++) {
                grown[j] = nodes[j];
            }

            nodes = grown;
        }

        handler.index = 1877947805 * index;
        handler.name = key;
        table.putNode(handler, hasher.hashSeeded(key, 583413581));
        nodes[index] = handler;
    }

    /**
     * Replaces the top int in place with a size taken from DefinitionStore's lookup entry, so the
     * stack depth does not change.
     */
    static void popItemStat(ScriptState state, byte unused) {
        try {
            state.intValues[state.intSpCounter * 1482319719 - 1] = DefinitionStore.lookupTable.lookup(state.intValues[state.intSpCounter * 1482319719 - 1], (short) -20071).size * 1271292021;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.b(").append(')').toString());
        }
    }

    static final void advanceFrame(ScriptState state, int unused) {
        try {
            // Adds the flagStack value stored at the current frameId to frameId itself, so that
            // value acts as a relative offset.
            state.frameId += 1924545709 * state.flagStack[1938982693 * state.frameId];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.p(").append(')').toString());
        }
    }

    static final void invokeScriptCall(ScriptState state, int unused) {
        try {
            // vtB is used while the state is running, vtA otherwise.
            Component component = state.running ? state.vtB : state.vtA;
            ScriptOpcodes3.readHeightAndUpdate(component.actor, component.flags, state, 1850102348);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.cf(").append(')').toString());
        }
    }

    static final void popBoolIntoComponent(Actor actor, ActorFlags actorFlags, ScriptState state, int unused) {
        try {
            // Pops an int; flagged becomes true only for exactly 1, and any other value clears it
            // before the actor is marked dirty.
            actor.flagged = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] == 1;
            Mode.markDirty(actor, 1454155426);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.eo(").append(')').toString());
        }
    }

    static final void pushUtcTimestamp(ScriptState state, int unused) {
        try {
            // Pops a minute count and turns it into milliseconds in long arithmetic, so 1 becomes
            // 60000 and large counts do not overflow int. It formats the result for the current
            // language and stores it, with " UTC" appended, in the object stack.
            state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = DisplayMode3.formatDate(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 60000L, StringTable.language.getId(), true, -1539407924) + " UTC";
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.ace(").append(')').toString());
        }
    }

    static final void pushClientStats(ScriptState state, int unused) {
        try {
            // Pops one int for SceneState.pushFromFrame, then pushes three statValues narrowed by
            // (int) casts. Index 0 ends deepest and index 2 on top.
            SceneState.pushFromFrame(state.frameA, state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], true, 96094995);
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int) client.statValues[0];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int) client.statValues[1];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int) client.statValues[2];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.avl(").append(')').toString());
        }
    }

    /**
     * Masks the byte to 0..255 and rejects 0 with its hex form in the message. Values 128..159
     * come from ScrollState.cp1252Chars, with '?' where that table holds 0. Every other value
     * keeps the same char code.
     */
    public static char byteToChar(byte c, int index) {
        try {
            int v = c & 255;
            if (v == 0) {
                throw new IllegalArgumentException("" + Integer.toString(v, 16));
            } else {
                if (v >= 128 && v < 160) {
                    char x = ScrollState.cp1252Chars[v - 128]; // usage of cp1252Chars as part of cp1252 decoding
                    if (0 == x) {
                        x = '?';
                    }

                    v = x;
                }

                return (char) v;
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("gt.j(").append(')').toString());
        }
    }
}
