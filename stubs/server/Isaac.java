package server;

/**
 * ISAAC as the client's Listener runs it: seeded with the session keys, results handed out from
 * the last of each batch of 256 to the first. The server reads with the client's outgoing cipher
 * (the keys) and writes with its incoming one (each key + 50).
 */
public class Isaac {

	final int[] memory = new int[256];

	final int[] results = new int[256];

	int a;

	int b;

	int c;

	int count;

	public Isaac(int[] seed) {
		System.arraycopy(seed, 0, results, 0, seed.length);
		int[] w = new int[8];
		java.util.Arrays.fill(w, 0x9e3779b9);
		for (int i = 0; i < 4; i++) {
			mix(w);
		}
		for (int pass = 0; pass < 2; pass++) {
			int[] from = pass == 0 ? results : memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					w[j] += from[i + j];
				}
				mix(w);
				System.arraycopy(w, 0, memory, i, 8);
			}
		}
		generate();
		count = 256;
	}

	static void mix(int[] w) {
		w[0] ^= w[1] << 11; w[3] += w[0]; w[1] += w[2];
		w[1] ^= w[2] >>> 2; w[4] += w[1]; w[2] += w[3];
		w[2] ^= w[3] << 8; w[5] += w[2]; w[3] += w[4];
		w[3] ^= w[4] >>> 16; w[6] += w[3]; w[4] += w[5];
		w[4] ^= w[5] << 10; w[7] += w[4]; w[5] += w[6];
		w[5] ^= w[6] >>> 4; w[0] += w[5]; w[6] += w[7];
		w[6] ^= w[7] << 8; w[1] += w[6]; w[7] += w[0];
		w[7] ^= w[0] >>> 9; w[2] += w[7]; w[0] += w[1];
	}

	void generate() {
		b += ++c;
		for (int i = 0; i < 256; i++) {
			int x = memory[i];
			switch (i & 3) {
			case 0: a ^= a << 13; break;
			case 1: a ^= a >>> 6; break;
			case 2: a ^= a << 2; break;
			default: a ^= a >>> 16;
			}
			a += memory[i + 128 & 255];
			int y = memory[x >> 2 & 255] + a + b;
			memory[i] = y;
			results[i] = b = memory[y >> 10 & 255] + x;
		}
	}

	public int next() {
		if (count == 0) {
			generate();
			count = 256;
		}
		return results[--count];
	}
}
