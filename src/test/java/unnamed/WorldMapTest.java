package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The loaded world map drawn through the software toolkit: its block, and an element at its place. */
class WorldMapTest {

	static final int WIDTH = 200;
	static final int HEIGHT = 150;

	@AfterEach
	void forget() {
		// Puts back the statics this test changes.
		Config.state = 0;
		Config.zoom = 4.0F;
		Config.completed.clear(0);
		Config.imageCache.invalidate((byte) 0);
		Config.spriteCache.invalidate((byte) 0);
		GameState.entities = new NodeList();
		LinkedQueue2.sharedData = null;
	}

	@Test
	void loadedMapDrawsItsBlockAndTheElementSpriteAtItsPlace() {
		Canvas canvas = new Canvas();
		canvas.setSize(WIDTH, HEIGHT);
		CanvasRenderer toolkit = (CanvasRenderer) GraphicsFactory.create(0, canvas, null, null, null, 0, 0);
		// The area's one block, drawn green, and a red 4x4 sprite as element type 7's.
		int[] green = new int[64 * 64];
		// Opaque ARGB: alpha ff, then pure green.
		Arrays.fill(green, 0xff00ff00);
		Config.completed.addLast(new MapChunk(0, 0, 0), 0);
		Config.imageCache.put(toolkit.createSprite(green, 0, 64, 64, 64, false), 1, 1);
		int[] red = new int[16];
		Arrays.fill(red, 0xffff0000);
		Config.spriteCache.put(toolkit.createSprite(red, 0, 4, 4, 4, false), 7, 1);
		Entity type = new Entity();
		type.spriteId = 7 * -1739933211;
		LinkedQueue2.sharedData = new EntityStore(null);
		LinkedQueue2.sharedData.cache.put(type, 7);
		// Its place at map tile (30, 30); the view centred on (32, 32) at zoom 8 (4 pixels a tile).
		SceneTile place = new SceneTile();
		place.id = 7 * 6013309;
		place.worldX = 30 * 415135197;
		place.worldY = 30 * -271238053;
		GameState.entities = new NodeList();
		GameState.entities.addLast(place, 0);
		CameraHost.visibleEntries = new NodeList();
		CameraState.cycleCount = 32 * -1822006837;
		CameraState.cycleLimit = 32 * -1182123501;
		Config.zoom = 8.0F;
		Config.state = -720141844;

		Opcode.drawOverlay(toolkit, 0, 0, WIDTH, HEIGHT, 0);

		// World x 7..57 and y 14..50 fill the canvas: the place lands at (92, 84), the sprite
		// standing on it, centred.
		assertEquals(0x00ff00, toolkit.pixels[10 * WIDTH + 10] & 0xffffff);
		// x: (30 - 7) * 4 = 92; the 4x4 sprite covers the rows just above the place, so (91, 82)
		// is red, while pixel (10, 10) is well inside the green block.
		assertEquals(0xff0000, toolkit.pixels[82 * WIDTH + 91] & 0xffffff);
		// Four rows lower, below the place, the block shows again.
		assertEquals(0x00ff00, toolkit.pixels[86 * WIDTH + 91] & 0xffffff);
	}
}
