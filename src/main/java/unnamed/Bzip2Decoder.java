package unnamed;

public final class Bzip2Decoder {

	byte[][] lengthTables;

	final int bufferSize = 4096;

	final int groupSizeBits = 16;

	final int maxMatchLength = 258;

	final int numTables = 6;

	final int groupLength = 50;

	final int maxBlockSize = 18002;

	int[][] codeLimits;

	int bitBuffer = 0;

	byte[] inputBuffer;

	int bitCount;

	int runLength = 0;

	int blockIndex;

	int selectorIndex;

	byte blockMode;

	int[] tableBase;

	int tableCount;

	int outputCount;

	int inputPos;

	byte[] selectorBuf;

	int blockCrc;

	int[] unzftab = new int[256];

	int nblock;

	int[] cftab = new int[257];

	static int[] cumulativeCounts;

	int origPtr;

	boolean[] inUse = new boolean[256];

	boolean[] inUse16 = new boolean[16];

	byte[] seqToUnseq = new byte[256];

	byte[] mtfBuffer = new byte[4096];

	int[] groupStart = new int[16];

	/**
	 * 18002 is the bzip2 limit on selectors. Each selector picks the table for one 50-symbol
	 * group.
	 */
	byte[] selectors = new byte[18002];

	byte[] blockData = new byte[18002];

	int[][] tableSymbols;

	int bsLive;

	int blockRandomised;

	int[][] tableCodes;

	int lastByte;

	int lastBlock;

	Bzip2Decoder() {
		try {
			// Six coding tables of 258 entries, the bzip2 limits: up to 256 byte values plus two
			// run symbols.
			lengthTables = new byte[numTables][maxMatchLength];
			tableSymbols = new int[numTables][maxMatchLength];
			codeLimits = new int[numTables][maxMatchLength];
			tableCodes = new int[numTables][maxMatchLength];
			tableBase = new int[numTables];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ww.<init>(" + ')');
		}
	}

	/**
	 * Receives the decoded bytes; outputCount is the next position.
	 */
	byte[] output;

	/**
	 * Decodes the bzip2 blocks that start at input[offset] into output, which must have room for
	 * the whole result. The stream header ("BZh" and the level) is not stored in containers, so
	 * input starts at the first block. Blocks may hold up to 100,000 bytes (level 1); the block
	 * and stream CRCs are not checked, since the container's CRC covers the data.
	 */
	void decode(byte[] output, byte[] input, int offset) {
		inputBuffer = input;
		inputPos = offset;
		bitBuffer = 0;
		bitCount = 0;
		this.output = output;
		outputCount = 0;
		if (cumulativeCounts == null) {
			cumulativeCounts = new int[100000];
		}
		// A block starts with the magic 0x314159265359, the end of the stream with 0x177245385090.
		while (readBits(8) == 0x31) {
			// The rest of the magic and the block CRC.
			for (int i = 0; i < 9; i++) {
				readBits(8);
			}
			blockRandomised = readBits(1);
			if (blockRandomised != 0) {
				throw new RuntimeException();
			}
			origPtr = readBits(24);
			readBlock();
			undoTransform();
		}
	}

	/**
	 * Reads the tables and the Huffman-coded symbols of one block into cumulativeCounts, undoing
	 * the move-to-front and run-length (RUNA/RUNB) steps on the way.
	 */
	void readBlock() {
		int used = 0;
		for (int i = 0; i < 16; i++) {
			inUse16[i] = readBits(1) == 1;
		}
		for (int i = 0; i < 256; i++) {
			inUse[i] = inUse16[i >> 4] && readBits(1) == 1;
			if (inUse[i]) {
				seqToUnseq[used++] = (byte) i;
			}
		}
		int alphabet = used + 2;
		tableCount = readBits(3);
		selectorIndex = readBits(15);
		for (int i = 0; i < selectorIndex; i++) {
			int rank = 0;
			while (readBits(1) == 1) {
				rank++;
			}
			blockData[i] = (byte) rank;
		}
		// The selectors are move-to-front coded among the tables.
		byte[] order = new byte[numTables];
		for (int i = 0; i < numTables; i++) {
			order[i] = (byte) i;
		}
		for (int i = 0; i < selectorIndex; i++) {
			int rank = blockData[i];
			byte table = order[rank];
			for (; rank > 0; rank--) {
				order[rank] = order[rank - 1];
			}
			order[0] = table;
			selectors[i] = table;
		}
		// Code lengths are delta coded: start value, then per symbol steps of +1 (10) or -1 (11).
		for (int t = 0; t < tableCount; t++) {
			int length = readBits(5);
			int min = 32;
			int max = 0;
			for (int i = 0; i < alphabet; i++) {
				while (readBits(1) == 1) {
					length += readBits(1) == 0 ? 1 : -1;
				}
				lengthTables[t][i] = (byte) length;
				min = Math.min(min, length);
				max = Math.max(max, length);
			}
			buildTable(t, min, max, alphabet);
			tableBase[t] = min;
		}
		for (int i = 0; i < 256; i++) {
			unzftab[i] = 0;
			mtfBuffer[i] = (byte) i;
		}
		nblock = 0;
		blockIndex = -1;
		int left = 0;
		int run = 0;
		int weight = 1;
		while (true) {
			if (left == 0) {
				blockIndex++;
				left = groupLength;
			}
			left--;
			int symbol = readSymbol(selectors[blockIndex]);
			// RUNA (0) and RUNB (1) spell a bijective base-2 repeat count of the front byte.
			if (symbol <= 1) {
				run += (symbol + 1) * weight;
				weight <<= 1;
				continue;
			}
			if (run > 0) {
				int value = seqToUnseq[mtfBuffer[0] & 255] & 255;
				unzftab[value] += run;
				for (; run > 0; run--) {
					cumulativeCounts[nblock++] = value;
				}
				weight = 1;
			}
			if (symbol == used + 1) {
				return;
			}
			int rank = symbol - 1;
			byte front = mtfBuffer[rank];
			for (; rank > 0; rank--) {
				mtfBuffer[rank] = mtfBuffer[rank - 1];
			}
			mtfBuffer[0] = front;
			int value = seqToUnseq[front & 255] & 255;
			unzftab[value]++;
			cumulativeCounts[nblock++] = value;
		}
	}

	/**
	 * Builds the canonical-Huffman decode tables of table t from its code lengths: symbols sorted
	 * by length, and per length the largest code (codeLimits) and the offset into the symbols
	 * (tableCodes).
	 */
	void buildTable(int t, int min, int max, int alphabet) {
		int[] symbols = tableSymbols[t];
		int[] base = tableCodes[t];
		int[] limit = codeLimits[t];
		byte[] lengths = lengthTables[t];
		int count = 0;
		for (int length = min; length <= max; length++) {
			for (int i = 0; i < alphabet; i++) {
				if (lengths[i] == length) {
					symbols[count++] = i;
				}
			}
		}
		for (int i = 0; i < 23; i++) {
			base[i] = 0;
			limit[i] = 0;
		}
		for (int i = 0; i < alphabet; i++) {
			base[lengths[i] + 1]++;
		}
		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}
		int code = 0;
		for (int length = min; length <= max; length++) {
			code += base[length + 1] - base[length];
			limit[length] = code - 1;
			code <<= 1;
		}
		for (int length = min + 1; length <= max; length++) {
			base[length] = (limit[length - 1] + 1 << 1) - base[length];
		}
	}

	int readSymbol(int t) {
		int length = tableBase[t];
		int code = readBits(length);
		while (code > codeLimits[t][length]) {
			length++;
			code = code << 1 | readBits(1);
		}
		return tableSymbols[t][code - tableCodes[t][length]];
	}

	/**
	 * Inverts the Burrows-Wheeler transform of the block and expands its first run-length step
	 * (four equal bytes followed by a count of further copies) into output.
	 */
	void undoTransform() {
		int[] tt = cumulativeCounts;
		cftab[0] = 0;
		for (int i = 1; i <= 256; i++) {
			cftab[i] = cftab[i - 1] + unzftab[i - 1];
		}
		for (int i = 0; i < nblock; i++) {
			tt[cftab[tt[i] & 255]++] |= i << 8;
		}
		int next = tt[origPtr] >> 8;
		lastByte = -1;
		runLength = 0;
		for (int i = 0; i < nblock; i++) {
			next = tt[next];
			int value = next & 255;
			next >>= 8;
			if (runLength == 4) {
				for (; value > 0; value--) {
					output[outputCount++] = (byte) lastByte;
				}
				runLength = 0;
				continue;
			}
			runLength = value == lastByte ? runLength + 1 : 1;
			lastByte = value;
			output[outputCount++] = (byte) value;
		}
	}

	int readBits(int count) {
		while (bitCount < count) {
			bitBuffer = bitBuffer << 8 | inputBuffer[inputPos++] & 255;
			bitCount += 8;
		}
		bitCount -= count;
		return bitBuffer >> bitCount & (1 << count) - 1;
	}
}
