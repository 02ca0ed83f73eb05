/*
 * Plays back a curve split into segments inherited from CurveTrack: index picks the current
 * segment and elapsed is the position within it. The advance methods add a delta to elapsed and
 * clamp it at the segment's length. The point methods return pointAt(elapsed) as raw doubles or as
 * a Position, the scalar methods return sampleAt(elapsed) or elapsed itself, and the ease methods
 * blend the stored start and end values linearly. The read methods load those start/end pairs and
 * set index to 0, so one must run before any ease call touches the arrays. The static initState
 * rebuilds TileManager's shared tile state and hands an archive to VmOps and GameLogic.
 */
package unnamed;

import java.util.LinkedList;

public class CurveAnimator extends CurveTrack {

	/**
	 * Kept in scaled form: lookups use index * -1935458313 and each step adds 1346187719. The
	 * value 0, set at construction and by every read method, selects segment 0 because 0 times any
	 * constant is 0.
	 */
	int index;

	/**
	 * Per-segment end values, parallel to startValues and looked up with the same scaled index as
	 * segments.
	 */
	float[] endValues;

	float[] startValues;

	@Override
	public Position getTarget() {
		final Position result = Position.create();
		// pointAt must return at least three values; they become x, y and z, narrowed to float.
		final double[] coords = segments[index * -1935458313].pointAt(elapsed);
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	@Override
	void resetSegment(int step) {
		try {
			// Advances index by the fixed constant; elapsed is not changed here.
			index += 1346187719;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ColourTables.wrapException with a fixed tag
			// string; the other try blocks in this class follow the same pattern.
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.ao(").append(')').toString());
		}
	}

	@Override
	float easeValue(float current, float start, float end, int step) {
		try {
			// linear interpolation by the fraction of the segment already elapsed
			final float fraction = elapsed / segments[index * -1935458313].getLength();
			// Example: start 2, end 6 and elapsed 5 of length 10 give fraction 0.5, so the result
			// is (6 - 2) * 0.5 + 2 = 4. The current, start and end parameters are ignored.
			return (endValues[index * -1935458313] - startValues[index * -1935458313]) * fraction
					+ startValues[index * -1935458313];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.h(").append(')').toString());
		}
	}

	@Override
	void advanceClampLimit(float delta, float value, byte step) {
		try {
			elapsed += delta;
			// Only the upper end is clamped. With length 10, elapsed 8 and delta 5, elapsed
			// becomes 10, while a negative delta can take it below 0.
			if (elapsed > segments[index * -1935458313].getLength()) {
				elapsed = segments[index * -1935458313].getLength();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.t(").append(')').toString());
		}
	}

	@Override
	float easeInOut(float current, float start, float end) {
		// A segment of length 0 makes fraction NaN or infinite under float division rather than
		// throwing.
		final float fraction = elapsed / segments[index * -1935458313].getLength();
		return (endValues[index * -1935458313] - startValues[index * -1935458313]) * fraction
				+ startValues[index * -1935458313];
	}

	@Override
	public double[] getMatrix(short step) {
		try {
			return segments[index * -1935458313].pointAt(elapsed);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.j(").append(')').toString());
		}
	}

	@Override
	public Position getVector(int step) {
		try {
			final Position result = Position.create();
			final double[] coords = segments[index * -1935458313].pointAt(elapsed);
			result.x = (float) coords[0];
			result.y = (float) coords[1];
			result.z = (float) coords[2];
			return result;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.k(").append(')').toString());
		}
	}

	@Override
	public float getScale(short step) {
		try {
			return segments[index * -1935458313].sampleAt(elapsed);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.b(").append(')').toString());
		}
	}

	@Override
	void readSegments(ByteBuffer2 stream, int count, byte step) {
		try {
			// Fresh arrays replace any earlier ones. A count of 0 gives empty arrays, and a
			// negative count throws NegativeArraySizeException, which the catch wraps.
			endValues = new float[count];
			startValues = new float[count];
			index = 0;
			for (int n = 0; n < count; ++n) {
				// Each segment's start float comes before its end float in the stream, so the
				// reads interleave rather than filling one array and then the other.
				startValues[n] = stream.readFloat(-2103719325);
				endValues[n] = stream.readFloat(-2091207554);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.au(").append(')').toString());
		}
	}

	public CurveAnimator(Context2 context) {
		super(context);
		try {
			index = 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.<init>(").append(')').toString());
		}
	}

	@Override
	float easeOut(float current, float start, float end) {
		final float fraction = elapsed / segments[index * -1935458313].getLength();
		return (endValues[index * -1935458313] - startValues[index * -1935458313]) * fraction
				+ startValues[index * -1935458313];
	}

	@Override
	void advanceClamp(float delta, float value) {
		elapsed += delta;
		if (elapsed > segments[index * -1935458313].getLength()) {
			elapsed = segments[index * -1935458313].getLength();
		}
	}

	@Override
	float easeLinear(float current, float start, float end) {
		final float fraction = elapsed / segments[index * -1935458313].getLength();
		return (endValues[index * -1935458313] - startValues[index * -1935458313]) * fraction
				+ startValues[index * -1935458313];
	}

	@Override
	void initCurve() {
		index += 1346187719;
	}

	@Override
	void finishCurve() {
		index += 1346187719;
	}

	@Override
	void readCurveData(ByteBuffer2 stream, int count) {
		endValues = new float[count];
		startValues = new float[count];
		index = 0;
		for (int n = 0; n < count; ++n) {
			startValues[n] = stream.readFloat(-1898815771);
			endValues[n] = stream.readFloat(-1636351354);
		}
	}

	@Override
	public double[] getWeights() {
		return segments[index * -1935458313].pointAt(elapsed);
	}

	@Override
	void readPoints(ByteBuffer2 stream, int count) {
		endValues = new float[count];
		startValues = new float[count];
		index = 0;
		for (int n = 0; n < count; ++n) {
			startValues[n] = stream.readFloat(-733220207);
			endValues[n] = stream.readFloat(-1986793733);
		}
	}

	@Override
	void readTangents(ByteBuffer2 stream, int count) {
		endValues = new float[count];
		startValues = new float[count];
		index = 0;
		for (int n = 0; n < count; ++n) {
			startValues[n] = stream.readFloat(-1714688211);
			endValues[n] = stream.readFloat(-257165660);
		}
	}

	@Override
	public Position getOrigin() {
		final Position result = Position.create();
		final double[] coords = segments[index * -1935458313].pointAt(elapsed);
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	@Override
	public float currentValueRaw() {
		// Returns the position within the current segment, not an interpolated value.
		return elapsed;
	}

	@Override
	public float currentValue() {
		return elapsed;
	}

	@Override
	public float currentValueAt(int step) {
		try {
			return elapsed;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.ap(").append(')').toString());
		}
	}

	@Override
	public float getSpeed() {
		return segments[index * -1935458313].sampleAt(elapsed);
	}

	@Override
	public float getTime() {
		return segments[index * -1935458313].sampleAt(elapsed);
	}

	@Override
	public float currentValueNow() {
		return elapsed;
	}

	@Override
	float easeIn(float current, float start, float end) {
		final float fraction = elapsed / segments[index * -1935458313].getLength();
		return (endValues[index * -1935458313] - startValues[index * -1935458313]) * fraction
				+ startValues[index * -1935458313];
	}

	@Override
	public float currentValueFloat() {
		return elapsed;
	}

	@Override
	void readHeader(ByteBuffer2 stream, int count) {
		endValues = new float[count];
		startValues = new float[count];
		index = 0;
		for (int n = 0; n < count; ++n) {
			startValues[n] = stream.readFloat(-1194467683);
			endValues[n] = stream.readFloat(-1771348826);
		}
	}

	@Override
	public Position getCenter() {
		final Position result = Position.create();
		final double[] coords = segments[index * -1935458313].pointAt(elapsed);
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	public static void initState(Archive2 store, int listSize) {
		try {
			// The counters and active list are reset and a new 1024-entry slot pool is allocated,
			// discarding whatever the previous state held.
			TileManager.frameCounter = 0;
			TileManager.cursor = 0;
			TileManager.activeList = new LinkedList<>();
			TileManager.slotPool = new TileSlot[1024];
			// Sized one past the mask chosen by the current TileManager.mode, so mode must already
			// be set when this runs.
			MessageMode.slots = new TileGroup[1
					+ PoolMasks.masks[TileManager.mode * 275753719]];
			TileManager.readIndex = 0;
			TileManager.writeIndex = 0;
			// The archive is passed on only after the tile state has been rebuilt; listSize is not
			// used.
			VmOps.setStore(store, -581752548);
			GameLogic.setArchive(store, -644010490);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akz.m(").append(')').toString());
		}
	}
}
