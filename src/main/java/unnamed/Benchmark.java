/*
 * Times a software rendering pass, resolves class names including primitive type letters, and runs
 * one script stack command. benchmarkRender makes a 100x100 Canvas, creates a Camera on it through
 * GraphicsFactory, and measures in milliseconds how long 10000 identical triangle draws take.
 * resolveClass and runCommand are separate static helpers. Each method passes a RuntimeException
 * to ColourTables.wrapException with a short context label.
 */
package unnamed;

import java.awt.Canvas;

public class Benchmark {
   public static final int DEFAULT_SIZE = 803;
   public static final int DEFAULT_COUNT = 1;

   /**
    * The body throws Error, which the RuntimeException handler does not catch, so constructing
    * this class always fails.
    */
   Benchmark() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ld.<init>(" + ')');
      }
   }

   // Maps primitive type descriptors to their classes, otherwise loads the named class.
   static Class resolveClass(String name, int n) throws ClassNotFoundException {
      try {
         // For example, "I" returns int.class and "void" returns void.class, while
         // "java.lang.String" falls through to Class.forName.
         if(name.equals("B")) {
            return Byte.TYPE;
         } else if(name.equals("I")) {
            return Integer.TYPE;
         } else if(name.equals("S")) {
            return Short.TYPE;
         } else if(name.equals("J")) {
            return Long.TYPE;
         } else if(name.equals("Z")) {
            return Boolean.TYPE;
         } else if(name.equals("F")) {
            return Float.TYPE;
         } else if(name.equals("D")) {
            return Double.TYPE;
         } else if(name.equals("C")) {
            return Character.TYPE;
         } else if(name.equals("void")) {
            return Void.TYPE;
         } else {
            return Class.forName(name);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ld.l(" + ')');
      }
   }

   static final void runCommand(ScriptState frame, int n) {
      try {
         // The high 16 bits of the popped value pick the table entry: 0x00030005 >> 16 selects
         // scriptTable[3], while the whole value goes to getActor.
         int command = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         GameLogic.setFlagFromStack(Config2.getActor(command, (byte) -74), ScriptOps2.scriptTable[command >> 16], frame, 308570650);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ld.cj(" + ')');
      }
   }

   public static int benchmarkRender(byte marker) {
      try {
         Canvas canvas = new Canvas();
         canvas.setSize(100, 100);
         Camera camera = GraphicsFactory.create(0, canvas, null, null, null, 0, (byte) 41);
         long startTime = MonotonicClock.monotonicMillisChecked((byte) 1);

         for(int iteration = 0; iteration < 10000; ++iteration) {
            camera.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
         }

         int elapsed = (int)(MonotonicClock.monotonicMillisChecked((byte) 1) - startTime);
         // The canvas is filled with -16777216, opaque black in ARGB, and the camera is disposed
         // only after the second timestamp, so neither counts in the result.
         camera.fillRect(0, 0, 100, 100, -16777216, (byte) -5);
         camera.dispose((byte) 0);
         return elapsed;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ld.c(" + ')');
      }
   }
}
