/*
 * Wraps one packed int, stored scaled, and answers bit and field queries on its decoded value: bit
 * 0, option bits from bit 1, a three-bit field at 18 to 20, and single flags at 21, 22 and 23.
 * Many methods repeat others, differing only in name or exception wrapping. Static helpers pull a
 * seven-bit field from raw ints, hand a script frame's component to Mode.resetActorState, and copy
 * blocks between int and float buffers.
 */
package unnamed;

public final class TileFlags extends Node {
	public static final int FLAG_4 = 4;
	public static final int FLAG_2 = 2;
	public static final int FLAG_64 = 64;
	public static final int FLAG_32 = 32;
	public static final int FLAG_16 = 16;
	public static final int FLAG_1 = 1;
	public static final int FLAG_8 = 8;

	// Fields are stored scaled by fixed multipliers.
	public final int bits;
	public final int depth;
	/**
	 * Zero scales to zero, so every bit test here reads false and the 18 to 20 field reads 0.
	 */
	static final TileFlags EMPTY = new TileFlags(0, -1);

	/**
	 * Bit 23. Example: decoded 0x940003 has bits 0, 1, 18, 20 and 23 set, so this is true, getTier
	 * is 5, testBitAt(0) is true, and isVisible and isLocked are false.
	 */
	public final boolean isOccupied(int unused) {
		try {
			return 0 != (this.bits * -438085493 >> 23 & 1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.y()");
		}
	}

	/**
	 * Shift binds looser than addition, so this reads bit index + 1; index 0 tests bit 1, and
	 * since Java masks shift counts to five bits, index 31 wraps to bit 0.
	 */
	public final boolean testBitAt(int index, int unused) {
		try {
			return 0 != (-438085493 * this.bits >> index + 1 & 1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.c()");
		}
	}

	public final int hashBits(short unused) {
		try {
			return Bits.unpackBits(-438085493 * this.bits, (byte) -114);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.k()");
		}
	}

	public final boolean isWalkable(int unused) {
		try {
			return (-438085493 * this.bits & 1) != 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.m()");
		}
	}

	/**
	 * Bits 18 to 20, giving 0 to 7; getLayerIndex, getLevel and getTierBits return the same value.
	 */
	public final int getTier(byte unused) {
		try {
			return (-438085493 * this.bits) >> 18 & 7;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.l()");
		}
	}

	public final boolean isLocked(byte unused) {
		try {
			return 0 != (this.bits * -438085493 >> 22 & 1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.q()");
		}
	}

	/**
	 * isBlocked and isBlockedBit repeat the bit 23 test; isEnabled repeats the bit 0 test.
	 */
	public final boolean isBlocked() {
		return 0 != (this.bits * -438085493 >> 23 & 1);
	}

	public final boolean isBlockedBit() {
		return 0 != (this.bits * -438085493 >> 23 & 1);
	}

	public final boolean isEnabled() {
		return 0 != ((-438085493 * this.bits & 1));
	}

	public final int getLayerIndex() {
		return ((-438085493 * this.bits) >> 18 & 7);
	}

	public final boolean isVisible(int unused) {
		try {
			return 0 != (((-438085493 * this.bits) >> 21 & 1));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.b()");
		}
	}

	public final boolean testBit(int index) {
		return 0 != ((-438085493 * this.bits) >> 1 + index & 1);
	}

	public final int getPacked() {
		return Bits.unpackBits(-438085493 * this.bits, (byte) -14);
	}

	/**
	 * Both arguments are scaled before storing; every reader multiplies by a different constant
	 * first, so the raw field must not be tested directly.
	 */
	public TileFlags(int bits, int depth) {
		try {
			this.bits = bits * 1472745251;
			this.depth = 2119713187 * depth;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.<init>()");
		}
	}

	public final int getSeed() {
		return Bits.unpackBits(bits * -438085493, (byte) -72);
	}

	public final int getLevel() {
		return (-438085493 * this.bits) >> 18 & 7;
	}

	public final int getTierBits() {
		return (-438085493 * this.bits) >> 18 & 7;
	}

	/**
	 * Works on a raw, unscaled value: bits 11 to 17, range 0 to 127; 6144 gives 3. extractChunk
	 * and extractSlot are identical.
	 */
	static final int extractIndex(int value) {
		return value >> 11 & 127;
	}

	static final int extractChunk(int value) {
		return value >> 11 & 127;
	}

	static final int extractSlot(int value) {
		return value >> 11 & 127;
	}

	/**
	 * Picks frame.vtB while frame.running is true, else frame.vtA; a null component raises a
	 * wrapped NullPointerException.
	 */
	static final void renderTile(ScriptState frame, byte unused) {
		try {
			Component ref = frame.running ? frame.vtB : frame.vtA;
			Mode.resetActorState(ref.actor, ref.flags, frame, (byte) 48);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.iu()");
		}
	}

	// Copies a column x row block between buffers; a null int source copies floats only, a null float source ints only.
	static void copyRegion(int srcWidth, int dstWidth, int[] srcInts, int[] dstInts, float[] srcFloats, float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int column, int row, byte unused) {
		try {
			// Buffers are row-major; after each row of column elements the index skips width -
			// column to the same x on the next row. Example: srcWidth 10, column 4, srcX 2, srcY 1
			// copies 12 to 15, then jumps 16 + 6 = 22.
			int srcIndex = srcX + srcWidth * srcY;
			int dstIndex = dstX + dstWidth * dstY;
			int srcStep = srcWidth - column;
			int dstStep = dstWidth - column;
			int rowIndex;
			int colIndex;
			// If both sources are null this branch reads srcFloats and throws a wrapped
			// NullPointerException; zero row or column copies nothing.
			if (null == srcInts) {
				for (rowIndex = 0; rowIndex < row; ++rowIndex) {
					for (colIndex = 0; colIndex < column; ++colIndex) {
						dstFloats[dstIndex++] = srcFloats[srcIndex++];
					}

					srcIndex += srcStep;
					dstIndex += dstStep;
				}
			} else if (null == srcFloats) {
				for (rowIndex = 0; rowIndex < row; ++rowIndex) {
					for (colIndex = 0; colIndex < column; ++colIndex) {
						dstInts[dstIndex++] = srcInts[srcIndex++];
					}

					srcIndex += srcStep;
					dstIndex += dstStep;
				}
			} else {
				// Ints and floats share the indices, and only the float copy advances them.
				for (rowIndex = 0; rowIndex < row; ++rowIndex) {
					for (colIndex = 0; colIndex < column; ++colIndex) {
						dstInts[dstIndex] = srcInts[srcIndex];
						dstFloats[dstIndex++] = srcFloats[srcIndex++];
					}

					srcIndex += srcStep;
					dstIndex += dstStep;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "agi.am()");
		}

	}

	/** Whether option index (0 for the first option) is enabled; the same bit as testBitAt. */
	public final boolean hasOption(int index, int unused) {
		return 0 != (-438085493 * this.bits >> index + 1 & 1);
	}

	/** The target mask (bits 11 to 17); the same value as hashBits. */
	public final int getAttribute(int unused) {
		return Bits.unpackBits(-438085493 * this.bits, 0);
	}

	/** The target mask (bits 11 to 17); the same value as hashBits. */
	public final int getMask(int unused) {
		return Bits.unpackBits(-438085493 * this.bits, 0);
	}

	/** The three-bit field at bits 18 to 20; the same value as getTier. */
	public final int count(int unused) {
		return (-438085493 * this.bits) >> 18 & 7;
	}

	/** Bit 0 of the decoded value; the same bit as isWalkable and isEnabled. */
	public final boolean isSet(int unused) {
		return (-438085493 * this.bits & 1) != 0;
	}
}
