package unnamed;

/**
 * Hides the roof that stands between the camera and what it looks at (LimitedFile.updateRoofs).
 * A hidden (plane, tile) is stamped in the area's tileCycles with the current cycle and counts
 * as hidden only while the stamp equals the cycle; updateRoofs restamps one column per cycle with
 * an older value, so a stamp never matches again after the byte wraps.
 */
public class RoofHider {

	/**
	 * Hides the roof over the tile (x, y) on every plane above the viewer's: the tiles joined to it
	 * through tiles that carry the roof flag (4) on the viewer's plane, and the tiles up to border
	 * tiles away from them. diagonal also joins tiles that meet only at a corner.
	 */
	static void hideFrom(World world, int border, int x, int y, boolean diagonal, int dummy) {
		int plane = PlaneState.plane * 993680393;
		// Only the low byte of the cycle is kept, matching the byte stamps.
		byte stamp = (byte) (client.cycle * 485246749);
		byte[][][] tileCycles = client.worldView.getTileCycles(0);
		byte[][] flags = client.worldView.getTileFlags((byte) 0).flags[plane];
		boolean[][] joined = new boolean[world.sizeX][world.sizeZ];
		// Each tile is queued at most once (joined marks it), so queues of the area's size cannot
		// overflow.
		int[] queueX = new int[world.sizeX * world.sizeZ];
		int[] queueY = new int[queueX.length];
		int head = 0;
		int tail = 0;
		// The start tile is queued even without the roof flag; only the tiles joined to it must
		// carry it.
		joined[x][y] = true;
		queueX[tail] = x;
		queueY[tail++] = y;
		while (head < tail) {
			int tileX = queueX[head];
			int tileY = queueY[head++];
			for (int hideX = Math.max(0, tileX - border); hideX <= Math.min(world.sizeX - 1, tileX + border); ++hideX) {
				for (int hideY = Math.max(0, tileY - border); hideY <= Math.min(world.sizeZ - 1, tileY + border); ++hideY) {
					// Planes at and below the viewer's plane keep their roofs.
					for (int p = plane + 1; p < world.planes; ++p) {
						tileCycles[p][hideX][hideY] = stamp;
					}
				}
			}
			for (int dx = -1; dx <= 1; ++dx) {
				for (int dy = -1; dy <= 1; ++dy) {
					int nextX = tileX + dx;
					int nextY = tileY + dy;
					boolean corner = dx != 0 && dy != 0;
					if (dx == 0 && dy == 0 || corner && !diagonal || nextX < 0 || nextY < 0 || nextX >= world.sizeX || nextY >= world.sizeZ
							|| joined[nextX][nextY] || (flags[nextX][nextY] & 4) == 0) {
						continue;
					}
					joined[nextX][nextY] = true;
					queueX[tail] = nextX;
					queueY[tail++] = nextY;
				}
			}
		}
	}
}
