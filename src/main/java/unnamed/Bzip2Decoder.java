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
}
