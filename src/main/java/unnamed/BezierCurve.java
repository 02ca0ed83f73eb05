/*
 * Models a cubic Bézier curve in 3D from four control points and converts distances along it into
 * curve parameters. Length is computed lazily: a totalLength of -1 marks it stale, every
 * control-point setter resets it through clearLengthCache, and the first length or fraction query
 * rebuilds a table of chord lengths by sampling the curve. Fraction lookups then walk that table's
 * running sum and interpolate linearly in t inside the matching segment. Several methods are exact
 * copies of one another under different names, so a change to one needs mirroring in its copies.
 */
package unnamed;

public class BezierCurve {

	/**
	 * Per-segment chord lengths in parameter order, not running sums; entry i covers t from i/n to
	 * (i+1)/n, where n is the array length. Null whenever the cache is cleared.
	 */
	float[] lengthTable;
	/**
	 * Control points P0 to P3; the array and its four Position objects last as long as the curve,
	 * and setters copy into them rather than replacing them.
	 */
	final Position[] controlPoints = new Position[4];
	/**
	 * Sum of lengthTable; -1 marks the cache as stale, and every length or fraction accessor
	 * rebuilds the table on seeing it.
	 */
	float totalLength;

	// Estimates the curve length coarsely, then samples it into segments of roughly 20 units each.
	void buildLengthTable() {
		// The first pass walks 20 equal steps of t to get a rough polyline length that is used
		// only to size the table.
		int stepCount = 20;
		double[] startPoint = evaluateBezier(0.0F);
		float totalDist = 0.0F;
		Position diff = Position.create();
		for (int step = 1; step <= stepCount; step++) {
			double[] nextPoint = evaluateBezier((float) step / (float) stepCount);
			diff.x = (float) (nextPoint[0] - startPoint[0]);
			diff.y = (float) (nextPoint[1] - startPoint[1]);
			diff.z = (float) (nextPoint[2] - startPoint[2]);
			totalDist += diff.length();
			startPoint = nextPoint;
		}
		// One entry per 20 units of rough length, but never fewer than 20: a rough length of 1000
		// gives 50 entries, while 150 gives 7, which is raised to 20.
		int entries = (int) (totalDist / 20);
		if (entries < stepCount) {
			entries = stepCount;
		}
		lengthTable = new float[entries];
		double[] prevPoint = evaluateBezier(0.0F);
		float cumulative = 0.0F;
		// The second pass samples at t = step/entries and stores each chord length separately;
		// their sum becomes totalLength, which can differ slightly from the rough estimate.
		for (int step = 1; step <= entries; step++) {
			double[] pt = evaluateBezier((float) step / (float) entries);
			diff.x = (float) (pt[0] - prevPoint[0]);
			diff.y = (float) (pt[1] - prevPoint[1]);
			diff.z = (float) (pt[2] - prevPoint[2]);
			float segmentLen = diff.length();
			cumulative += segmentLen;
			lengthTable[step - 1] = segmentLen;
			prevPoint = pt;
		}
		totalLength = cumulative;
	}

	void clearLengthCache() {
		// -1 is the stale marker the accessors test; a built length is a sum of non-negative chord
		// lengths, so it never equals -1.
		totalLength = -1.0F;
		lengthTable = null;
	}

	/**
	 * Builds the table on first use after any change; getLength, getTotalLength and getCurveLength
	 * behave the same.
	 */
	float getArcLength() {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		return totalLength;
	}

	/**
	 * Evaluates the curve in power-basis form: c1 = 3(P1-P0), c2 = 3(P2-P1)-c1, c3 = P3-P0-c1-c2,
	 * and the point is c3·t³ + c2·t² + c1·t + P0. That gives P0 at t=0 and P3 at t=1. The squares
	 * and cubes of t are formed in float before being widened to double.
	 */
	double[] bezierPoint(float t) {
		double[] result = new double[3];
		float tt = t * t;
		float ttt = tt * t;
		double cx1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		double cx2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - cx1;
		double cx3 = controlPoints[3].x - controlPoints[0].x - cx1 - cx2;
		result[0] = cx3 * ttt + cx2 * tt + cx1 * t + controlPoints[0].x;
		double cy1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		double cy2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - cy1;
		double cy3 = controlPoints[3].y - controlPoints[0].y - cy1 - cy2;
		result[1] = cy3 * ttt + cy2 * tt + cy1 * t + controlPoints[0].y;
		double cz1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		double cz2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - cz1;
		double cz3 = controlPoints[3].z - controlPoints[0].z - cz1 - cz2;
		result[2] = cz3 * ttt + cz2 * tt + cz1 * t + controlPoints[0].z;
		return result;
	}

	/**
	 * Same arithmetic as bezierPoint; the length table is built from this one.
	 */
	double[] evaluateBezier(float t) {
		double[] pt = new double[3];
		float tt = t * t;
		float ttt = tt * t;
		double cx1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		double cx2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - cx1;
		double cx3 = controlPoints[3].x - controlPoints[0].x - cx1 - cx2;
		pt[0] = cx3 * ttt + cx2 * tt + cx1 * t + controlPoints[0].x;
		double cy1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		double cy2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - cy1;
		double cy3 = controlPoints[3].y - controlPoints[0].y - cy1 - cy2;
		pt[1] = cy3 * ttt + cy2 * tt + cy1 * t + controlPoints[0].y;
		double cz1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		double cz2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - cz1;
		double cz3 = controlPoints[3].z - controlPoints[0].z - cz1 - cz2;
		pt[2] = cz3 * ttt + cz2 * tt + cz1 * t + controlPoints[0].z;
		return pt;
	}

	float getLength() {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		return totalLength;
	}

	// Maps a distance along the curve to the curve parameter by interpolating within the length table.
	float getFractionAtDistance(float dist) {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		// Distances outside (0, totalLength) clamp to the ends, which also keeps a zero-length
		// curve from reaching the divisions below.
		if (dist <= 0.0F) {
			return 0.0F;
		}
		if (dist >= totalLength) {
			return 1.0F;
		}
		// cumLen is the distance at the start of the current segment and segEnd the distance at
		// its end. Example with 50 entries of 20 each and dist 30: the test first succeeds at idx
		// 2, giving ratio (30-20)/(40-20) = 0.5 and a result of 0.02 + 0.5·0.02 = 0.03.
		float cumLen = 0.0F;
		float segEnd = lengthTable[0];
		for (int idx = 1; idx < lengthTable.length; idx++) {
			if (dist < segEnd) {
				float ratio = (dist - cumLen) / (segEnd - cumLen);
				float startT = (float) (idx - 1) / lengthTable.length;
				float endT = (float) idx / lengthTable.length;
				return startT + ratio * (endT - startT);
			}
			cumLen = segEnd;
			segEnd += lengthTable[idx];
		}
		// Reached when dist lies in the final segment, which the loop never tests; it interpolates
		// from (n-1)/n up to 1.
		float ratio = (dist - cumLen) / (segEnd - cumLen);
		float startT = (float) (lengthTable.length - 1) / lengthTable.length;
		return startT + ratio * ((float) 1.0F - startT);
	}

	/**
	 * Creates the four Position objects up front so setters can copy into them, and starts with
	 * the length marked stale.
	 */
	BezierCurve() {
		for (int i = 0; i < 4; i++) {
			controlPoints[i] = new Position();
		}
		clearLengthCache();
	}

	/**
	 * Copies pos into the existing slot object and invalidates the cached length; idx must be 0 to
	 * 3. assignControlPoint and replaceControlPoint do the same.
	 */
	void setControlPoint(int idx, Position pos) {
		controlPoints[idx].set(pos);
		clearLengthCache();
	}

	void assignControlPoint(int idx, Position pos) {
		controlPoints[idx].set(pos);
		clearLengthCache();
	}

	void replaceControlPoint(int idx, Position pos) {
		controlPoints[idx].set(pos);
		clearLengthCache();
	}

	/**
	 * Returns the stored object itself; changing its fields does not reset totalLength, so the
	 * caller must call clearLengthCache afterwards. getControlPointRef is the same.
	 */
	Position getControlPoint(int idx) {
		return controlPoints[idx];
	}

	Position getControlPointRef(int idx) {
		return controlPoints[idx];
	}

	float getTotalLength() {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		return totalLength;
	}

	float getCurveLength() {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		return totalLength;
	}

	/**
	 * Same lookup as getFractionAtDistance; findFraction is a third copy.
	 */
	float lookupFraction(float dist) {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		if (dist <= 0.0F) {
			return 0.0F;
		}
		if (dist >= totalLength) {
			return 1.0F;
		}
		float cumLen = 0.0F;
		float segEnd = lengthTable[0];
		for (int idx = 1; idx < lengthTable.length; idx++) {
			if (dist < segEnd) {
				float ratio = (dist - cumLen) / (segEnd - cumLen);
				float startT = (float) (idx - 1) / lengthTable.length;
				float endT = (float) idx / lengthTable.length;
				return startT + ratio * (endT - startT);
			}
			cumLen = segEnd;
			segEnd += lengthTable[idx];
		}
		float ratio = (dist - cumLen) / (segEnd - cumLen);
		float startT = (float) (lengthTable.length - 1) / lengthTable.length;
		return startT + ratio * ((float) 1.0F - startT);
	}

	float findFraction(float dist) {
		if (totalLength == -1.0F) {
			buildLengthTable();
		}
		if (dist <= 0.0F) {
			return 0.0F;
		}
		if (dist >= totalLength) {
			return 1.0F;
		}
		float cumLen = 0.0F;
		float segEnd = lengthTable[0];
		for (int idx = 1; idx < lengthTable.length; idx++) {
			if (dist < segEnd) {
				float ratio = (dist - cumLen) / (segEnd - cumLen);
				float startT = (float) (idx - 1) / lengthTable.length;
				float endT = (float) idx / lengthTable.length;
				return startT + ratio * (endT - startT);
			}
			cumLen = segEnd;
			segEnd += lengthTable[idx];
		}
		float ratio = (dist - cumLen) / (segEnd - cumLen);
		float startT = (float) (lengthTable.length - 1) / lengthTable.length;
		return startT + ratio * ((float) 1.0F - startT);
	}

	/**
	 * Same two-pass build as buildLengthTable, as is refreshLengthTable; both rebuild even when
	 * the cache is current.
	 */
	void rebuildLengthTable() {
		int stepCount = 20;
		double[] startPoint = evaluateBezier(0.0F);
		float totalDist = 0.0F;
		Position diff = Position.create();
		for (int step = 1; step <= stepCount; step++) {
			double[] nextPoint = evaluateBezier((float) step / (float) stepCount);
			diff.x = (float) (nextPoint[0] - startPoint[0]);
			diff.y = (float) (nextPoint[1] - startPoint[1]);
			diff.z = (float) (nextPoint[2] - startPoint[2]);
			totalDist += diff.length();
			startPoint = nextPoint;
		}
		int entries = (int) (totalDist / 20);
		if (entries < stepCount) {
			entries = stepCount;
		}
		lengthTable = new float[entries];
		double[] prevPoint = evaluateBezier(0.0F);
		float cumulative = 0.0F;
		for (int step = 1; step <= entries; step++) {
			double[] pt = evaluateBezier((float) step / (float) entries);
			diff.x = (float) (pt[0] - prevPoint[0]);
			diff.y = (float) (pt[1] - prevPoint[1]);
			diff.z = (float) (pt[2] - prevPoint[2]);
			float segmentLen = diff.length();
			cumulative += segmentLen;
			lengthTable[step - 1] = segmentLen;
			prevPoint = pt;
		}
		totalLength = cumulative;
	}

	void refreshLengthTable() {
		int stepCount = 20;
		double[] startPoint = evaluateBezier(0.0F);
		float totalDist = 0.0F;
		Position diff = Position.create();
		for (int step = 1; step <= stepCount; step++) {
			double[] nextPoint = evaluateBezier((float) step / (float) stepCount);
			diff.x = (float) (nextPoint[0] - startPoint[0]);
			diff.y = (float) (nextPoint[1] - startPoint[1]);
			diff.z = (float) (nextPoint[2] - startPoint[2]);
			totalDist += diff.length();
			startPoint = nextPoint;
		}
		int entries = (int) (totalDist / 20);
		if (entries < stepCount) {
			entries = stepCount;
		}
		lengthTable = new float[entries];
		double[] prevPoint = evaluateBezier(0.0F);
		float cumulative = 0.0F;
		for (int step = 1; step <= entries; step++) {
			double[] pt = evaluateBezier((float) step / (float) entries);
			diff.x = (float) (pt[0] - prevPoint[0]);
			diff.y = (float) (pt[1] - prevPoint[1]);
			diff.z = (float) (pt[2] - prevPoint[2]);
			float segmentLen = diff.length();
			cumulative += segmentLen;
			lengthTable[step - 1] = segmentLen;
			prevPoint = pt;
		}
		totalLength = cumulative;
	}
}
