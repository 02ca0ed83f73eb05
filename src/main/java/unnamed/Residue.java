/*
 * Parses one codebook from a VorbisDecoder bit stream, turns its codeword lengths into a flattened
 * binary decode tree, and can expand a quantized lookup table into one float vector per entry. A
 * read method must run first. It fills entryCount, dimensions and codewordLengths, calls
 * buildDecodeTree, builds valueVectors, and records how far the decoder moved. The decode methods
 * walk decodeTree one flag bit at a time to reach an entry number, and the vector methods index
 * valueVectors with it. The skip methods advance a decoder by the recorded distance without
 * parsing. Several methods exist as identical copies under different names.
 */
package unnamed;

/**
 * Vorbis codebook: Huffman decode tree plus optional value vectors.
 */
public class Residue {
	/**
	 * Each entry's codeword length in bits, or 0 for an entry with no codeword. The array is
	 * reused across reads while the entry count stays the same.
	 */
	int[] codewordLengths;
	/**
	 * One row per entry, dimensions wide. It is assigned only when the lookup type read is above
	 * 0.
	 */
	float[][] valueVectors;
	/**
	 * At an inner slot i, the 0 branch is slot i + 1 and the 1 branch is the index stored in slot
	 * i. A negative slot is a leaf holding ~entry.
	 */
	int[] decodeTree;
	/**
	 * Together with bitOffset, this holds the change in decoder position across the last read. The
	 * skip methods replay it as byteOffset * 8 + bitOffset bits.
	 */
	int byteOffset = 0;
	int[] valueIndices;
	int entryCount;
	int bitOffset = 0;
	int dimensions;

	/**
	 * Decodes one entry and returns that entry's shared row, not a copy, so writes by the caller
	 * change the codebook.
	 */
	float[] lookupVector(VorbisDecoder decoder) {
		return valueVectors[decodeEntry(decoder)];
	}

	/**
	 * Returns the largest root whose exponent-th power does not exceed value. It starts one above
	 * the Math.pow estimate and steps down until the exact integer power fits, which absorbs
	 * floating-point rounding. Example: value 10 with exponent 2 starts at 4; 16 > 10, then 3
	 * gives 9 <= 10, so 3 is returned.
	 */
	static int ceilRoot(int value, int exponent) {
		int root = (int) Math.pow((double) value, 1.0D / exponent) + 1;
		for (;;) {
			int base = root;
			int remaining = exponent;
			int power;
			// Exponentiation by squaring: each set low bit of remaining multiplies in the current
			// base, and the base squares each step. For exponent 3, power becomes r and base
			// becomes r².
			for (power = 1; remaining > 1; remaining >>= 1) {
				if ((remaining & 1) != 0) {
					power *= base;
				}

				base *= base;
			}

			// For any positive exponent the loop stops with remaining at 1, and this step applies
			// the top factor, so exponent 3 gives r · r² = r³.
			if (remaining == 1) {
				power *= base;
			}

			if (power <= value) {
				return root;
			}

			--root;
		}
	}

	/**
	 * Moves the decoder past the recorded codebook size by reading and discarding that many bits;
	 * for example, byteOffset 2 and bitOffset 5 make 21 bits. Before any read, both offsets are 0.
	 */
	void skipPacket(VorbisDecoder decoder) {
		int bits = this.byteOffset * 8 + this.bitOffset;
		decoder.readBits(bits);
	}

	/**
	 * The fields come in a fixed order: a 24-bit leading field, 16-bit dimensions, 24-bit entry
	 * count, lengths, then the lookup table. The start positions are taken first so the covered
	 * distance can be stored at the end.
	 */
	void readCodebook(VorbisDecoder decoder) {
		int startBits = decoder.getBitPositionValue();
		int startBytes = decoder.getBytePosition();
		int value = decoder.readBits(24);
		this.dimensions = decoder.readBits(16);
		this.entryCount = decoder.readBits(24);
		// Both length forms below rewrite every slot, so a reused array keeps no old lengths.
		if (this.codewordLengths == null
				|| this.codewordLengths.length != this.entryCount)
			this.codewordLengths = new int[this.entryCount];
		value = decoder.readFlag();// 0 or non-zero
		// Ordered form: lengths start at a 5-bit value plus one and rise by one per run. Each run
		// count uses a bit width from MathUtil.log2 of the entries still unassigned. Example:
		// start length 2 with runs of 1 and then 2 gives lengths [2, 3, 3].
		if (value != 0) {
			int entry = 0;
			value = decoder.readBits(5);
			++value;
			while (entry < this.entryCount) {
				int runLength = decoder.readBits(MathUtil.log2(this.entryCount - entry, (byte) -37));
				for (int run = 0; run < runLength; ++run) {
					this.codewordLengths[entry++] = value;
				}

				++value;
			}
		} else {
			// Unordered form: a sparse flag decides whether each entry carries a used bit. An
			// unused entry gets length 0 and is left out of the tree. Every other entry reads 5
			// bits plus one, giving 1 to 32.
			value = decoder.readFlag();// 0 or non-zero
			for (int entry = 0; entry < this.entryCount; ++entry) {
				if (value != 0) {
					int used = decoder.readFlag();// 0 or non-zero
					if (used == 0) {
						this.codewordLengths[entry] = 0;
						continue;
					}
				}

				this.codewordLengths[entry] = decoder.readBits(5) + 1;
			}
		}

		// The tree depends only on entryCount and codewordLengths, both complete at this point.
		this.buildDecodeTree();
		// Lookup type 0 builds no vectors. Type 1 shares lookupCount values per dimension, and any
		// higher type stores dimensions values per entry.
		value = decoder.readBits(4);
		if (value > 0) {
			int minBits = decoder.readBits(32);
			float minValue = decoder.readFloat(minBits);
			int deltaBits = decoder.readBits(32);
			float deltaValue = decoder.readFloat(deltaBits);
			int valueBits = decoder.readBits(4) + 1;
			int sequential = decoder.readFlag();// 0 or non-zero
			int lookupCount;
			if (value == 1) {
				// lookupCount is the largest r with r^dimensions <= entryCount; for example, 10
				// entries in 2 dimensions give 3.
				lookupCount = ceilRoot(this.entryCount, this.dimensions);
			} else {
				lookupCount = this.entryCount * this.dimensions;
			}

			this.valueIndices = new int[lookupCount];

			int entry;
			for (entry = 0; entry < lookupCount; ++entry) {
				this.valueIndices[entry] = decoder.readBits(valueBits);
			}

			this.valueVectors = new float[this.entryCount][this.dimensions];
			int dim;
			int index;
			float last;
			int offset;
			if (value == 1) {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					offset = 1;

					for (dim = 0; dim < this.dimensions; ++dim) {
						// Each dimension takes one digit of the entry number in base lookupCount,
						// lowest digit first. Example: lookupCount 3 and entry 7 give 7 % 3 = 1
						// for dimension 0 and 7 / 3 % 3 = 2 for dimension 1.
						index = entry / offset % lookupCount;
						// A component is index * delta + min. With the sequential flag set, the
						// previous component of the same entry is added, so values accumulate
						// along the vector; last resets to 0 for each entry.
						float component = (float) this.valueIndices[index] * deltaValue
								+ minValue + last;
						this.valueVectors[entry][dim] = component;
						if (sequential != 0) {
							last = component;
						}

						offset *= lookupCount;
					}
				}
			} else {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					// The entry's values sit back to back, starting at entry * dimensions.
					offset = entry * this.dimensions;

					for (dim = 0; dim < this.dimensions; ++dim) {
						float component = (float) this.valueIndices[offset] * deltaValue
								+ minValue + last;
						this.valueVectors[entry][dim] = component;
						if (sequential != 0) {
							last = component;
						}

						++offset;
					}
				}
			}
		}

		// These are taken after the lookup table, so the recorded distance covers the whole
		// codebook, including the value indices.
		this.bitOffset = decoder.getBitPositionValue() - startBits;
		this.byteOffset = decoder.getBytePosition() - startBytes;
	}

	Residue() {
	}

	/**
	 * Assigns canonical codewords in entry order, left-aligned in 32-bit ints, then threads them
	 * into decodeTree. nextCodes[n] holds the next free codeword of length n, and slot 0 is the
	 * fallback for length 1. Example: lengths [1, 2, 2] give codes 0, 10 and 11.
	 */
	void buildDecodeTree() {
		int[] codewords = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int entry;
		int length;
		for (entry = 0; entry < this.entryCount; ++entry) {
			length = this.codewordLengths[entry];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[entry] = code;
				int next;
				// If this length's bit is clear, the next code is the sibling with that bit set,
				// and shorter lengths waiting on the same code move on too. If the bit is set, the
				// next code comes from the next shorter length.
				if ((code & bit) == 0) {
					next = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					next = nextCodes[length - 1];
				}

				nextCodes[length] = next;

				// Longer lengths whose next code was this code now start from next, so no later
				// code can have this codeword as a prefix.
				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = next;
					}
				}
			}
		}

		this.decodeTree = new int[8];
		int nextFree = 0;

		for (entry = 0; entry < this.entryCount; ++entry) {
			length = this.codewordLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;

				for (int depth = 0; depth < length; ++depth) {
					// A 1 bit follows the slot's pointer, creating it from nextFree when it is 0,
					// and a 0 bit moves to the adjacent slot. For lengths [1, 2, 2]: code 0 ends
					// at slot 1; code 10 sets slot 0 to 2 and ends at 3; code 11 goes to 2, sets
					// it to 4 and ends at 4.
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.decodeTree[node] == 0)
							this.decodeTree[node] = nextFree;

						node = this.decodeTree[node];
					} else {
						++node;
					}

					// One doubling is enough, because a step lands at most one slot past the
					// current range.
					if (node >= this.decodeTree.length) {
						int[] grown = new int[this.decodeTree.length * 2];

						for (int copy = 0; copy < this.decodeTree.length; ++copy) {
							grown[copy] = this.decodeTree[copy];
						}

						this.decodeTree = grown;
					}

					mask >>>= 1;
				}

				// The leaf stores ~entry so that entry 0 becomes -1, which differs from a 0
				// meaning an unset pointer. nextFree then moves past the leaf so that later
				// branches never reuse its slot.
				this.decodeTree[node] = ~entry;
				if (node >= nextFree) {
					nextFree = node + 1;
				}
			}
		}
	}

	/**
	 * Same as skipPacket.
	 */
	void skipBlock(VorbisDecoder decoder) {
		int bits = this.byteOffset * 8 + this.bitOffset;
		decoder.readBits(bits);
	}

	/**
	 * Same computation as ceilRoot.
	 */
	static int integerRoot(int value, int exponent) {
		int root = (int) Math.pow((double) value, 1.0D / exponent) + 1;

		for (;;) {
			int base = root;
			int remaining = exponent;
			int power;
			for (power = 1; remaining > 1; remaining >>= 1) {
				if ((remaining & 1) != 0) {
					power *= base;
				}

				base *= base;
			}

			if (remaining == 1) {
				power *= base;
			}

			if (power <= value) {
				return root;
			}

			--root;
		}
	}

	/**
	 * Same computation as ceilRoot.
	 */
	static int ceilNthRoot(int value, int exponent) {
		int root = (int) Math.pow((double) value, 1.0D / exponent) + 1;
		for (;;) {
			int base = root;
			int remaining = exponent;
			int power;
			for (power = 1; remaining > 1; remaining >>= 1) {
				if ((remaining & 1) != 0) {
					power *= base;
				}

				base *= base;
			}

			if (remaining == 1) {
				power *= base;
			}

			if (power <= value) {
				return root;
			}

			--root;
		}
	}

	/**
	 * Reads one flag per inner slot until a negative slot is reached, then undoes the ~ to get the
	 * entry. In the trace above, flags 1 and then 1 reach slot 4, which holds ~2, so entry 2 is
	 * returned.
	 */
	int decodeEntry(VorbisDecoder decoder) {
		int node;
		for (node = 0; this.decodeTree[node] >= 0;) {
			int flag = decoder.readFlag();
			if (flag != 0) {
				node = this.decodeTree[node];
			} else {
				++node;
			}
		}

		return ~this.decodeTree[node];
	}

	/**
	 * Same as lookupVector; the returned row is shared.
	 */
	float[] nextVector(VorbisDecoder decoder) {
		int entry = this.decodeEntry(decoder);
		return this.valueVectors[entry];
	}

	/**
	 * Same as skipPacket.
	 */
	void skipPayload(VorbisDecoder decoder) {
		int bits = this.byteOffset * 8 + this.bitOffset;
		decoder.readBits(bits);
	}

	/**
	 * Same parsing as readCodebook, step for step, including its calls to buildDecodeTree and
	 * ceilRoot.
	 */
	void readCodebookAlt(VorbisDecoder decoder) {
		int startBits = decoder.getBitPositionValue();
		int startBytes = decoder.getBytePosition();
		int value = decoder.readBits(24);
		this.dimensions = decoder.readBits(16);
		this.entryCount = decoder.readBits(24);
		if (this.codewordLengths == null
				|| this.codewordLengths.length != this.entryCount)
			this.codewordLengths = new int[this.entryCount];
		value = decoder.readFlag();// 0 or non-zero
		if (value != 0) {
			int entry = 0;
			value = decoder.readBits(5);
			++value;
			while (entry < this.entryCount) {
				int runLength = decoder.readBits(MathUtil.log2(this.entryCount - entry, (byte) -12));
				for (int run = 0; run < runLength; ++run) {
					this.codewordLengths[entry++] = value;
				}

				++value;
			}
		} else {
			value = decoder.readFlag();// 0 or non-zero
			for (int entry = 0; entry < this.entryCount; ++entry) {
				if (value != 0) {
					int used = decoder.readFlag();// 0 or non-zero
					if (used == 0) {
						this.codewordLengths[entry] = 0;
						continue;
					}
				}

				this.codewordLengths[entry] = decoder.readBits(5) + 1;
			}
		}

		this.buildDecodeTree();
		value = decoder.readBits(4);
		if (value > 0) {
			int minBits = decoder.readBits(32);
			float minValue = decoder.readFloat(minBits);
			int deltaBits = decoder.readBits(32);
			float deltaValue = decoder.readFloat(deltaBits);
			int valueBits = decoder.readBits(4) + 1;
			int sequential = decoder.readFlag();// 0 or non-zero
			int lookupCount;
			if (value == 1) {
				lookupCount = ceilRoot(this.entryCount, this.dimensions);
			} else {
				lookupCount = this.entryCount * this.dimensions;
			}

			this.valueIndices = new int[lookupCount];

			int entry;
			for (entry = 0; entry < lookupCount; ++entry) {
				this.valueIndices[entry] = decoder.readBits(valueBits);
			}

			this.valueVectors = new float[this.entryCount][this.dimensions];
			int dim;
			int index;
			float last;
			int offset;
			if (value == 1) {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					offset = 1;

					for (dim = 0; dim < this.dimensions; ++dim) {
						index = entry / offset % lookupCount;
						float component = (float) this.valueIndices[index] * deltaValue
								+ minValue + last;
						this.valueVectors[entry][dim] = component;
						if (sequential != 0) {
							last = component;
						}

						offset *= lookupCount;
					}
				}
			} else {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					offset = entry * this.dimensions;

					for (dim = 0; dim < this.dimensions; ++dim) {
						float component = (float) this.valueIndices[offset] * deltaValue
								+ minValue + last;
						this.valueVectors[entry][dim] = component;
						if (sequential != 0) {
							last = component;
						}

						++offset;
					}
				}
			}
		}

		this.bitOffset = decoder.getBitPositionValue() - startBits;
		this.byteOffset = decoder.getBytePosition() - startBytes;
	}

	/**
	 * Same steps as buildDecodeTree; the read methods here call buildDecodeTree, not this one.
	 */
	void buildDecodeTreeAlt() {
		int[] codewords = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int entry;
		int length;
		for (entry = 0; entry < this.entryCount; ++entry) {
			length = this.codewordLengths[entry];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codewords[entry] = code;
				int next;
				if ((code & bit) == 0) {
					next = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					next = nextCodes[length - 1];
				}

				nextCodes[length] = next;

				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = next;
					}
				}
			}
		}

		this.decodeTree = new int[8];
		int nextFree = 0;

		for (entry = 0; entry < this.entryCount; ++entry) {
			length = this.codewordLengths[entry];
			if (length != 0) {
				int code = codewords[entry];
				int node = 0;

				for (int depth = 0; depth < length; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.decodeTree[node] == 0)
							this.decodeTree[node] = nextFree;

						node = this.decodeTree[node];
					} else {
						++node;
					}

					if (node >= this.decodeTree.length) {
						int[] grown = new int[this.decodeTree.length * 2];

						for (int copy = 0; copy < this.decodeTree.length; ++copy) {
							grown[copy] = this.decodeTree[copy];
						}

						this.decodeTree = grown;
					}

					mask >>>= 1;
				}

				this.decodeTree[node] = ~entry;
				if (node >= nextFree) {
					nextFree = node + 1;
				}
			}
		}

	}

	/**
	 * Same walk and result as decodeEntry.
	 */
	int decodeEntryFast(VorbisDecoder decoder) {
		int node;
		for (node = 0; this.decodeTree[node] >= 0;) {
			int flag = decoder.readFlag();// 0 or nonzero
			if (flag != 0) {
				node = this.decodeTree[node];
			} else {
				++node;
			}
		}
		return ~this.decodeTree[node];
	}

	/**
	 * Same walk and result as decodeEntry.
	 */
	int decodeEntrySlow(VorbisDecoder decoder) {
		int node;
		for (node = 0; this.decodeTree[node] >= 0;) {

			int flag = decoder.readFlag();// 0 or nonzero
			if (flag != 0) {
				node = this.decodeTree[node];
			} else {
				++node;
			}
		}
		return ~this.decodeTree[node];
	}

	/**
	 * Same as lookupVector.
	 */
	float[] decodeVector(VorbisDecoder decoder) {
		int entry = this.decodeEntry(decoder);
		return this.valueVectors[entry];
	}

	/**
	 * Same parsing as readCodebook.
	 */
	void readCodebookSetup(VorbisDecoder decoder) {
		int startBits = decoder.getBitPositionValue();
		int startBytes = decoder.getBytePosition();
		int value = decoder.readBits(24);
		this.dimensions = decoder.readBits(16);
		this.entryCount = decoder.readBits(24);
		if (this.codewordLengths == null
				|| this.codewordLengths.length != this.entryCount)
			this.codewordLengths = new int[this.entryCount];
		value = decoder.readFlag();// 0 or non-zero
		if (value != 0) {
			int entry = 0;
			value = decoder.readBits(5);
			++value;
			while (entry < this.entryCount) {
				int runLength = decoder.readBits(MathUtil.log2(this.entryCount - entry, (byte) -49));
				for (int run = 0; run < runLength; ++run) {
					this.codewordLengths[entry++] = value;
				}

				++value;
			}
		} else {
			value = decoder.readFlag();// 0 or non-zero
			for (int entry = 0; entry < this.entryCount; ++entry) {
				if (value != 0) {
					int used = decoder.readFlag();// 0 or non-zero
					if (used == 0) {
						this.codewordLengths[entry] = 0;
						continue;
					}
				}

				this.codewordLengths[entry] = decoder.readBits(5) + 1;
			}
		}

		this.buildDecodeTree();
		value = decoder.readBits(4);
		if (value > 0) {
			int minBits = decoder.readBits(32);
			float minValue = decoder.readFloat(minBits);
			int deltaBits = decoder.readBits(32);
			float deltaValue = decoder.readFloat(deltaBits);
			int valueBits = decoder.readBits(4) + 1;
			int sequential = decoder.readFlag();// 0 or non-zero
			int lookupCount;
			if (value == 1) {
				lookupCount = ceilRoot(this.entryCount, this.dimensions);
			} else {
				lookupCount = this.entryCount * this.dimensions;
			}

			this.valueIndices = new int[lookupCount];

			int entry;
			for (entry = 0; entry < lookupCount; ++entry) {
				this.valueIndices[entry] = decoder.readBits(valueBits);
			}

			this.valueVectors = new float[this.entryCount][this.dimensions];
			int dim;
			int index;
			float last;
			int offset;
			if (value == 1) {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					offset = 1;

					for (dim = 0; dim < this.dimensions; ++dim) {
						index = entry / offset % lookupCount;
						float component = (float) this.valueIndices[index] * deltaValue
								+ minValue + last;
						this.valueVectors[entry][dim] = component;
						if (sequential != 0) {
							last = component;
						}

						offset *= lookupCount;
					}
				}
			} else {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					offset = entry * this.dimensions;

					for (dim = 0; dim < this.dimensions; ++dim) {
						float component = (float) this.valueIndices[offset] * deltaValue
								+ minValue + last;
						this.valueVectors[entry][dim] = component;
						if (sequential != 0) {
							last = component;
						}

						++offset;
					}
				}
			}
		}

		this.bitOffset = decoder.getBitPositionValue() - startBits;
		this.byteOffset = decoder.getBytePosition() - startBytes;
	}

	/**
	 * Same as lookupVector.
	 */
	float[] readVector(VorbisDecoder decoder) {
		int entry = this.decodeEntry(decoder);
		return this.valueVectors[entry];
	}

}
