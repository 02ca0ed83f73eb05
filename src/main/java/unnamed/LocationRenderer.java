package unnamed;

/**
 * Draws what the world map shows of an element's place that lies off the shown part of the map
 * (ScriptDispatcher2.processLocations, for the places SceneCache.renderIfVisible finds off
 * screen): while the place flashes (Config.flashesById, else Config.flashesByCategory), an arrow
 * at the edge of the map view points towards it, so that a place looked for stays findable.
 */
public class LocationRenderer {

	/** How far inside the edge of the view the arrow's tip stands, and the arrow's length. */
	static final int MARGIN = 4;
	static final int LENGTH = 12;

	static void draw(Camera camera, SceneTile tile, Entity entity, int dummy) {
		FlashState flash = (FlashState) Config.flashesById.get(tile.id * -1454932011);
		if (flash == null) {
			flash = (FlashState) Config.flashesByCategory.get(-1123109927 * entity.category);
		}
		// Equal bounds would divide by zero in the mapping below, so nothing is drawn then.
		if (flash == null || Config.worldMaxX == Config.worldMinX || Config.worldMaxY == Config.worldMinY) {
			return;
		}
		// The place maps to the screen as renderIfVisible maps it; the arrow's tip is that point
		// held inside the view, and the arrow points from the view's centre towards it.
		int x = (tile.worldX * 669485685 - Config.worldMinX) * (Config.screenMaxX - Config.screenMinX)
				/ (Config.worldMaxX - Config.worldMinX) + Config.screenMinX;
		// Screen y grows downwards and world y northwards, so y is flipped from screenMaxY. For
		// example, with world 0 to 100 on screen 0 to 200, world x 25 maps to 50 and world y 25 to
		// 150.
		int y = Config.screenMaxY - (tile.worldY * -1535798317 - Config.worldMinY)
				* (Config.screenMaxY - Config.screenMinY) / (Config.worldMaxY - Config.worldMinY);
		// The tip is held MARGIN inside the view's edge; a point already inside keeps its place.
		int tipX = Math.max(Config.screenMinX + MARGIN, Math.min(Config.screenMaxX - MARGIN, x));
		int tipY = Math.max(Config.screenMinY + MARGIN, Math.min(Config.screenMaxY - MARGIN, y));
		double dx = x - (Config.screenMinX + Config.screenMaxX) / 2;
		double dy = y - (Config.screenMinY + Config.screenMaxY) / 2;
		double length = Math.sqrt(dx * dx + dy * dy);
		// A place exactly at the view's centre gives no direction, so no arrow is drawn.
		if (length == 0.0) {
			return;
		}
		dx /= length;
		dy /= length;
		// The base stands LENGTH back from the tip along the direction, and each side half LENGTH
		// across it, so the arrow is 12 long and 12 wide.
		int baseX = tipX - (int) (dx * LENGTH);
		int baseY = tipY - (int) (dy * LENGTH);
		int sideX = (int) (-dy * LENGTH / 2);
		int sideY = (int) (dx * LENGTH / 2);
		// The arrow fades in and out with the flash, in the flash's yellow.
		int half = Config.flashDuration * 881484909 / 2;
		int elapsed = flash.elapsed * -1866104785;
		int alpha;
		if (elapsed > half) {
			alpha = (Config.flashDuration * 1440352403 - flash.elapsed * 884649681) / (Config.flashDuration * 881484909);
		} else {
			alpha = 884649681 * flash.elapsed / (881484909 * Config.flashDuration);
		}
		// 16776960 is 0xFFFF00, RGB yellow; the alpha takes the top byte.
		int colour = alpha << 24 | 16776960;
		camera.drawTriangle(tipX, tipY, 1.0F, baseX + sideX, baseY + sideY, 1.0F, baseX - sideX, baseY - sideY, 1.0F,
				colour, colour, colour, 1);
	}
}
