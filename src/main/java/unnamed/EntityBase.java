package unnamed;

/**
 * Base of the scene objects that cover a rectangle of tiles and may move: actors, projectiles,
 * spot animations and the larger locs. The scene keeps them in per-tile lists (PoolNode) and
 * offers them to Acceptor filters when picking.
 */
public abstract class EntityBase extends ObjectSlot {
	/** Whether the entity blocks the tiles it stands on; tile tests then add its size. */
	public boolean blocked;
	/** The tile rectangle the entity covers, both ends included: x from tileX to prevTileX, z from tileY to prevTileY. */
	short tileX;
	short prevTileX;
	short tileY;
	short prevTileY;
	/** 0 normally; 1 or 2 while the entity is the selected target (see ConfigEntry.getActionState). */
	byte selectionState;

	/**
	 * plane and level are narrowed to byte, and the tile bounds to short. The position (x, y, z)
	 * is set last, after plane and level, which the tile lookups read.
	 */
	EntityBase(World world, int plane, int level, int x, int y, int z, int tileX, int prevTileX, int tileY, int prevTileY, boolean blocked, int selectionState) {
		super(world);
		this.plane = (byte) plane;
		this.level = (byte) level;
		// Bounds are cut to short, so values outside the short range wrap.
		this.tileX = (short) tileX;
		this.prevTileX = (short) prevTileX;
		this.tileY = (short) tileY;
		this.prevTileY = (short) prevTileY;
		this.blocked = blocked;
		this.selectionState = (byte) selectionState;
		setPosition(new Position(x, y, z));
	}

	/** Width of the covered rectangle in tiles; actors replace it with their own size. */
	int getSize(int dummy) {
		// Both ends are included, so tileX 3 to prevTileX 4 is 2 tiles wide.
		return prevTileX - tileX + 1;
	}

	/** Moves the covered rectangle, for example after the entity has stepped to another tile. */
	void setTileBounds(int tileX, int prevTileX, int tileY, int prevTileY) {
		this.tileX = (short) tileX;
		this.prevTileX = (short) prevTileX;
		this.tileY = (short) tileY;
		this.prevTileY = (short) prevTileY;
	}

	/**
	 * Fills out with the lights of the tile under the entity's position (see collectStacks) and
	 * returns how many there are.
	 */
	@Override
	int gatherSources(Transform[] out, int dummy) {
		return countStacks(out);
	}

	@Override
	int countStacks(Transform[] out) {
		Position position = getLocation().position;
		int shift = world.tileShift * 1591782305;
		// Scene coordinates are shifted down to tile coordinates by the world's tile shift.
		return collectSourcesFrom((int) position.x >> shift, (int) position.z >> shift, out);
	}

	/** Whether any tile of the covered rectangle lies in the world's visible window and is visible. */
	@Override
	boolean isOpen(int dummy) {
		return hasMore();
	}

	@Override
	boolean hasMore() {
		int view = world.viewDistance * 1222806433;
		int originX = world.originX * -985319149;
		int originZ = world.originZ * -1234452287;
		// The loops clip the rectangle to the window around the origin. visibleTiles is indexed
		// from originX - view and originZ - view.
		for (int x = Math.max(tileX, originX - view); x <= Math.min(prevTileX, originX + view); x++) {
			for (int z = Math.max(tileY, originZ - view); z <= Math.min(prevTileY, originZ + view); z++) {
				if (world.visibleTiles[x - originX + view][z - originZ + view])
					return true;
			}
		}
		return false;
	}

	/** Whether every tile of the covered rectangle is hidden from the camera, so drawing can skip it. */
	boolean isHidden() {
		for (int x = tileX; x <= prevTileX; x++) {
			for (int z = tileY; z <= prevTileY; z++) {
				// One tile that is not hidden is enough for the entity to be drawn.
				if (!world.collisionMap.test(plane, x, z))
					return false;
			}
		}
		return true;
	}

	@Override
	boolean canEquip(Camera camera, byte dummy) {
		return isHidden();
	}

	@Override
	boolean canPlace(Camera camera) {
		return isHidden();
	}

	@Override
	boolean hasItem(Camera camera) {
		return isHidden();
	}

	/** fillRegion under the second name some entities override it by. */
	void moveAlong(Camera camera, ObjectSlot object, int x, int y, int z, boolean shift, int modifier) {
		fillRegion(camera, object, x, y, z, shift, modifier);
	}

	/**
	 * Moves the covered rectangle under the position, which lies at the centre of the getSize
	 * tiles square (as PanelHost places it). Entities that always cover one tile replace it; the
	 * four syncTile methods below are the same step under the names those subclasses use.
	 */
	void syncTilePos(int dummy) {
		Position position = getLocation().position;
		int size = getSize(0);
		// The position is the centre, so subtracting size * 256 gives the corner, and >> 9 turns
		// 512-unit positions into tiles. Size 2 at x 1536 gives (1536 - 512) >> 9 = 2, so tiles 2
		// to 3.
		int x = (int) position.x - (size << 8) >> 9;
		int z = (int) position.z - (size << 8) >> 9;
		setTileBounds(x, x + size - 1, z, z + size - 1);
	}

	void syncTileX() {
		syncTilePos(0);
	}

	void syncTileY() {
		syncTilePos(0);
	}

	void syncTileZ() {
		syncTilePos(0);
	}

	void syncTileW() {
		syncTilePos(0);
	}
}
