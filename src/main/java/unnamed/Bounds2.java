package unnamed;

/**
 * An affine transform of points: a 3x3 rotation and scale, then a translation. The toolkit uses
 * one to place a model in the world and one to turn the world into view space (x right, y down,
 * z forward).
 */
public class Bounds2 {

	float m00 = 1.0F, m01, m02;
	float m10, m11 = 1.0F, m12;
	float m20, m21, m22 = 1.0F;
	float tx, ty, tz;

	/** Becomes a copy of the other transform. */
	void copyFrom(Bounds2 other) {
		m00 = other.m00;
		m01 = other.m01;
		m02 = other.m02;
		m10 = other.m10;
		m11 = other.m11;
		m12 = other.m12;
		m20 = other.m20;
		m21 = other.m21;
		m22 = other.m22;
		tx = other.tx;
		ty = other.ty;
		tz = other.tz;
	}

	/** Becomes a plain translation. */
	void setTranslation(float x, float y, float z) {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m10 = m12 = m20 = m21 = 0.0F;
		tx = x;
		ty = y;
		tz = z;
	}

	/** Becomes the rotation of the location's quaternion followed by a move to its position. */
	void update(Location2 location) {
		setOrientation(location.rotation);
		setPosition(location.position);
	}

	/** Moves the result by the offset. */
	void translate(float x, float y, float z) {
		tx += x;
		ty += y;
		tz += z;
	}

	/** Transforms the point (x, y, z) into out[0..2]. */
	void apply(float x, float y, float z, float[] out) {
		out[0] = m00 * x + m01 * y + m02 * z + tx;
		out[1] = m10 * x + m11 * y + m12 * z + ty;
		out[2] = m20 * x + m21 * y + m22 * z + tz;
	}

	/** Becomes first then second: the result of applying first, then second. */
	void combine(Bounds2 first, Bounds2 second) {
		// All results go to locals first, because first or second may be this object; rotate
		// passes this as first.
		float a00 = second.m00 * first.m00 + second.m01 * first.m10 + second.m02 * first.m20;
		float a01 = second.m00 * first.m01 + second.m01 * first.m11 + second.m02 * first.m21;
		float a02 = second.m00 * first.m02 + second.m01 * first.m12 + second.m02 * first.m22;
		float a10 = second.m10 * first.m00 + second.m11 * first.m10 + second.m12 * first.m20;
		float a11 = second.m10 * first.m01 + second.m11 * first.m11 + second.m12 * first.m21;
		float a12 = second.m10 * first.m02 + second.m11 * first.m12 + second.m12 * first.m22;
		float a20 = second.m20 * first.m00 + second.m21 * first.m10 + second.m22 * first.m20;
		float a21 = second.m20 * first.m01 + second.m21 * first.m11 + second.m22 * first.m21;
		float a22 = second.m20 * first.m02 + second.m21 * first.m12 + second.m22 * first.m22;
		float[] t = new float[3];
		// Must run before the fields change. The new translation is second applied to first's
		// translation.
		second.apply(first.tx, first.ty, first.tz, t);
		m00 = a00;
		m01 = a01;
		m02 = a02;
		m10 = a10;
		m11 = a11;
		m12 = a12;
		m20 = a20;
		m21 = a21;
		m22 = a22;
		tx = t[0];
		ty = t[1];
		tz = t[2];
	}

	/** Becomes a rotation by angle (radians) about the unit axis (x, y, z), with no translation. */
	void setRotation(float x, float y, float z, float angle) {
		// Example: angle pi/2 about (0, 0, 1) gives m00 = 0, m01 = -1 and m10 = 1, turning (1, 0,
		// 0) into (0, 1, 0). A non-unit axis does not give a rotation.
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float t = 1.0F - c;
		m00 = t * x * x + c;
		m01 = t * x * y - s * z;
		m02 = t * x * z + s * y;
		m10 = t * x * y + s * z;
		m11 = t * y * y + c;
		m12 = t * y * z - s * x;
		m20 = t * x * z - s * y;
		m21 = t * y * z + s * x;
		m22 = t * z * z + c;
		tx = ty = tz = 0.0F;
	}

	/** Follows the current transform with a rotation by angle (radians) about the unit axis (x, y, z). */
	void rotate(float x, float y, float z, float angle) {
		Bounds2 rotation = new Bounds2();
		rotation.setRotation(x, y, z, angle);
		combine(this, rotation);
	}

	/**
	 * Becomes the view from the eye towards the target: view x is up x forward, view y the up
	 * direction made square to forward, view z forward; the eye maps to the origin.
	 */
	void lookAt(double eyeX, double eyeY, double eyeZ, double targetX, double targetY, double targetZ, float upX, float upY, float upZ) {
		float fx = (float) (targetX - eyeX);
		float fy = (float) (targetY - eyeY);
		float fz = (float) (targetZ - eyeZ);
		// An eye equal to the target makes length 0, and every entry becomes NaN.
		float length = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		fx /= length;
		fy /= length;
		fz /= length;
		float sx = upY * fz - upZ * fy;
		float sy = upZ * fx - upX * fz;
		float sz = upX * fy - upY * fx;
		// An up direction parallel to the view direction also makes length 0 and gives NaN.
		length = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
		sx /= length;
		sy /= length;
		sz /= length;
		m00 = sx;
		m01 = sy;
		m02 = sz;
		m10 = fy * sz - fz * sy;
		m11 = fz * sx - fx * sz;
		m12 = fx * sy - fy * sx;
		m20 = fx;
		m21 = fy;
		m22 = fz;
		// The translation holds the eye for now. The update() call below turns it into the view
		// translation.
		tx = (float) eyeX;
		ty = (float) eyeY;
		tz = (float) eyeZ;
		update();
	}

	/** Sets the rotation part from the quaternion; the translation is kept. */
	void setOrientation(Quaternion q) {
		// Gives a pure rotation only for a unit quaternion.
		m00 = 1.0F - 2.0F * (q.y * q.y + q.z * q.z);
		m01 = 2.0F * (q.x * q.y - q.z * q.w);
		m02 = 2.0F * (q.x * q.z + q.y * q.w);
		m10 = 2.0F * (q.x * q.y + q.z * q.w);
		m11 = 1.0F - 2.0F * (q.x * q.x + q.z * q.z);
		m12 = 2.0F * (q.y * q.z - q.x * q.w);
		m20 = 2.0F * (q.x * q.z - q.y * q.w);
		m21 = 2.0F * (q.y * q.z + q.x * q.w);
		m22 = 1.0F - 2.0F * (q.x * q.x + q.y * q.y);
	}

	/** Sets the translation part to the position; the rotation is kept. */
	void setPosition(Position position) {
		tx = position.x;
		ty = position.y;
		tz = position.z;
	}

	/**
	 * Turns the translation, taken as the viewer's position, into a view transform: a point is
	 * first moved by minus that position and then rotated, so the viewer lands at the origin.
	 */
	void update() {
		float x = tx;
		float y = ty;
		float z = tz;
		// Example: identity rotation and translation (5, 0, 0) become translation (-5, 0, 0).
		tx = -(m00 * x + m01 * y + m02 * z);
		ty = -(m10 * x + m11 * y + m12 * z);
		tz = -(m20 * x + m21 * y + m22 * z);
	}

	/** Same as copyFrom, under the name TileOverlayData uses. */
	void set(Bounds2 other) {
		copyFrom(other);
	}
}
