/*
 * Base type for scene objects whose behaviour is mostly left to subclasses. The level field picks
 * which layer of world.tileStacks the stack lookups read. The concrete helpers build bounding
 * records from a SceneModel's extents, allocate the nodes array, and unpack one tile's packed
 * stack list into a caller's four Transform slots. Several methods (setFlag, setRenderMode,
 * updateState, getBaseOffset(int), getShift) only forward to a shared implementation.
 */
package unnamed;

/**
 * Abstract scene slot bound to one World layer through level; subclasses supply the
 * placement, movement and picking rules.
 */
public abstract class ObjectSlot extends SceneNode {

    ObjectSlot parentLayer;
    public World world;
    public byte plane;
    public byte level;
    int kind;
    public NodeEntry[] nodes;

    int getFlagValue(byte dummy) {
        try {
            return 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahg.gf(" + ')');
        }
    }

    abstract boolean tryPlace(Camera camera, int x, int y, int level);

    public boolean isComplete() {
        return true;
    }

    abstract boolean canMove(int direction);

    abstract boolean canFinish();

    abstract boolean checkSelf(byte dummy);

    abstract void fillRegion(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag, int dummy);

    abstract void clearCell(byte dummy);

    abstract CanvasPool findNeighbor(Camera camera, int direction);

    abstract boolean isBlocked();

    public abstract BoundingSphere buildPiece(Camera camera, int dummy);

    abstract int gatherSources(Transform[] out, int dummy);

    static BoundingSphere makeRecord(int x, int y, int z, SceneModel model) {
        // A null model yields null rather than a record; otherwise the sphere takes the given
        // centre plus the model's min and max extents on each axis and its radius.
        return model == null ? null : new BoundingSphere(x, y, z, model.getMinX(), model.getMaxX(), model.getMinY(), model.getMaxY(), model.getMinZ(), model.getMaxZ(), model.getRadius());
    }

    abstract boolean isOpen(int dummy);

    public boolean canUseItem(int dummy) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahg.gi(" + ')');
        }
    }

    abstract boolean hasItem(Camera camera);

    // each tile holds up to four 16-bit entry indices packed into a long; index 0 ends the list
    int collectStacks(int x, int y, Transform[] out, int dummy) {
        try {
            // level, x and y must be in range for tileStacks. Otherwise the array exception
            // is wrapped and rethrown.
            long packed = this.world.tileStacks[this.level][x][y];
            // Example: packed holding 5 in its low 16 bits and 2 in the next 16 fills out[0] from
            // stackEntries[4] and out[1] from stackEntries[1]. It returns a count of 2 and leaves
            // nulls in out[2] and out[3].
            int count = 0;

            for(long shift = 0L; shift <= 48L; shift += 16L) {
                int index = (int)(packed >> (int)shift & 65535L);
                // The mask keeps index within 0 to 65535, so only 0 ends the list early; stored
                // indices are one-based, hence the index - 1 below.
                if (index <= 0) {
                    break;
                }

                out[count++] = this.world.stackEntries[index - 1].sampler;
            }

            // Clearing through slot 3 means out needs at least four elements even for an empty
            // tile, and no stale entry from an earlier call is left behind.
            for(int i = count; i < 4; ++i) {
                out[i] = null;
            }

            return count;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahg.gd(" + ')');
        }
    }

    public int getInverseCount(int dummy) {
        try {
            // Negates the subclass's count; getInverseCountDefault does the same without wrapping
            // exceptions.
            return -this.getCount((byte)105);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahg.bx(" + ')');
        }
    }

    void allocNodes(int count, int dummy) {
        try {
            // Replaces any previous array with count fresh NodeEntry objects; a negative count
            // throws, and here that exception is wrapped.
            this.nodes = new NodeEntry[count];

            for(int i = 0; i < this.nodes.length; ++i) {
                this.nodes[i] = new NodeEntry();
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahg.gv(" + ')');
        }
    }

    abstract boolean isFull();

    abstract boolean isEmpty();

    public abstract int getCount(byte dummy);

    abstract boolean isSet(byte dummy);

    public abstract BoundingSphere describe(Camera camera);

    public int getInverseCountDefault() {
        return -this.getCount((byte)33);
    }

    abstract CanvasPool pickLeft(Camera camera);

    abstract CanvasPool pickRight(Camera camera);

    abstract CanvasPool pickUp(Camera camera);

    abstract CanvasPool pickDown(Camera camera);

    abstract void resetState(Camera camera);

    abstract boolean isAlive();

    abstract void reset();

    abstract boolean isDone();

    abstract void moveTo(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag);

    abstract void moveBy(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag);

    abstract void copyTo(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag);

    abstract void clearAll();

    static BoundingSphere makeRecordCopy(int x, int y, int z, SceneModel model) {
        return model == null ? null : new BoundingSphere(x, y, z, model.getMinX(), model.getMaxX(), model.getMinY(), model.getMaxY(), model.getMinZ(), model.getMaxZ(), model.getRadius());
    }

    int getOffsetX() {
        return 0;
    }

    abstract boolean hasMore();

    int getOffsetY() {
        return 0;
    }

    abstract boolean isTargetable(Camera camera, int x, int y);

    abstract int countStacks(Transform[] out);

    abstract boolean canPlace(Camera camera);

    int getBaseOffset() {
        return 0;
    }

    public abstract int getMaxCount();

    abstract void dropItem(Camera camera, byte dummy);

    public boolean isActiveFlag() {
        return true;
    }

    int collectSourcesFrom(int x, int y, Transform[] out) {
        // Same unpacking as collectStacks, but an index or array error propagates unwrapped.
        long packed = this.world.tileStacks[this.level][x][y];
        int count = 0;

        for(long shift = 0L; shift <= 48L; shift += 16L) {
            int index = (int)(packed >> (int)shift & 65535L);
            if (index <= 0) {
                break;
            }

            out[count++] = this.world.stackEntries[index - 1].sampler;
        }

        for(int i = count; i < 4; ++i) {
            out[i] = null;
        }

        return count;
    }

    ObjectSlot(World world) {
        try {
            // world must be set here, because collectStacks and collectSourcesFrom both
            // dereference it.
            this.world = world;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ahg.<init>(" + ')');
        }
    }

    abstract boolean canEquip(Camera camera, byte dummy);

    static void applyRecord(BoundingSphere record, int x, int y, int z, SceneModel model) {
        if (model != null) {
            // Updates the record in place; with a null model the record is left untouched rather
            // than cleared.
            record.setCenterAndBounds(x, y, z, model.getMinX(), model.getMaxX(), model.getMinY(), model.getMaxY(), model.getMinZ(), model.getMaxZ(), model.getRadius());
        }

    }

    void setRenderFlags(int count, int dummy) {
        // Unwrapped twin of allocNodes; setFlag, setRenderMode and updateState below all end here.
        this.nodes = new NodeEntry[count];

        for(int i = 0; i < this.nodes.length; ++i) {
            this.nodes[i] = new NodeEntry();
        }

    }

    /**
     * Pick matrices: drawing the entity's model writes the model-to-clip matrix it used into
     * transforms[0], which the hit tests read.
     */
    Color2[] transforms = { new Color2() };

    /** Same as setRenderFlags, under the name PlayerEntity uses. */
    void setFlag(int count, int dummy) {
        setRenderFlags(count, dummy);
    }

    /** getBaseOffset as the frame update calls it, with a dummy argument. */
    int getBaseOffset(int dummy) {
        return getBaseOffset();
    }

    /** Same as setRenderFlags, under the name SceneActor uses. */
    void setRenderMode(int count, int dummy) {
        setRenderFlags(count, dummy);
    }

    /** How far the hit test shifts the pick margins left: getFlagValue, 0 unless a subclass widens them. */
    int getShift(int dummy) {
        return getFlagValue((byte) 0);
    }

    /** Same as setRenderFlags, under the name SceneLocation2 uses. */
    void updateState(int count, int dummy) {
        setRenderFlags(count, dummy);
    }
}
