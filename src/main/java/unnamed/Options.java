/*
 * Holds configuration values read from an archive entry and decodes them from a byte stream of
 * opcode-tagged records. The constructor sets every field to its default, fetches the entry's
 * bytes through Archive2.readBytes and passes them to decode, which reads an opcode byte and its
 * payload in a loop until opcode 0; the other instance decoders walk the same layout. Integer
 * fields are stored multiplied by fixed constants, so defaults and decoded values both stay in
 * that scaled form and readers multiply again to use them. The static helpers work on a
 * ScriptState's stacks or on shared scene, display and settings state, and wrap runtime failures
 * through ColourTables.wrapException.
 */
package unnamed;

public class Options {
	/**
	 * Both constants equal the four-entry size the decoders give slotIds and slotOffsets when no
	 * slot count was read, although the decoders use the literal 4 rather than these names.
	 */
	static final int DEFAULT_SLOT_COUNT = 4;
	static final int DEFAULT_SLOTS = 4;
	public int originY;
	public int heightScale;
	public int baseOffset;
	public int identifier;
	public int maxDepth;
	public int slotCount;
	/**
	 * Parallel to slotOffsets and indexed the same way: every allocation in this class gives both
	 * arrays the same length, and opcode 1 fills them pairwise. It stays null after construction
	 * until a decoder allocates it.
	 */
	public int[] slotIds;
	public int[] slotOffsets;
	public boolean enabledFlag;
	public int widthLimit;
	/**
	 * Indexed [0..9][0..3][n], matching the fixed 10 by 4 grid that opcode 7 reads; each innermost
	 * array has its own length taken from the stream, which may be zero.
	 */
	public short[][][] tileVariants;
	public int extraValue;
	/**
	 * Same 10 by 4 grid as tileVariants, one base value per cell; both stay null unless opcode 7
	 * appears.
	 */
	public short[][] tileBase;
	public boolean hiddenFlag;
	static final int ROW_COUNT = 4;
	static final int MAX_VARIANT = 7;
	public short tileIndex;
	public int startTime;
	public int endTime;
	public boolean visibleFlag;
	public byte flagByte;
	public int secondaryX;
	public int duration;
	public int speedFactor;
	public boolean solidFlag;
	public int rangeValue;
	public int anchorX;

	/**
	 * Decodes the same opcode layout as decode into the existing fields but does not wrap
	 * exceptions. Fields whose opcodes are absent keep whatever value they held before the call,
	 * so it only overlays the stream onto the current state.
	 */
	void readEntries(ByteBuffer2 var1) {
		// Becomes 1 once opcode 1 has supplied explicit slot data; the terminator checks it to
		// decide whether to write default slot values.
		int var3 = 0;

		while (true) {
			int var4 = var1.readUnsignedByte((byte) 17);
			// Opcode 0 is the only exit from the loop; everything before it is a sequence of
			// opcode bytes, each followed by its payload.
			if (0 == var4) {
				// Runs only when opcode 1 never appeared. If opcode 3 already sized the arrays to
				// n, all n entries get defaults; otherwise four-entry arrays are created first.
				if (var3 == 0) {
					if (null == this.slotIds) {
						this.slotCount = -1880891020;
						this.slotIds = new int[4];
						this.slotOffsets = new int[4];
					}

					// Default slots have id 0 and offsets spaced by 20, so four slots get offsets
					// 0, 20, 40 and 60.
					for (int var5 = 0; var5 < this.slotIds.length; ++var5) {
						this.slotIds[var5] = 0;
						this.slotOffsets[var5] = 20 * var5;
					}
				}

				return;
			}

			// Reads an id and an offset for each existing slot, so the count must be set by an
			// earlier opcode 3 to differ from four. With four slots this reads eight shorts, id
			// then offset for each slot in turn.
			if (var4 == 1) {
				if (null == this.slotIds) {
					this.slotCount = -1880891020;
					this.slotIds = new int[4];
					this.slotOffsets = new int[4];
				}

				for (int var6 = 0; var6 < this.slotIds.length; ++var6) {
					this.slotIds[var6] = var1.readShort((byte) 43);
					this.slotOffsets[var6] = var1.readShort((byte) 116);
				}

				var3 = 1;
			} else if (var4 == 2) {
				this.identifier = var1.readInt((byte) -68) * 1500173013;
			} else if (var4 == 3) {
				// Replaces both arrays with fresh zero-filled ones. If this comes after opcode 1,
				// the slot data already read is discarded, and because var3 stays 1 the terminator
				// will not apply defaults, so the slots stay all zero.
				this.slotCount = var1.readUnsignedByte((byte) 54) * -1543964579;
				this.slotIds = new int[this.slotCount * 941792245];
				this.slotOffsets = new int[this.slotCount * 941792245];
			} else if (var4 == 4) {
				this.enabledFlag = false;
			} else if (5 == var4) {
				this.maxDepth = var1.readSmart(1771646547) * 405162333;
			} else if (6 == var4) {
				this.widthLimit = var1.readSmart(1771646547) * 1664920469;
			} else if (7 == var4) {
				// Always rebuilds the whole 10 by 4 grid. Every cell costs at least two unsigned
				// shorts (base and count), so the payload is never shorter than 80 shorts.
				this.tileBase = new short[10][4];
				this.tileVariants = new short[10][4][];

				for (int var7 = 0; var7 < 10; ++var7) {
					for (int var8 = 0; var8 < 4; ++var8) {
						int var9 = var1.readUnsignedShort(1162222719);
						if (var9 == 65535) {
							var9 = -1;
						}

						// The cast keeps only the low 16 bits, so a read value of 40000 is stored
						// as -25536; only 65535 is deliberately mapped to -1 first.
						this.tileBase[var7][var8] = (short) var9;
						int var10 = var1.readUnsignedShort(1162222719);
						this.tileVariants[var7][var8] = new short[var10];

						for (int var11 = 0; var11 < var10; ++var11) {
							int var12 = var1.readUnsignedShort(1162222719);
							if (var12 == 65535) {
								var12 = -1;
							}

							this.tileVariants[var7][var8][var11] = (short) var12;
						}
					}
				}
			} else if (8 == var4) {
				this.visibleFlag = false;
			} else if (var4 == 9) {
				this.speedFactor = var1.readUnsignedByte((byte) -36) * 1058193119;
			} else if (var4 == 10) {
				this.solidFlag = false;
			} else if (var4 == 11) {
				this.rangeValue = var1.readUnsignedByte((byte) 39) * 1598752551;
			} else if (12 == var4) {
				// The two unsigned shorts arrive in a fixed order, anchorX then secondaryX.
				this.anchorX = var1.readUnsignedShort(1162222719) * -1723109209;
				this.secondaryX = var1.readUnsignedShort(1162222719) * 1496098845;
			} else if (var4 == 13) {
				this.heightScale = var1.readUnsignedByte((byte) -93) * 150172513;
			} else if (var4 == 14) {
				this.originY = var1.readUnsignedByte((byte) 8) * -1244086189;
			} else if (var4 == 15) {
				this.baseOffset = var1.readUnsignedByte((byte) -12) * 1537012761;
			} else if (var4 == 16) {
				this.hiddenFlag = true;
			} else if (17 == var4) {
				this.startTime = var1.readMedium((byte) 93) * -1124278773;
			} else if (18 == var4) {
				this.endTime = var1.readMedium((byte) 18) * 1383885177;
			} else if (19 == var4) {
				this.duration = var1.readMedium((byte) 115) * -1355524067;
			} else if (var4 == 20) {
				this.tileIndex = (short) var1.readUnsignedShort(1162222719);
				this.flagByte = (byte) var1.readUnsignedByte((byte) -60);
			} else if (var4 == 21) {
				this.extraValue = var1.readUnsignedByte((byte) 25) * 654367103;
			}
		}
	}

	// Reads opcode-tagged values until opcode 0; 65535 in short lists stands for -1.
	void decode(ByteBuffer2 var1, int var2) {
		// Any RuntimeException from the reads is rethrown through ColourTables.wrapException with
		// this method's tag, so callers see one wrapped failure type.
		try {
			int var3 = 0;

			while (true) {
				// Opcodes 22 to 255 match no branch and consume no payload, so whatever bytes
				// follow one of them are read as the next opcode.
				int var4 = var1.readUnsignedByte((byte) 44);
				if (0 == var4) {
					if (var3 == 0) {
						if (null == this.slotIds) {
							this.slotCount = -1880891020;
							this.slotIds = new int[4];
							this.slotOffsets = new int[4];
						}

						for (int var5 = 0; var5 < this.slotIds.length; ++var5) {
							this.slotIds[var5] = 0;
							this.slotOffsets[var5] = 20 * var5;
						}
					}

					return;
				}

				// The nested allocation covers a stream that sends slot data without any earlier
				// opcode 3.
				if (var4 == 1) {
					if (null == this.slotIds) {
						this.slotCount = -1880891020;
						this.slotIds = new int[4];
						this.slotOffsets = new int[4];
					}

					for (int var6 = 0; var6 < this.slotIds.length; ++var6) {
						this.slotIds[var6] = var1.readShort((byte) 82);
						this.slotOffsets[var6] = var1.readShort((byte) 118);
					}

					// Set after the loop so the defaults at the terminator are skipped even when
					// the stream later contains opcode 3.
					var3 = 1;
				} else if (var4 == 2) {
					this.identifier = var1.readInt((byte) 7) * 1500173013;
				} else if (var4 == 3) {
					// The count comes from one unsigned byte, so from 0 to 255 slots; a count of 0
					// gives empty arrays, and a later opcode 1 then reads nothing.
					this.slotCount = var1.readUnsignedByte((byte) -53) * -1543964579;
					this.slotIds = new int[this.slotCount * 941792245];
					this.slotOffsets = new int[this.slotCount * 941792245];
				} else if (var4 == 4) {
					// Opcodes 4, 8 and 10 carry no payload and only clear flags the constructor
					// set to true.
					this.enabledFlag = false;
				} else if (5 == var4) {
					this.maxDepth = var1.readSmart(1771646547) * 405162333;
				} else if (6 == var4) {
					this.widthLimit = var1.readSmart(1771646547) * 1664920469;
				} else if (7 == var4) {
					this.tileBase = new short[10][4];
					this.tileVariants = new short[10][4][];

					for (int var7 = 0; var7 < 10; ++var7) {
						for (int var8 = 0; var8 < 4; ++var8) {
							// Read order within a cell is base value, then variant count, then
							// that many variant values, with cells taken row by row across the
							// four columns.
							int var9 = var1.readUnsignedShort(1162222719);
							if (var9 == 65535) {
								var9 = -1;
							}

							this.tileBase[var7][var8] = (short) var9;
							// A count of 0 gives an empty array rather than null, so every cell in
							// the grid is non-null after this opcode.
							int var10 = var1.readUnsignedShort(1162222719);
							this.tileVariants[var7][var8] = new short[var10];

							for (int var11 = 0; var11 < var10; ++var11) {
								int var12 = var1.readUnsignedShort(1162222719);
								if (var12 == 65535) {
									var12 = -1;
								}

								this.tileVariants[var7][var8][var11] = (short) var12;
							}
						}
					}
				} else if (8 == var4) {
					this.visibleFlag = false;
				} else if (var4 == 9) {
					this.speedFactor = var1.readUnsignedByte((byte) -36) * 1058193119;
				} else if (var4 == 10) {
					this.solidFlag = false;
				} else if (var4 == 11) {
					this.rangeValue = var1.readUnsignedByte((byte) -12) * 1598752551;
				} else if (12 == var4) {
					this.anchorX = var1.readUnsignedShort(1162222719) * -1723109209;
					this.secondaryX = var1.readUnsignedShort(1162222719) * 1496098845;
				} else if (var4 == 13) {
					this.heightScale = var1.readUnsignedByte((byte) 46) * 150172513;
				} else if (var4 == 14) {
					this.originY = var1.readUnsignedByte((byte) -38) * -1244086189;
				} else if (var4 == 15) {
					this.baseOffset = var1.readUnsignedByte((byte) 34) * 1537012761;
				} else if (var4 == 16) {
					// Unlike the other flag opcodes this one sets its flag to true, because
					// hiddenFlag starts at the Java default of false.
					this.hiddenFlag = true;
				} else if (17 == var4) {
					// Opcodes 17 to 19 each read a medium value through readMedium, scaled before
					// storing.
					this.startTime = var1.readMedium((byte) 36) * -1124278773;
				} else if (18 == var4) {
					this.endTime = var1.readMedium((byte) 107) * 1383885177;
				} else if (19 == var4) {
					this.duration = var1.readMedium((byte) 120) * -1355524067;
				} else if (var4 == 20) {
					// Read as unsigned and cast, so values above 32767 become negative shorts;
					// tileIndex otherwise keeps the constructor default of -1.
					this.tileIndex = (short) var1.readUnsignedShort(1162222719);
					// The byte cast turns a read value of 255 into -1 and 128 into -128.
					this.flagByte = (byte) var1.readUnsignedByte((byte) -37);
				} else if (var4 == 21) {
					this.extraValue = var1.readUnsignedByte((byte) 56) * 654367103;
				}
			}
		} catch (RuntimeException var13) {
			throw ColourTables.wrapException(var13, "ta.m(" + ')');
		}
	}

	/**
	 * Decodes the same layout as decode without exception wrapping, writing into the current
	 * fields.
	 */
	void parseEntries(ByteBuffer2 var1) {
		int var3 = 0;

		while (true) {
			int var4 = var1.readUnsignedByte((byte) -18);
			if (0 == var4) {
				// A stream containing only opcode 0 still ends with valid slot arrays: the
				// defaults are built here even though no other field changes.
				if (var3 == 0) {
					if (null == this.slotIds) {
						this.slotCount = -1880891020;
						this.slotIds = new int[4];
						this.slotOffsets = new int[4];
					}

					for (int var5 = 0; var5 < this.slotIds.length; ++var5) {
						this.slotIds[var5] = 0;
						this.slotOffsets[var5] = 20 * var5;
					}
				}

				return;
			}

			if (var4 == 1) {
				if (null == this.slotIds) {
					this.slotCount = -1880891020;
					this.slotIds = new int[4];
					this.slotOffsets = new int[4];
				}

				for (int var6 = 0; var6 < this.slotIds.length; ++var6) {
					this.slotIds[var6] = var1.readShort((byte) 48);
					this.slotOffsets[var6] = var1.readShort((byte) 77);
				}

				var3 = 1;
			} else if (var4 == 2) {
				this.identifier = var1.readInt((byte) 15) * 1500173013;
			} else if (var4 == 3) {
				// The stored count is scaled; multiplying by 941792245 in the next lines gives the
				// array length that was read.
				this.slotCount = var1.readUnsignedByte((byte) 52) * -1543964579;
				this.slotIds = new int[this.slotCount * 941792245];
				this.slotOffsets = new int[this.slotCount * 941792245];
			} else if (var4 == 4) {
				this.enabledFlag = false;
			} else if (5 == var4) {
				this.maxDepth = var1.readSmart(1771646547) * 405162333;
			} else if (6 == var4) {
				this.widthLimit = var1.readSmart(1771646547) * 1664920469;
			} else if (7 == var4) {
				this.tileBase = new short[10][4];
				this.tileVariants = new short[10][4][];

				for (int var7 = 0; var7 < 10; ++var7) {
					for (int var8 = 0; var8 < 4; ++var8) {
						int var9 = var1.readUnsignedShort(1162222719);
						if (var9 == 65535) {
							var9 = -1;
						}

						this.tileBase[var7][var8] = (short) var9;
						int var10 = var1.readUnsignedShort(1162222719);
						this.tileVariants[var7][var8] = new short[var10];

						for (int var11 = 0; var11 < var10; ++var11) {
							int var12 = var1.readUnsignedShort(1162222719);
							if (var12 == 65535) {
								var12 = -1;
							}

							this.tileVariants[var7][var8][var11] = (short) var12;
						}
					}
				}
			} else if (8 == var4) {
				this.visibleFlag = false;
			} else if (var4 == 9) {
				this.speedFactor = var1.readUnsignedByte((byte) 32) * 1058193119;
			} else if (var4 == 10) {
				this.solidFlag = false;
			} else if (var4 == 11) {
				this.rangeValue = var1.readUnsignedByte((byte) 76) * 1598752551;
			} else if (12 == var4) {
				this.anchorX = var1.readUnsignedShort(1162222719) * -1723109209;
				this.secondaryX = var1.readUnsignedShort(1162222719) * 1496098845;
			} else if (var4 == 13) {
				this.heightScale = var1.readUnsignedByte((byte) 24) * 150172513;
			} else if (var4 == 14) {
				this.originY = var1.readUnsignedByte((byte) -41) * -1244086189;
			} else if (var4 == 15) {
				this.baseOffset = var1.readUnsignedByte((byte) -18) * 1537012761;
			} else if (var4 == 16) {
				this.hiddenFlag = true;
			} else if (17 == var4) {
				this.startTime = var1.readMedium((byte) 43) * -1124278773;
			} else if (18 == var4) {
				this.endTime = var1.readMedium((byte) 58) * 1383885177;
			} else if (19 == var4) {
				this.duration = var1.readMedium((byte) 51) * -1355524067;
			} else if (var4 == 20) {
				this.tileIndex = (short) var1.readUnsignedShort(1162222719);
				this.flagByte = (byte) var1.readUnsignedByte((byte) -3);
			} else if (var4 == 21) {
				this.extraValue = var1.readUnsignedByte((byte) 74) * 654367103;
			}
		}
	}

	/**
	 * Decodes the same opcode layout again into the current fields; decoding a second stream into
	 * one instance merges it with the first, with later values replacing earlier ones.
	 */
	void loadEntries(ByteBuffer2 var1) {
		int var3 = 0;

		while (true) {
			int var4 = var1.readUnsignedByte((byte) -93);
			if (0 == var4) {
				if (var3 == 0) {
					if (null == this.slotIds) {
						this.slotCount = -1880891020;
						this.slotIds = new int[4];
						this.slotOffsets = new int[4];
					}

					for (int var5 = 0; var5 < this.slotIds.length; ++var5) {
						this.slotIds[var5] = 0;
						this.slotOffsets[var5] = 20 * var5;
					}
				}

				return;
			}

			// Slot data is always read into the arrays that exist at that moment, so the sequence
			// of opcodes 3 and 1 in the stream decides how many pairs are consumed.
			if (var4 == 1) {
				if (null == this.slotIds) {
					this.slotCount = -1880891020;
					this.slotIds = new int[4];
					this.slotOffsets = new int[4];
				}

				for (int var6 = 0; var6 < this.slotIds.length; ++var6) {
					this.slotIds[var6] = var1.readShort((byte) 115);
					this.slotOffsets[var6] = var1.readShort((byte) 49);
				}

				var3 = 1;
			} else if (var4 == 2) {
				this.identifier = var1.readInt((byte) -20) * 1500173013;
			} else if (var4 == 3) {
				this.slotCount = var1.readUnsignedByte((byte) 96) * -1543964579;
				this.slotIds = new int[this.slotCount * 941792245];
				this.slotOffsets = new int[this.slotCount * 941792245];
			} else if (var4 == 4) {
				this.enabledFlag = false;
			} else if (5 == var4) {
				this.maxDepth = var1.readSmart(1771646547) * 405162333;
			} else if (6 == var4) {
				this.widthLimit = var1.readSmart(1771646547) * 1664920469;
			} else if (7 == var4) {
				// A second opcode 7 in one stream replaces the whole grid, not just the cells it
				// repeats.
				this.tileBase = new short[10][4];
				this.tileVariants = new short[10][4][];

				for (int var7 = 0; var7 < 10; ++var7) {
					for (int var8 = 0; var8 < 4; ++var8) {
						int var9 = var1.readUnsignedShort(1162222719);
						if (var9 == 65535) {
							var9 = -1;
						}

						this.tileBase[var7][var8] = (short) var9;
						int var10 = var1.readUnsignedShort(1162222719);
						this.tileVariants[var7][var8] = new short[var10];

						for (int var11 = 0; var11 < var10; ++var11) {
							int var12 = var1.readUnsignedShort(1162222719);
							if (var12 == 65535) {
								var12 = -1;
							}

							this.tileVariants[var7][var8][var11] = (short) var12;
						}
					}
				}
			} else if (8 == var4) {
				this.visibleFlag = false;
			} else if (var4 == 9) {
				this.speedFactor = var1.readUnsignedByte((byte) 18) * 1058193119;
			} else if (var4 == 10) {
				this.solidFlag = false;
			} else if (var4 == 11) {
				this.rangeValue = var1.readUnsignedByte((byte) 48) * 1598752551;
			} else if (12 == var4) {
				this.anchorX = var1.readUnsignedShort(1162222719) * -1723109209;
				this.secondaryX = var1.readUnsignedShort(1162222719) * 1496098845;
			} else if (var4 == 13) {
				this.heightScale = var1.readUnsignedByte((byte) -44) * 150172513;
			} else if (var4 == 14) {
				this.originY = var1.readUnsignedByte((byte) -81) * -1244086189;
			} else if (var4 == 15) {
				this.baseOffset = var1.readUnsignedByte((byte) 10) * 1537012761;
			} else if (var4 == 16) {
				this.hiddenFlag = true;
			} else if (17 == var4) {
				this.startTime = var1.readMedium((byte) 70) * -1124278773;
			} else if (18 == var4) {
				this.endTime = var1.readMedium((byte) 23) * 1383885177;
			} else if (19 == var4) {
				this.duration = var1.readMedium((byte) 44) * -1355524067;
			} else if (var4 == 20) {
				this.tileIndex = (short) var1.readUnsignedShort(1162222719);
				this.flagByte = (byte) var1.readUnsignedByte((byte) -18);
			} else if (var4 == 21) {
				this.extraValue = var1.readUnsignedByte((byte) -103) * 654367103;
			}
		}
	}

	public Options(Archive2 var1) {
		// Every default below is written before the bytes are read, so any field whose opcode is
		// missing from the stream keeps these values.
		try {
			// Defaults are stored in the same scaled form the decoders produce, so code that reads
			// the fields decodes both alike.
			this.slotCount = -1880891020;
			// Leaving both arrays null makes decode build the four-entry default arrays at opcode
			// 0 if the stream gives no slot count.
			this.slotIds = null;
			this.slotOffsets = null;
			this.originY = -681377460;
			this.heightScale = 600690052;
			this.baseOffset = -2125812561;
			this.identifier = -1500173013;
			this.maxDepth = -405162333;
			this.widthLimit = -1664920469;
			// The three flags start true and can only be cleared by opcodes 4, 8 and 10;
			// hiddenFlag is left false for opcode 16 to set.
			this.enabledFlag = true;
			this.tileIndex = (short) -1;
			this.flagByte = 0;
			this.extraValue = 1012200860;
			this.visibleFlag = true;
			this.speedFactor = 2116386238;
			this.solidFlag = true;
			this.rangeValue = 501290357;
			this.anchorX = 1723109209;
			this.secondaryX = -1496098845;
			this.startTime = 237106432;
			this.endTime = 646157959;
			this.duration = -1108283008;
			// The entry to load is chosen from Mode4.MODE_3's value, scaled before being passed to
			// readBytes.
			byte[] var2 = var1.readBytes(Mode4.MODE_3.value * 692631693, -458533434);
			// Decoding runs inside the constructor, so a malformed stream makes construction fail
			// with a wrapped exception rather than return a partly filled object.
			this.decode(new ByteBuffer2(var2), 1352741721);
		} catch (RuntimeException var3) {
			throw ColourTables.wrapException(var3, "ta.<init>(" + ')');
		}
	}

	/**
	 * Same opcode layout as decode, without exception wrapping.
	 */
	void readOpcodes(ByteBuffer2 var1) {
		int var3 = 0;

		while (true) {
			int var4 = var1.readUnsignedByte((byte) -72);
			if (0 == var4) {
				if (var3 == 0) {
					if (null == this.slotIds) {
						this.slotCount = -1880891020;
						this.slotIds = new int[4];
						this.slotOffsets = new int[4];
					}

					for (int var5 = 0; var5 < this.slotIds.length; ++var5) {
						this.slotIds[var5] = 0;
						this.slotOffsets[var5] = 20 * var5;
					}
				}

				return;
			}

			if (var4 == 1) {
				if (null == this.slotIds) {
					this.slotCount = -1880891020;
					this.slotIds = new int[4];
					this.slotOffsets = new int[4];
				}

				for (int var6 = 0; var6 < this.slotIds.length; ++var6) {
					this.slotIds[var6] = var1.readShort((byte) 108);
					this.slotOffsets[var6] = var1.readShort((byte) 43);
				}

				var3 = 1;
			} else if (var4 == 2) {
				this.identifier = var1.readInt((byte) -16) * 1500173013;
			} else if (var4 == 3) {
				// Opcode 3 allocates but does not fill; the slots hold zeros until opcode 1 or the
				// terminator defaults write them.
				this.slotCount = var1.readUnsignedByte((byte) 31) * -1543964579;
				this.slotIds = new int[this.slotCount * 941792245];
				this.slotOffsets = new int[this.slotCount * 941792245];
			} else if (var4 == 4) {
				this.enabledFlag = false;
			} else if (5 == var4) {
				this.maxDepth = var1.readSmart(1771646547) * 405162333;
			} else if (6 == var4) {
				this.widthLimit = var1.readSmart(1771646547) * 1664920469;
			} else if (7 == var4) {
				this.tileBase = new short[10][4];
				this.tileVariants = new short[10][4][];

				for (int var7 = 0; var7 < 10; ++var7) {
					for (int var8 = 0; var8 < 4; ++var8) {
						int var9 = var1.readUnsignedShort(1162222719);
						if (var9 == 65535) {
							var9 = -1;
						}

						this.tileBase[var7][var8] = (short) var9;
						int var10 = var1.readUnsignedShort(1162222719);
						this.tileVariants[var7][var8] = new short[var10];

						for (int var11 = 0; var11 < var10; ++var11) {
							int var12 = var1.readUnsignedShort(1162222719);
							if (var12 == 65535) {
								var12 = -1;
							}

							this.tileVariants[var7][var8][var11] = (short) var12;
						}
					}
				}
			} else if (8 == var4) {
				this.visibleFlag = false;
			} else if (var4 == 9) {
				this.speedFactor = var1.readUnsignedByte((byte) -37) * 1058193119;
			} else if (var4 == 10) {
				this.solidFlag = false;
			} else if (var4 == 11) {
				this.rangeValue = var1.readUnsignedByte((byte) -119) * 1598752551;
			} else if (12 == var4) {
				this.anchorX = var1.readUnsignedShort(1162222719) * -1723109209;
				this.secondaryX = var1.readUnsignedShort(1162222719) * 1496098845;
			} else if (var4 == 13) {
				this.heightScale = var1.readUnsignedByte((byte) 14) * 150172513;
			} else if (var4 == 14) {
				this.originY = var1.readUnsignedByte((byte) 38) * -1244086189;
			} else if (var4 == 15) {
				this.baseOffset = var1.readUnsignedByte((byte) -1) * 1537012761;
			} else if (var4 == 16) {
				this.hiddenFlag = true;
			} else if (17 == var4) {
				this.startTime = var1.readMedium((byte) 85) * -1124278773;
			} else if (18 == var4) {
				this.endTime = var1.readMedium((byte) 48) * 1383885177;
			} else if (19 == var4) {
				this.duration = var1.readMedium((byte) 89) * -1355524067;
			} else if (var4 == 20) {
				this.tileIndex = (short) var1.readUnsignedShort(1162222719);
				this.flagByte = (byte) var1.readUnsignedByte((byte) -15);
			} else if (var4 == 21) {
				this.extraValue = var1.readUnsignedByte((byte) -47) * 654367103;
			}
		}
	}

	/**
	 * Same opcode layout as decode, without exception wrapping; fields with no opcode in the
	 * stream are left unchanged.
	 */
	void parseOpcodes(ByteBuffer2 var1) {
		int var3 = 0;

		while (true) {
			int var4 = var1.readUnsignedByte((byte) -9);
			if (0 == var4) {
				if (var3 == 0) {
					if (null == this.slotIds) {
						this.slotCount = -1880891020;
						this.slotIds = new int[4];
						this.slotOffsets = new int[4];
					}

					for (int var5 = 0; var5 < this.slotIds.length; ++var5) {
						this.slotIds[var5] = 0;
						this.slotOffsets[var5] = 20 * var5;
					}
				}

				return;
			}

			if (var4 == 1) {
				if (null == this.slotIds) {
					this.slotCount = -1880891020;
					this.slotIds = new int[4];
					this.slotOffsets = new int[4];
				}

				for (int var6 = 0; var6 < this.slotIds.length; ++var6) {
					this.slotIds[var6] = var1.readShort((byte) 89);
					this.slotOffsets[var6] = var1.readShort((byte) 110);
				}

				var3 = 1;
			} else if (var4 == 2) {
				this.identifier = var1.readInt((byte) 24) * 1500173013;
			} else if (var4 == 3) {
				this.slotCount = var1.readUnsignedByte((byte) 23) * -1543964579;
				this.slotIds = new int[this.slotCount * 941792245];
				this.slotOffsets = new int[this.slotCount * 941792245];
			} else if (var4 == 4) {
				this.enabledFlag = false;
			} else if (5 == var4) {
				this.maxDepth = var1.readSmart(1771646547) * 405162333;
			} else if (6 == var4) {
				this.widthLimit = var1.readSmart(1771646547) * 1664920469;
			} else if (7 == var4) {
				// The fixed sizes 10 and 4 are not read from the stream, so every opcode 7 payload
				// must hold exactly 40 cells.
				this.tileBase = new short[10][4];
				this.tileVariants = new short[10][4][];

				for (int var7 = 0; var7 < 10; ++var7) {
					for (int var8 = 0; var8 < 4; ++var8) {
						int var9 = var1.readUnsignedShort(1162222719);
						if (var9 == 65535) {
							var9 = -1;
						}

						this.tileBase[var7][var8] = (short) var9;
						int var10 = var1.readUnsignedShort(1162222719);
						this.tileVariants[var7][var8] = new short[var10];

						for (int var11 = 0; var11 < var10; ++var11) {
							int var12 = var1.readUnsignedShort(1162222719);
							if (var12 == 65535) {
								var12 = -1;
							}

							this.tileVariants[var7][var8][var11] = (short) var12;
						}
					}
				}
			} else if (8 == var4) {
				this.visibleFlag = false;
			} else if (var4 == 9) {
				this.speedFactor = var1.readUnsignedByte((byte) -12) * 1058193119;
			} else if (var4 == 10) {
				this.solidFlag = false;
			} else if (var4 == 11) {
				this.rangeValue = var1.readUnsignedByte((byte) -101) * 1598752551;
			} else if (12 == var4) {
				this.anchorX = var1.readUnsignedShort(1162222719) * -1723109209;
				this.secondaryX = var1.readUnsignedShort(1162222719) * 1496098845;
			} else if (var4 == 13) {
				this.heightScale = var1.readUnsignedByte((byte) 13) * 150172513;
			} else if (var4 == 14) {
				this.originY = var1.readUnsignedByte((byte) 78) * -1244086189;
			} else if (var4 == 15) {
				this.baseOffset = var1.readUnsignedByte((byte) 12) * 1537012761;
			} else if (var4 == 16) {
				this.hiddenFlag = true;
			} else if (17 == var4) {
				this.startTime = var1.readMedium((byte) 35) * -1124278773;
			} else if (18 == var4) {
				this.endTime = var1.readMedium((byte) 85) * 1383885177;
			} else if (19 == var4) {
				this.duration = var1.readMedium((byte) 99) * -1355524067;
			} else if (var4 == 20) {
				this.tileIndex = (short) var1.readUnsignedShort(1162222719);
				this.flagByte = (byte) var1.readUnsignedByte((byte) -62);
			} else if (var4 == 21) {
				this.extraValue = var1.readUnsignedByte((byte) -27) * 654367103;
			}
		}
	}

	/**
	 * Pops two ints, a table index and an actor index, and pushes one string: the actor's text, or
	 * an empty string when the table entry or the text is null.
	 */
	static final void getScriptStringValue(ScriptState var0, byte var1) {
		try {
			// Moves the int stack pointer back past both operands; the first is read at the scaled
			// pointer and the second one slot above it.
			var0.intSpCounter -= -821458770;
			int var2 = var0.intValues[1482319719 * var0.intSpCounter];
			int var3 = var0.intValues[1 + var0.intSpCounter * 1482319719];
			// A null table entry pushes "" rather than null, so the string consumer never receives
			// null.
			if (null == ScriptOps2.scriptTable[var2]) {
				// The object stack pointer is adjusted in scaled form and the result is written
				// one below the scaled value, the slot that becomes the top.
				var0.objectValues[(var0.objectSp -= 1650705371) * -290357331 - 1] = "";
			} else {
				String var4 = ScriptOps2.scriptTable[var2].actors[var3].text;
				if (null == var4) {
					var0.objectValues[(var0.objectSp -= 1650705371) * -290357331 - 1] = "";
				} else {
					var0.objectValues[(var0.objectSp -= 1650705371) * -290357331 - 1] = var4;
				}

			}
		} catch (RuntimeException var5) {
			throw ColourTables.wrapException(var5, "ta.aqp(" + ')');
		}
	}

	/**
	 * Falls back to SceneState.DEFAULT whenever no scene is set on Component, so this never
	 * returns null.
	 */
	public static SceneState currentScene(int var0) {
		try {
			return null == Component.sceneState ? SceneState.DEFAULT : Component.sceneState;
		} catch (RuntimeException var2) {
			throw ColourTables.wrapException(var2, "ta.n(" + ')');
		}
	}

	public static void applyDisplayFlag(int var0, boolean var1, int var2) {
		try {
			// The message fetched in the current StringTable.language is passed on with the mode
			// and flag to RecordCache.loadWorld.
			RecordCache.loadWorld(var0, Constants.messages.get(StringTable.language, (short) 27044), var1, 849925884);
		} catch (RuntimeException var4) {
			throw ColourTables.wrapException(var4, "ta.fs(" + ')');
		}
	}

	/**
	 * Pops one int from the script stack and stores it as the shared settings' currentValue
	 * option, then applies the client settings.
	 */
	static final void resetSharedSettings(ScriptState var0, int var1) {
		try {
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.currentValue, var0.intValues[(var0.intSpCounter -= 1736754263) * 1482319719], (byte) 2);
			// Runs after setOption so the applied settings include the value just popped.
			ClientSettings.apply((short) 2201);
		} catch (RuntimeException var3) {
			throw ColourTables.wrapException(var3, "ta.anm(" + ')');
		}
	}

	/**
	 * The toolkit op's switch (XpTable.executeSetOption). As the auto-setup does (ComponentDef), the
	 * pick is kept as the toolkit that loading starts with (preferredToolkit), then switched to.
	 */
	public static void apply(int mode, boolean flag, int dummy) {
		// The option is stored before applyDisplayFlag runs, so the load it starts already sees
		// the new preferred value.
		ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.preferredToolkit, mode, (byte) 2);
		applyDisplayFlag(mode, flag, dummy);
	}

	/**
	 * The window-mode path (DisplayMode.refreshDisplay, as loading takes it) under the name
	 * WidgetUtil.refreshDisplay uses: mode 1 fixed size, 2 resizable.
	 */
	public static void applyWindowMode(int mode, boolean force, int dummy) {
		// The dummy argument is not passed on; the two middle arguments are fixed at -1.
		DisplayMode.refreshDisplay(mode, -1, -1, force, 1482319719);
	}
}
