/*
 * Produces tileable 3D gradient noise in 12-bit fixed point and passes each sample to hooks that
 * subclasses implement. The constructor fixes the seed, octave count and per-axis cell counts,
 * fills octaveAmplitudes with powers of two and shuffles a seeded permutation table; fadeTable is
 * built once at class load. A render call first invokes prepare(), then visits each point of a
 * width by height by depth grid, z outermost and x innermost. At each point it calls writeValue
 * once per octave and then endRow.
 */
package unnamed;

import java.util.Random;

public abstract class SoundGenerator {

	int scaleY;
	/**
	 * 12-bit fixed point: 4096 is 1.0, masking with 4095 keeps the fraction and shifting by 12
	 * keeps the whole part.
	 */
	static final int FIXED_ONE = 4096;
	/**
	 * Seed for the java.util.Random that drives the permutation shuffle.
	 */
	int seed;
	/**
	 * Entry i holds 2^i and multiplies the sample position for octave i, so each later octave
	 * doubles both the frequency and the number of cells before the pattern wraps.
	 */
	short[] octaveAmplitudes;
	/**
	 * Has 512 entries, so a hash (at most 254) plus a cell index (at most 255) indexes the table
	 * without masking; the shuffle also writes each settled value 256 slots further on.
	 */
	short[] permutation;
	int octaveCount;
	/**
	 * Lattice cells along x at octave 0; the lattice wraps after scaleX times the amplitude, which
	 * is what makes the output tile.
	 */
	int scaleX;
	static final int FIXED_MASK = 4095;
	static final int FIXED_SHIFT = 12;
	int scaleZ;
	/**
	 * Holds fade(i) for every 12-bit fraction, so the sampling loop does one array read instead of
	 * evaluating the polynomial.
	 */
	public static final int[] fadeTable;

	{
		// Instance initializers run before the constructor body, so permutation exists by the time
		// the constructor shuffles it; the defaults of 4 are overwritten by the constructor.
		this.permutation = new short[512];
		this.seed = 0;
		this.scaleX = 4;
		this.scaleY = 4;
		this.scaleZ = 4;
		this.octaveCount = 4;
	}

	/**
	 * Called once per render, before the first writeValue.
	 */
	abstract void prepare();

	// Samples tileable 3D gradient noise (12-bit fixed point) for every octave at each grid point
	void renderGrid(int width, int height, int depth) {
		// Each grid index becomes a 12-bit fraction of one period: width 10 and xi 9 give 9 * 4096
		// / 10 = 3686, about 0.9. A zero dimension leaves its array empty, so no point is visited
		// but prepare() still runs.
		int[] xPositions = new int[width];
		int[] yPositions = new int[height];
		int[] zPositions = new int[depth];
		for (int xi = 0; xi < width; xi++)
			xPositions[xi] = xi * 4096 / width;
		for (int yi = 0; yi < height; yi++)
			yPositions[yi] = yi * 4096 / height;
		for (int zi = 0; zi < depth; zi++)
			zPositions[zi] = zi * 4096 / depth;
		prepare();
		for (int z = 0; z < depth; z++) {
			int zPos = zPositions[z];
			for (int y = 0; y < height; y++) {
				int yPos = yPositions[y];
				for (int x = 0; x < width; x++) {
					int xPos = xPositions[x];
					for (int octave = 0; octave < octaveCount; octave++) {
						// Octave 1 gives frequency 8192, so periodX = 4 * 8192 >> 12 = 8 cells.
						// xPos * frequency stays within int only while the amplitude is at most
						// 128, that is, while octaveCount is at most 8.
						int frequency = octaveAmplitudes[octave] << 12;
						int periodX = scaleX * frequency >> 12;
						int periodY = scaleY * frequency >> 12;
						int periodZ = scaleZ * frequency >> 12;
						int sampleX = xPos * frequency >> 12;
						int sampleY = yPos * frequency >> 12;
						int sampleZ = zPos * frequency >> 12;
						int fx = (sampleX *= scaleX);
						int fy = (sampleY *= scaleY);
						int fz = (sampleZ *= scaleZ);
						// The whole part picks the lattice cell, masked to 0..255 for lookup.
						// Example: xPos 3686 at octave 0 with scaleX 4 gives fx = 14744, which is
						// cell 3 with fraction 2456.
						int cell = fx >> 12;
						int xNext = cell + 1;
						int x0 = cell & 0xff;
						cell = fy >> 12;
						int yNext = cell + 1;
						int y0 = cell & 0xff;
						cell = fz >> 12;
						int zNext = cell + 1;
						int z0 = cell & 0xff;
						// The next corner wraps to cell 0 at the period, so the last cell blends
						// back into the first. In the example xNext is 4, which equals periodX 4,
						// so x1 becomes 0.
						int x1 = xNext >= periodX ? 0 : xNext & 0xff;
						int y1 = yNext >= periodY ? 0 : yNext & 0xff;
						int z1 = zNext >= periodZ ? 0 : zNext & 0xff;
						fx &= 4095;
						fy &= 4095;
						fz &= 4095;
						int fadeX = fadeTable[fx];
						int fadeY = fadeTable[fy];
						int fadeZ = fadeTable[fz];
						// Offsets measured from the far side of the cell, always negative or zero,
						// used for the gradients at the x1, y1 and z1 corners.
						int fx1 = fx - 4096;
						int fy1 = fy - 4096;
						int fz1 = fz - 4096;
						// Chained lookups hash each of the eight corners: z first, then y added to
						// that hash, then x added to the result.
						short hz0 = permutation[z0];
						short hz1 = permutation[z1];
						short hy0z0 = permutation[y0 + hz0];
						short hy1z0 = permutation[y1 + hz0];
						short hy0z1 = permutation[y0 + hz1];
						short hy1z1 = permutation[y1 + hz1];
						short h000 = permutation[x0 + hy0z0];
						short h100 = permutation[x1 + hy0z0];
						short h010 = permutation[x0 + hy1z0];
						short h110 = permutation[x1 + hy1z0];
						short h001 = permutation[x0 + hy0z1];
						short h101 = permutation[x1 + hy0z1];
						short h011 = permutation[x0 + hy1z1];
						short h111 = permutation[x1 + hy1z1];
						// Trilinear blend with faded weights: lerp along x on four cell edges,
						// then along y for the z0 and z1 faces, then along z, each as a + (t * (b
						// - a) >> 12).
						int g0 = gradient(h000, fx, fy, fz);
						int g1 = gradient(h100, fx1, fy, fz);
						int near = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h010, fx, fy1, fz);
						g1 = gradient(h110, fx1, fy1, fz);
						int nearTop = g0 + (fadeX * (g1 - g0) >> 12);
						near += fadeY * (nearTop - near) >> 12;
						g0 = gradient(h001, fx, fy, fz1);
						g1 = gradient(h101, fx1, fy, fz1);
						int far = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h011, fx, fy1, fz1);
						g1 = gradient(h111, fx1, fy1, fz1);
						int farTop = g0 + (fadeX * (g1 - g0) >> 12);
						far += fadeY * (farTop - far) >> 12;
						// fz is reused to hold the finished sample for this octave.
						fz = near + (fadeZ * (far - near) >> 12);
						writeValue(octave, fz);
					}
					// Runs once after every point's octaveCount writeValue calls, not once per row
					// of x.
					endRow();
				}
			}
		}
	}

	/**
	 * Receives one signed fixed-point sample per octave at each point, with octaves in increasing
	 * order.
	 */
	abstract void writeValue(int octave, int value);

	/** Samples a width x height x depth volume, handing every value to the hooks. */
	void generate(int width, int height, int depth) {
		renderGrid(width, height, depth);
	}

	abstract void endRow();

	SoundGenerator(int seed, int octaveCount, int scaleX, int scaleY, int scaleZ) {
		// Each field is assigned before the init calls: initAmplitudesB sizes its array from
		// octaveCount, and initPermutation seeds Random from seed.
		this.seed = seed;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
		this.octaveCount = octaveCount;
		initAmplitudesB();
		initPermutation();
	}

	void renderGridB(int width, int height, int depth) {
		// Repeats renderGrid step for step, so for the same state both make the same sequence of
		// hook calls.
		int[] xPositions = new int[width];
		int[] yPositions = new int[height];
		int[] zPositions = new int[depth];
		for (int xi = 0; xi < width; xi++)
			xPositions[xi] = xi * 4096 / width;
		for (int yi = 0; yi < height; yi++)
			yPositions[yi] = yi * 4096 / height;
		for (int zi = 0; zi < depth; zi++)
			zPositions[zi] = zi * 4096 / depth;
		prepare();
		for (int z = 0; z < depth; z++) {
			int zPos = zPositions[z];
			for (int y = 0; y < height; y++) {
				int yPos = yPositions[y];
				for (int x = 0; x < width; x++) {
					int xPos = xPositions[x];
					for (int octave = 0; octave < octaveCount; octave++) {
						int frequency = octaveAmplitudes[octave] << 12;
						int periodX = scaleX * frequency >> 12;
						int periodY = scaleY * frequency >> 12;
						int periodZ = scaleZ * frequency >> 12;
						int sampleX = xPos * frequency >> 12;
						int sampleY = yPos * frequency >> 12;
						int sampleZ = zPos * frequency >> 12;
						int fx = (sampleX *= scaleX);
						int fy = (sampleY *= scaleY);
						int fz = (sampleZ *= scaleZ);
						int cell = fx >> 12;
						int xNext = cell + 1;
						int x0 = cell & 0xff;
						cell = fy >> 12;
						int yNext = cell + 1;
						int y0 = cell & 0xff;
						cell = fz >> 12;
						int zNext = cell + 1;
						int z0 = cell & 0xff;
						int x1 = xNext >= periodX ? 0 : xNext & 0xff;
						int y1 = yNext >= periodY ? 0 : yNext & 0xff;
						int z1 = zNext >= periodZ ? 0 : zNext & 0xff;
						fx &= 4095;
						fy &= 4095;
						fz &= 4095;
						int fadeX = fadeTable[fx];
						int fadeY = fadeTable[fy];
						int fadeZ = fadeTable[fz];
						int fx1 = fx - 4096;
						int fy1 = fy - 4096;
						int fz1 = fz - 4096;
						short hz0 = permutation[z0];
						short hz1 = permutation[z1];
						short hy0z0 = permutation[y0 + hz0];
						short hy1z0 = permutation[y1 + hz0];
						short hy0z1 = permutation[y0 + hz1];
						short hy1z1 = permutation[y1 + hz1];
						short h000 = permutation[x0 + hy0z0];
						short h100 = permutation[x1 + hy0z0];
						short h010 = permutation[x0 + hy1z0];
						short h110 = permutation[x1 + hy1z0];
						short h001 = permutation[x0 + hy0z1];
						short h101 = permutation[x1 + hy0z1];
						short h011 = permutation[x0 + hy1z1];
						short h111 = permutation[x1 + hy1z1];
						int g0 = gradient(h000, fx, fy, fz);
						int g1 = gradient(h100, fx1, fy, fz);
						int near = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h010, fx, fy1, fz);
						g1 = gradient(h110, fx1, fy1, fz);
						int nearTop = g0 + (fadeX * (g1 - g0) >> 12);
						near += fadeY * (nearTop - near) >> 12;
						g0 = gradient(h001, fx, fy, fz1);
						g1 = gradient(h101, fx1, fy, fz1);
						int far = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h011, fx, fy1, fz1);
						g1 = gradient(h111, fx1, fy1, fz1);
						int farTop = g0 + (fadeX * (g1 - g0) >> 12);
						far += fadeY * (farTop - far) >> 12;
						fz = near + (fadeZ * (far - near) >> 12);
						writeValue(octave, fz);
					}
					endRow();
				}
			}
		}
	}

	// Dot product of the position with one of the 12 edge gradients selected by the hash
	static int gradient(int hash, int x, int y, int z) {
		// Example: hash 5 gives u = x (below 8) and v = z (not below 4, not 12 or 14). Bit 0 is
		// set and bit 1 is clear, so the result is -x + z. Only the low four bits count, so hashes
		// 5 and 21 give the same value.
		int h = hash & 0xf;
		int u = h < 8 ? x : y;
		int v = h < 4 ? y : h != 12 && h != 14 ? z : x;
		return ((h & 0x1) != 0 ? -u : u) + ((h & 0x2) != 0 ? -v : v);
	}

	void initPermutation() {
		// Indices 0..254 start as the identity. The shuffle then walks index from 255 down to 1,
		// swaps it with the slot RandomUtil.nextInt returns and copies the settled value 256
		// further on.
		Random random = new Random((long) seed);
		for (int i = 0; i < 255; i++)
			permutation[i] = (short) i;
		for (int i = 0; i < 255; i++) {
			int index = 255 - i;
			int swap = RandomUtil.nextInt(random, index, (byte) -105);
			short value = permutation[swap];
			permutation[swap] = permutation[index];
			permutation[index + 256] = permutation[index] = value;
		}
	}

	// Fixed-point smootherstep 6t^5 - 15t^4 + 10t^3 with t in [0, 4096)
	static final int fade(int i) {
		// Example: i = 2048 (0.5) gives 40960 + (-49152 * 2048 >> 12) = 16384, then 16384 * 512 >>
		// 12 = 2048, so the midpoint maps to itself; fade(0) is 0. Intermediate products stay
		// within int for i from 0 to 4095.
		return (40960 + ((i * 6 - 61440) * i >> 12)) * (i * (i * i >> 12) >> 12) >> 12;
	}

	void initPermutationB() {
		// Same shuffle as initPermutation, with only the last argument to RandomUtil.nextInt
		// changed.
		Random random = new Random((long) seed);
		for (int i = 0; i < 255; i++)
			permutation[i] = (short) i;
		for (int i = 0; i < 255; i++) {
			int index = 255 - i;
			int swap = RandomUtil.nextInt(random, index, (byte) -112);
			short value = permutation[swap];
			permutation[swap] = permutation[index];
			permutation[index + 256] = permutation[index] = value;
		}
	}

	void renderGridC(int width, int height, int depth) {
		// Repeats renderGrid step for step.
		int[] xPositions = new int[width];
		int[] yPositions = new int[height];
		int[] zPositions = new int[depth];
		for (int xi = 0; xi < width; xi++)
			xPositions[xi] = xi * 4096 / width;
		for (int yi = 0; yi < height; yi++)
			yPositions[yi] = yi * 4096 / height;
		for (int zi = 0; zi < depth; zi++)
			zPositions[zi] = zi * 4096 / depth;
		prepare();
		for (int z = 0; z < depth; z++) {
			int zPos = zPositions[z];
			for (int y = 0; y < height; y++) {
				int yPos = yPositions[y];
				for (int x = 0; x < width; x++) {
					int xPos = xPositions[x];
					for (int octave = 0; octave < octaveCount; octave++) {
						int frequency = octaveAmplitudes[octave] << 12;
						int periodX = scaleX * frequency >> 12;
						int periodY = scaleY * frequency >> 12;
						int periodZ = scaleZ * frequency >> 12;
						int sampleX = xPos * frequency >> 12;
						int sampleY = yPos * frequency >> 12;
						int sampleZ = zPos * frequency >> 12;
						int fx = (sampleX *= scaleX);
						int fy = (sampleY *= scaleY);
						int fz = (sampleZ *= scaleZ);
						int cell = fx >> 12;
						int xNext = cell + 1;
						int x0 = cell & 0xff;
						cell = fy >> 12;
						int yNext = cell + 1;
						int y0 = cell & 0xff;
						cell = fz >> 12;
						int zNext = cell + 1;
						int z0 = cell & 0xff;
						int x1 = xNext >= periodX ? 0 : xNext & 0xff;
						int y1 = yNext >= periodY ? 0 : yNext & 0xff;
						int z1 = zNext >= periodZ ? 0 : zNext & 0xff;
						fx &= 4095;
						fy &= 4095;
						fz &= 4095;
						int fadeX = fadeTable[fx];
						int fadeY = fadeTable[fy];
						int fadeZ = fadeTable[fz];
						int fx1 = fx - 4096;
						int fy1 = fy - 4096;
						int fz1 = fz - 4096;
						short hz0 = permutation[z0];
						short hz1 = permutation[z1];
						short hy0z0 = permutation[y0 + hz0];
						short hy1z0 = permutation[y1 + hz0];
						short hy0z1 = permutation[y0 + hz1];
						short hy1z1 = permutation[y1 + hz1];
						short h000 = permutation[x0 + hy0z0];
						short h100 = permutation[x1 + hy0z0];
						short h010 = permutation[x0 + hy1z0];
						short h110 = permutation[x1 + hy1z0];
						short h001 = permutation[x0 + hy0z1];
						short h101 = permutation[x1 + hy0z1];
						short h011 = permutation[x0 + hy1z1];
						short h111 = permutation[x1 + hy1z1];
						int g0 = gradient(h000, fx, fy, fz);
						int g1 = gradient(h100, fx1, fy, fz);
						int near = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h010, fx, fy1, fz);
						g1 = gradient(h110, fx1, fy1, fz);
						int nearTop = g0 + (fadeX * (g1 - g0) >> 12);
						near += fadeY * (nearTop - near) >> 12;
						g0 = gradient(h001, fx, fy, fz1);
						g1 = gradient(h101, fx1, fy, fz1);
						int far = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h011, fx, fy1, fz1);
						g1 = gradient(h111, fx1, fy1, fz1);
						int farTop = g0 + (fadeX * (g1 - g0) >> 12);
						far += fadeY * (farTop - far) >> 12;
						fz = near + (fadeZ * (far - near) >> 12);
						writeValue(octave, fz);
					}
					endRow();
				}
			}
		}
	}

	void renderGridD(int width, int height, int depth) {
		// Repeats renderGrid step for step.
		int[] xPositions = new int[width];
		int[] yPositions = new int[height];
		int[] zPositions = new int[depth];
		for (int xi = 0; xi < width; xi++)
			xPositions[xi] = xi * 4096 / width;
		for (int yi = 0; yi < height; yi++)
			yPositions[yi] = yi * 4096 / height;
		for (int zi = 0; zi < depth; zi++)
			zPositions[zi] = zi * 4096 / depth;
		prepare();
		for (int z = 0; z < depth; z++) {
			int zPos = zPositions[z];
			for (int y = 0; y < height; y++) {
				int yPos = yPositions[y];
				for (int x = 0; x < width; x++) {
					int xPos = xPositions[x];
					for (int octave = 0; octave < octaveCount; octave++) {
						int frequency = octaveAmplitudes[octave] << 12;
						int periodX = scaleX * frequency >> 12;
						int periodY = scaleY * frequency >> 12;
						int periodZ = scaleZ * frequency >> 12;
						int sampleX = xPos * frequency >> 12;
						int sampleY = yPos * frequency >> 12;
						int sampleZ = zPos * frequency >> 12;
						int fx = (sampleX *= scaleX);
						int fy = (sampleY *= scaleY);
						int fz = (sampleZ *= scaleZ);
						int cell = fx >> 12;
						int xNext = cell + 1;
						int x0 = cell & 0xff;
						cell = fy >> 12;
						int yNext = cell + 1;
						int y0 = cell & 0xff;
						cell = fz >> 12;
						int zNext = cell + 1;
						int z0 = cell & 0xff;
						int x1 = xNext >= periodX ? 0 : xNext & 0xff;
						int y1 = yNext >= periodY ? 0 : yNext & 0xff;
						int z1 = zNext >= periodZ ? 0 : zNext & 0xff;
						fx &= 4095;
						fy &= 4095;
						fz &= 4095;
						int fadeX = fadeTable[fx];
						int fadeY = fadeTable[fy];
						int fadeZ = fadeTable[fz];
						int fx1 = fx - 4096;
						int fy1 = fy - 4096;
						int fz1 = fz - 4096;
						short hz0 = permutation[z0];
						short hz1 = permutation[z1];
						short hy0z0 = permutation[y0 + hz0];
						short hy1z0 = permutation[y1 + hz0];
						short hy0z1 = permutation[y0 + hz1];
						short hy1z1 = permutation[y1 + hz1];
						short h000 = permutation[x0 + hy0z0];
						short h100 = permutation[x1 + hy0z0];
						short h010 = permutation[x0 + hy1z0];
						short h110 = permutation[x1 + hy1z0];
						short h001 = permutation[x0 + hy0z1];
						short h101 = permutation[x1 + hy0z1];
						short h011 = permutation[x0 + hy1z1];
						short h111 = permutation[x1 + hy1z1];
						int g0 = gradient(h000, fx, fy, fz);
						int g1 = gradient(h100, fx1, fy, fz);
						int near = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h010, fx, fy1, fz);
						g1 = gradient(h110, fx1, fy1, fz);
						int nearTop = g0 + (fadeX * (g1 - g0) >> 12);
						near += fadeY * (nearTop - near) >> 12;
						g0 = gradient(h001, fx, fy, fz1);
						g1 = gradient(h101, fx1, fy, fz1);
						int far = g0 + (fadeX * (g1 - g0) >> 12);
						g0 = gradient(h011, fx, fy1, fz1);
						g1 = gradient(h111, fx1, fy1, fz1);
						int farTop = g0 + (fadeX * (g1 - g0) >> 12);
						far += fadeY * (farTop - far) >> 12;
						fz = near + (fadeZ * (far - near) >> 12);
						writeValue(octave, fz);
					}
					endRow();
				}
			}
		}
	}

	abstract void rewind();

	void initPermutationC() {
		// Same shuffle as initPermutation, with only the last argument to RandomUtil.nextInt
		// changed.
		Random random = new Random((long) seed);
		for (int i = 0; i < 255; i++)
			permutation[i] = (short) i;
		for (int i = 0; i < 255; i++) {
			int index = 255 - i;
			int swap = RandomUtil.nextInt(random, index, (byte) -97);
			short value = permutation[swap];
			permutation[swap] = permutation[index];
			permutation[index + 256] = permutation[index] = value;
		}
	}

	abstract void beginFrame();

	abstract void finishFrame();

	abstract void flush();

	abstract void reset();

	void initAmplitudes() {
		// Same fill as initAmplitudesB.
		octaveAmplitudes = new short[octaveCount];
		for (int i = 0; i < octaveCount; i++)
			octaveAmplitudes[i] = (short) (int) Math.pow(2.0, (double) i);
	}

	abstract void plot(int x, int y);

	static final int fadeA(int i) {
		// Same polynomial as fade, so fadeA(i) equals fadeTable[i] for i from 0 to 4095.
		return (40960 + ((i * 6 - 61440) * i >> 12)) * (i * (i * i >> 12) >> 12) >> 12;
	}

	static final int fadeB(int i) {
		// Same polynomial as fade.
		return (40960 + ((i * 6 - 61440) * i >> 12)) * (i * (i * i >> 12) >> 12) >> 12;
	}

	void initAmplitudesB() {
		// Stores 2^i through an int-to-short cast, so octave 15 would give 32768, which wraps to
		// -32768.
		octaveAmplitudes = new short[octaveCount];
		for (int i = 0; i < octaveCount; i++)
			octaveAmplitudes[i] = (short) (int) Math.pow(2.0, (double) i);
	}

	abstract void emitSample(int index, int value);

	abstract void emitRow(int row, int value);

	abstract void emitSlice(int slice, int value);

	static {
		// One table is shared by every instance and covers all fractions 0..4095, exactly the
		// range left after masking with 4095.
		fadeTable = new int[4096];
		for (int i = 0; i < 4096; i++) {
			fadeTable[i] = fade(i);
		}
	}
}
