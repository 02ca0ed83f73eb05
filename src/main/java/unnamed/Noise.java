package unnamed;

/**
 * Smooth value noise over the tile grid, for generated ground heights: each lattice point of a
 * grid with the given cell size gets a pseudo-random value 0..255 from its coordinates, and points
 * between them are blended smoothly.
 */
public class Noise {

   /**
    * The noise at (x, y) on a lattice of cells size tiles wide, 0..255; the same point always
    * gives the same value.
    */
   static int sample(int x, int y, int size, int unused) {
      // floorDiv and floorMod keep negative coordinates in the cell below. x -1 with size 4 gives
      // cell -1 and frac 3, where / and % would give 0 and -1. A size of 0 throws
      // ArithmeticException.
      int cellX = Math.floorDiv(x, size);
      int cellY = Math.floorDiv(y, size);
      int fracX = Math.floorMod(x, size);
      int fracY = Math.floorMod(y, size);
      int top = blend(lattice(cellX, cellY), lattice(cellX + 1, cellY), fracX, size);
      int bottom = blend(lattice(cellX, cellY + 1), lattice(cellX + 1, cellY + 1), fracX, size);
      return blend(top, bottom, fracY, size);
   }

   /** The pseudo-random value 0..255 of one lattice point. */
   static int lattice(int x, int y) {
      // int overflow wraps, so the hash is the same on every run.
      int n = x * 73856093 ^ y * 19349663;
      n = n << 13 ^ n;
      n = n * (n * n * 60493 + 19990303) + 1376312589;
      // Bits 16 to 23 of the hash give the range 0..255.
      return n >> 16 & 0xff;
   }

   /** Cosine blend from a to b at step of steps. */
   static int blend(int a, int b, int step, int steps) {
      // Weight 0 at step 0 and 0.5 halfway. step stays below steps, so b itself is reached only at
      // the next cell.
      double weight = (1.0 - Math.cos(Math.PI * step / steps)) / 2.0;
      // The cast truncates toward zero.
      return (int)(a + (b - a) * weight);
   }
}
