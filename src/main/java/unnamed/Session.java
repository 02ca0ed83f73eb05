/*
 * Builds, sorts and walks a client-side list of ItemDefinition2 objects. loadItems gathers
 * incoming byte chunks until the last one arrives, then fills itemArray with every non-null item
 * between CameraFocus.cacheKey and LocationTable.maxIndex. The sort methods quicksort that array
 * using a primary key and an optional secondary key, then restart the sort queue. drainSortQueue
 * and processSortQueue walk that queue and give unsorted items a sortIndex from client.sortTable.
 * firstItem and nextItem walk the list through cursorIndex, and the label setters fill the shared
 * LabelInfo objects used for tooltips, hover text and the active session.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Session {

   static int cursorIndex = 1660734749;
   public static LabelInfo hoverInfo;
   public static LabelInfo selectedInfo;
   public static LabelInfo bufferInfo;
   public static boolean ready;
   public static LabelInfo targetInfo;
   /**
    * Collects the chunks passed to loadItems. It is null between loads and is recreated with 20000
    * bytes for the first chunk of a new load.
    */
   static ByteBuffer2 pendingBuffer;
   public static boolean enabled;
   /**
    * Starts empty, is replaced only by loadItems, and is sorted in place by sortRange.
    */
   static ItemDefinition2[] itemArray;
   /**
    * Position of the sort queue; only the queue methods move it forward, and every sort method
    * resets it.
    */
   static int sortCursor;
   /**
    * Sort table entry for the item at sortCursor. It is kept across calls while its flags are -1,
    * so the same item is retried without a new lookup.
    */
   static SortEntry sortOp;
   /**
    * Set when a load completes, from MonotonicClock.monotonicMillisChecked.
    */
   public static long timestamp;
   static int counter;

   static {
      sortCursor = 0;
      sortOp = null;
      itemArray = new ItemDefinition2[0];
      ready = false;
      enabled = false;
   }

   /**
    * Assigns sortIndex to each item that still has -1, walking the cursor from CameraFocus.cacheKey
    * up to LocationTable.maxIndex, with the upper bound exclusive. Null slots and items that
    * already have a sortIndex are skipped.
    */
   public static void drainSortQueue() {
      // Nothing happens until enabled is set, and the static block starts it false.
      if(!enabled) {
         return;
      }

      // A cursor lying below the start of the range is raised to that start before the scan.
      if(sortCursor * -1725450741 < 1652918313 * CameraFocus.cacheKey) {
         sortCursor = CameraFocus.cacheKey * -1524752613;
      }

      while(-1725450741 * sortCursor < LocationTable.maxIndex * -505875311) {
         ItemDefinition2 item = TileDefinition.getByIndex(sortCursor * -1725450741, (byte) 10);
         if(item == null || item.sortIndex * 212635377 != -1) {
            sortCursor -= 244931165;
            continue;
         }

         // A lookup is made only when no entry is already pending for the current item.
         if(sortOp == null) {
            sortOp = client.sortTable.lookup(item.name, 358626926);
         }

         int i = sortOp.flags * -2078748131;
         // A flags value of -1 ends the call without moving the cursor or clearing sortOp, so the
         // next call resumes at this same item with the same entry.
         if(i == -1) {
            return;
         }

         // Only after a value is stored does the cursor move on and the pending entry clear.
         item.sortIndex = 1131848209 * i;
         sortCursor -= 244931165;
         sortOp = null;
      }
   }

   /**
    * Creates TooltipState.current on first use and afterwards overwrites it in place. The stored
    * index is derived from index + 1099, and xPos and yPos are both computed from that stored
    * value; setCaptionInfo and setLabelInfo do exactly the same.
    */
   public static void setTooltip(String text, int index) {
      if(null == TooltipState.current) {
         TooltipState.current = new LabelInfo();
      }

      TooltipState.current.text = text;
      TooltipState.current.index = (index + 1099) * 1167304829;
      TooltipState.current.xPos = 1350095168 + TooltipState.current.index * 170709369;
      TooltipState.current.yPos = -147867408 + TooltipState.current.index * 170297199;
   }

   /**
    * Looks up the item for the active session's index, so ClientHelpers.activeSession must already
    * be set, for example by setInfoByIndex; currentItem does the same.
    */
   public static ItemDefinition2 getSessionItem() {
      return TileDefinition.getByIndex(ClientHelpers.activeSession.index * -2019487531, (byte) 98);
   }

   /**
    * Unlike the tooltip setters, this replaces activeSession with a new LabelInfo on every call
    * and stores index without the 1099 offset. The result is always true.
    */
   public static boolean setInfoByIndex(int index, String text) {
      ClientHelpers.activeSession = new LabelInfo();
      ClientHelpers.activeSession.index = index * 1167304829;
      ClientHelpers.activeSession.text = text;
      // Positions are set only when Category.Zero differs from ModeConstant.LIVE; otherwise xPos
      // and yPos keep the new object's defaults.
      if(Category.Zero != ModeConstant.LIVE) {
         ClientHelpers.activeSession.xPos = 1350095168 + ClientHelpers.activeSession.index * 170709369;
         ClientHelpers.activeSession.yPos = -147867408 + ClientHelpers.activeSession.index * 170297199;
      }

      return true;
   }

   /**
    * Sorts the whole list, then restarts the sort queue by zeroing sortCursor and dropping sortOp;
    * resortItems, sortItemList and sortAllItems do the same. An empty itemArray gives hi = -1, and
    * sortRange returns at once.
    */
   public static void sortItems(int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      sortRange(0, itemArray.length - 1, primaryKey, primaryInv, secondaryKey, secondaryInv, -765450384);
      sortCursor = 0;
      sortOp = null;
   }

   /**
    * Applies the primary key and negates its result when primaryInv is set. Only a tie falls
    * through to the secondary key, and a secondaryKey of -1 leaves a tie at 0. compareItemsByKeys
    * and compareWithSecondaryKey are identical.
    */
   static int compareByKeys(ItemDefinition2 a, ItemDefinition2 b, int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      int c = compareByKey(a, b, primaryKey, primaryInv);
      if(0 != c) {
         if(primaryInv) {
            return -c;
         } else {
            return c;
         }
      } else if(secondaryKey == -1) {
         return 0;
      } else {
         int d = compareByKey(a, b, secondaryKey, secondaryInv);
         if(secondaryInv) {
            return -d;
         } else {
            return d;
         }
      }
   }

   public static void setCaptionInfo(String text, int index) {
      if(null == TooltipState.current) {
         TooltipState.current = new LabelInfo();
      }

      TooltipState.current.text = text;
      TooltipState.current.index = (index + 1099) * 1167304829;
      TooltipState.current.xPos = 1350095168 + TooltipState.current.index * 170709369;
      TooltipState.current.yPos = -147867408 + TooltipState.current.index * 170297199;
   }

   public static void resortItems(int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      sortRange(0, itemArray.length - 1, primaryKey, primaryInv, secondaryKey, secondaryInv, 420340003);
      sortCursor = 0;
      sortOp = null;
   }

   /**
    * Same as setTooltip, but it writes to hoverInfo and uses a different base for yPos;
    * setHoverInfo is identical.
    */
   public static void setHoverLabel(String text, int index) {
      if(null == hoverInfo) {
         hoverInfo = new LabelInfo();
      }

      hoverInfo.text = text;
      hoverInfo.index = (index + 1099) * 1167304829;
      hoverInfo.xPos = 1350095168 + hoverInfo.index * 170709369;
      hoverInfo.yPos = -2097072480 + hoverInfo.index * 170297199;
   }

   /**
    * Copies selectedInfo into a new activeSession unless its index is -1; selectedInfo must not be
    * null. flushUpper and flushSelected are identical.
    */
   public static void flushLower() {
      if(selectedInfo.index * -2019487531 != -1) {
         setInfoByIndex(selectedInfo.index * -2019487531, selectedInfo.text);
      }
   }

   public static void flushUpper() {
      if(selectedInfo.index * -2019487531 != -1) {
         setInfoByIndex(selectedInfo.index * -2019487531, selectedInfo.text);
      }
   }

   public static void setHoverInfo(String text, int index) {
      if(null == hoverInfo) {
         hoverInfo = new LabelInfo();
      }

      hoverInfo.text = text;
      hoverInfo.index = (index + 1099) * 1167304829;
      hoverInfo.xPos = 1350095168 + hoverInfo.index * 170709369;
      hoverInfo.yPos = -2097072480 + hoverInfo.index * 170297199;
   }

   /**
    * Appends each chunk to pendingBuffer. On the chunk marked complete, the whole buffer is
    * checked by EnumKind.verifyBlob and the list is rebuilt.
    */
   public static void loadItems(boolean complete, byte[] bytes) {
      if(pendingBuffer == null) {
         pendingBuffer = new ByteBuffer2(20000);
      }

      pendingBuffer.writeBytes(bytes, 0, bytes.length, 752061035);
      if(complete) {
         EnumKind.verifyBlob(pendingBuffer.data, (byte) 69);
         // The array is sized from OptionState.count, so that count must be at least the number of
         // non-null items in the range; when it is larger, the trailing slots stay null.
         itemArray = new ItemDefinition2[OptionState.count * 1153743561];
         int index = 0;

         // This range includes maxIndex itself, while the sort queue stops before it.
         for(int id = CameraFocus.cacheKey * 1652918313; id <= LocationTable.maxIndex * -505875311; ++id) {
            ItemDefinition2 item = TileDefinition.getByIndex(id, (byte) 85);
            if(item != null) {
               itemArray[index++] = item;
            }
         }

         ready = false;
         timestamp = 3007035773152075831L * MonotonicClock.monotonicMillisChecked((byte) 1);
         // Dropping the buffer makes the next chunk start a fresh load.
         pendingBuffer = null;
      }
   }

   /**
    * Resets the list cursor and returns an item from SceneUtil2's pool rather than from itemArray;
    * resetFirstItem is identical.
    */
   public static ItemDefinition2 firstItem() {
      cursorIndex = 0;
      return SceneUtil2.nextFromPool(205381025);
   }

   public static ItemDefinition2 resetFirstItem() {
      cursorIndex = 0;
      return SceneUtil2.nextFromPool(205381025);
   }

   /**
    * Returns the entry at the cursor and moves the cursor on by one, or returns null once the
    * cursor reaches itemArray.length; call firstItem first to walk from the start.
    */
   public static ItemDefinition2 nextItem() {
      if(cursorIndex * 1425602539 < itemArray.length) {
         return itemArray[(cursorIndex -= 1439729469) * 1425602539 - 1];
      } else {
         return null;
      }
   }

   public static ItemDefinition2 currentItem() {
      return TileDefinition.getByIndex(ClientHelpers.activeSession.index * -2019487531, (byte) -64);
   }

   public static void processSortQueue() {
      if(!enabled) {
         return;
      }

      if(sortCursor * -1725450741 < 1652918313 * CameraFocus.cacheKey) {
         sortCursor = CameraFocus.cacheKey * -1524752613;
      }

      while(-1725450741 * sortCursor < LocationTable.maxIndex * -505875311) {
         ItemDefinition2 item = TileDefinition.getByIndex(sortCursor * -1725450741, (byte) 69);
         if(item == null || item.sortIndex * 212635377 != -1) {
            sortCursor -= 244931165;
            continue;
         }

         if(sortOp == null) {
            sortOp = client.sortTable.lookup(item.name, 183874560);
         }

         int sortValue = sortOp.flags * -2078748131;
         if(sortValue == -1) {
            return;
         }

         item.sortIndex = 1131848209 * sortValue;
         sortCursor -= 244931165;
         sortOp = null;
      }
   }

   /**
    * Compares two items on one key and leaves the direction to the caller, which negates the
    * result when inverted is set; here inverted only changes how missing values are mapped. Key 1
    * is rank, 2 resolved name, 3 description, 4 to 7 boolean states where true sorts after false,
    * 8 sortIndex, and any other key slotCount. compareItemsByKey is identical.
    */
   static int compareByKey(ItemDefinition2 a, ItemDefinition2 b, int key, boolean inverted) {
      if(1 == key) {
         int i = -760939251 * a.rank;
         int j = -760939251 * b.rank;
         // Rank -1 becomes 2001 in ascending order, so ranks 5 and -1 give 5 - 2001 = -1996 and 5
         // comes first. Inverted, 5 - (-1) = 6 is negated to -6 by the caller, so 5 still comes
         // first.
         if(!inverted) {
            if(-1 == i) {
               i = 2001;
            }

            if(-1 == j) {
               j = 2001;
            }
         }

         return i - j;
      } else if(2 == key) {
         return ClientUtil.compareLocalized(a.getResolvedName(16711935), b.getResolvedName(16711935), StringTable.language, 634745785);
      } else if(key == 3) {
         // A description of "-" sorts last in both directions, because the caller negates the sign
         // returned here back when inverted is set.
         if(a.description.equals("-")) {
            if(b.description.equals("-")) {
               return 0;
            } else {
               return inverted?-1:1;
            }
         } else if(b.description.equals("-")) {
            return inverted?1:-1;
         } else {
            return ClientUtil.compareLocalized(a.description, b.description, StringTable.language, 1541734863);
         }
      } else if(key == 4) {
         return a.isSelectable(-1811444811)?(b.isSelectable(-1904073019)?0:1):(b.isSelectable(-1848474533)?-1:0);
      } else if(key == 5) {
         return a.isDirty(643885789)?(b.isDirty(1438823500)?0:1):(b.isDirty(269298951)?-1:0);
      } else if(key == 6) {
         return a.isFocused((short) 14639)?(b.isFocused((short) 30222)?0:1):(b.isFocused((short) 31537)?-1:0);
      } else if(key == 7) {
         return a.isPinned(1369401832)?(b.isPinned(-694153354)?0:1):(b.isPinned(39627373)?-1:0);
      } else if(key == 8) {
         int i = 212635377 * a.sortIndex;
         int j = 212635377 * b.sortIndex;
         // Mirrors the rank case with 1000: ascending, an unset sortIndex of -1 counts as 1000;
         // descending, a stored 1000 counts as -1, so the negation puts it last.
         if(inverted) {
            if(1000 == i) {
               i = -1;
            }

            if(1000 == j) {
               j = -1;
            }
         } else {
            if(i == -1) {
               i = 1000;
            }

            if(-1 == j) {
               j = 1000;
            }
         }

         return i - j;
      } else {
         return a.slotCount * -1855666127 - -1855666127 * b.slotCount;
      }
   }

   public static void flushSelected() {
      if(selectedInfo.index * -2019487531 != -1) {
         setInfoByIndex(selectedInfo.index * -2019487531, selectedInfo.text);
      }
   }

   public static void sortItemList(int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      sortRange(0, itemArray.length - 1, primaryKey, primaryInv, secondaryKey, secondaryInv, -63360992);
      sortCursor = 0;
      sortOp = null;
   }

   public static void sortAllItems(int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      sortRange(0, itemArray.length - 1, primaryKey, primaryInv, secondaryKey, secondaryInv, -688294925);
      sortCursor = 0;
      sortOp = null;
   }

   /**
    * Always throws Error, which the RuntimeException handler does not catch, so no Session can be
    * built; every other member is static.
    */
   Session() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xk.<init>(" + ')');
      }
   }

   static int compareItemsByKeys(ItemDefinition2 a, ItemDefinition2 b, int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      int c = compareByKey(a, b, primaryKey, primaryInv);
      if(0 != c) {
         if(primaryInv) {
            return -c;
         } else {
            return c;
         }
      } else if(secondaryKey == -1) {
         return 0;
      } else {
         int d = compareByKey(a, b, secondaryKey, secondaryInv);
         if(secondaryInv) {
            return -d;
         } else {
            return d;
         }
      }
   }

   static int compareWithSecondaryKey(ItemDefinition2 a, ItemDefinition2 b, int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv) {
      int c = compareByKey(a, b, primaryKey, primaryInv);
      if(0 != c) {
         if(primaryInv) {
            return -c;
         } else {
            return c;
         }
      } else if(secondaryKey == -1) {
         return 0;
      } else {
         int d = compareByKey(a, b, secondaryKey, secondaryInv);
         if(secondaryInv) {
            return -d;
         } else {
            return d;
         }
      }
   }

   public static void setLabelInfo(String text, int index) {
      if(null == TooltipState.current) {
         TooltipState.current = new LabelInfo();
      }

      TooltipState.current.text = text;
      TooltipState.current.index = (index + 1099) * 1167304829;
      TooltipState.current.xPos = 1350095168 + TooltipState.current.index * 170709369;
      TooltipState.current.yPos = -147867408 + TooltipState.current.index * 170297199;
   }

   static int compareItemsByKey(ItemDefinition2 a, ItemDefinition2 b, int key, boolean inverted) {
      if(1 == key) {
         int i = -760939251 * a.rank;
         int j = -760939251 * b.rank;
         if(!inverted) {
            if(-1 == i) {
               i = 2001;
            }

            if(-1 == j) {
               j = 2001;
            }
         }

         return i - j;
      } else if(2 == key) {
         return ClientUtil.compareLocalized(a.getResolvedName(16711935), b.getResolvedName(16711935), StringTable.language, 1805048041);
      } else if(key == 3) {
         if(a.description.equals("-")) {
            if(b.description.equals("-")) {
               return 0;
            } else {
               return inverted?-1:1;
            }
         } else if(b.description.equals("-")) {
            return inverted?1:-1;
         } else {
            return ClientUtil.compareLocalized(a.description, b.description, StringTable.language, 376924311);
         }
      } else if(key == 4) {
         return a.isSelectable(-1898894874)?(b.isSelectable(-1969259848)?0:1):(b.isSelectable(-2047086228)?-1:0);
      } else if(key == 5) {
         return a.isDirty(92037292)?(b.isDirty(268241277)?0:1):(b.isDirty(550555722)?-1:0);
      } else if(key == 6) {
         return a.isFocused((short) 10734)?(b.isFocused((short) 3016)?0:1):(b.isFocused((short) 10097)?-1:0);
      } else if(key == 7) {
         return a.isPinned(-728027311)?(b.isPinned(159445721)?0:1):(b.isPinned(1196523887)?-1:0);
      } else if(key == 8) {
         int i = 212635377 * a.sortIndex;
         int j = 212635377 * b.sortIndex;
         if(inverted) {
            if(1000 == i) {
               i = -1;
            }

            if(1000 == j) {
               j = -1;
            }
         } else {
            if(i == -1) {
               i = 1000;
            }

            if(-1 == j) {
               j = 1000;
            }
         }

         return i - j;
      } else {
         return a.slotCount * -1855666127 - -1855666127 * b.slotCount;
      }
   }

   /**
    * Rejects ISO control characters first, then accepts letters and digits as judged by
    * TwoRegionBounds.isAlphanumeric. Any other character is accepted only if it is listed in
    * CharTable.allowedA or CharTable.allowedB.
    */
   static final boolean isAllowedChar(char ch, int check) {
      try {
         if(Character.isISOControl(ch)) {
            return false;
         } else if(TwoRegionBounds.isAlphanumeric(ch, -366802211)) {
            return true;
         } else {
            char[] allowedA = CharTable.allowedA;

            for(int index = 0; index < allowedA.length; ++index) {
               char candidate = allowedA[index];
               if(candidate == ch) {
                  return true;
               }
            }

            char[] allowedB = CharTable.allowedB;

            for(int index = 0; index < allowedB.length; ++index) {
               char candidate = allowedB[index];
               if(candidate == ch) {
                  return true;
               }
            }

            return false;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xk.c(" + ')');
      }
   }

   /**
    * Returns null for a null or empty array, and otherwise a HashMap from each provider's source
    * to the provider; when a source repeats, the later provider replaces the earlier one.
    */
   public static Map indexByName(ValueProvider[] providers, byte b) {
      try {
         if(null != providers && 0 != providers.length) {
            Map map = new HashMap();
            ValueProvider[] entries = providers;

            for(int index = 0; index < entries.length; ++index) {
               ValueProvider provider = entries[index];
               map.put(provider.source, provider);
            }

            return map;
         } else {
            return null;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xk.q(" + ')');
      }
   }

   // pops three strings and two ints from the script stacks
   static final void chatMessageOp(ScriptState script, int check) {
      try {
         // Both stack pointers are lowered before any read, so the strings sit at the new object
         // top plus 0, 1 and 2, and the ints at the new int top plus 0 and 1.
         script.objectSp -= -657148817;
         script.intSpCounter -= -821458770;
         String first = (String)script.objectValues[script.objectSp * -290357331];
         String second = (String)script.objectValues[script.objectSp * -290357331 + 1];
         int value = script.intValues[1482319719 * script.intSpCounter];
         // The flag is true only when the second int is exactly 1.
         boolean flag = script.intValues[script.intSpCounter * 1482319719 + 1] == 1;
         String third = (String)script.objectValues[2 + script.objectSp * -290357331];
         ClientActions.sendLoginPacket(first, second, value, flag, third);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xk.alh(" + ')');
      }
   }

   /**
    * Quicksorts itemArray from lo to hi inclusive by compareByKeys. Items that compare equal go to
    * either side in turn, so a run of equal keys still splits in half.
    */
   static void sortRange(int lo, int hi, int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv, int dummy) {
      if(lo >= hi) {
         return;
      }

      // The middle element is swapped to hi to serve as the pivot, so the scan covers lo to hi - 1
      // only.
      int mid = (lo + hi) >>> 1;
      ItemDefinition2 pivot = itemArray[mid];
      itemArray[mid] = itemArray[hi];
      itemArray[hi] = pivot;
      int store = lo;
      for(int i = lo; i < hi; ++i) {
         // Take three items equal to the pivot at i = 0, 1 and 2: only the one at i = 1 moves
         // left, because the test there is compare < 1.
         if(compareByKeys(itemArray[i], pivot, primaryKey, primaryInv, secondaryKey, secondaryInv) < (i & 1)) {
            ItemDefinition2 item = itemArray[i];
            itemArray[i] = itemArray[store];
            itemArray[store++] = item;
         }
      }

      // The pivot goes to store, the first slot not taken by a left-side item. Each side is then
      // sorted on its own with the pivot left out, so the recursion depth depends on how evenly
      // each pivot splits.
      itemArray[hi] = itemArray[store];
      itemArray[store] = pivot;
      sortRange(lo, store - 1, primaryKey, primaryInv, secondaryKey, secondaryInv, dummy);
      sortRange(store + 1, hi, primaryKey, primaryInv, secondaryKey, secondaryInv, dummy);
   }

   /** As sortItems, with the dummy argument the script op passes. */
   public static void sortItems(int primaryKey, boolean primaryInv, int secondaryKey, boolean secondaryInv, int dummy) {
      sortItems(primaryKey, primaryInv, secondaryKey, secondaryInv);
   }
}
