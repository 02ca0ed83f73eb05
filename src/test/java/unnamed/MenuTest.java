/*
 * Tests the right-click menu's reset and add-entry calls. It also tests the menu's rebuild over a
 * drawn scene under a root interface, where a shown component over the scene keeps the ground's
 * walk entry off the top. The tests change shared static client state, so tearDown empties the
 * fields they set after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The right-click menu's entries: a reset leaves Cancel alone (ScriptOps9.resetScriptState), the
 * add-entry call (Mode3.queueChatMessage) counts each entry and puts it last, where the top entry
 * is; nothing is added while the menu is open.
 */
class MenuTest {

	@AfterEach
	void tearDown() {
		// The menu is closed before the reset so that later tests can add entries again.
		BrowserBridge.visible = false;
		ScriptOps9.resetScriptState(0);
		GameEngine.renderer = null;
		client.world.scene = null;
		client.rootInterfaceId = -1 * 1376966001;
		client.viewport = null;
		ClientGlobals.localPlayer = null;
		SceneUtil.sceneRoot = MovementSolver.selected = SelectionState.hovered = null;
	}

	@Test
	void resetLeavesCancelAndEntriesGoOnTop() {
		// Cancel carries MenuInput.CANCEL_ACTION and survives the reset as the only entry, giving
		// a count of 1.
		NameHolder cancel = new NameHolder("Cancel", "", -1, MenuInput.CANCEL_ACTION, -1, 0L, 0, 0, false, false, 0L, false);
		BrowserBridge.friendEntry = cancel;
		ScriptOps9.resetScriptState(0);
		assertEquals(1, BrowserBridge.popupState * 1327183635);
		// With a single entry, Cancel is both the first entry and the top one.
		assertSame(cancel, BrowserBridge.menuEntries.first(0));

		Mode3.queueChatMessage("Walk here", "", -1, World.WALK_ACTION, -1, 0L, 3, 4, true, false, 0L, false, 0);
		// The top entry keeps the name, the action 9 and the key 1 that its call was given.
		Mode3.queueChatMessage("Talk-to", "Guide", -1, 9, -1, 1L, 0, 0, true, false, 1L, false, 0);
		assertEquals(3, BrowserBridge.popupState * 1327183635);
		NameHolder top = (NameHolder) BrowserBridge.menuEntries.sentinel.previous;
		assertEquals("Talk-to", top.name);
		assertEquals(9, top.index * -142243581);
		assertEquals(1L, top.getKey(0));

		BrowserBridge.visible = true;
		// The menu is open, so this call is ignored and the count stays 3.
		Mode3.queueChatMessage("Examine", "Guide", -1, 1003, -1, 1L, 0, 0, true, false, 1L, false, 0);
		assertEquals(3, BrowserBridge.popupState * 1327183635);

		BrowserBridge.visible = false;
		// A second reset drops Walk here and Talk-to, leaving Cancel alone on top again.
		ScriptOps9.resetScriptState(0);
		assertEquals(1, BrowserBridge.popupState * 1327183635);
		assertSame(cancel, BrowserBridge.menuEntries.sentinel.previous);
	}

	/** A shown component of interface 5 with the given index, box and name. */
	static Actor component(int index, int x, int y, int width, int height, String name) {
		Actor component = new Actor();
		// The id holds interface 5 in its high 16 bits and the component's index in the low bits.
		component.id = (5 << 16 | index) * 59445901;
		component.parentId = -1 * -1886535529;
		component.x = x * 44706987;
		component.y = y * -796390501;
		component.sizeX = width * 1360045729;
		component.sizeY = height * -2030459497;
		component.name = name;
		return component;
	}

	/** The top entry that rebuild gives with the mouse at (x, y). */
	static int topActionAt(int x, int y) {
		// Moves the pointer to (x, y) through the view's mouse listener and calls reset on it
		// before the rebuild. It returns the action of the resulting top entry.
		SoundBuffers mouse = (SoundBuffers) SceneRenderer.surface;
		mouse.mouseMoved(new MouseEvent(CursorType.canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false));
		mouse.reset();
		MenuInput.rebuild(0);
		return ((NameHolder) BrowserBridge.menuEntries.sentinel.previous).index * -142243581;
	}

	@Test
	void theGroundWalksOnlyWhereNoShownComponentLiesOverTheScene() {
		// Sets up a software toolkit on a canvas and a world with the local player on tile (8, 8).
		// The camera is placed at yaw 0 and the lowest pitch, and the scene is drawn once before
		// any rebuild.
		StringTable.language = ClientConfig2.forId(0);
		CursorType.canvas = new Canvas();
		CursorType.canvas.setSize(WorldDrawTest.WIDTH, WorldDrawTest.HEIGHT);
		SceneRenderer.surface = WorldFlags.createView(CursorType.canvas, true, 0);
		CanvasRenderer toolkit = (CanvasRenderer) GraphicsFactory.create(0, CursorType.canvas, null, null, null, 0, 0);
		GameEngine.renderer = toolkit;
		World world = new World(4, 16, 16, 9, 8);
		client.world.scene = world;
		NpcAvatar player = new NpcAvatar(world);
		player.drawActor(0, 8, 8, true, 1, 0);
		ClientGlobals.localPlayer = player;
		client.cameraYaw = 0;
		client.cameraPitch = StringTable.MIN_PITCH;
		SceneOffset.updateCameraPosition(20L);
		World.placeCamera(0);
		world.draw(toolkit, 0, 0, WorldDrawTest.WIDTH, WorldDrawTest.HEIGHT, 0);
		// The root interface: the scene's component over the whole canvas, a box without options
		// over its bottom middle.
		Actor box = component(1, WorldDrawTest.WIDTH / 2 - 20, WorldDrawTest.HEIGHT - 40, 40, 40, "box");
		ScriptOps2.scriptTable = new ActorFlags[6];
		ScriptOps2.scriptTable[5] = new ActorFlags(true,
				new Actor[] {component(0, 0, 0, WorldDrawTest.WIDTH, WorldDrawTest.HEIGHT, World.VIEWPORT_NAME), box});
		// Interface 5 is marked loaded and made the root, so the rebuild looks through these two
		// components.
		LoadState.loadedFlags = new boolean[6];
		LoadState.loadedFlags[5] = true;
		client.rootInterfaceId = 5 * 1376966001;

		// Under the box, which has no options, Cancel stays on top. Once the box is hidden, the
		// same point reaches the scene and the walk entry goes on top.
		assertEquals(MenuInput.CANCEL_ACTION, topActionAt(WorldDrawTest.WIDTH / 2, WorldDrawTest.HEIGHT - 5));
		box.hidden = true;
		assertEquals(World.WALK_ACTION, topActionAt(WorldDrawTest.WIDTH / 2, WorldDrawTest.HEIGHT - 5));
	}
}
