/*
 * Places the model held in a ModelSlot in the world and draws it at the entity's bounds, shifted
 * by the height offset of the scene object on the entity's tile. findNeighbor and the four pick
 * methods run the same steps and return null in every case, drawing only when the slot's model is
 * non-null. The model can be absent, so every read of holder.model is null-checked first. The
 * movement, placement and reset overrides do nothing.
 */
package unnamed;

public class BoundModelEntity extends EntityBase {

  /**
   * Shared slot whose model can be null; each render and count method checks it on every call.
   */
  ModelSlot holder;

  /**
   * The remaining coordinate arguments are startZ and endZ shifted right by 9, so 1536 gives 3 and
   * 1535 gives 2.
   */
  BoundModelEntity(World world, ModelSlot model, int startX, int startY, int startZ, int endX, int endZ) {
    super(world, startX, startY, startZ, endX, endZ, startZ >> 9, startZ >> 9, endZ >> 9, endZ >> 9, false,
      (byte) 0);
    this.holder = model;
  }

  @Override
  CanvasPool pickLeft(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      // Entry of the tile the entity stands on
      TextEntry entry = world.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      // The renderer is cast to SceneObject, so any other renderer type here throws
      // ClassCastException; its yOffset is subtracted on the vertical axis.
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      // Drawn with no pivot; the method returns null whether or not anything was drawn.
      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  boolean isDone() {
    return false;
  }

  @Override
  boolean isTargetable(Camera camera, int x, int y) {
    return false;
  }

  @Override
  boolean isSet(byte b) {
    // isSet and isFull are the only flags here that return true.
    return true;
  }

  @Override
  boolean checkSelf(byte b) {
    return false;
  }

  @Override
  void moveAlong(
    Camera camera, ObjectSlot object, int x, int y, int z, boolean shift, int modifier) {
  }

  @Override
  void clearCell(byte b) {
  }

  @Override
  boolean canMove(int b) {
    return false;
  }

  @Override
  boolean canFinish() {
    return false;
  }

  @Override
  public int getCount(byte b) {
    // 0 without a model, otherwise the model's current frame; getMaxCount returns the same.
    return this.holder.model == null ? 0 : this.holder.model.getAnimFrame();
  }

  @Override
  boolean isFull() {
    return true;
  }

  @Override
  public BoundingSphere buildPiece(Camera camera, int b) {
    return null;
  }

  @Override
  boolean isEmpty() {
    return false;
  }

  @Override
  public int getMaxCount() {
    return this.holder.model == null ? 0 : this.holder.model.getAnimFrame();
  }

  @Override
  public BoundingSphere describe(Camera camera) {
    return null;
  }

  @Override
  CanvasPool findNeighbor(Camera camera, int perspective) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = world.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  CanvasPool pickRight(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = world.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  CanvasPool pickUp(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = world.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  CanvasPool pickDown(Camera camera) {
    if (this.holder.model == null) {
      return null;
    } else {
      Bounds2 bounds = camera.createBounds();
      Bounds2 entityBounds = this.getBounds();
      Location2 location = this.getLocation2();
      bounds.copyFrom(entityBounds);
      TextEntry entry = world.grid[this.level][(int) location.position.x >> 9][(int) location.position.y
              >> 9];
      if (entry != null && null != entry.renderer) {
        bounds.translate(0.0F, -((SceneObject) entry.renderer).yOffset, 0.0F);
      }

      this.holder.model.render(bounds, null, 0);
      return null;
    }
  }

  @Override
  void resetState(Camera camera) {
  }

  @Override
  boolean isAlive() {
    return false;
  }

  @Override
  void moveTo(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
  }

  @Override
  boolean isBlocked() {
    return false;
  }

  @Override
  void dropItem(Camera camera, byte b) {
  }

  @Override
  void moveBy(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
  }

  @Override
  void copyTo(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift) {
  }

  /** Does nothing, like moveTo, moveBy and copyTo: the bound model is not placed through other objects. */
  @Override
  void fillRegion(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift, int dummy) {
  }

  @Override
  void clearAll() {
  }

  @Override
  void reset() {
  }

  @Override
  boolean tryPlace(Camera camera, int x, int y, int z) {
    return false;
  }
}
