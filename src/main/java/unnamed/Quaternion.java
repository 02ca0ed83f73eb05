/*
 * Holds a float quaternion (x, y, z, w) with the rotation arithmetic on it, plus a shared static
 * pool of spare instances to save allocations. The obtain, copy and obtain-with-values methods pop
 * a spare and reset or fill it, or build a new one when the pool is empty. recycle and its
 * same-bodied siblings push an instance back. The pool holds nothing until a capacity setter
 * allocates it, since it starts as a zero-length array with capacity 0. Static helpers such as
 * product, scaledCopy and inverse take their result from the pool, so the caller owns it and can
 * hand it back with recycle.
 */
package unnamed;

public final class Quaternion {
	public float y;
	public float z;
	/**
	 * recycle and its siblings raise poolSize, the obtain methods lower it, and the capacity
	 * setters reset it to 0.
	 */
	static Quaternion[] pool = new Quaternion[0];
	public float x;
	static int poolCapacity;
	static int poolSize;
	public float w;
	
	static {
		new Quaternion();
	}
	
	public void recycle() {
		// Stores only while poolSize < poolCapacity - 1, so capacity 4 keeps at most 3 spares and
		// further instances are left to the garbage collector; capacity 0 or 1 keeps none.
		synchronized (pool) {
			if (poolSize < poolCapacity - 1)
				pool[poolSize++] = this;
		}
	}
	public static Quaternion obtain() {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion();
			// A recycled instance still carries its old values, so the popped spare is reset to
			// identity first.
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}
	static final float dot(Quaternion a, Quaternion b) {
		return a.dot(b);
	}
	public static void setPoolCapacity(int c) {
		Quaternion.poolCapacity = c;
		// Replaces the array and empties it, dropping any spares the old array held; every
		// capacity setter here has this same body.
		pool = new Quaternion[c];
		poolSize = 0;
	}
	final void scale(float f) {
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}
	public Quaternion() {
		setIdentity();
	}
	public Quaternion(float x, float y, float z, float w) {
		set(x, y, z, w);
	}
	final void identity() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}
	public void readFrom(ByteBuffer2 buf) {
		// Four float reads in x, y, z, w order, so the stream must present the components in that
		// order.
		x = buf.readFloat(-669460486);
		y = buf.readFloat(-2118517076);
		z = buf.readFloat(-1168872052);
		w = buf.readFloat(-1909485516);
	}
	public static Quaternion obtainCopy(Quaternion other) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(other);
			pool[--poolSize].assign(other);
			return pool[poolSize];
		}
	}
	void set(float x, float y, float z, float w) {
		Quaternion.this.x = x;
		Quaternion.this.y = y;
		Quaternion.this.z = z;
		Quaternion.this.w = w;
	}
	static final float length(Quaternion q) {
		// Length over all four components; a zero quaternion gives 0, and the normalize methods
		// then compute 1/0 and fill every component with NaN.
		return (float) Math.sqrt(dot(q, q));
	}
	public void setFromAxisAngle(Position p, float angle) {
		setAxisAngle(p.x, p.y, p.z, angle);
	}
	public final void normalize() {
		float f = 1.0F / length(this);
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}
	final void setIdentity() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}
	final float dotProduct(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}
	public static void resizePool(int c) {
		Quaternion.poolCapacity = c;
		pool = new Quaternion[c];
		poolSize = 0;
	}
	public final void negate() {
		// Flips only x, y and z, giving the conjugate; for a unit quaternion this is the inverse
		// rotation, which is why inverted and inverse use it.
		x = -x;
		y = -y;
		z = -z;
	}
	public static final Quaternion inverted(Quaternion q) {
		Quaternion result = copy(q);
		result.negate();
		return result;
	}
	public final void normalizeInPlace() {
		float f = 1.0F / length(this);
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}
	final void add(Quaternion other) {
		x += other.x;
		y += other.y;
		z += other.z;
		w += other.w;
	}
	static final float dotStatic(Quaternion a, Quaternion b) {
		return a.dot(b);
	}
	/**
	 * Starts from yaw about y, then folds in pitch about x and roll about z through one pooled
	 * temporary; multiply premultiplies, so the result is roll·pitch·yaw.
	 */
	public void setFromEuler(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion q1 = obtainFromPool();
		q1.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(q1);
		q1.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(q1);
		q1.recycle();
	}
	/**
	 * Sets this to other·this in Hamilton order; all four arguments are computed from the old
	 * values before set stores them, so the product holds even when other is this.
	 */
	public final void multiply(Quaternion other) {
		set(((other.w * x + other.x * w + other.y * z) - other.z * y),
				((other.w * y - other.x * z + other.y * w) + other.z * x),
				((other.w * z + other.x * y - other.y * x) + other.z * w),
				(other.w * w - other.x * x - other.y * y - other.z * z));
	}
	public Quaternion(float yaw, float pitch, float roll) {
		setFromEuler(yaw, pitch, roll);
	}
	/**
	 * Copies a from the pool and premultiplies it by b, giving b·a and leaving a unchanged.
	 */
	static final Quaternion product(Quaternion a, Quaternion b) {
		Quaternion result = copy(a);
		result.multiply(b);
		return result;
	}
	final void scaleBy(float f) {
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}
	static final Quaternion scaledCopy(Quaternion q, float f) {
		Quaternion result = copy(q);
		result.scaleBy(f);
		return result;
	}
	final float dot(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}
	public String toString() {
		return x + "," + y + "," + z + "," + w;
	}
	final void negateAll() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}
	static Quaternion obtainSet(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(x, y, z, w);
			pool[--poolSize].set(x, y, z, w);
			return pool[poolSize];
		}
	}
	static Quaternion obtainWith(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(x, y, z, w);
			pool[--poolSize].set(x, y, z, w);
			return pool[poolSize];
		}
	}
	public static void initPool(int c) {
		Quaternion.poolCapacity = c;
		pool = new Quaternion[c];
		poolSize = 0;
	}
	public static void allocatePool(int c) {
		Quaternion.poolCapacity = c;
		pool = new Quaternion[c];
		poolSize = 0;
	}
	public final void slerp(Quaternion other, float t) {
		// q and -q are the same rotation, so flipping this when the dot product is negative blends
		// the shorter way; the flip changes this instance itself.
		if (dot(other) < 0.0F)
			negateAll();
		// Weights this by 1 - t, adds other weighted by t, then rescales to unit length. For
		// example identity (0,0,0,1) and (0,1,0,0) at t = 0.5 sum to (0,0.5,0,0.5), which
		// normalizes to (0,0.707,0,0.707), a quarter turn about y.
		scaleBy(1.0F - t);
		Quaternion temp = scaledCopy(other, t);
		add(temp);
		// The temporary came from the pool, so it goes back once added.
		temp.recycle();
		normalizeInPlace();
	}
	static Quaternion obtainValues(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(x, y, z, w);
			pool[--poolSize].set(x, y, z, w);
			return pool[poolSize];
		}
	}
	public static void resetPool(int c) {
		Quaternion.poolCapacity = c;
		pool = new Quaternion[c];
		poolSize = 0;
	}
	public void setAxisAngle(float ax, float ay, float az, float angle) {
		// Half-angle form with the angle in radians; the result is unit length only if (ax, ay,
		// az) is. Angle π about (0,1,0) gives (0,1,0,≈0).
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		x = ax * sin;
		y = ay * sin;
		z = az * sin;
		w = cos;
	}
	final float innerProduct(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}
	public static Quaternion obtainIdentity() {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion();
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}
	public static Quaternion obtainBlank() {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion();
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}
	static Quaternion obtainComponents(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(x, y, z, w);
			pool[--poolSize].set(x, y, z, w);
			return pool[poolSize];
		}
	}
	public static Quaternion obtainFromPool() {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion();
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}
	public String describe() {
		return x + "," + y + "," + z + "," + w;
	}
	public void copyFrom(Quaternion other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}
	public static Quaternion obtainDuplicate(Quaternion other) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(other);
			pool[--poolSize].assign(other);
			return pool[poolSize];
		}
	}
	public static void setPoolSize(int c) {
		Quaternion.poolCapacity = c;
		pool = new Quaternion[c];
		poolSize = 0;
	}
	public void release() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1)
				pool[poolSize++] = this;
		}
	}
	public void free() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1)
				pool[poolSize++] = this;
		}
	}
	public void returnToPool() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1)
				pool[poolSize++] = this;
		}
	}
	public void read(ByteBuffer2 buf) {
		x = buf.readFloat(-2095336089);
		y = buf.readFloat(-1577232559);
		z = buf.readFloat(-1953081209);
		w = buf.readFloat(-267293824);
	}
	void setRaw(float x, float y, float z, float w) {
		Quaternion.this.x = x;
		Quaternion.this.y = y;
		Quaternion.this.z = z;
		Quaternion.this.w = w;
	}
	public void assign(Quaternion other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}
	public static void createPool(int c) {
		Quaternion.poolCapacity = c;
		pool = new Quaternion[c];
		poolSize = 0;
	}
	public void setRotation(float ax, float ay, float az, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		x = ax * sin;
		y = ay * sin;
		z = az * sin;
		w = cos;
	}
	public void setAxisRotation(float ax, float ay, float az, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		x = ax * sin;
		y = ay * sin;
		z = az * sin;
		w = cos;
	}
	public void setAngleAxis(float ax, float ay, float az, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		x = ax * sin;
		y = ay * sin;
		z = az * sin;
		w = cos;
	}
	public void assignAxisAngle(float ax, float ay, float az, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		x = ax * sin;
		y = ay * sin;
		z = az * sin;
		w = cos;
	}
	public void setEulerAngles(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion q1 = obtainFromPool();
		q1.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(q1);
		q1.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(q1);
		q1.recycle();
	}
	public void setYawPitchRoll(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion q1 = obtainFromPool();
		q1.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(q1);
		q1.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(q1);
		q1.recycle();
	}
	public void assignEuler(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Quaternion q1 = obtainFromPool();
		q1.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(q1);
		q1.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(q1);
		q1.recycle();
	}
	final void clearIdentity() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}
	/**
	 * Allocates directly; the pooled copy methods use this only when the pool is empty.
	 */
	public Quaternion(Quaternion other) {
		assign(other);
	}
	final void makeIdentity() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}
	public final void conjugate() {
		x = -x;
		y = -y;
		z = -z;
	}
	public final void invertVector() {
		x = -x;
		y = -y;
		z = -z;
	}
	/**
	 * Returns a pooled copy with x, y and z negated, leaving q untouched.
	 */
	public static final Quaternion conjugated(Quaternion q) {
		Quaternion result = copy(q);
		result.negate();
		return result;
	}
	public static final Quaternion negatedVector(Quaternion q) {
		Quaternion result = copy(q);
		result.negate();
		return result;
	}
	public static final Quaternion inverse(Quaternion q) {
		Quaternion result = copy(q);
		result.negate();
		return result;
	}
	public final void normalizeLength() {
		float f = 1.0F / length(this);
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}
	public final void makeUnit() {
		float f = 1.0F / length(this);
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}
	public void setFromAxis(Position p, float angle) {
		setAxisAngle(p.x, p.y, p.z, angle);
	}
	final void accumulate(Quaternion other) {
		x += other.x;
		y += other.y;
		z += other.z;
		w += other.w;
	}
	public static Quaternion copy(Quaternion other) {
		// Pops a spare and overwrites all four components from other; when the pool is empty a new
		// copy is built instead.
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(other);
			pool[--poolSize].assign(other);
			return pool[poolSize];
		}
	}
	static Quaternion obtainRaw(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolSize == 0)
				return new Quaternion(x, y, z, w);
			pool[--poolSize].set(x, y, z, w);
			return pool[poolSize];
		}
	}
	final float dotWith(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}
	final float scalarProduct(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}
	public String toText() {
		return x + "," + y + "," + z + "," + w;
	}
	static final float magnitude(Quaternion q) {
		return (float) Math.sqrt(dot(q, q));
	}
	public final void concatenate(Quaternion other) {
		set(((other.w * x + other.x * w + other.y * z) - other.z * y),
				((other.w * y - other.x * z + other.y * w) + other.z * x),
				((other.w * z + other.x * y - other.y * x) + other.z * w),
				(other.w * w - other.x * x - other.y * y - other.z * z));
	}
	public String formatComponents() {
		return x + "," + y + "," + z + "," + w;
	}
	static final Quaternion scaled(Quaternion q, float f) {
		Quaternion result = copy(q);
		result.scaleBy(f);
		return result;
	}
	public final void interpolate(Quaternion other, float t) {
		if (dot(other) < 0.0F)
			negateAll();
		scaleBy(1.0F - t);
		Quaternion temp = scaledCopy(other, t);
		add(temp);
		temp.recycle();
		normalizeInPlace();
	}
	public final void blend(Quaternion other, float t) {
		if (dot(other) < 0.0F)
			negateAll();
		scaleBy(1.0F - t);
		Quaternion temp = scaledCopy(other, t);
		add(temp);
		temp.recycle();
		normalizeInPlace();
	}
	/**
	 * Same steps as slerp, including the in-place sign flip of this before blending.
	 */
	public final void lerpTowards(Quaternion other, float t) {
		if (dot(other) < 0.0F)
			negateAll();
		scaleBy(1.0F - t);
		Quaternion temp = scaledCopy(other, t);
		add(temp);
		temp.recycle();
		normalizeInPlace();
	}
	/** setFromAxisAngle under the name the path camera uses: a rotation by angle about axis p. */
	public void setAxisAngle(Position p, float angle) {
		setFromAxisAngle(p, angle);
	}
}
