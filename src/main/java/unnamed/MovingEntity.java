/*
 * Moves a scene entity toward a target point over a set number of frames and draws it through an
 * animated scene model looked up by configId. A steering call (moveToward, steerTo, steerToSmooth)
 * takes one fixed-length step toward the target and derives per-step velocities. When angleIndex
 * is not -1, it also derives a constant vertical acceleration. A stepping call (stepForward,
 * advanceTimed, advanceSmooth) then applies those velocities, turns the entity along its path and
 * sets stopped, which turns off later steering steps and the followTarget family. The draw and
 * reset overrides fetch the model, bind it to a lazily obtained TileGroup through applyFrame, and
 * record animState and the finished flag that checkSelf, canFinish and isEmpty report.
 */
package unnamed;

/**
 * Most placement and cell-editing overrides from EntityBase return fixed values or throw
 * IllegalStateException. The catch blocks rethrow RuntimeExceptions through
 * ColourTables.wrapException, tagged with a short label for the method.
 */
public class MovingEntity extends EntityBase {
   /**
    * Key into ConfigRegistry.effects. Every read multiplies it by 1624187009 before the lookup,
    * both in the constructor and in the fetchSequence variants.
    */
   final int configId;
   /**
    * Frame index taken from the scene model after a draw or reset. It is written times -1018945979
    * and read back times 1631405197 by getCount and getMaxCount.
    */
   int animState;
   /**
    * Created once in the constructor for this entity and started on the config's modelId sequence.
    * Every fetch receives it, and the stepping methods advance it.
    */
   final Animator animator;
   /**
    * Bound lazily by applyFrame and replaced whenever it is null or closed. The releaseModel
    * methods clear it but keep the reference, so a later applyFrame reuses it unless it reports
    * closed.
    */
   TileGroup model;
   /**
    * Horizontal magnitude of velocityX and velocityY per step. It serves as the adjacent side of
    * the pitch angle and as the base of the angled launch slope.
    */
   double speed;
   /**
    * Read times 1902149235. A value of -1 selects a straight-line vertical velocity. Any other
    * value sets the initial vertical slope through tan(value * 0.02454369) and adds a constant
    * acceleration.
    */
   final int angleIndex;
   /**
    * Distance covered by one steering step, read times 408330325.
    */
   final int speedFactor;
   /**
    * Read times 170167489. That value plus one, minus elapsed, gives the number of frames left to
    * reach the target.
    */
   public final int totalFrames;
   public final int size;
   /**
    * When true, every step replaces the height with the ground height minus baseHeight, and the
    * vertical velocity and acceleration are ignored.
    */
   final boolean clampToGround;
   /**
    * Returned by getPathStep, getPathCount and getPathLength, read times -1080380241.
    */
   int pathIndex;
   /**
    * Set by the stepping methods. Once set, steering calls no longer move the entity or reset
    * velocityZ from the angle, and the follow methods do nothing.
    */
   boolean stopped;
   /**
    * Read times -779769049 and subtracted from the ground height wherever the height is clamped or
    * the entity is attached to a target.
    */
   final int baseHeight;
   /**
    * Vertical change per step. In the angled case it grows by acceleration times steps on each
    * stepping call.
    */
   double velocityZ;
   /**
    * Read times 712970777. Zero means no target. A negative value selects a player or NPC, a
    * positive one an objectCache key, and in stateCode 4 any value indexes cacheEntries.
    */
   final int targetIndex;
   /**
    * Constant vertical acceleration solved by the steering methods so that the arc lands on
    * targetZ when the remaining frames run out.
    */
   double acceleration;
   public final int flags;
   /**
    * Result of the scene model's isComplete after the last draw. checkSelf, canFinish and isEmpty
    * report it.
    */
   boolean finished;
   /**
    * Read times 1098894565. A negative value skips the attachment offset in the follow methods;
    * otherwise it indexes the target's offset and facing-override arrays.
    */
   final int subIndex;
   public final int sizeTiles;
   /**
    * Per-step change along the second horizontal axis, derived by the steering methods and applied
    * by the stepping methods.
    */
   double velocityY;
   double velocityX;

   @Override
   void resetState(Camera camera) {
      // Flags 0, unlike the 2048 the draw overrides pass.
      SceneModel sceneModel = this.fetchSequence(camera, 0, -373812133);
      if(null != sceneModel) {
         Bounds2 transform = this.getBounds();
         // The frame index is captured before reset here, while the draw overrides capture it
         // after reset.
         this.animState = sceneModel.getFrameIndex() * -1018945979;
         sceneModel.reset();
         // Binds the fetched model's parts and colours to the TileGroup without drawing.
         this.applyFrame(camera, sceneModel, transform, (byte)72);
      }
   }

   public MovingEntity(World world, int configId, int plane, int level, int x, int y, int baseHeight, int flags, int totalFrames, int angleIndex, int speedFactor, int targetIndex, int size, int sizeTiles, boolean clampToGround, int subIndex, int pathIndex) {
      // The starting height is the ground height at (x, y) minus baseHeight. The tile arguments
      // are x >> 9 and y >> 9, the same as the later division by 512 for non-negative coordinates.
      // For example, x = 1300 gives tile 2.
      super(world, plane, level, x, MapUtil.getGroundHeight(x, y, plane, 922805386) - baseHeight, y, x >> 9, x >> 9, y >> 9, y >> 9, false, (byte)0);
      try {
         this.stopped = false;
         this.animState = 0;
         this.finished = false;
         this.pathIndex = 0;
         // Each stored field is the argument times a fixed multiplier; the matching read
         // multipliers appear at every use below.
         this.configId = -365879423 * configId;
         this.flags = 1366756011 * flags;
         this.totalFrames = totalFrames * -107871423;
         this.angleIndex = angleIndex * 949180091;
         this.speedFactor = 514940157 * speedFactor;
         this.targetIndex = targetIndex * -1075959255;
         this.size = size * 233279755;
         this.baseHeight = 1921979543 * baseHeight;
         this.sizeTiles = 1228131495 * sizeTiles;
         this.clampToGround = clampToGround;
         this.stopped = false;
         this.subIndex = subIndex * -749924115;
         this.pathIndex = pathIndex * -1750261169;
         // The animator's starting sequence comes from the effect config's modelId, read times
         // 850723107.
         int sequenceIndex = ConfigRegistry.effects.get(this.configId * 1624187009, 1232200923).modelId * 850723107;
         // The animator must exist before any fetchSequence call, because every fetch passes it to
         // the config.
         this.animator = new OverlayRenderer(this, false);
         this.animator.apply(sequenceIndex, 519679123);
         this.setRenderFlags(1, 1396609178);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.<init>(").append(')').toString());
      }
   }

   @Override
   boolean checkSelf(byte unused) {
      try {
         return this.finished;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.bw(").append(')').toString());
      }
   }

   @Override
   public int getMaxCount() {
      return 1631405197 * this.animState;
   }

   public int getPathStep(int unused) {
      try {
         return -1080380241 * this.pathIndex;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.m(").append(')').toString());
      }
   }

   @Override
   boolean isBlocked() {
      return false;
   }

   /**
    * Steers toward the target using x and z as the horizontal plane and y as the height, then
    * derives the velocities that stepForward consumes. setTarget forwards here unchanged.
    */
   public final void moveToward(int targetX, int targetY, int targetZ, int elapsed, int unused) {
      try {
         // Works on a pooled copy so the entity's own position changes only through setPosition.
         // The copy is released at the end, after the velocity math has read it.
         Position position = Position.copyOf(this.getLocation().position);
         if(!this.stopped) {
            float dx = (float)targetX - position.x;
            float dy = (float)targetY - position.z;
            float distance = (float)Math.sqrt((double)(dx * dx + dy * dy));
            // A zero distance skips the step, which also avoids dividing by zero when the entity
            // already sits on the target.
            if(distance != 0.0F) {
               // The step moves exactly speedFactor units along the unit vector toward the target.
               // It can overshoot when the remaining distance is shorter than speedFactor.
               position.x += (float)(408330325 * this.speedFactor) * dx / distance;
               position.z += (float)(408330325 * this.speedFactor) * dy / distance;
            }

            // Ground clamping replaces the height (y) with the terrain height minus baseHeight, so
            // any height change from the step is discarded.
            if(this.clampToGround) {
               position.y = (float)(MapUtil.getGroundHeight((int)position.x, (int)position.z, this.plane, 369568721) - this.baseHeight * -779769049);
            }

            this.setPosition(position);
         }

         // Remaining frames. With totalFrames read as 10 and elapsed 4, frames is 7, so a
         // remaining dx of 70 gives velocityX 10 per step. When elapsed equals totalFrames + 1,
         // frames is zero and the divisions give infinite or NaN values.
         double frames = (double)(this.totalFrames * 170167489 + 1 - elapsed);
         this.velocityX = (double)((float)targetX - position.x) / frames;
         this.velocityY = (double)((float)targetY - position.z) / frames;
         this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
         if(-1 != this.angleIndex * 1902149235) {
            // After a stepping call has set stopped, velocityZ keeps its integrated value, and
            // only the acceleration is re-solved from it.
            if(!this.stopped) {
               // A positive angle gives a negative starting vertical velocity scaled by the
               // horizontal speed.
               this.velocityZ = -this.speed * Math.tan((double)(this.angleIndex * 1902149235) * 0.02454369);
            }

            // Solves dz = vz*t + a*t*t/2 for a. For example, dz 100, vz -10 and t 10 give a = (100
            // + 100) * 2 / 100 = 4.
            this.acceleration = ((double)((float)targetZ - position.y) - this.velocityZ * frames) * 2.0D / (frames * frames);
         } else {
            // Without an angle, the height moves linearly and reaches targetZ after frames steps.
            this.velocityZ = (double)((float)targetZ - position.y) / frames;
         }

         position.release();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.c(").append(')').toString());
      }
   }

   /**
    * Attaches the entity to a player, NPC, object or cache entry chosen by targetIndex, placing it
    * at the target's ground height minus baseHeight. It then optionally shifts the entity by the
    * target's per-subIndex offsets, rotated by any facing override. followEntityA through
    * followEntityD repeat this logic without the exception wrapper.
    */
   public void followTarget(int unused) {
      try {
         if(!this.stopped) {
            if(712970777 * this.targetIndex != 0) {
               PanelHost target = null;
               if(-831877317 * client.stateCode == 4) {
                  // In state 4 the index is targetIndex - 1 into cacheEntries, whatever the sign.
                  target = GameLogic.cacheEntries[this.targetIndex * 712970777 - 1].getSprite(-1324147267);
               } else if(712970777 * this.targetIndex < 0) {
                  // Negative values map to a zero-based index. For example, targetIndex -5 gives
                  // index 4, which is the local player when it equals localIndex and otherwise
                  // npcs[4].
                  int index = -(712970777 * this.targetIndex) - 1;
                  if(client.localIndex * 1124115145 == index) {
                     target = ClientGlobals.localPlayer;
                  } else {
                     target = client.npcs[index];
                  }
               } else {
                  // Positive values are shifted down by one to form the objectCache key. A missing
                  // entry leaves target null, and the entity stays where it is.
                  int index = 712970777 * this.targetIndex - 1;
                  ObjectWrapper wrapper = (ObjectWrapper)client.objectCache.get(index);
                  if(wrapper != null) {
                     target = (PanelHost)wrapper.value;
                  }
               }

               if(null != target) {
                  Position targetPosition = target.getLocation().position;
                  // The target's x and y become this entity's first and third coordinates. The
                  // height is looked up from the ground at that point rather than taken from the
                  // target.
                  this.setPosition(targetPosition.x, MapUtil.getGroundHeight((int)targetPosition.x, (int)targetPosition.y, this.plane, -446001758) - this.baseHeight * -779769049, targetPosition.y);
                  if(this.subIndex * 1098894565 >= 0) {
                     AppearanceData appearance = target.getAppearance(1535210854);
                     int offsetX = 0;
                     int offsetY = 0;
                     // Components 0 and 2 of each offset triple give the horizontal shift. The A
                     // and B arrays add together when both hold an entry for subIndex.
                     if(appearance.offsetsA != null && appearance.offsetsA[this.subIndex * 1098894565] != null) {
                        offsetX += appearance.offsetsA[1098894565 * this.subIndex][0];
                        offsetY += appearance.offsetsA[1098894565 * this.subIndex][2];
                     }

                     if(null != appearance.offsetsB && null != appearance.offsetsB[1098894565 * this.subIndex]) {
                        offsetX += appearance.offsetsB[1098894565 * this.subIndex][0];
                        offsetY += appearance.offsetsB[this.subIndex * 1098894565][2];
                     }

                     // A zero combined offset skips the rotation and the second setPosition.
                     if(0 != offsetX || 0 != offsetY) {
                        int baseAngle = target.orientation.getAngle((byte)14);
                        int angle = baseAngle;
                        if(target.facingOverrides != null && target.facingOverrides[this.subIndex * 1098894565] != -1) {
                           angle = target.facingOverrides[this.subIndex * 1098894565];
                        }

                        // rotate the attachment offset by the facing difference
                        int angleDelta = angle - baseAngle & 16383;
                        int sin = TrigTables.sinTable[angleDelta];
                        int cos = TrigTables.cosTable[angleDelta];
                        int rotatedX = sin * offsetY + offsetX * cos >> 14;
                        int rotatedY = offsetY * cos - sin * offsetX >> 14;
                        int shiftX = rotatedX;
                        // The rotated offset is added to the position just set from the target, as
                        // a pooled copy that is released after setPosition.
                        Position position = Position.copyOf(this.getLocation().position);
                        position.x += (float)shiftX;
                        position.y += (float)rotatedY;
                        this.setPosition(position);
                        position.release();
                     }
                  }
               }
            }

         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.k(").append(')').toString());
      }
   }

   /**
    * Advances the entity along the velocities from the last moveToward by the given number of
    * steps, with y as the height. It then faces the entity along its path and may restart the
    * animator.
    */
   public final void stepForward(int steps, int unused) {
      try {
         // Setting stopped here is what stops later moveToward calls from taking their own step.
         this.stopped = true;
         Location2 location = new Location2(this.getLocation());
         Position position = location.position;
         // Horizontal motion is linear. For example, 3 steps at velocityX 10 add 30 to x.
         position.x = (float)((double)position.x + (double)steps * this.velocityX);
         position = location.position;
         position.z = (float)((double)position.z + (double)steps * this.velocityY);
         if(this.clampToGround) {
            // Ground clamping overrides both vertical modes, and velocityZ is left unchanged.
            location.position.y = (float)(MapUtil.getGroundHeight((int) location.position.x, (int) location.position.z, this.plane, -340336826) - -779769049 * this.baseHeight);
         } else if(-1 != 1902149235 * this.angleIndex) {
            position = location.position;
            // Constant-acceleration displacement. With vz -10, a = 4 and 2 steps, the height
            // changes by -20 + 8 = -12, and velocityZ then becomes -2.
            position.y = (float)((double)position.y + (this.velocityZ * (double)steps + this.acceleration * 0.5D * (double)steps * (double)steps));
            this.velocityZ += (double)steps * this.acceleration;
         } else {
            position = location.position;
            position.y = (float)((double)position.y + (double)steps * this.velocityZ);
         }

         // Pitch around the x axis from vertical speed over horizontal speed, composed with a yaw
         // around y from the horizontal direction offset by pi.
         location.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)Math.atan2(this.velocityZ, this.speed));
         Quaternion yaw = Quaternion.obtainIdentity();
         yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float)Math.atan2(this.velocityX, this.velocityY) - 3.1415927F);
         location.rotation.multiply(yaw);
         // The pooled yaw quaternion is returned only after the multiply has consumed it.
         yaw.recycle();
         this.setLocalMatrix(location);
         // The one-argument play runs only when both the stepping play call and isDone return
         // true.
         if(this.animator.play(1, (byte)1) && this.animator.isDone((byte)64)) {
            this.animator.play(1737743024);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.j(").append(')').toString());
      }
   }

   /**
    * Asks the effect config for the current scene model, given the camera, the flags and this
    * entity's animator. Callers treat a null result as nothing to draw. fetchSequenceA,
    * fetchSequenceB and fetchSequenceC make the same call.
    */
   SceneModel fetchSequence(Camera camera, int flags, int unused) {
      try {
         return ConfigRegistry.effects.get(1624187009 * this.configId, 1232200923).fetch(camera, flags, this.animator, (byte)2, (byte)-119);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.l(").append(')').toString());
      }
   }

   @Override
   CanvasPool findNeighbor(Camera camera, int unused) {
      try {
         SceneModel sceneModel = this.fetchSequence(camera, 2048, 1306466465);
         if(sceneModel == null) {
            // A null model returns null without touching finished or animState.
            return null;
         } else {
            Bounds2 transform = this.getBounds();
            this.applyFrame(camera, sceneModel, transform, (byte)29);
            CanvasPool pool = ColorIds.obtain(false, -2080068107);
            sceneModel.draw(transform, this.transforms[0], 0);
            if(this.model != null) {
               camera.setTarget(this.model.getHandle());
            }

            // finished must be read before reset, since the reset follows it.
            this.finished = sceneModel.isComplete();
            sceneModel.reset();
            this.animState = sceneModel.getFrameIndex() * -1018945979;
            return pool;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.fp(").append(')').toString());
      }
   }

   @Override
   void dropItem(Camera camera, byte unused) {
      try {
         SceneModel sceneModel = this.fetchSequence(camera, 0, -1475084449);
         if(null != sceneModel) {
            Bounds2 transform = this.getBounds();
            this.animState = sceneModel.getFrameIndex() * -1018945979;
            sceneModel.reset();
            this.applyFrame(camera, sceneModel, transform, (byte)61);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.fw(").append(')').toString());
      }
   }

   @Override
   public int getCount(byte unused) {
      try {
         return 1631405197 * this.animState;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.bh(").append(')').toString());
      }
   }

   /**
    * Prepares the model with the bounds, then binds its parts and colours to the TileGroup and
    * applies the entity's plane and tile span. applyFrameDirect does the same without the
    * exception wrapper.
    */
   void applyFrame(Camera camera, SceneModel sceneModel, Bounds2 transform, byte unused) {
      try {
         sceneModel.prepare(transform);
         ModelPart[] parts = sceneModel.getParts();
         ColourSet[] colours = sceneModel.getSettings();
         // A new TileGroup is obtained only when the current one is missing or closed and there is
         // something to bind. With both arrays null and no model, the method does nothing more.
         if((null == this.model || this.model.closed) && (parts != null || colours != null)) {
            this.model = TileGroup.obtainTile(client.cycle, true);
         }

         if(null != this.model) {
            this.model.syncBindings(camera, client.cycle, parts, colours, false);
            // The tile span comes from tileX, prevTileX, tileY and prevTileY, which the syncTile
            // methods keep equal.
            this.model.apply(this.plane, this.tileX, this.prevTileX, this.tileY, this.prevTileY);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.b(").append(')').toString());
      }
   }

   /**
    * Clears the TileGroup's contents but keeps the reference. It does nothing when no model was
    * ever bound.
    */
   public void releaseModel(int unused) {
      try {
         if(this.model != null) {
            this.model.clear();
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.q(").append(')').toString());
      }
   }

   SceneModel fetchSequenceA(Camera camera, int flags) {
      return ConfigRegistry.effects.get(1624187009 * this.configId, 1232200923).fetch(camera, flags, this.animator, (byte)2, (byte)-87);
   }

   @Override
   final boolean canMove(int unused) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.fx(").append(')').toString());
      }
   }

   public int getPathCount() {
      return -1080380241 * this.pathIndex;
   }

   @Override
   final void clearCell(byte unused) {
      try {
         // Cell clearing is not supported, so the thrown exception reaches callers through the
         // wrapper.
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.fb(").append(')').toString());
      }
   }

   @Override
   final boolean isAlive() {
      return false;
   }

   public int getPathLength() {
      return -1080380241 * this.pathIndex;
   }

   @Override
   boolean canFinish() {
      return this.finished;
   }

   @Override
   final boolean isDone() {
      return false;
   }

   @Override
   public BoundingSphere describe(Camera camera) {
      return null;
   }

   @Override
   CanvasPool pickLeft(Camera camera) {
      SceneModel sceneModel = this.fetchSequence(camera, 2048, 986368817);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         this.applyFrame(camera, sceneModel, transform, (byte)41);
         CanvasPool pool = ColorIds.obtain(false, -2104541354);
         sceneModel.draw(transform, this.transforms[0], 0);
         if(this.model != null) {
            camera.setTarget(this.model.getHandle());
         }

         this.finished = sceneModel.isComplete();
         sceneModel.reset();
         this.animState = sceneModel.getFrameIndex() * -1018945979;
         return pool;
      }
   }

   @Override
   CanvasPool pickRight(Camera camera) {
      SceneModel sceneModel = this.fetchSequence(camera, 2048, -28145720);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         this.applyFrame(camera, sceneModel, transform, (byte)62);
         CanvasPool pool = ColorIds.obtain(false, -2131708290);
         sceneModel.draw(transform, this.transforms[0], 0);
         if(this.model != null) {
            camera.setTarget(this.model.getHandle());
         }

         this.finished = sceneModel.isComplete();
         sceneModel.reset();
         this.animState = sceneModel.getFrameIndex() * -1018945979;
         return pool;
      }
   }

   @Override
   CanvasPool pickUp(Camera camera) {
      SceneModel sceneModel = this.fetchSequence(camera, 2048, -221013273);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         this.applyFrame(camera, sceneModel, transform, (byte)93);
         CanvasPool pool = ColorIds.obtain(false, -2093394681);
         sceneModel.draw(transform, this.transforms[0], 0);
         if(this.model != null) {
            camera.setTarget(this.model.getHandle());
         }

         this.finished = sceneModel.isComplete();
         sceneModel.reset();
         this.animState = sceneModel.getFrameIndex() * -1018945979;
         return pool;
      }
   }

   @Override
   CanvasPool pickDown(Camera camera) {
      SceneModel sceneModel = this.fetchSequence(camera, 2048, -2097333361);
      if(sceneModel == null) {
         return null;
      } else {
         Bounds2 transform = this.getBounds();
         this.applyFrame(camera, sceneModel, transform, (byte)101);
         CanvasPool pool = ColorIds.obtain(false, -2089650296);
         sceneModel.draw(transform, this.transforms[0], 0);
         if(this.model != null) {
            camera.setTarget(this.model.getHandle());
         }

         this.finished = sceneModel.isComplete();
         sceneModel.reset();
         this.animState = sceneModel.getFrameIndex() * -1018945979;
         return pool;
      }
   }

   void applyFrameDirect(Camera camera, SceneModel sceneModel, Bounds2 transform) {
      sceneModel.prepare(transform);
      ModelPart[] parts = sceneModel.getParts();
      ColourSet[] colours = sceneModel.getSettings();
      if((null == this.model || this.model.closed) && (parts != null || colours != null)) {
         this.model = TileGroup.obtainTile(client.cycle, true);
      }

      if(null != this.model) {
         this.model.syncBindings(camera, client.cycle, parts, colours, false);
         this.model.apply(this.plane, this.tileX, this.prevTileX, this.tileY, this.prevTileY);
      }

   }

   /**
    * Same integration as stepForward, but with x and y horizontal and z as the height. It pairs
    * with steerTo and steerToSmooth, which use the same axes.
    */
   public final void advanceTimed(int steps) {
      this.stopped = true;
      Location2 location = new Location2(this.getLocation());
      Position position = location.position;
      position.x = (float)((double)position.x + (double)steps * this.velocityX);
      position = location.position;
      position.y = (float)((double)position.y + (double)steps * this.velocityY);
      if(this.clampToGround) {
         // The terrain lookup uses the x and y just stepped, and clamping replaces the vertical
         // modes.
         location.position.z = (float)(MapUtil.getGroundHeight((int) location.position.x, (int) location.position.y, this.plane, 393021834) - -779769049 * this.baseHeight);
      } else if(-1 != 1902149235 * this.angleIndex) {
         position = location.position;
         // Constant-acceleration displacement, followed by the velocity update, as in stepForward.
         position.z = (float)((double)position.z + (this.velocityZ * (double)steps + this.acceleration * 0.5D * (double)steps * (double)steps));
         this.velocityZ += (double)steps * this.acceleration;
      } else {
         position = location.position;
         position.z = (float)((double)position.z + (double)steps * this.velocityZ);
      }

      location.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)Math.atan2(this.velocityZ, this.speed));
      Quaternion yaw = Quaternion.obtainIdentity();
      yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float)Math.atan2(this.velocityX, this.velocityY) - 3.1415927F);
      location.rotation.multiply(yaw);
      yaw.recycle();
      this.setLocalMatrix(location);
      if(this.animator.play(1, (byte)1) && this.animator.isDone((byte)9)) {
         this.animator.play(833518139);
      }

   }

   @Override
   boolean isTargetable(Camera camera, int unused1, int unused2) {
      return false;
   }

   @Override
   final boolean isFull() {
      return false;
   }

   @Override
   final void moveTo(Camera camera, ObjectSlot slot, int unused1, int unused2, int unused3, boolean unused4) {
      throw new IllegalStateException();
   }

   @Override
   void syncTilePos(int unused) {
      try {
         Position position = this.getLocation().position;
         // Tile index is the position divided by 512 and truncated toward zero. For example, x
         // 1300.0 gives tile 2, and x -100.0 gives tile 0. The previous tile is set equal to the
         // current one, so applyFrame sees a one-tile span.
         this.prevTileX = (short)(this.tileX = (short)((int)(position.x / 512.0F)));
         this.prevTileY = (short)(this.tileY = (short)((int)(position.y / 512.0F)));
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.bm(").append(')').toString());
      }
   }

   @Override
   final void moveBy(Camera camera, ObjectSlot slot, int unused1, int unused2, int unused3, boolean unused4) {
      throw new IllegalStateException();
   }

   @Override
   final void copyTo(Camera camera, ObjectSlot slot, int unused1, int unused2, int unused3, boolean unused4) {
      throw new IllegalStateException();
   }

   @Override
   final void clearAll() {
      throw new IllegalStateException();
   }

   /**
    * This method and the three syncTile overrides that follow recompute the tile indices exactly
    * as syncTilePos does.
    */
   @Override
   void syncTileX() {
      Position position = this.getLocation().position;
      this.prevTileX = (short)(this.tileX = (short)((int)(position.x / 512.0F)));
      this.prevTileY = (short)(this.tileY = (short)((int)(position.y / 512.0F)));
   }

   @Override
   void syncTileY() {
      Position position = this.getLocation().position;
      this.prevTileX = (short)(this.tileX = (short)((int)(position.x / 512.0F)));
      this.prevTileY = (short)(this.tileY = (short)((int)(position.y / 512.0F)));
   }

   @Override
   void syncTileZ() {
      Position position = this.getLocation().position;
      this.prevTileX = (short)(this.tileX = (short)((int)(position.x / 512.0F)));
      this.prevTileY = (short)(this.tileY = (short)((int)(position.y / 512.0F)));
   }

   @Override
   void syncTileW() {
      Position position = this.getLocation().position;
      this.prevTileX = (short)(this.tileX = (short)((int)(position.x / 512.0F)));
      this.prevTileY = (short)(this.tileY = (short)((int)(position.y / 512.0F)));
   }

   @Override
   boolean tryPlace(Camera camera, int unused1, int unused2, int unused3) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.fs(").append(')').toString());
      }
   }

   @Override
   public BoundingSphere buildPiece(Camera camera, int unused) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.fz(").append(')').toString());
      }
   }

   @Override
   boolean isEmpty() {
      return this.finished;
   }

   /**
    * Steering step like moveToward, but with x and y as the horizontal plane and z as the height.
    * steerToSmooth repeats it.
    */
   public final void steerTo(int targetX, int targetY, int targetZ, int elapsed) {
      Position position = Position.copyOf(this.getLocation().position);
      if(!this.stopped) {
         float dx = (float)targetX - position.x;
         float dy = (float)targetY - position.y;
         float distance = (float)Math.sqrt((double)(dx * dx + dy * dy));
         // A zero distance skips the step, which avoids a division by zero when already on the
         // target.
         if(distance != 0.0F) {
            position.x += (float)(408330325 * this.speedFactor) * dx / distance;
            position.y += (float)(408330325 * this.speedFactor) * dy / distance;
         }

         if(this.clampToGround) {
            // The clamped height goes into z on this axis layout. Without clamping, z is left
            // unchanged by the step.
            position.z = (float)(MapUtil.getGroundHeight((int) position.x, (int) position.y, this.plane, 534301645) - this.baseHeight * -779769049);
         }

         this.setPosition(position);
      }

      // Remaining frames, computed as in moveToward: totalFrames read plus one, minus elapsed.
      double frames = (double)(this.totalFrames * 170167489 + 1 - elapsed);
      this.velocityX = (double)((float)targetX - position.x) / frames;
      this.velocityY = (double)((float)targetY - position.y) / frames;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if(-1 != this.angleIndex * 1902149235) {
         if(!this.stopped) {
            this.velocityZ = -this.speed * Math.tan((double)(this.angleIndex * 1902149235) * 0.02454369);
         }

         // Solves the same landing equation for acceleration, using z as the height.
         this.acceleration = ((double)((float)targetZ - position.z) - this.velocityZ * frames) * 2.0D / (frames * frames);
      } else {
         this.velocityZ = (double)((float)targetZ - position.z) / frames;
      }

      position.release();
   }

   @Override
   final void fillRegion(Camera camera, ObjectSlot slot, int unused1, int unused2, int unused3, boolean unused4, int unused5) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.ft(").append(')').toString());
      }
   }

   /**
    * Same target lookup, ground placement and rotated attachment offset as followTarget, without
    * the exception wrapper. followEntityB, followEntityC and followEntityD repeat it.
    */
   public void followEntityA() {
      if(!this.stopped) {
         if(712970777 * this.targetIndex != 0) {
            PanelHost target = null;
            if(-831877317 * client.stateCode == 4) {
               target = GameLogic.cacheEntries[this.targetIndex * 712970777 - 1].getSprite(-132897262);
            } else if(712970777 * this.targetIndex < 0) {
               int index = -(712970777 * this.targetIndex) - 1;
               if(client.localIndex * 1124115145 == index) {
                  target = ClientGlobals.localPlayer;
               } else {
                  target = client.npcs[index];
               }
            } else {
               int index = 712970777 * this.targetIndex - 1;
               ObjectWrapper wrapper = (ObjectWrapper)client.objectCache.get(index);
               if(wrapper != null) {
                  target = (PanelHost)wrapper.value;
               }
            }

            if(null != target) {
               Position targetPosition = target.getLocation().position;
               this.setPosition(targetPosition.x, MapUtil.getGroundHeight((int) targetPosition.x, (int) targetPosition.y, this.plane, 600988150) - this.baseHeight * -779769049, targetPosition.y);
               if(this.subIndex * 1098894565 >= 0) {
                  AppearanceData appearance = target.getAppearance(1091087037);
                  int offsetX = 0;
                  int offsetY = 0;
                  if(appearance.offsetsA != null && appearance.offsetsA[this.subIndex * 1098894565] != null) {
                     offsetX += appearance.offsetsA[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsA[1098894565 * this.subIndex][2];
                  }

                  if(null != appearance.offsetsB && null != appearance.offsetsB[1098894565 * this.subIndex]) {
                     offsetX += appearance.offsetsB[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsB[this.subIndex * 1098894565][2];
                  }

                  if(0 != offsetX || 0 != offsetY) {
                     int baseAngle = target.orientation.getAngle((byte)69);
                     int angle = baseAngle;
                     if(target.facingOverrides != null && target.facingOverrides[this.subIndex * 1098894565] != -1) {
                        angle = target.facingOverrides[this.subIndex * 1098894565];
                     }

                     // Masked into 0..16383 to index the sine and cosine tables, with the products
                     // shifted down by 14.
                     int angleDelta = angle - baseAngle & 16383;
                     int sin = TrigTables.sinTable[angleDelta];
                     int cos = TrigTables.cosTable[angleDelta];
                     int rotatedX = sin * offsetY + offsetX * cos >> 14;
                     int rotatedY = offsetY * cos - sin * offsetX >> 14;
                     int shiftX = rotatedX;
                     Position position = Position.copyOf(this.getLocation().position);
                     position.x += (float)shiftX;
                     position.y += (float)rotatedY;
                     this.setPosition(position);
                     position.release();
                  }
               }
            }
         }

      }
   }

   public void followEntityB() {
      if(!this.stopped) {
         if(712970777 * this.targetIndex != 0) {
            PanelHost target = null;
            if(-831877317 * client.stateCode == 4) {
               target = GameLogic.cacheEntries[this.targetIndex * 712970777 - 1].getSprite(-557223265);
            } else if(712970777 * this.targetIndex < 0) {
               int index = -(712970777 * this.targetIndex) - 1;
               if(client.localIndex * 1124115145 == index) {
                  target = ClientGlobals.localPlayer;
               } else {
                  target = client.npcs[index];
               }
            } else {
               int index = 712970777 * this.targetIndex - 1;
               ObjectWrapper wrapper = (ObjectWrapper)client.objectCache.get(index);
               if(wrapper != null) {
                  target = (PanelHost)wrapper.value;
               }
            }

            if(null != target) {
               Position targetPosition = target.getLocation().position;
               this.setPosition(targetPosition.x, MapUtil.getGroundHeight((int) targetPosition.x, (int) targetPosition.y, this.plane, -903869339) - this.baseHeight * -779769049, targetPosition.y);
               if(this.subIndex * 1098894565 >= 0) {
                  AppearanceData appearance = target.getAppearance(-655091926);
                  int offsetX = 0;
                  int offsetY = 0;
                  if(appearance.offsetsA != null && appearance.offsetsA[this.subIndex * 1098894565] != null) {
                     offsetX += appearance.offsetsA[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsA[1098894565 * this.subIndex][2];
                  }

                  if(null != appearance.offsetsB && null != appearance.offsetsB[1098894565 * this.subIndex]) {
                     offsetX += appearance.offsetsB[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsB[this.subIndex * 1098894565][2];
                  }

                  if(0 != offsetX || 0 != offsetY) {
                     int baseAngle = target.orientation.getAngle((byte)-44);
                     int angle = baseAngle;
                     if(target.facingOverrides != null && target.facingOverrides[this.subIndex * 1098894565] != -1) {
                        angle = target.facingOverrides[this.subIndex * 1098894565];
                     }

                     int angleDelta = angle - baseAngle & 16383;
                     int sin = TrigTables.sinTable[angleDelta];
                     int cos = TrigTables.cosTable[angleDelta];
                     int rotatedX = sin * offsetY + offsetX * cos >> 14;
                     int rotatedY = offsetY * cos - sin * offsetX >> 14;
                     int shiftX = rotatedX;
                     Position position = Position.copyOf(this.getLocation().position);
                     position.x += (float)shiftX;
                     position.y += (float)rotatedY;
                     this.setPosition(position);
                     position.release();
                  }
               }
            }
         }

      }
   }

   SceneModel fetchSequenceB(Camera camera, int flags) {
      return ConfigRegistry.effects.get(1624187009 * this.configId, 1232200923).fetch(camera, flags, this.animator, (byte)2, (byte)-48);
   }

   public void followEntityC() {
      if(!this.stopped) {
         if(712970777 * this.targetIndex != 0) {
            PanelHost target = null;
            if(-831877317 * client.stateCode == 4) {
               target = GameLogic.cacheEntries[this.targetIndex * 712970777 - 1].getSprite(-973044976);
            } else if(712970777 * this.targetIndex < 0) {
               int index = -(712970777 * this.targetIndex) - 1;
               if(client.localIndex * 1124115145 == index) {
                  target = ClientGlobals.localPlayer;
               } else {
                  target = client.npcs[index];
               }
            } else {
               int index = 712970777 * this.targetIndex - 1;
               ObjectWrapper wrapper = (ObjectWrapper)client.objectCache.get(index);
               if(wrapper != null) {
                  target = (PanelHost)wrapper.value;
               }
            }

            if(null != target) {
               Position targetPosition = target.getLocation().position;
               this.setPosition(targetPosition.x, MapUtil.getGroundHeight((int) targetPosition.x, (int) targetPosition.y, this.plane, 1756005860) - this.baseHeight * -779769049, targetPosition.y);
               if(this.subIndex * 1098894565 >= 0) {
                  AppearanceData appearance = target.getAppearance(-1368025100);
                  int offsetX = 0;
                  int offsetY = 0;
                  if(appearance.offsetsA != null && appearance.offsetsA[this.subIndex * 1098894565] != null) {
                     offsetX += appearance.offsetsA[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsA[1098894565 * this.subIndex][2];
                  }

                  if(null != appearance.offsetsB && null != appearance.offsetsB[1098894565 * this.subIndex]) {
                     offsetX += appearance.offsetsB[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsB[this.subIndex * 1098894565][2];
                  }

                  if(0 != offsetX || 0 != offsetY) {
                     int baseAngle = target.orientation.getAngle((byte)93);
                     int angle = baseAngle;
                     if(target.facingOverrides != null && target.facingOverrides[this.subIndex * 1098894565] != -1) {
                        angle = target.facingOverrides[this.subIndex * 1098894565];
                     }

                     int angleDelta = angle - baseAngle & 16383;
                     int sin = TrigTables.sinTable[angleDelta];
                     int cos = TrigTables.cosTable[angleDelta];
                     int rotatedX = sin * offsetY + offsetX * cos >> 14;
                     int rotatedY = offsetY * cos - sin * offsetX >> 14;
                     int shiftX = rotatedX;
                     Position position = Position.copyOf(this.getLocation().position);
                     position.x += (float)shiftX;
                     position.y += (float)rotatedY;
                     this.setPosition(position);
                     position.release();
                  }
               }
            }
         }

      }
   }

   /**
    * Same integration as advanceTimed, with z as the height.
    */
   public final void advanceSmooth(int steps) {
      this.stopped = true;
      Location2 location = new Location2(this.getLocation());
      Position position = location.position;
      position.x = (float)((double)position.x + (double)steps * this.velocityX);
      position = location.position;
      position.y = (float)((double)position.y + (double)steps * this.velocityY);
      if(this.clampToGround) {
         location.position.z = (float)(MapUtil.getGroundHeight((int) location.position.x, (int) location.position.y, this.plane, 397176982) - -779769049 * this.baseHeight);
      } else if(-1 != 1902149235 * this.angleIndex) {
         position = location.position;
         position.z = (float)((double)position.z + (this.velocityZ * (double)steps + this.acceleration * 0.5D * (double)steps * (double)steps));
         // The velocity update follows the displacement, so the displacement uses the velocity
         // from before this call.
         this.velocityZ += (double)steps * this.acceleration;
      } else {
         position = location.position;
         position.z = (float)((double)position.z + (double)steps * this.velocityZ);
      }

      location.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float)Math.atan2(this.velocityZ, this.speed));
      Quaternion yaw = Quaternion.obtainIdentity();
      yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float)Math.atan2(this.velocityX, this.velocityY) - 3.1415927F);
      location.rotation.multiply(yaw);
      yaw.recycle();
      this.setLocalMatrix(location);
      if(this.animator.play(1, (byte)1) && this.animator.isDone((byte)122)) {
         this.animator.play(1531395524);
      }

   }

   /**
    * Same steering step and velocity derivation as steerTo, with x and y horizontal and z as the
    * height.
    */
   public final void steerToSmooth(int targetX, int targetY, int targetZ, int elapsed) {
      Position position = Position.copyOf(this.getLocation().position);
      if(!this.stopped) {
         float dx = (float)targetX - position.x;
         float dy = (float)targetY - position.y;
         float distance = (float)Math.sqrt((double)(dx * dx + dy * dy));
         if(distance != 0.0F) {
            position.x += (float)(408330325 * this.speedFactor) * dx / distance;
            position.y += (float)(408330325 * this.speedFactor) * dy / distance;
         }

         if(this.clampToGround) {
            position.z = (float)(MapUtil.getGroundHeight((int) position.x, (int) position.y, this.plane, 1478177816) - this.baseHeight * -779769049);
         }

         this.setPosition(position);
      }

      double frames = (double)(this.totalFrames * 170167489 + 1 - elapsed);
      this.velocityX = (double)((float)targetX - position.x) / frames;
      this.velocityY = (double)((float)targetY - position.y) / frames;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if(-1 != this.angleIndex * 1902149235) {
         if(!this.stopped) {
            this.velocityZ = -this.speed * Math.tan((double)(this.angleIndex * 1902149235) * 0.02454369);
         }

         // The acceleration is re-solved from the current velocityZ even after stopped is set.
         this.acceleration = ((double)((float)targetZ - position.z) - this.velocityZ * frames) * 2.0D / (frames * frames);
      } else {
         this.velocityZ = (double)((float)targetZ - position.z) / frames;
      }

      position.release();
   }

   @Override
   boolean isSet(byte unused) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("aor.bz(").append(')').toString());
      }
   }

   SceneModel fetchSequenceC(Camera camera, int flags) {
      return ConfigRegistry.effects.get(1624187009 * this.configId, 1232200923).fetch(camera, flags, this.animator, (byte)2, (byte)-119);
   }

   @Override
   final void reset() {
      throw new IllegalStateException();
   }

   /**
    * Same target lookup, ground placement and rotated attachment offset as followTarget.
    */
   public void followEntityD() {
      if(!this.stopped) {
         if(712970777 * this.targetIndex != 0) {
            PanelHost target = null;
            if(-831877317 * client.stateCode == 4) {
               target = GameLogic.cacheEntries[this.targetIndex * 712970777 - 1].getSprite(-752468483);
            } else if(712970777 * this.targetIndex < 0) {
               int index = -(712970777 * this.targetIndex) - 1;
               if(client.localIndex * 1124115145 == index) {
                  target = ClientGlobals.localPlayer;
               } else {
                  target = client.npcs[index];
               }
            } else {
               int index = 712970777 * this.targetIndex - 1;
               ObjectWrapper wrapper = (ObjectWrapper)client.objectCache.get(index);
               if(wrapper != null) {
                  target = (PanelHost)wrapper.value;
               }
            }

            if(null != target) {
               Position targetPosition = target.getLocation().position;
               this.setPosition(targetPosition.x, MapUtil.getGroundHeight((int) targetPosition.x, (int) targetPosition.y, this.plane, 479968120) - this.baseHeight * -779769049, targetPosition.y);
               if(this.subIndex * 1098894565 >= 0) {
                  AppearanceData appearance = target.getAppearance(-557144911);
                  int offsetX = 0;
                  int offsetY = 0;
                  if(appearance.offsetsA != null && appearance.offsetsA[this.subIndex * 1098894565] != null) {
                     offsetX += appearance.offsetsA[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsA[1098894565 * this.subIndex][2];
                  }

                  if(null != appearance.offsetsB && null != appearance.offsetsB[1098894565 * this.subIndex]) {
                     offsetX += appearance.offsetsB[1098894565 * this.subIndex][0];
                     offsetY += appearance.offsetsB[this.subIndex * 1098894565][2];
                  }

                  if(0 != offsetX || 0 != offsetY) {
                     int baseAngle = target.orientation.getAngle((byte)8);
                     int angle = baseAngle;
                     if(target.facingOverrides != null && target.facingOverrides[this.subIndex * 1098894565] != -1) {
                        angle = target.facingOverrides[this.subIndex * 1098894565];
                     }

                     int angleDelta = angle - baseAngle & 16383;
                     int sin = TrigTables.sinTable[angleDelta];
                     int cos = TrigTables.cosTable[angleDelta];
                     int rotatedX = sin * offsetY + offsetX * cos >> 14;
                     int rotatedY = offsetY * cos - sin * offsetX >> 14;
                     int shiftX = rotatedX;
                     Position position = Position.copyOf(this.getLocation().position);
                     position.x += (float)shiftX;
                     position.y += (float)rotatedY;
                     this.setPosition(position);
                     position.release();
                  }
               }
            }
         }

      }
   }

   /**
    * Clears the bound TileGroup if there is one, as releaseModel does. releaseModelB and
    * releaseModelC are identical.
    */
   public void releaseModelA() {
      if(this.model != null) {
         this.model.clear();
      }

   }

   public void releaseModelB() {
      if(this.model != null) {
         this.model.clear();
      }

   }

   public void releaseModelC() {
      if(this.model != null) {
         this.model.clear();
      }

   }

   /** As {@link #moveToward}. */
   public final void setTarget(int targetX, int targetY, int targetZ, int elapsed, int dummy) {
      moveToward(targetX, targetY, targetZ, elapsed, dummy);
   }
}
