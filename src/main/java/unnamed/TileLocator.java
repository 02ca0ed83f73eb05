/*
 * Finds the scene entity for an id on one tile: each locate method looks the tile up in
 * client.groundItems, makes it relative to the world view's base, checks it lies inside the scene,
 * and scans the tile's list for an entry whose sizeX matches id. The four locate methods share
 * that body; only locateEntityAt hands runtime exceptions to ColourTables.wrapException. The
 * static helpers pass a script component to Renderer2, send a command packet, and switch the
 * Config viewport selection.
 */
package unnamed;

public class TileLocator {
	/**
	 * id and the tile's coordinates are stored scaled and multiplied back wherever they are read.
	 */
	final int        id;
	final SceneOffset tile;

	public EntityBase locateEntity() {
		// The lookup key packs plane, y and x into one int
		CameraState state = (CameraState) client.groundItems.get(635486009 * tile.plane << 28 | 468558693 * tile.y << 14 | tile.x * 127679513);
		if (null == state)
			return null;
		SceneOffset origin = client.worldView.getBase((byte) 1);
		// Subtracting the base gives scene-local x and y; a tile outside 0 to width-1 or 0 to
		// length-1, or a missing scene, returns null without scanning.
		int x = 127679513 * tile.x - origin.x * 127679513;
		int y = 468558693 * tile.y - 468558693 * origin.y;
		if (x >= 0 && y >= 0 && x < client.worldView.getWidth(-1782896413) && y < client.worldView.getLength(1707375740) && client.worldView.getScene(-579550432) != null)
			for (Dimension2 dim = (Dimension2) state.state.first(16711935); null != dim; dim = (Dimension2) state.state.next(2119314902)) {
				// The match only decides whether anything is returned; the entity comes from
				// getEntity at the tile's plane and local x and y, whichever entry matched.
				if (683649195 * id == 2088213913 * dim.sizeX)
					return (EntityBase) client.worldView.getScene(-1898368256).getEntity(635486009 * tile.plane, x, y, 1919508424);
			}
		return null;
	}

	public EntityBase locateEntityAt(int ignored) {
		try {
			CameraState state = (CameraState) client.groundItems.get(635486009 * tile.plane << 28 | 468558693 * tile.y << 14 | tile.x * 127679513);
			if (null == state)
				return null;
			SceneOffset origin = client.worldView.getBase((byte) 1);
			int x = 127679513 * tile.x - origin.x * 127679513;
			int y = 468558693 * tile.y - 468558693 * origin.y;
			if (x >= 0 && y >= 0 && x < client.worldView.getWidth(-2082628513) && y < client.worldView.getLength(29373893) && client.worldView.getScene(-1840738099) != null)
				for (Dimension2 dim = (Dimension2) state.state.first(16711935); null != dim; dim = (Dimension2) state.state.next(516350516)) {
					if (683649195 * id == 2088213913 * dim.sizeX)
						return (EntityBase) client.worldView.getScene(-1552838414).getEntity(635486009 * tile.plane, x, y, 1919508424);
				}
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vz.m(" + ')');
		}
	}

	public EntityBase locateEntityHere() {
		CameraState state = (CameraState) client.groundItems.get(635486009 * tile.plane << 28 | 468558693 * tile.y << 14 | tile.x * 127679513);
		if (null == state)
			return null;
		SceneOffset origin = client.worldView.getBase((byte) 1);
		int x = 127679513 * tile.x - origin.x * 127679513;
		int y = 468558693 * tile.y - 468558693 * origin.y;
		if (x >= 0 && y >= 0 && x < client.worldView.getWidth(-1595573376) && y < client.worldView.getLength(640046966) && client.worldView.getScene(-1067677403) != null)
			for (Dimension2 dim = (Dimension2) state.state.first(16711935); null != dim; dim = (Dimension2) state.state.next(695639178)) {
				if (683649195 * id == 2088213913 * dim.sizeX)
					return (EntityBase) client.worldView.getScene(-953750969).getEntity(635486009 * tile.plane, x, y, 1919508424);
			}
		return null;
	}

	public EntityBase locateEntityNearby() {
		CameraState state = (CameraState) client.groundItems.get(635486009 * tile.plane << 28 | 468558693 * tile.y << 14 | tile.x * 127679513);
		if (null == state)
			return null;
		SceneOffset origin = client.worldView.getBase((byte) 1);
		int x = 127679513 * tile.x - origin.x * 127679513;
		int y = 468558693 * tile.y - 468558693 * origin.y;
		if (x >= 0 && y >= 0 && x < client.worldView.getWidth(-1595975891) && y < client.worldView.getLength(1825294429) && client.worldView.getScene(-1627016955) != null)
			for (Dimension2 dim = (Dimension2) state.state.first(16711935); null != dim; dim = (Dimension2) state.state.next(-125787862)) {
				if (683649195 * id == 2088213913 * dim.sizeX)
					return (EntityBase) client.worldView.getScene(-1557692664).getEntity(635486009 * tile.plane, x, y, 1919508424);
			}
		return null;
	}

	public TileLocator(SceneOffset tile, int i) {
		try {
			this.tile = tile;
			id = i * 1034883587;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vz.<init>(" + ')');
		}
	}

	static final void dispatchTarget(ScriptState state, int i) {
		try {
			// Uses vtB while the state is running and vtA otherwise, passing that component's
			// actor and flags on.
			Component ref = state.running ? state.vtB : state.vtA;
			Renderer2.handleTarget(ref.actor, ref.flags, state, -552563879);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vz.cp(" + ')');
		}
	}

	public static void sendCommand(int value, int flag, int extra) {
		try {
			PooledBuffer packet = PooledBuffer.create(Definition.clientCommand, client.connection.cipher, 16711935);
			// The flag byte goes out before the int value, and a reader of this command must take
			// them in that order.
			packet.buffer.writeByte(flag, -1725335676);
			packet.buffer.writeInt(value, 51950496);
			client.connection.send(packet, -1938822847);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vz.kx(" + ')');
		}
	}

	public static void applyViewport(int setting, int offsetA, int offsetB, boolean forced, byte ignored) {
		try {
			// The region is captured before Config.select so the game state is reset only when the
			// selection moves to a different region.
			AnimationGroup previous = Config.region;
			Config.select(setting);
			Config.setting = setting * -1879057705;
			Config.selectionPending = false;
			if (Config.region != previous)
				DefaultSettings.resetGameState(-40920003);
			Config.targetX = offsetA * 450468067;
			Config.targetY = offsetB * -174268209;
			Config.cursorLocked = forced;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vz.dw(" + ')');
		}
	}
}
