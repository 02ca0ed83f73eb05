package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;

import java.awt.Canvas;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The camera that follows the player, turned by the arrow keys in the client's frame. */
class CameraTest {

	/**
	 * The player and the renderer are static, so clearing them keeps later tests from following
	 * this player or drawing.
	 */
	@AfterEach
	void forget() {
		ClientGlobals.localPlayer = null;
		GameEngine.renderer = null;
	}

	/** One frame of 20 ms as the client draws it in the world: the keys, then the frame routine. */
	static void frame() {
		SceneOffset.readCameraKeys(0);
		WidgetFactory.refreshClientFrame(20L);
	}

	@Test
	void heldKeyTurnsTheYawAndThePitchStopsAtItsLimit() {
		client.AREA.prepare(0);
		NpcAvatar player = new NpcAvatar(client.AREA.getScene(0));
		player.drawActor(0, 52, 52, true, 1, 0);
		ClientGlobals.localPlayer = player;
		// A mock renderer lets the frame run without a real drawing surface.
		GameEngine.renderer = mock(Camera.class);
		// As the start and the loading stages leave them: the effect pool, the preferences, the canvas.
		CurveAnimator.initState(null, 0);
		ToggleMessage.sharedSettings = new DataBuffer();
		CursorType.canvas = new Canvas();
		SceneRenderer.surface = WorldFlags.createView(CursorType.canvas, true, 0);
		KeyMap keys = new KeyMap(CursorType.canvas);
		PooledDateFormats.sharedState = keys;
		// The game starts in the mode that follows the player.
		CacheFiles.resetClientState(3, 0);
		client.cameraYaw = 0;
		client.cameraPitch = StringTable.MIN_PITCH;

		// The key is held for exactly one frame of 20 ms.
		keys.held[96] = true;
		frame();
		// Left turns the yaw by the key's speed over the frame's time.
		assertEquals((int) (SceneOffset.YAW_SPEED * 20 / 6), client.cameraYaw);
		keys.held[96] = false;
		keys.held[98] = true;
		// 100 frames make two seconds, enough to reach the pitch limit.
		for (int i = 0; i < 100; i++) {
			frame();
		}
		// Up raises the pitch up to its limit, and a released key turns no more.
		assertEquals(StringTable.MAX_PITCH, client.cameraPitch);
		assertEquals((int) (SceneOffset.YAW_SPEED * 20 / 6), client.cameraYaw);
		// The camera's focus has come to the player.
		assertEquals((52 << 9) + 256, GameConfig.cameraX * 97141979);
		assertEquals((52 << 9) + 256, GameConfig.cameraY * 970310639);
	}
}
