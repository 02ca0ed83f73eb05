/*
 * Models a scene object that stays at the position, plane and level set by its constructor and
 * answers tile queries from that position. Each query turns the position's x and z into tile
 * coordinates with an arithmetic right shift whose amount is taken from world.tileShift. It then
 * asks the world's tile pool, collision map or visible-tile grid. Operations that would move,
 * copy, clear, fill or reset the object throw IllegalStateException, and canMove, isBlocked,
 * isAlive and isDone return false.
 */
package unnamed;

public abstract class SceneEntity extends ObjectSlot {
	/** How far the model is drawn off the tile's centre along x and z, as its constructor passes them. */
	int offsetX;
	int offsetZ;

	@Override
	final void clearCell(byte dummy) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.fb(" + ')');
		}
	}

	@Override
	int gatherSources(Transform[] entries, int dummy) {
		try {
			Position position = this.getEntity().position;
			// The shift floors toward negative infinity: with a shift of 7, x 3200 gives tile 25
			// and x -1 gives tile -1. collectStacks gets both tile coordinates, and its count is
			// returned.
			return this.collectStacks((int) position.x >> world.tileShift * 1591782305, (int) position.z >> world.tileShift * 1591782305, entries, -1882131585);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.gs(" + ')');
		}
	}

	@Override
	boolean canEquip(Camera camera, byte dummy) {
		try {
			Position position = this.getEntity().position;
			PoolNode node = world.tileAt(this.plane, (int) position.x >> 1591782305 * world.tileShift, (int) position.z >> 1591782305 * world.tileShift, 2037293766);
			// && binds before ?:, so a missing tile node falls to the plain cell test. A node
			// whose payload is a blocked EntityBase widens the test to the two getSize values
			// summed. Any other payload type fails at the EntityBase cast.
			return null != node && ((EntityBase) node.payload).blocked ? world.collisionMap.testHint(this.plane, (int) position.x >> world.tileShift * 1591782305, (int) position.z >> 1591782305 * world.tileShift, node.payload.getSize((byte) 88) + getSize((byte) 6)) : world.collisionMap.test(this.plane, (int) position.x >> world.tileShift * 1591782305, (int) position.z >> world.tileShift * 1591782305);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.gp(" + ')');
		}
	}

	@Override
	final void moveTo(Camera camera, ObjectSlot other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final boolean canMove(int dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.fx(" + ')');
		}
	}

	@Override
	boolean canPlace(Camera camera) {
		Position position = this.getEntity().position;
		PoolNode node = world.tileAt(this.plane, (int) position.x >> 1591782305 * world.tileShift, (int) position.z >> 1591782305 * world.tileShift, 1730347219);
		// Same tile test as canEquip.
		return null != node && ((EntityBase) node.payload).blocked ? world.collisionMap.testHint(this.plane, (int) position.x >> world.tileShift * 1591782305, (int) position.z >> 1591782305 * world.tileShift, node.payload.getSize((byte) 83) + getSize((byte) 31)) : world.collisionMap.test(this.plane, (int) position.x >> world.tileShift * 1591782305, (int) position.z >> world.tileShift * 1591782305);
	}

	@Override
	boolean isOpen(int dummy) {
		try {
			Position position = this.getEntity().position;
			// The column is the tile x minus the grid origin plus the view distance, so the origin
			// sits in the middle of the grid. With origin 50 and distance 25, tile 40 uses column
			// 15; rows use z the same way.
			return world.visibleTiles[((int) position.x >> 1591782305 * world.tileShift) - -985319149 * world.originX + 1222806433 * world.viewDistance][world.viewDistance * 1222806433 + (((int) position.z >> world.tileShift * 1591782305) - world.originZ * -1234452287)];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.gl(" + ')');
		}
	}

	@Override
	final boolean isBlocked() {
		return false;
	}

	@Override
	boolean hasMore() {
		Position position = this.getEntity().position;
		// Same visibility lookup as isOpen.
		return world.visibleTiles[((int) position.x >> 1591782305 * world.tileShift) - -985319149 * world.originX + 1222806433 * world.viewDistance][world.viewDistance * 1222806433 + (((int) position.z >> world.tileShift * 1591782305) - world.originZ * -1234452287)];
	}

	@Override
	final boolean isAlive() {
		return false;
	}

	@Override
	final void moveBy(Camera camera, ObjectSlot other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void copyTo(Camera camera, ObjectSlot other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isDone() {
		return false;
	}

	@Override
	final void clearAll() {
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	int countStacks(Transform[] entries) {
		Position position = this.getEntity().position;
		// Same tile lookup as gatherSources.
		return this.collectStacks((int) position.x >> world.tileShift * 1591782305, (int) position.z >> world.tileShift * 1591782305, entries, -1882131585);
	}

	@Override
	boolean hasItem(Camera camera) {
		Position position = this.getEntity().position;
		PoolNode node = world.tileAt(this.plane, (int) position.x >> 1591782305 * world.tileShift, (int) position.z >> 1591782305 * world.tileShift, 1807728886);
		// Same tile test as canEquip.
		return null != node && ((EntityBase) node.payload).blocked ? world.collisionMap.testHint(this.plane, (int) position.x >> world.tileShift * 1591782305, (int) position.z >> 1591782305 * world.tileShift, node.payload.getSize((byte) 52) + getSize((byte) 95)) : world.collisionMap.test(this.plane, (int) position.x >> world.tileShift * 1591782305, (int) position.z >> world.tileShift * 1591782305);
	}

	@Override
	final void fillRegion(Camera camera, ObjectSlot other, int x, int y, int z, boolean flag, int dummy) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.ft(" + ')');
		}
	}

	/** The object covers one tile. */
	int getSize(int dummy) {
		return 1;
	}

	SceneEntity(World world, int x, int y, int z, int plane, int level) {
		super(world);

		try {
			// The byte casts keep only the low 8 bits, so a plane of 256 would be stored as 0.
			this.plane = (byte) plane;
			this.level = (byte) level;
			this.setPosition(new Position(x, y, z));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "any.<init>(" + ')');
		}
	}

	/**
	 * As the six-argument constructor, for a loc drawn off its tile's centre (SceneLoc, SceneActor:
	 * these draw at their bounds moved by the offsets).
	 */
	SceneEntity(World world, int x, int y, int z, int plane, int level, int offsetX, int offsetZ) {
		// Chaining sets plane, level and position before the offsets are stored.
		this(world, x, y, z, plane, level);
		this.offsetX = offsetX;
		this.offsetZ = offsetZ;
	}
}
