package unnamed;

/**
 * Geometry for the camera ops: where a line meets a sphere.
 */
public class Pathing {

	/**
	 * Puts into out the points of the line through start along the unit vector direction that lie
	 * radius away from centre, in the order they come along direction; null where there is none
	 * (both null when the line misses it, out[1] null when it only touches it).
	 */
	static void computeCandidates(Position start, Position direction, Position centre, float radius, Position[] out) {
		// Pooled, and released once half and rest are computed; nothing reads it after the
		// release.
		Position offset = Position.subtract(start, centre);
		float half = Position.dot(offset, direction);
		float rest = Position.dot(offset, offset) - radius * radius;
		offset.release();
		// Quarter discriminant of t*t + 2*half*t + rest = 0 for a unit direction. For example,
		// start (0,0,-5) along (0,0,1) with the centre at the origin and radius 1 gives t 4 and 6,
		// so z -1 and 1.
		float discriminant = half * half - rest;
		out[0] = null;
		out[1] = null;
		if (discriminant < 0.0F) {
			return;
		}
		float root = (float) Math.sqrt(discriminant);
		out[0] = pointAt(start, direction, -half - root);
		// A zero root is a touching line, so it yields one point. The points in out are pooled and
		// belong to the caller.
		if (root > 0.0F) {
			out[1] = pointAt(start, direction, -half + root);
		}
	}

	/** A pooled point start + direction * t. */
	static Position pointAt(Position start, Position direction, float t) {
		return Position.create(start.x + direction.x * t, start.y + direction.y * t, start.z + direction.z * t);
	}
}
