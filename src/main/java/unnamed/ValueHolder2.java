/*
 * Describes one bit field inside a packed int: shift is its lowest bit and offset its highest.
 * MASKS[offset - shift] gives the field's width mask. The read loops decode opcode records until a
 * 0 opcode. A record of kind 1 resolves target through a ValueReader and the table's provider map.
 * A record of kind 10 sets shift and offset. The getters extract the field, while setBits and
 * setValue replace it after a range check. The static helpers build the display mode list and push
 * script values.
 */
package unnamed;

public class ValueHolder2 implements Renderable2 {
	public Context target;

	public int index;

	/**
	 * Lowest bit of the field, stored multiplied by a constant and rescaled at every use.
	 */
	int shift;

	/**
	 * Highest bit of the field, inclusive, also stored scaled. With shift 4 and offset 7 the mask
	 * is MASKS[3] = 0xF, covering bits 4 to 7.
	 */
	int offset;

	static int[] MASKS;

	// MASKS[n] has the lowest n + 1 bits set
	static {
		MASKS = new int[32];
		// Starting at 2 makes MASKS[0] = 1. At bit 30, power wraps to Integer.MIN_VALUE, and
		// subtracting 1 gives 0x7FFFFFFF. At bit 31, power doubles to 0, so MASKS[31] is -1, with
		// all 32 bits set.
		int power = 2;

		for (int bit = 0; bit < 32; ++bit) {
			MASKS[bit] = power - 1;
			power += power;
		}

	}

	String name;

	ValueTable table;

	/**
	 * Values outside 0..mask throw a ReportException carrying the name, value and mask. Otherwise
	 * the field's bits are cleared and the shifted value is ORed in. Example with shift 4 and
	 * width 4: bits 0x1234 and value 0xA give 0x1204 | 0xA0 = 0x12A4.
	 */
	public int setBits(int bits, int value, byte unused) throws ReportException {
		try {
			int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
			if (value >= 0 && value <= mask) {
				int shiftedMask = mask << -331342063 * this.shift;
				return bits & ~shiftedMask | value << -331342063 * this.shift & shiftedMask;
			} else {
				throw new ReportException(this.name, value, mask);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.j(" + ')');
		}
	}

	/**
	 * Reads one opcode byte per record until a 0 byte ends the block. The lenient flag only
	 * decides whether a missing provider throws.
	 */
	void readAll(ByteBuffer2 buffer, boolean lenient, int unused) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 22);
				if (opcode == 0) {
					return;
				}

				this.readOpcode(buffer, opcode, lenient, 1454309808);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.m(" + ')');
		}
	}

	ValueHolder2() {
		super();
	}

	public int getBits(int bits, int unused) {
		try {
			int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
			// The mask removes any sign bits that >> copies in from above the field. With the
			// example above, 0x12A4 yields 0xA.
			return bits >> -331342063 * this.shift & mask;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.k(" + ')');
		}
	}

	/**
	 * Same extraction as getBits, but without the exception wrapping. getBitValue, getShiftedValue
	 * and getFieldValue repeat it unchanged.
	 */
	public int getMaskedValue(int bits) {
		int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
		return bits >> -331342063 * this.shift & mask;
	}

	/**
	 * Same range check and replacement as setBits, but a RuntimeException here propagates
	 * unwrapped.
	 */
	public int setValue(int bits, int value) throws ReportException {
		int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
		if (value >= 0 && value <= mask) {
			int shiftedMask = mask << -331342063 * this.shift;
			return bits & ~shiftedMask | value << -331342063 * this.shift & shiftedMask;
		} else {
			throw new ReportException(this.name, value, mask);
		}
	}

	void readLoop(ByteBuffer2 buffer, boolean lenient) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 17);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, lenient, -1896967287);
		}
	}

	/**
	 * Decodes one record the same way as readOpcode, but without the exception wrapping. Record
	 * kinds other than 1 and 10 consume no further bytes.
	 */
	void readItem(ByteBuffer2 buffer, int opcode, boolean lenient) {
		switch (((Monitors2) VarCondition.findByCode(ItemStore.getKindValues((byte) -4), opcode,
				-479174985)).opcode * -797536029) {
		case 1:
			int readerId = buffer.readUnsignedByte((byte) -3);
			ValueReader reader = (ValueReader) VarCondition.findByCode(ValueReader.valuesArray(-1030282803),
					readerId, 269404047);
			// An unknown reader id always throws, even when lenient. A missing provider throws
			// only when not lenient; otherwise target keeps its previous value.
			if (reader == null) {
				throw new IllegalStateException("");
			}

			int slot = buffer.readSmart((byte) -66);
			ValueProvider provider = (ValueProvider) this.table.map.get(reader);
			if (provider != null) {
				this.target = provider.getSlotFor(slot, -1814144106);
			} else if (!lenient) {
				throw new IllegalStateException("");
			}
			break;
		case 10:
			// The shift byte comes before the offset byte on the wire.
			this.shift = -274157071 * buffer.readUnsignedByte((byte) -51);
			this.offset = buffer.readUnsignedByte((byte) -12) * -1557375495;
		}

	}

	void readOpcode(ByteBuffer2 buffer, int opcode, boolean lenient, int unused) {
		try {
			switch (((Monitors2) VarCondition.findByCode(ItemStore.getKindValues((byte) -7), opcode,
					655630711)).opcode * -797536029) {
			case 1:
				int readerId = buffer.readUnsignedByte((byte) 91);
				ValueReader reader = (ValueReader) VarCondition.findByCode(
						ValueReader.valuesArray(1054681552), readerId, -1870942778);
				if (reader == null) {
					throw new IllegalStateException("");
				}

				int slot = buffer.readSmart((byte) 65);
				ValueProvider provider = (ValueProvider) this.table.map.get(reader);
				if (provider != null) {
					this.target = provider.getSlotFor(slot, -1932549647);
				} else if (!lenient) {
					throw new IllegalStateException("");
				}
				break;
			case 10:
				this.shift = buffer.readUnsignedByte((byte) -28) * -274157071;
				this.offset = -1557375495 * buffer.readUnsignedByte((byte) 23);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.c(" + ')');
		}
	}

	public int getBitValue(int bits) {
		int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
		return bits >> -331342063 * this.shift & mask;
	}

	void readRecords(ByteBuffer2 buffer, boolean lenient) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -76);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, lenient, -1391404930);
		}
	}

	public int getShiftedValue(int bits) {
		int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
		return bits >> -331342063 * this.shift & mask;
	}

	public int getFieldValue(int bits) {
		int mask = MASKS[-1700373431 * this.offset - this.shift * -331342063];
		return bits >> -331342063 * this.shift & mask;
	}

	public static Menu[] getTypes(int unused) {
		try {
			return new Menu[] { Menu.FIRST, Menu.SECOND, Menu.THIRD, Menu.FOURTH,
					Menu.FIFTH, Menu.SIXTH };
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.m(" + ')');
		}
	}

	static final void pushCoordinate(ScriptState state, int unused) {
		try {
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			// Pushes the frame actor's colorA, rescaled, onto the int stack.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.colorA * -1307505439;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.py(" + ')');
		}
	}

	public static ClientBootstrap[] getValidDisplayModes(int unused) {
		try {
			// The list is built once and cached in DefinitionStore2.typeArray, so later calls
			// return that same array.
			if (null == DefinitionStore2.typeArray) {
				ClientBootstrap[] all = WorldFlags.decodeRects(Renderer.MODES);
				ClientBootstrap[] filtered = new ClientBootstrap[all.length];
				int count = 0;
				int displayMode = ToggleMessage.sharedSettings.displayMode.getOffsetValue((byte) 106);

				int i;
				int j;
				for (i = 0; i < all.length; ++i) {
					ClientBootstrap mode = all[i];
					// Keeps modes with a flag count of at most 0 or at least 24, and at least
					// 800x600. Display mode 2 also caps the size at 800x600, so only exactly
					// 800x600 passes. Display mode 1 caps it at 1024x768, so 1280x1024 is rejected
					// there.
					if ((mode.flagCount * 944464197 <= 0 || mode.flagCount * 944464197 >= 24)
							&& -954685139 * mode.mainCount >= 800
							&& -1042155793 * mode.totalCount >= 600
							&& (2 != displayMode || -954685139 * mode.mainCount <= 800
									&& -1042155793 * mode.totalCount <= 600)
							&& (displayMode != 1 || -954685139 * mode.mainCount <= 1024
									&& -1042155793 * mode.totalCount <= 768)) {
						boolean unique = true;

						// keep one entry per size, preferring the higher flag count
						for (j = 0; j < count; ++j) {
							ClientBootstrap existing = filtered[j];
							if (mode.mainCount * -954685139 == existing.mainCount * -954685139
									&& existing.totalCount * -1042155793 == mode.totalCount * -1042155793) {
								unique = false;
								// When flag counts are equal, the mode seen first stays.
								if (mode.flagCount * 944464197 > 944464197 * existing.flagCount) {
									filtered[j] = mode;
								}
								break;
							}
						}

						if (unique) {
							filtered[count++] = mode;
						}
					}
				}

				DefinitionStore2.typeArray = new ClientBootstrap[count];
				System.arraycopy(filtered, 0, DefinitionStore2.typeArray, 0, count);
				int[] areas = new int[DefinitionStore2.typeArray.length];

				for (j = 0; j < DefinitionStore2.typeArray.length; ++j) {
					ClientBootstrap mode = DefinitionStore2.typeArray[j];
					// Area is the product of the two counts, for example 800 * 600 = 480000.
					// Canvas3.sortArrays then orders the modes by these keys.
					areas[j] = mode.totalCount * -1042155793 * (-954685139 * mode.mainCount);
				}

				Canvas3.sortArrays(areas, DefinitionStore2.typeArray, -1626960504);
			}

			return DefinitionStore2.typeArray;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.gg(" + ')');
		}
	}

	public static void resetSession(int id, short unused) {
		try {
			// Resets the state of the script event found or created for this id under the fixed
			// type 22.
			ScriptEvent.lookupOrCreate(22, id).resetState((byte) -1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "kj.ap(" + ')');
		}
	}

	public static RenderHandle bufferHandle;

	/** The fifth of the five value stores built while loading. */
	static ResourceCache2 objectInfo;
}
