package unnamed;

/**
 * A ground grid that keeps, for each cell (x + z * width), the vertex indices of the triangles
 * that draw it, or null for a cell with none; TileMesh packs a square of cells into one index
 * buffer.
 */
abstract class TileIndexGrid extends TileInfo {
	short[][] tileIndices;

	TileIndexGrid(int columns, int rows, int cellSize, int[][] cells) {
		super(columns, rows, cellSize, cells);
		// One slot per cell, all null at first, so every cell starts with no triangles until it is
		// filled.
		this.tileIndices = new short[columns * rows][];
	}
}
