/*
 * Defines nine ScreenMode2 presets, each built from two small ints, alongside static helpers for
 * script operands, base64 text, frame disposal and sleeping. Script helpers pop operands from
 * ScriptState and push results; failures are rethrown through ColourTables.wrapException.
 */
package unnamed;

import java.awt.Frame;

public class ScreenMode2 {

   public static final ScreenMode2 PRESET_8;

   static final ScreenMode2 PRESET_4;

   /**
    * Built in its declaration, which runs before the static block because static initializers run
    * in text order.
    */
   static final ScreenMode2 PRESET_2 = new ScreenMode2(2, 1);

   static final ScreenMode2 PRESET_7;

   public static final ScreenMode2 PRESET_5;

   public static final ScreenMode2 PRESET_6;

   public static final ScreenMode2 PRESET_0;

   public static final ScreenMode2 PRESET_1;

   public final int width;

   static final ScreenMode2 PRESET_3;

   public final int height;

   public static Cursor displayCache;

   static {
      PRESET_4 = new ScreenMode2(4, 2);
      PRESET_3 = new ScreenMode2(3, 4);
      // Must be set here, since CUBE_FORMAT, declared later, copies it.
      PRESET_5 = new ScreenMode2(5, 1);
      PRESET_6 = new ScreenMode2(6, 2);
      PRESET_8 = new ScreenMode2(8, 3);
      PRESET_7 = new ScreenMode2(7, 4);
      PRESET_1 = new ScreenMode2(1, 2);
      PRESET_0 = new ScreenMode2(0, 4);
   }

   /**
    * The fields hold each argument multiplied by its constant, not the raw value.
    */
   ScreenMode2(int width, int height) {
      try {
         this.width = -937295961 * width;
         this.height = height * -6758911;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dm.<init>()");
      }
   }

   static final void executeTwoArgs(ScriptState state, int dummy) {
      try {
         // Pops two ints at once: first from the new top position, second from the slot just above
         // it.
         state.intSpCounter -= -821458770;
         int first = state.intValues[1482319719 * state.intSpCounter];
         int second = state.intValues[state.intSpCounter * 1482319719 + 1];
         // Registers an interface for first, with a ViewportInfo built from second and 3.
         TargetRegistry.registerInterface(first, new ViewportInfo(second, 3), null, true, (byte)0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dm.tl()");
      }
   }

   public static String bytesToString(byte[] bytes, int dummy) {
      try {
         // Encodes the whole array; a null array throws and the exception is wrapped.
         return FloatColorSource.base64Encode(bytes, 0, bytes.length, -473809449);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dm.c()");
      }
   }

   public static void disposeFrame(ByteReader2 reader, Frame frame, byte dummy) {
      try {
         // Releases the reader before hiding and disposing of the frame.
         reader.release(-1120037695);

         frame.setVisible(false);
         frame.dispose();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dm.k()");
      }
   }

   static final void sleepMillis(long millis) {
      try {
         // An interrupt ends the sleep early and is swallowed; Thread.sleep has already cleared
         // the thread's interrupt flag when it throws.
         try {
            Thread.sleep(millis);
         } catch (InterruptedException interrupted) {
            ;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dm.c()");
      }

   }

   static final void pushFrameSize(ScriptState state, byte dummy) {
      try {
         // Pops an actor id, then pushes the actor's offsetZ scaled by 1809275135, or 0 when
         // itemId reads -1.
         Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-82);
         if(actor.itemId * 877329925 != -1) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1809275135 * actor.offsetZ;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dm.so()");
      }

   }

   /** Data type of cube-map faces: unsigned bytes (GL_UNSIGNED_BYTE). */
   static final ScreenMode2 CUBE_FORMAT = PRESET_5;
}
