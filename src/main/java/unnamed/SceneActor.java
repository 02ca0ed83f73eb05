/*
 * An animable scene entity that keeps almost no state of its own: blob decoding, camera
 * registration, counts, kinds, readiness and model lookup are all passed to the EntityState held
 * in runtime. Five draw routines run the same sequence. Each fetches the model, shifts a copy of
 * the bounds by offsetX and offsetZ, and obtains a CanvasPool. It applies the runtime transform at
 * the entity's tile and draws the model, plus the definition's customShape if set. It applies any
 * runtime effect, then records whether a redraw is needed and creates or refreshes boundingSphere.
 * Hit tests prefer customShape and fall back to the model.
 */
package unnamed;

public class SceneActor extends SceneEntity implements Animable {
   /**
    * Built in the constructor; every forwarding method dereferences it without a null check, so it
    * must stay set for the actor's lifetime.
    */
   public EntityState runtime;
   /**
    * Fixed at construction and passed to ColorIds.obtain by each draw routine when it picks the
    * pool it returns.
    */
   boolean hideShadow;
   /**
    * Null until a draw routine runs with a non-null model; the first such run creates it and later
    * runs refresh the same object at the current position.
    */
   BoundingSphere boundingSphere;
   /**
    * Starts true, so checkSelf, canFinish and isEmpty report true before anything is drawn; each
    * draw routine overwrites it.
    */
   boolean drawn = true;

   /**
    * Every blob method in this class forwards to runtime.decode. All except applyState pass a
    * fixed int, so they differ only in that argument.
    */
   public void moveBy(IndexedBlob blob) {
      this.runtime.decode(blob, 1551767356);
   }

   /**
    * Reads the cached sphere without using the camera; callers get null until a draw routine has
    * filled it.
    */
   public BoundingSphere describe(Camera camera) {
      return this.boundingSphere;
   }

   public void flush() {
   }

   boolean checkSelf(byte unused) {
      try {
         return this.drawn;
      } catch (RuntimeException exception) {
         // Failures are rethrown wrapped with a tag naming this method, so a trace shows where in
         // this class the error arose; the other wrapped methods follow the same pattern.
         throw ColourTables.wrapException(exception, "afe.bw(" + ')');
      }
   }

   public BoundingSphere buildPiece(Camera camera, int unused) {
      try {
         return this.boundingSphere;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.fz(" + ')');
      }
   }

   /**
    * add and assign are the only methods that register the runtime with a camera; insertAt,
    * attach, detach and remove all unregister it.
    */
   public void add(Camera camera) {
      this.runtime.register(camera, 2103299949);
   }

   public int getCount(byte unused) {
      try {
         return this.runtime.getCount(923991666);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.bh(" + ')');
      }
   }

   public void readBlob(IndexedBlob blob, byte unused) {
      try {
         this.runtime.decode(blob, 718174500);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.bg(" + ')');
      }
   }

   public int getInverseCount(int unused) {
      try {
         return this.runtime.getKind((short)10688);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.bx(" + ')');
      }
   }

   /**
    * Applies the runtime transform to the model without drawing or touching drawn and
    * boundingSphere; nothing happens when getModel returns null.
    */
   void dropItem(Camera camera, byte unused) {
      try {
         SceneModel model = this.runtime.getModel(camera, 262144, false, true, 1189468865);
         if(model != null) {
            Bounds2 bounds = this.getBounds();
            Location2 location = this.getLocation();
            // world position to tile coordinates
            int tileX = (int)location.position.x >> 9;
            int tileZ = (int)location.position.z >> 9;
            // Each tile coordinate is passed twice, so both range arguments name the same tile.
            // The false flag is where this differs from the draw routines, which pass true.
            this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, false, (byte)1);
         }

      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.fw(" + ')');
      }
   }

   /**
    * Tests the point (x, y) through the camera against the definition's customShape when one
    * exists. Otherwise it fetches the model with 131072 and both flags false and tests that, with
    * a missing model counting as a miss. isTargetable uses the same logic.
    */
   boolean tryPlace(Camera camera, int x, int y, int unused) {
      try {
         EntityDef definition = this.runtime.getDefinition(2032741381);
         if(null != definition.customShape) {
            return camera.hitTest(x, y, this.getBounds(), definition.customShape, (byte)104);
         } else {
            SceneModel model = this.runtime.getModel(camera, 131072, false, false, 2019130523);
            return null == model?false:model.hitTest(x, y, this.getBounds(), false, 0);
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.fs(" + ')');
      }
   }

   /**
    * Returns the same scaled runtime.size as getSize.
    */
   public int getMode(byte unused) {
      try {
         return this.runtime.size * -756151697;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.m(" + ')');
      }
   }

   public SceneActor(World world, Camera camera, DefinitionStore definitions, EntityDef definition, int shape, int rotation, int plane, int localX, int localY, boolean mirrored, int sizeX, int sizeY, int animation, int frame, int cycleStart, int cycleEnd) {
      // The placement goes to SceneEntity first, so the EntityState built next, which receives
      // this actor, is created after the base fields are set.
      super(world, plane, localX, localY, shape, rotation, sizeX, sizeY);
      try {
         this.runtime = new EntityState(camera, definitions, definition, animation, frame, rotation, this, mirrored, cycleStart, cycleEnd);
         // Hiding needs both a nonzero scaled shadow flag and an unmirrored placement, so a
         // mirrored actor always keeps hideShadow false.
         this.hideShadow = definition.shadowFlag * -1389471035 != 0 && !mirrored;
         // The render mode is set last, after runtime and hideShadow exist.
         this.setRenderMode(1, 535838374);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.<init>(" + ')');
      }
   }

   /**
    * Same expression as getDepth.
    */
   public int getSlot(int unused) {
      try {
         return 592978681 * this.runtime.depth;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.k(" + ')');
      }
   }

   public void release(int unused) {
      try {
         ;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.j(" + ')');
      }
   }

   public boolean isMatch(byte unused) {
      try {
         return true;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.b(" + ')');
      }
   }

   public boolean isLocked(int unused) {
      try {
         // isVisible, isOpen, isClosed and isEmpty2 all return this same readiness check.
         return this.runtime.isReady((byte)0);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.l(" + ')');
      }
   }

   /**
    * Draws the actor and returns the pool obtained for it, or null when there is no model.
    */
   CanvasPool pickLeft(Camera camera) {
      // The model is fetched with 2048 and the second flag true. On null, no pool is obtained,
      // nothing is drawn, and drawn and boundingSphere keep their previous values.
      SceneModel model = this.runtime.getModel(camera, 2048, false, true, -518496375);
      if(model == null) {
         return null;
      } else {
         Bounds2 bounds = camera.createBounds();
         bounds.copyFrom(this.getBounds());
         // The offset is applied to the copy held in the camera's bounds object, not to the object
         // getBounds returns.
         bounds.translate(this.offsetX, 0.0F, offsetZ);
         Location2 location = this.getLocation();
         // The pool is obtained before any drawing and is the value this routine returns.
         CanvasPool pool = ColorIds.obtain(this.hideShadow, -2102975280);
         // Example: a position x of 1536.7 casts to 1536 and shifts to tile 3, because each tile
         // spans 512 units; 1535 would give tile 2.
         int tileX = (int)location.position.x >> 9;
         int tileZ = (int)location.position.z >> 9;
         this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, true, (byte)1);
         EntityDef definition = this.runtime.getDefinition(-1323216863);
         // With a customShape, the model is drawn with a null colour and the shape is drawn
         // separately through the camera using transforms[0]. Without one, the model itself is
         // drawn with transforms[0].
         if(definition.customShape != null) {
            model.draw(bounds, (Color2)null, 0);
            camera.drawShape(bounds, transforms[0], definition.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         // Any attached effect is applied after the model, using the effect's current value.
         if(this.runtime.effect != null) {
            camera.applyEffect(this.runtime.effect.current());
         }

         // A static model with no effect sets drawn to false. canFinish, checkSelf and isEmpty
         // report that until the next draw.
         this.drawn = model.isAnimated() || this.runtime.effect != null;
         // The sphere is created once from the integer position and the model, and later draws
         // update that same instance instead of replacing it.
         if(this.boundingSphere == null) {
            this.boundingSphere = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1882098218);
         } else {
            ModelUpdater.drawSprite(this.boundingSphere, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1856728403);
         }

         return pool;
      }
   }

   /**
    * getWidth, getHeight and lookupIndex all return this same scaled runtime.width.
    */
   public int getWidth() {
      return 1815958437 * this.runtime.width;
   }

   public int getHeight() {
      return 1815958437 * this.runtime.width;
   }

   public int getDepth() {
      return 592978681 * this.runtime.depth;
   }

   public int lookupIndex(int unused) {
      try {
         return 1815958437 * this.runtime.width;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.c(" + ')');
      }
   }

   public void insertAt(Camera camera, int unused) {
      try {
         this.runtime.unregister(camera, (byte)59);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.q(" + ')');
      }
   }

   /**
    * Does the same work as dropItem, without the exception wrapping.
    */
   void resetState(Camera camera) {
      SceneModel model = this.runtime.getModel(camera, 262144, false, true, 237719350);
      if(model != null) {
         Bounds2 bounds = this.getBounds();
         Location2 location = this.getLocation();
         int tileX = (int)location.position.x >> 9;
         int tileZ = (int)location.position.z >> 9;
         this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, false, (byte)1);
      }

   }

   public boolean isVisible() {
      return this.runtime.isReady((byte)0);
   }

   public boolean isOpen() {
      return this.runtime.isReady((byte)0);
   }

   public boolean isClosed() {
      return this.runtime.isReady((byte)0);
   }

   public boolean isDirty() {
      return true;
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isEmpty2() {
      return this.runtime.isReady((byte)0);
   }

   public boolean isFull2() {
      return true;
   }

   /**
    * The redraw flag is set by the draw routines; checkSelf and isEmpty return the same field.
    */
   boolean canFinish() {
      return this.drawn;
   }

   public void reset2() {
   }

   public boolean isActive() {
      return true;
   }

   /**
    * Same runtime count as getCount.
    */
   public int getMaxCount() {
      return this.runtime.getCount(1555299061);
   }

   boolean isEmpty() {
      return this.drawn;
   }

   public void attach(Camera camera) {
      this.runtime.unregister(camera, (byte)-46);
   }

   public void detach(Camera camera) {
      this.runtime.unregister(camera, (byte)72);
   }

   public void remove(Camera camera) {
      this.runtime.unregister(camera, (byte)68);
   }

   boolean isFull() {
      return false;
   }

   boolean isSet(byte unused) {
      try {
         return false;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.bz(" + ')');
      }
   }

   /**
    * Same runtime kind query as getInverseCount, called with a different short argument.
    */
   public int currentKind() {
      return this.runtime.getKind((short)10209);
   }

   public int getSize() {
      return this.runtime.size * -756151697;
   }

   public void assign(Camera camera, byte unused) {
      try {
         this.runtime.register(camera, 53093767);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.y(" + ')');
      }
   }

   /**
    * Uses the same customShape-or-model hit test as tryPlace, without the exception wrapping.
    */
   boolean isTargetable(Camera camera, int x, int y) {
      EntityDef definition = this.runtime.getDefinition(964081447);
      if(null != definition.customShape) {
         return camera.hitTest(x, y, this.getBounds(), definition.customShape, (byte)-34);
      } else {
         SceneModel model = this.runtime.getModel(camera, 131072, false, false, 1014106090);
         return null == model?false:model.hitTest(x, y, this.getBounds(), false, 0);
      }
   }

   /**
    * Runs the same draw sequence as pickLeft; only the int arguments differ.
    */
   CanvasPool pickRight(Camera camera) {
      SceneModel model = this.runtime.getModel(camera, 2048, false, true, 1072560724);
      if(model == null) {
         return null;
      } else {
         Bounds2 bounds = camera.createBounds();
         bounds.copyFrom(this.getBounds());
         bounds.translate(this.offsetX, 0.0F, offsetZ);
         Location2 location = this.getLocation();
         CanvasPool pool = ColorIds.obtain(this.hideShadow, -2106093563);
         int tileX = (int)location.position.x >> 9;
         int tileZ = (int)location.position.z >> 9;
         this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, true, (byte)1);
         EntityDef definition = this.runtime.getDefinition(1658830885);
         if(definition.customShape != null) {
            model.draw(bounds, (Color2)null, 0);
            camera.drawShape(bounds, transforms[0], definition.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if(this.runtime.effect != null) {
            camera.applyEffect(this.runtime.effect.current());
         }

         this.drawn = model.isAnimated() || this.runtime.effect != null;
         if(this.boundingSphere == null) {
            this.boundingSphere = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1556368208);
         } else {
            ModelUpdater.drawSprite(this.boundingSphere, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1796803665);
         }

         return pool;
      }
   }

   /**
    * Runs the same draw sequence as pickLeft; only the int arguments differ.
    */
   CanvasPool pickUp(Camera camera) {
      SceneModel model = this.runtime.getModel(camera, 2048, false, true, 939548285);
      if(model == null) {
         return null;
      } else {
         Bounds2 bounds = camera.createBounds();
         bounds.copyFrom(this.getBounds());
         bounds.translate(this.offsetX, 0.0F, offsetZ);
         Location2 location = this.getLocation();
         CanvasPool pool = ColorIds.obtain(this.hideShadow, -2141295889);
         int tileX = (int)location.position.x >> 9;
         int tileZ = (int)location.position.z >> 9;
         this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, true, (byte)1);
         EntityDef definition = this.runtime.getDefinition(-1331111362);
         if(definition.customShape != null) {
            model.draw(bounds, (Color2)null, 0);
            camera.drawShape(bounds, transforms[0], definition.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if(this.runtime.effect != null) {
            camera.applyEffect(this.runtime.effect.current());
         }

         this.drawn = model.isAnimated() || this.runtime.effect != null;
         if(this.boundingSphere == null) {
            this.boundingSphere = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 631330577);
         } else {
            ModelUpdater.drawSprite(this.boundingSphere, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1587764897);
         }

         return pool;
      }
   }

   public void loadBlob(IndexedBlob blob) {
      this.runtime.decode(blob, 885746026);
   }

   /**
    * Runs the same draw sequence as pickLeft; only the int arguments differ.
    */
   CanvasPool pickDown(Camera camera) {
      SceneModel model = this.runtime.getModel(camera, 2048, false, true, 149095848);
      if(model == null) {
         return null;
      } else {
         Bounds2 bounds = camera.createBounds();
         bounds.copyFrom(this.getBounds());
         bounds.translate(this.offsetX, 0.0F, offsetZ);
         Location2 location = this.getLocation();
         CanvasPool pool = ColorIds.obtain(this.hideShadow, -2102153726);
         int tileX = (int)location.position.x >> 9;
         int tileZ = (int)location.position.z >> 9;
         this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, true, (byte)1);
         EntityDef definition = this.runtime.getDefinition(-1323820947);
         if(definition.customShape != null) {
            model.draw(bounds, (Color2)null, 0);
            camera.drawShape(bounds, transforms[0], definition.customShape);
         } else {
            model.draw(bounds, transforms[0], 0);
         }

         if(this.runtime.effect != null) {
            camera.applyEffect(this.runtime.effect.current());
         }

         this.drawn = model.isAnimated() || this.runtime.effect != null;
         if(this.boundingSphere == null) {
            this.boundingSphere = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 684114002);
         } else {
            ModelUpdater.drawSprite(this.boundingSphere, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1192652515);
         }

         return pool;
      }
   }

   public void updateFromBlob(IndexedBlob blob) {
      this.runtime.decode(blob, 1364462235);
   }

   public void applyBlob(IndexedBlob blob) {
      this.runtime.decode(blob, -404336264);
   }

   /**
    * Runs the same draw sequence as pickLeft, with failures wrapped under this method's tag.
    */
   CanvasPool findNeighbor(Camera camera, int unused) {
      try {
         SceneModel model = this.runtime.getModel(camera, 2048, false, true, -2122956880);
         if(model == null) {
            return null;
         } else {
            Bounds2 bounds = camera.createBounds();
            bounds.copyFrom(this.getBounds());
            bounds.translate(this.offsetX, 0.0F, offsetZ);
            Location2 location = this.getLocation();
            CanvasPool pool = ColorIds.obtain(this.hideShadow, -2090670455);
            int tileX = (int)location.position.x >> 9;
            int tileZ = (int)location.position.z >> 9;
            this.runtime.applyTransform(camera, model, bounds, tileX, tileX, tileZ, tileZ, true, (byte)1);
            EntityDef definition = this.runtime.getDefinition(1892313506);
            if(definition.customShape != null) {
               model.draw(bounds, (Color2)null, 0);
               camera.drawShape(bounds, transforms[0], definition.customShape);
            } else {
               model.draw(bounds, transforms[0], 0);
            }

            if(this.runtime.effect != null) {
               camera.applyEffect(this.runtime.effect.current());
            }

            this.drawn = model.isAnimated() || this.runtime.effect != null;
            if(this.boundingSphere == null) {
               this.boundingSphere = ModelFactory.createRegionEntry((int)location.position.x, (int)location.position.y, (int)location.position.z, model, 2017237509);
            } else {
               ModelUpdater.drawSprite(this.boundingSphere, (int)location.position.x, (int)location.position.y, (int)location.position.z, model, 1977298333);
            }

            return pool;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.fp(" + ')');
      }
   }

   /**
    * Marks one entry time as Integer.MAX_VALUE; the state parameter is never read.
    */
   static final void resetEntryTime(Actor actor, int index, ScriptState state, int unused) {
      try {
         // Entry times are sized from animFrames, so a missing frame array is an error, rethrown
         // wrapped like any other failure.
         if(actor.animFrames == null) {
            throw new RuntimeException();
         } else {
            if(actor.entryTimes == null) {
               // Created lazily. For example, with four animFrames and no entryTimes, a new int[4]
               // of zeros is made and only the indexed slot is then raised.
               actor.entryTimes = new int[actor.animFrames.length];
            }

            // An index outside entryTimes throws ArrayIndexOutOfBoundsException, which is wrapped
            // like the other failures.
            actor.entryTimes[index] = Integer.MAX_VALUE;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.kq(" + ')');
      }
   }

   public static String imgTag(int icon, int unused) {
      try {
         // For example, icon 5 yields "<img=5>"; a negative icon keeps its minus sign inside the
         // tag.
         return "<img=" + icon + ">";
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "afe.m(" + ')');
      }
   }

   /**
    * imgTag under the name the host-name op uses: "<img=0>" and "<img=1>" are the two seven-character
    * crown prefixes it strips.
    */
   public static String getPrefix(int icon, int unused) {
      return imgTag(icon, unused);
   }

   /** Same as readBlob, under the name the loc customisation update uses. */
   public void applyState(IndexedBlob blob, int dummy) {
      // The only blob method that passes the caller's int straight through to decode instead of a
      // fixed value.
      this.runtime.decode(blob, dummy);
   }
}
