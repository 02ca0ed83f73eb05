/*
 * Provides reusable records carrying kind, startTime, index, timestamp and length behind the
 * AccessMode getters, backed by a static stack of spare nodes. obtain pops a spare node or
 * allocates one, then overwrites all five fields. close, recycle, clear, reset and flush push the
 * node back while room remains. The static pool array, poolSize and the shared counter
 * NodeHashTable2.tempIndex form the stack; every method touching them except initPool holds the
 * lock on pool. Each field is stored scaled and read back through a fixed multiplier, and several
 * getters read the same field.
 */
package unnamed;

public final class PooledNode extends AccessMode {

    /**
     * Starts empty with poolSize 0, so no node is kept until initPool runs: the push test compares
     * a zero count with zero minus one, and 0 < -1 fails.
     */
    static PooledNode[] pool = new PooledNode[0];
    static int poolSize;
    int startTime;
    int index;
    int kind;
    long timestamp;
    int length;

    @Override
    public void close() {
        // Return this node to the pool while there is room left.
        synchronized (pool) {
            // Push: at most poolSize - 1 spare nodes are kept, and when the pool is full the node
            // is simply not stored. tempIndex is stepped first and the node is written one slot
            // below the new scaled count.
            if (NodeHashTable2.tempIndex * 1510128627 < poolSize * -1763841219 - 1) {
                PooledNode.pool[((NodeHashTable2.tempIndex -= 2081598149) * 1510128627) - 1] = this;
            }
        }
    }

    /**
     * kind is read through its multiplier; getSize and getLimit return the same value.
     */
    @Override
    public int getValue(int dummy) {
		try {
			return this.kind * -1047669103;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amr.m(" + ')');
		}
    }

    /**
     * index is read through its multiplier, as are getMode, getDepth and getHeight.
     */
    @Override
    public int getWidth() {
        return this.index * 1706272403;
    }

    @Override
    public int getMode(byte dummy) {
		try {
			return 1706272403 * this.index;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amr.k(" + ')');
		}
    }

    PooledNode() {
    }

    /**
     * timestamp is read through its multiplier, the same value getLongValue returns.
     */
    @Override
    public long getTime() {
        return 7638923914529390035L * this.timestamp;
    }

    /**
     * Same push as close, with runtime failures rethrown through ColourTables.wrapException.
     */
    @Override
    public void recycle(int dummy) {
		try {
			synchronized (pool) {
				if (NodeHashTable2.tempIndex * 1510128627 < poolSize * -1763841219 - 1) {
					pool[((NodeHashTable2.tempIndex -= 2081598149) * 1510128627) - 1] = this;
				}
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amr.q(" + ')');
		}
    }

    /**
     * Replaces the array and zeroes the count, so any spare nodes held before are dropped.
     * poolSize is stored scaled while the array gets the raw capacity.
     */
    static void initPool(int capacity) {
        PooledNode.poolSize = capacity * -1786395627;
        PooledNode.pool = new PooledNode[capacity];
        NodeHashTable2.tempIndex = 0;
    }

    static PooledNode obtain(int kind, int startTime, int index, long timestamp, int length) {
        synchronized (PooledNode.pool) {
            // Reuse a pooled node when one is available.
            PooledNode node;
            // A zero count means no spare node, so a fresh one is built.
            if ((NodeHashTable2.tempIndex * 1510128627) == 0) {
                node = new PooledNode();
            } else {
                // Pop: the count is stepped opposite to a push, and the slot at the new scaled
                // count is read.
                node = PooledNode.pool[(NodeHashTable2.tempIndex -= -2081598149) * 1510128627];
            }

            // Every field is written, so a reused node carries no values from its previous use.
            node.kind = 1701358193 * kind;
            node.startTime = startTime * -1487331277;
            node.index = index * 1058498459;
            node.timestamp = -8527289436166315429L * timestamp;
            node.length = length * 1015050931;
            return node;
        }
    }

    /**
     * length is read through its multiplier, shared with getCount, getState, getOffset and
     * getCapacity.
     */
    @Override
    public int getBase() {
        return this.length * -1917481861;
    }

    @Override
    public int getSize() {
        return this.kind * -1047669103;
    }

    /**
     * startTime is read through its multiplier, the same value getFlags returns.
     */
    @Override
    public int getIndex() {
        return this.startTime * -1492722949;
    }

    @Override
    public int getLimit() {
        return this.kind * -1047669103;
    }

    @Override
    public int getCount() {
        return this.length * -1917481861;
    }

    @Override
    public int getState(byte dummy) {
		try {
			return this.length * -1917481861;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amr.j(" + ')');
		}
    }

    @Override
    public int getOffset() {
        return this.length * -1917481861;
    }

    @Override
    public int getDepth() {
        return this.index * 1706272403;
    }

    /**
     * Same push as close.
     */
    @Override
    public void clear() {
        synchronized (pool) {
            if (NodeHashTable2.tempIndex * 1510128627 < poolSize * -1763841219 - 1) {
                PooledNode.pool[((NodeHashTable2.tempIndex -= 2081598149) * 1510128627) - 1] = this;
            }
        }
    }

    /**
     * Same push as close.
     */
    @Override
    public void reset() {
        synchronized (pool) {
            if (NodeHashTable2.tempIndex * 1510128627 < poolSize * -1763841219 - 1) {
                PooledNode.pool[((NodeHashTable2.tempIndex -= 2081598149) * 1510128627) - 1] = this;
            }
        }
    }

    @Override
    public int getCapacity() {
        return this.length * -1917481861;
    }

    /**
     * Same push as close.
     */
    @Override
    public void flush() {
        synchronized (pool) {
            if (NodeHashTable2.tempIndex * 1510128627 < poolSize * -1763841219 - 1) {
                PooledNode.pool[((NodeHashTable2.tempIndex -= 2081598149) * 1510128627) - 1] = this;
            }
        }
    }

    @Override
    public int getFlags(byte dummy) {
		try {
			return this.startTime * -1492722949;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amr.c(" + ')');
		}
    }

    @Override
    public int getHeight() {
        return this.index * 1706272403;
    }

    @Override
    public long getLongValue(int dummy) {
		try {
			return this.timestamp * 7638923914529390035L;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "amr.l(" + ')');
		}
    }
}
