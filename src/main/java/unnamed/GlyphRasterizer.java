/*
 * Draws font glyphs into a shared pixel buffer by alpha-blending a solid colour through per-glyph
 * 8-bit coverage masks. The two constructors build those masks and the per-glyph pen offsets,
 * either from palette sprites or from the alpha channel of ARGB sprites. Each draw method adds the
 * glyph's offsets to the pen position and trims the glyph rectangle to the target's clip bounds.
 * It then hands the surviving rectangle to blendSpan, or to blendMaskedRows when a clip shape
 * narrows each row further. All of them read the same target pixels, stride and clip fields and
 * return at once when the pixel array is null. The static methods at the end are separate
 * script-op and viewport helpers that wrap any runtime error with a tag.
 */
package unnamed;

public class GlyphRasterizer extends ResourceEntry {

   /**
    * Row count of each glyph, indexed by the char value; the constructor keeps the caller's array
    * rather than building its own.
    */
   int[] glyphHeights;
   /**
    * One coverage byte per glyph pixel, row-major with glyphWidths[glyph] bytes per row; 0 leaves
    * a pixel untouched and larger values give the colour more weight.
    */
   byte[][] glyphMasks;
   /**
    * Vertical pen adjustment per glyph, added to y before any clipping.
    */
   int[] glyphOffsetY;
   /**
    * Destination whose pixels, stride and clip bounds every draw reads; the draws clip against its
    * bounds and never write outside them.
    */
   CanvasRenderer target;
   /**
    * Column count of each glyph; it is also the row length of the matching entry in glyphMasks.
    */
   int[] glyphWidths;
   /**
    * Horizontal pen adjustment per glyph, added to x before any clipping.
    */
   int[] glyphOffsetX;

   /**
    * Clips the glyph rectangle to the target and blends it with slyph as the colour; the steps
    * below are repeated in each rectangle-clipped draw method.
    */
   @Override
   void drawGlyph(char glyph, int x, int y, int slyph, boolean flag) {
      // With no pixel array there is nothing to write, so clipping is skipped entirely.
      if(null == this.target.pixels) {
         return;
      }

      x += this.glyphOffsetX[glyph];
      y += this.glyphOffsetY[glyph];
      int maskWidth = this.glyphWidths[glyph];
      int maskHeight = this.glyphHeights[glyph];
      // Pixels per target row, as the draw code reads it from the target.
      int targetStride = this.target.stride * -1826993761;
      // Index of the glyph's top-left pixel in the row-major buffer; for stride 100, x 5 and y 2
      // this is 205.
      int mathmalfunction = y * targetStride + x;
      // Per-row pixel advance after the drawn columns, so that drawn width plus this step equals
      // one full stride; 100 - 8 = 92 for an 8-wide glyph.
      int remainingWidth = targetStride - maskWidth;
      // Mask bytes to skip per row beyond the drawn columns; it starts at 0 and grows only through
      // horizontal clipping.
      int remainingHeight = 0;
      int maskOffset = 0;
      // Top clipping runs before horizontal clipping so that clipRows * maskWidth still uses the
      // full glyph row length when skipping mask rows.
      if(y < -788450385 * this.target.clipTop) {
         int clipRows = -788450385 * this.target.clipTop - y;
         maskHeight -= clipRows;
         y = target.clipTop * -788450385;
         // Example: a glyph 8 wide with 3 rows above the clip top starts at mask byte 24 and 3
         // strides further into the pixels.
         maskOffset += clipRows * maskWidth;
         mathmalfunction += clipRows * targetStride;
      }

      // Rows below the bottom bound are simply never visited, so only the height shrinks here and
      // no offset moves.
      if(y + maskHeight > target.clipBottom * 1546170165) {
         maskHeight -= y + maskHeight - 1546170165 * target.clipBottom;
      }

      // Example: stride 100, x -3, width 8, clip left 0 gives clipCols 3, width 5, maskOffset +3,
      // pixel step 95 and mask step 3; each row then advances 5 + 95 = 100 pixels and 5 + 3 = 8
      // mask bytes.
      if(x < target.clipLeft * 1298750001) {
         int clipCols = target.clipLeft * 1298750001 - x;
         maskWidth -= clipCols;
         x = 1298750001 * target.clipLeft;
         maskOffset += clipCols;
         mathmalfunction += clipCols;
         remainingHeight += clipCols;
         remainingWidth += clipCols;
      }

      // Columns cut on the right sit at the end of each row, so only the two per-row steps grow
      // and the start offsets stay as they are.
      if(x + maskWidth > target.clipRight * 325436811) {
         int overflow = x + maskWidth - target.clipRight * 325436811;
         maskWidth -= overflow;
         remainingHeight += overflow;
         remainingWidth += overflow;
      }

      // A glyph wholly outside the clip bounds ends with zero or negative width or height and is
      // not drawn.
      if(maskWidth > 0 && maskHeight > 0) {
         this.blendSpan(this.glyphMasks[glyph], this.target.pixels, slyph, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight);
      }

   }

   /**
    * Identical clipping to drawGlyph, again passing slyph through as the blend colour.
    */
   @Override
   void drawGlyphPlain(char glyph, int x, int y, int slyph, boolean flag) {
      if(null == this.target.pixels) {
         return;
      }

      // Pen offsets are applied before clipping, so clipping works on where the glyph actually
      // lands.
      x += this.glyphOffsetX[glyph];
      y += this.glyphOffsetY[glyph];
      int maskWidth = this.glyphWidths[glyph];
      int maskHeight = this.glyphHeights[glyph];
      int targetStride = this.target.stride * -1826993761;
      int mathmalfunction = y * targetStride + x;
      int remainingWidth = targetStride - maskWidth;
      int remainingHeight = 0;
      int maskOffset = 0;
      if(y < -788450385 * this.target.clipTop) {
         int clipRows = -788450385 * this.target.clipTop - y;
         maskHeight -= clipRows;
         y = target.clipTop * -788450385;
         maskOffset += clipRows * maskWidth;
         mathmalfunction += clipRows * targetStride;
      }

      if(y + maskHeight > target.clipBottom * 1546170165) {
         maskHeight -= y + maskHeight - 1546170165 * target.clipBottom;
      }

      if(x < target.clipLeft * 1298750001) {
         int clipCols = target.clipLeft * 1298750001 - x;
         maskWidth -= clipCols;
         x = 1298750001 * target.clipLeft;
         maskOffset += clipCols;
         mathmalfunction += clipCols;
         remainingHeight += clipCols;
         remainingWidth += clipCols;
      }

      if(x + maskWidth > target.clipRight * 325436811) {
         int overflow = x + maskWidth - target.clipRight * 325436811;
         maskWidth -= overflow;
         remainingHeight += overflow;
         remainingWidth += overflow;
      }

      // Fully clipped glyphs are skipped here as well.
      if(maskWidth > 0 && maskHeight > 0) {
         this.blendSpan(this.glyphMasks[glyph], this.target.pixels, slyph, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight);
      }

   }

   /**
    * With a clip shape, draws only where the glyph rectangle and the shape's row spans overlap;
    * with no shape it falls back to drawGlyphBlend.
    */
   @Override
   void drawGlyphMasked(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipOffsetX, int clipOffsetY) {
      if(null == this.target.pixels) {
         return;
      }

      if(clip == null) {
         // The fallback applies only the rectangular clip bounds.
         this.drawGlyphBlend(glyph, x, y, colour, flag);
      } else {
         x += this.glyphOffsetX[glyph];
         y += this.glyphOffsetY[glyph];
         int maskWidth = this.glyphWidths[glyph];
         int maskHeight = this.glyphHeights[glyph];
         int targetStride = this.target.stride * -1826993761;
         int mathmalfunction = targetStride * y + x;
         int remainingWidth = targetStride - maskWidth;
         int remainingHeight = 0;
         int maskOffset = 0;
         // Same rectangle clipping as drawGlyph; the clamped x and y are kept because
         // blendMaskedRows measures the shape's rows and spans from them.
         if(y < this.target.clipTop * -788450385) {
            int clipRows = this.target.clipTop * -788450385 - y;
            maskHeight -= clipRows;
            y = this.target.clipTop * -788450385;
            maskOffset += clipRows * maskWidth;
            mathmalfunction += clipRows * targetStride;
         }

         if(y + maskHeight > this.target.clipBottom * 1546170165) {
            maskHeight -= y + maskHeight - 1546170165 * this.target.clipBottom;
         }

         if(x < 1298750001 * this.target.clipLeft) {
            int clipCols = 1298750001 * this.target.clipLeft - x;
            maskWidth -= clipCols;
            x = 1298750001 * this.target.clipLeft;
            maskOffset += clipCols;
            mathmalfunction += clipCols;
            remainingHeight += clipCols;
            remainingWidth += clipCols;
         }

         if(x + maskWidth > 325436811 * this.target.clipRight) {
            int overflow = x + maskWidth - 325436811 * this.target.clipRight;
            maskWidth -= overflow;
            remainingHeight += overflow;
            remainingWidth += overflow;
         }

         if(maskWidth > 0 && maskHeight > 0) {
            // The unclipped glyphWidths[glyph] goes along so that blendMaskedRows can skip whole
            // mask rows when the shape starts below the glyph.
            this.blendMaskedRows(this.glyphMasks[glyph], this.target.pixels, colour, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight, x, y, this.glyphWidths[glyph], clip, clipOffsetX, clipOffsetY);
         }
      }

   }

   // Alpha-blends the glyph mask, tinted with the colour, over the target pixels.
   void blendSpan(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep) {
      for(int row = -height; row < 0; ++row) {
         for(int col = -width; col < 0; ++col) {
            // Masking with 255 turns the signed byte into 0..255, so a stored -1 reads as full
            // coverage.
            int maskValue = mask[maskOffset++] & 255;
            if(0 != maskValue) {
               // Red and blue are scaled together in one multiply and green in another; the masks
               // and the shift by 8 divide each channel by 256 without it spilling into its
               // neighbour.
               int aA = maskValue * (colour & 16711935);
               int aB = maskValue * (colour & '\uff00');
               int aCombined = ((aA & -16711936) + (aB & 16711680)) >> 8;
               // Weight of the old pixel; coverage 255 still leaves 1/256 of it, and coverage 1
               // leaves 255/256.
               int nalhpa = 256 - maskValue;
               int drawValue = pixels[pixelOffset];
               int daA = nalhpa * (drawValue & 16711935);
               int daB = nalhpa * (drawValue & '\uff00');
               int daCombined = ((daA & -16711936) + (daB & 16711680)) >> 8;
               // Example: colour 0xFF0000 over 0x0000FF at coverage 128 gives 0x7F0000 + 0x00007F
               // = 0x7F007F.
               pixels[pixelOffset++] = aCombined + daCombined;
            } else {
               // Zero coverage leaves the pixel untouched and only moves on to the next one.
               ++pixelOffset;
            }
         }

         // Moves from the end of the drawn columns to the first drawn column of the next row in
         // both arrays.
         pixelOffset += pixelStep;
         maskOffset += maskStep;
      }

   }

   /**
    * Same path as drawGlyphMasked: rectangle clipping first, then per-row span clipping, or
    * drawGlyphBlend when no shape is given.
    */
   @Override
   void drawGlyphClipped(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipOffsetX, int clipOffsetY) {
      if(null == this.target.pixels) {
         return;
      }

      if(clip == null) {
         this.drawGlyphBlend(glyph, x, y, colour, flag);
      } else {
         x += this.glyphOffsetX[glyph];
         y += this.glyphOffsetY[glyph];
         int maskWidth = this.glyphWidths[glyph];
         int maskHeight = this.glyphHeights[glyph];
         int targetStride = this.target.stride * -1826993761;
         int mathmalfunction = targetStride * y + x;
         int remainingWidth = targetStride - maskWidth;
         int remainingHeight = 0;
         int maskOffset = 0;
         // Top, bottom, left and right trimming match drawGlyph, so the offsets and steps passed
         // on below describe the same rectangle.
         if(y < this.target.clipTop * -788450385) {
            int clipRows = this.target.clipTop * -788450385 - y;
            maskHeight -= clipRows;
            y = this.target.clipTop * -788450385;
            maskOffset += clipRows * maskWidth;
            mathmalfunction += clipRows * targetStride;
         }

         if(y + maskHeight > this.target.clipBottom * 1546170165) {
            maskHeight -= y + maskHeight - 1546170165 * this.target.clipBottom;
         }

         if(x < 1298750001 * this.target.clipLeft) {
            int clipCols = 1298750001 * this.target.clipLeft - x;
            maskWidth -= clipCols;
            x = 1298750001 * this.target.clipLeft;
            maskOffset += clipCols;
            mathmalfunction += clipCols;
            remainingHeight += clipCols;
            remainingWidth += clipCols;
         }

         if(x + maskWidth > 325436811 * this.target.clipRight) {
            int overflow = x + maskWidth - 325436811 * this.target.clipRight;
            maskWidth -= overflow;
            remainingHeight += overflow;
            remainingWidth += overflow;
         }

         if(maskWidth > 0 && maskHeight > 0) {
            // Receives the clamped position and the full glyph width for span lookups.
            this.blendMaskedRows(this.glyphMasks[glyph], this.target.pixels, colour, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight, x, y, this.glyphWidths[glyph], clip, clipOffsetX, clipOffsetY);
         }
      }

   }

   // Like blendSpan, but only draws inside the per-row spans of the clip shape.
   void blendMaskedRows(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep, int px, int py, int glyphWidth, SpanSource clip, int offsetX, int offsetY) {
      SpanClipShape shape = (SpanClipShape)clip;
      // Entry i of starts and lengths describes shape row offsetY + i, with starts shifted by
      // offsetX and measured from the target's left clip bound.
      int[] starts = shape.spanStarts;
      int[] lengths = shape.spanLengths;
      // Glyph left edge measured from the left clip bound; after rectangle clipping px is at least
      // that bound, so this is never negative.
      int clipX = px - this.target.clipLeft * 1298750001;
      int rowStart = py;
      // When the shape begins below the glyph's top, whole glyph rows are skipped: one stride of
      // pixels and one full glyph width of mask bytes per row.
      if(offsetY > py) {
         rowStart = offsetY;
         pixelOffset += -1826993761 * this.target.stride * (offsetY - py);
         maskOffset += (offsetY - py) * glyphWidth;
      }

      // Rows stop at whichever ends first, the glyph or the shape, so row - offsetY always stays
      // within starts and lengths.
      int rowEnd = offsetY + starts.length < py + height?starts.length + offsetY:height + py;

      for(int row = rowStart; row < rowEnd; ++row) {
         // Span start on this row, in the same frame as clipX.
         int spanStart = starts[row - offsetY] + offsetX;
         int spanLen = lengths[row - offsetY];
         int available = width;
         int skip = 0;
         // The span begins left of the glyph, so its leading part is cut off instead of the
         // glyph's.
         if(clipX > spanStart) {
            skip = clipX - spanStart;
            // A span that ends at or before the glyph's left edge draws nothing, and the row is
            // skipped with the full per-row advance.
            if(skip >= spanLen) {
               maskOffset += maskStep + width;
               pixelOffset += width + pixelStep;
               continue;
            }

            spanLen -= skip;
         } else {
            // The span begins at or right of the glyph's left edge, so the glyph's leading columns
            // are skipped in both arrays.
            skip = spanStart - clipX;
            // A span starting past the glyph's right edge also draws nothing on this row.
            if(skip >= width) {
               maskOffset += width + maskStep;
               pixelOffset += pixelStep + width;
               continue;
            }

            maskOffset += skip;
            available -= skip;
            pixelOffset += skip;
         }

         // Example: width 10, clipX 5, span start 8, length 4 gives skip 3, available 7, trailing
         // 3, so glyph columns 3 to 6 are drawn.
         int trailing = 0;
         if(available < spanLen) {
            spanLen = available;
         } else {
            // Glyph columns right of the span are not drawn but must still be stepped over.
            trailing = available - spanLen;
         }

         for(int k = -spanLen; k < 0; ++k) {
            int mask2 = mask[maskOffset++] & 255;
            if(mask2 != 0) {
               // Same per-channel blend as blendSpan, with the multiplications in a different
               // order.
               int col = (colour & '\uff00') * mask2 & 16711680;
               col += (colour & 16711935) * mask2 & -16711936;
               col >>= 8;
               int mKey = 256 - mask2;
               int pixel = pixels[pixelOffset];
               int blended = (pixel & 16711935) * mKey & -16711936;
               blended += (pixel & '\uff00') * mKey & 16711680;
               blended >>= 8;
               pixels[pixelOffset++] = col + blended;
            } else {
               ++pixelOffset;
            }
         }

         // Finishes the row by stepping over the undrawn trailing columns plus the usual steps,
         // which puts both offsets at the next row's first drawn column.
         maskOffset += trailing + maskStep;
         pixelOffset += pixelStep + trailing;
      }

   }

   /**
    * Rectangle clipping as in drawGlyph, then blendSpan with the given colour; partial coverage is
    * blended, not written as a solid fill.
    */
   @Override
   void drawGlyphOpaque(char glyph, int x, int y, int colour, boolean flag) {
      if(null == this.target.pixels) {
         return;
      }

      x += this.glyphOffsetX[glyph];
      y += this.glyphOffsetY[glyph];
      int maskWidth = this.glyphWidths[glyph];
      int maskHeight = this.glyphHeights[glyph];
      int targetStride = this.target.stride * -1826993761;
      int mathmalfunction = y * targetStride + x;
      int remainingWidth = targetStride - maskWidth;
      int remainingHeight = 0;
      int maskOffset = 0;
      if(y < -788450385 * this.target.clipTop) {
         int clipRows = -788450385 * this.target.clipTop - y;
         maskHeight -= clipRows;
         y = target.clipTop * -788450385;
         maskOffset += clipRows * maskWidth;
         mathmalfunction += clipRows * targetStride;
      }

      if(y + maskHeight > target.clipBottom * 1546170165) {
         maskHeight -= y + maskHeight - 1546170165 * target.clipBottom;
      }

      if(x < target.clipLeft * 1298750001) {
         int clipCols = target.clipLeft * 1298750001 - x;
         maskWidth -= clipCols;
         x = 1298750001 * target.clipLeft;
         maskOffset += clipCols;
         mathmalfunction += clipCols;
         remainingHeight += clipCols;
         remainingWidth += clipCols;
      }

      if(x + maskWidth > target.clipRight * 325436811) {
         int overflow = x + maskWidth - target.clipRight * 325436811;
         maskWidth -= overflow;
         remainingHeight += overflow;
         remainingWidth += overflow;
      }

      if(maskWidth > 0 && maskHeight > 0) {
         this.blendSpan(this.glyphMasks[glyph], this.target.pixels, colour, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight);
      }

   }

   /**
    * Same body as blendMaskedRows line for line; a change to one is not picked up by the other.
    */
   void blendMaskedRowsCopy(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep, int px, int py, int glyphWidth, SpanSource clip, int offsetX, int offsetY) {
      SpanClipShape shape = (SpanClipShape)clip;
      int[] starts = shape.spanStarts;
      int[] lengths = shape.spanLengths;
      int clipX = px - this.target.clipLeft * 1298750001;
      int rowStart = py;
      if(offsetY > py) {
         rowStart = offsetY;
         pixelOffset += -1826993761 * this.target.stride * (offsetY - py);
         maskOffset += (offsetY - py) * glyphWidth;
      }

      // As in blendMaskedRows, the row range is the overlap of the glyph's rows and the shape's
      // rows.
      int rowEnd = offsetY + starts.length < py + height?starts.length + offsetY:height + py;

      for(int row = rowStart; row < rowEnd; ++row) {
         int spanStart = starts[row - offsetY] + offsetX;
         int spanLen = lengths[row - offsetY];
         int available = width;
         int skip = 0;
         if(clipX > spanStart) {
            skip = clipX - spanStart;
            if(skip >= spanLen) {
               maskOffset += maskStep + width;
               pixelOffset += width + pixelStep;
               continue;
            }

            spanLen -= skip;
         } else {
            skip = spanStart - clipX;
            if(skip >= width) {
               maskOffset += width + maskStep;
               pixelOffset += pixelStep + width;
               continue;
            }

            maskOffset += skip;
            available -= skip;
            pixelOffset += skip;
         }

         int trailing = 0;
         if(available < spanLen) {
            spanLen = available;
         } else {
            trailing = available - spanLen;
         }

         for(int k = -spanLen; k < 0; ++k) {
            int mask2 = mask[maskOffset++] & 255;
            if(mask2 != 0) {
               int col = (colour & '\uff00') * mask2 & 16711680;
               col += (colour & 16711935) * mask2 & -16711936;
               col >>= 8;
               int mKey = 256 - mask2;
               int pixel = pixels[pixelOffset];
               int blended = (pixel & 16711935) * mKey & -16711936;
               blended += (pixel & '\uff00') * mKey & 16711680;
               blended >>= 8;
               pixels[pixelOffset++] = col + blended;
            } else {
               ++pixelOffset;
            }
         }

         maskOffset += trailing + maskStep;
         pixelOffset += pixelStep + trailing;
      }

   }

   /**
    * Builds masks from palette sprites, using a sprite's own mask when it has one and otherwise
    * deriving one from its raw indices.
    */
   GlyphRasterizer(CanvasRenderer target, FontMetrics fontMetrics, Sprite[] sprites, int[] glyphWidths, int[] glyphHeights) {
      super(target, fontMetrics);
      // Width and height arrays are stored as given and read with the same glyph index as the
      // masks, so they need an entry for every sprite index.
      this.target = target;
      this.target = target;
      this.glyphWidths = glyphWidths;
      this.glyphHeights = glyphHeights;
      // The mask and offset arrays have one slot per sprite, which bounds the char values that can
      // be drawn.
      this.glyphMasks = new byte[sprites.length][];
      this.glyphOffsetY = new int[sprites.length];
      this.glyphOffsetX = new int[sprites.length];

      for(int glyph = 0; glyph < sprites.length; ++glyph) {
         Sprite sprite = sprites[glyph];
         if(null != sprite.mask) {
            // The sprite's mask array is stored as is, so later writes to it would show in drawn
            // glyphs.
            this.glyphMasks[glyph] = sprite.mask;
         } else {
            // No alpha mask: every non-zero palette index becomes fully opaque.
            byte[] source = sprite.raw;
            byte[] mfSource = this.glyphMasks[glyph] = new byte[source.length];

            for(int bit = 0; bit < source.length; ++bit) {
               // -1 is stored because it reads back as 255 through & 255 in the blend loops.
               mfSource[bit] = (byte)(source[bit] == 0?0:-1);
            }
         }

         // The sprite's own offsets become the pen adjustments applied on every draw.
         this.glyphOffsetY[glyph] = sprite.offsetY;
         this.glyphOffsetX[glyph] = sprite.offsetX;
      }

   }

   /**
    * Same rectangle clipping and blendSpan call as drawGlyphBlend.
    */
   @Override
   void drawGlyphSolid(char glyph, int x, int y, int colour, boolean flag) {
      if(null == this.target.pixels) {
         return;
      }

      x += this.glyphOffsetX[glyph];
      y += this.glyphOffsetY[glyph];
      int maskWidth = this.glyphWidths[glyph];
      int maskHeight = this.glyphHeights[glyph];
      int targetStride = this.target.stride * -1826993761;
      int mathmalfunction = y * targetStride + x;
      int remainingWidth = targetStride - maskWidth;
      int remainingHeight = 0;
      int maskOffset = 0;
      if(y < -788450385 * this.target.clipTop) {
         int clipRows = -788450385 * this.target.clipTop - y;
         maskHeight -= clipRows;
         y = target.clipTop * -788450385;
         maskOffset += clipRows * maskWidth;
         mathmalfunction += clipRows * targetStride;
      }

      // Trimming at the bottom shrinks only the height.
      if(y + maskHeight > target.clipBottom * 1546170165) {
         maskHeight -= y + maskHeight - 1546170165 * target.clipBottom;
      }

      if(x < target.clipLeft * 1298750001) {
         int clipCols = target.clipLeft * 1298750001 - x;
         maskWidth -= clipCols;
         x = 1298750001 * target.clipLeft;
         maskOffset += clipCols;
         mathmalfunction += clipCols;
         remainingHeight += clipCols;
         remainingWidth += clipCols;
      }

      if(x + maskWidth > target.clipRight * 325436811) {
         int overflow = x + maskWidth - target.clipRight * 325436811;
         maskWidth -= overflow;
         remainingHeight += overflow;
         remainingWidth += overflow;
      }

      if(maskWidth > 0 && maskHeight > 0) {
         this.blendSpan(this.glyphMasks[glyph], this.target.pixels, colour, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight);
      }

   }

   /**
    * Builds masks from ARGB sprites, one coverage byte per pixel taken from that sprite's alpha.
    */
   GlyphRasterizer(CanvasRenderer target, FontMetrics fontMetrics, Cursor2[] glyphs, int[] glyphWidths, int[] glyphHeights) {
      super(target, fontMetrics);
      this.target = target;
      this.target = target;
      this.glyphWidths = glyphWidths;
      this.glyphHeights = glyphHeights;
      this.glyphMasks = new byte[glyphs.length][];
      this.glyphOffsetY = new int[glyphs.length];
      this.glyphOffsetX = new int[glyphs.length];

      for(int index = 0; index < glyphs.length; ++index) {
         Cursor2 sprite = glyphs[index];
         int[] pixels = sprite.getPixels(false);
         // The mask is as long as the pixel array, so the caller's width times height for this
         // index must match it for rows to line up.
         byte[] mask = this.glyphMasks[index] = new byte[pixels.length];

         // The mask is the alpha channel of each ARGB pixel.
         for(int off = 0; off < pixels.length; ++off) {
            // Example: pixel 0x80FFFFFF gives coverage 0x80 = 128, a half-weight blend.
            mask[off] = (byte)(pixels[off] >> 24 & 255);
         }

         // Offsets come from the sprite's getY and getX.
         this.glyphOffsetY[index] = sprite.getY();
         this.glyphOffsetX[index] = sprite.getX();
      }

   }

   /**
    * Same path as drawGlyphMasked and drawGlyphClipped: per-row span clipping with a shape,
    * drawGlyphBlend without one.
    */
   @Override
   void drawGlyphCached(char glyph, int x, int y, int colour, boolean flag, SpanSource clip, int clipOffsetX, int clipOffsetY) {
      if(null == this.target.pixels) {
         return;
      }

      if(clip == null) {
         this.drawGlyphBlend(glyph, x, y, colour, flag);
      } else {
         x += this.glyphOffsetX[glyph];
         y += this.glyphOffsetY[glyph];
         int maskWidth = this.glyphWidths[glyph];
         int maskHeight = this.glyphHeights[glyph];
         int targetStride = this.target.stride * -1826993761;
         int mathmalfunction = targetStride * y + x;
         int remainingWidth = targetStride - maskWidth;
         int remainingHeight = 0;
         int maskOffset = 0;
         if(y < this.target.clipTop * -788450385) {
            int clipRows = this.target.clipTop * -788450385 - y;
            maskHeight -= clipRows;
            y = this.target.clipTop * -788450385;
            maskOffset += clipRows * maskWidth;
            mathmalfunction += clipRows * targetStride;
         }

         if(y + maskHeight > this.target.clipBottom * 1546170165) {
            maskHeight -= y + maskHeight - 1546170165 * this.target.clipBottom;
         }

         if(x < 1298750001 * this.target.clipLeft) {
            int clipCols = 1298750001 * this.target.clipLeft - x;
            maskWidth -= clipCols;
            x = 1298750001 * this.target.clipLeft;
            maskOffset += clipCols;
            mathmalfunction += clipCols;
            remainingHeight += clipCols;
            remainingWidth += clipCols;
         }

         if(x + maskWidth > 325436811 * this.target.clipRight) {
            int overflow = x + maskWidth - 325436811 * this.target.clipRight;
            maskWidth -= overflow;
            remainingHeight += overflow;
            remainingWidth += overflow;
         }

         if(maskWidth > 0 && maskHeight > 0) {
            // Passes the clamped position and the unclipped glyph width on for span lookups.
            this.blendMaskedRows(this.glyphMasks[glyph], this.target.pixels, colour, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight, x, y, this.glyphWidths[glyph], clip, clipOffsetX, clipOffsetY);
         }
      }

   }

   /**
    * Same loop and blend arithmetic as blendSpan; a change to one is not picked up by the other.
    */
   void blendSpanCopy(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep) {
      for(int row = -height; row < 0; ++row) {
         for(int col = -width; col < 0; ++col) {
            int maskValue = mask[maskOffset++] & 255;
            if(0 != maskValue) {
               int aA = maskValue * (colour & 16711935);
               int aB = maskValue * (colour & '\uff00');
               int aCombined = ((aA & -16711936) + (aB & 16711680)) >> 8;
               int nalhpa = 256 - maskValue;
               int drawValue = pixels[pixelOffset];
               int daA = nalhpa * (drawValue & 16711935);
               int daB = nalhpa * (drawValue & '\uff00');
               int daCombined = ((daA & -16711936) + (daB & 16711680)) >> 8;
               pixels[pixelOffset++] = aCombined + daCombined;
            } else {
               ++pixelOffset;
            }
         }

         pixelOffset += pixelStep;
         maskOffset += maskStep;
      }

   }

   /**
    * Another line-for-line copy of blendSpan.
    */
   void blendSpanAlt(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep) {
      for(int row = -height; row < 0; ++row) {
         for(int col = -width; col < 0; ++col) {
            int maskValue = mask[maskOffset++] & 255;
            if(0 != maskValue) {
               int aA = maskValue * (colour & 16711935);
               int aB = maskValue * (colour & '\uff00');
               int aCombined = ((aA & -16711936) + (aB & 16711680)) >> 8;
               int nalhpa = 256 - maskValue;
               int drawValue = pixels[pixelOffset];
               int daA = nalhpa * (drawValue & 16711935);
               int daB = nalhpa * (drawValue & '\uff00');
               int daCombined = ((daA & -16711936) + (daB & 16711680)) >> 8;
               pixels[pixelOffset++] = aCombined + daCombined;
            } else {
               ++pixelOffset;
            }
         }

         pixelOffset += pixelStep;
         maskOffset += maskStep;
      }

   }

   /**
    * Another line-for-line copy of blendSpan.
    */
   void blendSpanRaw(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep) {
      for(int row = -height; row < 0; ++row) {
         for(int col = -width; col < 0; ++col) {
            int maskValue = mask[maskOffset++] & 255;
            if(0 != maskValue) {
               int aA = maskValue * (colour & 16711935);
               int aB = maskValue * (colour & '\uff00');
               int aCombined = ((aA & -16711936) + (aB & 16711680)) >> 8;
               int nalhpa = 256 - maskValue;
               int drawValue = pixels[pixelOffset];
               int daA = nalhpa * (drawValue & 16711935);
               int daB = nalhpa * (drawValue & '\uff00');
               int daCombined = ((daA & -16711936) + (daB & 16711680)) >> 8;
               pixels[pixelOffset++] = aCombined + daCombined;
            } else {
               ++pixelOffset;
            }
         }

         pixelOffset += pixelStep;
         maskOffset += maskStep;
      }

   }

   /**
    * Plain rectangle-clipped blend; the three clip-shape draws call this when they are given no
    * shape.
    */
   @Override
   void drawGlyphBlend(char glyph, int x, int y, int colour, boolean flag) {
      if(null == this.target.pixels) {
         return;
      }

      x += this.glyphOffsetX[glyph];
      y += this.glyphOffsetY[glyph];
      int maskWidth = this.glyphWidths[glyph];
      int maskHeight = this.glyphHeights[glyph];
      int targetStride = this.target.stride * -1826993761;
      int mathmalfunction = y * targetStride + x;
      int remainingWidth = targetStride - maskWidth;
      int remainingHeight = 0;
      int maskOffset = 0;
      if(y < -788450385 * this.target.clipTop) {
         int clipRows = -788450385 * this.target.clipTop - y;
         maskHeight -= clipRows;
         y = target.clipTop * -788450385;
         maskOffset += clipRows * maskWidth;
         mathmalfunction += clipRows * targetStride;
      }

      if(y + maskHeight > target.clipBottom * 1546170165) {
         maskHeight -= y + maskHeight - 1546170165 * target.clipBottom;
      }

      if(x < target.clipLeft * 1298750001) {
         int clipCols = target.clipLeft * 1298750001 - x;
         maskWidth -= clipCols;
         x = 1298750001 * target.clipLeft;
         maskOffset += clipCols;
         mathmalfunction += clipCols;
         remainingHeight += clipCols;
         remainingWidth += clipCols;
      }

      if(x + maskWidth > target.clipRight * 325436811) {
         int overflow = x + maskWidth - target.clipRight * 325436811;
         maskWidth -= overflow;
         remainingHeight += overflow;
         remainingWidth += overflow;
      }

      if(maskWidth > 0 && maskHeight > 0) {
         // The only step that writes pixels; every bound was settled above.
         this.blendSpan(this.glyphMasks[glyph], this.target.pixels, colour, maskOffset, mathmalfunction, maskWidth, maskHeight, remainingWidth, remainingHeight);
      }

   }

   /**
    * Same body as blendMaskedRows; spans are handled identically.
    */
   void blendMaskedRowsAlt(byte[] mask, int[] pixels, int colour, int maskOffset, int pixelOffset, int width, int height, int pixelStep, int maskStep, int px, int py, int glyphWidth, SpanSource clip, int offsetX, int offsetY) {
      SpanClipShape shape = (SpanClipShape)clip;
      int[] starts = shape.spanStarts;
      int[] lengths = shape.spanLengths;
      int clipX = px - this.target.clipLeft * 1298750001;
      int rowStart = py;
      if(offsetY > py) {
         rowStart = offsetY;
         pixelOffset += -1826993761 * this.target.stride * (offsetY - py);
         maskOffset += (offsetY - py) * glyphWidth;
      }

      // Row range is the overlap of the glyph's rows and the shape's rows.
      int rowEnd = offsetY + starts.length < py + height?starts.length + offsetY:height + py;

      for(int row = rowStart; row < rowEnd; ++row) {
         int spanStart = starts[row - offsetY] + offsetX;
         int spanLen = lengths[row - offsetY];
         int available = width;
         int skip = 0;
         if(clipX > spanStart) {
            skip = clipX - spanStart;
            if(skip >= spanLen) {
               maskOffset += maskStep + width;
               pixelOffset += width + pixelStep;
               continue;
            }

            spanLen -= skip;
         } else {
            skip = spanStart - clipX;
            if(skip >= width) {
               maskOffset += width + maskStep;
               pixelOffset += pixelStep + width;
               continue;
            }

            maskOffset += skip;
            available -= skip;
            pixelOffset += skip;
         }

         int trailing = 0;
         if(available < spanLen) {
            spanLen = available;
         } else {
            trailing = available - spanLen;
         }

         for(int k = -spanLen; k < 0; ++k) {
            int mask2 = mask[maskOffset++] & 255;
            if(mask2 != 0) {
               int col = (colour & '\uff00') * mask2 & 16711680;
               col += (colour & 16711935) * mask2 & -16711936;
               col >>= 8;
               int mKey = 256 - mask2;
               int pixel = pixels[pixelOffset];
               int blended = (pixel & 16711935) * mKey & -16711936;
               blended += (pixel & '\uff00') * mKey & 16711680;
               blended >>= 8;
               pixels[pixelOffset++] = col + blended;
            } else {
               ++pixelOffset;
            }
         }

         maskOffset += trailing + maskStep;
         pixelOffset += pixelStep + trailing;
      }

   }

   /**
    * Script op. It reads the two ints at the new stack top and the slot after it, then pushes the
    * count in that inventory slot (RecordStore.lookupValue). Any runtime error is rethrown wrapped
    * with an op tag.
    */
   static final void opInvoke(ScriptState state, int dummy) {
      // Both reads use the counter as it stands after the first adjustment; the write uses the
      // counter after the second adjustment, minus one.
      try {
         state.intSpCounter -= -821458770;
         int first = state.intValues[state.intSpCounter * 1482319719];
         int second = state.intValues[1 + 1482319719 * state.intSpCounter];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = RecordStore.lookupValue(first, second, false, 1067808964);
      } catch (RuntimeException ex) {
         // The wrapper adds the op tag so the failing op can be found in the error.
         throw ColourTables.wrapException(ex, "abf.uq(" + ')');
      }
   }

   /**
    * Fits a square-ish region to the screen's aspect ratio, centres the position within it and
    * derives the two camera values before calling Renderer.apply.
    */
   static void centerViewport(int x, int y, int z, int centerDist, int dummy) {
      try {
         // Width over height; below 1.0 the screen is taller than wide and the width side is
         // shrunk, otherwise the height side is.
         float ratio = (float)Config.screenWidth / (float)Config.screenHeight;
         int fixedHeight = z;
         int fixedWidth = centerDist;
         if(ratio < 1.0F) {
            fixedWidth = (int)((float)z * ratio);
         } else {
            fixedHeight = (int)((float)centerDist / ratio);
         }

         // Example: screen 800x400 gives ratio 2.0; with z 400 and centerDist 300, fixedHeight
         // becomes 150 and x moves back by (400 - 150) / 2 = 125.
         x = x - (z - fixedHeight) / 2;
         y -= (centerDist - fixedWidth) / 2;
         // Integer division: a fixedHeight or fixedWidth of 0 throws ArithmeticException, which is
         // rethrown wrapped.
         CameraState.cycleCount = -1822006837 * (Config.screenHeight * x / fixedHeight);
         CameraState.cycleLimit = -1182123501 * (Config.screenWidth - y * Config.screenWidth / fixedWidth);
         // Viewport fields are set to fixed values before the renderer is applied.
         Config.viewportX = -362944491;
         Config.viewportY = -1265261197;
         Renderer.apply(497318259);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "abf.ds(" + ')');
      }
   }

   /**
    * Takes a string from the object stack and two ints from the int stack, loads font metrics for
    * the second int and pushes what measure returns for the string and the first int.
    */
   static final void opLookupString(ScriptState state, byte dummy) {
      try {
         // The object stack counter is adjusted first and the string is read at the new position.
         String mfm = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
         state.intSpCounter -= -821458770;
         int metrics = state.intValues[1482319719 * state.intSpCounter];
         int sprite = state.intValues[1 + state.intSpCounter * 1482319719];
         // The second int selects the entry loaded from ArchiveSet.fonts; a failed load or a
         // non-string value surfaces as a wrapped runtime error.
         FontMetrics fontMetrics = SpriteLoader.load(ArchiveSet.fonts, sprite, 0, (byte)-32);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = fontMetrics.measure(mfm, metrics, NameIconSprites.images, 270093136);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "abf.abs(" + ')');
      }
   }

   /**
    * Pushes the value from SoundBuffers.computeRecordValue and reads no arguments from the stack.
    */
   static final void opPushConstant(ScriptState state, int dummy) {
      try {
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = SoundBuffers.computeRecordValue(29113386);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "abf.afv(" + ')');
      }
   }

   /**
    * For each listed entry that is loaded and on the local player's plane, draws a map marker at
    * its tile offset from the given position.
    */
   static void drawNearbyPlayers(Camera context, int playerX, int playerY, Actor pawn, SpanSource mask, int height, int width, byte dummy) {
      try {
         // The bound comes from client.updatedNpcCount while the keys come from client.playerKeys,
         // so both must cover the same range of indexes.
         for(int localIndex = 0; localIndex < -1837469873 * client.updatedNpcCount; ++localIndex) {
            ObjectWrapper wrapper = (ObjectWrapper)client.playerTable.get(client.playerKeys[localIndex]);
            // Keys with no table entry are skipped.
            if(null != wrapper) {
               NpcInfo loader = (NpcInfo)wrapper.value;
               if(loader.isReady((byte)-6) && ClientGlobals.localPlayer.plane == loader.plane) {
                  ObjectDefinition6 widget = loader.definition;
                  // Definitions with child ids are swapped for the child chosen through
                  // DrawUtils.fontHolder; a null result is then skipped.
                  if(widget != null && widget.childIds != null) {
                     widget = widget.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte)58);
                  }

                  if(widget != null && widget.visible && widget.enabled) {
                     Position position = loader.getLocation().position;
                     // Tile offset from the given position (128 units per tile).
                     int coordX = (int)position.x / 128 - playerX / 128;
                     // Each coordinate is divided by 128 before subtracting; position.x 1300 and
                     // playerX 1000 give 10 - 7 = 3.
                     int coordY = (int)position.z / 128 - playerY / 128;
                     // A model id of -1 falls back to the sprite in RecordCache.buffers[1]; any
                     // other id draws that overlay.
                     if(-1 != widget.modelId * -290022879) {
                        SceneRenderer.drawOverlay(context, mask, pawn, height, width, coordX, coordY, widget.modelId * -290022879, (byte)72);
                     } else {
                        DrawUtils.drawScaled(pawn, mask, height, width, coordX, coordY, RecordCache.buffers[1], 1559960488);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "abf.e(" + ')');
      }
   }
}
