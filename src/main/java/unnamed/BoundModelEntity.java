package unnamed;

/**
 * Static scene entity that draws the model held in a ModelSlot; it takes no input and never
 * reports itself done.
 */
public class BoundModelEntity extends EntityBase {

  ModelSlot holder;

  BoundModelEntity(World world, ModelSlot model, int startX, int startY, int startZ, int endX, int endZ) {
    // Tile coordinates come from world units with >> 9, 512 units per tile, e.g. 1536 >> 9 = 3.
    super(world, startX, startY, startZ, endX, endZ, startZ >> 9, startZ >> 9, endZ >> 9, endZ >> 9, false,
      (byte) 0);
    this.holder = model;
  }

  @Override
  MoveResult renderPlain(Camera camera) {
    // Nothing is drawn while the slot holds no model; the result is null in both branches.
    if (this.holder.model == null) {
      return null;
    } else {
      // Works on a fresh bounds copy so the entity's own bounds are never shifted.
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      // Entry of the tile the entity stands on
      TextEntry entry = levelData.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        // Lifts the model by the yOffset of the tile's renderer, which must be a SceneObject or
        // the cast throws.
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  boolean isInteractable() {
    return false;
  }

  @Override
  boolean canAttack(Camera camera, int x, int y) {
    return false;
  }

  @Override
  boolean isPassable(byte b) {
    return true;
  }

  @Override
  boolean isDone(byte b) {
    return false;
  }

  @Override
  void moveAlong(
    Camera camera, ObjectSlot object, int x, int y, int z, boolean shift, int modifier) {
  }

  @Override
  void onSelect(byte b) {
  }

  @Override
  boolean isBlocking(int b) {
    return false;
  }

  @Override
  boolean isActive() {
    return false;
  }

  @Override
  public int getFrame(byte b) {
    // 0 while the slot has no model.
    return this.holder.model == null ? 0 : this.holder.model.getAnimFrame();
  }

  @Override
  boolean isStatic() {
    return true;
  }

  @Override
  public HitResult createSprite(Camera camera, int b) {
    return null;
  }

  @Override
  boolean isReady() {
    return false;
  }

  @Override
  public int getCurrentFrame() {
    return this.holder.model == null ? 0 : this.holder.model.getAnimFrame();
  }

  @Override
  public HitResult getMinimapIcon(Camera camera) {
    return null;
  }

  @Override
  MoveResult renderAnimated(Camera camera, int perspective) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = levelData.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  MoveResult renderOverlay(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = levelData.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  MoveResult renderShadow(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = levelData.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  MoveResult renderHighlight(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = levelData.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  void updateEntity(Camera camera) {
  }

  @Override
  boolean isTransparent() {
    return false;
  }

  @Override
  void onHover(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
  }

  @Override
  boolean isSolid() {
    return false;
  }

  @Override
  void updateFrame(Camera camera, byte b) {
  }

  @Override
  void onClick(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
  }

  @Override
  void onDrag(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
  }

  @Override
  void onDeselect() {
  }

  @Override
  void onRelease() {
  }

  @Override
  boolean canMoveTo(Camera camera, int x, int y, int z) {
    return false;
  }
}
