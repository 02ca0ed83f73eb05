/*
 * Holds a width, height and int pixel array behind the Attachment interface, and also hosts static
 * script-stack operations and a code-to-flag-bit mapper. The dimension fields are stored scaled by
 * one constant, and every dimension getter multiplies the field by another constant rather than
 * returning it raw. The clear, flush and dispose methods do nothing.
 */
package unnamed;

public class PixelBuffer implements Attachment {

   final int width;
   final int height;
   final int[] pixels;
   public static int sharedValue = 0;

   PixelBuffer(int width, int height, int[] pixels) {
      // The fields hold the arguments multiplied by constants, so code that reads them directly
      // sees the scaled form, not the dimension itself.
      this.width = 1791808001 * width;
      this.height = height * 2083905;
      this.pixels = pixels;
   }

   @Override
   public int getHeight() {
      return -116243519 * this.height;
   }

   @Override
   public int getImageWidth() {
      return 695676417 * this.width;
   }

   PixelBuffer(int width, int height) {
      // Allocates one int per pixel, so width 4 and height 3 give 12 entries; a negative product
      // throws NegativeArraySizeException.
      this(width, height, new int[width * height]);
   }

   @Override
   public int getSourceWidth() {
      return 695676417 * this.width;
   }

   @Override
   public void dispose() {}

   @Override
   public int getFullWidth() {
      return 695676417 * this.width;
   }

   @Override
   public int getFullHeight() {
      return -116243519 * this.height;
   }

   @Override
   public void flush() {}

   static final void opPushSourceIndex(ScriptState state, int unused) {
      try {
         // This is a push: the counter is advanced first, and the flags value is then written one
         // slot below the decoded new counter.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.agvStack.flags;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ar.zd()");
      }
   }

   @Override
   public void clear() {}

   @Override
   public int getWidth() {
      return 695676417 * this.width;
   }

   static final void opIsLocal(ScriptState state, int unused) {
      try {
         // Pushes 1 when the scaled client.localId equals the id reported by contextZ, otherwise
         // 0.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1145412023 * client.localId == state.contextZ.getId(512985334)?1:0;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ar.avw()");
      }
   }

   // Maps the low six bits (type) and the next two bits (slot) of a code to a single flag bit.
   static final int toFlagBit(int code, int unused) {
      int type = code & 63;
      int slot = code >> 6 & 3;
      // Code 146 has type 18 and slot 2, giving 4. Code 211 has type 19 and slot 3, giving 128.
      // Any other type, such as 20, gives 0.
      return type == 18?(0 == slot?1:(1 == slot?2:(slot == 2?4:(3 == slot?8:0)))):(type != 19 && type != 21?0:(0 == slot?16:(slot == 1?32:(2 == slot?64:(3 == slot?128:0)))));
   }

   /** The short that closes the table block ExperienceTracker.loadTables reads; read counter * 413703845. */
   static int counter;
}
