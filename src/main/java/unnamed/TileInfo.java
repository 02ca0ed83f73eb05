/*
 * Abstract grid of int cells with fixed-point bilinear sampling, plus a few static script
 * handlers. The constructor rounds the cell size down to a power of two and keeps its shift, so
 * sampling splits a coordinate into a cell index by right shift and a fraction by masking. The
 * concrete samplers differ in edge handling: some clamp indices into the grid, others return 0
 * outside it. The cells array is kept by reference as passed in. Placement, masking, layer and
 * buffer operations are abstract and left to subclasses.
 */
package unnamed;

public abstract class TileInfo {
   /**
    * Indexed as grid[x][y]; the samplers read each cell together with its neighbours at x+1 and
    * y+1.
    */
   public final int[][] grid;
   /**
    * width, height, tileSize and tileShift are stored as products with constants, and each read in
    * this class multiplies by a fixed constant before use; any new read must use the same constant
    * as the existing ones.
    */
   public final int height;
   public final int tileSize;
   public final int tileShift;
   public final int width;

   public abstract void adjustRegion(int x, int y, int value);

   public abstract void smoothRegion(int x, int y, int value);

   public abstract void paintTiles(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7,
                                   ArrayOperand arrayOperand, boolean flag);

   public abstract boolean testPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract void applyPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract void markRegion(int x, int y, int size, boolean[][] mask, boolean flag, int value);

   public abstract void fillMask(int x, int y, int z, int width, int height, int offsetX, int offsetY, boolean[][] mask);

   public abstract void clearPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   // Bilinear interpolation between the four surrounding cells, clamped to the grid edges.
   public final int sampleBilinear(int x, int y, int dummy) {
      try {
         // Coordinate to cell: with tileShift 7 and tileSize 128, x = 300 gives cellX 2 and fracX
         // 300 & 127 = 44.
         int cellX = x >> tileShift * -122333825;
         int cellY = y >> tileShift * -122333825;
         // Indices are clamped into [0, width-1] and [0, height-1], and the +1 neighbour is
         // clamped again, so on the last column or row both samples come from the same cell and
         // the edge value repeats.
         int x0 = Math.min(width * 266270313 - 1, Math.max(0, cellX));
         int y0 = Math.min(height * -14610189 - 1, Math.max(0, cellY));
         int x1 = Math.min(width * 266270313 - 1, 1 + x0);
         int y1 = Math.min(-14610189 * height - 1, y0 + 1);
         // Multiplication and subtraction bind tighter than &, so the mask is tileSize - 1 and the
         // fraction stays in [0, tileSize) even for negative x.
         int fracX = x & 2039042417 * tileSize - 1;
         int fracY = y & tileSize * 2039042417 - 1;
         // Each row is blended horizontally and shifted back to cell units, then weighted
         // vertically; e.g. cells 0 and 128 with fracX 44 and tileSize 128 give (128*44 + 0*84) >>
         // 7 = 44.
         int row0 = (grid[x1][y0] * fracX + (tileSize * 2039042417 - fracX) * grid[x0][y0] >> tileShift * -122333825) * (tileSize * 2039042417
            - fracY);
         int row1 = (grid[x1][y1] * fracX + grid[x0][y1] * (tileSize * 2039042417 - fracX) >> tileShift * -122333825) * fracY;
         // The vertical weights sum to tileSize, so this last shift divides them back out.
         return row1 + row0 >> -122333825 * tileShift;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.y(" + ')');
      }
   }

   public final int getCell(int x, int y, int dummy) {
      try {
         // No bounds check here; an index outside the grid raises an exception that the catch
         // rethrows wrapped.
         return grid[x][y];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.s(" + ')');
      }
   }

   public abstract boolean canPlace(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract BaseNode resolveTile(int x, int y, BaseNode node);

   public abstract void stampPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract void eraseStamp(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract boolean isBlocked(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract void readBuffer(Transform transform, int[] buffer);

   public abstract void writeCell(int x, int y, int value);

   public abstract BaseNode getTileAt(int x, int y, BaseNode node);

   /**
    * cells is stored as given and must already be at least columns by rows.
    */
   TileInfo(int columns, int rows, int cellSize, int[][] cells) {
      try {
         width = columns * 1930295769;
         height = rows * 1814071355;
         int shift = 0;

         int remaining;
         // Counts halvings until the size drops to 1, giving floor(log2): 128 gives shift 7, 100
         // gives 6 so tileSize becomes 64, and any cellSize of 1 or less gives shift 0 and
         // tileSize 1.
         for(remaining = cellSize; remaining > 1; remaining >>= 1) {
            ++shift;
         }

         tileSize = -16298095 * (1 << shift);
         tileShift = shift * -1319343489;
         grid = cells;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.<init>(" + ')');
      }
   }

   public abstract void drawLayers(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7, int[] layer8, int[] layer9,
                                   int[] layer10, ArrayOperand arrayOperand, boolean flag);

   public abstract void bindPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract void renderLayers(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7, int[] layer8, int[] layer9,
                                     int[] layer10, ArrayOperand arrayOperand, boolean flag);

   public abstract void pushLayers(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7, int[] layer8, int[] layer9,
                                   int[] layer10, ArrayOperand arrayOperand, boolean flag);

   public abstract void reset();

   public abstract void flush();

   public abstract void markBlocked(int x, int y, int z, int width, int height, int offsetX, int offsetY, boolean[][] mask);

   public abstract void processLayers(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7, int[] layer8, int[] layer9,
                                      int[] layer10, ArrayOperand arrayOperand, boolean flag);

   public abstract void updateLayers(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7, int[] layer8, int[] layer9,
                                     int[] layer10, ArrayOperand arrayOperand, boolean flag);

   public abstract void addPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract BaseNode findTile(int x, int y, BaseNode node);

   public abstract BaseNode locateTile(int x, int y, BaseNode node);

   public abstract void removePlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   public abstract void paintSprites(int x, int y, int[] layer0, int[] layer1, int[] layer2, int[] layer3, int[] layer4, int[] layer5, int[] layer6, int[] layer7,
                                     ArrayOperand arrayOperand, boolean flag);

   // Bilinear interpolation between the four surrounding cells; 0 outside the grid.
   public final int sampleSmooth(int x, int y, int dummy) {
      try {
         int cellX = x >> tileShift * -122333825;
         int cellY = y >> -122333825 * tileShift;
         // Outside the grid the result is 0 instead of an edge value; inside, the arithmetic gives
         // the same blend as sampleBilinear, with each row shifted before the vertical weighting.
         if (cellX >= 0 && cellY >= 0 && cellX <= 266270313 * width - 1 && cellY <= height * -14610189 - 1) {
            int fracX = x & tileSize * 2039042417 - 1;
            int fracY = y & tileSize * 2039042417 - 1;
            int row0 = grid[cellX][cellY] * (tileSize * 2039042417 - fracX) + grid[1 + cellX][cellY] * fracX >> -122333825 * tileShift;
            int row1 = grid[1 + cellX][1 + cellY] * fracX + grid[cellX][1 + cellY] * (2039042417 * tileSize - fracX) >> tileShift * -122333825;
            return row0 * (tileSize * 2039042417 - fracY) + row1 * fracY >> tileShift * -122333825;
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.q(" + ')');
      }
   }

   public abstract void writeBuffer(Transform transform, int[] buffer);

   public abstract void flagRegion(int x, int y, int z, int width, int height, int offsetX, int offsetY, boolean[][] mask);

   public final int clampedCell(int x, int y, int dummy) {
      try {
         // Each index is clamped on its own, e.g. x = -5 reads column 0 and x = width + 3 reads
         // column width - 1.
         return grid[Math.min(266270313 * width - 1, Math.max(0, x))][Math.min(height * -14610189 - 1, Math.max(0, y))];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.x(" + ')');
      }
   }

   public abstract BaseNode probeTile(int x, int y, BaseNode node);

   public abstract void release();

   public abstract void loadBuffer(Transform transform, int[] buffer);

   public abstract void commitPlacement(BaseNode node, int x, int y, int width, int height, boolean flag);

   /**
    * Same bounds test and blend as sampleSmooth, but with no try block, so index errors propagate
    * unwrapped.
    */
   public final int sampleBounded(int x, int y) {
      int cellX = x >> -122333825 * tileShift;
      int cellY = y >> -122333825 * tileShift;
      if (cellX >= 0 && cellY >= 0 && cellX <= width * 266270313 - 1 && cellY <= height * -14610189 - 1) {
         int fracX = x & tileSize * 2039042417 - 1;
         int fracY = y & tileSize * 2039042417 - 1;
         int row0 = grid[cellX][cellY] * (tileSize * 2039042417 - fracX) + grid[cellX + 1][cellY] * fracX >> -122333825 * tileShift;
         int row1 = grid[1 + cellX][1 + cellY] * fracX + grid[cellX][1 + cellY] * (2039042417 * tileSize - fracX) >> -122333825 * tileShift;
         return row0 * (tileSize * 2039042417 - fracY) + fracY * row1 >> -122333825 * tileShift;
      } else {
         return 0;
      }
   }

   /**
    * Computes the same value as sampleBounded; only the order of the terms differs.
    */
   public final int sampleFloor(int x, int y) {
      int cellX = x >> tileShift * -122333825;
      int cellY = y >> tileShift * -122333825;
      if (cellX >= 0 && cellY >= 0 && cellX <= width * 266270313 - 1 && cellY <= height * -14610189 - 1) {
         int fracX = x & tileSize * 2039042417 - 1;
         int fracY = y & tileSize * 2039042417 - 1;
         int row0 = fracX * grid[1 + cellX][cellY] + (tileSize * 2039042417 - fracX) * grid[cellX][cellY] >> tileShift * -122333825;
         int row1 = grid[cellX][cellY + 1] * (2039042417 * tileSize - fracX) + grid[1 + cellX][1 + cellY] * fracX >> -122333825 * tileShift;
         return row0 * (tileSize * 2039042417 - fracY) + row1 * fracY >> tileShift * -122333825;
      } else {
         return 0;
      }
   }

   /**
    * Same clamping and blend as sampleBilinear, without exception wrapping.
    */
   public final int sampleClamped(int x, int y) {
      int cellX = x >> -122333825 * tileShift;
      int cellY = y >> tileShift * -122333825;
      int x0 = Math.min(width * 266270313 - 1, Math.max(0, cellX));
      int y0 = Math.min(height * -14610189 - 1, Math.max(0, cellY));
      int x1 = Math.min(width * 266270313 - 1, 1 + x0);
      int y1 = Math.min(-14610189 * height - 1, y0 + 1);
      int fracX = x & 2039042417 * tileSize - 1;
      int fracY = y & tileSize * 2039042417 - 1;
      int row0 = (grid[x1][y0] * fracX + (tileSize * 2039042417 - fracX) * grid[x0][y0] >> tileShift * -122333825) * (tileSize * 2039042417
         - fracY);
      int row1 = (grid[x1][y1] * fracX + grid[x0][y1] * (tileSize * 2039042417 - fracX) >> tileShift * -122333825) * fracY;
      return row1 + row0 >> tileShift * -122333825;
   }

   /**
    * cellAt and cellAtRaw both return the stored cell with no bounds check.
    */
   public final int cellAt(int x, int y) {
      return grid[x][y];
   }

   public final int cellAtRaw(int x, int y) {
      return grid[x][y];
   }

   /**
    * Same clamping as clampedCell, without exception wrapping.
    */
   public final int cellClamped(int x, int y) {
      return grid[Math.min(266270313 * width - 1, Math.max(0, x))][Math.min(height * -14610189 - 1, Math.max(0, y))];
   }

   public abstract void markTiles(int x, int y, int size, boolean[][] mask, boolean flag, int value);

   public static void setViewOffset(int offset, int dummy) {
      try {
         // The offset is stored scaled, and WidgetFactory.refresh is called only after the new
         // value is in place.
         Actor.viewOffset = offset * -237831235;
         WidgetFactory.refresh(-1283127113);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.i(" + ')');
      }
   }

   static final void pushTileHash(ScriptState state, int dummy) {
      try {
         // Pops a definition id, looks it up through Animator.definitions and pushes that
         // definition's offset field, scaled, back onto the int stack; the stack depth ends
         // unchanged.
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         int hash = Animator.definitions.get(id, (byte)90).offset;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = hash * 295370337;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.uh(" + ')');
      }
   }

   static final void pushGlobalValue(ScriptState state, byte dummy) {
      try {
         // Pushes the value held by the state's contextZ, growing the int stack by one push.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 531284545 * state.contextZ.value;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.zj(" + ')');
      }
   }

   static final void flushTempState(ScriptState state, byte dummy) {
      try {
         // Neither parameter is read; the handler only forwards to SceneLoader.handleLoginState.
         SceneLoader.handleLoginState(-1782846696);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cu.amk(" + ')');
      }
   }
}
