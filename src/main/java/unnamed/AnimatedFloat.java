/*
 * Animates a float in [0, 1] toward a target along a timed linear ramp, and combines it with a
 * chain of parent nodes. A ramp starts from a setter only when no FloatProvider source is
 * attached. With a source, a ramp starts from a tick that sees the source differ from the current
 * value while idle. tick, tickFrame and tickStep run the same update and must be called repeatedly
 * for the value to move, and a negative targetValue marks the idle state. getChainedValue
 * multiplies current values up the parent chain, while getAccumulatedFactor and getTotalFactor
 * multiply base values.
 */
package unnamed;

public class AnimatedFloat {

    /**
     * When non-null, this drives the target and makes setTarget, snapTo and setTargetWithCheck do
     * nothing.
     */
    FloatProvider source;
    AnimatedFloat parent;
    /**
     * startTime and endTime are never read raw: every write and every read applies a fixed
     * multiplier, so new code touching them must reuse the same multipliers as tick.
     */
    long startTime;
    long endTime;

    float startValue;
    /**
     * Below zero means no ramp is running; -1 is written whenever a ramp finishes.
     */
    float targetValue;
   /**
    * Starts at 1 and is clamped into [0, 1] at the end of every tick.
    */
   float value;

   /**
    * Fixed at construction. Every getInitialValue method and getBaseValue return it, and the
    * factor methods multiply it along the chain without clamping.
    */
   float baseValue;
   public static int instanceCount;
   static long lastTimestamp;
   float getInitialValueX() {
      return this.baseValue;
   }

   float getInitialValueY() {
      return this.baseValue;
   }

   float getInitialValueS() {
      return this.baseValue;
   }

   float getBaseValue(int dummy) {
      try {
         return this.baseValue;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.m(" + ')');
      }
   }

    float getInitialValueN() {
      return this.baseValue;
   }

    void tick(int dummy) {
      try {
         if(this.source != null) {
            float sourceValue = this.source.getScaled(1606592450);
            // A source change starts a ramp only while idle, so a change during a ramp waits until
            // that ramp ends. The next tick then ramps toward the latest source value.
            if(sourceValue != this.value && this.targetValue < 0.0F) {
               this.startValue = this.value;
               this.targetValue = sourceValue;
               this.startTime = MonotonicClock.monotonicMillisChecked((byte)1) * 7198901118626061499L;
               // endTime is computed from startTime by a fixed formula, so every ramp has the same
               // length.
               this.endTime = 7204357398973206311L * this.startTime + 6827801048069137620L;
            }
         }

         if(this.targetValue >= 0.0F) {
            long now = MonotonicClock.monotonicMillisChecked((byte)1);
            // Past the end time the value lands exactly on the target and the node goes idle, so
            // skipped frames can't leave it short of the target.
            if(now > -6140006533157483563L * this.endTime) {
               this.value = this.targetValue;
               this.targetValue = -1.0F;
            } else {
               // Linear interpolation over elapsed time: going from 0.2 toward 0.8, halfway
               // through the ramp gives 0.2 + 0.6 × 0.5 = 0.5.
               float rate = (this.targetValue - this.startValue) / (float)(-6140006533157483563L * this.endTime - -3815530028666746765L * this.startTime);
               this.value = this.startValue + rate * (float)(now - -3815530028666746765L * this.startTime);
               if(this.value == this.targetValue) {
                  this.targetValue = -1.0F;
               }
            }
         }

         // Clamping runs after the ramp, so a target above 1 still ramps but the value stops at 1.
         this.value = Math.min(1.0F, Math.max(this.value, 0.0F));
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.k(" + ')');
      }
   }

    /**
     * Like setTarget and snapTo, this starts a timed ramp from the current value instead of
     * assigning it. A negative target leaves targetValue below zero, so no ramp runs and the value
     * stays put.
     */
    public void setTargetWithCheck(float target, int dummy) {
      try {
         if(null == this.source) {
            this.targetValue = target;
            this.startValue = this.value;
            this.startTime = MonotonicClock.monotonicMillisChecked((byte)1) * 7198901118626061499L;
            this.endTime = 7204357398973206311L * this.startTime + 6827801048069137620L;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.b(" + ')');
      }
   }

    public float getOwnValue(int dummy) {
      try {
         return this.value;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.l(" + ')');
      }
   }

    /**
     * Same body as setTarget: the value ramps over the usual duration rather than changing at
     * once.
     */
    public void snapTo(float target) {
      if(null == this.source) {
         this.targetValue = target;
         this.startValue = this.value;
         this.startTime = MonotonicClock.monotonicMillisChecked((byte)1) * 7198901118626061499L;
         this.endTime = 7204357398973206311L * this.startTime + 6827801048069137620L;
      }

   }

    public AnimatedFloat getParent(int dummy) {
      try {
         return this.parent;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.q(" + ')');
      }
   }

    /**
     * Same steps as tick: source check, interpolation, then clamp.
     */
    void tickFrame() {
      if(this.source != null) {
         float sourceValue = this.source.getScaled(-1333115451);
         if(sourceValue != this.value && this.targetValue < 0.0F) {
            this.startValue = this.value;
            this.targetValue = sourceValue;
            this.startTime = MonotonicClock.monotonicMillisChecked((byte)1) * 7198901118626061499L;
            this.endTime = 7204357398973206311L * this.startTime + 6827801048069137620L;
         }
      }

      if(this.targetValue >= 0.0F) {
         long now = MonotonicClock.monotonicMillisChecked((byte)1);
         if(now > -6140006533157483563L * this.endTime) {
            this.value = this.targetValue;
            this.targetValue = -1.0F;
         } else {
            float rate = (this.targetValue - this.startValue) / (float)(-6140006533157483563L * this.endTime - -3815530028666746765L * this.startTime);
            this.value = this.startValue + rate * (float)(now - -3815530028666746765L * this.startTime);
            if(this.value == this.targetValue) {
               this.targetValue = -1.0F;
            }
         }
      }

      this.value = Math.min(1.0F, Math.max(this.value, 0.0F));
   }

    public float getCurrent() {
      return this.value;
   }

    /**
     * Multiplies this node's current value by each ancestor's, then clamps: 0.5 with parent 0.8
     * and grandparent 0.5 gives 0.2. Ancestors contribute their value as of their last tick, so
     * they need ticking too.
     */
    public float getChainedValue(int dummy) {
      try {
         float result = this.value;

         for (AnimatedFloat node = this.parent; null != node; node = node.getParent(490929106)) {
            result *= node.getOwnValue(1094734409);
         }

         return Math.min(Math.max(result, 0.0F), 1.0F);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.j(" + ')');
      }
   }

    void tickStep() {
      if(this.source != null) {
         float sourceValue = this.source.getScaled(1432892346);
         if(sourceValue != this.value && this.targetValue < 0.0F) {
            this.startValue = this.value;
            this.targetValue = sourceValue;
            this.startTime = MonotonicClock.monotonicMillisChecked((byte)1) * 7198901118626061499L;
            this.endTime = 7204357398973206311L * this.startTime + 6827801048069137620L;
         }
      }

      if(this.targetValue >= 0.0F) {
         long now = MonotonicClock.monotonicMillisChecked((byte)1);
         if(now > -6140006533157483563L * this.endTime) {
            this.value = this.targetValue;
            this.targetValue = -1.0F;
         } else {
            float rate = (this.targetValue - this.startValue) / (float)(-6140006533157483563L * this.endTime - -3815530028666746765L * this.startTime);
            this.value = this.startValue + rate * (float)(now - -3815530028666746765L * this.startTime);
            if(this.value == this.targetValue) {
               this.targetValue = -1.0F;
            }
         }
      }

      this.value = Math.min(1.0F, Math.max(this.value, 0.0F));
   }

    /**
     * Starts idle at value 1. Without a source it stays at 1 until a setter runs; with a source,
     * the first tick ramps toward the source value if it differs.
     */
    AnimatedFloat(int index, float baseValue, Object context, DateUtils dates, FloatProvider source, AnimatedFloat parent) {
      try {
         this.parent = parent;
         this.source = source;
         this.value = 1.0F;
         this.baseValue = baseValue;
         this.startValue = -1.0F;
         this.targetValue = -1.0F;
         this.startTime = -7198901118626061499L;
         this.endTime = -5602301232593556861L;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.<init>(" + ')');
      }
   }

    public void setTarget(float target) {
      if(null == this.source) {
         this.targetValue = target;
         this.startValue = this.value;
         this.startTime = MonotonicClock.monotonicMillisChecked((byte)1) * 7198901118626061499L;
         this.endTime = 7204357398973206311L * this.startTime + 6827801048069137620L;
      }

   }

    /**
     * Starts from 1 and multiplies in this node's base value and every ancestor's. Unlike
     * getChainedValue it doesn't clamp, so base 2 with parent 0.75 gives 1.5.
     */
    public float getAccumulatedFactor(int dummy) {
      try {
         float result = 1.0F;

         for (AnimatedFloat node = this; null != node; node = node.getParent(717510801)) {
            result *= node.getBaseValue(1016103124);
         }

         return result;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.c(" + ')');
      }
   }

    public float getTotalFactor() {
      float result = 1.0F;

      for (AnimatedFloat node = this; null != node; node = node.getParent(-4106137)) {
         result *= node.getBaseValue(-636447187);
      }

      return result;
   }

   static final void popAndPlay(ScriptState state, int dummy) throws Settings {
      try {
         // The counter is moved back first, so the two reads take consecutive slots in push order,
         // and the lower slot goes to moveTo first.
         state.intSpCounter -= -821458770;
         int startY = state.intValues[1482319719 * state.intSpCounter];
         int endY = state.intValues[state.intSpCounter * 1482319719 + 1];
         IntLookup.camera.moveTo(startY, endY, (byte) -10);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.ajq(" + ')');
      }
   }

   /**
    * Pushes five ints: a found flag (1 or 0), then minX, minY, maxX and maxY of the union of all
    * active nodes' boxes, each box widened by margin on every side. With null nodes or no active
    * node it pushes 0 followed by four zeros.
    */
   static final void computeBounds(ObjectSlot slot, ScriptState state, byte dummy) {
      try {
         int found = 0;
         int minX = 0;
         int minY = 0;
         int maxX = 0;
         int maxY = 0;
         if(null != slot.nodes) {
            for(int i = 0; i < slot.nodes.length; ++i) {
               NodeEntry node = slot.nodes[i];
               if(node.active) {
                  int left;
                  int right;
                  // Endpoints may come in either order: x1 = 10, x2 = 4 and margin 2 give left 2
                  // and right 12.
                  if(node.x1 < node.x2) {
                     left = node.x1 - node.margin;
                     right = node.x2 + node.margin;
                  } else {
                     left = node.x2 - node.margin;
                     right = node.margin + node.x1;
                  }

                  int top;
                  int bottom;
                  if(node.y1 < node.y2) {
                     top = node.y1 - node.margin;
                     bottom = node.margin + node.y2;
                  } else {
                     top = node.y2 - node.margin;
                     bottom = node.y1 + node.margin;
                  }

                  // found == 0 lets the first active node seed all four bounds, so the initial
                  // zeros never count as a box edge.
                  if(found == 0 || left < minX) {
                     minX = left;
                  }

                  if(found == 0 || top < minY) {
                     minY = top;
                  }

                  if(found == 0 || right > maxX) {
                     maxX = right;
                  }

                  if(found == 0 || bottom > maxY) {
                     maxY = bottom;
                  }

                  found = 1;
               }
            }
         }

         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = found != 0?1:0;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = minX;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = minY;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = maxX;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = maxY;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.avj(" + ')');
      }
   }

   static void lookupStat(ScriptState state, int dummy) {
      try {
         // Reads and overwrites the top slot in place, leaving the counter unchanged. The popped
         // key is replaced by the looked-up holder's weight times a constant.
         state.intValues[1482319719 * state.intSpCounter - 1] = Runtime.holders.get(state.intValues[state.intSpCounter * 1482319719 - 1], (short)3307).weight * -104133169;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.x(" + ')');
      }
   }

   static boolean checkClientId(int dummy) {
      try {
         GameState2.phase = 1651570860;
         GameState2.connection = client.id;
         return LoginHandler.setLoginDetails(GameState2.sessionId * -3469600135743429117L == -1L, true, "", "", GameState2.sessionId * -3469600135743429117L);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.u(" + ')');
      }
   }

   static final void readSpriteState(Actor actor, ActorFlags actorFlags, ScriptState state, int dummy) {
      try {
         // Moves the counter back once for all four arguments, which are read from consecutive
         // slots: value, rotation, sprite-mode flag and flip flag. Only an exact 1 selects the
         // first mode or sets the flip.
         state.intSpCounter -= -1642917540;
         actor.scriptValue = state.intValues[state.intSpCounter * 1482319719] * 2003393911;
         actor.rotationZ = -424199415 * state.intValues[1 + 1482319719 * state.intSpCounter];
         if(1 == state.intValues[2 + state.intSpCounter * 1482319719]) {
            actor.spriteMode = -137137195;
         } else {
            actor.spriteMode = 832537448;
         }

         if(state.intValues[3 + state.intSpCounter * 1482319719] == 1) {
            actor.spriteFlipped = true;
         } else {
            actor.spriteFlipped = false;
         }

         // Marks the actor's archive entry dirty only when its child index reads -1 and the flags
         // are disabled.
         if(actor.childIndex * -389932081 == -1 && !actorFlags.enabled) {
            ArchiveSet.markDirty(445907013 * actor.id, 1436351602);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.iv(" + ')');
      }
   }

   static final void dispatchCommand(ScriptState state, int dummy) {
      try {
         int componentId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         CacheKey2.dispatch(Config2.getActor(componentId, (byte) -88), ScriptOps2.scriptTable[componentId >> 16], state, 2065155123);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.lw(" + ')');
      }
   }

   // Yaw of the rotated forward vector in 14-bit angle units (0..16383).
   public static int computeAngle(Quaternion rotation, byte dummy) {
      try {
         Position forward = Position.create(0.0F, 0.0F, 1.0F);
         forward.rotate(rotation);
         // atan2(x, z) lies in (-π, π]; negative results are shifted up by 2π so the angle covers
         // [0, 2π).
         double angle = Math.atan2((double)forward.x, (double)forward.z);
         // x and z are read before release(), and forward isn't used after it.
         forward.release();
         if(angle < 0.0D) {
            angle = Math.PI + (angle + Math.PI);
         }

         // Scales a full turn to 16384 units: forward (1, 0, 0) gives atan2(1, 0) = π/2, which
         // becomes 4096. The mask maps a result of 16384 back to 0.
         return (int)(16384.0D * (angle / (Math.PI * 2D))) & 16383;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kc.l(" + ')');
      }
   }



}
