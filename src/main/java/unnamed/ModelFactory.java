/*
 * Combines a bounded LRU cache of LinkNodes with unrelated static client helpers. The cache keeps
 * every node in two structures: the hash table finds a node by its long key, and the handler list
 * holds nodes in use order. A lookup hit moves the node to the back of the list. An insert either
 * steps the counter or evicts the node at the front of the list, removing it from both structures.
 * Several methods come in pairs or triples with identical bodies; the variants differ only in
 * whether they wrap exceptions. The static helpers cover frame lookup, border painting,
 * pending-actor capture, item-name search and script handlers.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public final class ModelFactory {

    /**
     * Use-order list: the front holds the least recently used node, and the back holds the most
     * recently inserted or looked up.
     */
    LinkedNodeList handler;

    /**
     * Set from the constructor argument and used to reset counter on every clear.
     */
    int capacity;

    /**
     * Decides eviction in put: when the product 2001996193 * counter is zero, an insert evicts
     * first; otherwise the insert only steps this field.
     */
    int counter;

    /**
     * A fresh node that this class never inserts. Eviction checks for it so that, if it is polled
     * from the list, one further node is evicted as well.
     */
    LinkNode lastNode;

    NodeHashTable2 cache;

    public LinkNode getNode(long key) {
        try {
            // Moving a hit node to the back of the list is what protects recently used entries
            // from eviction; a miss returns null and changes nothing.
            LinkNode node = (LinkNode) cache.takeNode(key);
            if (null != node) handler.pushBack(node, (byte) -96);
            return node;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.m(" + ')');
        }
    }

    public ModelFactory(int capacity) {
        try {
            lastNode = new LinkNode();
            handler = new LinkedNodeList();
            this.capacity = 1367352073 * capacity;
            counter = -43115935 * capacity;
            int tableSize = 1;
            while (tableSize + tableSize < capacity) tableSize += tableSize;
            cache = new NodeHashTable2(tableSize);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.<init>(" + ')');
        }
    }

    public void putNode(LinkNode node, long key) {
        try {
            // When the counter reads zero, at least one node must already be in the list, because
            // the polled node is used without a null check.
            if (0 == 2001996193 * counter) {
                LinkNode linkNode = handler.pollFirst(16777472);
                linkNode.unlinkSecondary((byte) 36);
                linkNode.unlink((byte) 2);
                // If the sentinel node was the one polled, the next node is evicted too, so an
                // insert never leaves the list without a real eviction.
                if (lastNode == linkNode) {
                    LinkNode next = handler.pollFirst(16777472);
                    next.unlinkSecondary((byte) 36);
                    next.unlink((byte) 2);
                }
            } else counter -= -43115935;
            // Table insertion and the push to the back of the list happen together, so every
            // cached node is in both structures.
            cache.putNode(node, key);
            handler.pushBack(node, (byte) -37);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.c(" + ')');
        }
    }

    /**
     * Empties both structures, replaces the sentinel with a new node and resets the counter from
     * capacity. Nodes already evicted are not touched.
     */
    public void clearAll(int i) {
        try {
            handler.clear(-632248832);
            cache.clearBuckets(-901610021);
            lastNode = new LinkNode();
            counter = -1723311463 * capacity;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.k(" + ')');
        }
    }

    public LinkNode get(long key) {
        // Same behaviour as getNode, without exception wrapping.
        LinkNode node = (LinkNode) cache.takeNode(key);
        if (null != node) handler.pushBack(node, (byte) -120);
        return node;
    }

    public LinkNode findAndTouch(long key) {
        // Same behaviour as get; a hit also counts as a use.
        LinkNode node = (LinkNode) cache.takeNode(key);
        if (null != node) handler.pushBack(node, (byte) -73);
        return node;
    }

    public void put(LinkNode node, long key) {
        // Same eviction-then-insert sequence as putNode, without exception wrapping.
        if (0 == 2001996193 * counter) {
            LinkNode linkNode = handler.pollFirst(16777472);
            linkNode.unlinkSecondary((byte) 36);
            linkNode.unlink((byte) 2);
            if (lastNode == linkNode) {
                LinkNode next = handler.pollFirst(16777472);
                next.unlinkSecondary((byte) 36);
                next.unlink((byte) 2);
            }
        } else counter -= -43115935;
        cache.putNode(node, key);
        handler.pushBack(node, (byte) -39);
    }

    public void addNodeSilently(LinkNode node, long key) {
        // Identical to put, including the move to the back of the list.
        if (0 == 2001996193 * counter) {
            LinkNode linkNode = handler.pollFirst(16777472);
            linkNode.unlinkSecondary((byte) 36);
            linkNode.unlink((byte) 2);
            if (lastNode == linkNode) {
                LinkNode next = handler.pollFirst(16777472);
                next.unlinkSecondary((byte) 36);
                next.unlink((byte) 2);
            }
        } else counter -= -43115935;
        cache.putNode(node, key);
        handler.pushBack(node, (byte) -71);
    }

    public void clear(int dummy) {
        // Same reset as clearAll, without exception wrapping.
        handler.clear(-2055923583);
        cache.clearBuckets(1261479444);
        lastNode = new LinkNode();
        counter = -1723311463 * capacity;
    }

    static boolean hasClientLayer(int i) {
        try {
            // True whenever ClientActions.pendingState is non-null.
            return null != ClientActions.pendingState;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.k(" + ')');
        }
    }

    public static Container getParentContainer(byte i) {
        try {
            // Prefers the main frame, then the decoder's frame, and falls back to the applet,
            // which may itself be null.
            if (null != ScreenMode.mainFrame) return ScreenMode.mainFrame;
            if (null != VorbisDecoder2.frame) return VorbisDecoder2.frame;
            else return LinkedQueue.mainApplet;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.i(" + ')');
        }
    }

    static final void pushSelectionValue(ScriptState scriptState, byte i) {
        try {
            // Pushes the slot count term when a selection exists and 0 otherwise, so exactly one
            // int is pushed either way.
            if (client.activeSelection != null)
                scriptState.intValues[1482319719 * (scriptState.intSpCounter += 1736754263) - 1] =
                        PlaneState.slotCount * -612332369;
            else scriptState.intValues[1482319719 * (scriptState.intSpCounter += 1736754263) - 1] =
                    0;
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.xr(" + ')');
        }
    }

    public static void paintBorders(byte i) {
        try {
            // Nothing is painted while a main frame exists.
            if (ScreenMode.mainFrame != null) return;
            // Left and top come from the canvas offsets. Right and bottom are the full width and
            // height minus a second extent and the left or top offset. Only positive margins are
            // filled.
            int left = -2063759389 * client.canvasX, top = 303720107 * client.canvasY,
                    right = 884255947 * Display.canvasWidth - ModelLoader.loadCount * -1080559003 - left,
                    bottom = -828675613 * ScriptOption.flags - 963058943 * SceneMode.counter -
                            top;
            if (left > 0 || right > 0 || top > 0 || bottom > 0)
                try {
                    Container container = getParentContainer((byte) 20);
                    int insetLeft = 0, insetTop = 0;
                    // Insets are applied only for the decoder's frame, so the rectangles are drawn
                    // inside its decorations.
                    if (VorbisDecoder2.frame == container) {
                        Insets insets = VorbisDecoder2.frame.getInsets();
                        insetLeft = insets.left;
                        insetTop = insets.top;
                    }
                    Graphics graphics = container.getGraphics();
                    graphics.setColor(Color.black);
                    if (left > 0)
                        graphics.fillRect(
                                insetLeft, insetTop, left, -828675613 * ScriptOption.flags);
                    if (top > 0)
                        graphics.fillRect(
                                insetLeft, insetTop, 884255947 * Display.canvasWidth, top);
                    if (right > 0)
                        graphics.fillRect((insetLeft + 884255947 * Display.canvasWidth - right), insetTop, right,
                                ScriptOption.flags * -828675613);
                    if (bottom > 0)
                        graphics.fillRect(insetLeft,
                                insetTop + ScriptOption.flags * -828675613 - bottom,
                                Display.canvasWidth * 884255947, bottom);
                } catch (Exception exception) {
                }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.gb(" + ')');
        }
    }

    public static final void setPendingPlayer(Actor player, int x, int y, int i) {
        try {
            // The first qualifying actor wins: later calls do nothing while an actor is pending or
            // BrowserBridge.locked is set.
            if (client.pendingActor != null || BrowserBridge.locked) return;
            // Captures the actor, its parent component and the scaled click position, and marks
            // the pending action as not yet consumed.
            if (null != player && SceneHelper.hasInteractions(player, 1529200151)) {
                client.pendingActor = player;
                client.pendingParent = AnimableFilter.resolveParentComponent(player, 1138201567);
                client.pendingX = -1045260019 * x;
                client.pendingY = -1495746211 * y;
                AbstractRenderer.tempIndex = 0;
                client.pendingConsumed = false;
            }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.lb(" + ')');
        }
    }

    public static void searchItemNames(String query, boolean isMembers, int i) {
        try {
            // The query is lowercased, and each item name is lowercased too, so matching ignores
            // case.
            String lowerCaseQuery = query.toLowerCase();
            TypeRegistry.activeTab = 0;
            // A search reruns only when the update stamp, the members filter or the query has
            // changed; otherwise the previous results are kept.
            if (client.lastSearchStamp * -1078012699 != client.updateStamp * 76704137 ||
                    isMembers != client.lastSearchFilter || !lowerCaseQuery.equals(NanoClock.tag)) {
                NanoClock.tag = lowerCaseQuery;
                // The stamp, filter and query are recorded before scanning, so a search that
                // aborts at the limit is not retried for the same inputs.
                client.lastSearchStamp = -207045675 * client.updateStamp;
                client.lastSearchFilter = isMembers;
                short[] matches = new short[16];
                int matchCount = 0;
                for (int itemId = 0; itemId < -345685855 * Archive2.definitions.count; itemId++) {
                    ObjectDefinition2 item = Archive2.definitions.loadDefinition(itemId, (short) 11157);
                    // With isMembers set, only members items qualify. An item also needs all three
                    // link ids at -1, a zero hidden flag, and a name containing the query. An
                    // empty query matches every such name, because indexOf("") is 0.
                    if ((!isMembers || item.members) && -1 == item.firstLinkId * -1365591143 &&
                            -1 == 1106873195 * item.thirdLinkId && 911570241 * item.fourthLinkId == -1 &&
                            -1534545903 * item.hiddenFlag == 0 &&
                            item.name.toLowerCase().indexOf(lowerCaseQuery) != -1) {
                        // Up to 250 matches are kept. Finding a 251st clears the results and
                        // returns before any sorting.
                        if (matchCount >= 250) {
                            SoundPlayer.counter = -364935133;
                            ItemSearch.results = null;
                            return;
                        }
                        // The buffer starts at 16 entries and doubles when full (16, 32, 64 and so
                        // on), copying the existing matches each time.
                        if (matchCount >= matches.length) {
                            short[] grown = new short[matches.length * 2];
                            for (int j = 0; j < matchCount; j++) grown[j] = matches[j];
                            matches = grown;
                        }
                        matches[matchCount++] = (short) itemId;
                    }
                }
                // The stored array can be longer than the match count; only the first count
                // entries have matching names loaded.
                ItemSearch.results = matches;
                SoundPlayer.counter = 364935133 * matchCount;
                String[] names = new String[678860917 * SoundPlayer.counter];
                for (int k = 0; k < 678860917 * SoundPlayer.counter; k++)
                    names[k] = Archive2.definitions.loadDefinition(matches[k], (short) -6435).name;
                // Names and item ids are passed together, so both arrays are reordered as one
                // sort.
                SpriteFactory.sortKeys(names, ItemSearch.results, (byte) 108);
            }
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.mo(" + ')');
        }
    }

    static BoundingSphere createRegionEntry(int regionX, int regionY, int regionZ,
                                            SceneModel sceneModel, int i) {
        try {
            // A null model yields null instead of a bounding sphere.
            if (sceneModel == null) return null;
            // Combines the region coordinates with the model's axis-aligned minimum and maximum
            // and its radius.
            return new BoundingSphere(regionX, regionY, regionZ, sceneModel.getMinX(),
                    sceneModel.getMinY(), sceneModel.getMinZ(), sceneModel.getMaxX(), sceneModel.getMaxY(),
                    sceneModel.getMaxZ(), sceneModel.getRadius());
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.gm(" + ')');
        }
    }

    static final void pushDefinitionField(ScriptState scriptState, int i) {
        try {
            // Pops one component id; its upper 16 bits (componentId >> 16) select the scriptTable
            // entry.
            int componentId = scriptState.intValues[
                    1482319719 * (scriptState.intSpCounter -= 1736754263)];
            SceneMode.readBounds(Config2.getActor(componentId, (byte) -56),
                    ScriptOps2.scriptTable[componentId >> 16], scriptState,
                    (byte) 1);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.df(" + ')');
        }
    }

    static final void invokeItemOp(ScriptState scriptState, int i) {
        try {
            // Same pop and lookup as pushDefinitionField, but hands the result to readSpriteState
            // instead.
            int componentId = scriptState.intValues[
                    1482319719 * (scriptState.intSpCounter -= 1736754263)];
            AnimatedFloat
                    .readSpriteState(Config2.getActor(componentId, (byte) -88),
                            ScriptOps2.scriptTable[componentId >> 16], scriptState,
                            1227459418);
        } catch (RuntimeException runtimeException) {
            throw ColourTables.wrapException(runtimeException, "ew.it(" + ')');
        }
    }
}
