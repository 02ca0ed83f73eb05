package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The scene drawn through the software toolkit: the ground, an actor on it, and picking both. */
class WorldDrawTest {

	static final int WIDTH = 200;
	static final int HEIGHT = 150;
	static final int SLOT = 5;

	/**
	 * Kept so forget() can put it back for other tests.
	 */
	ArchiveCache underlays;

	@BeforeEach
	void start() {
		// Without an underlay store the ground takes World.GROUND_COLOUR.
		underlays = SceneObjectRender.fontCache;
		SceneObjectRender.fontCache = null;
	}

	@AfterEach
	void forget() {
		// Static state is reset so no later test sees this test's player, scene or renderer.
		SceneObjectRender.fontCache = underlays;
		ClientGlobals.localPlayer = null;
		client.world.scene = null;
		GameEngine.renderer = null;
		client.avatars[SLOT] = null;
		ByteCodec.localCount = 0;
	}

	/** A 256-unit grey cube standing on the ground, as the stand-in server's box model. */
	static SceneModel box(Camera toolkit) {
		ModelData2 data = new ModelData2(8, 12, 0);
		int[] x = {-128, 128, 128, -128};
		int[] z = {-128, -128, 128, 128};
		for (int vertex = 0; vertex < 8; vertex++) {
			// vertex & 3 picks the corner; vertices 0 to 3 lie at y 0, and 4 to 7 at y -256, the
			// top of the cube.
			data.addVertex(x[vertex & 3], vertex < 4 ? 0 : -256, z[vertex & 3]);
		}
		// Two triangles per side: bottom, top, then the four walls.
		int[][] faces = {{0, 1, 2}, {0, 2, 3}, {4, 6, 5}, {4, 7, 6}, {0, 4, 5}, {0, 5, 1}, {1, 5, 6}, {1, 6, 2},
				{2, 6, 7}, {2, 7, 3}, {3, 7, 4}, {3, 4, 0}};
		for (int[] face : faces) {
			data.addFace(face[0], face[1], face[2], (byte) 1, (byte) 0, (short) 80, (byte) 0, (short) -1);
		}
		return toolkit.createModel(data, 2048, 64, 64, 768);
	}

	@Test
	void groundAndLocalPlayerAreDrawnAndPicked() {
		Canvas canvas = new Canvas();
		canvas.setSize(WIDTH, HEIGHT);
		CanvasRenderer toolkit = (CanvasRenderer) GraphicsFactory.create(0, canvas, null, null, null, 0, 0);
		World world = new World(4, 16, 16, 9, 8);
		NpcAvatar player = new NpcAvatar(world) {
			@Override
			SceneModel buildModel(Camera camera, int flags) {
				return models[0] != null ? models[0] : box(camera);
			}
		};
		player.drawActor(0, 8, 8, true, 1, 0);
		ClientGlobals.localPlayer = player;
		client.avatars[SLOT] = player;
		ByteCodec.localIndices[0] = SLOT;
		ByteCodec.localCount = -1705037467;

		// The frame's camera at its lowest pitch, looking north: the focus moves to the player, the
		// eye goes behind it.
		client.cameraYaw = 0;
		client.cameraPitch = StringTable.MIN_PITCH;
		SceneOffset.updateCameraPosition(20L);
		World.placeCamera(0);
		world.draw(toolkit, 0, 0, WIDTH, HEIGHT, 0);

		// The camera looks at the player from the south: the player's light grey box in the
		// middle, the green ground below it.
		int middle = toolkit.pixels[HEIGHT / 2 * WIDTH + WIDTH / 2];
		// Red at least green and blue above 128: a light grey, not the green ground.
		assertTrue((middle >> 16 & 255) >= (middle >> 8 & 255) && (middle & 255) > 128, Integer.toHexString(middle));
		int ground = toolkit.pixels[(HEIGHT - 5) * WIDTH + WIDTH / 2] & 0xffffff;
		assertTrue(ground == World.GROUND_COLOUR || ground == 0x3b7227, Integer.toHexString(ground));
		assertEquals(1, world.drawn.size());

		assertSame(player, world.pick(toolkit, WIDTH / 2, HEIGHT / 2, 0));
		// Near the top-left corner no actor is hit.
		assertNull(world.pick(toolkit, 2, 2, 0));
		// The ground at the bottom edge is south of the player (the eye's side), where a click walks to.
		int[] tile = world.tileUnder(toolkit, WIDTH / 2, HEIGHT - 5);
		assertEquals(8, tile[0]);
		assertTrue(tile[1] < 8);
		// Above the player the ground lies north of it.
		tile = world.tileUnder(toolkit, WIDTH / 2, HEIGHT / 2 - 10);
		assertEquals(8, tile[0]);
		assertTrue(tile[1] > 8);
		// x = WIDTH is one column past the canvas, so there is no tile.
		assertNull(world.tileUnder(toolkit, WIDTH, HEIGHT / 2));
	}

	@Test
	void theViewportIsDrawnWithoutALocalPlayerAsAtLogout() {
		Canvas canvas = new Canvas();
		canvas.setSize(WIDTH, HEIGHT);
		CanvasRenderer toolkit = (CanvasRenderer) GraphicsFactory.create(0, canvas, null, null, null, 0, 0);
		GameEngine.renderer = toolkit;
		client.world.scene = new World(4, 16, 16, 9, 8);
		assertTrue(World.drawViewport(toolkit, 0, 0, WIDTH, HEIGHT, 0));
	}
}
