/*
 * Wraps one placed map object for a scene, with a helper EntityState built in the constructor from
 * the definition and placement arguments. Many accessors forward to that helper, return the final
 * enabled flag, or return a constant. The pick methods and findNeighbor share one drawing path:
 * get a model from the helper, place it at the tile coordinates, and draw it with or without the
 * definition's custom shape. That path then applies any animation frame, records in active whether
 * the result animates, and creates or updates the cached BoundingSphere that describe and
 * buildPiece return. Static helpers compare ids against Config3.current, reset two shared caches
 * and load ObjDefinition records through a cache.
 */
package unnamed;

public class MapLocEntity extends EntityBase implements Animable {
   /**
    * Starts true in the constructor and is recomputed on each successful pick or findNeighbor
    * call; isEmpty, checkSelf and canFinish report it.
    */
   boolean active;
   /**
    * Fixed at construction and reported unchanged by isMatch, isActive, isDirty, isEnabled and
    * isFull2.
    */
   final boolean enabled;
   /**
    * Null until the first drawing call that gets a model, then reused and updated in place, so
    * describe and buildPiece can return null before that.
    */
   BoundingSphere model;
   /**
    * Set in the constructor only when the definition's shadow term is nonzero and the object is
    * not suppressed; passed to ColorIds.obtain when drawing.
    */
   boolean hidden;
   /**
    * Created by the constructor with this entity passed in, so every forwarding method below
    * depends on it being set.
    */
   public EntityState helper;

   /**
    * Forwards to helper.decode; any RuntimeException is rethrown through
    * ColourTables.wrapException with a tag naming the method, the same pattern used by the other
    * wrapped methods here.
    */
   public void link(IndexedBlob target, byte dummy) {
      try {
         this.helper.decode(target, 1254865805);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.bc(" + ')');
      }
   }

   @Override
   public boolean isMatch(byte dummy) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.b(" + ')');
      }
   }

   @Override
   public void insertAt(Camera camera, int dummy) {
      try {
         this.helper.unregister(camera, (byte)-15);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.q(" + ')');
      }
   }

   /**
    * A custom shape on the definition takes priority: the camera tests the point against that
    * shape and this entity's bounds. Otherwise a model is requested and a missing model counts as
    * a miss, so the result is false rather than an exception.
    */
   @Override
   boolean tryPlace(Camera camera, int x, int y, int dummy) {
      try {
         EntityDef definition = this.helper.getDefinition(-75514554);
         if(null != definition.customShape) {
            return camera.hitTest(x, y, this.getBounds(), definition.customShape, (byte)14);
         } else {
            SceneModel sceneModel = this.helper.getModel(camera, 131072, false, false, -2023839460);
            if(sceneModel == null) {
               return false;
            } else {
               return sceneModel.hitTest(x, y, this.getBounds(), false, 0);
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.fs(" + ')');
      }
   }

   @Override
   public int getMode(byte dummy) {
      try {
         // Same value as getSize, with the exception wrapping added.
         return this.helper.size * -756151697;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.m(" + ')');
      }
   }

   @Override
   public boolean isActive() {
      return this.enabled;
   }

   @Override
   public int getSize() {
      return this.helper.size * -756151697;
   }

   @Override
   public BoundingSphere describe(Camera camera) {
      return this.model;
   }

   @Override
   public BoundingSphere buildPiece(Camera camera, int dummy) {
      try {
         return this.model;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.fz(" + ')');
      }
   }

   @Override
   public int getDepth() {
      return 592978681 * this.helper.depth;
   }

   /**
    * Always throws, so callers must not call it on this entity type.
    */
   @Override
   final void reset() {
      throw new IllegalStateException();
   }

   /**
    * Returns the same value as getWidth and getHeight.
    */
   @Override
   public int lookupIndex(int dummy) {
      try {
         return this.helper.width * 1815958437;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.c(" + ')');
      }
   }

   /**
    * Same readiness check as isClosed, isOpen, isVisible and isLocked.
    */
   @Override
   public boolean isEmpty2() {
      return this.helper.isReady((byte)0);
   }

   @Override
   public void assign(Camera camera, byte dummy) {
      try {
         this.helper.register(camera, -394923795);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.y(" + ')');
      }
   }

   // 0 when the id differs from the current one, otherwise 1 or 2 by the lowest flag bit
   static byte getInteractionKind(int id, int flags) {
      // Example: if the scaled current id equals 7, then id 7 with flags 5 (lowest bit set) gives
      // 2, id 7 with flags 4 gives 1, and id 8 gives 0 whatever the flags.
      return (byte)(-2030829961 * Config3.current.id != id?0:((flags & 1) == 0?1:2));
   }

   @Override
   final void clearAll() {
      throw new IllegalStateException();
   }

   /**
    * Computes exactly the same result as getInteractionKind.
    */
   static byte getInteractionKindB(int id, int flags) {
      return (byte)(-2030829961 * Config3.current.id != id?0:((flags & 1) == 0?1:2));
   }

   /**
    * Computes exactly the same result as getInteractionKind.
    */
   static byte getInteractionKindC(int id, int flags) {
      return (byte)(-2030829961 * Config3.current.id != id?0:((flags & 1) == 0?1:2));
   }

   @Override
   public int getCount(byte dummy) {
      try {
         // Same helper count as getMaxCount, differing only in the int passed to the helper.
         return this.helper.getCount(810007867);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.bh(" + ')');
      }
   }

   @Override
   public int getHeight() {
      return this.helper.width * 1815958437;
   }

   @Override
   public int getWidth() {
      return this.helper.width * 1815958437;
   }

   @Override
   public int getInverseCount(int dummy) {
      try {
         // Same helper computation as getInverseCountDefault, differing only in the short passed
         // to it.
         return this.helper.computeCount((short)12871);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.bx(" + ')');
      }
   }

   @Override
   public boolean isDirty() {
      return this.enabled;
   }

   @Override
   public boolean isClosed() {
      return this.helper.isReady((byte)0);
   }

   @Override
   public int getSlot(int dummy) {
      try {
         return 592978681 * this.helper.depth;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.k(" + ')');
      }
   }

   /**
    * The body is empty, so the call has no effect.
    */
   @Override
   public void release(int dummy) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.j(" + ')');
      }
   }

   @Override
   public boolean isOpen() {
      return this.helper.isReady((byte)0);
   }

   /**
    * Requests the model with different options from the drawing path and places it with the final
    * flag false; nothing is drawn, and nothing happens when no model is available.
    */
   @Override
   void dropItem(Camera camera, byte dummy) {
      try {
         SceneModel sceneModel = this.helper.getModel(camera, 262144, true, true, 1861609018);
         if(null != sceneModel) {
            this.helper.placeModel(camera, sceneModel, this.getBounds(), this.tileX, this.prevTileX, this.tileY, this.prevTileY, false, (byte)1);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.fw(" + ')');
      }
   }

   @Override
   public void reset2() {
   }

   /**
    * Each of remove, detach and attach forwards to helper.unregister, differing only in the byte
    * argument.
    */
   @Override
   public void remove(Camera camera) {
      this.helper.unregister(camera, (byte)12);
   }

   @Override
   public void detach(Camera camera) {
      this.helper.unregister(camera, (byte)5);
   }

   @Override
   public void attach(Camera camera) {
      this.helper.unregister(camera, (byte)-55);
   }

   @Override
   public void flush() {
   }

   /**
    * The IllegalStateException is caught by its own handler and leaves wrapped by
    * ColourTables.wrapException, so callers see the wrapped exception.
    */
   @Override
   final void clearCell(byte dummy) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.fb(" + ')');
      }
   }

   @Override
   public int getMaxCount() {
      return this.helper.getCount(1969464797);
   }

   @Override
   boolean isBlocked() {
      return false;
   }

   @Override
   boolean isEmpty() {
      return this.active;
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public boolean isFull2() {
      return this.enabled;
   }

   @Override
   public boolean isVisible() {
      return this.helper.isReady((byte)0);
   }

   @Override
   final boolean canMove(int dummy) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.fx(" + ')');
      }
   }

   @Override
   public int getInverseCountDefault() {
      return this.helper.computeCount((short)3215);
   }

   @Override
   final boolean isFull() {
      return false;
   }

   /**
    * Always fails, with the IllegalStateException wrapped like other exceptions in this class.
    */
   @Override
   final void fillRegion(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag, int dummy) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.ft(" + ')');
      }
   }

   @Override
   public boolean isLocked(int dummy) {
      try {
         return this.helper.isReady((byte)0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.l(" + ')');
      }
   }

   /**
    * Registers with the camera like assign, differing only in the int passed.
    */
   @Override
   public void add(Camera camera) {
      this.helper.register(camera, 731270949);
   }

   /**
    * Drawing path shared with pickRight, pickUp, pickDown and findNeighbor.
    */
   @Override
   CanvasPool pickLeft(Camera camera) {
      SceneModel sceneModel = this.helper.getModel(camera, 2048, false, true, 1165157629);
      // Returning early leaves active and model unchanged from the previous call.
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         // The result object is taken before the model is placed and is returned unchanged at the
         // end.
         CanvasPool result = ColorIds.obtain(this.hidden, -2065622991);
         // Places with the final flag true, unlike dropItem and resetState, which pass false.
         this.helper.placeModel(camera, sceneModel, transform, this.tileX, this.prevTileX, this.tileY, this.prevTileY, true, (byte)1);
         EntityDef definition = this.helper.getDefinition(-549494227);
         // With a custom shape, the model is drawn without transforms[0] and the camera draws the
         // shape with it; without one, the model itself gets transforms[0].
         if(null != definition.customShape) {
            sceneModel.draw(transform, null, 0);
            camera.drawShape(transform, this.transforms[0], definition.customShape);
         } else {
            sceneModel.draw(transform, this.transforms[0], 0);
         }

         // An animation on the helper has its current frame applied after drawing.
         if(null != this.helper.animation) {
            camera.applyFrame(this.helper.animation.currentFrame());
         }

         // A static model with no helper animation makes active false, which isEmpty, checkSelf
         // and canFinish then report.
         this.active = sceneModel.isAnimated() || this.helper.animation != null;
         Location2 world = this.getWorldMatrix();
         // The BoundingSphere is created once and updated in place afterwards, so describe() keeps
         // returning the same object. The int casts truncate toward zero, e.g. 12.9 becomes 12 and
         // -12.9 becomes -12.
         if(null == this.model) {
            this.model = ModelFactory.createRegionEntry((int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 1010936963);
         } else {
            ModelUpdater.drawSprite(this.model, (int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 2071234216);
         }

         return result;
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
   final void moveTo(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void moveBy(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void copyTo(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Runs the same steps as pickLeft, with only the pass-through int arguments differing.
    */
   @Override
   CanvasPool pickRight(Camera camera) {
      SceneModel sceneModel = this.helper.getModel(camera, 2048, false, true, 797384677);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         CanvasPool result = ColorIds.obtain(this.hidden, -2109184286);
         this.helper.placeModel(camera, sceneModel, transform, this.tileX, this.prevTileX, this.tileY, this.prevTileY, true, (byte)1);
         EntityDef definition = this.helper.getDefinition(-301870586);
         if(null != definition.customShape) {
            sceneModel.draw(transform, null, 0);
            camera.drawShape(transform, this.transforms[0], definition.customShape);
         } else {
            sceneModel.draw(transform, this.transforms[0], 0);
         }

         if(null != this.helper.animation) {
            camera.applyFrame(this.helper.animation.currentFrame());
         }

         this.active = sceneModel.isAnimated() || this.helper.animation != null;
         Location2 world = this.getWorldMatrix();
         if(null == this.model) {
            this.model = ModelFactory.createRegionEntry((int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 1835624849);
         } else {
            ModelUpdater.drawSprite(this.model, (int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 1104273370);
         }

         return result;
      }
   }

   /**
    * Runs the same steps as pickLeft, with only the pass-through int arguments differing.
    */
   @Override
   CanvasPool pickUp(Camera camera) {
      SceneModel sceneModel = this.helper.getModel(camera, 2048, false, true, -2075431527);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         CanvasPool result = ColorIds.obtain(this.hidden, -2137210305);
         this.helper.placeModel(camera, sceneModel, transform, this.tileX, this.prevTileX, this.tileY, this.prevTileY, true, (byte)1);
         EntityDef definition = this.helper.getDefinition(1301443445);
         if(null != definition.customShape) {
            sceneModel.draw(transform, null, 0);
            camera.drawShape(transform, this.transforms[0], definition.customShape);
         } else {
            sceneModel.draw(transform, this.transforms[0], 0);
         }

         if(null != this.helper.animation) {
            camera.applyFrame(this.helper.animation.currentFrame());
         }

         this.active = sceneModel.isAnimated() || this.helper.animation != null;
         Location2 world = this.getWorldMatrix();
         if(null == this.model) {
            this.model = ModelFactory.createRegionEntry((int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 1930956439);
         } else {
            ModelUpdater.drawSprite(this.model, (int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 1439115033);
         }

         return result;
      }
   }

   /**
    * Runs the same steps as pickLeft, with only the pass-through int arguments differing.
    */
   @Override
   CanvasPool pickDown(Camera camera) {
      SceneModel sceneModel = this.helper.getModel(camera, 2048, false, true, -1667996560);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         CanvasPool result = ColorIds.obtain(this.hidden, -2145135770);
         this.helper.placeModel(camera, sceneModel, transform, this.tileX, this.prevTileX, this.tileY, this.prevTileY, true, (byte)1);
         EntityDef definition = this.helper.getDefinition(-19795606);
         if(null != definition.customShape) {
            sceneModel.draw(transform, null, 0);
            camera.drawShape(transform, this.transforms[0], definition.customShape);
         } else {
            sceneModel.draw(transform, this.transforms[0], 0);
         }

         if(null != this.helper.animation) {
            camera.applyFrame(this.helper.animation.currentFrame());
         }

         this.active = sceneModel.isAnimated() || this.helper.animation != null;
         Location2 world = this.getWorldMatrix();
         if(null == this.model) {
            this.model = ModelFactory.createRegionEntry((int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 2075137204);
         } else {
            ModelUpdater.drawSprite(this.model, (int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 1019411158);
         }

         return result;
      }
   }

   /**
    * Runs the same steps as pickLeft, with any RuntimeException wrapped before rethrowing.
    */
   @Override
   CanvasPool findNeighbor(Camera camera, int dummy) {
      try {
         SceneModel sceneModel = this.helper.getModel(camera, 2048, false, true, -1590008473);
         if(sceneModel == null) {
            return null;
         } else {
            Bounds2 transform = this.getBounds();
            CanvasPool result = ColorIds.obtain(this.hidden, -2077264740);
            this.helper.placeModel(camera, sceneModel, transform, this.tileX, this.prevTileX, this.tileY, this.prevTileY, true, (byte)1);
            EntityDef definition = this.helper.getDefinition(1029221309);
            if(null != definition.customShape) {
               sceneModel.draw(transform, null, 0);
               camera.drawShape(transform, this.transforms[0], definition.customShape);
            } else {
               sceneModel.draw(transform, this.transforms[0], 0);
            }

            if(null != this.helper.animation) {
               camera.applyFrame(this.helper.animation.currentFrame());
            }

            this.active = sceneModel.isAnimated() || this.helper.animation != null;
            Location2 world = this.getWorldMatrix();
            if(null == this.model) {
               this.model = ModelFactory.createRegionEntry((int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 937302104);
            } else {
               ModelUpdater.drawSprite(this.model, (int)world.position.x, (int)world.position.y, (int)world.position.z, sceneModel, 2000521431);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.fp(" + ')');
      }
   }

   /**
    * Does the same as dropItem without the exception wrapping.
    */
   @Override
   void resetState(Camera camera) {
      SceneModel sceneModel = this.helper.getModel(camera, 262144, true, true, 436721019);
      if(null != sceneModel) {
         this.helper.placeModel(camera, sceneModel, this.getBounds(), this.tileX, this.prevTileX, this.tileY, this.prevTileY, false, (byte)1);
      }

   }

   @Override
   boolean isSet(byte dummy) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.bz(" + ')');
      }
   }

   @Override
   boolean checkSelf(byte dummy) {
      try {
         return this.active;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.bw(" + ')');
      }
   }

   /**
    * Same hit-test logic as tryPlace: the custom shape first, then the model, and false when there
    * is no model.
    */
   @Override
   boolean isTargetable(Camera camera, int x, int y) {
      EntityDef definition = this.helper.getDefinition(-1120947290);
      if(null != definition.customShape) {
         return camera.hitTest(x, y, this.getBounds(), definition.customShape, (byte)42);
      } else {
         SceneModel sceneModel = this.helper.getModel(camera, 131072, false, false, 1414916642);
         return sceneModel == null?false:sceneModel.hitTest(x, y, this.getBounds(), false, 0);
      }
   }

   @Override
   boolean canFinish() {
      return this.active;
   }

   /**
    * The capacity is set before clearing. Each cache is cleared under its own lock, one after the
    * other, so the two locks are never held together.
    */
   public static void clearCaches(int value, short dummy) {
      try {
         CacheSettings.capacity = 1013361299 * value;
         synchronized(Caches.first) {
            Caches.first.clear(-1901199395);
         }

         synchronized(Caches.second) {
            Caches.second.clear(-1059788380);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.n(" + ')');
      }
   }

   public static ObjDefinition loadDefinition(int id, byte dummy) {
      try {
         // A cache hit returns at once; the steps below run only on a miss.
         ObjDefinition definition = (ObjDefinition)ObjDefinition.cache.get(id);
         if(definition != null) {
            return definition;
         } else {
            byte[] data = ValueAccessor.defaultArchive.getFile(1, id, 1840327298);
            definition = new ObjDefinition();
            definition.id = id * -396362639;
            // With no data for the id, decode is skipped and the definition keeps its field
            // defaults, yet it is still post-processed, cached and returned.
            if(data != null) {
               definition.decode(new ByteBuffer2(data), -960664742);
            }

            definition.postDecode(2089078857);
            // definitions of type 2 also get an entry in the registered list
            if(2 == definition.type * 2676085 && ObjDefinition.index.get(id) == null) {
               ObjDefinition.index.put(new IntWrapper(-237558989 * ObjDefinition.count), id);
               // The counter is advanced inside the subscript, and the slot written is the
               // advanced value minus one.
               ObjDefinition.registered[-237558989 * (ObjDefinition.count += 1694339067) - 1] = definition;
            }

            // Caching last means later calls for this id return this instance without reading the
            // archive again.
            ObjDefinition.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.c(" + ')');
      }
   }

   public MapLocEntity(World world, Camera camera, DefinitionStore store, EntityDef definition, int plane, int level, int localX, int localY, int height, boolean suppressed, int startX, int startY, int endX, int endY, int type, int orientation, int animationId, int frameOffset, boolean enabled) {
      // The superclass gets a flag that is true only when the definition's clip term equals 1,
      // plus an action state derived from type and orientation.
      super(world, plane, level, localX, localY, height, startX, startY, endX, endY, 1 == -309513503 * definition.clipType, ConfigEntry.getActionState(type, orientation, (byte)10));

      try {
         // Starting true makes isEmpty, checkSelf and canFinish report true until the first
         // drawing call recomputes it.
         this.active = true;
         // The helper is built before the hidden flag and render flags are set.
         this.helper = new EntityState(camera, store, definition, type, orientation, level, this, suppressed, animationId, frameOffset);
         this.hidden = -1389471035 * definition.shadowFlag != 0 && !suppressed;
         this.enabled = enabled;
         this.setRenderFlags(1, -95064800);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aea.<init>(" + ')');
      }
   }

   /** Same as link, under the name the loc customisation update uses. */
   public void dispatch(IndexedBlob target, int dummy) {
      // Unlike link, this passes the caller's int straight to decode and lets exceptions propagate
      // unwrapped.
      this.helper.decode(target, dummy);
   }
}
