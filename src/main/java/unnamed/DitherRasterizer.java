/*
 * Fills a byte array with two bytes per cell from the SoundEnvelope generator that the fixed
 * constructor arguments set up. Each allocate method replaces buffer2 with a new array of
 * width*height*depth*2 bytes, runs generate and returns that array. The store methods write into
 * buffer2, so an allocate call must come before any of them.
 */
package unnamed;

public class DitherRasterizer extends SoundEnvelope {
   
   byte[] buffer2;
   
   DitherRasterizer() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }
   
   @Override
   void storeSample(int index, byte value) {
      // Cell n owns bytes 2n and 2n+1. The first is always 0xFF and the second is sample*3>>5, so
      // a sample of 255 gives 23, and byte -128 (128 unsigned) gives 12.
      index *= 2;
      int sample = value & 0xff;
      buffer2[index++] = -1;
      buffer2[index] = (byte) (sample * 3 >> 5);
   }
   
   byte[] allocateFrame(int width, int height, int depth) {
      buffer2 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer2;
   }
   
   byte[] allocateSlab(int width, int height, int depth) {
      buffer2 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer2;
   }
   
   @Override
   void storeSampleAt(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      buffer2[index++] = -1;
      buffer2[index] = (byte) (sample * 3 >> 5);
   }
   
   byte[] allocateStrip(int width, int height, int depth) {
      buffer2 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer2;
   }
   
   @Override
   void storeSampleTo(int index, byte value) {
      index *= 2;
      int sample = value & 0xff;
      buffer2[index++] = -1;
      buffer2[index] = (byte) (sample * 3 >> 5);
   }
   
   byte[] allocateBlock(int width, int height, int depth) {
      buffer2 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer2;
   }
   
   byte[] allocateTile(int width, int height, int depth) {
      buffer2 = new byte[width * height * depth * 2];
      generate(width, height, depth);
      return buffer2;
   }
}
