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
	/**
	 * These are the same array as zoom, not copies: a write through any of the three names shows
	 * in all of them.
	 */
	public final int[][][] index;
	public final int[][][] value;
	int planes;
	int sizeX;
	int sizeZ;

	/**
	 * viewDistance arrives as a plain count and is stored with its multiplier. visibleTiles is
	 * sized from the plain value: 25 gives a 51 by 51 window.
	 */
	World(int planes, int sizeX, int sizeZ, int tileShift, int viewDistance) {
		this.planes = planes;
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
		// tileShift is read back with 1591782305 wherever a tile size is needed.
		this.tileShift = tileShift * 146536545;
		this.viewDistance = viewDistance * -1143859103;
		this.visibleTiles = new boolean[viewDistance * 2 + 1][viewDistance * 2 + 1];
		// tileStacks and grid cover sizeX by sizeZ tiles. zoom has one more each way because it
		// holds the corners.
		this.tileStacks = new long[planes][sizeX][sizeZ];
		// The world starts with no lights. refresh must run again whenever stackEntries is
		// replaced.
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
		// parent is the head of the tile's entity list, which addEntity links into.
		return tile == null ? null : tile.parent;
	}

	/**
	 * Stamps a loc's ground piece (see {@link BaseNode}) onto the ground of plane at the world
	 * point (x, z), over one tile; ground is the ground to stamp instead, or null for the plane's
	 * own.
	 */
	void appendNode(BaseNode node, int plane, int x, int z, TileInfo ground, int dummy) {
		// One tile in world units: a shift of 9 gives 512, so the stamp is 512 by 512.
		int size = 1 << tileShift * 1591782305;
		(ground != null ? ground : tiles[plane]).stampPlacement(node, x, z, size, size, false);
	}

	/** Erases what {@link #appendNode} stamped for the same piece and place. */
	void insertNode(BaseNode node, int plane, int x, int z, TileInfo ground, int dummy) {
		// The size must match the one appendNode used, or the erase misses the stamp.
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

	/**
	 * The same lookup as getWallObject, under the name some callers use.
	 */
	SceneObject getDecorationAt(int plane, int x, int z, int dummy) {
		return getWallObject(plane, x, z, dummy);
	}

	/** The decoration hung on the tile's wall (the first of two), or null. */
	SceneEntity getDecorObject(int plane, int x, int z, int dummy) {
		TextEntry tile = grid[plane][x][z];
		return tile == null ? null : tile.firstBorder;
	}

	/**
	 * The same lookup as getDecorObject, under the name some callers use.
	 */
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
			// An entity covering several tiles is linked on each of them. Matching its first tile
			// returns it only from its corner tile.
			if (entity.tileX == x && entity.tileY == z && (filter == null || ((Class<?>) filter).isInstance(entity))) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * The same lookup as getSceneryObject, under another caller's name.
	 */
	EntityBase getInteractiveObject(int plane, int x, int z, Object filter, int dummy) {
		return getSceneryObject(plane, x, z, filter, dummy);
	}

	/**
	 * The same lookup as getSceneryObject, under another caller's name.
	 */
	EntityBase getFilteredObjectAt(int plane, int x, int z, Object filter, int dummy) {
		return getSceneryObject(plane, x, z, filter, dummy);
	}

	/** The decoration lying on the tile's ground, or null. */
	SceneObject getGroundObject(int plane, int x, int z, int dummy) {
		TextEntry tile = grid[plane][x][z];
		return tile == null ? null : tile.renderer;
	}

	/**
	 * The same lookup as getGroundObject, under another caller's name.
	 */
	SceneObject getGroundDecoration(int plane, int x, int z, int dummy) {
		return getGroundObject(plane, x, z, dummy);
	}

	/**
	 * The same lookup as getGroundObject, under another caller's name.
	 */
	SceneObject getPileAt(int plane, int x, int z, int dummy) {
		return getGroundObject(plane, x, z, dummy);
	}

	/**
	 * The object of one loc layer on the tile, or null: 0 wall, 1 wall decoration, 2 scenery
	 * (taken only when it is Animable), 3 ground decoration; any other layer gives null.
	 */
	Animable getEntity(int plane, int layer, int x, int z, int dummy) {
		// Layers 0, 1 and 3 are cast as stored; an object there that is not Animable throws
		// ClassCastException.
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
			// A dynamic entity is unlinked from its recorded rectangle rather than its current
			// one, since it may have moved since.
			int[] old = dynamicPlaces.get(entity);
			if (old != null) {
				unlink(entity, old);
			}
		}
		// The covered rectangle runs from tileX to prevTileX and from tileY to prevTileY, clamped
		// to the map. An entity wholly off the map gets an empty range and is linked nowhere.
		int[] place = {entity.plane, Math.max(0, entity.tileX), Math.min(sizeX - 1, entity.prevTileX),
				Math.max(0, entity.tileY), Math.min(sizeZ - 1, entity.prevTileY)};
		for (int x = place[1]; x <= place[2]; x++) {
			for (int z = place[3]; z <= place[4]; z++) {
				TextEntry tile = grid[place[0]][x][z];
				if (tile == null) {
					tile = grid[place[0]][x][z] = new TextEntry(place[0]);
				}
				// Each tile gets its own pool node, so an entity covering several tiles holds one
				// node per tile.
				PoolNode node = PoolNode.obtainNode(entity);
				// Linking at the head puts the entity added last first in the tile's list.
				node.next = tile.parent;
				tile.parent = node;
			}
		}
		if (dynamic) {
			// The clamped rectangle is kept so the later unlink visits exactly the tiles linked
			// here.
			dynamicPlaces.put(entity, place);
		}
	}

	/** Takes every dynamic entity out of the tile lists (a step adds those that still move back). */
	void clearDynamic() {
		// The entities are unlinked with their recorded rectangles before the map is cleared.
		// Clearing first would leave their nodes in the tile lists.
		for (java.util.Map.Entry<EntityBase, int[]> entry : dynamicPlaces.entrySet()) {
			unlink(entry.getKey(), entry.getValue());
		}
		dynamicPlaces.clear();
	}

	/** Takes entity out of the tile lists of the rectangle place (as addEntity records it). */
	private void unlink(EntityBase entity, int[] place) {
		for (int x = place[1]; x <= place[2]; x++) {
			for (int z = place[3]; z <= place[4]; z++) {
				TextEntry tile = grid[place[0]][x][z];
				PoolNode prev = null;
				// A tile never created has no list. Only one node per tile is removed, matching
				// the one node addEntity links there.
				for (PoolNode node = tile == null ? null : tile.parent; node != null; prev = node, node = node.next) {
					if (node.payload == entity) {
						if (prev == null) {
							tile.parent = node.next;
						} else {
							prev.next = node.next;
						}
						// The node goes back to the pool only once it is out of the list.
						node.returnToPool();
						break;
					}
				}
			}
		}
	}
	/** Takes entity out of the tile lists of the tiles it covers, as addEntity linked it. */
	void removeEntity(EntityBase entity) {
		// A dynamic entity is taken from where it was recorded. Any other entity is taken from
		// where its fields say now, so those fields must not change between add and remove.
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
		// Every tile is cleared first, so a light dropped from stackEntries leaves no index
		// behind.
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
			// These are the tiles the light's box touches. For example, x 1000 with radius 300 and
			// shift 9 gives tiles 1 to 2; the ends are clamped to the map.
			int firstX = Math.max(0, (x - radius) >> shift);
			int lastX = Math.min(sizeX - 1, (x + radius) >> shift);
			int firstZ = Math.max(0, (z - radius) >> shift);
			int lastZ = Math.min(sizeZ - 1, (z + radius) >> shift);
			// A light is not tied to a plane: it reaches the same tiles on every plane.
			for (int plane = 0; plane < planes; plane++) {
				for (int tileX = firstX; tileX <= lastX; tileX++) {
					for (int tileZ = firstZ; tileZ <= lastZ; tileZ++) {
						long packed = tileStacks[plane][tileX][tileZ];
						// The first empty 16-bit slot takes i + 1, so 0 keeps meaning empty. A
						// fifth light on a tile is dropped. For example, lights 0 then 2 pack to
						// 0x30001.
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

	/** The colour of the ground while there is no underlay store (SceneObjectRender.fontCache). */
	static final int GROUND_COLOUR = 0x3f7a2a;
	/** The colour behind the scene (beyond the ground). */
	static final int SKY_COLOUR = 0x000000;

	/** What the last frame drew, in drawing order, and its box: the pick tests go through them. */
	final java.util.List<EntityBase> drawn = new java.util.ArrayList<EntityBase>();
	int viewLeft;
	int viewTop;
	int viewWidth;
	int viewHeight;

	/**
	 * Draws the scene through camera (the current toolkit) into the viewport box (left, top,
	 * width, height) of the canvas: the eye is the one that placeCamera placed for the camera's
	 * mode, the projection is the scene's (NodeIterator2.drawBar); then the ground
	 * of the tiles within viewDistance of the player, flat tiles at the ground heights in the
	 * colour of underlay 0, and the
	 * locs, NPCs and players on them with their models (the entities' own draw).
	 */
	void draw(Camera camera, int left, int top, int width, int height, int dummy) {
		PanelHost player = ClientGlobals.localPlayer;
		// The pick list and the viewport box are reset before the early return. With no player or
		// an empty box, pick finds nothing and tileUnder finds only empty ground.
		drawn.clear();
		viewLeft = left;
		viewTop = top;
		viewWidth = width;
		viewHeight = height;
		if (player == null || width <= 0 || height <= 0) {
			return;
		}
		int shift = tileShift * 1591782305;
		Position target = player.getLocation().position;
		// The player's world position is turned into a tile and clamped so the window centre stays
		// on the map.
		int centreX = Math.max(0, Math.min(sizeX - 1, (int) target.x >> shift));
		int centreZ = Math.max(0, Math.min(sizeZ - 1, (int) target.z >> shift));
		int range = viewDistance * 1222806433;
		// originX and originZ are stored for tileUnder, which reads them back with its own
		// multipliers.
		originX = centreX * 1199798555;
		originZ = centreZ * -1211576511;
		int plane = player.plane;
		// The eye (y grows downwards) and the way it looks, as SceneSetup.setCameraOffset places it
		// behind what it looks at: the yaw turns it from north (+z) towards west, the pitch tips it
		// down (16384 to a full turn).
		int eyeX = ScrollState.cameraX * 133333741;
		int eyeY = Console.pendingCount * -781800491;
		int eyeZ = PitchState.cameraY * -271636831;
		// 16384 units make a full turn, so 4096 is a quarter turn, pi / 2 radians.
		double pitch = (GameStateTask.sessionCounter * -1323229803 & 16383) * Math.PI / 8192.0;
		double yaw = (AnimatedFloat.instanceCount * -2112344687 & 16383) * Math.PI / 8192.0;
		// The look-at point lies 1000 units along the view direction, with +y as up.
		client.cameraMatrix.lookAt(eyeX, eyeY, eyeZ, eyeX - 1000.0 * Math.cos(pitch) * Math.sin(yaw),
				eyeY + 1000.0 * Math.sin(pitch), eyeZ + 1000.0 * Math.cos(pitch) * Math.cos(yaw), 0.0F, 1.0F, 0.0F);
		int canvasWidth = camera.canvas.getWidth();
		int canvasHeight = camera.canvas.getHeight();
		Color2 projection = camera.createProjection();
		// The focal length that shows the viewport's width over the field of view of the camera.
		float focal = width / 2.0F / (float) Math.tan((IntLookup.camera != null ? IntLookup.camera.fovX : CameraConfig.DEFAULT.fovX) / 2.0F);
		// The projection is centred on the viewport, not the canvas, so the scene sits in the
		// component's box.
		NodeIterator2.drawBar(projection, false, left + width / 2.0F, top + height / 2.0F, focal, focal, canvasWidth, canvasHeight, 0);
		camera.setClip(left, top, left + width, top + height);
		camera.setMode(3, 0xff000000 | SKY_COLOUR);
		camera.setCamera(client.cameraMatrix);
		camera.setProjection(projection);
		camera.setAmbientIntensity(1.0F);
		camera.setSunLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
		int firstX = Math.max(0, centreX - range);
		int lastX = Math.min(sizeX - 1, centreX + range);
		int firstZ = Math.max(0, centreZ - range);
		int lastZ = Math.min(sizeZ - 1, centreZ + range);
		// No map data gives the tiles their floors, so they are covered with underlay 0.
		int ground = SceneObjectRender.fontCache == null ? GROUND_COLOUR : SceneObjectRender.fontCache.getFile(0, 0).baseValue * 1825129965;
		// A faint checker tells the tiles apart: every other tile a sixteenth darker.
		int darker = (ground >> 16 & 255) * 15 / 16 << 16 | (ground >> 8 & 255) * 15 / 16 << 8 | (ground & 255) * 15 / 16;
		float[][] corners = new float[4][3];
		for (int x = firstX; x <= lastX; x++) {
			for (int z = firstZ; z <= lastZ; z++) {
				// The index is relative to the window: centreX - range maps to 0 and centreX +
				// range to 2 * range.
				visibleTiles[x - centreX + range][z - centreZ + range] = true;
				// heights holds sizeX + 1 by sizeZ + 1 corners, so x + 1 and z + 1 stay in range
				// for the last tile.
				int[][] heights = zoom[plane];
				// The single & projects all four corners. A tile with any corner before the near
				// plane is skipped whole.
				boolean shown = project(camera, x << shift, heights[x][z], z << shift, corners[0])
						& project(camera, x + 1 << shift, heights[x + 1][z], z << shift, corners[1])
						& project(camera, x + 1 << shift, heights[x + 1][z + 1], z + 1 << shift, corners[2])
						& project(camera, x << shift, heights[x][z + 1], z + 1 << shift, corners[3]);
				if (!shown) {
					continue;
				}
				// Alpha is forced opaque, and the parity of x + z picks the checker colour.
				int colour = 0xff000000 | ((x + z & 1) == 0 ? ground : darker);
				// The quad is split along the diagonal from corner 0 to corner 2; tileUnder tests
				// the same split.
				triangle(camera, corners[0], corners[1], corners[2], colour);
				triangle(camera, corners[0], corners[2], corners[3], colour);
			}
		}
		// The locs on the tiles in view, then the NPCs and the players.
		java.util.Set<EntityBase> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<EntityBase, Boolean>());
		for (int x = firstX; x <= lastX; x++) {
			for (int z = firstZ; z <= lastZ; z++) {
				for (PoolNode node = tileAt(plane, x, z, dummy); node != null; node = node.next) {
					if (seen.add(node.payload)) {
						drawEntity(camera, node.payload);
					}
				}
			}
		}
		// NPCs and players not linked on any tile in view are still drawn, after the tiles'
		// entities, so pick prefers them.
		for (int i = 0; i < client.infoCount * 743597371; i++) {
			ObjectWrapper wrapper = client.npcWrappers[i];
			if (wrapper != null && seen.add((EntityBase) wrapper.value)) {
				drawEntity(camera, (EntityBase) wrapper.value);
			}
		}
		for (int i = 0; i < ByteCodec.localCount * 794073197; i++) {
			NpcAvatar other = client.avatars[ByteCodec.localIndices[i]];
			if (other != null && seen.add(other)) {
				drawEntity(camera, other);
			}
		}
	}

	/** Draws one entity through its own draw (findNeighbor), and keeps it for the pick tests. */
	private void drawEntity(Camera camera, EntityBase entity) {
		// Only an entity whose draw returns a record counts as drawn. The record goes back to the
		// pool at once.
		CanvasPool record = entity.findNeighbor(camera, 0);
		if (record != null) {
			drawn.add(entity);
			CanvasPool.returnToPool(record);
		}
	}

	/**
	 * Projects the world point (x, y, z) through the camera's view and projection: out gets the
	 * canvas pixel and the view depth; false when the point lies before the near plane.
	 */
	private static boolean project(Camera camera, float x, float y, float z, float[] out) {
		float[] point = new float[3];
		camera.view.apply(x, y, z, point);
		float[] p = camera.projection.m;
		// w comes from the fourth row of the projection (column-major m) applied to the view-space
		// point. out[2] keeps it as the depth.
		float w = p[3] * point[0] + p[7] * point[1] + p[11] * point[2] + p[15];
		if (w < client.viewSettings.getNearPlane(0)) {
			return false;
		}
		// Normalised -1 to 1 maps to 0 to the canvas width; y is mapped the same way, without a
		// flip.
		out[0] = ((p[0] * point[0] + p[4] * point[1] + p[8] * point[2] + p[12]) / w + 1.0F) * camera.canvas.getWidth() / 2.0F;
		out[1] = ((p[1] * point[0] + p[5] * point[1] + p[9] * point[2] + p[13]) / w + 1.0F) * camera.canvas.getHeight() / 2.0F;
		out[2] = w;
		return true;
	}

	private static void triangle(Camera camera, float[] a, float[] b, float[] c, int argb) {
		camera.drawTriangle((int) a[0], (int) a[1], a[2], (int) b[0], (int) b[1], b[2], (int) c[0], (int) c[1], c[2], argb, argb, argb, 0);
	}

	/** Whether the pixel (x, y) falls in the projected triangle (a, b, c), either winding. */
	private static boolean inside(int x, int y, float[] a, float[] b, float[] c) {
		// Each d is the cross product of an edge with the point. All of one sign means inside; a
		// point on an edge counts as inside.
		float d1 = (b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]);
		float d2 = (c[0] - b[0]) * (y - b[1]) - (c[1] - b[1]) * (x - b[0]);
		float d3 = (a[0] - c[0]) * (y - c[1]) - (a[1] - c[1]) * (x - c[0]);
		return d1 >= 0 && d2 >= 0 && d3 >= 0 || d1 <= 0 && d2 <= 0 && d3 <= 0;
	}

	/**
	 * The entity drawn in the last frame that the pixel (x, y) falls on (its own hit test,
	 * isTargetable), the last drawn of them; null when none.
	 */
	EntityBase pick(Camera camera, int x, int y, int dummy) {
		// Walking backwards lets what was drawn last, on top, win over what it covers.
		for (int i = drawn.size() - 1; i >= 0; i--) {
			EntityBase entity = drawn.get(i);
			if (entity.isTargetable(camera, x, y)) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * One game step of the actors (players and NPCs, PanelHost.tick): they move towards the tiles
	 * the server sent them to, speed world units a client step (twice that towards a tile run
	 * to), turn, and play their animations.
	 */
	void tickActors(int speed, int dummy) {
		for (int i = 0; i < client.infoCount * 743597371; i++) {
			ObjectWrapper wrapper = client.npcWrappers[i];
			if (wrapper != null) {
				((PanelHost) wrapper.value).tick(speed, dummy);
			}
		}
		for (int i = 0; i < ByteCodec.localCount * 794073197; i++) {
			NpcAvatar player = client.avatars[ByteCodec.localIndices[i]];
			if (player != null) {
				player.tick(speed, dummy);
			}
		}
	}

	/** The name of the root interface's component that the scene is drawn in (the stand-in's game screen). */
	static final String VIEWPORT_NAME = "scene";

	/**
	 * Finds the component of the root interface that shows the scene and keeps it in
	 * client.viewport (InterfaceRenderer draws the scene in its place); null while the root
	 * interface has none.
	 */
	static Actor findViewport(int dummy) {
		int rootId = client.rootInterfaceId * 1629309841;
		// The tests run in this order so scriptTable is never read while null or indexed with -1.
		if (rootId == -1 || ScriptOps2.scriptTable == null || ScriptOps2.scriptTable[rootId] == null) {
			return client.viewport = null;
		}
		// The cached component is kept while the high 16 bits of its id still name the root
		// interface; a new root starts a new search.
		if (client.viewport == null || client.viewport.id * 445907013 >> 16 != rootId) {
			client.viewport = null;
			for (Actor component : ScriptOps2.scriptTable[rootId].actors) {
				// There is no break, so when several components have this name the last one wins.
				if (component != null && VIEWPORT_NAME.equals(component.name)) {
					client.viewport = component;
				}
			}
		}
		return client.viewport;
	}

	/**
	 * Draws the scene of the loaded area into the viewport's box (left, top, width, height) through
	 * camera, then the 2D passes over it, if there is a scene; false when there is none (the
	 * component is then drawn as it is).
	 */
	static boolean drawViewport(Camera camera, int left, int top, int width, int height, int dummy) {
		World scene = client.world.getScene(0);
		if (scene == null) {
			return false;
		}
		// The eye must be placed first: draw reads it from the fields placeCamera sets.
		placeCamera(dummy);
		if (ClientGlobals.localPlayer != null) {
			LimitedFile.updateRoofs(dummy);
		}
		scene.draw(camera, left, top, width, height, dummy);
		// Over the scene: the tile texts, what the actors show over their heads, the click cross.
		Surface2.drawSpriteSet(left, top, width, height, dummy);
		return true;
	}

	/**
	 * Places the eye of the frame (ScrollState.cameraX, Console.pendingCount, PitchState.cameraY;
	 * pitch GameStateTask.sessionCounter, yaw AnimatedFloat.instanceCount) as the camera's mode
	 * (EnumKind.switchDepth) has it: in mode 4 the scripted camera's (IntLookup.camera,
	 * LocationTable.updateCameraPosition), in mode 2 the ease of the transition to the layout mode
	 * (ObjectDef.updateCameraTransition), otherwise behind the focus that the frame routine moves
	 * (GameConfig.cameraX and cameraY: the local player, or in mode 5 a tile) at the camera's pitch
	 * and yaw (client.cameraPitch, cameraYaw), as the transition's end places it; with no local
	 * player (at logout) it stays where it is.
	 */
	static void placeCamera(int dummy) {
		int mode = EnumKind.switchDepth * 115241065;
		// Modes 4 and 2 move the camera even without a local player; other modes then leave it
		// where it is.
		if (mode == 4) {
			LocationTable.updateCameraPosition(dummy);
		} else if (mode == 2) {
			ObjectDef.updateCameraTransition(CAMERA_ZOOM, dummy);
		} else if (ClientGlobals.localPlayer != null) {
			int pitch = (int) client.cameraPitch;
			Position focus = ClientGlobals.localPlayer.getPlacement().position;
			// The distance grows with pitch: + binds before <<, so a pitch of 256 gives (600 + 96)
			// << 2 = 2784.
			SceneSetup.setCameraOffset(GameConfig.cameraX * 97141979, MapUtil.getGroundHeight((int) focus.x, (int) focus.z,
					993680393 * PlaneState.plane, dummy) - client.followHeight * 1957253445, 970310639 * GameConfig.cameraY,
					pitch, client.cameraYaw & 16383, 600 + (pitch >> 3) * 3 << 2, CAMERA_ZOOM, dummy);
		}
	}

	/** The zoom that the camera's distance is taken at (SceneSetup.setCameraOffset: 334 to 434 spans client.zoomMin to zoomMax). */
	static final int CAMERA_ZOOM = 384;

	/** The menu action of "walk here" (TextureIds.dispatchAction). */
	static final int WALK_ACTION = 23;

	/**
	 * One game step of the scene: the actors move along their paths, and in mode 4 the scripted
	 * camera moves (IntLookup.camera, Context2.update). A click on the ground walks
	 * there through the menu (MenuInput: the "walk here" entry, action 23 with the tile as the
	 * entry's height and depth).
	 */
	static void step(int dummy) {
		World scene = client.world.getScene(0);
		if (scene == null) {
			return;
		}
		scene.tickActors(WALK_SPEED, dummy);
		// The frame routine advances the ambient sounds by the steps since the last frame.
		client.elapsedTicks += 1460270017;
		// In mode 4 the scripted camera moves on towards what its update records asked for.
		if (EnumKind.switchDepth * 115241065 == 4) {
			SceneOffset base = client.world.getBase(0);
			// The base tile is turned into world units with << 9, one tile being 512 units.
			IntLookup.camera.update(STEP_SECONDS, scene.zoom, client.world.getTileFlags(0), base.x * 127679513 << 9,
					base.y * 468558693 << 9, dummy);
		}
	}

	/** The length of one client step, in seconds (GameApplet.STEP_NANOS). */
	static final float STEP_SECONDS = GameApplet.STEP_NANOS / 1.0E9F;

	/** World units an actor walks in one client step (a tile in 32 steps). */
	static final int WALK_SPEED = 16;

	/**
	 * The tile of the ground that the pixel (x, y) of the last frame's viewport falls on (the
	 * nearest where several do), as area-local {x, z}; null off the viewport or the ground.
	 */
	int[] tileUnder(Camera camera, int x, int y) {
		// A pixel outside the box of the last drawn frame is on no tile.
		if (x < viewLeft || y < viewTop || x >= viewLeft + viewWidth || y >= viewTop + viewHeight) {
			return null;
		}
		int shift = tileShift * 1591782305;
		int range = viewDistance * 1222806433;
		int centreX = originX * -985319149;
		int centreZ = originZ * -1234452287;
		// Without a local player, plane 0 is searched.
		int plane = ClientGlobals.localPlayer == null ? 0 : ClientGlobals.localPlayer.plane;
		float[][] corners = new float[4][3];
		float nearest = 0.0F;
		int[] found = null;
		for (int tileX = Math.max(0, centreX - range); tileX <= Math.min(sizeX - 1, centreX + range); tileX++) {
			for (int tileZ = Math.max(0, centreZ - range); tileZ <= Math.min(sizeZ - 1, centreZ + range); tileZ++) {
				int[][] heights = zoom[plane];
				// The corner order and triangle split are the same as in draw, so a pick matches
				// what was drawn.
				if (project(camera, tileX << shift, heights[tileX][tileZ], tileZ << shift, corners[0])
						& project(camera, tileX + 1 << shift, heights[tileX + 1][tileZ], tileZ << shift, corners[1])
						& project(camera, tileX + 1 << shift, heights[tileX + 1][tileZ + 1], tileZ + 1 << shift, corners[2])
						& project(camera, tileX << shift, heights[tileX][tileZ + 1], tileZ + 1 << shift, corners[3])
						&& (inside(x, y, corners[0], corners[1], corners[2]) || inside(x, y, corners[0], corners[2], corners[3]))
						&& 1.0F / corners[0][2] > nearest) {
					nearest = 1.0F / corners[0][2];
					found = new int[] {tileX, tileZ};
				}
			}
		}
		return found;
	}
}
