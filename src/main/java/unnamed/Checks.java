/*
 * Holds two parallel eight-slot arrays, one of ints and one of shorts, filled either directly or
 * from an ObjectDefinition6's sub-model ids and flags. Two static helpers sit beside them: an
 * ordering test on ids around 1000, and a lookup of an EquipSlot by key.
 */
package unnamed;

public class Checks {

   public int[] ints;
   public short[] shorts;

   public Checks(int[] ints, short[] shorts) {
      try {
         this.ints = ints;
         this.shorts = shorts;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xl.<init>(" + ')');
      }
   }

   /**
    * Starts all eight slots at -1, then copies subModelIds.length entries from both blueprint
    * arrays when both are present. More than eight ids, or fewer flags than ids, makes arraycopy
    * throw, and the exception is wrapped.
    */
   public Checks(ObjectDefinition6 itemBlueprint) {
      try {
         this.ints = new int[8];
         this.shorts = new short[8];

         int count;
         for(count = 0; count < 8; ++count) {
            this.ints[count] = -1;
            this.shorts[count] = -1;
         }

         if(itemBlueprint.subModelIds != null && itemBlueprint.subModelFlags != null) {
            count = itemBlueprint.subModelIds.length;
            System.arraycopy(itemBlueprint.subModelIds, 0, this.ints, 0, count);
            System.arraycopy(itemBlueprint.subModelFlags, 0, this.shorts, 0, count);
         }

      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xl.<init>(" + ')');
      }
   }

   /**
    * Ids below 1000 come first: (5, 1200) gives true, (1200, 5) gives false, and two ids at or
    * above 1000 give true. For two ids below 1000, the result is false only when first is not low
    * and second is.
    */
   static boolean isOrdered(int first, int second, int check) {
      try {
         if(second >= 1000 && first < 1000) {
            return true;
         } else if(second < 1000 && first < 1000) {
            return GameState2.isLowId(first, 1186522822)?true:(GameState2.isLowId(second, 93708172)?false:true);
         } else {
            return second >= 1000 && first >= 1000;
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xl.bo(" + ')');
      }
   }

   /**
    * Scans the modes from InterfaceRenderer.defaultModes in order and returns the first one whose
    * key matches, or null if none does.
    */
   public static EquipSlot findGroup(int key, int check) {
      try {
         EquipSlot[] equipSlots = InterfaceRenderer.defaultModes(5305617);

         for(int index = 0; index < equipSlots.length; ++index) {
            EquipSlot equipSlot = equipSlots[index];
            if(key == equipSlot.key * -915921191) {
               return equipSlot;
            }
         }

         return null;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xl.c(" + ')');
      }
   }
}
