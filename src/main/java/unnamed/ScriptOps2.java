/*
 * Holds an immutable record of an id, three offsets, rotation, scale, an enabled flag and an extra
 * value, together with static script operations and two 64-byte digest helpers. The component ops
 * pick vtB from the script state while it is running and vtA otherwise. They then pass that
 * component's actor and flags onward, or test whether it contains a popped value. Stack ops pop
 * operands from, and push results onto, state.intValues through the scaled state.intSpCounter.
 * Each op wraps any RuntimeException with a short label through ColourTables.wrapException before
 * rethrowing it.
 */
package unnamed;

import org.bouncycastle.crypto.digests.WhirlpoolDigest;

public class ScriptOps2 {
   public static Archive2 scriptCache;

   final int id;
   final short offsetX;
   final short offsetY;
   final byte rotation;
   final short offsetZ;
   final byte scale;
   final boolean enabled;
   final int extraValue;
   public static ActorFlags[] scriptTable;
   public static Archive2 archive;
   public static int counter = 0;

   /**
    * The three reserved arguments are ignored. The narrowing casts wrap out-of-range values:
    * offsetX 40000 becomes -25536 as a short, and rotation 200 becomes -56 as a byte. id and
    * extraValue are stored multiplied by constants.
    */
   ScriptOps2(int id, int reserved1, int reserved2, int reserved3, int offsetX, int offsetY, int offsetZ, int rotation, int scale, boolean enabled, int extraValue) {
      this.id = 332011125 * id;
      this.offsetX = (short) offsetX;
      this.offsetY = (short) offsetY;
      this.offsetZ = (short) offsetZ;
      this.rotation = (byte) rotation;
      this.scale = (byte) scale;
      this.enabled = enabled;
      this.extraValue = extraValue * -1770761675;
   }

   static final void opUpdateComponent(ScriptState state, int unused) {
      try {
         Component frame;
         if(state.running) {
            frame = state.vtB;
         } else {
            frame = state.vtA;
         }

         Dispatcher2.applyItemState(frame.actor, frame.flags, true, 2, state, -1078677722);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aq.hw()");
      }
   }

   static final void opComponentAction(ScriptState state, int unused) {
      try {
         Component frame;
         if(state.running) {
            frame = state.vtB;
         } else {
            frame = state.vtA;
         }

         ComponentOps.apply(frame.actor, frame.flags, state, -268212524);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aq.ji()");
      }
   }

   static final void opFrameContains(ScriptState state, int unused) {
      try {
         // Pops the value first, then pushes 1 if the chosen component contains it and 0
         // otherwise. The subtract and add of the same step leave state.intSpCounter where it
         // started.
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         Component frame;
         if(state.running) {
            frame = state.vtB;
         } else {
            frame = state.vtA;
         }

         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = frame.contains(value, -1, (byte)44)?1:0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aq.bw()");
      }
   }

   // Copies the requested slice when an offset is given, then returns its 64-byte digest.
   public static byte[] computeDigest(byte[] data, int offset, int length, short unused) {
      try {
         // With an offset of zero or less the original array is hashed from its start without
         // copying. In both cases only length bytes are covered.
         if(offset > 0) {
            byte[] copy = new byte[length];

            for(int i = 0; i < length; ++i) {
               copy[i] = data[i + offset];
            }

            data = copy;
         }

         DigestState digest = new DigestState();
         digest.reset(-1850229318);
         // The length is passed multiplied by eight, so 10 bytes are passed as 80.
         digest.update(data, 8 * length);
         byte[] result = new byte[64];
         digest.finish(result, 0, 1849868205);
         return result;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aq.l()");
      }
   }

   static final void opTypeParam(ScriptState state, int unused) {
      try {
         // Moves the counter down in one step to expose two ints: the definition id at the decoded
         // top and the index in the slot above it. The looked-up value is then pushed. An index
         // outside the values array throws and is wrapped by the catch.
         state.intSpCounter -= -821458770;
         int typeId = state.intValues[state.intSpCounter * 1482319719];
         int index = state.intValues[state.intSpCounter * 1482319719 + 1];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = DefinitionStore.arrayDefinitions.get(typeId, 1324690067).values[index];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "aq.aev()");
      }
   }

   /**
    * The 64-byte Whirlpool digest of length bytes of data from offset; the master index and the
    * reference tables carry these digests.
    */
   public static byte[] digestBytes(byte[] data, int offset, int length, int unused) {
      WhirlpoolDigest whirlpool = new WhirlpoolDigest();
      // Hashes data in place from offset for length bytes, without the copy that computeDigest
      // makes.
      whirlpool.update(data, offset, length);
      byte[] digest = new byte[64];
      whirlpool.doFinal(digest, 0);
      return digest;
   }
}
