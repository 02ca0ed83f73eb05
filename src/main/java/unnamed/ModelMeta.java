/*
 * Holds model attributes decoded from a buffer in a fixed order: a flags byte, an int, then four
 * unsigned bytes, followed by extra data when a provider is given. The flags byte carries a type
 * in its low three bits and a dynamic bit, bit value 8, and the accessors read those two fields as
 * ints. The static methods are script ops and a listener broadcast.
 */
package unnamed;

import java.util.List;

public class ModelMeta {
   byte flags;
   public int fifthValue;
   public int firstValue;
   public int baseValue;
   public int fourthValue;
   public int thirdValue;

   public ModelMeta(ByteBuffer2 buffer, ValueProvider provider) {
      try {
         // The reads must stay in this order to match the encoded layout.
         this.flags = buffer.readByte(-1142709152);
         this.baseValue = buffer.readInt(1162222719) * 1579832115;
         this.firstValue = buffer.readUnsignedByte((byte)117) * -2143322407;
         this.thirdValue = buffer.readUnsignedByte((byte)43) * 121987971;
         this.fourthValue = buffer.readUnsignedByte((byte)110) * -539723171;
         this.fifthValue = buffer.readUnsignedByte((byte)64) * 2077168513;
         // Without a provider, the buffer is left just past the fifth value.
         if (null != provider) {
            ModelDecoder.decodeExtra(buffer, provider, 834761587);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.<init>(" + ')');
      }
   }

   public int isDynamic() {
      // For example, flags 0x0B gives 1 here and type 3 from getType.
      return 8 == (this.flags & 8) ? 1 : 0;
   }

   public ModelMeta() {
      try {
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.<init>(" + ')');
      }
   }

   public int isDynamicArg(int dummy) {
      try {
         return 8 == (this.flags & 8) ? 1 : 0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.k(" + ')');
      }
   }

   public int getType() {
      // Masking keeps the result between 0 and 7 even though flags is a signed byte.
      return this.flags & 7;
   }

   public int isDynamicAlt() {
      return 8 == (this.flags & 8) ? 1 : 0;
   }

   public int getTypeArg(byte dummy) {
      try {
         return this.flags & 7;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.c(" + ')');
      }
   }

   static final void executeStopSound(ScriptState frame, int dummy) {
      try {
         frame.intSpCounter -= 1736754263;
         int soundId = frame.intValues[frame.intSpCounter * 1482319719];
         // Pops a sound id and asks NanoClock's shared handler to stop it.
         NanoClock.sharedHandler.stop(soundId, -1378710875);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.ui(" + ')');
      }
   }

   public static void notifyListeners(LocationStore store, BufferReader reader, int dummy) {
      try {
         // Each enabled holder is updated with the same store and reader, and disabled holders are
         // skipped.
         for (ModelHolder holder : (List<ModelHolder>) ListenerRegistry.listeners) {
            if (holder.enabled) {
               holder.update(store, reader);
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.k(" + ')');
      }
   }

   static final void executeOpenSubInterface(ScriptState frame, byte dummy) {
      try {
         Component ref = frame.running ? frame.vtB : frame.vtA;
         // Uses vtB while the frame is running and vtA otherwise, as in drawSceneRoutine.
         SubInterfaceHelper.openSubInterface(ref.actor, ref.flags, frame, (byte)81);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "oc.bl(" + ')');
      }
   }
}
