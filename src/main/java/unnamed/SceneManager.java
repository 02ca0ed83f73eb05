package unnamed;

/**
 * The loaded map area as the client holds it (client.world): its size in tiles, the base tile
 * of its south-west corner, the per-tile settings flags, the loc definitions and the scene graph
 * built from it. Several getters have more than one name; they return the same object.
 */
public class SceneManager {
	int sizeX;
	int sizeY;
	/** World tile of the area's south-west corner on plane 0. */
	SceneOffset base = new SceneOffset(0, 0, 0);
	/** Settings flags per plane and tile (bridges, roofs), four planes. */
	CollisionMap2 tileFlags;
	/** Client cycle at which each tile of each plane last changed. */
	byte[][][] tileCycles;
	DefinitionStore definitions;
	/** Null until a scene has been built for the area. */
	World scene;
	/** SUSPENDED while the area is being replaced. */
	WorldMode mode = WorldMode.DEFAULT;
	/** The states that zone updates (update kind five, ActionType) give the area's objects, by id. */
	final ObjectStates objectStates = new ObjectStates();

	SceneManager(DefinitionStore definitions, int sizeX, int sizeY) {
		this.definitions = definitions;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.tileFlags = new CollisionMap2(4, sizeX, sizeY);
		// Four planes, to match tileFlags and the planes the scene is built with.
		this.tileCycles = new byte[4][sizeX][sizeY];
	}

	/** The states of the area's objects by id, as the zone updates set them. */
	ObjectStates getObjectStates(int dummy) {
		return objectStates;
	}

	public World getScene(int dummy) {
		return scene;
	}

	public World getWorld(int dummy) {
		return scene;
	}

	/** The scene that new actors and projectiles are created in. */
	public World getRegion(int dummy) {
		return scene;
	}

	public World getNpcContext(int dummy) {
		return scene;
	}

	public World getToolkit(int dummy) {
		return scene;
	}

	public SceneOffset getBase(int dummy) {
		return base;
	}

	public SceneOffset getSceneOffset(int dummy) {
		return base;
	}

	public SceneOffset getOffset(int dummy) {
		return base;
	}

	public SceneOffset getBaseOffset(int dummy) {
		return base;
	}

	public int getWidth(int dummy) {
		return sizeX;
	}

	public int getSizeX(int dummy) {
		return sizeX;
	}

	public int sizeX(int dummy) {
		return sizeX;
	}

	public int getLength(int dummy) {
		return sizeY;
	}

	public int getHeight(int dummy) {
		return sizeY;
	}

	public int getSizeY(int dummy) {
		return sizeY;
	}

	public int sizeY(int dummy) {
		return sizeY;
	}

	public CollisionMap2 getTileFlags(int dummy) {
		return tileFlags;
	}

	public byte[][][] getTileCycles(int dummy) {
		return tileCycles;
	}

	public DefinitionStore getDefinitions(int dummy) {
		return definitions;
	}

	public DefinitionStore getEntityDefs(int dummy) {
		return definitions;
	}

	public DefinitionStore getBucket(int dummy) {
		return definitions;
	}

	public DefinitionStore getAccess(int dummy) {
		return definitions;
	}

	public WorldMode getMode(int dummy) {
		return mode;
	}

	public World getTiles(int dummy) {
		return scene;
	}

	/** The scene that moving entities are created in. */
	public World getLevel(int dummy) {
		return scene;
	}

	/**
	 * Forgets what was loaded into the area (on leaving the game world): the built scene, the tile
	 * settings flags and the tile cycle stamps.
	 */
	public void clear(int dummy) {
		// Only the scene reference is dropped; the flags and stamps are zeroed in place, so anyone
		// holding those arrays sees the reset.
		scene = null;
		tileFlags.resetAll(0);
		for (byte[][] plane : tileCycles) {
			for (byte[] column : plane) {
				java.util.Arrays.fill(column, (byte) 0);
			}
		}
	}

	public SceneOffset getState(int dummy) {
		return base;
	}

	public SceneOffset getCurrentOffset(int dummy) {
		return base;
	}

	/** The area's size in tiles along x, the bound of area-local x. */
	public int getBound(int dummy) {
		return sizeX;
	}

	/** The area's size in tiles along y, the bound of area-local y. */
	public int getHeightBound(int dummy) {
		return sizeY;
	}

	public World getTrack(int dummy) {
		return scene;
	}

	public World getTargetInfo(int dummy) {
		return scene;
	}

	/** As {@link #getTileCycles}. */
	public byte[][][] getFlags(int dummy) {
		return tileCycles;
	}

	/** Replaces the per-tile stamps of {@link #getTileCycles}: 4 planes of the area's size. */
	public void setFlags(byte[][][] flags, int dummy) {
		// The array is taken as given, so it must hold 4 planes of sizeX by sizeY.
		tileCycles = flags;
	}

	/** The scene, whose per-plane grounds give the terrain heights; null while it has no grounds. */
	public World getTerrain(int dummy) {
		// Null also while the scene exists but its plane 0 ground is not yet built.
		return scene != null && scene.tiles[0] != null ? scene : null;
	}

	/** Gives the area the loc type store that its scene is built from (a loading stage makes it). */
	public void register(DefinitionStore definitions, int dummy) {
		this.definitions = definitions;
	}

	/**
	 * Drops the built scene, whose grounds and models belong to the toolkit being released; the
	 * area's tile flags and loc definitions stay.
	 */
	public void unload(int dummy) {
		scene = null;
	}

	/** As {@link #clear}: forgets the scene, the tile settings flags and the tile cycle stamps. */
	public void clearAll(int dummy) {
		clear(dummy);
	}

	/** The loc type store of the area (as getDefinitions). */
	public DefinitionStore getPrimaryStore(int dummy) {
		return definitions;
	}

	/**
	 * The loc type store of the area as the full cache reset (WeakIdentityMap.resetClientState)
	 * resets it after the sprite caches: the same store as getPrimaryStore.
	 */
	public DefinitionStore getSecondaryStore(int dummy) {
		return definitions;
	}

	/** The scene, whose zoom (= index = value) array holds the ground heights the camera follows. */
	public World getView(int dummy) {
		return scene;
	}

	/** The tile settings flags (bridges, roofs) that the camera's position modes read. */
	public CollisionMap2 getPlane(byte dummy) {
		return tileFlags;
	}

	/** As {@link #getPlane}. */
	public CollisionMap2 getZoom(byte dummy) {
		return tileFlags;
	}

	/** As {@link #getPlane}; the int-dummy getLevel is the scene. */
	public CollisionMap2 getLevel(byte dummy) {
		return tileFlags;
	}

	/** The loc type store of the area, as getDefinitions (the loc param op reads through it). */
	public DefinitionStore getProvider(int dummy) {
		return definitions;
	}
	/** Places and removes the area's locs (the loc-change packets) and keeps them for rebuild. */
	final SceneBuilder builder = new SceneBuilder(this);

	public SceneBuilder getBuilder(int dummy) {
		return builder;
	}

	/**
	 * Makes a new, empty scene of the area's size (four planes of 512-unit tiles) for the toolkit
	 * just made; the released toolkit's scene was dropped with it (unload).
	 */
	public void prepare(int dummy) {
		// A tile shift of 9 gives 512-unit tiles; VIEW_DISTANCE sets the visible margin.
		scene = new World(4, sizeX, sizeY, 9, SceneBuilder.VIEW_DISTANCE);
	}

	/**
	 * Places the area's locs again, into the scene that prepare made; the loc changes with a
	 * payload (a loc's own models, colours and textures) go onto them again, and each tile's ground
	 * items are shown again.
	 */
	public void rebuild(int dummy) {
		builder.rebuild(GameEngine.renderer);
		// Marked dirty so that each pending loc change is applied again to the new scene.
		for (Node node = PendingNode.priorityQueue.first(16711935); node != null; node = PendingNode.priorityQueue.next(0)) node.dirty = true;
		StreamValueReader.flushCaches((byte) 0);
		for (Node pile = client.groundItems.first(0); pile != null; pile = client.groundItems.next(0)) {
			long key = 4356572401218184725L * pile.key;
			// Unpacks the key as ResultCode.refreshTile packs it: x from bits 0..13, z from bits
			// 14..27, plane from bit 28.
			int x = (int) (key & 0x3fff) - 127679513 * base.x, z = (int) (key >> 14 & 0x3fff) - 468558693 * base.y;
			// Piles outside the area are skipped, because refreshTile takes area-local
			// coordinates.
			if (x >= 0 && z >= 0 && x < sizeX && z < sizeY) ResultCode.refreshTile((int) (key >> 28), x, z, 0);
		}
	}

	/** The scene, whose lights World.refresh assigns to the tiles again. */
	public World getLighting(int dummy) {
		return scene;
	}

	/**
	 * The map area packet (ServerProt.REBUILD_REGION): the world tile of the area's south-west
	 * corner (two unsigned shorts), then the players' positions that GameLogic.addLocalPlayer
	 * reads. Enters the game world (state 19), in the camera mode that follows the player (the
	 * layout mode, as the world's reset SceneTracker.resetWorld sets it), makes the area's scene
	 * anew with the scripted camera over its middle (in world units, as LocationTable reads it),
	 * and places the local player in it.
	 */
	void loadRegion(ByteStream buffer) {
		// Client state is reset only when entering from outside the game world, not when moving
		// between areas.
		if (client.gameState * 1766317249 != 19) {
			CacheFiles.resetClientState(ItemStore.getLayoutMode(0), 0);
		}
		GameStateTask.changeGameState(19, (byte) 0);
		// x is read before y, in packet order.
		base = new SceneOffset(0, buffer.readUnsignedShort(0), buffer.readUnsignedShort(0));
		// The old area's locs and ground items are dropped before the new scene is made, so none
		// of them carry over.
		builder.locs.clear();
		client.groundItems.clear();
		prepare(0);
		// The middle in world units: base x 3200 with sizeX 104 gives 3200*512 + 104*256 =
		// 1665024.
		SceneLoader2.loadScene(new WorldTile(0, (base.x * 127679513 << 9) + (sizeX << 8), 0, (base.y * 468558693 << 9) + (sizeY << 8)));
		// The local player is added last, once the scene it enters exists.
		GameLogic.addLocalPlayer(buffer, (byte) 0);
	}
}
