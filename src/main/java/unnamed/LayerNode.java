package unnamed;

/**
 * The draw queue of one TileGroup: the particles (TileSlot) to draw in this pass.
 */
public class LayerNode {

	NodeList queue = new NodeList();
	/** Tile steps of a walk (3-bit direction) and of a run (4-bit direction), x and y. */
	static final int[] WALK_X = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] WALK_Y = {-1, -1, -1, 0, 0, 1, 1, 1};
	static final int[] RUN_X = {-2, -1, 0, 1, 2, -2, 2, -2, 2, -2, 2, -2, -1, 0, 1, 2};
	static final int[] RUN_Y = {-2, -2, -2, -2, -2, -1, -1, 0, 0, 1, 1, 2, 2, 2, 2, 2};

	/**
	 * Reads the movement part of a player update (Definition2.checkStreamPosition), bit-packed
	 * from the stream's position to the next whole byte, and rebuilds the lists of ByteCodec:
	 * first one record for each player in view (localIndices, in order), then one for each player
	 * out of view (externalIndices, in order). A record starts with one bit, 0 when the player has
	 * no news.
	 * <p>
	 * A player in view then sends a 2-bit kind: 0 stays, 1 walks one tile (3-bit direction), 2
	 * runs two tiles (4-bit direction), 3 jumps: a bit 1 teleports it to a 30-bit position (plane
	 * in bits 28-29, x in 14-27 and y in 0-13, absolute tiles), a bit 0 takes it out of view with
	 * an 18-bit position (plane in bits 16-17, region x in 8-15 and region y in 0-7), and nothing
	 * more is read for it. Directions index WALK_X/WALK_Y and RUN_X/RUN_Y. A player that stays in
	 * view ends its record with one bit, 1 when an update block follows (Launcher.decode). A player
	 * out of view sends a bit 1, a 30-bit position and the update-block bit when it comes into view
	 * (it shows its cached look until a block brings a new one), or a bit 0 and a new 18-bit
	 * position. The local player never leaves the view.
	 */
	static void decode(ByteStream stream, int dummy) {
		// Bit reads start here. alignToByte at the end returns to a whole byte before the update
		// blocks.
		stream.markPosition(0);
		int localCount = ByteCodec.localCount * 794073197;
		int externalCount = ByteCodec.externalCount * -626258669;
		// New arrays are filled while the old lists are walked, and they are copied back only
		// after both loops. Each holds up to 2048 indices.
		int[] local = new int[2048];
		int[] external = new int[2048];
		int newLocal = 0;
		int newExternal = 0;
		SceneOffset base = client.world.getSceneOffset((byte) 1);
		for (int i = 0; i < localCount; i++) {
			int index = ByteCodec.localIndices[i];
			NpcAvatar player = client.avatars[index];
			if (stream.readBits(1, 0) == 0) {
				// A player with no news keeps its place in the in-view list.
				local[newLocal++] = index;
				continue;
			}
			int kind = stream.readBits(2, 0);
			if (kind == 1 || kind == 2) {
				// Walks read 3 bits (0..7) and runs read 4 bits (0..15), matching the 8- and
				// 16-entry step tables.
				int direction = stream.readBits(kind == 1 ? 3 : 4, 0);
				// The step is added to the first path entry.
				int x = player.pathX[0] + (kind == 1 ? WALK_X[direction] : RUN_X[direction]);
				int y = player.pathY[0] + (kind == 1 ? WALK_Y[direction] : RUN_Y[direction]);
				player.drawActor(player.plane, x, y, false, player.getSize(0), 0);
				player.kinds[0] = (byte) kind;
				ByteCodec.states[index] = kind == 1 ? Bits.WALK.state : Bits.RUN.state;
			} else if (kind == 3) {
				if (stream.readBits(1, 0) == 1) {
					place(player, stream.readBits(30, 0), base);
				} else {
					int coarse = stream.readBits(18, 0);
					ScriptOpcodes4 entry = ByteCodec.externalEntries[index] = new ScriptOpcodes4();
					// Rebuilds the 30-bit layout from the 18-bit one. Plane moves to bits 28-29,
					// region x to 14 and up, and region y to 0 and up.
					entry.ticks = -1163590993 * ((coarse >> 16 & 3) << 28 | (coarse >> 8 & 255) << 14 | coarse & 255);
					entry.limit = -147063033;
					// continue skips the update-block bit, which a player leaving view does not
					// send.
					client.avatars[index] = null;
					external[newExternal++] = index;
					continue;
				}
			}
			if (stream.readBits(1, 0) == 1) {
				// maskIndices follows read order, and Launcher.decode reads the blocks in that
				// same order.
				ByteCodec.maskIndices[ByteCodec.offset++] = index;
			}
			local[newLocal++] = index;
		}
		for (int i = 0; i < externalCount; i++) {
			int index = ByteCodec.externalIndices[i];
			if (stream.readBits(1, 0) == 0) {
				external[newExternal++] = index;
				continue;
			}
			if (stream.readBits(1, 0) == 1) {
				// A player coming into view gets a new avatar. Its cached look and second block
				// are then reapplied, if cached.
				NpcAvatar player = new NpcAvatar(client.world.getRegion(0));
				player.index = 1641239953 * index;
				client.avatars[index] = player;
				place(player, stream.readBits(30, 0), base);
				if (ByteCodec.cachedAppearances[index] != null) {
					player.setAppearance(ByteCodec.cachedAppearances[index], 0);
				}
				if (ByteCodec.cachedSecondary[index] != null) {
					player.setSecondary(ByteCodec.cachedSecondary[index], 0);
				}
				if (stream.readBits(1, 0) == 1) {
					ByteCodec.maskIndices[ByteCodec.offset++] = index;
				}
				local[newLocal++] = index;
			} else {
				int coarse = stream.readBits(18, 0);
				ScriptOpcodes4 entry = ByteCodec.externalEntries[index];
				// An out-of-view player may have no entry yet, so one is made to hold the
				// position.
				if (entry == null) {
					entry = ByteCodec.externalEntries[index] = new ScriptOpcodes4();
				}
				entry.ticks = -1163590993 * ((coarse >> 16 & 3) << 28 | (coarse >> 8 & 255) << 14 | coarse & 255);
				external[newExternal++] = index;
			}
		}
		stream.alignToByte((byte) 0);
		// Only the first newLocal and newExternal entries are valid. The counts are written last.
		System.arraycopy(local, 0, ByteCodec.localIndices, 0, newLocal);
		System.arraycopy(external, 0, ByteCodec.externalIndices, 0, newExternal);
		ByteCodec.localCount = newLocal * -1705037467;
		ByteCodec.externalCount = newExternal * -1083587301;
	}

	/**
	 * Teleports player to the 30-bit absolute position packed (plane in bits 28-29, x in 14-27, y
	 * in 0-13), made relative to the map base as GameLogic.addLocalPlayer does.
	 */
	private static void place(NpcAvatar player, int packed, SceneOffset base) {
		int plane = packed >> 28 & 3;
		// x and y are made relative to the map base. Packed x 3200 with base x 3136 gives 64.
		int x = (packed >> 14 & 16383) - 127679513 * base.x;
		int y = (packed & 16383) - base.y * 468558693;
		player.drawActor(plane, x, y, true, player.getSize(0), 0);
		// level starts at the plane and rises by one on a raised tile.
		player.level = (byte) plane;
		if (player == ClientGlobals.localPlayer) {
			// The local player also updates the shared plane.
			PlaneState.plane = plane * -1355156935;
		}
		if (client.world.getTileFlags((byte) 0).isRaised(x, y, 0)) {
			player.level++;
		}
	}
}
