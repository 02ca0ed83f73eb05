package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Canvas;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The minimap through the software toolkit: the area's image and the dots turn together with the
 * camera's yaw, and a pixel of it gives back the tile that it shows.
 */
class MinimapTest {

	static final int SIZE = 100;
	static final int MASK = 7;

	Camera renderer = GameEngine.renderer;
	ArchiveCache underlays = SceneObjectRender.fontCache;
	CameraState pile = new CameraState();

	/**
	 * Statics are shared across tests, so the renderer, font cache, scene, yaw, player, dot
	 * sprites, component and the pile are put back or cleared after each run.
	 */
	@AfterEach
	void forget() {
		GameEngine.renderer = renderer;
		SceneObjectRender.fontCache = underlays;
		client.world.scene = null;
		client.cameraYaw = 0;
		ClientGlobals.localPlayer = null;
		MapDotSprites.images = null;
		Minimap.component = null;
		Minimap.imageKey = null;
		// Takes the pile out of the ground items again, so no other test finds the loaf on its
		// map.
		pile.unlink(0);
	}

	@Test
	void mapAndDotsTurnWithTheYawAndAPixelGivesItsTile() {
		Canvas canvas = new Canvas();
		// The canvas is 20 pixels wider and taller than the component, so the toolkit's pixel row
		// length is SIZE + 20, not SIZE.
		canvas.setSize(SIZE + 20, SIZE + 20);
		CanvasRenderer toolkit = (CanvasRenderer) GraphicsFactory.create(0, canvas, null, null, null, 0, 0);
		GameEngine.renderer = toolkit;
		SceneObjectRender.fontCache = null;
		// A 16x16 area with the player on tile (4, 8), a loaf two tiles east of it.
		World world = new World(4, 16, 16, 9, 8);
		client.world.scene = world;
		NpcAvatar player = new NpcAvatar(world);
		player.drawActor(0, 4, 8, true, 1, 0);
		ClientGlobals.localPlayer = player;
		SceneOffset base = client.world.getBase(0);
		// A ground-item key is y << 14 | x. Here that is tile (6, 8) of the area, two tiles east
		// of the player on (4, 8).
		client.groundItems.putNode(pile, (base.y * 468558693 + 8) << 14 | base.x * 127679513 + 6);
		MapDotSprites.images = new Cursor[8];
		for (int i = 0; i < 8; i++) {
			// Each dot is a single opaque red pixel, so wherever a dot lands the test reads
			// 0xff0000.
			MapDotSprites.images[i] = toolkit.createSprite(new int[] {0xffff0000}, 0, 1, 1, 1, true);
		}
		// The minimap component, SIZE square, masked by a disc.
		Actor minimap = new Actor();
		minimap.sizeX = SIZE * 1360045729;
		minimap.sizeY = SIZE * -2030459497;
		minimap.lastValue = MASK * 786532763;
		int[] starts = new int[SIZE];
		int[] lengths = new int[SIZE];
		for (int y = 0; y < SIZE; y++) {
			// Half-width of the disc of radius 50 on row y. Row 50 gives 50 (the full width
			// 0..99). Row 2 gives sqrt(2500 - 2304) = 14, so that row covers only x 36..63 and (2,
			// 2) is off the mask.
			int half = (int) Math.sqrt(SIZE * SIZE / 4 - (y - SIZE / 2) * (y - SIZE / 2));
			starts[y] = SIZE / 2 - half;
			lengths[y] = 2 * half;
		}
		// Stored under MASK, the value the component's lastValue carries, so the draw finds this
		// span table as its clip.
		Actor.quaternaryPool.put(new SpanTable(SIZE, SIZE, lengths, starts, new SpanClipShape(starts, lengths), SIZE), MASK);
		int centre = SIZE / 2;

		// Looking north: the area's west edge (18 pixels off) on the left, the loaf on the right.
		client.cameraYaw = 0;
		// The blue fill shows through wherever the minimap leaves a pixel undrawn, as at the
		// masked corner.
		toolkit.fillRect(0, 0, SIZE + 20, SIZE + 20, 0xff0000ff, 0);
		Minimap.draw(toolkit, minimap, 0, 0, 0);
		// The scale is 4 pixels to a tile. With the west edge 18 pixels away, 25 pixels left is
		// outside the area, and 25 pixels right (about tile 10) is still ground.
		assertEquals(0x000000, pixel(toolkit, centre - 25, centre));
		assertEquals(World.GROUND_COLOUR, pixel(toolkit, centre + 25, centre));
		assertEquals(0xff0000, pixel(toolkit, centre + 8, centre - 1));
		assertEquals(0xffffff, pixel(toolkit, centre, centre));
		assertEquals(0x0000ff, pixel(toolkit, 2, 2));

		// Looking west (a quarter turn): west is up, east (the loaf) down.
		client.cameraYaw = 4096;
		Minimap.draw(toolkit, minimap, 0, 0, 0);
		assertEquals(0x000000, pixel(toolkit, centre, centre - 25));
		assertEquals(World.GROUND_COLOUR, pixel(toolkit, centre, centre + 25));
		assertEquals(World.GROUND_COLOUR, pixel(toolkit, centre - 25, centre));
		assertEquals(0xff0000, pixel(toolkit, centre, centre + 7));

		// 20 pixels below the centre lie 5 tiles east of the player; the corner is off the mask.
		assertArrayEquals(new int[] {9, 8}, Minimap.tileAt(centre, centre + 20));
		assertNull(Minimap.tileAt(2, 2));
	}

	static int pixel(CanvasRenderer toolkit, int x, int y) {
		// Masks the alpha byte off so that colours compare as plain RGB. Pixels are stored row by
		// row.
		return toolkit.pixels[y * toolkit.width() + x] & 0xffffff;
	}
}
