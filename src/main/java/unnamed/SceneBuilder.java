package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Places locs into the scene (World) of the loaded area and keeps them, so that the scene that a
 * new toolkit gets (SceneManager.prepare) can be filled again (rebuild). Each loc stands as a
 * MapLocEntity in the tile lists of the tiles it covers; its layer (0 wall, 1 wall decoration,
 * 2 scenery, 3 ground decoration) follows from its shape, as Config3 lists them.
 */
public class SceneBuilder {

	/** Tiles drawn on each side of the camera tile in a scene that prepare makes. */
	static final int VIEW_DISTANCE = 25;

	final SceneManager area;

	/** The locs placed, oldest first. */
	final List<PlacedLoc> locs = new ArrayList<PlacedLoc>();

	SceneBuilder(SceneManager area) {
		this.area = area;
	}

	/** The layer of a loc shape: 0 for the walls 0..3, 1 for wall decorations 4..8, 3 for 22, else 2. */
	static int layerOf(int shape) {
		// For example, shape 2 gives 0, shape 10 gives 2 and shape 22 gives 3.
		return shape <= 3 ? 0 : shape <= 8 ? 1 : shape == 22 ? 3 : 2;
	}

	/**
	 * Places loc type id at the tile (x, y) of plane, drawn on level (one above plane under a
	 * bridge), turned by rotation (quarter turns) in the given shape. The two values after shape
	 * are not used.
	 */
	void addObject(Camera renderer, int level, int plane, int x, int y, int id, int rotation, int shape, int unusedA, int unusedB, int dummy) {
		PlacedLoc loc = new PlacedLoc(level, plane, x, y, id, rotation, shape);
		// Kept before it is placed, so that rebuild places it again after a toolkit change.
		locs.add(loc);
		place(renderer, loc);
	}

	/** Takes away the loc of the given layer (0 to 3) at the tile (x, y) of plane, if there is one. */
	void removeObject(Camera renderer, int plane, int layer, int x, int y, byte dummy) {
		// Only the oldest match is removed; a later loc on the same tile and layer stays.
		for (Iterator<PlacedLoc> iterator = locs.iterator(); iterator.hasNext();) {
			PlacedLoc loc = iterator.next();
			if (loc.plane == plane && loc.x == x && loc.y == y && layerOf(loc.shape) == layer) {
				iterator.remove();
				// Without a scene the loc is only forgotten.
				if (loc.entity != null && area.scene != null) {
					area.scene.removeEntity(loc.entity);
				}
				return;
			}
		}
	}

	/** Places every kept loc again, into the scene the area has now (after a toolkit change). */
	void rebuild(Camera renderer) {
		for (PlacedLoc loc : locs) {
			place(renderer, loc);
		}
	}

	/**
	 * Makes the loc's entity with renderer and links it into the scene's tile lists; its size in
	 * tiles is its type's, with x and y swapped for a quarter turn.
	 */
	private void place(Camera renderer, PlacedLoc loc) {
		World scene = area.scene;
		EntityDef type = area.definitions.loadDefinition(loc.id, 0);
		// Odd rotations swap the footprint: a 2x1 loc turned once covers 1x2 tiles.
		int sizeX = (loc.rotation & 1) == 0 ? type.sizeX : type.sizeY;
		int sizeY = (loc.rotation & 1) == 0 ? type.sizeY : type.sizeX;
		// Clamped so that a loc at the area's edge covers no tile beyond it.
		int lastX = Math.min(loc.x + sizeX - 1, area.sizeX - 1);
		int lastY = Math.min(loc.y + sizeY - 1, area.sizeY - 1);
		int shift = scene.tileShift * 1591782305;
		// The entity stands at the centre of the tiles it covers, on the ground height there.
		int centreX = (loc.x << shift) + (sizeX << shift) / 2;
		// With a shift of 9, a loc two tiles wide at tile 3 centres at 3*512 + 1024/2 = 2048.
		int centreY = (loc.y << shift) + (sizeY << shift) / 2;
		// The index may equal the area's size, so zoom needs sizeX+1 by sizeY+1 entries on each
		// level.
		int height = scene.zoom[loc.level][Math.min(centreX >> shift, area.sizeX)][Math.min(centreY >> shift, area.sizeY)];
		loc.entity = new MapLocEntity(scene, renderer, area.definitions, type, loc.plane, loc.level, centreX, height, centreY, false, loc.x, lastX, loc.y, lastY, loc.shape, loc.rotation, -1, 0, true);
		scene.addEntity(loc.entity, false, 0);
	}

	/** One placed loc and the entity that stands for it in the current scene. */
	static final class PlacedLoc {
		final int level;
		final int plane;
		final int x;
		final int y;
		final int id;
		final int rotation;
		final int shape;
		MapLocEntity entity;

		PlacedLoc(int level, int plane, int x, int y, int id, int rotation, int shape) {
			this.level = level;
			this.plane = plane;
			this.x = x;
			this.y = y;
			this.id = id;
			this.rotation = rotation;
			this.shape = shape;
		}
	}
}
