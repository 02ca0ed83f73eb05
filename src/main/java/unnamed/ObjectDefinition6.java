package unnamed;

/**
 * An NPC type, decoded by DefinitionLoader from the config archive.
 * <p>
 * Opcodes: 1 body models (count byte, unsigned shorts); 2 name; 30-34 options; 40 recolours and
 * 41 retextures (count byte, then unsigned short pairs from, to); 42 slot map (count byte,
 * bytes); 60 head models (count byte, unsigned shorts); 93 hidden on the minimap; 95 combat level
 * (unsigned short); 99 low detail byte; 102 four turn animations (unsigned shorts: x, y, z, w);
 * 106/118 variants (varbit, varp, for 118 a default, then a count byte and count + 1 unsigned
 * shorts; 65535 = none); 107 animation index (unsigned short); 108 attachments (count byte,
 * ints); 109 sub models (count byte up to 8, then an int id and a short flag each); 110 option
 * cursors (five unsigned shorts, 65535 = none); 249 params.
 */
public class ObjectDefinition6 {

	/** Written with -1152009019. */
	int id;
	DefinitionLoader loader;
	public String name = "null";
	/** Five options and the examine option, filled in by the store. */
	String[] options;
	int[] modelIds;
	int[] models;
	short[] recolorFrom;
	short[] recolorTo;
	short[] textureFrom;
	short[] textureTo;
	int[] slotMapAlt;
	/** Whether the NPC offers its options in the menu. */
	/** Drawn as a dot on the minimap; opcode 93 clears it. */
	boolean enabled = true;
	/** Shown at all; the minimap draws the NPC only when set (no opcode of the decoder clears it yet). */
	boolean visible = true;
	/**
	 * Map element (world-map element type) drawn for the NPC on the minimap instead of the plain
	 * dot, -1 for the dot (no opcode of the decoder sets it yet); read as modelId * -290022879.
	 */
	int modelId = -1 * -789878303;
	/** Combat level (opcode 95), -1 for none; read as combatLevel * 8317645. */
	int combatLevel = -1 * -1961946619;
	/** Non-zero hides the first two default options (the combat ones). */
	int lowDetail;
	/** Read with 1319993127. */
	int rotationX = -1 * 1967521943;
	/** Read with -199136369. */
	int rotationY = -1 * 1621971823;
	/** Read with -97900731. */
	int rotationZ = -1 * 1512657805;
	/** Read with -1561948383. */
	int rotationW = -1 * -1399212831;
	/** Read with 1952014657. */
	int animationIndex = -1 * -1943785791;
	/** Size in tiles (no opcode of the decoder sets it yet); read as animationId * 19489015. */
	int animationId = 1 * -904961849;
	/** Turn speed (default; no opcode sets it yet): actors turn at mapScale << 3; read as mapScale * 607575013. */
	int mapScale = 32 * 194505197;
	/**
	 * How long a playing movement sound (rotationX..W) runs on before the sound of a new movement
	 * state replaces it; EntityUpdater counts it down by 512 a pass (no opcode sets it yet); read as
	 * soundSwitchDelay * 1837744367.
	 */
	int soundSwitchDelay;
	int[] attachments;
	int[] subModelIds;
	short[] subModelFlags;
	int[] optionCursors;
	int varbitId = -1;
	int varpId = -1;
	int[] childIds;
	NodeHashTable2 params;

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			modelIds = readIds(buffer);
		} else if (opcode == 2) {
			name = buffer.readString(0);
		} else if (opcode >= 30 && opcode < 35) {
			// options must already exist; the slot is opcode - 30.
			options[opcode - 30] = buffer.readString(0);
		} else if (opcode == 40 || opcode == 41) {
			short[][] pairs = EffectDefinition.readPairs(buffer);
			if (opcode == 40) {
				recolorFrom = pairs[0];
				recolorTo = pairs[1];
			} else {
				textureFrom = pairs[0];
				textureTo = pairs[1];
			}
		} else if (opcode == 42) {
			slotMapAlt = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < slotMapAlt.length; i++) {
				// These are signed bytes, so the entries run from -128 to 127.
				slotMapAlt[i] = buffer.readByte(0);
			}
		} else if (opcode == 60) {
			models = readIds(buffer);
		} else if (opcode == 93) {
			enabled = false;
		} else if (opcode == 95) {
			combatLevel = buffer.readUnsignedShort(0) * -1961946619;
		} else if (opcode == 99) {
			lowDetail = buffer.readUnsignedByte(0);
		} else if (opcode == 102) {
			// The order in the stream is x, y, z, w.
			rotationX = buffer.readUnsignedShort(0) * 1967521943;
			rotationY = buffer.readUnsignedShort(0) * 1621971823;
			rotationZ = buffer.readUnsignedShort(0) * 1512657805;
			rotationW = buffer.readUnsignedShort(0) * -1399212831;
		} else if (opcode == 106 || opcode == 118) {
			varbitId = readOptional(buffer);
			varpId = readOptional(buffer);
			// Only opcode 118 carries the default, and it comes before the count; for opcode 106
			// the default is -1.
			int last = opcode == 118 ? readOptional(buffer) : -1;
			int count = buffer.readUnsignedByte(0);
			// count + 1 ids are read, plus the default in the last slot. A count of 2 reads 3 ids
			// into an array of 4, with the default in slot 3.
			childIds = new int[count + 2];
			for (int i = 0; i <= count; i++) {
				childIds[i] = readOptional(buffer);
			}
			childIds[count + 1] = last;
		} else if (opcode == 107) {
			animationIndex = buffer.readUnsignedShort(0) * -1943785791;
		} else if (opcode == 108) {
			attachments = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < attachments.length; i++) {
				attachments[i] = buffer.readInt(0);
			}
		} else if (opcode == 109) {
			int count = buffer.readUnsignedByte(0);
			subModelIds = new int[count];
			subModelFlags = new short[count];
			for (int i = 0; i < count; i++) {
				subModelIds[i] = buffer.readInt(0);
				subModelFlags[i] = (short) buffer.readShort(0);
			}
		} else if (opcode == 110) {
			optionCursors = new int[5];
			for (int i = 0; i < 5; i++) {
				optionCursors[i] = readOptional(buffer);
			}
		} else if (opcode == 249) {
			// The current table is handed in, and what comes back replaces it.
			params = ParamTable.decode(buffer, params);
		}
	}

	static int[] readIds(ByteBuffer2 buffer) {
		int[] ids = new int[buffer.readUnsignedByte(0)];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = buffer.readUnsignedShort(0);
		}
		return ids;
	}

	/**
	 * Reads an unsigned short where 65535 stands for -1.
	 */
	static int readOptional(ByteBuffer2 buffer) {
		int value = buffer.readUnsignedShort(0);
		// 65535 stands for none and becomes -1.
		return value == 65535 ? -1 : value;
	}

	/**
	 * Finishes decoding; a type whose name was cleared offers no options.
	 */
	void postDecode(int unused) {
		if (name == null) {
			// Six slots: the five options and the examine option.
			options = new String[6];
		}
	}

	/**
	 * Returns the cursor for the option at index, or -1 when the type sets none.
	 */
	public int getParamRaw(int index, int unused) {
		// A missing table and an out-of-range index both give -1.
		if (optionCursors == null || index < 0 || index >= optionCursors.length) {
			return -1;
		}
		return optionCursors[index];
	}

	/**
	 * Picks the variant that the current varbit (or else varp) value selects. Values past the
	 * table fall back to the last entry; an entry of -1 means no NPC.
	 */
	public ObjectDefinition6 getChildForContext(SceneContext context, ValueQuery vars, int unused) {
		int variant = -1;
		// The varbit takes priority, and the varp is consulted only when there is no varbit.
		if (varbitId != -1) {
			ValueHolder2 varbit = context.resolveNode(varbitId, 0);
			if (varbit != null) {
				variant = vars.queryShort(varbit, (short) 0);
			}
		} else if (varpId != -1) {
			Context varp = context.loadComponent(ValueReader.TYPE_M, varpId, (byte) 0);
			if (varp != null) {
				variant = vars.queryIndexed(varp, 0);
			}
		}
		int child;
		// childIds must not be null, so this may only be called on types with variants. With a
		// length of 4, values 0 to 2 index the table directly, while 3, -1, or an unresolved var
		// all give the default in slot 3.
		if (variant >= 0 && variant < childIds.length - 1) {
			child = childIds[variant];
		} else {
			child = childIds[childIds.length - 1];
		}
		return child == -1 ? null : loader.loadDefinition(child, 0);
	}

	/**
	 * Returns the int param stored under key, or fallback.
	 */
	public int invokeInt(int key, int fallback, int unused) {
		return ParamTable.getInt(params, key, fallback);
	}

	/**
	 * Returns the string param stored under key, or fallback.
	 */
	public String invokeObject(int key, String fallback, int unused) {
		return ParamTable.getString(params, key, fallback);
	}

	/**
	 * Whether every head model is in memory in the store's model archive, fetching the missing
	 * ones; a type without head models is ready.
	 */
	public boolean areModelsLoaded(int unused) {
		if (models == null) {
			return true;
		}
		boolean loaded = true;
		synchronized (loader.fallbackArchive) {
			for (int i = 0; i < models.length; i++) {
				// &= keeps checking after a miss, so every head model is asked for, not just the
				// first missing one.
				loaded &= loader.fallbackArchive.isFileLoaded(models[i], 0);
			}
		}
		return loaded;
	}

	/** A 256-entry scratch table, shared with the other definition types; set on every session reset. */
	static short[] shortBuffer;

	/** Same as invokeInt, under the name MessageType uses. */
	public int getIntParam(int key, int fallback, int unused) {
		return invokeInt(key, fallback, unused);
	}

	/**
	 * Whether a player transformed into this NPC is labelled with the NPC's name and combat level
	 * instead of his own (no opcode of the decoder sets it yet).
	 */
	boolean overridesName;

	/** Whether the NPC offers its options in the menu (no opcode of the decoder clears it yet). */
	boolean hasNoShadow = true;

	/**
	 * The cursor of the first option (the attack option) in the menu, -1 for the default one (no
	 * opcode of the decoder sets it yet); read as shadowStrength * 789838663.
	 */
	int shadowStrength = -1 * -103989641;

	/**
	 * Whether NPCs of this type play movement sounds (rotationX..W, as ModeFlag2.resolveStatValue
	 * picks them), so that the sound area must track them. A type with variants may turn into one
	 * that has, so it counts too.
	 */
	public boolean hasPrimaryModel(int unused) {
		// A type with variants counts even without sounds of its own.
		if (childIds != null) {
			return true;
		}
		// Each field is decoded with its read constant, and a field never set decodes to -1.
		return rotationX * 1319993127 != -1 || rotationY * -199136369 != -1 || rotationZ * -97900731 != -1
				|| rotationW * -1561948383 != -1;
	}

	/** As hasPrimaryModel, under the name ArrayUtil uses. */
	public boolean hasVisibleChildModel(int unused) {
		return hasPrimaryModel(unused);
	}
}
