/*
 * Keeps discarded byte arrays in stacks so callers can reuse them instead of allocating new ones.
 * Three fixed stacks hold arrays of exactly 100, 5000 and 30000 bytes. A configurable set of
 * buckets, installed by initPools or one of its identical twins, holds other sizes. Release
 * methods push an array onto the first stack with a matching length and free room, or else keep no
 * reference to it; acquire methods pop from the first fixed stack or bucket that fits, or else
 * allocate. All pool state is static; release and acquire are synchronized on the class, but the
 * bucket setup methods are not.
 */
package unnamed;

public class BufferPool {

    /**
     * Never read on its own: the product of this field and 416475007 is the stack depth of
     * smallPool. Pushes compare it with the capacity of 1000 and pops require it above zero.
     */
    static int smallCount = 0;

    /**
     * Holds up to 1000 recycled 100-byte arrays. Slots below the depth are filled, and a popped
     * slot is set back to null.
     */
    static byte[][] smallPool = new byte[1000][];

    static int mediumCount = 0;

    /**
     * Holds up to 250 recycled 5000-byte arrays, indexed by the product of mediumCount and
     * 1548788447.
     */
    static byte[][] mediumPool = new byte[250][];

    static byte[][] largePool = new byte[50][];

    /**
     * Its product with 1296149765 is the depth of largePool. Unlike the other two counters, this
     * field is changed by subtracting on push and by subtracting a negative step on pop.
     */
    static int largeCount = 0;

    /**
     * Installs buckets: bufferSizes[i] is the exact length that bucket i accepts, and
     * bufferCounts[i] is its capacity. Every bucket starts empty, so arrays pooled in earlier
     * buckets are dropped. bufferCounts needs at least as many entries as bufferSizes, or the loop
     * throws. For example, sizes {64, 2048} with counts {10, 4} gives room for ten 64-byte arrays
     * and four 2048-byte arrays.
     */
    public static void initPools(int[] bufferSizes, int[] bufferCounts) {
        if (bufferSizes != null && null != bufferCounts) {

            // The caller's array is kept by reference, not copied, so later edits to it change the
            // bucket sizes.
            BucketSizes.sizes = bufferSizes;
            BucketCounts.counts = new int[bufferSizes.length];
            PoolBuckets.buckets = new byte[bufferSizes.length][][];

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                PoolBuckets.buckets[i] = new byte[bufferCounts[i]][];
            }
        } else {
            // A null in either argument clears all three bucket fields together, so only the fixed
            // stacks remain in use.
            BucketSizes.sizes = null;
            BucketCounts.counts = null;
            PoolBuckets.buckets = (byte[][][]) null;
        }
    }

    /**
     * Same behaviour as initPools: it replaces or clears the shared bucket sizes, counts and slot
     * arrays.
     */
    public static void configurePools(int[] bufferSizes, int[] bufferCounts) {
        if (bufferSizes != null && null != bufferCounts) {

            BucketSizes.sizes = bufferSizes;
            BucketCounts.counts = new int[bufferSizes.length];
            PoolBuckets.buckets = new byte[bufferSizes.length][][];

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                PoolBuckets.buckets[i] = new byte[bufferCounts[i]][];
            }
        } else {
            BucketSizes.sizes = null;
            BucketCounts.counts = null;
            PoolBuckets.buckets = (byte[][][]) null;
        }
    }

    /**
     * Same behaviour as initPools, with identical null handling.
     */
    public static void setupPools(int[] bufferSizes, int[] bufferCounts) {
        if (bufferSizes != null && null != bufferCounts) {

            BucketSizes.sizes = bufferSizes;
            BucketCounts.counts = new int[bufferSizes.length];
            PoolBuckets.buckets = new byte[bufferSizes.length][][];

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                PoolBuckets.buckets[i] = new byte[bufferCounts[i]][];
            }
        } else {
            BucketSizes.sizes = null;
            BucketCounts.counts = null;
            PoolBuckets.buckets = (byte[][][]) null;
        }
    }

    /**
     * Same behaviour as initPools; every bucket starts empty again.
     */
    public static void resetPools(int[] bufferSizes, int[] bufferCounts) {
        if (bufferSizes != null && null != bufferCounts) {

            BucketSizes.sizes = bufferSizes;
            BucketCounts.counts = new int[bufferSizes.length];
            PoolBuckets.buckets = new byte[bufferSizes.length][][];

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                PoolBuckets.buckets[i] = new byte[bufferCounts[i]][];
            }
        } else {
            BucketSizes.sizes = null;
            BucketCounts.counts = null;
            PoolBuckets.buckets = (byte[][][]) null;
        }
    }

    /**
     * Same behaviour as initPools.
     */
    public static void reconfigurePools(int[] bufferSizes, int[] bufferCounts) {
        if (bufferSizes != null && null != bufferCounts) {

            BucketSizes.sizes = bufferSizes;
            BucketCounts.counts = new int[bufferSizes.length];
            PoolBuckets.buckets = new byte[bufferSizes.length][][];

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                PoolBuckets.buckets[i] = new byte[bufferCounts[i]][];
            }
        } else {
            BucketSizes.sizes = null;
            BucketCounts.counts = null;
            PoolBuckets.buckets = (byte[][][]) null;
        }
    }

    /**
     * Checks the pools in this order: 100, 5000 and 30000 bytes, then each bucket by index. The
     * buffer goes into the first pool whose length matches exactly and that is not full. A buffer
     * that fits no pool is simply not kept. A null buffer throws NullPointerException on its
     * length. For example, a 5000-byte array arriving while the medium depth is 250 can still go
     * to a bucket sized 5000.
     */
    public static synchronized void releaseBuffer(byte[] buffer) {
        if (buffer.length == 100 && smallCount * 416475007 < 1000) {
            // The counter field is updated first, and the new product minus one is then the slot
            // that receives the buffer, just above the previous top.
            smallPool[(smallCount += 1777653887) * 416475007 - 1] = buffer;
        } else if (5000 == buffer.length && mediumCount * 1548788447 < 250) {
            mediumPool[(mediumCount += 1488689439) * 1548788447 - 1] = buffer;
        } else if (buffer.length == 30000 && largeCount * 1296149765 < 50) {
            largePool[(largeCount -= 889645107) * 1296149765 - 1] = buffer;
        } else if (null != PoolBuckets.buckets) {
            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if (BucketSizes.sizes[i] == buffer.length && BucketCounts.counts[i] < PoolBuckets.buckets[i].length) {
                    // The post-increment stores at counts[i] and then bumps it, so counts[i] stays
                    // equal to the number of filled slots.
                    PoolBuckets.buckets[i][BucketCounts.counts[i]++] = buffer;
                    return;
                }
            }
        }
    }

    /**
     * Pushes exactly as releaseBuffer does, and ignores the int argument. Runtime failures are
     * rethrown through ColourTables.wrapException with a tag naming this method.
     */
    public static synchronized void recycleBuffer(byte[] buffer, int i) {
        try {
            if (buffer.length == 100 && smallCount * 416475007 < 1000) {
                smallPool[(smallCount += 1777653887) * 416475007 - 1] = buffer;
            } else if (5000 == buffer.length && mediumCount * 1548788447 < 250) {
                mediumPool[(mediumCount += 1488689439) * 1548788447 - 1] = buffer;
            } else if (buffer.length == 30000 && largeCount * 1296149765 < 50) {
                largePool[(largeCount -= 889645107) * 1296149765 - 1] = buffer;
            } else if (null != PoolBuckets.buckets) {
                for (int bucket = 0; bucket < BucketSizes.sizes.length; bucket++) {
                    if (BucketSizes.sizes[bucket] == buffer.length && BucketCounts.counts[bucket] < PoolBuckets.buckets[bucket].length) {
                        PoolBuckets.buckets[bucket][BucketCounts.counts[bucket]++] = buffer;
                        return;
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "wo.j(" + ')');
        }
    }

    /**
     * Returns a pooled array when it can. Without allowSmallFit, the length must equal size. With
     * it, any pool sized above the request qualifies. Pools are tried in order 100, 5000, 30000,
     * then buckets. The dummy byte is unused. For example, size 3000 with allowSmallFit: the first
     * test passes, so the small stack is skipped, and the medium test fails, so a non-empty medium
     * stack hands back a 5000-byte array.
     */
    public static synchronized byte[] acquireBuffer(int size, boolean allowSmallFit, byte dummy) {
        try {
            if ((size != 100 && (size >= 100 || !allowSmallFit)) || smallCount * 416475007 <= 0) {
                if ((5000 != size && (size >= 5000 || !allowSmallFit)) || mediumCount * 1548788447 <= 0) {
                    if ((size == 30000 || (size < 30000 && allowSmallFit)) && largeCount * 1296149765 > 0) {
                        // The counter is adjusted before indexing, so the product addresses the
                        // old top slot. The slot is then set to null so the pool no longer refers
                        // to the array it handed out.
                        byte[] bufferData = largePool[(largeCount -= -889645107) * 1296149765];
                        largePool[1296149765 * largeCount] = null;
                        return bufferData;
                    }
                } else {
                    byte[] bufferData = mediumPool[(mediumCount -= 1488689439) * 1548788447];
                    mediumPool[mediumCount * 1548788447] = null;
                    return bufferData;
                }
            } else {
                byte[] bufferData = smallPool[(smallCount -= 1777653887) * 416475007];
                smallPool[smallCount * 416475007] = null;
                return bufferData;
            }

            // Buckets follow the same fit rule. The pre-decrement reads the top slot and leaves
            // counts[i] equal to the number still filled.
            if (null != PoolBuckets.buckets) {

                for (int i = 0; i < BucketSizes.sizes.length; i++) {
                    if ((size == BucketSizes.sizes[i] || (size < BucketSizes.sizes[i] && allowSmallFit)) && BucketCounts.counts[i] > 0) {
                        byte[] bufferData = PoolBuckets.buckets[i][--BucketCounts.counts[i]];
                        PoolBuckets.buckets[i][BucketCounts.counts[i]] = null;
                        return bufferData;
                    }
                }
            }

            // When nothing pooled fits, the new array takes the size of the first bucket that is
            // at least as large and has room, so releasing it later can fill that bucket. For
            // example, a request for 1000 with buckets {64, 2048} returns 2048 bytes.
            if (allowSmallFit && null != BucketSizes.sizes) {
                for (int i = 0; i < BucketSizes.sizes.length; i++) {
                    if (size <= BucketSizes.sizes[i] && BucketCounts.counts[i] < PoolBuckets.buckets[i].length) {
                        return new byte[BucketSizes.sizes[i]];
                    }
                }
            }

            // Falls back to an array of exactly the requested size, which release keeps only if
            // that size matches a pool.
            return new byte[size];
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "wo.c(" + ')');
        }
    }

    /**
     * Same pop order and allocation fallback as acquireBuffer, without the exception wrapping.
     */
    public static synchronized byte[] obtainBuffer(int size, boolean allowSmallFit) {

        if ((size != 100 && (size >= 100 || !allowSmallFit)) || smallCount * 416475007 <= 0) {
            if ((5000 != size && (size >= 5000 || !allowSmallFit)) || mediumCount * 1548788447 <= 0) {
                if ((size == 30000 || (size < 30000 && allowSmallFit)) && largeCount * 1296149765 > 0) {
                    byte[] bufferData = largePool[(largeCount -= -889645107) * 1296149765];
                    largePool[1296149765 * largeCount] = null;
                    return bufferData;
                }
            } else {
                byte[] bufferData = mediumPool[(mediumCount -= 1488689439) * 1548788447];
                mediumPool[mediumCount * 1548788447] = null;
                return bufferData;
            }
        } else {
            byte[] bufferData = smallPool[(smallCount -= 1777653887) * 416475007];
            smallPool[smallCount * 416475007] = null;
            return bufferData;
        }

        if (null != PoolBuckets.buckets) {

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if ((size == BucketSizes.sizes[i] || (size < BucketSizes.sizes[i] && allowSmallFit)) && BucketCounts.counts[i] > 0) {
                    byte[] bufferData = PoolBuckets.buckets[i][--BucketCounts.counts[i]];
                    PoolBuckets.buckets[i][BucketCounts.counts[i]] = null;
                    return bufferData;
                }
            }
        }

        if (allowSmallFit && null != BucketSizes.sizes) {
            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if (size <= BucketSizes.sizes[i] && BucketCounts.counts[i] < PoolBuckets.buckets[i].length) {
                    return new byte[BucketSizes.sizes[i]];
                }
            }
        }

        return new byte[size];
    }

    /**
     * Same logic as acquireBuffer; exceptions propagate unwrapped.
     */
    public static synchronized byte[] borrowBuffer(int size, boolean allowSmallFit) {

        if ((size != 100 && (size >= 100 || !allowSmallFit)) || smallCount * 416475007 <= 0) {
            if ((5000 != size && (size >= 5000 || !allowSmallFit)) || mediumCount * 1548788447 <= 0) {
                if ((size == 30000 || (size < 30000 && allowSmallFit)) && largeCount * 1296149765 > 0) {
                    byte[] bufferData = largePool[(largeCount -= -889645107) * 1296149765];
                    largePool[1296149765 * largeCount] = null;
                    return bufferData;
                }
            } else {
                byte[] bufferData = mediumPool[(mediumCount -= 1488689439) * 1548788447];
                mediumPool[mediumCount * 1548788447] = null;
                return bufferData;
            }
        } else {
            byte[] bufferData = smallPool[(smallCount -= 1777653887) * 416475007];
            smallPool[smallCount * 416475007] = null;
            return bufferData;
        }

        if (null != PoolBuckets.buckets) {

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if ((size == BucketSizes.sizes[i] || (size < BucketSizes.sizes[i] && allowSmallFit)) && BucketCounts.counts[i] > 0) {
                    byte[] bufferData = PoolBuckets.buckets[i][--BucketCounts.counts[i]];
                    PoolBuckets.buckets[i][BucketCounts.counts[i]] = null;
                    return bufferData;
                }
            }
        }

        if (allowSmallFit && null != BucketSizes.sizes) {
            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if (size <= BucketSizes.sizes[i] && BucketCounts.counts[i] < PoolBuckets.buckets[i].length) {
                    return new byte[BucketSizes.sizes[i]];
                }
            }
        }

        return new byte[size];
    }

    /**
     * Same logic as acquireBuffer; exceptions propagate unwrapped.
     */
    public static synchronized byte[] takeBuffer(int size, boolean allowSmallFit) {

        if ((size != 100 && (size >= 100 || !allowSmallFit)) || smallCount * 416475007 <= 0) {
            if ((5000 != size && (size >= 5000 || !allowSmallFit)) || mediumCount * 1548788447 <= 0) {
                if ((size == 30000 || (size < 30000 && allowSmallFit)) && largeCount * 1296149765 > 0) {
                    byte[] bufferData = largePool[(largeCount -= -889645107) * 1296149765];
                    largePool[1296149765 * largeCount] = null;
                    return bufferData;
                }
            } else {
                byte[] bufferData = mediumPool[(mediumCount -= 1488689439) * 1548788447];
                mediumPool[mediumCount * 1548788447] = null;
                return bufferData;
            }
        } else {
            byte[] bufferData = smallPool[(smallCount -= 1777653887) * 416475007];
            smallPool[smallCount * 416475007] = null;
            return bufferData;
        }

        if (null != PoolBuckets.buckets) {

            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if ((size == BucketSizes.sizes[i] || (size < BucketSizes.sizes[i] && allowSmallFit)) && BucketCounts.counts[i] > 0) {
                    byte[] bufferData = PoolBuckets.buckets[i][--BucketCounts.counts[i]];
                    PoolBuckets.buckets[i][BucketCounts.counts[i]] = null;
                    return bufferData;
                }
            }
        }

        if (allowSmallFit && null != BucketSizes.sizes) {
            for (int i = 0; i < BucketSizes.sizes.length; i++) {
                if (size <= BucketSizes.sizes[i] && BucketCounts.counts[i] < PoolBuckets.buckets[i].length) {
                    return new byte[BucketSizes.sizes[i]];
                }
            }
        }

        return new byte[size];
    }

    /**
     * Passes allowSmallFit as false, so only arrays of exactly size bytes are reused.
     */
    public static synchronized byte[] allocateBuffer(int size) {
        return acquireBuffer(size, false, (byte) 0);
    }

    /**
     * Same exact-size request as allocateBuffer. The int argument is ignored, and exceptions are
     * wrapped with this method's tag.
     */
    public static synchronized byte[] allocateSizedBuffer(int size, int dummy) {
        try {
            return acquireBuffer(size, false, (byte) 0);
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "wo.k(" + ')');
        }
    }

    /**
     * Despite the name, this has no size limit: it makes the same exact-size request as
     * allocateBuffer.
     */
    public static synchronized byte[] allocateSmallBuffer(int size) {
        return acquireBuffer(size, false, (byte) 0);
    }

    /**
     * Always throws Error. The handler catches only RuntimeException, so the Error escapes and no
     * instance can be created; every member is static.
     */
    BufferPool() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ColourTables.wrapException(runtimeexception, "wo.<init>(" + ')');
        }
    }
}
