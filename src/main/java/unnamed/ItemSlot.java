/*
 * A fixed table of ItemSlot constants. Each pairs an id, a level, a count and a ScreenMode2, and
 * derives its size from the count and the mode's height. The three lookup methods give the same
 * mapping: an index from 0 to 6 returns the constant whose level equals that index, and any other
 * index returns null.
 */
package unnamed;

public class ItemSlot {
   public static final ItemSlot NONE = new ItemSlot(6, 0, 3, ScreenMode2.PRESET_7);
   static final int MAX_SLOTS;
   public static final ItemSlot ADVANCED;
   public static final ItemSlot BASIC = new ItemSlot(1, 1, 3, ScreenMode2.PRESET_7);
   public static final ItemSlot RARE;
   static final ItemSlot EPIC;
   public static final ItemSlot MASTER;
   static final ItemSlot RELIC;
   static final ItemSlot LEGEND;
   static final ItemSlot ANCIENT;
   public static final ItemSlot DIVINE;
   static final ItemSlot MYTHIC;
   public final int id;
   static final int LIMIT = 16;
   public static final ItemSlot SPECIAL;
   final int level;
   public final int size;
   final int count;
   final ScreenMode2 kind;

   static {
      // NONE and BASIC are built in their declarations, which run before this block because static
      // initializers run in text order. The constants built here take levels 2 through 11, all
      // below the constructor's limit of 16.
      ADVANCED = new ItemSlot(7, 2, 4, ScreenMode2.PRESET_5);
      SPECIAL = new ItemSlot(8, 3, 1, ScreenMode2.PRESET_7);
      RARE = new ItemSlot(5, 4, 2, ScreenMode2.PRESET_7);
      DIVINE = new ItemSlot(11, 5, 3, ScreenMode2.PRESET_7);
      MASTER = new ItemSlot(9, 6, 4, ScreenMode2.PRESET_7);
      RELIC = new ItemSlot(2, 7, 4, ScreenMode2.PRESET_7);
      LEGEND = new ItemSlot(0, 8, 4, ScreenMode2.PRESET_7);
      EPIC = new ItemSlot(3, 9, 4, ScreenMode2.PRESET_7);
      ANCIENT = new ItemSlot(10, 10, 3, ScreenMode2.PRESET_7);
      MYTHIC = new ItemSlot(4, 11, 3, ScreenMode2.PRESET_7);
      // This runs after every constant exists, so it does not depend on their order.
      MAX_SLOTS = MathUtil.log2(16, (byte)-45);
   }

   /**
    * Levels 7 to 11 (RELIC, LEGEND, EPIC, ANCIENT and MYTHIC) have no case here, so no index
    * reaches them.
    */
   static ItemSlot fromId(int index) {
      switch(index) {
      case 0:
         return NONE;
      case 1:
         return BASIC;
      case 2:
         return ADVANCED;
      case 3:
         return SPECIAL;
      case 4:
         return RARE;
      case 5:
         return DIVINE;
      case 6:
         return MASTER;
      default:
         return null;
      }
   }

   /**
    * Same mapping as fromId, case for case.
    */
   static ItemSlot byId(int index) {
      switch(index) {
      case 0:
         return NONE;
      case 1:
         return BASIC;
      case 2:
         return ADVANCED;
      case 3:
         return SPECIAL;
      case 4:
         return RARE;
      case 5:
         return DIVINE;
      case 6:
         return MASTER;
      default:
         return null;
      }
   }

   ItemSlot(int id, int level, int count, ScreenMode2 kind) {
      this.id = id;
      this.level = level;
      this.count = count;
      this.kind = kind;
      // Count and kind must already be assigned because this line reads both. Size is final, so it
      // is fixed here for the constant's lifetime.
      this.size = this.count * (-387243519 * this.kind.height);
      // A level of 16 or more throws. Since every constant is built during class initialization,
      // such a level would make loading the whole class fail.
      if (this.level >= 16) {
         throw new RuntimeException();
      }
   }

   /**
    * Same mapping as fromId and byId.
    */
   static ItemSlot forId(int index) {
      switch(index) {
      case 0:
         return NONE;
      case 1:
         return BASIC;
      case 2:
         return ADVANCED;
      case 3:
         return SPECIAL;
      case 4:
         return RARE;
      case 5:
         return DIVINE;
      case 6:
         return MASTER;
      default:
         return null;
      }
   }
}
