/*
 * Holds a box on one plane and converts points between world coordinates and a local frame set by
 * an origin. Each int field is multiplied by a fixed constant when stored and by another when
 * read, so raw field values are not the coordinates themselves. Containment tests use inclusive
 * bounds, and conversions write plane, x and y into a caller-supplied array of at least three
 * slots. Two static helpers replace the top int of a ScriptState stack with a looked-up value.
 */
package unnamed;

public class Area extends Node {

	int plane;
	int minX;
	int minY;
	int maxX;
	int maxY;
	int originX;
	int originY;
	int sizeX;
	int sizeY;

	/**
	 * Inclusive test with the decoded origin as the lower corner and the decoded size as the upper
	 * corner, not origin plus size; the plane is ignored. RuntimeExceptions are rethrown via
	 * ColourTables.wrapException with a tag string.
	 */
	boolean inSpan(int x, int y, int unused) {
		try {
			return x >= 1051501541 * this.originX && x <= this.sizeX * 1696680159 && y >= this.originY * -2075362181 && y <= this.sizeY * 2104168653;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.k()");
		}
	}


	/**
	 * Inclusive box test on decoded minX..maxX and minY..maxY, ignoring plane; points on an edge
	 * count as inside.
	 */
	boolean inBoundsChecked(int x, int y, byte unused) {
		try {
			return x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= 744656037 * this.minY && y <= this.maxY * -565321427;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.m()");
		}
	}

	/**
	 * Same box test as inBoundsChecked, plus an exact match of z against the decoded plane.
	 */
	boolean containsFull(int z, int x, int y, int unused) {
		try {
			return z == 1321548505 * this.plane && x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= this.minY * 744656037 && y <= -565321427 * this.maxY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.c()");
		}
	}

	/**
	 * x = minX - originX + localX, and y likewise; with minX 3200, originX 5 and localX 10, out[1]
	 * is 3205. A short out array raises an index exception that gets wrapped.
	 */
	void toWorld(int localX, int localY, int[] out, int unused) {
		try {
			out[0] = this.plane * 1321548505;
			out[1] = this.minX * -1009080739 - this.originX * 1051501541 + localX;
			out[2] = localY + (744656037 * this.minY - this.originY * -2075362181);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.j()");
		}
	}

	/**
	 * Inverse of toWorld in x and y: with minX 3200, originX 5 and world x 3205, out[1] is 10.
	 * out[0] is always 0 here, not the area's plane.
	 */
	void toLocalCoords(int x, int y, int[] out, int unused) {
		try {
			out[0] = 0;
			out[1] = 1051501541 * this.originX - -1009080739 * this.minX + x;
			out[2] = this.originY * -2075362181 - 744656037 * this.minY + y;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.l()");
		}
	}

	// Fields are stored scaled by fixed multipliers.
	Area(int z, int minX, int minY, int maxX, int maxY, int originX, int originY, int sizeX, int sizeY) {
		try {
			// Each field has its own write constant and a different read constant elsewhere, so
			// changing one of a pair means changing the other.
			this.plane = z * -176839319;
			this.minX = -1818534411 * minX;
			this.minY = -1483572435 * minY;
			this.maxX = maxX * 602618251;
			this.maxY = 549721765 * maxY;
			this.originX = originX * -1549737491;
			this.originY = -1729887565 * originY;
			this.sizeX = sizeX * -834374881;
			this.sizeY = -2107941883 * sizeY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.<init>()");
		}
	}

	void toLocal(int x, int y, int[] out) {
		out[0] = 0;
		out[1] = 1051501541 * this.originX - -1009080739 * this.minX + x;
		out[2] = this.originY * -2075362181 - 744656037 * this.minY + y;
	}

	/**
	 * containsXY, inBoundsXY and containsPoint repeat inBoundsChecked's test without exception
	 * wrapping.
	 */
	boolean containsXY(int x, int y) {
		return x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= 744656037 * this.minY && y <= this.maxY * -565321427;
	}

	boolean inBoundsXY(int x, int y) {
		return x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= 744656037 * this.minY && y <= this.maxY * -565321427;
	}

	boolean containsPoint(int x, int y) {
		return x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= 744656037 * this.minY && y <= this.maxY * -565321427;
	}

	/**
	 * containsPlaneXY, containsOnPlane and containsAt repeat containsFull without wrapping.
	 */
	boolean containsPlaneXY(int z, int x, int y) {
		return z == 1321548505 * this.plane && x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= this.minY * 744656037 && y <= -565321427 * this.maxY;
	}

	boolean containsOnPlane(int z, int x, int y) {
		return z == 1321548505 * this.plane && x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= this.minY * 744656037 && y <= -565321427 * this.maxY;
	}

	boolean containsAt(int z, int x, int y) {
		return z == 1321548505 * this.plane && x >= -1009080739 * this.minX && x <= 695576099 * this.maxX && y >= this.minY * 744656037 && y <= -565321427 * this.maxY;
	}

	/**
	 * toWorldPoint, toWorldAlt and toWorldOut repeat toWorld without wrapping; toLocal, toLocalOut
	 * and toLocalAlt likewise repeat toLocalCoords.
	 */
	void toWorldPoint(int x, int y, int[] out) {
		out[0] = this.plane * 1321548505;
		out[1] = this.minX * -1009080739 - this.originX * 1051501541 + x;
		out[2] = y + (744656037 * this.minY - this.originY * -2075362181);
	}

	void toWorldAlt(int x, int y, int[] out) {
		out[0] = this.plane * 1321548505;
		out[1] = this.minX * -1009080739 - this.originX * 1051501541 + x;
		out[2] = y + (744656037 * this.minY - this.originY * -2075362181);
	}

	void toWorldOut(int x, int y, int[] out) {
		out[0] = this.plane * 1321548505;
		out[1] = this.minX * -1009080739 - this.originX * 1051501541 + x;
		out[2] = y + (744656037 * this.minY - this.originY * -2075362181);
	}

	void toLocalOut(int x, int y, int[] out) {
		out[0] = 0;
		out[1] = 1051501541 * this.originX - -1009080739 * this.minX + x;
		out[2] = this.originY * -2075362181 - 744656037 * this.minY + y;
	}

	void toLocalAlt(int x, int y, int[] out) {
		out[0] = 0;
		out[1] = 1051501541 * this.originX - -1009080739 * this.minX + x;
		out[2] = this.originY * -2075362181 - 744656037 * this.minY + y;
	}

	/**
	 * The counter is lowered to read the id, then raised again and the read value of the matching
	 * definition is written one below it. A null lookup result makes read throw
	 * NullPointerException, which is wrapped.
	 */
	static final void pushDefinitionValue(ScriptState frame, int unused) {
		try {
			int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			Definition2 definition = Pool.definitions.lookup(id, (byte) -118);
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = definition.read(1480409275);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.we()");
		}
	}

	/**
	 * Same stack pattern: the value selects an actor through Config2.getActor, and its decoded x
	 * is written back; a null actor raises a wrapped NullPointerException.
	 */
	static final void pushDefinitionIndex(ScriptState frame, byte unused) {
		try {
			Actor actor = Config2.getActor(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (byte) -5);
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -361730557 * actor.x;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agj.rq()");
		}
	}
}
