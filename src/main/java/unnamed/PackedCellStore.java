/*
 * Declares a grid of long values addressed by x and y, with several read and write variants,
 * writes that report a boolean, size queries and bulk clears.
 */
package unnamed;

public interface PackedCellStore {

	int getWidth();

	long readCellCached(int x, int y);

	boolean writeCell(int x, int y, long value);

	void flushCells();

	boolean writeCellIfEmpty(int x, int y, long value);

	int getCapacity();

	int getHeight();

	int getSize();

	long readCellWrapped(int x, int y);

	boolean storeCell(int x, int y, long value);

	long readCellRaw(int x, int y);

	boolean writeCellForced(int x, int y, long value);

	long readCell(int x, int y);

	void compactCells();

	void clearCells();

	void resetCells();
}
