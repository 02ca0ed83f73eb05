/*
 * Checks client-side actor movement. The tests cover queued tiles walked at a given speed, a
 * player turning with walk and stand animations, and the oldest step being dropped when the queue
 * is full. The player test swaps three shared static holders for ones backed by mocked archives
 * and restores them afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import org.junit.jupiter.api.Test;

class ActorPathTest {

	private static int pathLength(PanelHost actor) {
		// The field is stored scaled; multiplying by this constant gives the tile count the
		// assertions compare with.
		return actor.pathLength * -316498507;
	}

	@Test
	void npcWalksItsQueuedTilesInOrderThenIdles() {
		NpcInfo npc = new NpcInfo(new World(4, 104, 104, 9, 25));
		// true places the actor at once on the tile's centre, 10 * 512 + 256 = 5376, with nothing
		// queued.
		npc.drawActor(0, 10, 10, true, 1, 0);
		assertEquals((10 << 9) + 256, (int) npc.getLocation().position.x);
		assertEquals(0, pathLength(npc));

		// false queues the tile instead, so two calls leave two steps.
		npc.drawActor(0, 11, 10, false, 1, 0);
		npc.drawActor(0, 11, 12, false, 1, 0);
		assertEquals(2, pathLength(npc));

		// 512 units per tile at 128 per tick: four ticks reach (11, 10), then the next tile.
		for (int tick = 0; tick < 4; tick++)
			npc.stepPath(128);
		assertEquals((11 << 9) + 256, (int) npc.getLocation().position.x);
		assertEquals((10 << 9) + 256, (int) npc.getLocation().position.z);
		assertEquals(1, pathLength(npc));
		// (11, 12) is two tiles north of (11, 10): 1024 units at 128 per tick is eight ticks.
		for (int tick = 0; tick < 8; tick++)
			npc.stepPath(128);
		assertEquals((12 << 9) + 256, (int) npc.getLocation().position.z);
		assertEquals(0, pathLength(npc));

		// With the queue empty, each further step counts one idle tick.
		npc.stepPath(128);
		npc.stepPath(128);
		assertEquals(2, npc.idleTicks * -1986268577);
	}

	/** An archive whose every file is data. */
	private static Archive2 archive(byte[] data) {
		// Every method returning byte[] gets data; all others get Mockito's default answer.
		return mock(Archive2.class, invocation -> invocation.getMethod().getReturnType() == byte[].class ? data
				: RETURNS_DEFAULTS.answer(invocation));
	}

	@Test
	void walkingPlayerTurnsTheWayItGoesWithItsWalkAnimationThenStands() {
		// Saved here and restored in finally, so later tests see the original holders.
		ResourceStore sets = ScriptStackOps.sharedBuffer;
		ResourceCache sequences = ArchiveCache.sharedRenderer;
		Audio sounds = NanoClock.sharedHandler;
		NanoClock.sharedHandler = new Audio();
		// Every movement set: stand 5 (opcode 1), walk 6 (opcode 6); every sequence one frame of 4 ticks.
		ScriptStackOps.sharedBuffer = new ResourceStore(null, null, archive(new byte[] {1, 0, 5, 6, 0, 6, 0}), null);
		ArchiveCache.sharedRenderer = new ResourceCache(null, null, archive(new byte[] {1, 0, 1, 0, 0, 0, 7, 0, 4, 0}));
		try {
			NpcAvatar player = new NpcAvatar(new World(4, 104, 104, 9, 25));
			player.appearance = new PlayerAppearance(new int[0]);
			player.appearance.animationSet = 1;
			player.drawActor(0, 10, 10, true, 1, 0);
			player.drawActor(0, 11, 10, false, 1, 0);
			// East is 12288, a quarter turn the short way from 0: 16 steps at 256.
			for (int step = 0; step < 16; step++) {
				// Walk animation 6 plays through the whole turn.
				player.tick(16, 0);
				assertEquals(6, player.toggle.lookupAnim(0));
			}
			assertEquals(12288, player.orientation.getAngle(0));
			// The remaining ticks finish the walk onto (11, 10).
			for (int step = 16; step < 32; step++)
				player.tick(16, 0);
			assertEquals((11 << 9) + 256, (int) player.getLocation().position.x);
			// With no step left the actor stands: animation 5, still facing east.
			player.tick(16, 0);
			assertEquals(5, player.toggle.lookupAnim(0));
			assertEquals(12288, player.orientation.getAngle(0));
		} finally {
			ScriptStackOps.sharedBuffer = sets;
			ArchiveCache.sharedRenderer = sequences;
			NanoClock.sharedHandler = sounds;
		}
	}

	@Test
	void fullQueueDropsTheOldestStep() {
		// Built with 3 as its second argument; after placement, three queued steps leave two.
		NpcAvatar player = new NpcAvatar(new World(4, 104, 104, 9, 25), 3);
		player.drawActor(0, 0, 0, true, 1, 0);
		player.drawActor(0, 1, 0, false, 1, 0);
		player.drawActor(0, 2, 0, false, 1, 0);
		player.drawActor(0, 3, 0, false, 1, 0);
		assertEquals(2, pathLength(player));
		// Steps are stored newest first, so index 0 holds x 3 and the oldest, x 1, is the one
		// dropped.
		assertEquals(3, player.pathX[0]);
		assertEquals(2, player.pathX[1]);
	}
}
