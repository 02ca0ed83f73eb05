/*
 * Provides static key-code tests and a block of integer constants. The constructor always throws,
 * so the class is used only through its static members.
 */
package unnamed;

public class KeyConstants {

   /**
    * Error isn't a RuntimeException, so the catch doesn't wrap it and every construction fails
    * with Error.
    */
   KeyConstants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kd.<init>(" + ')');
      }
   }

   /**
    * True only for codes 8, 9, 10, 11, 12, 13 and 1003, so 13 gives true and 14 false.
    */
   static boolean isControlKey(int keyCode, byte dummy) {
      try {
         if(9 != keyCode && 10 != keyCode && keyCode != 11 && 12 != keyCode && 13 != keyCode && 1003 != keyCode) {
            if(keyCode == 8) {
               return true;
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kd.bw(" + ')');
      }
   }

   /**
    * Each constant's value matches the number in its name.
    */
   public static final int CODE_99 = 99;
   public static final int CODE_98 = 98;
   public static final int CODE_46 = 46;
   public static final int CODE_45 = 45;
   public static final int CODE_44 = 44;
   public static final int CODE_43 = 43;
   public static final int CODE_42 = 42;
   public static final int CODE_41 = 41;
   public static final int CODE_20 = 20;
   public static final int CODE_19 = 19;
   public static final int CODE_18 = 18;
   public static final int CODE_17 = 17;
   public static final int CODE_9 = 9;
   public static final int CODE_7 = 7;
   public static final int CODE_6 = 6;
   public static final int CODE_5 = 5;
   public static final int CODE_4 = 4;
   public static final int CODE_3 = 3;
   public static final int CODE_2 = 2;
   public static final int CODE_1 = 1;
   public static final int CODE_0 = 0;

   /**
    * True only for 2, 16, 17 and 19.
    */
   static boolean isModifierKey(int keyCode, int dummy) {
      try {
         return 17 == keyCode || keyCode == 2 || keyCode == 16 || 19 == keyCode;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kd.el(" + ')');
      }
   }

}
