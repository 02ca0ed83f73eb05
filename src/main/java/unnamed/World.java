package unnamed;

/**
 * The scene graph of the loaded map: its planes of tiles, the lights that reach each tile and the
 * window of tiles around the camera that is drawn. Objects on it (ObjectSlot and its subclasses)
 * keep a reference to it. Int fields are stored encoded; read them with the multipliers used
 * here.
 */
public class World {
	/** log2 of the world units per tile (9: 512 units); read as tileShift * 1591782305. */
	public int tileShift;
	/** Tiles drawn on each side of the camera tile; read as viewDistance * 1222806433. */
	public int viewDistance;
	/** Tile at the centre of the visible window; read as originX * -985319149. */
	public int originX;
	/** Read as originZ * -1234452287. */
	public int originZ;
	/**
	 * Visibility of the window around the origin, indexed [x - originX + viewDistance][z - originZ
	 * + viewDistance].
	 */
	public boolean[][] visibleTiles;
	/**
	 * Per plane and tile, up to four 16-bit indices into stackEntries packed into a long, low bits
	 * first; index 0 ends the list and stored indices are 1-based.
	 */
	public long[][][] tileStacks;
	/** The scene lights that tileStacks refer to. */
	public SoundTone[] stackEntries;
	/** Ground of each plane; secondary objects stand on secondaryTiles of their plane. */
	public TileInfo[] tiles;
	public TileInfo[] secondaryTiles;
	/** Per plane and tile, the tile record (entities standing there, ground decoration); null if empty. */
	public TextEntry[][][] grid;
	/** Tiles hidden from the camera, tested for objects that stand on one tile. */
	public TileMask tileMap;
	/** Tiles hidden from the camera, tested for entities, which may cover several tiles. */
	public TileMask collisionMap;
	/**
	 * Ground height at each tile corner, [plane][x][z] over sizeX + 1 by sizeZ + 1 corners; the
	 * camera's position modes follow the ground with it. zoom, index and value are this one array
	 * under the names that callers use.
	 */
	public final int[][][] zoom;
	public final int[][][] index;
	public final int[][][] value;
	int planes;
	int sizeX;
	int sizeZ;

	World(int planes, int sizeX, int sizeZ, int tileShift, int viewDistance) {
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
		this.tileShift = tileShift * 146536545;
		this.viewDistance = viewDistance * -1143859103;
		this.visibleTiles = new boolean[viewDistance * 2 + 1][viewDistance * 2 + 1];
		this.tileStacks = new long[planes][sizeX][sizeZ];
		this.stackEntries = new SoundTone[0];
		this.tiles = new TileInfo[planes];
		this.secondaryTiles = new TileInfo[planes];
		this.grid = new TextEntry[planes][sizeX][sizeZ];
		this.tileMap = new TileMask(planes, sizeX, sizeZ);
		this.collisionMap = new TileMask(planes, sizeX, sizeZ);
		this.zoom = new int[planes][sizeX + 1][sizeZ + 1];
		this.index = zoom;
		this.value = zoom;
	}

	/** The first node of the list of entities standing on the tile, or null if the tile is empty. */
	PoolNode tileAt(int plane, int x, int z, int dummy) {
		TextEntry tile = grid[plane][x][z];
		return tile == null ? null : tile.parent;
	}

	/**
	 * Stamps a loc's ground piece (see {@link BaseNode}) onto the ground of plane at the world
	 * point (x, z), over one tile; ground is the ground to stamp instead, or null for the plane's
	 * own.
	 */
	void appendNode(BaseNode node, int plane, int x, int z, TileInfo ground, int dummy) {
		int size = 1 << tileShift * 1591782305;
		(ground != null ? ground : tiles[plane]).stampPlacement(node, x, z, size, size, false);
	}

	/** Erases what {@link #appendNode} stamped for the same piece and place. */
	void insertNode(BaseNode node, int plane, int x, int z, TileInfo ground, int dummy) {
		int size = 1 << tileShift * 1591782305;
		(ground != null ? ground : tiles[plane]).eraseStamp(node, x, z, size, size, false);
	}

	/** The first entity standing on the tile, or null if the tile is empty. */
	EntityBase getEntity(int plane, int x, int z, int dummy) {
		PoolNode node = tileAt(plane, x, z, dummy);
		return node == null ? null : node.payload;
	}

	/** The wall on the tile (the first of two where a tile has two), or null. */
	SceneObject getWallObject(int plane, int x, int z, int dummy) {
		TextEntry tile = grid[plane][x][z];
		return tile == null ? null : tile.primaryFont;
	}

	SceneObject getDecorationAt(int plane, int x, int z, int dummy) {
		return getWallObject(plane, x, z, dummy);
	}

	/** The decoration hung on the tile's wall (the first of two), or null. */
	SceneEntity getDecorObject(int plane, int x, int z, int dummy) {
		TextEntry tile = grid[plane][x][z];
		return tile == null ? null : tile.firstBorder;
	}

	SceneEntity getObjectAt(int plane, int x, int z, int dummy) {
		return getDecorObject(plane, x, z, dummy);
	}

	/**
	 * The first entity on the tile whose covered rectangle starts at this tile and that is an
	 * instance of filter (a Class; null takes any), or null.
	 */
	EntityBase getSceneryObject(int plane, int x, int z, Object filter, int dummy) {
		for (PoolNode node = tileAt(plane, x, z, dummy); node != null; node = node.next) {
			EntityBase entity = node.payload;
			if (entity.tileX == x && entity.tileY == z && (filter == null || ((Class<?>) filter).isInstance(entity))) {
				return entity;
			}
		}
		return null;
	}

	EntityBase getInteractiveObject(int plane, int x, int z, Object filter, int dummy) {
		return getSceneryObject(plane, x, z, filter, dummy);
	}

	EntityBase getFilteredObjectAt(int plane, int x, int z, Object filter, int dummy) {
		return getSceneryObject(plane, x, z, filter, dummy);
	}

	/** The decoration lying on the tile's ground, or null. */
	SceneObject getGroundObject(int plane, int x, int z, int dummy) {
		TextEntry tile = grid[plane][x][z];
		return tile == null ? null : tile.renderer;
	}

	SceneObject getGroundDecoration(int plane, int x, int z, int dummy) {
		return getGroundObject(plane, x, z, dummy);
	}

	SceneObject getPileAt(int plane, int x, int z, int dummy) {
		return getGroundObject(plane, x, z, dummy);
	}

	/**
	 * The object of one loc layer on the tile, or null: 0 wall, 1 wall decoration, 2 scenery
	 * (taken only when it is Animable), 3 ground decoration; any other layer gives null.
	 */
	Animable getEntity(int plane, int layer, int x, int z, int dummy) {
		switch (layer) {
		case 0:
			return (Animable) getWallObject(plane, x, z, dummy);
		case 1:
			return (Animable) getDecorObject(plane, x, z, dummy);
		case 2:
			return (Animable) getSceneryObject(plane, x, z, client.sceneryKey, dummy);
		case 3:
			return (Animable) getGroundObject(plane, x, z, dummy);
		default:
			return null;
		}
	}

	/** Where each dynamic entity was last linked: plane, first x, last x, first z, last z. */
	final java.util.Map<EntityBase, int[]> dynamicPlaces = new java.util.IdentityHashMap<>();

	/**
	 * Links entity at the head of the tile list of every tile of its plane that it covers. A
	 * dynamic entity (one that moves each frame) is first unlinked from the tiles it was last
	 * added to, so it stands in one place at a time.
	 */
	void addEntity(EntityBase entity, boolean dynamic, int dummy) {
		if (dynamic) {
			int[] old = dynamicPlaces.get(entity);
			if (old != null) {
				unlink(entity, old);
			}
		}
		int[] place = {entity.plane, Math.max(0, entity.tileX), Math.min(sizeX - 1, entity.prevTileX),
				Math.max(0, entity.tileY), Math.min(sizeZ - 1, entity.prevTileY)};
		for (int x = place[1]; x <= place[2]; x++) {
			for (int z = place[3]; z <= place[4]; z++) {
				TextEntry tile = grid[place[0]][x][z];
				if (tile == null) {
					tile = grid[place[0]][x][z] = new TextEntry(place[0]);
				}
				PoolNode node = PoolNode.obtainNode(entity);
				node.next = tile.parent;
				tile.parent = node;
			}
		}
		if (dynamic) {
			dynamicPlaces.put(entity, place);
		}
	}

	/** Takes entity out of the tile lists of the rectangle place (as addEntity records it). */
	private void unlink(EntityBase entity, int[] place) {
		for (int x = place[1]; x <= place[2]; x++) {
			for (int z = place[3]; z <= place[4]; z++) {
				TextEntry tile = grid[place[0]][x][z];
				PoolNode prev = null;
				for (PoolNode node = tile == null ? null : tile.parent; node != null; prev = node, node = node.next) {
					if (node.payload == entity) {
						if (prev == null) {
							tile.parent = node.next;
						} else {
							prev.next = node.next;
						}
						node.returnToPool();
						break;
					}
				}
			}
		}
	}
	/** Takes entity out of the tile lists of the tiles it covers, as addEntity linked it. */
	void removeEntity(EntityBase entity) {
		int[] place = dynamicPlaces.remove(entity);
		if (place == null) {
			place = new int[] {entity.plane, Math.max(0, entity.tileX), Math.min(sizeX - 1, entity.prevTileX),
					Math.max(0, entity.tileY), Math.min(sizeZ - 1, entity.prevTileY)};
		}
		unlink(entity, place);
	}

	/**
	 * Works out again which lights (stackEntries) reach each tile (tileStacks): a light reaches
	 * the tiles of every plane within its radius (its sampler's sizeX, in world units) of its
	 * position; a tile keeps the first four.
	 */
	void refresh(int dummy) {
		for (long[][] plane : tileStacks) {
			for (long[] column : plane) {
				java.util.Arrays.fill(column, 0L);
			}
		}
		int shift = tileShift * 1591782305;
		for (int i = 0; i < stackEntries.length; i++) {
			Transform light = stackEntries[i].sampler;
			int radius = light.getSizeX();
			int x = light.getX((byte) 0);
			int z = light.getZ(0);
			int firstX = Math.max(0, (x - radius) >> shift);
			int lastX = Math.min(sizeX - 1, (x + radius) >> shift);
			int firstZ = Math.max(0, (z - radius) >> shift);
			int lastZ = Math.min(sizeZ - 1, (z + radius) >> shift);
			for (int plane = 0; plane < planes; plane++) {
				for (int tileX = firstX; tileX <= lastX; tileX++) {
					for (int tileZ = firstZ; tileZ <= lastZ; tileZ++) {
						long packed = tileStacks[plane][tileX][tileZ];
						for (int slot = 0; slot < 4; slot++) {
							if ((packed >> (slot * 16) & 0xffffL) == 0L) {
								tileStacks[plane][tileX][tileZ] = packed | (long) (i + 1) << (slot * 16);
								break;
							}
						}
					}
				}
			}
		}
	}
}
