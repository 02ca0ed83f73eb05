/*
 * Places an object at a world position and answers tile queries by shifting its x and z right by
 * the world's tile shift. Stacks found at that tile are cached in a four-slot array, rebuilt only
 * while dirty is set, and then the flag is cleared. The other checks test the tile against the
 * world's tile map for this plane or against its visible-tile grid.
 */
package unnamed;

public abstract class SceneObject extends ObjectSlot {
	/**
	 * Number of valid entries, kept scaled: written through one multiplier and read through
	 * another.
	 */
	int count;
	Transform[] entries;
	public short variant;

	@Override
	int gatherSources(Transform[] entries, int offset) {
		try {
			if ((dirty)) {
				// For example, with a shift of 7, x = 1000.0 is truncated to 1000 and gives tile
				// 1000 >> 7 = 7.
				Position sw = getLocation().position;
				count = collectStacks((int) sw.x >> ((1591782305 * world.tileShift)), (int) sw.z >> ((1591782305 * world.tileShift)), this.entries,
						-1882131585) * -1212067923;
				dirty = false;
			}
			// The caller's array must hold at least count slots; only that many are copied and the
			// rest is left as it was.
			for (int a = 0; a < count * 1837952037; a++) {
				entries[a] = this.entries[a];
			}
			return 1837952037 * count;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ane.gs(" + ')');
		}
	}

	@Override
	boolean canPlace(Camera camera) {
		Position sw = getLocation().position;
		return world.tileMap.contains(plane, (int) sw.x >> ((1591782305 * world.tileShift)),
				(int) sw.z >> ((1591782305 * world.tileShift)));
	}

	@Override
	boolean canEquip(Camera camera, byte dummy) {
		try {
			Position sw = getLocation().position;
			return world.tileMap.contains(plane, (int) sw.x >> ((1591782305 * world.tileShift)),
					(int) sw.z >> ((1591782305 * world.tileShift)));
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ane.gp(" + ')');
		}
	}

	@Override
	boolean isOpen(int dummy) {
		try {
			Position sw = getLocation().position;
			// Index is tile minus origin plus viewDistance, so the origin tile sits at
			// viewDistance. For example, a view distance of 25 and a tile 3 past the origin give
			// index 28; tiles outside the grid throw.
			return world.visibleTiles[((1222806433 * world.viewDistance)
					+ (((int) sw.x >> ((1591782305 * world.tileShift))) - (-985319149 * world.originX)))][(((int) sw.z >> ((1591782305 * world.tileShift))) - (-1234452287 * world.originZ))
					+ (world.viewDistance * 1222806433)];
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ane.gl(" + ')');
		}
	}

	@Override
	int countStacks(Transform[] entries) {
		if (dirty) {
			Position sw = getLocation().position;
			count = (collectStacks((int) sw.x >> ((1591782305 * world.tileShift)),
					(int) sw.z >> ((1591782305 * world.tileShift)), this.entries, -1882131585)) * -1212067923;
			dirty = false;
		}
		for (int a = 0; a < (count * 1837952037); a++) {
			entries[a] = this.entries[a];
		}
		return 1837952037 * count;
	}

	@Override
	boolean hasItem(Camera camera) {
		Position sw = getLocation().position;
		return world.tileMap.contains(plane, (int) sw.x >> ((1591782305 * world.tileShift)),
				((int) sw.z >> ((1591782305 * world.tileShift))));
	}

	SceneObject(World world, int x, int y, int z, int layer, int side, int variant) {
		super(world);
		try {
			count = 0;
			// Layer and side are narrowed to bytes and variant to a short, keeping only their low
			// bits.
			entries = new Transform[4];
			level = (byte) layer;
			plane = (byte) side;
			this.variant = (short) variant;
			setPosition(new Position(x, y, z));
			for (int a = 0; a < 4; a++) {
				entries[a] = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ane.<init>(" + ')');
		}
	}

	@Override
	boolean hasMore() {
		Position sw = getLocation().position;
		return world.visibleTiles[((1222806433 * world.viewDistance)
				+ (((int) sw.x >> ((1591782305 * world.tileShift))) - (-985319149 * world.originX)))][(((int) sw.z >> ((1591782305 * world.tileShift))) - (-1234452287 * world.originZ))
				+ (world.viewDistance * 1222806433)];
	}


	/** How far a model standing on this decoration's tile is lifted (BoundModelEntity). */
	int yOffset;
}
