package unnamed;

/**
 * Tileable fractal noise over a width x height x depth volume, for hardware textures: the octaves
 * of {@link SoundGenerator}'s gradient noise are summed, each weighted by persistence to the
 * power of its number, and every point comes out as one unsigned byte (128 where the noise is 0)
 * through {@link #setPixelA}, in the order x, then y, then z.
 */
public abstract class NoiseGenerator extends SoundGenerator {

	/** The weight of each octave, in 4096ths. */
	final int[] weights;
	/** The sum of the weights, in 4096ths. */
	final int weightSum;
	/** The weighted sum of the octaves of the point being sampled, in 4096ths. */
	int sum;
	/** The index of the point being sampled. */
	int index;

	NoiseGenerator(int seed, int octaveCount, int scaleX, int scaleY, int scaleZ, float persistence) {
		super(seed, octaveCount, scaleX, scaleY, scaleZ);
		weights = new int[octaveCount];
		int total = 0;
		for (int octave = 0; octave < octaveCount; octave++)
			total += weights[octave] = (int) (Math.pow(persistence, octave) * 4096.0);
		weightSum = total;
	}

	/** Receives the byte of the point at index. */
	abstract void setPixelA(int index, byte value);

	abstract void setPixelB(int index, byte value);

	abstract void setPixelC(int index, byte value);

	@Override
	void prepare() {
		index = 0;
		sum = 0;
	}

	@Override
	void writeValue(int octave, int value) {
		// The shift by 12 turns the 4096ths of the weight back into the value's scale.
		sum += value * weights[octave] >> 12;
	}

	@Override
	void endRow() {
		// A sum equal to weightSum gives 256, which is clamped to 255. With octaveCount 0,
		// weightSum is 0 and this long division throws ArithmeticException.
		int level = 128 + (int) ((long) sum * 128 / weightSum);
		setPixelA(index++, (byte) Math.max(0, Math.min(255, level)));
		// The sum is cleared so that the next point starts from zero.
		sum = 0;
	}

	@Override
	void rewind() {
		prepare();
	}

	@Override
	void beginFrame() {
		prepare();
	}

	@Override
	void reset() {
		prepare();
	}

	@Override
	void finishFrame() {
		endRow();
	}

	@Override
	void flush() {
		endRow();
	}

	@Override
	void plot(int octave, int value) {
		writeValue(octave, value);
	}

	@Override
	void emitSample(int octave, int value) {
		writeValue(octave, value);
	}

	@Override
	void emitRow(int octave, int value) {
		writeValue(octave, value);
	}

	@Override
	void emitSlice(int octave, int value) {
		writeValue(octave, value);
	}
}
