/*
 * Keeps NameHolder nodes in a LinkedNodeList ordered by their scaled index, and counts the entries
 * in budget. Each of the five put methods detaches the node and walks from the head until
 * PairedArrays.isOrdered accepts it against the current entry. It then links the node there with
 * LinkedQueue.linkNodes, or appends it at the tail, and steps budget. Each of the three remove
 * methods detaches a node and steps budget back. When the count returns to zero, the cache calls
 * its own unlinkSecondary and unlink and is recorded in BrowserBridge.recentCache; otherwise the
 * method reports whether the head key changed.
 */
package unnamed;

public class LinkedCache extends LinkNode {

    final String name;
    /**
     * Circular list headed by sentinel; sentinel.next pointing back at sentinel means it is empty,
     * which headKey and the key getters report as -1.
     */
    final LinkedNodeList list;
    /**
     * Entry counter kept in scaled form: each put subtracts 2014031339 and each remove adds the
     * same amount back. Equal numbers of puts and removes therefore return it to its starting
     * value of 0, which is what the remove methods test.
     */
    int budget;

    /**
     * Returns false when the node is linked at the first entry visited and true when a later entry
     * matched. On append it returns true only if the list was empty, because isFirst is still true
     * then.
     */
    boolean putNodeChecked(NameHolder node, int dummy) {
        try {
            boolean isFirst = true;

            // Runs before the scan and is the same call the remove methods use to take a node out.
            node.unlinkSecondary((byte) 2);

            // Insert before the first node that orders after it, otherwise append at the tail.
            for (NameHolder current = (NameHolder) this.list.firstOrNull(-1397088259); current != null; current = (NameHolder) this.list.takeNext((byte) -1)) {
                // Both sides are compared on their scaled index, the same value headKey returns.
                if (PairedArrays.isOrdered(node.index * -142243581, current.index * -142243581, 1656489172)) {
                    LinkedQueue.linkNodes(node, current, 892462826);
                    // Counts the insertion; this path returns before the tail append, so budget is
                    // stepped only once per put.
                    this.budget -= 2014031339;
                    return !isFirst;
                }

                isFirst = false;
            }

            this.list.pushBack(node, (byte) -92);
            this.budget -= 2014031339;
            return isFirst;
        } catch (RuntimeException ex) {
            // Any runtime failure is rethrown as whatever ColourTables.wrapException returns,
            // tagged with a short label; the other try blocks in this file do the same.
            throw ColourTables.wrapException(ex, "amq.c(" + ')');
        }
    }

    /**
     * Reads the key of the first entry straight through the sentinel, without calling takeNext.
     * For example, a list holding entries with scaled indexes 5 then 9 returns 5, and an empty
     * list returns -1.
     */
    int headKey(int dummy) {
        try {
            return this.list.sentinel.next != this.list.sentinel ? ((NameHolder) this.list.sentinel.next).index * -142243581 : -1;
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amq.m(" + ')');
        }
    }

    /**
     * Same insertion and return rule as putNodeChecked, without the exception wrapping.
     */
    boolean putNode(NameHolder node) {
        boolean isFirst = true;

        node.unlinkSecondary((byte) 2);

        for (NameHolder current = (NameHolder) this.list.firstOrNull(-1397088259); current != null; current = (NameHolder) this.list.takeNext((byte) -1)) {
            if (PairedArrays.isOrdered(node.index * -142243581, current.index * -142243581, 600532847)) {
                LinkedQueue.linkNodes(node, current, -946373268);
                this.budget -= 2014031339;
                return !isFirst;
            }

            isFirst = false;
        }

        this.list.pushBack(node, (byte) -91);
        this.budget -= 2014031339;
        return isFirst;
    }

    LinkedCache(String name) {
        try {
            this.name = name;
            this.list = new LinkedNodeList();
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amq.<init>(" + ')');
        }
    }

    /**
     * Same result as headKey, without the exception wrapping.
     */
    int firstKey() {
        return this.list.sentinel.next != this.list.sentinel ? ((NameHolder) this.list.sentinel.next).index * -142243581 : -1;
    }

    /**
     * Also reads the entry after the sentinel, so it returns the same key as firstKey.
     */
    int lastKey() {
        return this.list.sentinel.next != this.list.sentinel ? ((NameHolder) this.list.sentinel.next).index * -142243581 : -1;
    }

    /**
     * Same read as firstKey and lastKey.
     */
    int peekKey() {
        return this.list.sentinel.next != this.list.sentinel ? ((NameHolder) this.list.sentinel.next).index * -142243581 : -1;
    }

    /**
     * Same insertion and return rule as putNodeChecked.
     */
    boolean putNodeBudget(NameHolder node) {
        boolean isFirst = true;

        node.unlinkSecondary((byte) 2);

        for (NameHolder current = (NameHolder) this.list.firstOrNull(-1397088259); current != null; current = (NameHolder) this.list.takeNext((byte) -1)) {
            if (PairedArrays.isOrdered(node.index * -142243581, current.index * -142243581, 840339005)) {
                LinkedQueue.linkNodes(node, current, 676047392);
                this.budget -= 2014031339;
                return !isFirst;
            }

            isFirst = false;
        }

        this.list.pushBack(node, (byte) -72);
        this.budget -= 2014031339;
        return isFirst;
    }

    /**
     * Same insertion and return rule as putNodeChecked.
     */
    boolean putNodeAt(NameHolder node) {
        boolean isFirst = true;

        node.unlinkSecondary((byte) 2);

        for (NameHolder current = (NameHolder) this.list.firstOrNull(-1397088259); current != null; current = (NameHolder) this.list.takeNext((byte) -1)) {
            if (PairedArrays.isOrdered(node.index * -142243581, current.index * -142243581, 1867765578)) {
                LinkedQueue.linkNodes(node, current, -662169263);
                this.budget -= 2014031339;
                return !isFirst;
            }

            isFirst = false;
        }

        this.list.pushBack(node, (byte) -32);
        this.budget -= 2014031339;
        return isFirst;
    }

    /**
     * Takes the head key before the detach, so it can report whether removing this node changed
     * which entry is first. It returns false whenever the cache empties, even if the head changed.
     */
    boolean removeNode(NameHolder node, int dummy) {
        try {
            int previousHead = this.headKey(-1326582916);

            node.unlinkSecondary((byte) 2);
            // Adds back the step a put subtracted.
            this.budget -= -2014031339;

            // When the last node is gone the cache removes itself and is queued for disposal.
            if (this.budget * 1633676605 == 0) {
                // Detaches the cache itself through its inherited LinkNode calls. It then adjusts
                // the shared BrowserBridge.pendingCount and stores this cache in
                // BrowserBridge.recentCache with a value scaled from the removed node's timestamp.
                this.unlinkSecondary((byte) 36);
                this.unlink((byte) 2);
                BrowserBridge.pendingCount -= -1884741155;
                BrowserBridge.recentCache.put(this, 544876251290631095L * node.timestamp);
                return false;
            } else {
                // Example: with keys 3 then 7, removing the entry keyed 3 makes 7 the head, so the
                // result is true; removing 7 leaves 3 first and gives false.
                return previousHead != this.headKey(-17564506);
            }
        } catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "amq.k(" + ')');
        }
    }

    /**
     * Same insertion and return rule as putNodeChecked.
     */
    boolean putNodeSlow(NameHolder node) {
        boolean isFirst = true;

        node.unlinkSecondary((byte) 2);

        for (NameHolder current = (NameHolder) this.list.firstOrNull(-1397088259); current != null; current = (NameHolder) this.list.takeNext((byte) -1)) {
            if (PairedArrays.isOrdered(node.index * -142243581, current.index * -142243581, 1368191047)) {
                LinkedQueue.linkNodes(node, current, 457253267);
                this.budget -= 2014031339;
                return !isFirst;
            }

            isFirst = false;
        }

        this.list.pushBack(node, (byte) -34);
        this.budget -= 2014031339;
        return isFirst;
    }

    /**
     * Same steps and result as removeNode, without the exception wrapping.
     */
    boolean removeNodeChecked(NameHolder node) {
        int previousHead = this.headKey(-1098043830);

        node.unlinkSecondary((byte) 2);
        this.budget -= -2014031339;

        if (this.budget * 1633676605 == 0) {
            this.unlinkSecondary((byte) 36);
            this.unlink((byte) 2);
            BrowserBridge.pendingCount -= -1884741155;
            BrowserBridge.recentCache.put(this, 544876251290631095L * node.timestamp);
            return false;
        } else {
            return previousHead != this.headKey(-1669822629);
        }
    }

    /**
     * Same steps and result as removeNode, without the exception wrapping.
     */
    boolean removeNodeAt(NameHolder node) {
        int previousHead = this.headKey(-2063407469);

        node.unlinkSecondary((byte) 2);
        this.budget -= -2014031339;

        if (this.budget * 1633676605 == 0) {
            this.unlinkSecondary((byte) 36);
            this.unlink((byte) 2);
            BrowserBridge.pendingCount -= -1884741155;
            BrowserBridge.recentCache.put(this, 544876251290631095L * node.timestamp);
            return false;
        } else {
            return previousHead != this.headKey(69778606);
        }
    }
}
