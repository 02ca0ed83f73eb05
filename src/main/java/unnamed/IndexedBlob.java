/*
 * Holds a long key with one int array and two short arrays, alongside static script helpers. The
 * constructor stores the key through a fixed multiplier and keeps the caller's array references.
 * The helpers read operands from a ScriptState int stack to move a viewport, push an entity's
 * sprite id, or fire interface reload events of kind 15 or 17 with arguments attached.
 */
package unnamed;

public class IndexedBlob {
   short[] shortDataA;
   int[] intData;
   short[] shortDataB;
   long hashKey;

   public IndexedBlob(long key, int[] intData, short[] shortDataA, short[] shortDataB) {
      try {
         this.hashKey = key * 3679289074559677423L;
         // Arrays are assigned by reference, so later changes the caller makes to them show
         // through here.
         this.intData = intData;
         this.shortDataA = shortDataA;
         this.shortDataB = shortDataB;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sa.<init>(").append(')').toString());
      }
   }

   static final void scriptSetPosition(ScriptState state, int dummy) {
      try {
         state.intSpCounter -= -821458770;
         // Both operands come from adjacent int stack slots after a single counter adjustment. The
         // id is read from the lower slot and the packed coordinates from the one above.
         int id = state.intValues[1482319719 * state.intSpCounter];
         // Example: packed 81929 is 5 shifted left 14 plus 9, so applyViewport receives 5 and 9.
         // Bits from 28 upward are dropped by the mask.
         int packed = state.intValues[1 + 1482319719 * state.intSpCounter];
         // Two 14-bit coordinates packed into one int.
         TileLocator.applyViewport(id, packed >> 14 & 16383, packed & 16383, true, (byte)23);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sa.aga(").append(')').toString());
      }
   }

   static final void pushSpecialValue(ScriptState state, byte dummy) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // Looks the entity up in the shared data by the popped id; its sprite id then replaces
         // the operand on the stack.
         Entity entity = LinkedQueue2.sharedData.get(id, -813648534);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = entity.spriteId * -705700883;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sa.arf(").append(')').toString());
      }
   }

   static void queueMessage(int key, int argA, int dummy) {
      try {
         ScriptEvent event = InterfaceLoader.fireInterfaceReloadEvent(15, key);
         // The event is marked active before argA is set on it.
         event.markActive((byte)0);
         event.argA = -1741260507 * argA;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sa.ar(").append(')').toString());
      }
   }

   static void queueMessageWithOffset(int low, int high, int argA, int argB, short dummy) {
      try {
         // The key puts high in the upper 32 bits and low in the lower ones. low is sign-extended
         // before the OR, so a negative low sets every upper bit. Example: high 1 and low 2 give
         // 4294967298.
         ScriptEvent event = InterfaceLoader.fireInterfaceReloadEvent(17, (long)high << 32 | low);
         event.markActive((byte)0);
         event.argA = argA * -1741260507;
         event.argB = 1861259375 * argB;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, new StringBuilder().append("sa.az(").append(')').toString());
      }
   }
}
