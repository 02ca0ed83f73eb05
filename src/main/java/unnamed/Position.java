package unnamed;

/**
 * Mutable three-float vector with a shared free-list pool, the partner of {@link Quaternion}.
 * Objects handed out by the static create, copy and arithmetic methods belong to the caller,
 * who may give them back with release. Several methods have more than one name; the duplicates
 * behave the same way.
 */
public final class Position {
	public float x;
	public float y;
	public float z;
	/**
	 * The pool starts empty with capacity 0, so releasing stores nothing until a capacity is set.
	 */
	static Position[] pool = new Position[0];
	/**
	 * The bound that release checks; it equals pool.length after setPoolCapacity.
	 */
	static int poolCapacity;
	/**
	 * Pooled objects sit in pool[0] to pool[poolSize - 1].
	 */
	static int poolSize;

	public Position() {
	}

	/**
	 * The direct constructors do not take from the pool, but release may still put their objects
	 * into it.
	 */
	public Position(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Position(Position other) {
		this(other.x, other.y, other.z);
	}

	/**
	 * Replaces the array and discards every pooled object.
	 */
	public static void setPoolCapacity(int c) {
		// Other methods lock on the current array, and this swaps it, so call it only while no
		// other thread uses the pool. Discarded objects stay valid for whoever holds them.
		poolCapacity = c;
		pool = new Position[c];
		poolSize = 0;
	}

	/** A pooled vector set to zero. */
	public static Position create() {
		// When the pool is empty, a new object is made; the call never waits for a release.
		synchronized (pool) {
			if (poolSize == 0)
				return new Position();
			// Reused objects are zeroed, so callers never see values left from earlier use.
			Position p = pool[--poolSize];
			p.zero();
			return p;
		}
	}

	/** A pooled vector set to (x, y, z). */
	public static Position create(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Position(x, y, z);
			Position p = pool[--poolSize];
			p.set(x, y, z);
			return p;
		}
	}

	public static Position of(float x, float y, float z) {
		return create(x, y, z);
	}

	public static Position obtain(float x, float y, float z) {
		return create(x, y, z);
	}

	/** A pooled copy of p; p itself is not changed. */
	public static Position copy(Position p) {
		return create(p.x, p.y, p.z);
	}

	public static Position copyOf(Position p) {
		return copy(p);
	}

	/** A pooled vector read from three floats of the buffer. */
	public static Position decode(ByteBuffer2 buf) {
		// Reads x, y, z in that order, the order writeFull writes them.
		Position p = create();
		p.read(buf);
		return p;
	}

	/** Gives this vector back to the pool; the caller must not use it afterwards. */
	public void release() {
		// Release each vector only once: a second release can put it in the pool twice, and two
		// later creates would then share it.
		synchronized (pool) {
			// Stores at most capacity - 1 objects, like the quaternion pool.
			if (poolSize < poolCapacity - 1)
				pool[poolSize++] = this;
		}
	}

	public void recycle() {
		release();
	}

	public void finish() {
		release();
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Position other) {
		set(other.x, other.y, other.z);
	}

	public void copyFrom(Position other) {
		set(other);
	}

	public void assign(Position other) {
		set(other);
	}

	public void setFrom(Position other) {
		set(other);
	}

	public void zero() {
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
	}

	public void clear() {
		zero();
	}

	public void reset() {
		zero();
	}

	public void read(ByteBuffer2 buf) {
		x = buf.readFloat(0);
		y = buf.readFloat(0);
		z = buf.readFloat(0);
	}

	public void readFrom(ByteBuffer2 buf) {
		read(buf);
	}

	/** Writes x, y and z as float bits, the format read reads back. */
	public void writeFull(ByteBuffer2 buf) {
		// Raw bits keep NaN payloads unchanged.
		buf.writeInt(Float.floatToRawIntBits(x), 0);
		buf.writeInt(Float.floatToRawIntBits(y), 0);
		buf.writeInt(Float.floatToRawIntBits(z), 0);
	}

	public boolean sameAs(Position other) {
		// Plain float compare: a vector holding NaN is never sameAs itself, and 0.0 equals -0.0.
		return x == other.x && y == other.y && z == other.z;
	}

	public boolean equalTo(Position other) {
		return sameAs(other);
	}

	public boolean isSame(Position other) {
		return sameAs(other);
	}

	public void add(Position other) {
		x += other.x;
		y += other.y;
		z += other.z;
	}

	public void addOffset(Position other) {
		add(other);
	}

	public void translate(Position other) {
		add(other);
	}

	public void accumulate(Position other) {
		add(other);
	}

	/** Adds other scaled by f. */
	public void addScaled(Position other, float f) {
		x += other.x * f;
		y += other.y * f;
		z += other.z * f;
	}

	public void scale(float f) {
		x *= f;
		y *= f;
		z *= f;
	}

	/** Flips the vector. */
	public void negate() {
		x = -x;
		y = -y;
		z = -z;
	}

	public void invert() {
		negate();
	}

	/** Moves this towards other by t; t = 0 keeps this, t = 1 gives other. */
	public void lerp(Position other, float t) {
		// A t outside 0 to 1 extrapolates. From (0,0,0) towards (2,4,6), t 0.5 gives (1,2,3).
		x += (other.x - x) * t;
		y += (other.y - y) * t;
		z += (other.z - z) * t;
	}

	public float length() {
		// (3,4,0) has length 5.
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Scales to unit length. A zero vector gives 1/0, infinite, so every component becomes NaN.
	 */
	public void normalize() {
		// (3,4,0) becomes (0.6,0.8,0).
		float f = 1.0F / length();
		x *= f;
		y *= f;
		z *= f;
	}

	/** Rotates this vector by q, that is q * v * conjugate(q). */
	public void rotate(Quaternion q) {
		// t = 2 * cross(q.xyz, v); v' = v + w * t + cross(q.xyz, t)
		float tx = 2.0F * (q.y * z - q.z * y);
		// The formula assumes q has unit length; any other q does not give a plain rotation.
		float ty = 2.0F * (q.z * x - q.x * z);
		float tz = 2.0F * (q.x * y - q.y * x);
		// Only t is read here, so the order of the three updates does not matter. A quarter turn
		// about z, q (0,0,0.7071,0.7071), takes (1,0,0) to (0,1,0).
		x += q.w * tx + (q.y * tz - q.z * ty);
		y += q.w * ty + (q.z * tx - q.x * tz);
		z += q.w * tz + (q.x * ty - q.y * tx);
	}

	public void rotateBy(Quaternion q) {
		rotate(q);
	}

	public void transform(Quaternion q) {
		rotate(q);
	}

	public void applyMatrix(Quaternion q) {
		rotate(q);
	}

	/**
	 * Rotates by q like rotate; it does not copy q into this vector.
	 */
	public void setFrom(Quaternion q) {
		rotate(q);
	}

	/** A pooled vector a - b. */
	public static Position subtract(Position a, Position b) {
		// The caller owns the result and should release it, as Pathing does.
		return create(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static Position difference(Position a, Position b) {
		return subtract(a, b);
	}

	public static Position sub(Position a, Position b) {
		return subtract(a, b);
	}

	/** A pooled vector a + b. */
	public static Position add(Position a, Position b) {
		return create(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	/** A pooled vector of the componentwise products. */
	public static Position multiply(Position a, Position b) {
		// Componentwise product, not a dot or cross product.
		return create(a.x * b.x, a.y * b.y, a.z * b.z);
	}

	/** A pooled vector p * f. */
	public static Position scaled(Position p, float f) {
		return create(p.x * f, p.y * f, p.z * f);
	}

	public static float dot(Position a, Position b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	/** A pooled vector a x b. */
	public static Position cross(Position a, Position b) {
		// (1,0,0) x (0,1,0) gives (0,0,1).
		return create(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	/** A pooled vector a - b, as subtract (GroupType's camera op measures from a to b with it). */
	public static Position transform(Position a, Position b) {
		return subtract(a, b);
	}

	/** The length, as length. */
	public float getDepth() {
		return length();
	}

	@Override
	public String toString() {
		// Format is "x, y, z", with no brackets.
		return x + ", " + y + ", " + z;
	}
}
