package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Player and NPC updates written by the test in the decoders' bit format (LayerNode.decode with
 * Launcher.decode, ArrayUtil.processPlayerUpdates) move and place the actors on the area's tiles.
 */
class ActorUpdateTest {

	static final int LOCAL = 1;
	static final int OTHER = 5;
	static final int NPC = 7;

	SceneOffset base;
	SlotCache connection;
	DefinitionLoader npcTypes;
	ResourceStore animationSets;

	@BeforeEach
	void area() {
		// The actors' steps look up their movement animations: here every set is the empty one.
		animationSets = ScriptStackOps.sharedBuffer;
		ScriptStackOps.sharedBuffer = new ResourceStore(null, null, mock(Archive2.class), null);
		base = client.AREA.base;
		connection = client.connection;
		npcTypes = KeyBlock.defaultHandler;
		// With the base at (3000, 3100), absolute (3015, 3125) is area tile (15, 25).
		client.AREA.base = new SceneOffset(0, 3000, 3100);
		client.AREA.prepare(0);
		NpcAvatar local = new NpcAvatar(client.AREA.getRegion(0));
		local.drawActor(0, 10, 20, true, 1, 0);
		ClientGlobals.localPlayer = local;
		client.avatars[LOCAL] = local;
		ByteCodec.localIndices[0] = LOCAL;
		ByteCodec.localCount = 1 * -1705037467;
		ByteCodec.externalIndices[0] = OTHER;
		ByteCodec.externalCount = 1 * -1083587301;
	}

	@AfterEach
	void forget() {
		ScriptStackOps.sharedBuffer = animationSets;
		client.AREA.base = base;
		client.AREA.unload(0);
		client.connection = connection;
		KeyBlock.defaultHandler = npcTypes;
		ClientGlobals.localPlayer = null;
		client.avatars[LOCAL] = null;
		client.avatars[OTHER] = null;
		ByteCodec.localCount = 0;
		ByteCodec.externalCount = 0;
		client.npcTable.clear();
		client.infoCount = 0;
		client.updatedNpcCount = 0;
	}

	/** Bit-packed values, most significant bit first, as ByteStream.readBits reads them. */
	static final class Bits {
		final byte[] data = new byte[64];
		int position;

		/**
		 * Writes the low count bits of value. A negative value must be masked first, as -2 & 31 is
		 * below.
		 */
		Bits add(int count, int value) {
			for (int bit = count - 1; bit >= 0; bit--, position++) {
				if ((value >> bit & 1) != 0) {
					data[position >> 3] |= (byte) (128 >> (position & 7));
				}
			}
			return this;
		}

		/** The packet: the bits to the next whole byte, then the bytes that follow. */
		ByteStream packet(int... after) {
			// Rounds up to whole bytes, so 13 bits take 2 bytes.
			int length = (position + 7 >> 3) + after.length;
			byte[] bytes = Arrays.copyOf(data, length);
			for (int i = 0; i < after.length; i++) {
				bytes[(position + 7 >> 3) + i] = (byte) after[i];
			}
			ByteStream stream = new ByteStream(length);
			System.arraycopy(bytes, 0, stream.data, 0, length);
			stream.position = 0;
			return stream;
		}
	}

	@Test
	void playerUpdateWalksTheLocalPlayerAndBringsAnotherIntoView() {
		// The local player walks east (direction 4); player 5 comes into view at (3015, 3125) with
		// an update block (mask 32: the direction to face once standing, 1024).
		Bits bits = new Bits().add(1, 1).add(2, 1).add(3, 4).add(1, 0);
		// The position is packed x << 14 | y in 30 bits, as the server writes it.
		bits.add(1, 1).add(1, 1).add(30, 3015 << 14 | 3125).add(1, 1);
		// The block after the bits holds mask 32, then 1024 as a big-endian short.
		ByteStream stream = bits.packet(32, 1024 >> 8, 1024 & 255);
		Definition2.checkStreamPosition(stream, stream.data.length, 0);

		NpcAvatar local = ClientGlobals.localPlayer;
		assertEquals(11, local.pathX[0]);
		assertEquals(20, local.pathY[0]);
		NpcAvatar other = client.avatars[OTHER];
		assertNotNull(other);
		assertEquals(15, other.pathX[0]);
		assertEquals(25, other.pathY[0]);
		assertEquals((15 << 9) + 256, (int) other.getLocation().position.x);
		assertEquals((25 << 9) + 256, (int) other.getLocation().position.z);
		assertEquals(1024, other.pendingOrientation * -989200205);
		// Player 5 moved from the external list to the local one.
		assertEquals(2, ByteCodec.localCount * 794073197);
		assertEquals(0, ByteCodec.externalCount * -626258669);

		// Four ticks at 128 units take the local player the 512 units to its new tile.
		for (int tick = 0; tick < 4; tick++) {
			local.stepPath(128);
		}
		assertEquals((11 << 9) + 256, (int) local.getLocation().position.x);
	}

	@Test
	void runningPlayerCoversTwoTilesInTheTimeOfOne() {
		// The local player runs two tiles east (run direction 8); player 5 stays out of view.
		ByteStream stream = new Bits().add(1, 1).add(2, 2).add(4, 8).add(1, 0).add(1, 0).packet();
		Definition2.checkStreamPosition(stream, stream.data.length, 0);
		NpcAvatar local = ClientGlobals.localPlayer;
		assertEquals(12, local.pathX[0]);
		// In the ticks that walk 512 units, the run covers the two tiles' 1024.
		for (int step = 0; step < 512 / World.WALK_SPEED; step++) {
			client.AREA.scene.tickActors(World.WALK_SPEED, 0);
		}
		assertEquals((12 << 9) + 256, (int) local.getLocation().position.x);
		assertEquals((20 << 9) + 256, (int) local.getLocation().position.z);
	}

	@Test
	void npcUpdateAddsTheNpcNextToTheLocalPlayer() {
		byte[] type = new Encoder().b(2).str("Guard").b(1, 1).s(0).b(0).bytes();
		KeyBlock.defaultHandler = new DefinitionLoader(null, ClientConfig2.English, false, mock(Archive2.class,
				invocation -> invocation.getMethod().getReturnType() == byte[].class ? type
						: RETURNS_DEFAULTS.answer(invocation)), null);
		// NPC 7 of type 9 placed three tiles east and two south of the local player, then the end.
		Bits bits = new Bits().add(15, NPC).add(1, 1).add(5, 3).add(1, 0).add(2, 0).add(15, 9).add(3, 0)
				.add(5, -2 & 31).add(15, 32767);
		client.connection = new SlotCache();
		ByteStream packet = bits.packet();
		System.arraycopy(packet.data, 0, client.connection.inBuffer.data, 0, packet.data.length);
		client.connection.inBuffer.position = 0;
		client.connection.packetLength = packet.data.length * -1248015079;
		client.connection.inBuffer.markPosition(0);
		ArrayUtil.processPlayerUpdates(false, 0);

		// The NPC is kept both in the table by its index 7 and in wrapper slot 0.
		NpcInfo npc = (NpcInfo) ((ObjectWrapper) client.npcTable.get(NPC)).value;
		assertSame(npc, client.npcWrappers[0].value);
		assertEquals("Guard", npc.definition.name);
		// Three east of x 10 and two south of y 20 give tile (13, 18).
		assertEquals(13, npc.pathX[0]);
		assertEquals(18, npc.pathY[0]);
		assertEquals((13 << 9) + 256, (int) npc.getLocation().position.x);
		assertEquals((18 << 9) + 256, (int) npc.getLocation().position.z);
	}
}
