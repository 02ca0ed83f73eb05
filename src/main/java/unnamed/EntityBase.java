package unnamed;

/**
 * Base of the scene objects that cover a rectangle of tiles and may move: actors, projectiles,
 * spot animations and the larger locs. The scene keeps them in per-tile lists (PoolNode) and
 * offers them to Acceptor filters when picking.
 */
public abstract class EntityBase extends ObjectSlot {
	/** Whether the entity blocks the tiles it stands on; tile tests then add its size. */
	public boolean blocked;
	/** The tile rectangle the entity covers, both ends included. */
	short minTileX;
	short maxTileX;
	short minTileZ;
	short maxTileZ;
	/** 0 normally; 1 or 2 while the entity is the selected target (see ConfigEntry.getActionState). */
	byte selectionState;

	/**
	 * plane and level are narrowed to byte, and the tile bounds to short. The position (x, y, z)
	 * is set last, after plane and level, which the tile lookups read.
	 */
	EntityBase(World world, int plane, int level, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, boolean blocked, int selectionState) {
		super(world);
		this.plane = (byte) plane;
		this.level = (byte) level;
		this.minTileX = (short) minTileX;
		this.maxTileX = (short) maxTileX;
		this.minTileZ = (short) minTileZ;
		this.maxTileZ = (short) maxTileZ;
		this.blocked = blocked;
		this.selectionState = (byte) selectionState;
		setPosition(new Position(x, y, z));
	}

	/** Width of the covered rectangle in tiles; actors replace it with their own size. */
	int getSize(int dummy) {
		return maxTileX - minTileX + 1;
	}

	/** Moves the covered rectangle, for example after the entity has stepped to another tile. */
	void setTileBounds(int minTileX, int maxTileX, int minTileZ, int maxTileZ) {
		this.minTileX = (short) minTileX;
		this.maxTileX = (short) maxTileX;
		this.minTileZ = (short) minTileZ;
		this.maxTileZ = (short) maxTileZ;
	}
}
