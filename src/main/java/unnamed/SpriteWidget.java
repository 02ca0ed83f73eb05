/*
 * A scene object that draws one entity definition through an EntityState held in renderer and
 * answers scene queries by delegating to it. Four pick methods and findNeighbor share one draw
 * path. Each fetches a model, prepares it at the object's position, draws it with either the
 * definition's custom shape or the model alone, and registers any effect. Each then recomputes
 * animated and creates or refreshes the cached bounding sphere. Camera lifecycle calls register or
 * unregister the renderer. Movement and clearing operations throw IllegalStateException,
 * consistent with canMove returning false.
 */
package unnamed;

public class SpriteWidget extends SceneObject implements Animable {
   /**
    * Set once in the constructor and passed to ColorIds.obtain on every draw path.
    */
   boolean castsShadow;
   public EntityState renderer;
   /**
    * Null until the first completed draw, which creates it; later draws update it in place.
    * buildPiece and describe return it, so they give null before any draw.
    */
   BoundingSphere cache;
   /**
    * Chosen by pickBitFlag and selectBitMask with slot & 3 as the index.
    */
   static final int[] bitMasksLow = new int[]{1, 2, 4, 8};
   static final int[] bitMasksHigh = new int[]{16, 32, 64, 128};
   /**
    * Starts true in the constructor, so canFinish, checkSelf and isEmpty report true until a draw
    * recomputes it.
    */
   boolean animated;

   @Override
   public void assign(Camera camera, byte unused) {
      try {
         this.renderer.register(camera, 1614126707);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.y(" + ')');
      }
   }

   @Override
   boolean canFinish() {
      return this.animated;
   }

   @Override
   boolean checkSelf(byte unused) {
      try {
         return this.animated;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.bw(" + ')');
      }
   }

   @Override
   public BoundingSphere buildPiece(Camera camera, int unused) {
      try {
         return this.cache;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.fz(" + ')');
      }
   }

   @Override
   public int getCount(byte unused) {
      try {
         return this.renderer.getCount(901558172);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.bh(" + ')');
      }
   }

   @Override
   CanvasPool pickLeft(Camera camera) {
      // A null model means nothing is drawn and no state changes; cache and animated keep their
      // previous values.
      SceneModel model = this.renderer.getModel(camera, 2048, false, true, 1769331068);
      if (model == null) {
         return null;
      } else {
         Bounds2 bounds = this.getBounds();
         Location2 location = this.getLocation();
         CanvasPool result = ColorIds.obtain(this.castsShadow, -2070133816);
         // The cast truncates, then the shift divides by 512 rounding down: 1536 gives 3 and -1
         // gives -1.
         int sceneX = (int)location.position.x >> 9;
         int sceneZ = (int)location.position.z >> 9;
         // The same x and z values go in as both ends of each axis range.
         this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, true, (byte)1);
         EntityDef def = this.renderer.getDefinition(2619279);
         // With a custom shape, the model is drawn without a transform and the shape is drawn
         // through the camera using transforms[0]. Otherwise the model itself is drawn with
         // transforms[0].
         if (def.customShape != null) {
            model.draw(bounds, null, 0);
            camera.drawShape(bounds, transforms[0], def.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if (this.renderer.effect != null) {
            camera.addEffect(this.renderer.effect.getHandle());
         }

         // Recomputed on every draw: true when the model animates or the renderer carries an
         // effect.
         this.animated = model.isAnimated() || this.renderer.effect != null;
         // The first draw creates the cached sphere at the object's position; later draws update
         // the existing one with the new model and position.
         if (this.cache == null) {
            this.cache = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 2053212588);
         } else {
            ModelUpdater.drawSprite(this.cache, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1505287341);
         }

         return result;
      }
   }

   /**
    * Hands the blob to the renderer's decoder; sendInput, setHandler and setInput do the same
    * without the wrapping try block.
    */
   public void applyInput(IndexedBlob input, byte unused) {
      try {
         this.renderer.decode(input, -1844829815);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.bc(" + ')');
      }
   }

   @Override
   CanvasPool findNeighbor(Camera camera, int unused) {
      try {
         SceneModel model = this.renderer.getModel(camera, 2048, false, true, -1555270721);
         if (model == null) {
            return null;
         } else {
            Bounds2 bounds = this.getBounds();
            Location2 location = this.getLocation();
            CanvasPool result = ColorIds.obtain(this.castsShadow, -2146025760);
            int sceneX = (int)location.position.x >> 9;
            int sceneZ = (int)location.position.z >> 9;
            this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, true, (byte)1);
            EntityDef def = this.renderer.getDefinition(2112876202);
            if (def.customShape != null) {
               model.draw(bounds, null, 0);
               camera.drawShape(bounds, transforms[0], def.customShape);
            } else {
               model.draw(bounds, transforms[0], 0);
            }

            if (this.renderer.effect != null) {
               camera.addEffect(this.renderer.effect.getHandle());
            }

            this.animated = model.isAnimated() || this.renderer.effect != null;
            if (this.cache == null) {
               this.cache = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1865154422);
            } else {
               ModelUpdater.drawSprite(this.cache, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1315732890);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.fp(" + ')');
      }
   }

   @Override
   void dropItem(Camera camera, byte unused) {
      try {
         SceneModel model = this.renderer.getModel(camera, 262144, true, true, -166321172);
         if (model != null) {
            Bounds2 bounds = this.getBounds();
            Location2 location = this.getLocation();
            int sceneX = (int)location.position.x >> 9;
            int sceneZ = (int)location.position.z >> 9;
            this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, false, (byte)1);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.fw(" + ')');
      }
   }

   @Override
   final void moveTo(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final boolean canMove(int unused) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.fx(" + ')');
      }
   }

   @Override
   final void fillRegion(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag, int unused) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.ft(" + ')');
      }
   }

   @Override
   public void insertAt(Camera camera, int x) {
      try {
         this.renderer.unregister(camera, (byte)16);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.q(" + ')');
      }
   }

   public SpriteWidget(World world, Camera camera, DefinitionStore definitions, EntityDef entityDef, int level, int plane, int x, int y, int z, boolean hideShadow, int shape, int orientation, int animation, int frame) {
      // The action state passed upward is derived from shape and orientation before any field of
      // this class is set.
      super(world, x, y, z, level, plane, ConfigEntry.getActionState(shape, orientation, (byte) 10));
      try {
         this.animated = true;
         // The renderer receives this object as its owner along with the placement and animation
         // arguments.
         this.renderer = new EntityState(camera, definitions, entityDef, shape, orientation, plane, this, hideShadow, animation, frame);
         // Shadows are cast only when the definition's scaled shadow value is non-zero and
         // hideShadow is false.
         this.castsShadow = entityDef.shadowFlag * -1389471035 != 0 && !hideShadow;
         this.setRenderFlags(1, 561200299);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.<init>(" + ')');
      }
   }

   @Override
   public void attach(Camera camera) {
      this.renderer.unregister(camera, (byte)-76);
   }

   public void sendInput(IndexedBlob input) {
      this.renderer.decode(input, -2012444883);
   }

   @Override
   public void release(int unused) {
      try {
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.j(" + ')');
      }
   }

   @Override
   public boolean isMatch(byte unused) {
      try {
         return true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.b(" + ')');
      }
   }

   @Override
   public boolean isLocked(int unused) {
      try {
         // isEmpty2, isVisible, isOpen and isClosed return the same readiness check.
         return this.renderer.isReady((byte)0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.l(" + ')');
      }
   }

   @Override
   boolean isTargetable(Camera camera, int x, int y) {
      EntityDef def = this.renderer.getDefinition(332805280);
      if (def.customShape != null) {
         return camera.hitTest(x, y, this.getBounds(), def.customShape, (byte)35);
      } else {
         SceneModel model = this.renderer.getModel(camera, 131072, false, false, 1631472107);
         if (model == null) {
            return false;
         } else {
            return model.hitTest(x, y, this.getBounds(), false, 0);
         }
      }
   }

   @Override
   final void clearAll() {
      throw new IllegalStateException();
   }

   @Override
   public int getSize() {
      // getMode returns the same scaled value.
      return -756151697 * this.renderer.size;
   }

   @Override
   public int getWidth() {
      // lookupIndex returns the same scaled value.
      return this.renderer.width * 1815958437;
   }

   @Override
   public int getHeight() {
      return this.renderer.width * 1815958437;
   }

   @Override
   public int getDepth() {
      // getSlot returns the same scaled value.
      return 592978681 * this.renderer.depth;
   }

   @Override
   public void reset2() {
   }

   @Override
   public void flush() {
   }

   @Override
   public boolean isEmpty2() {
      return this.renderer.isReady((byte)0);
   }

   @Override
   public boolean isVisible() {
      return this.renderer.isReady((byte)0);
   }

   @Override
   public boolean isOpen() {
      return this.renderer.isReady((byte)0);
   }

   @Override
   public boolean isClosed() {
      return this.renderer.isReady((byte)0);
   }

   @Override
   public boolean isDirty() {
      return true;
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
   public boolean isFull2() {
      return true;
   }

   @Override
   public int getInverseCount(int unused) {
      try {
         // getInverseCountDefault calls the same renderer method with a different argument.
         return this.renderer.getState((short)22450);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.bx(" + ')');
      }
   }

   @Override
   final void clearCell(byte unused) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.fb(" + ')');
      }
   }

   @Override
   boolean tryPlace(Camera camera, int x, int y, int unused) {
      try {
         EntityDef def = this.renderer.getDefinition(1147844497);
         if (def.customShape != null) {
            return camera.hitTest(x, y, this.getBounds(), def.customShape, (byte)14);
         } else {
            SceneModel model = this.renderer.getModel(camera, 131072, false, false, 1625458914);
            if (model == null) {
               return false;
            } else {
               return model.hitTest(x, y, this.getBounds(), false, 0);
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.fs(" + ')');
      }
   }

   @Override
   boolean isBlocked() {
      return false;
   }

   @Override
   boolean isEmpty() {
      return this.animated;
   }

   @Override
   public int lookupIndex(int unused) {
      try {
         return this.renderer.width * 1815958437;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.c(" + ')');
      }
   }

   @Override
   public int getMaxCount() {
      // getCount returns the same renderer count.
      return this.renderer.getCount(1893262660);
   }

   @Override
   final void reset() {
      throw new IllegalStateException();
   }

   @Override
   boolean isSet(byte unused) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.bz(" + ')');
      }
   }

   @Override
   public BoundingSphere describe(Camera camera) {
      return this.cache;
   }

   @Override
   CanvasPool pickRight(Camera camera) {
      SceneModel model = this.renderer.getModel(camera, 2048, false, true, -1944849268);
      if (model == null) {
         return null;
      } else {
         Bounds2 bounds = this.getBounds();
         Location2 location = this.getLocation();
         CanvasPool result = ColorIds.obtain(this.castsShadow, -2088653120);
         int sceneX = (int)location.position.x >> 9;
         int sceneZ = (int)location.position.z >> 9;
         this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, true, (byte)1);
         EntityDef def = this.renderer.getDefinition(303451951);
         if (def.customShape != null) {
            model.draw(bounds, null, 0);
            camera.drawShape(bounds, transforms[0], def.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if (this.renderer.effect != null) {
            camera.addEffect(this.renderer.effect.getHandle());
         }

         this.animated = model.isAnimated() || this.renderer.effect != null;
         if (this.cache == null) {
            this.cache = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 878469583);
         } else {
            ModelUpdater.drawSprite(this.cache, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1856764457);
         }

         return result;
      }
   }

   @Override
   CanvasPool pickUp(Camera camera) {
      SceneModel model = this.renderer.getModel(camera, 2048, false, true, 777664216);
      if (model == null) {
         return null;
      } else {
         Bounds2 bounds = this.getBounds();
         Location2 location = this.getLocation();
         CanvasPool result = ColorIds.obtain(this.castsShadow, -2141651939);
         int sceneX = (int)location.position.x >> 9;
         int sceneZ = (int)location.position.z >> 9;
         this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, true, (byte)1);
         EntityDef def = this.renderer.getDefinition(-823232642);
         if (def.customShape != null) {
            model.draw(bounds, null, 0);
            camera.drawShape(bounds, transforms[0], def.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if (this.renderer.effect != null) {
            camera.addEffect(this.renderer.effect.getHandle());
         }

         this.animated = model.isAnimated() || this.renderer.effect != null;
         if (this.cache == null) {
            this.cache = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1662843432);
         } else {
            ModelUpdater.drawSprite(this.cache, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1760878900);
         }

         return result;
      }
   }

   @Override
   CanvasPool pickDown(Camera camera) {
      SceneModel model = this.renderer.getModel(camera, 2048, false, true, -2052842329);
      if (model == null) {
         return null;
      } else {
         Bounds2 bounds = this.getBounds();
         Location2 location = this.getLocation();
         CanvasPool result = ColorIds.obtain(this.castsShadow, -2068896203);
         int sceneX = (int)location.position.x >> 9;
         int sceneZ = (int)location.position.z >> 9;
         this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, true, (byte)1);
         EntityDef def = this.renderer.getDefinition(-316930905);
         if (def.customShape != null) {
            model.draw(bounds, null, 0);
            camera.drawShape(bounds, transforms[0], def.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if (this.renderer.effect != null) {
            camera.addEffect(this.renderer.effect.getHandle());
         }

         this.animated = model.isAnimated() || this.renderer.effect != null;
         if (this.cache == null) {
            this.cache = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 566165731);
         } else {
            ModelUpdater.drawSprite(this.cache, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1341222004);
         }

         return result;
      }
   }

   @Override
   void resetState(Camera camera) {
      SceneModel model = this.renderer.getModel(camera, 262144, true, true, 886123273);
      if (model != null) {
         Bounds2 bounds = this.getBounds();
         Location2 location = this.getLocation();
         int sceneX = (int)location.position.x >> 9;
         int sceneZ = (int)location.position.z >> 9;
         this.renderer.prepareModel(camera, model, bounds, sceneX, sceneX, sceneZ, sceneZ, false, (byte)1);
      }
   }

   public void setHandler(IndexedBlob handler) {
      this.renderer.decode(handler, 1958145297);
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
   final void moveBy(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   public int getMode(byte unused) {
      try {
         return -756151697 * this.renderer.size;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.m(" + ')');
      }
   }

   @Override
   public int getSlot(int unused) {
      try {
         return 592978681 * this.renderer.depth;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.k(" + ')');
      }
   }

   @Override
   final void copyTo(Camera camera, ObjectSlot slot, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   public void add(Camera camera) {
      this.renderer.register(camera, -94164883);
   }

   @Override
   public void remove(Camera camera) {
      this.renderer.unregister(camera, (byte)38);
   }

   @Override
   public int getInverseCountDefault() {
      return this.renderer.getState((short)21021);
   }

   /**
    * Returns the high mask when val equals the scaled id of ShapeKind.primary or
    * ShapeKind.secondary, and the low mask otherwise. slot & 3 keeps the index within 0-3, so slot
    * 5 selects index 1 (2 or 32) and slot -1 selects index 3. selectBitMask computes the same
    * result.
    */
   static int pickBitFlag(int val, int slot) {
      return ShapeKind.primary.id * -2030829961 != val && val != -2030829961 * ShapeKind.secondary.id ? bitMasksLow[slot & 3] : bitMasksHigh[slot & 3];
   }

   @Override
   public void detach(Camera camera) {
      this.renderer.unregister(camera, (byte)-40);
   }

   static int selectBitMask(int val, int slot) {
      return ShapeKind.primary.id * -2030829961 != val && val != -2030829961 * ShapeKind.secondary.id ? bitMasksLow[slot & 3] : bitMasksHigh[slot & 3];
   }

   public void setInput(IndexedBlob input) {
      this.renderer.decode(input, 107857054);
   }

   /**
    * Computes hash * 31 + char per character, since (hash << 5) - hash equals 31 * hash, with int
    * overflow wrapping. For "ab": 97, then 97 * 31 + 98 = 3105. An empty sequence gives 0.
    */
   public static int hashText(CharSequence text, int unused) {
      try {
         int len = text.length();
         int hash = 0;

         for(int i = 0; i < len; ++i) {
            hash = (hash << 5) - hash + text.charAt(i);
         }

         return hash;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.n(" + ')');
      }
   }

   static final void emitOpcode(ScriptState state, int unused) {
      try {
         // Pops three ints by moving the stack counter down. The scaled counter then indexes the
         // three consecutive values.
         state.intSpCounter -= 915295493;
         // The first value fills the upper 16 bits and the second is ORed into the lower bits; 5
         // and 7 give 327687. The third value is passed separately, along with 4 and an empty
         // string.
         ResourceCache5.handleObjectAction(4, state.intValues[state.intSpCounter * 1482319719] << 16 | state.intValues[state.intSpCounter * 1482319719 + 1], state.intValues[2 + 1482319719 * state.intSpCounter], "", 1605905061);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.arn(" + ')');
      }
   }

   public static void enqueueEvent(int actionId, int unused) {
      try {
         // Wraps the id in a new PlayerAction and hands it to the event queue.
         GameStateKind.enqueueEvent(new PlayerAction(actionId), 228720833);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afp.c(" + ')');
      }
   }
}
