/*
 * Holds one decoded definition record: a stream of opcode-tagged values is read into the fields
 * until a zero opcode, with readField deciding how many bytes each opcode consumes and where its
 * value lands. Most int fields are written multiplied by a constant and read back by multiplying
 * with another, so each write pairs with the scale used where it is read. The checksum is mixed
 * from its old value and id by three identical methods. The static helpers act on a ScriptState's
 * object and int stacks for script ops.
 */
package unnamed;

public class CacheEntry {

	public int mapIcon;
	int id;
	public int modelIndex;
	public int sizeX;
	public int colourSlot;
	public int textureId;
	static final int SEED_CONSTANT = 1190717;
	public int options;
	public int checksum;
	public boolean castsShadow;
	public int ambientColour;
	public int offsetX;
	public int offsetY;
	public boolean interactive;
	public int category;
	public boolean solid;

	void advanceChecksum() {
		// Operator precedence makes this (checksum * -510171953) << 8 OR'd with id * 1856541379,
		// so the id bits overlap the shifted old value; finish and refreshChecksum repeat the same
		// two steps.
		checksum = checksum * -510171953 << 8 | id * 1856541379;
		checksum *= 526328367;
	}

	void finish(byte unused) {
		try {
			checksum = checksum * -510171953 << 8 | id * 1856541379;
			checksum *= 526328367;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.k(" + ')');
		}
	}

	// Reads the value for one opcode; opcode 8 carries no data.
	void readField(ByteBuffer2 buffer, int opcode, byte unused) {
		try {
			// Each branch reads exactly the bytes its opcode needs; opcodes 4, 6, 15, 17 to 19 and
			// above 22 have no branch and consume nothing, so the next byte is taken as the
			// following opcode.
			if (1 == opcode) {
				// Colour 16711935 becomes -1 before scaling; any other value passes through
				// StringTable.convertColour.
				modelIndex = decodeColourA(buffer.readInt(1771646547)) * -71702845;
			} else if (opcode == 2) {
				sizeX = buffer.readUnsignedByte((byte) -24) * -1971489409;
			} else if (3 == opcode) {
				sizeX = buffer.readUnsignedShort(1162222719) * -1971489409;
				// An unsigned short of 65535 is mapped to 1971489409, the constructor default and
				// what the opcode 2 write stores for -1 (-1 * -1971489409).
				if (65535 == -701216129 * sizeX) {
					sizeX = 1971489409;
				}
			} else if (opcode == 5) {
				solid = false;
			} else if (opcode == 7) {
				textureId = decodeColourB(buffer.readInt(1771646547)) * -431816323;
			} else if (8 != opcode) {
				if (opcode == 9) {
					// The short is shifted left by 2, so 5 read here becomes 20 before scaling;
					// opcode 14 does the same to its byte.
					colourSlot = (buffer.readUnsignedShort(1162222719) << 2) * -2133144185;
				} else if (opcode == 10) {
					interactive = false;
				} else if (opcode == 11) {
					// Replaces the checksum outright from one byte, dropping whatever the mixing
					// methods had built up.
					checksum = buffer.readUnsignedByte((byte) -1) * 526328367;
				} else if (opcode == 12) {
					castsShadow = true;
				} else if (opcode == 13) {
					ambientColour = buffer.readInt(1771646547) * 2039603815;
				} else if (14 == opcode) {
					offsetX = (buffer.readUnsignedByte((byte) 37) << 2) * -47677759;
				} else if (16 == opcode) {
					offsetY = buffer.readUnsignedByte((byte) -12) * -252750329;
				} else if (opcode == 20) {
					mapIcon = buffer.readUnsignedShort(1162222719) * 1139676675;
				} else if (opcode == 21) {
					category = buffer.readUnsignedByte((byte) 33) * 475491765;
				} else if (opcode == 22) {
					options = buffer.readUnsignedShort(1162222719) * -1167398339;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.c(" + ')');
		}
	}

	void readFieldsA(ByteBuffer2 buffer) {
		while (true) {
			// A zero opcode ends the record; readFieldsB to readFieldsE and decode run the same
			// loop, differing only in the constant byte arguments passed.
			int opcode = buffer.readUnsignedByte((byte) -8);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, (byte) -93);
		}
	}

	void readFieldsB(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 100);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, (byte) 0);
		}
	}

	CacheEntry() {
		try {
			// Defaults are in stored form: textureId's 431816323 equals the opcode 7 write for -1
			// (-1 * -431816323), and sizeX's matches the opcode 2 write for -1.
			modelIndex = 0;
			sizeX = 1971489409;
			solid = true;
			textureId = 431816323;
			colourSlot = -1248129536;
			interactive = true;
			checksum = -84340360;
			castsShadow = false;
			ambientColour = 1678262155;
			offsetX = 1243590720;
			offsetY = -26824455;
			mapIcon = -1214813507;
			category = 0;
			options = -1699049664;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.<init>(" + ')');
		}
	}

	void readFieldsC(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 15);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, (byte) -36);
		}
	}

	void readFieldsD(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -6);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, (byte) -128);
		}
	}

	void readFieldsE(ByteBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 4);
			if (opcode == 0) {
				return;
			}
			readField(buffer, opcode, (byte) -114);
		}
	}

	void decode(ByteBuffer2 buffer, int flag) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 26);
				if (opcode == 0) {
					return;
				}
				readField(buffer, opcode, (byte) -84);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.m(" + ')');
		}
	}

	void refreshChecksum() {
		checksum = checksum * -510171953 << 8 | id * 1856541379;
		checksum *= 526328367;
	}

	static int decodeColourA(int colour) {
		// Only 16711935 maps to -1; decodeColourA, B and C differ only in the byte passed to
		// convertColour.
		return colour == 16711935 ? -1 : StringTable.convertColour(colour, (byte) -78);
	}

	static int decodeColourB(int colour) {
		return colour == 16711935 ? -1 : StringTable.convertColour(colour, (byte) -54);
	}

	static int decodeColourC(int colour) {
		return colour == 16711935 ? -1 : StringTable.convertColour(colour, (byte) -5);
	}

	static final void setNameFromStack(Actor ctx, ActorFlags flags, ScriptState frame, int splitFlag) {
		try {
			// Pops the top object, moving objectSp by the same step decrementObjectSp uses and
			// then indexing the slot it lands on; a non-String entry throws ClassCastException,
			// rewrapped below.
			String name = (String) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
			if (OperandParser.findOperands(name, frame, (byte) -114) != null) {
				// When findOperands returns non-null the last character is dropped, so a
				// 5-character name becomes its first 4.
				name = name.substring(0, name.length() - 1);
			}
			ctx.value = StringLoader.parse(name, frame, -330168774);
			ctx.changed = true;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.nj(" + ')');
		}
	}

	static final void setEnabledFromSlot(ScriptState frame, byte unused) {
		try {
			// Pops one int; its upper 16 bits pick the scriptTable entry, so 0x00030005 uses entry
			// 3, while the full id selects the actor.
			int typeId = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			SpriteFactory.setEnabledFromStack(Config2.getActor(typeId, (byte) -42),
					ScriptOps2.scriptTable[typeId >> 16], frame, (byte) -109);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.dj(" + ')');
		}
	}

	public static int encodedLength(String value, int length) {
		try {
			// The result is the string length plus 2, e.g. "abc" gives 5 whatever length is
			// passed; a null value throws.
			return value.length() + 2;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.v(" + ')');
		}
	}

	static final void pushFlagTwo(ScriptState frame, byte unused) {
		try {
			// Pushes 1 when flagSetting reads 2 and 0 for any other value; the counter is raised
			// first and the write goes to the slot just below it.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.flagSetting
					.getValue((byte) -22) == 2 ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "uv.aod(" + ')');
		}
	}

	/**
	 * As a template of MonotonicClock.cacheEntries: the count that an ItemDefinition2 without its
	 * own dirtyFlags reports; read as count * 1192513623.
	 */
	int count;

	/** As a template of MonotonicClock.cacheEntries: the name shown unless overridden. */
	String name;

	/** Slots of SceneSlot.slots in use; reset by ClientState.resetSceneSlots. */
	static int slotCount;

	/**
	 * After an account is made for a player under 13: forgets the session token, so that the new
	 * account's login isn't kept on this computer.
	 */
	static void resetSession(int dummy) {
		SessionStore.token = null;
	}

	/** As resetSession (the login form's under-13 case). */
	static void flush(int dummy) {
		resetSession(dummy);
	}
}
