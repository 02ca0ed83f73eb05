/*
 * Orders ArrayUtil records by their stamp field, ascending. compare and the five named variants
 * cast both arguments and delegate to compareKeys. The equality variants fall back to
 * Object.equals, which is identity. The static methods are separate resets and a script operation:
 * clearStaticState empties CacheLoader2 and related caches, clearCaches drops two shared
 * references, and runScriptOp routes a popped id to ResourceCache5.
 */
package unnamed;

import java.util.Comparator;

class RecordKeyComparator implements Comparator {
   final ObjectCache owner;

   RecordKeyComparator(ObjectCache owner) {
      this.owner = owner;
   }

   int compareKeys(ArrayUtil first, ArrayUtil second, int unused) {
      try {
         // Uses explicit greater and less tests rather than subtracting, so widely separated long
         // values cannot overflow into the wrong sign. Scaled stamps 5 and 9 give -1, and equal
         // stamps give 0.
         return first.stamp * -2386260644002240157L > second.stamp * -2386260644002240157L?1:(first.stamp * -2386260644002240157L < second.stamp * -2386260644002240157L?-1:0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ns.m(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // An argument that is not an ArrayUtil raises ClassCastException, which the catch wraps
         // like any other runtime exception. A null argument fails inside compareKeys in the same
         // way.
         return this.compareKeys((ArrayUtil)first, (ArrayUtil)second, -91784710);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ns.compare(" + ')');
      }
   }

   public int compareEntries(Object first, Object second) {
      return this.compareKeys((ArrayUtil)first, (ArrayUtil)second, -505790309);
   }

   public int compareRecords(Object first, Object second) {
      return this.compareKeys((ArrayUtil)first, (ArrayUtil)second, -1616713608);
   }

   public int compareStamps(Object first, Object second) {
      return this.compareKeys((ArrayUtil)first, (ArrayUtil)second, -228355047);
   }

   public int compareItems(Object first, Object second) {
      return this.compareKeys((ArrayUtil)first, (ArrayUtil)second, -1521700924);
   }

   public int compareValues(Object first, Object second) {
      return this.compareKeys((ArrayUtil)first, (ArrayUtil)second, 948742231);
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ns.equals(" + ')');
      }
   }

   public static void clearStaticState(int unused) {
      try {
         CacheLoader2.bufferPool.clearBuckets(1974922706);
         CacheLoader2.lock.clear((byte)92);
         CacheLoader2.itemDefs = null;
         GameLogic.cacheEntries = null;
         FriendActions.slots = null;
         CacheLoader2.objectDefs = null;
         CacheLoader2.npcDefs = null;
         // The loaded stamp, pending stamp and active index are reset to fixed non-zero constants,
         // while the scene coordinates go to 0.
         CacheLoader2.loadStamp = 1952203933;
         CacheLoader2.sceneX = 0;
         CacheLoader2.sceneY = 0;
         ScriptDispatcher.loadState = null;
         CacheLoader2.pendingStamp = -775551583;
         CacheLoader2.activeIndex = 1512989891;
         // copy the snapshot values into the client once, then drop the flag
         if(CacheLoader2.hasSnapshot) {
            client.savedPendingValue = GraphicsBackend.pendingValue;
            client.savedDefaultShort = RequestTask.defaultShort;
            client.savedCachedShort = CacheLoader.cachedShort;
            client.savedRotationStep = SlotTask.rotationStep;
            CacheLoader2.hasSnapshot = false;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ns.k(" + ')');
      }
   }

   public boolean sameAs(Object other) {
      return super.equals(other);
   }

   static final void runScriptOp(ScriptState state, byte unused) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // The upper 16 bits of the id pick the scriptTable entry, so id 0x00050003 uses
         // scriptTable[5]. The whole id selects the actor.
         ResourceCache5.setBgFromStack(Config2.getActor(id, (byte)-33), ScriptOps2.scriptTable[id >> 16], state, 355524037);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ns.cx(" + ')');
      }
   }

   public boolean sameObject(Object other) {
      return super.equals(other);
   }

   public boolean isEqualTo(Object other) {
      return super.equals(other);
   }

   public static final void clearCaches(int unused) {
      try {
         WidgetBase.placeholderImage = null;
         ComponentTree.defaultFont = null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ns.aa(" + ')');
      }
   }
}
