/*
 * Keeps values under long keys within a size budget, evicting the least recently used entries when
 * a new one does not fit. Each entry is an AbstractSlot held both in the NodeHashTable2 for lookup
 * and in a LinkedNodeList ordered by use. store and its copies push new entries to the back, get
 * and take move hits to the back, and eviction polls from the front. count holds the room left:
 * stores lower it by the entry's size, removals add the slot's size back, and the paths that swap
 * a slot for a replacement of the same size leave it unchanged. The optional listener hears about
 * each value evicted for space.
 */
package unnamed;

import java.awt.Dimension;

public final class HashCache {

    /**
     * The bucket count is a power of two picked in init from the capacity and the size hint.
     */
    NodeHashTable2 table;

    /**
     * Every read in this class is capacity * 1623178677, the form compared with entry sizes; new
     * reads should use that same product.
     */
    int capacity;

    /**
     * May be null; eviction checks for null before calling onReset, and the four setters all
     * assign this one field.
     */
    ObjectHandler listener;

    /**
     * The front holds the entry to evict next; every insert or hit pushes to the back.
     */
    LinkedNodeList list;

    /**
     * Room left in the budget, always read as 1168155919 * count; stores subtract -486430225 *
     * size and removals add 1192661491 * slotIndex, and these must stay in step or eviction will
     * stop too early or too late.
     */
    int count;

    /**
     * Rejects a size above the whole capacity, since no amount of eviction could make room for it;
     * a size equal to the capacity is accepted and may empty the cache.
     */
    public void store(Object value, long key, int size) {
        if (size > capacity * 1623178677) {
            throw new IllegalStateException();
        }

        // Dropping any old entry for the key first returns its size to the budget, so replacing a
        // value is not counted twice and the table does not hold two slots for one key.
        removeNode(key);
        count -= -486430225 * size;

        // Evicts from the front until the budget is no longer negative. Example: capacity 10 with
        // 3 left, storing size 5 leaves -2; evicting a front entry of size 4 brings it to 2 and
        // the loop stops.
        while (1168155919 * count < 0) {
            AbstractSlot evicted = (AbstractSlot)list.pollFirst(16777472);

            // Reached only if the list runs out while the budget is still negative.
            if (evicted == null) {
                throw new RuntimeException("");
            }

            if (!evicted.isSlotActive((byte) 77)) {

            }

            // The listener is told after the slot has been unlinked and its size refunded, and it
            // receives the evicted value, not the key.
            releaseEntry(evicted, -534248621);
            if (null != this.listener) {
                this.listener.onReset(evicted.getSlotValue(-1192049059), 989891361);
            }
        }

        // The new entry goes to the back of the list with age 0, so it is the last to be evicted
        // and the last to age out in remove.
        AbstractSlot added = new ValueHolder(value, size);
        table.putNode(added, key);
        list.pushBack(added, (byte) -123);
        added.age = 0L;
    }

    public void setListenerChecked(ObjectHandler listener, int dummy) {
        try {
            this.listener = listener;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.m(" + ')');
        }
    }

    /**
     * tableHint caps the bucket count chosen in init.
     */
    public HashCache(int capacity, int tableHint) {
        this.init(capacity, tableHint);
    }

    /**
     * Same lookup as get: a slot without a value is dropped, refunded and answered with null, and
     * a hit is moved to the newest end, or rebuilt as a ValueHolder when isSlotActive is true.
     */
    public Object take(long key) {
        try {
            AbstractSlot slot = (AbstractSlot) table.takeNode(key);
            if (slot == null) {
                return null;
            } else {
                Object value = slot.getSlotValue(-59349753);
                if (value == null) {
                    slot.unlinkSecondary((byte) 36);
                    slot.unlink((byte) 2);
                    count += 1192661491 * slot.slotIndex;
                    return null;
                } else {
                    if (slot.isSlotActive((byte) 114)) {
                        // The replacement keeps the old size and key, so the old slot is unlinked
                        // without a refund: its share of the budget passes to the replacement.
                        AbstractSlot replacement = new ValueHolder(value, 1833184317 * slot.slotIndex);
                        table.putNode(replacement, 4356572401218184725L * slot.key);
                        list.pushBack(replacement, (byte) -26);
                        replacement.age = 0L;
                        slot.unlinkSecondary((byte) 36);
                        slot.unlink((byte) 2);
                    } else {
                        // Re-pushing the hit slot to the back delays its eviction, and resetting
                        // its age keeps remove from converting it soon.
                        list.pushBack(slot, (byte) -60);
                        slot.age = 0L;
                    }

                    return value;
                }
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.c(" + ')');
        }
    }

    /**
     * Null-safe unlink plus refund; a null slot, as takeNode gives for an absent key, leaves
     * everything unchanged.
     */
    void release(AbstractSlot slot) {
        if (null != slot) {
            slot.unlinkSecondary((byte) 36);
            slot.unlink((byte) 2);
            count += 1192661491 * slot.slotIndex;
        }
    }

    /**
     * Walks the whole list and counts slots whose isSlotActive is false, so its cost grows with
     * the number of entries; countLive, countUnmarked, countUnflagged and countLiveAlt do the
     * same.
     */
    public int countActive() {
        int count = 0;

        for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
             null != slot;
             slot = (AbstractSlot) list.takeNext((byte) -1)) {
            if (!slot.isSlotActive((byte) 64)) {
                ++count;
            }
        }

        return count;
    }

    public int countLive() {
        int count = 0;

        for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
             null != slot;
             slot = (AbstractSlot) list.takeNext((byte) -1)) {
            if (!slot.isSlotActive((byte) 106)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Same steps as store, with exceptions wrapped; storeDefault reaches it with size 1.
     */
    public void storeChecked(Object value, long key, int size, int dummy) {
        try {
            if (size > capacity * 1623178677) {
                throw new IllegalStateException();
            }

            removeNode(key);
            count -= -486430225 * size;

            while (1168155919 * count < 0) {
                AbstractSlot evicted = (AbstractSlot)list.pollFirst(16777472);
                if (evicted == null) {
                    throw new RuntimeException("");
                }

                if (!evicted.isSlotActive((byte) 124)) {

                }

                releaseEntry(evicted, -26135731);
                if (null != listener) {
                    listener.onReset(evicted.getSlotValue(-1193112615), 633414885);
                }
            }

            AbstractSlot added = new ValueHolder(value, size);
            table.putNode(added, key);
            list.pushBack(added, (byte) -30);
            added.age = 0L;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.b(" + ')');
        }
    }

    /**
     * One ageing pass over the list. Slots whose isSlotActive is true are dropped and refunded
     * only when their value is gone. The others have their age raised and, once it exceeds
     * threshold, are swapped for a SlotRecord holding the same value and size.
     */
    public void remove(int threshold, int dummy) {
        try {
            for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
                 slot != null;
                 slot = (AbstractSlot) list.takeNext((byte) -1)) {
                if (slot.isSlotActive((byte) 18)) {
                    if (slot.getSlotValue(242440319) == null) {
                        slot.unlinkSecondary((byte) 36);
                        slot.unlink((byte) 2);
                        count += 1192661491 * slot.slotIndex;
                    }
                } else if ((slot.age += 7038950999658635139L) * 251842045416236843L
                    > threshold) {
                    // aged past the threshold: replace the slot with a record in the same place
                    SlotRecord record =
                        new SlotRecord(slot.getSlotValue(-509409322), 1833184317 * slot.slotIndex);
                    // The record is linked before the old slot is unlinked, so the old slot's
                    // neighbours are still known when the record is placed; no refund is made
                    // because the record carries the old size.
                    table.putNode(record, slot.key * 4356572401218184725L);
                    SceneTracker.linkAfter(record, slot, 1612161464);
                    slot.unlinkSecondary((byte) 36);
                    slot.unlink((byte) 2);
                }
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.q(" + ')');
        }
    }

    /**
     * Returns the room left in the budget, not the number of entries; the count methods give the
     * number of entries.
     */
    public int getCount(int dummy) {
        try {
            return 1168155919 * count;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.x(" + ')');
        }
    }

    /**
     * Returns the first value met in the table's walk, begun with advance rather than rewindFirst.
     * Every slot passed on the way whose value is gone is unlinked and refunded, and null comes
     * back when no slot holds a value. findUnmarkedValue, findLastValue and findTailValue follow
     * the same steps.
     */
    public Object firstValue() {
        AbstractSlot slot = (AbstractSlot) table.advance(374324062);

        while (slot != null) {
            Object value = slot.getSlotValue(539558922);
            if (null != value) {
                return value;
            }

            // The next slot is fetched before the empty one is unlinked, so advancing never starts
            // from a detached slot.
            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(-300077444);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    /**
     * As firstValue, but the walk starts with rewindFirst; findValue and findFirstValue through
     * findFourthValue do the same.
     */
    public Object nextValue() {
        AbstractSlot slot = (AbstractSlot) table.rewindFirst(2090894173);

        while (slot != null) {
            Object value = slot.getSlotValue(-1818685062);
            if (value != null) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(720359565);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    public int countUnmarked(int dummy) {
        try {
            int count = 0;

            for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
                 null != slot;
                 slot = (AbstractSlot) list.takeNext((byte) -1)) {
                if (!slot.isSlotActive((byte) 93)) {
                    ++count;
                }
            }

            return count;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.n(" + ')');
        }
    }

    /**
     * Drops every slot whose isSlotActive is true and refunds each size, without telling the
     * listener; flush and purgeTagged do the same.
     */
    public void purgeMarked(byte dummy) {
        try {
            for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
                 slot != null;
                 slot = (AbstractSlot) list.takeNext((byte) -1)) {
                if (slot.isSlotActive((byte) 127)) {
                    slot.unlinkSecondary((byte) 36);
                    slot.unlink((byte) 2);
                    count += 1192661491 * slot.slotIndex;
                }
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.f(" + ')');
        }
    }

    public Object findValue(byte dummy) {
        try {
            AbstractSlot slot = (AbstractSlot) table.rewindFirst(2090894173);

            while (slot != null) {
                Object value = slot.getSlotValue(-488286624);
                if (value != null) {
                    return value;
                }

                AbstractSlot expired = slot;
                slot = (AbstractSlot) table.advance(444398467);
                expired.unlinkSecondary((byte) 36);
                expired.unlink((byte) 2);
                count += 1192661491 * expired.slotIndex;
            }

            return null;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.w(" + ')');
        }
    }

    public Object findUnmarkedValue(int dummy) {
        try {
            AbstractSlot slot = (AbstractSlot) table.advance(1678309630);

            while (slot != null) {
                Object value = slot.getSlotValue(-1101559415);
                if (null != value) {
                    return value;
                }

                AbstractSlot expired = slot;
                slot = (AbstractSlot) table.advance(1577101312);
                expired.unlinkSecondary((byte) 36);
                expired.unlink((byte) 2);
                count += 1192661491 * expired.slotIndex;
            }

            return null;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.o(" + ')');
        }
    }

    public void setListener(ObjectHandler listener) {
        this.listener = listener;
    }

    public void setObserver(ObjectHandler listener) {
        this.listener = listener;
    }

    public void flush(int dummy) {
        for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
             slot != null;
             slot = (AbstractSlot) list.takeNext((byte) -1)) {
            if (slot.isSlotActive((byte) 25)) {
                slot.unlinkSecondary((byte) 36);
                slot.unlink((byte) 2);
                count += 1192661491 * slot.slotIndex;
            }
        }
    }

    /**
     * A lookup that also counts as a use: a hit is moved to the back with age 0, so it is evicted
     * later. A slot whose value is gone is removed and refunded and gives null, the same result as
     * a missing key.
     */
    public Object get(long key) {
        AbstractSlot slot = (AbstractSlot) table.takeNode(key);
        if (slot == null) {
            return null;
        } else {
            Object value = slot.getSlotValue(-231654862);
            if (value == null) {
                slot.unlinkSecondary((byte) 36);
                slot.unlink((byte) 2);
                count += 1192661491 * slot.slotIndex;
                return null;
            } else {
                // Slots with isSlotActive true are not reused; their value is copied into a fresh
                // ValueHolder under the same key.
                if (slot.isSlotActive((byte) 53)) {
                    AbstractSlot replacement = new ValueHolder(value, 1833184317 * slot.slotIndex);
                    table.putNode(replacement, 4356572401218184725L * slot.key);
                    list.pushBack(replacement, (byte) -45);
                    replacement.age = 0L;
                    slot.unlinkSecondary((byte) 36);
                    slot.unlink((byte) 2);
                } else {
                    list.pushBack(slot, (byte) -123);
                    slot.age = 0L;
                }

                return value;
            }
        }
    }

    /**
     * Removes the key and refunds its size without notifying the listener; an absent key does
     * nothing. removeKeyAlt, removeNode and removeByKey do the same.
     */
    public void removeKey(long key) {
        releaseEntry((AbstractSlot) table.takeNode(key), -1746555861);
    }

    public void removeKeyAlt(long key) {
        releaseEntry((AbstractSlot) table.takeNode(key), -804380314);
    }

    public void setCallback(ObjectHandler listener) {
        this.listener = listener;
    }

    public void purgeTagged() {
        for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
             slot != null;
             slot = (AbstractSlot) list.takeNext((byte) -1)) {
            if (slot.isSlotActive((byte) 29)) {
                slot.unlinkSecondary((byte) 36);
                slot.unlink((byte) 2);
                count += 1192661491 * slot.slotIndex;
            }
        }
    }

    void releaseNode(AbstractSlot slot) {
        if (null != slot) {
            slot.unlinkSecondary((byte) 36);
            slot.unlink((byte) 2);
            count += 1192661491 * slot.slotIndex;
        }
    }

    /**
     * Same size check and eviction rule as store.
     */
    public void put(Object value, long key, int size) {
        if (size > capacity * 1623178677) {
            throw new IllegalStateException();
        }

        removeNode(key);
        count -= -486430225 * size;

        while (1168155919 * count < 0) {
            AbstractSlot evicted = (AbstractSlot) list.pollFirst(16777472);
            if (evicted == null) {
                throw new RuntimeException("");
            }

            if (!evicted.isSlotActive((byte) 110)) {

            }

            releaseEntry(evicted, -878956318);
            if (null != listener) {
                listener.onReset(evicted.getSlotValue(-561471095), -102681365);
            }
        }

        AbstractSlot added = new ValueHolder(value, size);
        table.putNode(added, key);
        list.pushBack(added, (byte) -5);
        added.age = 0L;
    }

    public void putAlt(Object value, long key, int size) {
        if (size > capacity * 1623178677) {
            throw new IllegalStateException();
        }

        removeNode(key);
        count -= -486430225 * size;

        while (1168155919 * count < 0) {
            AbstractSlot evicted = (AbstractSlot) list.pollFirst(16777472);
            if (evicted == null) {
                throw new RuntimeException("");
            }

            if (!evicted.isSlotActive((byte) 120)) {

            }

            releaseEntry(evicted, -852586425);
            if (null != listener) {
                listener.onReset(evicted.getSlotValue(-338855514), -2025084510);
            }
        }

        AbstractSlot added = new ValueHolder(value, size);
        table.putNode(added, key);
        list.pushBack(added, (byte) -54);
        added.age = 0L;
    }

    public void removeNode(long key) {
        try {
            releaseEntry((AbstractSlot) table.takeNode(key), 29863241);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.k(" + ')');
        }
    }

    public void putBucket(Object value, long key, int size) {
        if (size > capacity * 1623178677) {
            throw new IllegalStateException();
        }

        removeNode(key);
        count -= -486430225 * size;

        while (1168155919 * count < 0) {
            AbstractSlot evicted = (AbstractSlot) list.pollFirst(16777472);
            if (evicted == null) {
                throw new RuntimeException("");
            }

            if (!evicted.isSlotActive((byte) 126)) {

            }

            releaseEntry(evicted, -1408995149);
            if (null != listener) {
                listener.onReset(evicted.getSlotValue(-822281509), -1000683070);
            }
        }

        AbstractSlot added = new ValueHolder(value, size);
        table.putNode(added, key);
        list.pushBack(added, (byte) -98);
        added.age = 0L;
    }

    /**
     * Empties the list and the table and restores the full budget; the listener is not told about
     * the dropped values.
     */
    public void clear(int dummy) {
        list.clear(-1683368071);
        table.clearBuckets(-1378011578);
        count = capacity * 603166971;
    }

    public void resetAll() {
        list.clear(-1272006729);
        table.clearBuckets(-58423631);
        count = capacity * 603166971;
    }

    /**
     * The total budget that sizes are checked against; store accepts sizes up to and including it.
     */
    public int getCapacity() {
        return capacity * 1623178677;
    }

    public void clearAndReset(int dummy) {
        try {
            list.clear(-1000045365);
            table.clearBuckets(-355458895);
            count = 603166971 * capacity;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.y(" + ')');
        }
    }

    public int getCapacityChecked(int dummy) {
        try {
            return capacity * 1623178677;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.s(" + ')');
        }
    }

    public void removeByKey(long key) {
        releaseEntry((AbstractSlot) table.takeNode(key), -773359694);
    }

    public int countLiveAlt() {
        int count = 0;

        for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
             null != slot;
             slot = (AbstractSlot) list.takeNext((byte) -1)) {
            if (!slot.isSlotActive((byte) 105)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * The same ageing pass as remove, for the callers that call it trim.
     */
    public void trim(int threshold, int dummy) {
        remove(threshold, dummy);
    }

    /**
     * Stores with size 1, as storeDefault does.
     */
    public void put(Object value, long key) {
        store(value, key, 1);
    }

    public void storeDefault(Object value, long key) {
        try {
            storeChecked(value, key, 1, 2092988792);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.l(" + ')');
        }
    }

    public HashCache(int capacity) {
        try {
            this.init(capacity, capacity);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.<init>(" + ')');
        }
    }

    public Object findFirstValue() {
        AbstractSlot slot = (AbstractSlot) table.rewindFirst(2090894173);

        while (slot != null) {
            Object value = slot.getSlotValue(-1899527382);
            if (value != null) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(428702066);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    public Object findSecondValue() {
        AbstractSlot slot = (AbstractSlot) table.rewindFirst(2090894173);

        while (slot != null) {
            Object value = slot.getSlotValue(58742065);
            if (value != null) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(108070225);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    public Object findThirdValue() {
        AbstractSlot slot = (AbstractSlot) table.rewindFirst(2090894173);

        while (slot != null) {
            Object value = slot.getSlotValue(-858144040);
            if (value != null) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(1428655389);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    public int countUnflagged() {
        int count = 0;

        for (AbstractSlot slot = (AbstractSlot) list.firstOrNull(-1397088259);
             null != slot;
             slot = (AbstractSlot) list.takeNext((byte) -1)) {
            if (!slot.isSlotActive((byte) 101)) {
                ++count;
            }
        }

        return count;
    }

    public Object findFourthValue() {
        AbstractSlot slot = (AbstractSlot) table.rewindFirst(2090894173);

        while (slot != null) {
            Object value = slot.getSlotValue(-1992016030);
            if (value != null) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(803288776);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    public Object findLastValue() {
        AbstractSlot slot = (AbstractSlot) table.advance(-118469286);

        while (slot != null) {
            Object value = slot.getSlotValue(461922066);
            if (null != value) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(903228397);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    void releaseEntry(AbstractSlot slot, int dummy) {
        try {
            if (null != slot) {
                slot.unlinkSecondary((byte) 36);
                slot.unlink((byte) 2);
                count += 1192661491 * slot.slotIndex;
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.j(" + ')');
        }
    }

    public Object findTailValue() {
        AbstractSlot slot = (AbstractSlot) table.advance(322842837);

        while (slot != null) {
            Object value = slot.getSlotValue(-99282010);
            if (null != value) {
                return value;
            }

            AbstractSlot expired = slot;
            slot = (AbstractSlot) table.advance(695127069);
            expired.unlinkSecondary((byte) 36);
            expired.unlink((byte) 2);
            count += 1192661491 * expired.slotIndex;
        }

        return null;
    }

    /**
     * Writes 395911653 * client.captureValue into the int stack slot just below the advanced
     * counter.
     */
    static final void pushCapture(ScriptState state, byte dummy) {
        try {
            state.intValues[1482319719 * (state.intSpCounter += 1736754263) - 1] = 395911653
                                                                                   * client.captureValue;
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.vl(" + ')');
        }
    }

    // Draws the benchmark model repeatedly until timeLimit elapses; returns models drawn per second.
    public static int measureFrameRate(int mode, int timeLimit, int dummy) {
        try {
            // With the configured identifier at -1, no model is loaded and 1 is returned without
            // drawing.
            if (313906813 * ColorIds.sharedConfig.identifier == -1) {
                return 1;
            } else {
                // If the toolkit channel is not already mode, a world load is requested for it; if
                // the channel still differs afterwards, the result is -1.
                if (mode != ToggleMessage.sharedSettings.toolkit.getChannel(
                    (byte) 4)) {
                    RecordCache.loadWorld(mode, Constants.messages.get(
                        StringTable.language, (short) 17383), true, -197405327);
                    if (ToggleMessage.sharedSettings.toolkit.getChannel((byte) 65) != mode) {
                        return -1;
                    }
                }

                try {
                    Dimension dim =
                        CursorType.canvas.getSize();
                    ConnectorWidget.drawLabel(
                        Constants.messages.get(
                            StringTable.language,
                            (short) 32640),
                        true,
                        GameEngine.renderer,
                        SceneLoader.spriteCache,
                        SceneLoader.modelArchive, 657368527);
                    ModelData2 modelData =
                        ModelData2.load(
                            ClientMessages.sourceStore,
                            313906813
                            * ColorIds.sharedConfig.identifier,
                            0);
                    // The clock starts before camera, lighting and model setup, so their cost
                    // counts against timeLimit.
                    long startTime = MonotonicClock.monotonicMillisChecked((byte) 1);
                    GameEngine.renderer.resetTransforms();
                    client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
                    GameEngine.renderer.setCamera(client.cameraMatrix);
                    Color2 projection =
                        GameEngine.renderer.createProjection();
                    // The projection is centred on the middle of the canvas with 512 on both axes
                    // and clipped by the view settings' near and far planes.
                    projection.setPerspective(dim.width / 2, dim.height / 2,
                        512.0F, 512.0F,
                        client.viewSettings.getNearPlane((byte) 110),
                        client.viewSettings.getFarPlane(23464271), dim.width,
                        dim.height);
                    GameEngine.renderer.setProjection(projection);
                    GameEngine.renderer.setAmbientIntensity(1.0F);
                    GameEngine.renderer.setSunLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F,
                        30.0F);
                    SceneModel model =
                        GameEngine.renderer.createModel(
                            modelData, 2048, 64, 64, 768);
                    // N counts single model draws, not frames.
                    int N = 0;

                    // Up to 500 passes, each drawing a triangle of 136 placements: row y, running
                    // from 15 down to 0, holds y + 1 models.
                    for (int a = 0; a < 500; ++a) {

                        GameEngine.renderer.setMode(3, 0);

                        for (int y = 15; y >= 0; --y) {

                            for (int z = 0; z <= y; ++z) {
                                // x spreads each row about 0 and depth grows with y: for y = 15
                                // the models sit from x = -3840 to 3840 at depth 8192, and for y =
                                // 0 one model sits at x = 0, depth 512.
                                client.modelMatrix.setTranslation((int) (512.0F
                                                     * (z
                                                        - y
                                                          / 2.0F)),
                                    0.0F, 512 * (1 + y));
                                model.draw(client.modelMatrix, null, 0);
                                ++N;
                                // Once timeLimit milliseconds have passed, the rate is N * 1000 /
                                // elapsed; for example, 2720 draws in 2000 ms give 1360.
                                if (MonotonicClock.monotonicMillisChecked((byte) 1)
                                    - startTime >= timeLimit) {
                                    GameEngine.renderer.finishFrame();
                                    long time = N * 1000
                                                / (MonotonicClock.monotonicMillisChecked((byte) 1)
                                                       - startTime);
                                    GameEngine.renderer.setMode(3, 0);
                                    return (int) time;
                                }
                            }
                        }
                    }

                    // Reached only if all 500 passes, 68000 draws, finish inside timeLimit; the
                    // rate is worked out the same way.
                    GameEngine.renderer.finishFrame();
                    long time = N * 1000
                                / (MonotonicClock.monotonicMillisChecked((byte) 1)
                                       - startTime);
                    GameEngine.renderer.setMode(3, 0);
                    return (int) time;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return -1;
                }
            }
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.fe(" + ')');
        }
    }

    static long getTimestamp(int dummy) {
        try {
            return ScriptOps5.sharedClock.readCounter(-1786503238);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.aj(" + ')');
        }
    }

    /**
     * Builds a new list and table, so calling it on a live cache drops every entry without
     * listener calls, and sets the budget from the new capacity.
     */
    private void init(int capacity, int tableHint) {
        try {
            list = new LinkedNodeList();
            this.capacity = capacity * -1620113251;
            count = capacity * -486430225;
            // bucket count: doubled while below both the capacity and the hint
            int hash = 1;
            // The loop reads the parameter, not the field, which holds the stored form. Capacity
            // 100 with hint 100 gives 64 buckets, since 128 is not below 100; capacity 100 with
            // hint 10 gives 16; capacity 1 gives 1.
            while (hash + hash < capacity && hash < tableHint) {
                hash += hash;
            }
            table = new NodeHashTable2(hash);
        } catch (RuntimeException exception) {
            throw ColourTables.wrapException(exception, "en.<init>(" + ')');
        }
    }

    /**
     * Empties the cache, as clear does, for the callers that call it release.
     */
    public void release(byte dummy) {
        clear(0);
    }

    /** Empties the cache and gives it a new size budget and table size, as the constructor does. */
    public void resize(int capacity, int tableHint, int dummy) {
        init(capacity, tableHint);
    }

    /** Empties the cache, as clear does, for the callers that call it invalidate. */
    public void invalidate(byte dummy) {
        clear(0);
    }

    /** As resize, with the table sized by the budget. */
    public void setCapacity(int capacity, int dummy) {
        init(capacity, capacity);
    }

    /** Same steps as store (the sound-bank cache of Audio is filled through this name). */
    public void update(Object value, long key, int size, int dummy) {
        store(value, key, size);
    }

    /** As removeKey. */
    public void remove(long key) {
        removeKey(key);
    }
}
