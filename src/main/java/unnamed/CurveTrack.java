/*
 * Plays back a sequence of keyframe segments, each preceded by a delay, and exposes the active
 * segment's sample and 3D point at the current time. The arrays are filled either from a buffer or
 * one entry at a time. writeState, bindInput and readInput reset playback and read a count of
 * keyframe and delay pairs; appendSegment and addSegment grow the arrays. renderPass, renderFrame
 * and renderOverlay share one advance routine: burn down the active delay, then step elapsed
 * through the segment with the subclass easing hook, moving on when the segment ends. Every getter
 * indexes segments through cursor, so segments must be non-null and non-empty before any of them
 * run.
 */
package unnamed;

public abstract class CurveTrack extends AbstractRenderer {

   /**
    * Parallel to segments, but filled only by appendSegment and addSegment.
    */
   int[] segmentIds;
   /**
    * Last step size returned by easeValue. It is fed back into the next easeValue call, added to
    * elapsed, and reset to 0 when a segment starts.
    */
   float leftover;
   /**
    * Multiplied by -1018317461 at every use to get the array index into segments; a value of 0
    * gives index 0.
    */
   int cursor;
   /**
    * Time into the current segment, capped at that segment's length by advanceClampLimit.
    */
   float elapsed;
   /**
    * Delay before each segment plays. The advance routines count an entry down and leave it at 0
    * once spent, so playback consumes these values.
    */
   float[] segmentDurations;
   Keyframe[] segments;

   /**
    * Only the upper bound is enforced. For example, elapsed 0.9 plus delta 0.3 with limit 1 gives
    * 1.
    */
   void advanceClamp(float delta, float limit) {
      this.elapsed += delta;
      if(this.elapsed > limit) {
         this.elapsed = limit;
      }

   }

   /**
    * Grows all three parallel arrays by one, copying the old contents, so building n segments this
    * way copies O(n^2) elements in total. The first call creates one-element arrays. Any
    * RuntimeException is rethrown via ColourTables.wrapException.
    */
   public void appendSegment(Keyframe segment, int id, float duration, int dummy) {
      try {
         if(this.segments == null) {
            this.segments = new Keyframe[]{segment};
            this.segmentDurations = new float[]{duration};
            this.segmentIds = new int[]{id};
         } else {
            Keyframe[] newSegments = new Keyframe[this.segments.length + 1];
            float[] newDurations = new float[1 + this.segments.length];
            int[] newIds = new int[this.segments.length + 1];
            System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
            System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
            System.arraycopy(this.segmentIds, 0, newIds, 0, this.segments.length);
            this.segments = newSegments;
            this.segmentDurations = newDurations;
            this.segmentIds = newIds;
            this.segments[this.segments.length - 1] = segment;
            this.segmentDurations[this.segmentDurations.length - 1] = duration;
            this.segmentIds[this.segmentIds.length - 1] = id;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.p(" + ')');
      }
   }

   /**
    * Active segment sampled at elapsed. currentValueAt, currentValueRaw, currentValueFloat,
    * currentValueNow, getScale, getTime and getSpeed return the same expression.
    */
   public float currentValue() {
      return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
   }

   void advanceClampLimit(float delta, float limit, byte dummy) {
      try {
         this.elapsed += delta;
         if(this.elapsed > limit) {
            this.elapsed = limit;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.t(" + ')');
      }
   }

   /**
    * Subclass easing hook. It receives the segment length, the previous step and this tick's time
    * slice, and its result is what elapsed advances by.
    */
   abstract float easeValue(float duration, float current, float step, int dummy);

   /**
    * Advances playback by dt. Worked example: with a 0.5 delay on the active segment, dt 0.2
    * leaves 0.3 and returns. A later dt of 0.4 spends the remaining 0.3, zeroes it and leaves 0.1
    * for stepping.
    */
   @Override
   public void renderPass(float dt, int[][][] grid, CollisionMap2 map, int tileX, int tileY) {
      Keyframe segment = this.segments[-1018317461 * this.cursor];
      if(this.segmentDurations[-1018317461 * this.cursor] > 0.0F) {
         if(this.segmentDurations[this.cursor * -1018317461] >= dt) {
            this.segmentDurations[this.cursor * -1018317461] -= dt;
            return;
         }

         dt -= this.segmentDurations[this.cursor * -1018317461];
         this.segmentDurations[-1018317461 * this.cursor] = 0.0F;
      }

      // Time slice is the reciprocal of Connection.getFrameIntervalMs, and dt is consumed in
      // slices of this size.
      float step = 1.0F / (float)Connection.getFrameIntervalMs(268270663);

      while(dt > 0.0F) {
         float duration = segment.getLength();
         // Once elapsed reaches the segment length, playback stops on the last segment. Otherwise
         // the next segment's delay is drawn down first, and playback waits if that delay covers
         // the rest of dt.
         if(this.elapsed >= duration) {
            if(this.cursor * -1018317461 + 1 == this.segments.length) {
               return;
            }

            if(this.segmentDurations[-1018317461 * this.cursor + 1] >= dt) {
               this.segmentDurations[1 + this.cursor * -1018317461] -= dt;
               return;
            }

            // move on to the next segment
            this.cursor -= 320286909;
            dt -= this.segmentDurations[this.cursor * -1018317461];
            this.segmentDurations[this.cursor * -1018317461] = 0.0F;
            // The subclass reset for the new segment runs before elapsed and leftover are cleared.
            this.resetSegment(1541785582);
            this.elapsed = 0.0F;
            this.leftover = 0.0F;
            segment = this.segments[-1018317461 * this.cursor];
            duration = segment.getLength();
         }

         // Each iteration subtracts a full step from dt even when the slice passed was smaller, so
         // dt ends at or below 0. For example, step 0.02 and dt 0.05 give slices 0.02, 0.02 and
         // 0.01, leaving dt at -0.01.
         while(dt > 0.0F && this.elapsed < duration) {
            this.leftover = this.easeValue(duration, this.leftover, Math.min(dt, step), -1444017447);
            dt -= step;
            this.advanceClampLimit(this.leftover, duration, (byte)35);
         }
      }

   }

   /**
    * Per-segment curve data for subclasses to parse; nothing in this class calls it.
    */
   abstract void readCurveData(ByteBuffer2 buf, int count);

   abstract void resetSegment(int dummy);

   /**
    * Builds a Position from the first three entries of the active segment's point at elapsed.
    * getOrigin, getTarget and getVector do the same; getMatrix and getWeights return the raw
    * array.
    */
   @Override
   public Position getCenter() {
      Position pos = Position.create();
      double[] coords = this.segments[-1018317461 * this.cursor].pointAt(this.elapsed);
      pos.x = (float)coords[0];
      pos.y = (float)coords[1];
      pos.z = (float)coords[2];
      return pos;
   }

   /**
    * Casts truncate each coordinate toward zero into a WorldTile whose first argument is 0.
    * getFrontModel and getBackModel do the same without exception wrapping.
    */
   @Override
   public WorldTile getModel(int dummy) {
      try {
         Position vec = this.getVector(255754568);
         return new WorldTile(0, (int)vec.x, (int)vec.y, (int)vec.z);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.l(" + ')');
      }
   }

   /**
    * Starts at index 0 with no elapsed time. segments stays null until filled, so isDirty,
    * isVisibleFlag and isReady report false until then.
    */
   CurveTrack(Context2 canvas) {
      super(canvas);

      try {
         this.cursor = 0;
         this.elapsed = 0.0F;
         this.leftover = 0.0F;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.<init>(" + ')');
      }
   }

   @Override
   public float getScale(short dummy) {
      try {
         return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.b(" + ')');
      }
   }

   @Override
   public Position getOrigin() {
      Position pos = Position.create();
      double[] coords = this.segments[-1018317461 * this.cursor].pointAt(this.elapsed);
      pos.x = (float)coords[0];
      pos.y = (float)coords[1];
      pos.z = (float)coords[2];
      return pos;
   }

   @Override
   public double[] getMatrix(short dummy) {
      try {
         return this.segments[this.cursor * -1018317461].pointAt(this.elapsed);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.j(" + ')');
      }
   }

   @Override
   public boolean isDirty() {
      return this.segments != null;
   }

   abstract float easeLinear(float duration, float current, float step);

   abstract float easeOut(float duration, float current, float step);

   abstract float easeInOut(float duration, float current, float step);

   /**
    * Same advance as renderPass, with RuntimeExceptions rethrown through
    * ColourTables.wrapException.
    */
   @Override
   public void renderFrame(float dt, int[][][] grid, CollisionMap2 map, int tileX, int tileY, int tileZ) {
      try {
         Keyframe segment = this.segments[-1018317461 * this.cursor];
         if(this.segmentDurations[-1018317461 * this.cursor] > 0.0F) {
            if(this.segmentDurations[this.cursor * -1018317461] >= dt) {
               this.segmentDurations[this.cursor * -1018317461] -= dt;
               return;
            }

            dt -= this.segmentDurations[this.cursor * -1018317461];
            this.segmentDurations[-1018317461 * this.cursor] = 0.0F;
         }

         float step = 1.0F / (float)Connection.getFrameIntervalMs(-1033303336);

         while(dt > 0.0F) {
            float duration = segment.getLength();
            if(this.elapsed >= duration) {
               if(this.cursor * -1018317461 + 1 == this.segments.length) {
                  return;
               }

               if(this.segmentDurations[-1018317461 * this.cursor + 1] >= dt) {
                  this.segmentDurations[1 + this.cursor * -1018317461] -= dt;
                  return;
               }

               // move on to the next segment
               this.cursor -= 320286909;
               dt -= this.segmentDurations[this.cursor * -1018317461];
               this.segmentDurations[this.cursor * -1018317461] = 0.0F;
               this.resetSegment(353027101);
               this.elapsed = 0.0F;
               this.leftover = 0.0F;
               segment = this.segments[-1018317461 * this.cursor];
               duration = segment.getLength();
            }

            while(dt > 0.0F && this.elapsed < duration) {
               this.leftover = this.easeValue(duration, this.leftover, Math.min(dt, step), -2070488641);
               dt -= step;
               this.advanceClampLimit(this.leftover, duration, (byte)-14);
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.m(" + ')');
      }
   }

   abstract void initCurve();

   abstract void finishCurve();

   /**
    * Writes the current point into target's three code fields after truncating it, subtracting
    * offsetX and offsetZ, and negating y. Each field is multiplied by its own constant. drawText
    * does the same without exception wrapping.
    */
   @Override
   public void drawSprite(ScriptStackOps target, int offsetX, int offsetZ, byte dummy) {
      try {
         Position pos = this.getVector(-1552946472);
         target.valueCode = 2139849275 * ((int)pos.x - offsetX);
         target.categoryCode = 1289480665 * (int)-pos.y;
         target.kindCode = 279197473 * ((int)pos.z - offsetZ);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.q(" + ')');
      }
   }

   abstract void readHeader(ByteBuffer2 buf, int count);

   abstract void readPoints(ByteBuffer2 buf, int count);

   abstract void readTangents(ByteBuffer2 buf, int count);

   @Override
   public float getTime() {
      return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
   }

   /**
    * Same advance as renderPass.
    */
   @Override
   public void renderOverlay(float dt, int[][][] grid, CollisionMap2 map, int tileX, int tileY) {
      Keyframe segment = this.segments[-1018317461 * this.cursor];
      if(this.segmentDurations[-1018317461 * this.cursor] > 0.0F) {
         if(this.segmentDurations[this.cursor * -1018317461] >= dt) {
            this.segmentDurations[this.cursor * -1018317461] -= dt;
            return;
         }

         dt -= this.segmentDurations[this.cursor * -1018317461];
         this.segmentDurations[-1018317461 * this.cursor] = 0.0F;
      }

      float step = 1.0F / (float)Connection.getFrameIntervalMs(269421116);

      while(dt > 0.0F) {
         float duration = segment.getLength();
         if(this.elapsed >= duration) {
            if(this.cursor * -1018317461 + 1 == this.segments.length) {
               return;
            }

            if(this.segmentDurations[-1018317461 * this.cursor + 1] >= dt) {
               this.segmentDurations[1 + this.cursor * -1018317461] -= dt;
               return;
            }

            // move on to the next segment
            this.cursor -= 320286909;
            dt -= this.segmentDurations[this.cursor * -1018317461];
            this.segmentDurations[this.cursor * -1018317461] = 0.0F;
            this.resetSegment(-1838824234);
            this.elapsed = 0.0F;
            this.leftover = 0.0F;
            segment = this.segments[-1018317461 * this.cursor];
            duration = segment.getLength();
         }

         while(dt > 0.0F && this.elapsed < duration) {
            this.leftover = this.easeValue(duration, this.leftover, Math.min(dt, step), -1119432197);
            dt -= step;
            this.advanceClampLimit(this.leftover, duration, (byte)-118);
         }
      }

   }

   /**
    * Called by the three buffer readers right after the keyframe and delay pairs, with the same
    * count, to read whatever subclass data follows.
    */
   abstract void readSegments(ByteBuffer2 buf, int count, byte dummy);

   @Override
   public boolean isVisibleFlag() {
      return this.segments != null;
   }

   @Override
   public Position getVector(int dummy) {
      try {
         Position pos = Position.create();
         double[] coords = this.segments[-1018317461 * this.cursor].pointAt(this.elapsed);
         pos.x = (float)coords[0];
         pos.y = (float)coords[1];
         pos.z = (float)coords[2];
         return pos;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.k(" + ')');
      }
   }

   abstract float easeIn(float duration, float current, float step);

   @Override
   public Position getTarget() {
      Position pos = Position.create();
      double[] coords = this.segments[-1018317461 * this.cursor].pointAt(this.elapsed);
      pos.x = (float)coords[0];
      pos.y = (float)coords[1];
      pos.z = (float)coords[2];
      return pos;
   }

   @Override
   public double[] getWeights() {
      return this.segments[this.cursor * -1018317461].pointAt(this.elapsed);
   }

   @Override
   public WorldTile getFrontModel() {
      Position v = this.getVector(-1581564798);
      return new WorldTile(0, (int)v.x, (int)v.y, (int)v.z);
   }

   @Override
   public WorldTile getBackModel() {
      Position v = this.getVector(-525252137);
      return new WorldTile(0, (int)v.x, (int)v.y, (int)v.z);
   }

   @Override
   public float getSpeed() {
      return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
   }

   @Override
   public boolean isReady(byte dummy) {
      try {
         return this.segments != null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.c(" + ')');
      }
   }

   @Override
   public void drawText(ScriptStackOps target, int offsetX, int offsetZ) {
      Position pos = this.getVector(275172783);
      target.valueCode = 2139849275 * ((int)pos.x - offsetX);
      target.categoryCode = 1289480665 * (int)-pos.y;
      target.kindCode = 279197473 * ((int)pos.z - offsetZ);
   }

   /**
    * Resets playback to index 0, then reads an unsigned 16-bit count (0 to 65535) followed by that
    * many keyframe and float delay pairs; segmentIds is left as it was. With a count of 0 the
    * arrays are empty but non-null, so isDirty reports true while any getter that indexes segments
    * throws ArrayIndexOutOfBoundsException.
    */
   @Override
   public void writeState(ByteBuffer2 buf) {
      this.elapsed = 0.0F;
      this.leftover = 0.0F;
      this.cursor = 0;
      int count = buf.readUnsignedShort((byte) -44);
      this.segments = new Keyframe[count];
      this.segmentDurations = new float[count];

      for(int i = 0; i < count; ++i) {
         // Each Keyframe reads its own bytes from buf, so the delay float is read right after that
         // keyframe's data.
         this.segments[i] = new Keyframe(buf);
         this.segmentDurations[i] = buf.readFloat(-1852276771);
      }

      this.readSegments(buf, count, (byte) -25);
   }

   /**
    * Same parsing as writeState.
    */
   @Override
   public void bindInput(ByteBuffer2 buf) {
      this.elapsed = 0.0F;
      this.leftover = 0.0F;
      this.cursor = 0;
      int count = buf.readUnsignedShort((byte) 49);
      this.segments = new Keyframe[count];
      this.segmentDurations = new float[count];

      for(int i = 0; i < count; ++i) {
         this.segments[i] = new Keyframe(buf);
         this.segmentDurations[i] = buf.readFloat(-1639866793);
      }

      this.readSegments(buf, count, (byte) -3);
   }

   public float currentValueAt(int dummy) {
      try {
         return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.ap(" + ')');
      }
   }

   public float currentValueRaw() {
      return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
   }

   public float currentValueFloat() {
      return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
   }

   /**
    * Same parsing as writeState, with exception wrapping.
    */
   @Override
   public void readInput(ByteBuffer2 buf, byte dummy) {
      try {
         this.elapsed = 0.0F;
         this.leftover = 0.0F;
         this.cursor = 0;
         int count = buf.readUnsignedShort((byte) -105);
         this.segments = new Keyframe[count];
         this.segmentDurations = new float[count];

         for(int i = 0; i < count; ++i) {
            this.segments[i] = new Keyframe(buf);
            this.segmentDurations[i] = buf.readFloat(-392789764);
         }

         this.readSegments(buf, count, (byte) -45);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "adw.y(" + ')');
      }
   }

   public float currentValueNow() {
      return this.segments[-1018317461 * this.cursor].sampleAt(this.elapsed);
   }

   /**
    * Same array growth as appendSegment, without exception wrapping.
    */
   public void addSegment(Keyframe segment, int id, float duration) {
      if(this.segments == null) {
         this.segments = new Keyframe[]{segment};
         this.segmentDurations = new float[]{duration};
         this.segmentIds = new int[]{id};
      } else {
         Keyframe[] newSegments = new Keyframe[this.segments.length + 1];
         float[] newDurations = new float[1 + this.segments.length];
         int[] newIds = new int[this.segments.length + 1];
         System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
         System.arraycopy(this.segmentDurations, 0, newDurations, 0, this.segments.length);
         System.arraycopy(this.segmentIds, 0, newIds, 0, this.segments.length);
         this.segments = newSegments;
         this.segmentDurations = newDurations;
         this.segmentIds = newIds;
         this.segments[this.segments.length - 1] = segment;
         this.segmentDurations[this.segmentDurations.length - 1] = duration;
         this.segmentIds[this.segmentIds.length - 1] = id;
      }

   }
}
