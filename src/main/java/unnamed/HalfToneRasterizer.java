/*
 * Builds a shade array with two bytes per cell from the NoiseGenerator that the constructor's
 * fixed arguments set up. Each allocate method sets buffer, runs generate and returns it. The
 * three setPixel methods write into that buffer, so they need an allocate call first.
 */
package unnamed;

public class HalfToneRasterizer extends NoiseGenerator {
   
   byte[] buffer;

   HalfToneRasterizer() {
      super(12, 5, 16, 2, 2, 0.45F);
   }
   
   @Override
   void setPixelA(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      // Halving the unsigned sample and adding 127 keeps the shade in 127..254: sample 0 gives 127
      // and sample 255 gives 254, which is stored as byte -2. Both bytes of the cell get the same
      // shade.
      byte shade = (byte) (127 + (sample >> 1));
      buffer[index++] = shade;
      buffer[index] = shade;
   }
   
   byte[] allocateTile(int width, int height, int depth) {
      buffer = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer;
   }
   
   @Override
   void setPixelB(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      byte shade = (byte) (127 + (sample >> 1));
      buffer[index++] = shade;
      buffer[index] = shade;
   }
   
   @Override
   void setPixelC(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      byte shade = (byte) (127 + (sample >> 1));
      buffer[index++] = shade;
      buffer[index] = shade;
   }
   
   byte[] allocateSlab(int width, int height, int depth) {
      buffer = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer;
   }
   
   byte[] allocateStrip(int width, int height, int depth) {
      buffer = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer;
   }
}
