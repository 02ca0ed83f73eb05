/*
 * Holds tile, chunk, local, offset and size coordinates plus a plane for one position. Its three
 * comparison methods treat two keys as equal when tileX, tileY and plane match. It also has a
 * script op that pops three stack values for an object action, and a check that moves the client
 * out of game state 17.
 */
package unnamed;

public class RegionKey {
	int cachedHash;
	int chunkX;
	int chunkY;
	int localX;
	int localY;
	int tileY;
	int tileX;
	int offsetX;
	int offsetY;
	int sizeX;
	int sizeY;
	int plane;

	/**
	 * Only tileX, tileY and plane are compared, so keys that differ in chunk, local or offset
	 * fields still match.
	 */
	boolean samePosition(RegionKey other, byte unused) {
		try {
			if (1184628225 * other.tileX == 1184628225 * tileX && -1194700497 * tileY == -1194700497 * other.tileY && plane * -1125838207 == other.plane * -1125838207) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tp.m(" + ')');
		}
	}

	RegionKey() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tp.<init>(" + ')');
		}
	}

	boolean isSamePosition(RegionKey other) {
		if (1184628225 * other.tileX == 1184628225 * tileX && -1194700497 * tileY == -1194700497 * other.tileY && plane * -1125838207 == other.plane * -1125838207) {
			return true;
		}
		return false;
	}

	boolean matchesPosition(RegionKey other) {
		if (1184628225 * other.tileX == 1184628225 * tileX && -1194700497 * tileY == -1194700497 * other.tileY && plane * -1125838207 == other.plane * -1125838207) {
			return true;
		}
		return false;
	}

	static final void executeSendMessage(ScriptState frame, byte unused) {
		try {
			frame.intSpCounter -= 915295493;
			// The first two values are packed into one int, with the first shifted into the high
			// 16 bits. For example, 2 and 5 give 131077.
			ResourceCache5.handleObjectAction(8, frame.intValues[frame.intSpCounter * 1482319719] << 16 | frame.intValues[1 + frame.intSpCounter * 1482319719], frame.intValues[2 + 1482319719 * frame.intSpCounter], "", -1453166144);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tp.ark(" + ')');
		}
	}

	/**
	 * Returns early unless gameState reads 17. It then switches to state 10 only if neither
	 * isActive nor hasClientLayer holds. The flag argument is ignored.
	 */
	public static void checkClientState(int flag) {
		try {
			if (17 != 1766317249 * client.gameState) {
				return;
			}
			if (!GameConstants.isActive(-1496114308) && !ModelFactory.hasClientLayer(-48907713)) {
				GameStateTask.changeGameState(10, (byte) -99);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tp.m(" + ')');
		}
	}
}
