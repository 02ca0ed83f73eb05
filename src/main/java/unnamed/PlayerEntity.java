/*
 * A scene object that draws an entity whose model, sizes, overlay and counters are kept in an
 * EntityState, so nearly every override delegates to state. The draw methods (findNeighbor and the
 * four pick methods share one body) resolve the model, project it over the entity's tile, draw it
 * or its custom shape, then refresh hasOverlay and cachedModel. tryPlace and isTargetable hit-test
 * the same way, and the camera registration methods pair register with unregister. Many overrides
 * return constants or throw IllegalStateException, so this type refuses the slot and movement
 * operations of SceneObject.
 */
package unnamed;

public class PlayerEntity extends SceneObject implements Animable {
    /**
     * Created once in the constructor and never reassigned; a null here would fail every
     * delegating method.
     */
    public EntityState state;
    /**
     * Starts true in the constructor and is then recomputed on each draw; checkSelf, canFinish and
     * isEmpty return it.
     */
    boolean hasOverlay;
    /**
     * Fixed at construction and passed to ColorIds.obtain on every draw to choose the returned
     * CanvasPool.
     */
    boolean blocksMovement;
    /**
     * Null until the first draw with a non-null model; after that it is updated in place rather
     * than replaced, and describe and buildPiece return it.
     */
    BoundingSphere cachedModel;

    @Override
    public int getWidth() {
        return this.state.width * 1815958437;
    }

    @Override
    boolean isSet(final byte b) {
        // Always false; the catch only wraps a RuntimeException with the method tag, like the
        // other try blocks in this class.
        try {
            return false;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.bz(" + ')');
        }
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public void attach(final Camera camera) {
        this.state.unregister(camera, (byte)(-32));
    }

    @Override
    public int getCount(final byte b) {
        try {
            // getMaxCount makes the same call with a different last argument.
            return this.state.getCount(1050475886);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.bh(" + ')');
        }
    }

    @Override
    public void assign(final Camera camera, final byte b) {
        try {
            this.state.register(camera, 182412043);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.y(" + ')');
        }
    }

    @Override
    CanvasPool findNeighbor(final Camera camera, final int n) {
        try {
            final SceneModel resolveModel = this.state.getModel(camera, 2048, false, true, -2055313836);
            if (null == resolveModel) {
                return null;
            }
            final Bounds2 bounds = this.getBounds();
            final Location2 location = this.getLocation();
            final CanvasPool obtainCanvas = ColorIds.obtain(this.blocksMovement, -2130131805);
            // Shifting right by 9 turns world coordinates into tile coordinates; x = 1536 gives
            // tile 3, and a negative x rounds down, so -1 gives -1.
            final int n2 = (int)location.position.x >> 9;
            final int n3 = (int)location.position.z >> 9;
            // The same tile is passed as both the low and high bound on each axis, so the model is
            // projected over exactly one tile.
            this.state.projectModel(camera, resolveModel, bounds, n2, n2, n3, n3, true, (byte)1);
            final EntityDef def = this.state.getDefinition(-1190642159);
            // With an alternate model, the resolved model is attached with no anchor and the
            // camera draws the alternate model at this.transforms[0]; without one, the resolved model
            // takes that anchor itself.
            if (null != def.customShape) {
                resolveModel.draw(bounds, null, 0);
                camera.drawShape(bounds, this.transforms[0], def.customShape);
            }
            else {
                resolveModel.draw(bounds, this.transforms[0], 0);
            }
            if (null != this.state.overlay) {
                camera.addOverlay(this.state.overlay.getEntry());
            }
            // Recomputed after every draw, so an animated model or an active overlay keeps the
            // flag set and a static model with no overlay clears it.
            this.hasOverlay = (resolveModel.isAnimated() || this.state.overlay != null);
            // The first successful draw creates the region entry from the position and model;
            // later draws update that same object in place.
            if (null == this.cachedModel) {
                this.cachedModel = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 516487044);
            }
            else {
                ModelUpdater.drawSprite(this.cachedModel, (int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1673966361);
            }
            return obtainCanvas;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.fp(" + ')');
        }
    }

    @Override
    public int getInverseCount(final int n) {
        try {
            return this.state.speedValue((short)7398);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.bx(" + ')');
        }
    }

    @Override
    boolean tryPlace(final Camera camera, final int n, final int n2, final int n3) {
        try {
            final EntityDef def = this.state.getDefinition(650040984);
            if (def.customShape != null) {
                return camera.hitTest(n, n2, this.getBounds(), def.customShape, (byte)(-96));
            }
            final SceneModel resolveModel = this.state.getModel(camera, 131072, false, false, 500253916);
            if (resolveModel == null) {
                return false;
            }
            return resolveModel.hitTest(n, n2, this.getBounds(), false, 0);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.fs(" + ')');
        }
    }

    @Override
    final boolean canMove(final int n) {
        try {
            return false;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.fx(" + ')');
        }
    }

    @Override
    final void fillRegion(final Camera camera, final ObjectSlot objectSlot, final int n, final int n2, final int n3, final boolean b, final int i) {
        // Always throws IllegalStateException, which the catch then wraps with the method tag, so
        // callers see the wrapped exception.
        try {
            throw new IllegalStateException();
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.ft(" + ')');
        }
    }

    @Override
    public int getSize() {
        return -756151697 * this.state.size;
    }

    @Override
    public int getMode(final byte b) {
        try {
            return -756151697 * this.state.size;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.m(" + ')');
        }
    }

    @Override
    public int lookupIndex(final int n) {
        try {
            return this.state.width * 1815958437;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.c(" + ')');
        }
    }

    @Override
    final void clearAll() {
        throw new IllegalStateException();
    }

    @Override
    final void reset() {
        throw new IllegalStateException();
    }

    @Override
    public void release(final int n) {
        // Empty body, so release has no effect; reset2 and flush are likewise empty.
        try {
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.j(" + ')');
        }
    }

    @Override
    public boolean isMatch(final byte b) {
        try {
            return true;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.b(" + ')');
        }
    }

    @Override
    public boolean isLocked(final int n) {
        try {
            // isLocked, isEmpty2, isVisible, isOpen and isClosed all give the same isIdle
            // result, so they cannot be told apart from each other.
            return this.state.isReady((byte) 0);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.l(" + ')');
        }
    }

    @Override
    public void insertAt(final Camera camera, final int n) {
        try {
            this.state.unregister(camera, (byte)(-48));
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.q(" + ')');
        }
    }

    @Override
    boolean isTargetable(final Camera camera, final int n, final int n2) {
        final EntityDef def = this.state.getDefinition(1462439073);
        if (def.customShape != null) {
            return camera.hitTest(n, n2, this.getBounds(), def.customShape, (byte)46);
        }
        final SceneModel resolveModel = this.state.getModel(camera, 131072, false, false, 521114295);
        if (resolveModel == null) {
            return false;
        }
        return resolveModel.hitTest(n, n2, this.getBounds(), false, 0);
    }
    
    public PlayerEntity(final World world, final Camera camera, final DefinitionStore definitionStore, final EntityDef entityDef, final int n, final int n2, final int n3, final int n4, final int n5, final boolean b, final int n6, final int n7, final int n8) {
        // The superclass gets the world, the position arguments and the definition's shape scaled
        // by a constant before state exists, so the superclass constructor must not reach
        // this.state.
        super(world, n3, n4, n5, n, n2, entityDef.shape * 1713647885);
        try {
            this.hasOverlay = true;
            // This entity is passed to EntityState along with the camera, the definition store and
            // the remaining arguments, so state can refer back to its owner.
            this.state = new EntityState(camera, definitionStore, entityDef, -2030829961 * Config3.TWENTY_THIRD.id, n6, n2, this, b, n7, n8);
            // Movement is blocked only when the definition's shadow flag product is non-zero and b
            // is false; b is also forwarded to EntityState.
            this.blocksMovement = (0 != -1389471035 * entityDef.shadowFlag && !b);
            // Runs last, after state and blocksMovement are assigned.
            this.setFlag(1, -115043087);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.<init>(" + ')');
        }
    }
    
    @Override
    void dropItem(final Camera camera, final byte b) {
        try {
            final SceneModel resolveModel = this.state.getModel(camera, 262144, true, true, -1828801688);
            if (resolveModel != null) {
                final Position position = this.getLocation().position;
                final int n = (int)position.x >> 9;
                final int n2 = (int)position.z >> 9;
                this.state.projectModel(camera, resolveModel, this.getBounds(), n, n, n2, n2, false, (byte)1);
            }
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.fw(" + ')');
        }
    }
    
    public void encodeState(final IndexedBlob indexedBlob, final int n) {
        // encodeState, writeData and readData all call state.decode with the blob and differ only
        // in the constant argument.
        try {
            this.state.decode(indexedBlob, -1990884324);
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.bg(" + ')');
        }
    }
    
    @Override
    public int getDepth() {
        return 592978681 * this.state.depth;
    }

    @Override
    public void reset2() {
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean isEmpty2() {
        return this.state.isReady((byte) 0);
    }

    @Override
    public boolean isVisible() {
        return this.state.isReady((byte) 0);
    }

    @Override
    public BoundingSphere describe(final Camera camera) {
        return this.cachedModel;
    }

    @Override
    public boolean isOpen() {
        return this.state.isReady((byte) 0);
    }

    @Override
    boolean checkSelf(final byte b) {
        try {
            return this.hasOverlay;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.bw(" + ')');
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getHeight() {
        return 1815958437 * this.state.width;
    }

    @Override
    public void add(final Camera camera) {
        this.state.register(camera, 1380977924);
    }

    @Override
    boolean isBlocked() {
        return false;
    }

    @Override
    public void detach(final Camera camera) {
        this.state.unregister(camera, (byte)61);
    }

    @Override
    public boolean isFull2() {
        return true;
    }

    @Override
    boolean canFinish() {
        return this.hasOverlay;
    }

    @Override
    boolean isEmpty() {
        return this.hasOverlay;
    }

    @Override
    public int getMaxCount() {
        return this.state.getCount(1448875905);
    }

    @Override
    public boolean isClosed() {
        return this.state.isReady((byte) 0);
    }

    @Override
    public int getInverseCountDefault() {
        return this.state.speedValue((short)21805);
    }

    @Override
    CanvasPool pickLeft(final Camera camera) {
        final SceneModel resolveModel = this.state.getModel(camera, 2048, false, true, -1957880578);
        if (null == resolveModel) {
            return null;
        }
        final Bounds2 bounds = this.getBounds();
        final Location2 location = this.getLocation();
        final CanvasPool obtainCanvas = ColorIds.obtain(this.blocksMovement, -2090703100);
        final int n = (int)location.position.x >> 9;
        final int n2 = (int)location.position.z >> 9;
        this.state.projectModel(camera, resolveModel, bounds, n, n, n2, n2, true, (byte)1);
        final EntityDef def = this.state.getDefinition(-849093251);
        if (null != def.customShape) {
            resolveModel.draw(bounds, null, 0);
            camera.drawShape(bounds, this.transforms[0], def.customShape);
        }
        else {
            resolveModel.draw(bounds, this.transforms[0], 0);
        }
        if (null != this.state.overlay) {
            camera.addOverlay(this.state.overlay.getEntry());
        }
        this.hasOverlay = (resolveModel.isAnimated() || this.state.overlay != null);
        if (null == this.cachedModel) {
            this.cachedModel = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 618006282);
        }
        else {
            ModelUpdater.drawSprite(this.cachedModel, (int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1094649020);
        }
        return obtainCanvas;
    }

    @Override
    CanvasPool pickRight(final Camera camera) {
        final SceneModel resolveModel = this.state.getModel(camera, 2048, false, true, 1857156269);
        if (null == resolveModel) {
            return null;
        }
        final Bounds2 bounds = this.getBounds();
        final Location2 location = this.getLocation();
        final CanvasPool obtainCanvas = ColorIds.obtain(this.blocksMovement, -2088451328);
        final int n = (int)location.position.x >> 9;
        final int n2 = (int)location.position.z >> 9;
        this.state.projectModel(camera, resolveModel, bounds, n, n, n2, n2, true, (byte)1);
        final EntityDef def = this.state.getDefinition(201502037);
        if (null != def.customShape) {
            resolveModel.draw(bounds, null, 0);
            camera.drawShape(bounds, this.transforms[0], def.customShape);
        }
        else {
            resolveModel.draw(bounds, this.transforms[0], 0);
        }
        if (null != this.state.overlay) {
            camera.addOverlay(this.state.overlay.getEntry());
        }
        this.hasOverlay = (resolveModel.isAnimated() || this.state.overlay != null);
        if (null == this.cachedModel) {
            this.cachedModel = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1122145290);
        }
        else {
            ModelUpdater.drawSprite(this.cachedModel, (int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 2072251395);
        }
        return obtainCanvas;
    }

    @Override
    CanvasPool pickUp(final Camera camera) {
        final SceneModel resolveModel = this.state.getModel(camera, 2048, false, true, -1889399221);
        if (null == resolveModel) {
            return null;
        }
        final Bounds2 bounds = this.getBounds();
        final Location2 location = this.getLocation();
        final CanvasPool obtainCanvas = ColorIds.obtain(this.blocksMovement, -2115040053);
        final int n = (int)location.position.x >> 9;
        final int n2 = (int)location.position.z >> 9;
        this.state.projectModel(camera, resolveModel, bounds, n, n, n2, n2, true, (byte)1);
        final EntityDef def = this.state.getDefinition(1260699366);
        if (null != def.customShape) {
            resolveModel.draw(bounds, null, 0);
            camera.drawShape(bounds, this.transforms[0], def.customShape);
        }
        else {
            resolveModel.draw(bounds, this.transforms[0], 0);
        }
        if (null != this.state.overlay) {
            camera.addOverlay(this.state.overlay.getEntry());
        }
        this.hasOverlay = (resolveModel.isAnimated() || this.state.overlay != null);
        if (null == this.cachedModel) {
            this.cachedModel = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1498869138);
        }
        else {
            ModelUpdater.drawSprite(this.cachedModel, (int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1337821510);
        }
        return obtainCanvas;
    }

    @Override
    CanvasPool pickDown(final Camera camera) {
        final SceneModel resolveModel = this.state.getModel(camera, 2048, false, true, -1098430197);
        if (null == resolveModel) {
            return null;
        }
        final Bounds2 bounds = this.getBounds();
        final Location2 location = this.getLocation();
        final CanvasPool obtainCanvas = ColorIds.obtain(this.blocksMovement, -2133142727);
        final int n = (int)location.position.x >> 9;
        final int n2 = (int)location.position.z >> 9;
        this.state.projectModel(camera, resolveModel, bounds, n, n, n2, n2, true, (byte)1);
        final EntityDef def = this.state.getDefinition(704750273);
        if (null != def.customShape) {
            resolveModel.draw(bounds, null, 0);
            camera.drawShape(bounds, this.transforms[0], def.customShape);
        }
        else {
            resolveModel.draw(bounds, this.transforms[0], 0);
        }
        if (null != this.state.overlay) {
            camera.addOverlay(this.state.overlay.getEntry());
        }
        this.hasOverlay = (resolveModel.isAnimated() || this.state.overlay != null);
        if (null == this.cachedModel) {
            this.cachedModel = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1816761256);
        }
        else {
            ModelUpdater.drawSprite(this.cachedModel, (int)location.position.x, (int)location.position.y, (int)location.position.z, resolveModel, 1806817739);
        }
        return obtainCanvas;
    }

    @Override
    void resetState(final Camera camera) {
        final SceneModel resolveModel = this.state.getModel(camera, 262144, true, true, 532209319);
        if (resolveModel != null) {
            final Position position = this.getLocation().position;
            final int n = (int)position.x >> 9;
            final int n2 = (int)position.z >> 9;
            this.state.projectModel(camera, resolveModel, this.getBounds(), n, n, n2, n2, false, (byte)1);
        }
    }

    @Override
    final boolean isAlive() {
        return false;
    }

    @Override
    final boolean isDone() {
        return false;
    }

    @Override
    final boolean isFull() {
        return false;
    }

    @Override
    final void moveTo(final Camera camera, final ObjectSlot objectSlot, final int n, final int n2, final int n3, final boolean b) {
        throw new IllegalStateException();
    }

    @Override
    final void moveBy(final Camera camera, final ObjectSlot objectSlot, final int n, final int n2, final int n3, final boolean b) {
        throw new IllegalStateException();
    }

    @Override
    final void copyTo(final Camera camera, final ObjectSlot objectSlot, final int n, final int n2, final int n3, final boolean b) {
        throw new IllegalStateException();
    }

    @Override
    public void remove(final Camera camera) {
        this.state.unregister(camera, (byte)(-17));
    }

    @Override
    public BoundingSphere buildPiece(final Camera camera, final int n) {
        try {
            return this.cachedModel;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.fz(" + ')');
        }
    }

    @Override
    public int getSlot(final int n) {
        try {
            return 592978681 * this.state.depth;
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.k(" + ')');
        }
    }

    public void writeData(final IndexedBlob indexedBlob) {
        this.state.decode(indexedBlob, 1376801427);
    }

    public void readData(final IndexedBlob indexedBlob) {
        this.state.decode(indexedBlob, -1426948074);
    }

    @Override
    final void clearCell(final byte b) {
        try {
            throw new IllegalStateException();
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.fb(" + ')');
        }
    }

    public static String formatIntArray(final NameHolder nameHolder, final int n) {
        // Returns "" when BrowserBridge.embedded is set, when nameHolder is null, or when
        // ArrayUtil.toIntArray yields null; otherwise the ints are joined by Strings.join.
        try {
            if (!BrowserBridge.embedded && null != nameHolder) {
                final int[] intArray = ArrayUtil.toIntArray(nameHolder, -1248545268);
                if (null == intArray) {
                    return "";
                }
                return Strings.join(intArray, (byte)(-36));
            }
            else {
                return "";
            }
        }
        catch (RuntimeException ex) {
            throw ColourTables.wrapException(ex, "aex.ah(" + ')');
        }
    }
}
