/*
 * Produces seeded three-dimensional gradient noise one plane at a time. The constructor shuffles a
 * 256-entry permutation with java.util.Random. Each render method walks a width by height grid at
 * depth sliceZ, hashes the eight lattice corners around each point through the permutation, and
 * blends their gradient dot products with a quintic fade. The same seed always gives the same
 * table and so the same values. The four render overrides run identical code, each writing width ×
 * height values row by row from offset, scaled by amplitude.
 */
package unnamed;

import java.util.Random;

// This class is used to generate Perlin Noise of a specific size using a seed value
public class PerlinNoise extends SliceFiller {
   /**
    * Holds the shuffled values 0–255 twice, with entries 256–511 mirroring 0–255, so nested
    * lookups such as permutation[lowX + rowLowLow] reach at most index 510 without wrapping.
    */
   int[] permutation = new int[512];

   /**
    * Eight gradients toward the cube's corners, each component ±1/3. Because the in-cell offsets
    * lie in [0, 1], every dot product stays within [-1, 1].
    */
   static final float[][] GRADIENTS = {
      {-0.333333F, -0.333333F, -0.333333F},
      {0.333333F, -0.333333F, -0.333333F},
      {-0.333333F, 0.333333F, -0.333333F},
      {0.333333F, 0.333333F, -0.333333F},
      {-0.333333F, -0.333333F, 0.333333F},
      {0.333333F, -0.333333F, 0.333333F},
      {-0.333333F, 0.333333F, 0.333333F},
      {0.333333F, 0.333333F, 0.333333F}
   };

   /**
    * Linear blend: t = 0 gives a and t = 1 gives b; lerp and interpolate compute the same.
    */
   static final float mix(float a, float b, float t) {
      return a + t * (b - a);
   }

   static final float lerp(float a, float b, float t) {
      return a + t * (b - a);
   }

   /**
    * Dot product of gradient index 0–7 (callers mask with & 7) with the offset (x, y, z); gradient
    * computes the same.
    */
   static final float gradientDot(int index, float x, float y, float z) {
      float[] gradient = GRADIENTS[index];
      return gradient[0] * x + gradient[1] * y + z * gradient[2];
   }

   /**
    * The quintic 6t⁵ − 15t⁴ + 10t³ in Horner form gives fade(0) = 0, fade(0.5) = 0.5 and fade(1) =
    * 1. Slope and curvature are zero at both ends, so neighbouring cells join smoothly.
    * smoothstep, smootherstep and quinticCurve return the same.
    */
   static final float fade(float t) {
      return t * t * t * (10.0F + t * (6.0F * t - 15.0F));
   }

   static final float interpolate(float a, float b, float t) {
      return a + t * (b - a);
   }

   static final float smoothstep(float t) {
      return t * t * t * (10.0F + t * (6.0F * t - 15.0F));
   }

   static final float smootherstep(float t) {
      return t * t * t * (10.0F + t * (6.0F * t - 15.0F));
   }

   static final float quinticCurve(float t) {
      return t * t * t * (10.0F + t * (6.0F * t - 15.0F));
   }

   static final float gradient(int index, float x, float y, float z) {
      float[] gradient = GRADIENTS[index];
      return gradient[0] * x + gradient[1] * y + z * gradient[2];
   }

   /**
    * java.util.Random with a fixed seed yields a fixed permutation.
    */
   public PerlinNoise(int seed) {
      Random random = new Random((long)seed);

      int index;
      // Starts from the identity in both halves.
      for(index = 0; index < 256; ++index) {
         int[] table = this.permutation;
         this.permutation[index + 256] = index;
         table[index] = index;
      }

      // Swaps each position with a random one of the 256 (& 255 keeps the low 8 bits) and writes
      // both swapped values into the upper half too. The two halves stay equal, and the table
      // stays a permutation of 0–255.
      for(index = 0; index < 256; ++index) {
         int swapIndex = random.nextInt() & 255;
         int swapped = this.permutation[swapIndex];
         int[] tableA = this.permutation;
         int[] tableB = this.permutation;
         int current = this.permutation[index];
         tableB[swapIndex + 256] = current;
         tableA[swapIndex] = current;
         tableA = this.permutation;
         this.permutation[index + 256] = swapped;
         tableA[index] = swapped;
      }

   }

   /**
    * For each grid point (x, y) at depth sliceZ, the lattice coordinate is the point times its
    * scale: its integer part picks the cell and its fraction the position inside it.
    */
   @Override
   void renderSlice(int sliceZ, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
      // Lattice indices wrap with this mask, which acts as a modulo only when width·scaleX is a
      // power of two, making the noise repeat across the width. Example: width 64 with scaleX 1/16
      // gives 4 cells and mask 3, so x = 63 (3.9375) blends cell 3 with cell 0. A product of 1 or
      // less gives mask 0.
      int maskX = (int)((float)width * scaleX - 1.0F) & 255;
      int maskY = (int)((float)height * scaleY - 1.0F) & 255;
      int maskZ = (int)((float)depth * scaleZ - 1.0F) & 255;

      // The z cell and its fade are the same for the whole plane, so they are computed once
      // outside the loops.
      float fracZ = (float)sliceZ * scaleZ;
      int lowZ = (int)fracZ;
      int highZ = lowZ + 1;
      fracZ -= (float)lowZ;
      float invZ = 1.0F - fracZ;
      float fadeZ = fade(fracZ);
      lowZ &= maskZ;
      highZ &= maskZ;
      // Hashing starts from z: permLowZ and permHighZ select the near and far planes of the cell.
      int permLowZ = this.permutation[lowZ];
      int permHighZ = this.permutation[highZ];

      for(int y = 0; y < height; ++y) {
         // Example: y = 20 with scaleY 1/16 gives 1.25, so lowY is 1, highY 2, fracY 0.25, invY
         // 0.75 and fadeY = fade(0.25) ≈ 0.1035.
         float fracY = (float)y * scaleY;
         int lowY = (int)fracY;
         int highY = lowY + 1;
         fracY -= (float)lowY;
         float invY = 1.0F - fracY;
         float fadeY = fade(fracY);
         lowY &= maskY;
         highY &= maskY;
         // Four row hashes, one per (y, z) corner pair; with x below they form permutation[x +
         // permutation[y + permutation[z]]].
         int rowLowLow = this.permutation[lowY + permLowZ];
         int rowHighLow = this.permutation[highY + permLowZ];
         int rowLowHigh = this.permutation[lowY + permHighZ];
         int rowHighHigh = this.permutation[highY + permHighZ];

         for(int x = 0; x < width; ++x) {
            float fracX = (float)x * scaleX;
            int lowX = (int)fracX;
            int highX = lowX + 1;
            fracX -= (float)lowX;
            float invX = 1.0F - fracX;
            float fadeX = fade(fracX);
            lowX &= maskX;
            highX &= maskX;
            // The low three bits of each corner's hash pick its gradient, which is dotted with the
            // offset terms passed here: inv values on a low side and frac values on a high side.
            // The two x corners are then blended with fadeX.
            float nearLow = mix(gradient(this.permutation[lowX + rowLowLow] & 7, invX, invY, invZ), gradient(this.permutation[highX + rowLowLow] & 7, fracX, invY, invZ), fadeX);
            float nearHigh = mix(gradient(this.permutation[lowX + rowHighLow] & 7, invX, fracY, invZ), gradient(this.permutation[highX + rowHighLow] & 7, fracX, fracY, invZ), fadeX);
            // Blends along y for the near plane, then the far plane does the same, then z is
            // blended with fadeZ, giving trilinear interpolation weighted by the fade curve.
            float near = mix(nearLow, nearHigh, fadeY);
            float farLow = mix(gradient(this.permutation[lowX + rowLowHigh] & 7, invX, invY, fracZ), gradient(this.permutation[highX + rowLowHigh] & 7, fracX, invY, fracZ), fadeX);
            float farHigh = mix(gradient(this.permutation[lowX + rowHighHigh] & 7, invX, fracY, fracZ), gradient(this.permutation[highX + rowHighHigh] & 7, fracX, fracY, fracZ), fadeX);
            float far = mix(farLow, farHigh, fadeY);
            float value = mix(near, far, fadeZ);
            // Writes row-major from offset, so output needs width × height entries past offset;
            // every value lies within ±amplitude.
            output[offset++] = amplitude * value;
         }
      }

   }

   /**
    * Same computation as renderSlice, value for value.
    */
   @Override
   void renderBlock(int sliceZ, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
      int maskX = (int)((float)width * scaleX - 1.0F) & 255;
      int maskY = (int)((float)height * scaleY - 1.0F) & 255;
      int maskZ = (int)((float)depth * scaleZ - 1.0F) & 255;

      float fracZ = (float)sliceZ * scaleZ;
      int lowZ = (int)fracZ;
      int highZ = lowZ + 1;
      fracZ -= (float)lowZ;
      float invZ = 1.0F - fracZ;
      float fadeZ = fade(fracZ);
      lowZ &= maskZ;
      highZ &= maskZ;
      int permLowZ = this.permutation[lowZ];
      int permHighZ = this.permutation[highZ];

      for(int y = 0; y < height; ++y) {
         float fracY = (float)y * scaleY;
         int lowY = (int)fracY;
         int highY = lowY + 1;
         fracY -= (float)lowY;
         float invY = 1.0F - fracY;
         float fadeY = fade(fracY);
         lowY &= maskY;
         highY &= maskY;
         int rowLowLow = this.permutation[lowY + permLowZ];
         int rowHighLow = this.permutation[highY + permLowZ];
         int rowLowHigh = this.permutation[lowY + permHighZ];
         int rowHighHigh = this.permutation[highY + permHighZ];

         for(int x = 0; x < width; ++x) {
            float fracX = (float)x * scaleX;
            int lowX = (int)fracX;
            int highX = lowX + 1;
            fracX -= (float)lowX;
            float invX = 1.0F - fracX;
            float fadeX = fade(fracX);
            lowX &= maskX;
            highX &= maskX;
            float nearLow = mix(gradient(this.permutation[lowX + rowLowLow] & 7, invX, invY, invZ), gradient(this.permutation[highX + rowLowLow] & 7, fracX, invY, invZ), fadeX);
            float nearHigh = mix(gradient(this.permutation[lowX + rowHighLow] & 7, invX, fracY, invZ), gradient(this.permutation[highX + rowHighLow] & 7, fracX, fracY, invZ), fadeX);
            float near = mix(nearLow, nearHigh, fadeY);
            float farLow = mix(gradient(this.permutation[lowX + rowLowHigh] & 7, invX, invY, fracZ), gradient(this.permutation[highX + rowLowHigh] & 7, fracX, invY, fracZ), fadeX);
            float farHigh = mix(gradient(this.permutation[lowX + rowHighHigh] & 7, invX, fracY, fracZ), gradient(this.permutation[highX + rowHighHigh] & 7, fracX, fracY, fracZ), fadeX);
            float far = mix(farLow, farHigh, fadeY);
            float value = mix(near, far, fadeZ);
            output[offset++] = amplitude * value;
         }
      }

   }

   /**
    * Same computation as renderSlice, value for value.
    */
   @Override
   void renderFirst(int sliceZ, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
      int maskX = (int)((float)width * scaleX - 1.0F) & 255;
      int maskY = (int)((float)height * scaleY - 1.0F) & 255;
      int maskZ = (int)((float)depth * scaleZ - 1.0F) & 255;

      float fracZ = (float)sliceZ * scaleZ;
      int lowZ = (int)fracZ;
      int highZ = lowZ + 1;
      fracZ -= (float)lowZ;
      float invZ = 1.0F - fracZ;
      float fadeZ = fade(fracZ);
      lowZ &= maskZ;
      highZ &= maskZ;
      int permLowZ = this.permutation[lowZ];
      int permHighZ = this.permutation[highZ];

      for(int y = 0; y < height; ++y) {
         float fracY = (float)y * scaleY;
         int lowY = (int)fracY;
         int highY = lowY + 1;
         fracY -= (float)lowY;
         float invY = 1.0F - fracY;
         float fadeY = fade(fracY);
         lowY &= maskY;
         highY &= maskY;
         int rowLowLow = this.permutation[lowY + permLowZ];
         int rowHighLow = this.permutation[highY + permLowZ];
         int rowLowHigh = this.permutation[lowY + permHighZ];
         int rowHighHigh = this.permutation[highY + permHighZ];

         for(int x = 0; x < width; ++x) {
            float fracX = (float)x * scaleX;
            int lowX = (int)fracX;
            int highX = lowX + 1;
            fracX -= (float)lowX;
            float invX = 1.0F - fracX;
            float fadeX = fade(fracX);
            lowX &= maskX;
            highX &= maskX;
            float nearLow = mix(gradient(this.permutation[lowX + rowLowLow] & 7, invX, invY, invZ), gradient(this.permutation[highX + rowLowLow] & 7, fracX, invY, invZ), fadeX);
            float nearHigh = mix(gradient(this.permutation[lowX + rowHighLow] & 7, invX, fracY, invZ), gradient(this.permutation[highX + rowHighLow] & 7, fracX, fracY, invZ), fadeX);
            float near = mix(nearLow, nearHigh, fadeY);
            float farLow = mix(gradient(this.permutation[lowX + rowLowHigh] & 7, invX, invY, fracZ), gradient(this.permutation[highX + rowLowHigh] & 7, fracX, invY, fracZ), fadeX);
            float farHigh = mix(gradient(this.permutation[lowX + rowHighHigh] & 7, invX, fracY, fracZ), gradient(this.permutation[highX + rowHighHigh] & 7, fracX, fracY, fracZ), fadeX);
            float far = mix(farLow, farHigh, fadeY);
            float value = mix(near, far, fadeZ);
            output[offset++] = amplitude * value;
         }
      }

   }

   /**
    * Same computation as renderSlice, value for value.
    */
   @Override
   void renderStrip(int sliceZ, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
      int maskX = (int)((float)width * scaleX - 1.0F) & 255;
      int maskY = (int)((float)height * scaleY - 1.0F) & 255;
      int maskZ = (int)((float)depth * scaleZ - 1.0F) & 255;

      float fracZ = (float)sliceZ * scaleZ;
      int lowZ = (int)fracZ;
      int highZ = lowZ + 1;
      fracZ -= (float)lowZ;
      float invZ = 1.0F - fracZ;
      float fadeZ = fade(fracZ);
      lowZ &= maskZ;
      highZ &= maskZ;
      int permLowZ = this.permutation[lowZ];
      int permHighZ = this.permutation[highZ];

      for(int y = 0; y < height; ++y) {
         float fracY = (float)y * scaleY;
         int lowY = (int)fracY;
         int highY = lowY + 1;
         fracY -= (float)lowY;
         float invY = 1.0F - fracY;
         float fadeY = fade(fracY);
         lowY &= maskY;
         highY &= maskY;
         int rowLowLow = this.permutation[lowY + permLowZ];
         int rowHighLow = this.permutation[highY + permLowZ];
         int rowLowHigh = this.permutation[lowY + permHighZ];
         int rowHighHigh = this.permutation[highY + permHighZ];

         for(int x = 0; x < width; ++x) {
            float fracX = (float)x * scaleX;
            int lowX = (int)fracX;
            int highX = lowX + 1;
            fracX -= (float)lowX;
            float invX = 1.0F - fracX;
            float fadeX = fade(fracX);
            lowX &= maskX;
            highX &= maskX;
            float nearLow = mix(gradient(this.permutation[lowX + rowLowLow] & 7, invX, invY, invZ), gradient(this.permutation[highX + rowLowLow] & 7, fracX, invY, invZ), fadeX);
            float nearHigh = mix(gradient(this.permutation[lowX + rowHighLow] & 7, invX, fracY, invZ), gradient(this.permutation[highX + rowHighLow] & 7, fracX, fracY, invZ), fadeX);
            float near = mix(nearLow, nearHigh, fadeY);
            float farLow = mix(gradient(this.permutation[lowX + rowLowHigh] & 7, invX, invY, fracZ), gradient(this.permutation[highX + rowLowHigh] & 7, fracX, invY, fracZ), fadeX);
            float farHigh = mix(gradient(this.permutation[lowX + rowHighHigh] & 7, invX, fracY, fracZ), gradient(this.permutation[highX + rowHighHigh] & 7, fracX, fracY, fracZ), fadeX);
            float far = mix(farLow, farHigh, fadeY);
            float value = mix(near, far, fadeZ);
            output[offset++] = amplitude * value;
         }
      }

   }
}
