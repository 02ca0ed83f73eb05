/*
 * Holds a group, a level and three sets of four int coordinates, along with four shorts derived
 * from coordsA[0], coordsA[2], coordsC[0] and coordsC[2] by the world's tile shift, and three
 * zero-filled short arrays of length four. FLAG_1 to FLAG_16 are single bits that can be combined
 * in one mask. The static methods are separate helpers: two script-stack operations, a pass that
 * trims many caches and the four actor pools, and a yaw calculation from a quaternion.
 */
package unnamed;

public class RenderState {
    final byte group;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    final short[] tilesB;
    final int[] coordsC;
    final short shortA;
    final short shortB;
    final short shortC;
    final byte level;
    final int[] coordsA;
    final short shortD;
    public static final int FLAG_1 = 1;
    final short[] tilesA;
    final int[] coordsB;
    final short[] tilesC;

    /**
     * Group and level are narrowed to byte, so 200 is stored as -56. Each derived short is the
     * coordinate shifted right by the scaled tile shift and then truncated: 6400 with a shift of 7
     * gives 50. The arithmetic shift keeps negatives negative, so -1 stays -1.
     */
    RenderState(World world, int group, int level, int coordA0, int coordA1, int coordA2, int coordA3, int coordB0, int coordB1, int coordB2, int coordB3, int coordC0, int coordC1, int coordC2, int coordC3) {
        try {
            this.group = (byte)group;
            this.level = (byte)level;
            this.coordsA = new int[4];
            this.coordsB = new int[4];
            this.coordsC = new int[4];
            this.coordsA[0] = coordA0;
            this.coordsA[1] = coordA1;
            this.coordsA[2] = coordA2;
            this.coordsA[3] = coordA3;
            this.coordsB[0] = coordB0;
            this.coordsB[1] = coordB1;
            this.coordsB[2] = coordB2;
            this.coordsB[3] = coordB3;
            this.coordsC[0] = coordC0;
            this.coordsC[1] = coordC1;
            this.coordsC[2] = coordC2;
            this.coordsC[3] = coordC3;
            this.shortA = (short)(coordA0 >> world.tileShift * 1591782305);
            this.shortB = (short)(coordA2 >> world.tileShift * 1591782305);
            this.shortC = (short)(coordC0 >> 1591782305 * world.tileShift);
            this.shortD = (short)(coordC2 >> 1591782305 * world.tileShift);
            this.tilesA = new short[4];
            this.tilesB = new short[4];
            this.tilesC = new short[4];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ri.<init>(" + ')');
        }
    }

    /**
     * Pops a key and pushes the value table's result for it, so the stack depth is unchanged.
     */
    static final void pushLookupResult(ScriptState state, int dummy) {
        try {
            int key = state.intValues[(state.intSpCounter += -1736754263) * 1482319719];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.valueTable.lookup(key, 996762312);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ri.atn(" + ')');
        }
    }

    /**
     * Pops one index, projects state.contextZ with it, and pushes the three components of
     * client.projectedPoint truncated to int, component 2 ending on top; the stack grows by two.
     */
    static final void pushClientTriple(ScriptState state, int dummy) {
        try {
            int profileIndex = state.intValues[(state.intSpCounter += -1736754263) * 1482319719];
            Projection.project(state.contextZ, profileIndex, true, 1674570009);
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int)client.projectedPoint[0];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int)client.projectedPoint[1];
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int)client.projectedPoint[2];
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ri.aux(" + ')');
        }
    }

    /**
     * Asks each listed cache to trim with the argument 5, except the actor pools through
     * clearSlots and the resource loader, which get 50; AccessMode and the pending requirements
     * also receive 5.
     */
    static final void setDefaultLevels(byte dummy) {
        try {
            WidgetFactory.sharedRenderer.removeEntry(5, 933585531);
            SceneObjectRender.fontCache.evictEntry(5, (byte) 96);
            EnumLoader.defaultHandle.evictEntry(5, 57626141);
            client.scene.getDefinitions(-1999074087).removeEntry(5, (byte) 1);
            KeyBlock.defaultHandler.pruneCaches(5, -1575769557);
            Archive2.definitions.evict(5, -1392528827);
            ArchiveCache.sharedRenderer.removeFromCaches(5, (byte) 0);
            ConfigRegistry.effects.trim(5, 1371682855);
            PoolNode.cachedState.prune(5, 150922931);
            CacheUpdater.sharedPool.removeEntry(5, -38773408);
            Loaders.fontLoader.trim(5, (byte) 1);
            NodeIterator.sharedHandle.removeModel(5, (byte) 1);
            HolderRegistry.modelCache.dropEntry(5, (byte) 1);
            ScriptStackOps.sharedBuffer.removeEntry(5, (byte) -75);
            Runtime.holders.trim(5, 424325698);
            LinkedQueue2.sharedData.trim(5, -263045870);
            GroupType.activeState.prune(5, 1);
            Pool.definitions.trim(5, 618806637);
            ObjectTemplate2.resourceCache3.remove(5, (byte) 1);
            HolderRegistry.cacheHolder.removeEntry(5, (byte) 0);
            DefinitionStoreHolder.definitionStore.removeEntry(5, (byte) 22);
            RecordCacheHolder.recordCache.remove(5, (byte) -1);
            SharedStateHolder.sharedState.removeEntry(5, 987062933);
            Caches.trim(5, (byte) -8);
            clearSlots(50, 991340169);
            ResourceIndex.loader.trim(50, (byte) 26);
            AccessMode.setMode(5, 1876523531);
            RequirementList.trimPending(5, -1992907555);
            client.imageCache.trim(5, -2008619346);
            client.meshCache.trim(5, -2069319489);
            ObjectDefinition4.cache.trim(5, -2143756332);
            ObjDefinition.cache.trim(5, -2112744769);
            client.textCache.trim(5, -1985509596);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ri.gl(" + ')');
        }
    }

    /**
     * Trims all four actor pools with the same argument, primary through quaternary.
     */
    public static void clearSlots(int index, int dummy) {
        try {
            Actor.primaryPool.trim(index, -2043388389);
            Actor.secondaryPool.trim(index, -2112350304);
            Actor.tertiaryPool.trim(index, -2029436741);
            Actor.quaternaryPool.trim(index, -2012571553);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ri.z(" + ')');
        }
    }

    /**
     * Rotates the unit vector (0, 0, 1) by the quaternion and takes pi/2 minus the arccosine of
     * its y, an angle between -pi/2 and pi/2. Negative angles get a full turn added, then the
     * angle is mapped to 16384 units per turn and masked to 0..16383: y = 1 gives 4096, y = -1
     * gives 12288, y = 0 gives 0.
     */
    public static int computeYaw(Quaternion matrix, int dummy) {
        try {
            Position direction = Position.create(0.0F, 0.0F, 1.0F);
            direction.rotate(matrix);
            double pitch = 1.5707963267948966 - Math.acos((double)direction.y);
            // Only y is needed, so the vector is released right after the arccosine.
            direction.release();
            if (pitch < 0.0D) {
                pitch += 3.141592653589793D;
                pitch += 3.141592653589793D;
            }

            int yawUnits = (int)(pitch / 6.283185307179586D * 16384.0D) & 16383;
            return yawUnits;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "ri.c(" + ')');
        }
    }
}
