/*
 * Generates two bytes per cell with the same SoundEnvelope setup as DitherRasterizer, but both
 * bytes of a cell hold the scaled sample. The allocate methods set buffer3 before calling generate
 * and return it, so store calls need an allocate call first.
 */
package unnamed;

public class SmoothRasterizer extends SoundEnvelope {
   
   byte[] buffer3;
   
   SmoothRasterizer() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }
   
   @Override
   void storeSample(int index, byte value) {
      // sample*3>>5 maps 0..255 to 0..23; for example, 200 gives 18. Cell n writes bytes 2n and
      // 2n+1, so n must be below width*height*depth.
      index *= 2;
      int sample = value & 0xff;
      buffer3[index++] = (byte) (sample * 3 >> 5);
      buffer3[index] = (byte) (sample * 3 >> 5);
   }
   
   byte[] allocateSlab(int width, int height, int depth) {
      buffer3 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer3;
   }
   
   @Override
   void storeSampleAt(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      buffer3[index++] = (byte) (sample * 3 >> 5);
      buffer3[index] = (byte) (sample * 3 >> 5);
   }
   
   @Override
   void storeSampleTo(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      buffer3[index++] = (byte) (sample * 3 >> 5);
      buffer3[index] = (byte) (sample * 3 >> 5);
   }
   
   byte[] allocateTile(int width, int height, int depth) {
      buffer3 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer3;
   }
}
