/*
 * An entity drawn from an effect definition that ConfigRegistry.effects looks up by its id, and
 * optionally animated through an OverlayRenderer. The constructor creates the animator only when
 * the definition's model id is not -1, so animator can stay null, and every animation query checks
 * for that. Each full render pass builds a SceneModel, binds it to a lazily obtained TileGroup in
 * applyModel, and draws it at the first transform. It then copies the scene's visibility and frame
 * count into fields that the state queries read. The movement, placement and clearing overrides
 * throw IllegalStateException instead of acting.
 */
package unnamed;

public class AnimatedEntity extends EntityBase {
  /**
   * Frame count from the last full render pass. It is stored multiplied by -1034856687 and read
   * back through 115767793, and it is 0 until a pass runs, so getCount starts at 0.
   */
  int animFrame;
  /**
   * Stored multiplied by 1182484743. The builds read it through -1633306624, and the perspective
   * choice multiplies it by -13380425 before testing it against zero.
   */
  int orientation = 0;
  int sequence = 0;
  /**
   * Scene binding. applyModel obtains it lazily and replaces it whenever it is null or closed; the
   * clear methods empty it but keep the reference.
   */
  TileGroup model;
  /**
   * Starts true and each full render pass overwrites it; checkSelf, canFinish and isEmpty all
   * return it.
   */
  boolean visible = true;
  /**
   * Null when the effect definition has no model id.
   */
  Animator animator;
  int entityId;

  /**
   * True only while an animator exists and reports not done; a null animator counts as not
   * animating.
   */
  public final boolean isAnimating() {
    return null != animator && !animator.isDone(-707575521);
  }

  /**
   * Prepares the scene for these bounds, then obtains a new TileGroup only when the current one is
   * missing or closed and the scene has parts or settings. A scene with neither leaves a null
   * model null, and the second block is skipped. The group is then synced to the scene for the
   * current client cycle and placed on the entity's level and current and previous tiles.
   */
  void applyModel(Camera camera, SceneModel scene, Bounds2 bounds, int dummy) {
    scene.prepare(bounds);
    ModelPart[] parts = scene.getParts();
    ColourSet[] settings = scene.getSettings();
    if ((model == null || model.closed) && (null != parts || null != settings)) {
      model = TileGroup.obtainTile(client.cycle, true);
    }
    if (model != null) {
      model.syncBindings(camera, client.cycle, parts, settings, false);
      model.apply(level, tileX, prevTileX, tileY, prevTileY);
    }
  }

  @Override
  boolean checkSelf(byte b) {
    return visible;
  }

  @Override
  final boolean canMove(int b) {
    return false;
  }

  /**
   * The start, end and tile coordinates go to EntityBase unchanged.
   */
  public AnimatedEntity(
      World world,
      int entityId,
      int animSet,
      int startX,
      int startY,
      int startZ,
      int endX,
      int endY,
      int endZ,
      int tileX,
      int tileY,
      int tileZ,
      int orientation,
      boolean forceMode,
      int sequence) {
    super(
        world,
        startX,
        startY,
        startZ,
        endX,
        endY,
        endZ,
        tileX,
        tileY,
        tileZ,
        false,
        (byte) 0);
    // The id, orientation and sequence are stored multiplied; every later read of entityId
    // multiplies by -2007189921 first, as the lookup below does.
    this.entityId = entityId * 1280386463;
    this.orientation = orientation * 1182484743;
    this.sequence = sequence * -1997757437;
    EffectDefinition def =
        ConfigRegistry.effects.get(this.entityId * -2007189921, 1232200923);
    int modelId = def.modelId * 850723107;
    // A model id of -1 means no animator is made.
    if (modelId != -1) {
      this.animator = new OverlayRenderer(this, false);
      // Mode 0 for a low-detail definition and 2 otherwise; forceMode overrides both with 1, so
      // lowDetail true with forceMode true starts mode 1.
      int animMode = def.lowDetail ? 0 : 2;
      if (forceMode) {
        animMode = 1;
      }
      this.animator.start(modelId, animSet, animMode, false, -1302211377);
    }
    // Render flags are set last, after the animator exists.
    this.setRenderFlags(1, 1644408039);
  }

  @Override
  public BoundingSphere buildPiece(Camera camera, int b) {
    return null;
  }

  /**
   * Plays animId only when an animator exists and is not locked; otherwise the request is silently
   * ignored.
   */
  public final void setAnimation(int animId, byte b) {
    if (this.animator != null) {
      if (!this.animator.isLocked((byte) 97)) {
        this.animator.play(animId, (byte) 1);
      }
    }
  }

  /**
   * Gives the same answer as isAnimating.
   */
  public final boolean hasAnimation(int animId) {
    return null != this.animator && !this.animator.isDone(-2033809713);
  }

  @Override
  final boolean isBlocked() {
    return false;
  }

  /**
   * Builds from the effect definition for the given id, this plane's tile layer and the layer
   * above it (null on plane 3), and the entity position cast to int, passing z before y. The
   * animator goes to the build only while it is unlocked; otherwise the model is built without
   * one.
   */
  SceneModel buildRenderable(Camera camera, int perspective, int entityId, byte b) {
    EffectDefinition def =
        ConfigRegistry.effects.get(entityId, 1232200923);
    TileInfo tile = world.tiles[this.plane];
    TileInfo above = this.plane < 3 ? world.tiles[this.plane + 1] : null;
    Position pos = this.getLocation2().position;
    SceneModel result;
    if (null != this.animator && !this.animator.isLocked((byte) 110)) {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          this.animator,
          (byte) 2,
          (byte) 65);
    } else {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          null,
          (byte) 2,
          (byte) -14);
    }
    return result;
  }

  @Override
  public int getCount(byte b) {
    // Reads back the frame count stored by the last full render pass.
    return this.animFrame * 115767793;
  }

  @Override
  void dropItem(Camera camera, byte b) {
    SceneModel scene = this.buildRenderable(
        camera, 0, this.entityId * -2007189921, (byte) -49);
    if (null != scene) {
      this.applyModel(camera, scene, this.getBounds(), 1482319719);
    }
  }

  public int getSequence(byte b) {
    // Reads sequence back through -885905749.
    return this.sequence * -885905749;
  }

  @Override
  final void clearAll() {
    // Unsupported for this entity; any call throws, as do the other movement and clearing
    // overrides.
    throw new IllegalStateException();
  }

  @Override
  boolean tryPlace(Camera camera, int x, int y, int z) {
    return false;
  }

  @Override
  boolean canFinish() {
    return this.visible;
  }

  final void moveAlong(
      Camera camera, ObjectSlot object, int x, int y, int z, boolean shift, int modifier) {
    throw new IllegalStateException();
  }

  @Override
  public int getMaxCount() {
    return this.animFrame * 115767793;
  }

  @Override
  boolean isFull() {
    return false;
  }

  /**
   * Perspective is 2048, or 2053 (2048 | 5) when the stored orientation is nonzero; orientation 0
   * gives 2048. A null scene returns null before anything is bound or drawn.
   */
  @Override
  CanvasPool findNeighbor(Camera camera, int perspective) {
    SceneModel scene = this.buildRenderable(
        camera,
        2048 | (
            -13380425 * this.orientation != 0
                ? 5
                : 0),
        this.entityId * -2007189921, (byte) -76);
    if (null == scene) {
      return null;
    }
    Bounds2 bounds = this.getBounds();
    // applyModel prepares the scene with these bounds before draw uses them.
    this.applyModel(camera, scene, bounds, 1482319719);
    // The returned pool comes from ColorIds, separate from the scene drawing below.
    CanvasPool rr = ColorIds.obtain(false, -2143014517);
    Color2 pivot = this.transforms[0];
    scene.draw(bounds, pivot, 0);
    if (this.model != null) {
      // The camera gets the group's handle only when one was obtained.
      camera.attach(this.model.getHandle());
    }
    // Visibility and frame count are copied out before release, the last use of scene in this
    // pass.
    this.visible = scene.isVisible();
    this.animFrame =
        scene.getAnimFrame() * -1034856687;
    scene.release();
    return rr;
  }

  @Override
  boolean isEmpty() {
    return this.visible;
  }

  public void stopModel(byte b) {
    if (this.model != null) {
      this.model.clear();
    }
  }

  @Override
  public BoundingSphere describe(Camera camera) {
    return null;
  }

  @Override
  CanvasPool pickLeft(Camera camera) {
    SceneModel scene = this.buildRenderable(
        camera,
        2048 | (
            -13380425 * this.orientation != 0
                ? 5
                : 0),
        this.entityId * -2007189921, (byte) -13);
    if (null == scene) {
      return null;
    }
    Bounds2 bounds = this.getBounds();
    this.applyModel(camera, scene, bounds, 1482319719);
    CanvasPool rr = ColorIds.obtain(false, -2119545190);
    Color2 pivot = this.transforms[0];
    scene.draw(bounds, pivot, 0);
    if (this.model != null) {
      camera.attach(this.model.getHandle());
    }
    this.visible = scene.isVisible();
    this.animFrame =
        scene.getAnimFrame() * -1034856687;
    scene.release();
    return rr;
  }

  @Override
  CanvasPool pickRight(Camera camera) {
    SceneModel scene = this.buildRenderable(
        camera,
        2048 | (
            -13380425 * this.orientation != 0
                ? 5
                : 0),
        this.entityId * -2007189921, (byte) -5);
    if (null == scene) {
      return null;
    }
    Bounds2 bounds = this.getBounds();
    this.applyModel(camera, scene, bounds, 1482319719);
    CanvasPool rr = ColorIds.obtain(false, -2087681226);
    Color2 pivot = this.transforms[0];
    scene.draw(bounds, pivot, 0);
    if (this.model != null) {
      camera.attach(this.model.getHandle());
    }
    this.visible = scene.isVisible();
    this.animFrame =
        scene.getAnimFrame() * -1034856687;
    scene.release();
    return rr;
  }

  @Override
  CanvasPool pickUp(Camera camera) {
    SceneModel scene = this.buildRenderable(
        camera,
        2048 | (
            -13380425 * this.orientation != 0
                ? 5
                : 0),
        this.entityId * -2007189921, (byte) -94);
    if (null == scene) {
      return null;
    }
    Bounds2 bounds = this.getBounds();
    this.applyModel(camera, scene, bounds, 1482319719);
    CanvasPool rr = ColorIds.obtain(false, -2118779701);
    Color2 pivot = this.transforms[0];
    scene.draw(bounds, pivot, 0);
    if (this.model != null) {
      camera.attach(this.model.getHandle());
    }
    this.visible = scene.isVisible();
    this.animFrame =
        scene.getAnimFrame() * -1034856687;
    scene.release();
    return rr;
  }

  @Override
  CanvasPool pickDown(Camera camera) {
    SceneModel scene = this.buildRenderable(
        camera,
        2048 | (
            -13380425 * this.orientation != 0
                ? 5
                : 0),
        this.entityId * -2007189921, (byte) -22);
    if (null == scene) {
      return null;
    }
    Bounds2 bounds = this.getBounds();
    this.applyModel(camera, scene, bounds, 1482319719);
    CanvasPool rr = ColorIds.obtain(false, -2125416139);
    Color2 pivot = this.transforms[0];
    scene.draw(bounds, pivot, 0);
    if (this.model != null) {
      camera.attach(this.model.getHandle());
    }
    this.visible = scene.isVisible();
    this.animFrame =
        scene.getAnimFrame() * -1034856687;
    scene.release();
    return rr;
  }

  @Override
  void resetState(Camera camera) {
    SceneModel scene =
        this.buildRenderable(camera, 0, this.entityId * -2007189921, (byte) -122);
    if (null != scene) {
      this.applyModel(camera, scene, this.getBounds(), 1482319719);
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

  /**
   * Like stopModel, clearModel and resetModel, it empties the group if one is present without
   * dropping the reference.
   */
  public void releaseModel() {
    if (this.model != null) {
      this.model.clear();
    }
  }

  @Override
  final void moveTo(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
    throw new IllegalStateException();
  }

  @Override
  final void moveBy(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
    throw new IllegalStateException();
  }

  @Override
  final void copyTo(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
    throw new IllegalStateException();
  }

  @Override
  final void fillRegion(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift, int dummy) {
    throw new IllegalStateException();
  }

  /**
   * True when there is no animator or it is locked; isFinished, isStopped and isAnimationDone give
   * the same answer.
   */
  public final boolean isIdle() {
    return this.animator == null || this.animator.isLocked((byte) 41);
  }

  @Override
  final void reset() {
    throw new IllegalStateException();
  }

  @Override
  boolean isTargetable(Camera camera, int x, int y) {
    return false;
  }

  public final boolean isFinished() {
    return this.animator == null || this.animator.isLocked((byte) 122);
  }

  /**
   * Passes speed to play under the same guard as setAnimation.
   */
  public final void setSpeed(int speed) {
    if (this.animator != null) {
      if (!this.animator.isLocked((byte) 51)) {
        this.animator.play(speed, (byte) 1);
      }
    }
  }

  /**
   * Same build as buildRenderable; buildShadowRenderable and buildFocusRenderable repeat it.
   */
  SceneModel buildLocalRenderable(Camera camera, int perspective, int entityId) {
    EffectDefinition def =
        ConfigRegistry.effects.get(entityId, 1232200923);
    TileInfo tile = world.tiles[this.plane];
    TileInfo above = this.plane < 3 ? world.tiles[this.plane + 1] : null;
    Position pos = this.getLocation2().position;
    SceneModel result;
    if (null != this.animator && !this.animator.isLocked((byte) 87)) {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          this.animator,
          (byte) 2,
          (byte) 33);
    } else {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          null,
          (byte) 2,
          (byte) 5);
    }
    return result;
  }

  public void clearModel() {
    if (this.model != null) {
      this.model.clear();
    }
  }

  public final boolean isStopped() {
    return this.animator == null || this.animator.isLocked((byte) 2);
  }

  @Override
  final void clearCell(byte b) {
    throw new IllegalStateException();
  }

  SceneModel buildShadowRenderable(Camera camera, int perspective, int entityId) {
    EffectDefinition def =
        ConfigRegistry.effects.get(entityId, 1232200923);
    TileInfo tile = world.tiles[this.plane];
    TileInfo above = this.plane < 3 ? world.tiles[this.plane + 1] : null;
    Position pos = this.getLocation2().position;
    SceneModel result;
    if (null != this.animator && !this.animator.isLocked((byte) 82)) {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          this.animator,
          (byte) 2,
          (byte) 52);
    } else {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          null,
          (byte) 2,
          (byte) 21);
    }
    return result;
  }

  public void resetModel() {
    if (this.model != null) {
      this.model.clear();
    }
  }

  SceneModel buildFocusRenderable(Camera camera, int perspective, int entityId) {
    EffectDefinition def =
        ConfigRegistry.effects.get(entityId, 1232200923);
    TileInfo tile = world.tiles[this.plane];
    TileInfo above = this.plane < 3 ? world.tiles[this.plane + 1] : null;
    Position pos = this.getLocation2().position;
    SceneModel result;
    if (null != this.animator && !this.animator.isLocked((byte) 118)) {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          this.animator,
          (byte) 2,
          (byte) -11);
    } else {
      result = def.build(
          camera,
          perspective,
          this.orientation * -1633306624,
          tile,
          above,
          (int) pos.x,
          (int) pos.z,
          (int) pos.y,
          null,
          (byte) 2,
          (byte) 44);
    }
    return result;
  }

  /**
   * Same steps as applyModel; applyRenderAlt repeats them.
   */
  void applyRender(Camera camera, SceneModel scene, Bounds2 bounds) {
    scene.prepare(bounds);
    ModelPart[] parts = scene.getParts();
    ColourSet[] settings = scene.getSettings();
    if ((this.model == null || this.model.closed) && (null != parts || null != settings)) {
      this.model = TileGroup.obtainTile(client.cycle, true);
    }
    if (this.model != null) {
      this.model.syncBindings(camera, client.cycle, parts, settings, false);
      this.model.apply(this.level, this.tileX, this.prevTileX, this.tileY, this.prevTileY);
    }
  }

  void applyRenderAlt(Camera camera, SceneModel scene, Bounds2 bounds) {
    scene.prepare(bounds);
    ModelPart[] parts = scene.getParts();
    ColourSet[] settings = scene.getSettings();
    if ((this.model == null || this.model.closed) && (null != parts || null != settings)) {
      this.model = TileGroup.obtainTile(client.cycle, true);
    }
    if (this.model != null) {
      this.model.syncBindings(camera, client.cycle, parts, settings, false);
      this.model.apply(this.level, this.tileX, this.prevTileX, this.tileY, this.prevTileY);
    }
  }

  /**
   * Same value as getSequence.
   */
  public int getSequenceLength() {
    return this.sequence * -885905749;
  }

  public final boolean isAnimationDone(byte b) {
    return this.animator == null || this.animator.isLocked((byte) 50);
  }

  @Override
  boolean isSet(byte b) {
    return false;
  }

  /** stopModel under the name the zone-update code uses. */
  public void stop(byte b) {
    stopModel(b);
  }
}
