/*
 * Declares the contract that a renderer bound to a Context2 host must supply: models, positions,
 * matrices, float values, reading and writing state through a ByteBuffer2, and several render,
 * overlay and draw passes. It also carries static helpers. One decodes an ActorBase2 from a
 * ByteBuffer2. One slices bytes out of a byte array or an NIO ByteBuffer. Two script operations
 * write results into a ScriptState's int array. Each static helper rethrows any RuntimeException
 * through ColourTables.wrapException, tagged with a short string.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class AbstractRenderer {
   final Context2 host;
   static int tempIndex;
   public static byte tempFlag;
   static int tempCounter;

   public abstract WorldTile getModel(int index);

   public abstract void renderFrame(float value, int[][][] grid, CollisionMap2 context, int first, int second, int third);

   public abstract boolean isReady(byte check);

   public abstract double[] getMatrix(short check);

   AbstractRenderer(Context2 host) {
      try {
         this.host = host;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ii.<init>(" + ')');
      }
   }

   public abstract void bindInput(ByteBuffer2 buffer);

   public abstract float getScale(short check);

   public abstract void drawSprite(ScriptStackOps canvas, int x, int y, byte check);

   public abstract void readInput(ByteBuffer2 buffer, byte check);

   public abstract void renderPass(float value, int[][][] grid, CollisionMap2 context, int first, int second);

   public abstract void renderOverlay(float value, int[][][] grid, CollisionMap2 context, int first, int second);

   public abstract Position getVector(int index);

   public abstract Position getOrigin();

   public abstract boolean isVisibleFlag();

   public abstract void writeState(ByteBuffer2 buffer);

   public abstract Position getTarget();

   public abstract boolean isDirty();

   public abstract WorldTile getFrontModel();

   public abstract WorldTile getBackModel();

   public abstract float getSpeed();

   public abstract float getTime();

   public abstract void drawText(ScriptStackOps canvas, int x, int y);

   public abstract Position getCenter();

   public abstract double[] getWeights();

   /**
    * Reads fields in stream order: an int key, an unsigned byte indexing Location.all(), an
    * unsigned byte indexing Placement.values(), then two shorts. Data must be written in this same
    * order. An index past either array's end throws ArrayIndexOutOfBoundsException, which reaches
    * the caller wrapped.
    */
   public static ActorBase2 readKey(ByteBuffer2 buffer, int check) {
      try {
         int key = buffer.readInt((byte)-47);
         Location location = Location.all()[buffer.readUnsignedByte((byte)48)];
         Placement placement = Placement.values()[buffer.readUnsignedByte((byte)16)];
         int first = buffer.readShort((byte)65);
         int second = buffer.readShort((byte)76);
         return new ActorBase2(key, location, placement, first, second);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ii.m(" + ')');
      }
   }

   /**
    * Returns null for null input. For a byte[] or a ByteBuffer it returns a new array of length
    * bytes. Any other type throws IllegalArgumentException, which arrives wrapped.
    */
   public static byte[] toByteArray(Object source, int offset, int length, int check) {
      try {
         if (null == source) {
            return null;
         } else if (source instanceof byte[]) {
            // Arrays.copyOfRange pads with zeros past the source end. A 4-byte source with offset
            // 2 and length 4 yields the last two bytes followed by two zeros. An offset below zero
            // or beyond the source length throws instead.
            return Arrays.copyOfRange((byte[])((byte[])source), offset, offset + length);
         } else if (source instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer)source;
            byte[] bytes = new byte[length];
            // This moves the caller's buffer: after the get, its position is offset + length. An
            // offset past the limit makes position throw, and fewer than length remaining bytes
            // make get throw BufferUnderflowException.
            buffer.position(offset);
            buffer.get(bytes, 0, length);
            return bytes;
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ii.k(" + ')');
      }
   }

   public static void applyConfig(ActorFlags flags, Actor actor, boolean enabled, int check) {
      try {
         ClientCallbacks.drawEntityOutline(flags.actors, actor, enabled, (byte)1);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ii.kq(" + ')');
      }
   }

   /**
    * Reads one int from state.intValues at the position the adjusted counter gives and passes it
    * to Component.lookup. The result goes to ArrayUtil.copy with offset 0, state.intValues, that
    * same position and a count of 3. The counter is then advanced.
    */
   static final void pushBytes(ScriptState state, byte check) {
      try {
         ArrayUtil.copy(Component.lookup((state.intValues[(state.intSpCounter -= 1736754263) * 1482319719]), 1966263026), 0, state.intValues, 1482319719 * state.intSpCounter, 3);
         state.intSpCounter += 915295493;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ii.aqw(" + ')');
      }
   }

   /**
    * Writes exactly one int result. It writes 1 when the default NameHolder has size category 4
    * and client.objects holds a wrapper under its key; in that case state.contextZ is set to the
    * wrapper's value first. Otherwise it writes 0 and leaves contextZ untouched.
    */
   static final void pushLinkState(ScriptState state, short check) {
      try {
         NameHolder holder = ObjectCache.getDefault((byte) 0);
         if (ScriptOpcodes4.getSizeCategory(holder, -1347698923) == 4) {
            ObjectWrapper wrapper = (ObjectWrapper)client.objects.get(holder.getKey(-932860891));
            if (wrapper != null) {
               state.contextZ = (PanelHost)wrapper.value;
               state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
               return;
            }
         }

         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ii.wu(" + ')');
      }
   }

   /** The eye position in world units (as getVector(0) gives it). */
   Position getTilePosition(int dummy) {
      return getVector(0);
   }

   /** isReady for callers that pass an int dummy. */
   public boolean isReady(int dummy) {
      // The cast keeps only the low 8 bits, so 300 arrives as 44 and 200 as -56.
      return isReady((byte) dummy);
   }
}
