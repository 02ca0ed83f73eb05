package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ActorPathTest {

	private static int pathLength(PanelHost actor) {
		return actor.pathLength * -316498507;
	}

	@Test
	void npcWalksItsQueuedTilesInOrderThenIdles() {
		NpcInfo npc = new NpcInfo(new World(4, 104, 104, 9, 25));
		npc.drawActor(0, 10, 10, true, 1, 0);
		assertEquals((10 << 9) + 256, (int) npc.getLocation().position.x);
		assertEquals(0, pathLength(npc));

		npc.drawActor(0, 11, 10, false, 1, 0);
		npc.drawActor(0, 11, 12, false, 1, 0);
		assertEquals(2, pathLength(npc));

		// 512 units per tile at 128 per tick: four ticks reach (11, 10), then the next tile.
		for (int tick = 0; tick < 4; tick++)
			npc.stepPath(128);
		assertEquals((11 << 9) + 256, (int) npc.getLocation().position.x);
		assertEquals((10 << 9) + 256, (int) npc.getLocation().position.z);
		assertEquals(1, pathLength(npc));
		for (int tick = 0; tick < 8; tick++)
			npc.stepPath(128);
		assertEquals((12 << 9) + 256, (int) npc.getLocation().position.z);
		assertEquals(0, pathLength(npc));

		npc.stepPath(128);
		npc.stepPath(128);
		assertEquals(2, npc.idleTicks * -1986268577);
	}

	@Test
	void fullQueueDropsTheOldestStep() {
		NpcAvatar player = new NpcAvatar(new World(4, 104, 104, 9, 25), 3);
		player.drawActor(0, 0, 0, true, 1, 0);
		player.drawActor(0, 1, 0, false, 1, 0);
		player.drawActor(0, 2, 0, false, 1, 0);
		player.drawActor(0, 3, 0, false, 1, 0);
		assertEquals(2, pathLength(player));
		assertEquals(3, player.pathX[0]);
		assertEquals(2, player.pathX[1]);
	}
}
