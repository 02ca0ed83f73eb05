/*
 * Fills 16384-entry sine and cosine tables once, when the class loads, with entry i holding the
 * value i steps around the turn; the constructor throws, so no instance exists.
 */
package unnamed;

public class SinCosTables {
   static final float[] sinTable = new float[16384];
   static final float[] cosTable = new float[16384];

   static {
      // One full turn split into 16384 steps
      double step = 0.0003834951969714103D;

      for(int i = 0; i < 16384; ++i) {
         sinTable[i] = (float)Math.sin(i * step);
         cosTable[i] = (float)Math.cos(i * step);
      }

   }

   SinCosTables() throws Throwable {
      throw new Error();
   }
}
