/*
 * Holds a square ARGB grid, blockSize pixels on a side, which can be smoothed once at construction
 * with a wrapping 3x3 box blur. It can also be shifted with wrap-around along both axes. Every
 * transform fills the static scratch array, which all instances share, then swaps it with pixels,
 * so the old array becomes the next scratch. Wrapping uses bit masks, which give true modular wrap
 * only when the side and the total length are powers of two.
 */
package unnamed;

public class PixelBuffer2 extends Node {
   int phase;
   /**
    * Side length of the square grid in pixels; it is also the row step in the flat pixels array.
    */
   final int blockSize;
   /**
    * Shared work buffer, reallocated whenever its length differs from the grid being transformed.
    */
   static int[] scratch;
   final int stride;
   boolean enabled;
   int[] pixels;

   /**
    * Returns the live array, not a copy; after a later transform this array becomes the shared
    * scratch and is overwritten by the next transform on any instance.
    */
   int[] getPixels() {
      return this.pixels;
   }

   int[] getPixelData() {
      return this.pixels;
   }

   /**
    * Wrapping shift: destination (col, row) takes source ((col + scrollX) & side-1, (row +
    * scrollY) mod rows). With side 4 and scrollX 1, column 0 gets column 1 and column 3 gets
    * column 0. With scrollX -1, -1 & 3 is 3, so negative shifts also wrap. When both shifts are
    * zero the grid is left untouched and scratch is not allocated.
    */
   void scroll(int scrollX, int scrollY) {
      if (scrollX != 0 || scrollY != 0) {
         // Scratch needs no clearing, because the loops below overwrite every element.
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int totalSize = this.pixels.length;
         int offsetX = scrollX;
         int maskX = this.blockSize - 1;
         // The row shift is turned into a flat offset and wrapped with the total-length mask. With
         // side 4, total 16 and scrollY 1, rowBase 12 reads from (12 + 4) & 15 = 0, the first row.
         int offsetY = this.blockSize * scrollY;
         int maskY = totalSize - 1;

         for(int rowBase = 0; rowBase < totalSize; rowBase += this.blockSize) {
            int sourceRowBase = rowBase + offsetY & maskY;

            for(int col = 0; col < this.blockSize; ++col) {
               int x = col + offsetX & maskX;
               scratch[rowBase + col] = this.pixels[sourceRowBase + x];
            }
         }

         // Swapping instead of copying back keeps the cost to one pass.
         int[] temp = this.pixels;
         this.pixels = scratch;
         scratch = temp;
      }
   }

   int[] getBuffer() {
      return this.pixels;
   }

   int[] getRaster() {
      return this.pixels;
   }

   /**
    * When smooth is false, the caller's array is adopted directly as pixels. When smooth is true,
    * the blurred result is swapped in, and the caller's array becomes the shared scratch.
    */
   PixelBuffer2(int stride, int unused, int size, int[] pixels, boolean smooth) {
      this.stride = stride;
      this.blockSize = size;
      this.pixels = pixels;
      if (smooth) {
         // 3x3 box blur that wraps around the edges; per-column sums over three rows
         int[] alphaSums = new int[this.blockSize];
         int[] redSums = new int[this.blockSize];
         int[] greenSums = new int[this.blockSize];
         int[] blueSums = new int[this.blockSize];
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int width = this.blockSize;
         int height = this.blockSize;
         int lastCol = width - 1;
         int lastRow = height - 1;
         int total = width * height;
         int readIndex;
         // Both indices start one row in. Reading backwards from there and wrapping to the end
         // loads rows 0, last and last-1 into the column sums, which is the vertical window
         // centred on the last row, the first row written.
         int dropIndex = readIndex = 1 * width;

         // Three passes, one per row of the window. Each pass sums that row's channels into the
         // per-column totals.
         for(int row = 2; row >= 0; --row) {
            for(int col = lastCol; col >= 0; --col) {
               int pixel = this.pixels[--readIndex];
               alphaSums[col] += pixel >> 24 & 255;
               redSums[col] += pixel >> 16 & 255;
               greenSums[col] += pixel >> 8 & 255;
               blueSums[col] += pixel & 255;
            }

            if (readIndex == 0) {
               readIndex = total;
            }
         }

         // Output is written backwards from the end, so rows run from last to first and columns
         // from right to left, matching the read order.
         int writeIndex = total;

         for(int row = lastRow; row >= 0; --row) {
            int trailing = 1;
            int leading = 1;
            int sumGreen = 0;
            int sumBlue = 0;
            int sumRed = 0;
            int sumAlpha = 0;

            // leading starts at 1 and steps down with wrap, adding columns 0, last and last-1.
            // This forms the horizontal window centred on the last column.
            for(int k = 2; k >= 0; --k) {
               --leading;
               sumAlpha += alphaSums[leading];
               sumRed += redSums[leading];
               sumGreen += greenSums[leading];
               sumBlue += blueSums[leading];
               if (leading == 0) {
                  leading = width;
               }
            }

            for(int col = lastCol; col >= 0; --col) {
               --leading;
               --trailing;
               // Integer division truncates; a channel sum of 1800 gives 200 and a sum of 17 gives
               // 1.
               int alpha = sumAlpha / 9;
               int red = sumRed / 9;
               int green = sumGreen / 9;
               int blue = sumBlue / 9;
               scratch[--writeIndex] = alpha << 24 | red << 16 | green << 8 | blue;
               // The window slides left: the column at leading enters and the column at trailing
               // leaves. After the first output, columns 0 and width-3 swap out, so the window
               // centres on the next column.
               sumAlpha += alphaSums[leading] - alphaSums[trailing];
               sumRed += redSums[leading] - redSums[trailing];
               sumBlue += blueSums[leading] - blueSums[trailing];
               sumGreen += greenSums[leading] - greenSums[trailing];
               if (leading == 0) {
                  leading = width;
               }

               if (trailing == 0) {
                  trailing = width;
               }
            }

            // slide the three-row window up by one row
            for(int col = lastCol; col >= 0; --col) {
               // The read index continues from where the initial load stopped, at the row above
               // the window. The drop index starts at row 0, the row leaving it, so the new window
               // centres on the next output row.
               int added = this.pixels[--readIndex];
               int removed = this.pixels[--dropIndex];
               alphaSums[col] += (added >> 24 & 255) - (removed >> 24 & 255);
               redSums[col] += (added >> 16 & 255) - (removed >> 16 & 255);
               greenSums[col] += (added >> 8 & 255) - (removed >> 8 & 255);
               blueSums[col] += (added & 255) - (removed & 255);
            }

            if (readIndex == 0) {
               readIndex = total;
            }

            if (dropIndex == 0) {
               dropIndex = total;
            }
         }

         // The blurred grid becomes pixels, and the original array becomes the shared scratch.
         int[] buf = this.pixels;
         this.pixels = scratch;
         scratch = buf;
      }

   }

   /**
    * Same wrapping shift as scroll, with the same swap into the shared scratch.
    */
   void rotate(int rotateX, int rotateY) {
      if (rotateX != 0 || rotateY != 0) {
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int totalSize = this.pixels.length;
         int offsetX = rotateX;
         int maskX = this.blockSize - 1;
         int offsetY = this.blockSize * rotateY;
         int maskY = totalSize - 1;

         for(int rowBase = 0; rowBase < totalSize; rowBase += this.blockSize) {
            int sourceRowBase = rowBase + offsetY & maskY;

            for(int col = 0; col < this.blockSize; ++col) {
               int x = col + offsetX & maskX;
               scratch[rowBase + col] = this.pixels[sourceRowBase + x];
            }
         }

         int[] temp = this.pixels;
         this.pixels = scratch;
         scratch = temp;
      }
   }

   /**
    * Same wrapping shift as scroll, with the same swap into the shared scratch.
    */
   void translate(int offsetX, int offsetY) {
      if (offsetX != 0 || offsetY != 0) {
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int totalSize = this.pixels.length;
         int offX = offsetX;
         int maskX = this.blockSize - 1;
         int offY = this.blockSize * offsetY;
         int maskY = totalSize - 1;

         for(int rowBase = 0; rowBase < totalSize; rowBase += this.blockSize) {
            int sourceRowBase = rowBase + offY & maskY;

            for(int col = 0; col < this.blockSize; ++col) {
               int x = col + offX & maskX;
               scratch[rowBase + col] = this.pixels[sourceRowBase + x];
            }
         }

         int[] temp = this.pixels;
         this.pixels = scratch;
         scratch = temp;
      }
   }

   /**
    * Same wrapping shift as scroll, with the same swap into the shared scratch.
    */
   void offset(int offsetX, int offsetY) {
      if (offsetX != 0 || offsetY != 0) {
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int totalSize = this.pixels.length;
         int offX = offsetX;
         int maskX = this.blockSize - 1;
         int offY = this.blockSize * offsetY;
         int maskY = totalSize - 1;

         for(int rowBase = 0; rowBase < totalSize; rowBase += this.blockSize) {
            int sourceRowBase = rowBase + offY & maskY;

            for(int col = 0; col < this.blockSize; ++col) {
               int x = col + offX & maskX;
               scratch[rowBase + col] = this.pixels[sourceRowBase + x];
            }
         }

         int[] temp = this.pixels;
         this.pixels = scratch;
         scratch = temp;
      }
   }
}
