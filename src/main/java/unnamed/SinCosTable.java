/*
 * Precomputes sine and cosine for 16384 equal steps of a full turn, so index 4096 gives sin 1 and
 * cos about 0.
 */
package unnamed;

public class SinCosTable {

  static final float[] cosTable;

  static final float[] sinTable = new float[16384];

  static {
    cosTable = new float[16384];
    // 2 * PI / 16384
    double step = 3.834951969714103E-4D;
    for (int i = 0; i < 16384; i++) {
      sinTable[i] = (float) Math.sin((double) i * step);
      cosTable[i] = (float) Math.cos((double) i * step);
    }

  }

  SinCosTable() throws Throwable {
    // Always throws, so the class is never instantiated.
    throw new java.lang.Error();
  }
}
