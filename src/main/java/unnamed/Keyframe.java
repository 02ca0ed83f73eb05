package unnamed;

/**
 * One segment of a camera path: a cubic Bezier curve through four control points, each with x, y,
 * z and a fourth value (a scale) that is carried along the curve. Points are asked for by distance
 * along the curve, from 0 to getLength(); the distance is mapped onto the curve through a table of
 * sampled lengths, so the speed along the path does not depend on how the control points are
 * spaced.
 */
public class Keyframe {

	static final int SAMPLES = 32;

	/**
	 * The control points, [point][x, y, z, value].
	 */
	final float[][] controls = new float[4][4];

	/**
	 * The curve length from the start to each of the SAMPLES + 1 evenly spaced curve parameters.
	 */
	final float[] lengths = new float[SAMPLES + 1];

	/**
	 * Reads the four control points, 16 floats in all.
	 */
	Keyframe(ByteBuffer2 buffer) {
		for (int point = 0; point < 4; ++point) {
			for (int axis = 0; axis < 4; ++axis) {
				controls[point][axis] = buffer.readFloat(0);
			}
		}
		// lengths[0] stays 0 from the array's creation. Each later entry adds one chord of the
		// curve.
		double[] previous = evaluateAt(0.0);
		for (int step = 1; step <= SAMPLES; ++step) {
			double[] current = evaluateAt((double) step / SAMPLES);
			double dx = current[0] - previous[0];
			double dy = current[1] - previous[1];
			double dz = current[2] - previous[2];
			// Chords approximate the arc length. For evenly spaced points on a straight line from
			// 0 to 32, each entry grows by 1.
			lengths[step] = lengths[step - 1] + (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
			previous = current;
		}
	}

	/**
	 * The point at curve parameter t (0 to 1): x, y, z and the carried value.
	 */
	double[] evaluateAt(double t) {
		double u = 1.0 - t;
		double b0 = u * u * u;
		double b1 = 3.0 * u * u * t;
		double b2 = 3.0 * u * t * t;
		double b3 = t * t * t;
		double[] result = new double[4];
		for (int axis = 0; axis < 4; ++axis) {
			result[axis] = b0 * controls[0][axis] + b1 * controls[1][axis] + b2 * controls[2][axis] + b3 * controls[3][axis];
		}
		return result;
	}

	public float getLength() {
		return lengths[SAMPLES];
	}

	/**
	 * The curve parameter at the given distance along the curve, clamped to the segment.
	 */
	double parameterAt(float distance) {
		if (distance <= 0.0F) {
			return 0.0;
		}
		// This also catches a curve of length 0: any positive distance gives parameter 1.
		if (distance >= lengths[SAMPLES]) {
			return 1.0;
		}
		int step = 1;
		// The loop stops inside the table, because distance is below lengths[SAMPLES] at this
		// point.
		while (lengths[step] < distance) {
			++step;
		}
		float span = lengths[step] - lengths[step - 1];
		// A zero-length span (two equal samples) gives 0 rather than dividing by zero.
		double within = span > 0.0F ? (distance - lengths[step - 1]) / span : 0.0;
		// Example: with lengths 0, 2, 4, …, distance 3 gives step 2 and within 0.5, so the
		// parameter is 1.5 / 32.
		return (step - 1 + within) / SAMPLES;
	}

	/**
	 * The point at the given distance along the curve: x, y, z and the carried value.
	 */
	public double[] pointAt(float distance) {
		return evaluateAt(parameterAt(distance));
	}

	/**
	 * The carried value at the given distance along the curve.
	 */
	public float sampleAt(float distance) {
		return (float) pointAt(distance)[3];
	}
}
