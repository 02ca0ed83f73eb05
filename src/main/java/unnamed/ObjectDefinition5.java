/*
 * Holds one definition record that is decoded from an opcode stream, resolved to a variant record
 * at run time, and used to load up to four model objects it refers to. The read loops take
 * unsigned-byte opcodes from a ByteBuffer2 and pass each one to decodeOpcode until a zero opcode
 * ends the record. Opcodes 17 and 18 fill multiModelIds and the two selector fields, which the
 * resolve methods combine with a SceneContext and a ValueQuery to load a record from the owning
 * RecordCache. The model getters check owner.smallCache first and, on a miss, call loadModels,
 * which fills that same cache for every model id this record has set.
 */
package unnamed;

public class ObjectDefinition5 {
	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;
	public static final int NONE_VALUE = -1;

	static final int DEFAULT_HEIGHT = 0x46;
	static final int COLOUR_MASK = 0xFFFFFF;
	public static ByteBuffer2 sharedBuffer;
	/**
	 * Set to true only by opcode 2, together with heightScale.
	 */
	public boolean clipped;
	public int widthScale;
	public int heightScale;
	public int shadowX;
	public int shadowY;
	/**
	 * Stays null unless opcode 17 or 18 was decoded. When set, it holds modelCount + 2 entries:
	 * record ids at indices 0..modelCount, where a 65535 read becomes -1, and the fallback count
	 * in the last slot.
	 */
	public int[] multiModelIds;
	public int depthOffset;
	public int animSpeed;
	public int minimapIcon;
	public int secondaryAnim;
	public int animId;
	public int lightIntensity;
	int primaryModelId;
	/**
	 * Opcode 8 sets this text. The format methods replace each "%1" in it.
	 */
	String template;
	/**
	 * Selector read by opcodes 17/18. The resolvers consult it only when recolorFrom is not
	 * active.
	 */
	int retextureFrom;
	/**
	 * Supplies smallCache, indexStore and loadRecord. Nothing in this class assigns it, so it must
	 * be set before a getter, a loader or a resolver that gets past its early returns is called.
	 */
	RecordCache owner;
	int secondaryModelId;
	int tertiaryModelId;
	int quaternaryModelId;
	/**
	 * Selector read by opcodes 17/18. When active, it takes precedence over retextureFrom in the
	 * resolvers.
	 */
	int recolorFrom;

	/**
	 * Adjusts ss.objectSp, then stores the value in the objectValues slot indexed from the
	 * adjusted pointer. A RuntimeException is rethrown through ColourTables.wrapException with a
	 * short tag.
	 */
	static final void pushValue(ScriptState ss, int pad) {
		try {
			// The local player's name, without a title.
			ss.objectValues[(ss.objectSp -= 1650705371) * -290357331 - 1] = ClientGlobals.localPlayer.describe(false, (byte) 40);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.uw(" + ')');
		}
	}

	/**
	 * Each field starts at a fixed value. recolorFrom and retextureFrom get the same constants
	 * that decodeOpcode writes back when it reads 65535, so an undecoded selector and one decoded
	 * as 65535 look the same.
	 */
	ObjectDefinition5() {
		try {
			clipped = false;
			widthScale = -1742961517;
			heightScale = 1972376951;
			depthOffset = -746311126;
			tertiaryModelId = 557102409;
			primaryModelId = 1789569561;
			secondaryModelId = -229030721;
			quaternaryModelId = 210288727;
			minimapIcon = 0;
			secondaryAnim = 0;
			animId = -1245939887;
			template = "";
			animSpeed = 694377875;
			lightIntensity = 0;
			shadowX = 0;
			shadowY = 0;
			recolorFrom = -658829187;
			retextureFrom = -2055995119;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.<init>(" + ')');
		}
	}

	/**
	 * Returns null when the primary id reads as negative. If the model is not yet in
	 * owner.smallCache, it calls loadModels and looks again. The result can still be null when
	 * loadModels could not build the model.
	 */
	public Cursor getPrimaryModel(Camera camera) {
		if (primaryModelId * -1358762537 < 0)
			return null;
		Cursor model = (Cursor) owner.smallCache.get(primaryModelId * -1358762537);
		if (model == null) {
			this.loadModels(camera, (short) 3882);
			model = (Cursor) owner.smallCache.get(primaryModelId * -1358762537);
		}
		return model;
	}

	/**
	 * Picks the record that this definition stands for. It returns this when there are no variants
	 * and null when either query object is null. Otherwise it derives a variant index from a
	 * selector, then loads the entry at that index or the fallback id from owner.
	 */
	public final ObjectDefinition5 resolveVariant(SceneContext null_query, ValueQuery null_querier, int subIndex) {
		try {
			int variant = -1;
			if (multiModelIds == null)
				return this;
			if (null == null_query || null == null_querier)
				return null;
			// Only one selector is used. A recolorFrom that is set wins, and retextureFrom is
			// tried only when recolorFrom reads as -1. If neither is set, or the lookup returns
			// null, variant stays -1.
			if (recolorFrom * -825419989 != -1) {
				ValueHolder2 valueNode = null_query.resolveNode(recolorFrom * -825419989, 1004582562);
				if (valueNode != null)
					variant = null_querier.queryShort(valueNode, (short) 16327);
			} else if (-1 != retextureFrom * -638259185) {
				Context intToString = null_query.loadComponent(ValueReader.TYPE_M, retextureFrom * -638259185, (byte) 50);
				if (null != intToString)
					variant = null_querier.queryIndexed(intToString, -1866475519);
			}
			// The last slot is excluded because it holds the fallback. For example, with length 4,
			// variants 0 to 2 select their own entry, while 3 or -1 fall through to
			// multiModelIds[3]. An entry of -1 at a valid index gives null without trying the
			// fallback.
			if (variant >= 0 && variant < multiModelIds.length - 1) {
				if (multiModelIds[variant] == -1)
					return null;
				return owner.loadRecord(multiModelIds[variant], -1822462607);
			}
			// A fallback of -1 gives null. For opcode 17 that is always the case, because its
			// count is fixed at -1.
			int fallback = multiModelIds[multiModelIds.length - 1];
			if (fallback != -1)
				return owner.loadRecord(fallback, -2030564844);
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.k(" + ')');
		}
	}

	/**
	 * Applies one field opcode. Opcodes other than 1 to 14 and 16 to 18, including 15, change
	 * nothing and read no bytes. A RuntimeException is rethrown through
	 * ColourTables.wrapException.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcode, byte pad) {
		try {
			if (opcode == 1) {
				widthScale = buffer.readId((byte) 32) * 1742961517;
			} else if (opcode == 2) {
				// Reading a height also marks the record as clipped.
				heightScale = buffer.readUnsignedShort(1771646547) * 326101641;
				clipped = true;
			} else if (opcode == 3) {
				tertiaryModelId = buffer.readId((byte) -4) * -557102409;
			} else if (4 == opcode) {
				secondaryModelId = buffer.readId((byte) 5) * 229030721;
			} else if (opcode == 5) {
				primaryModelId = buffer.readId((byte) 49) * -1789569561;
			} else if (6 == opcode) {
				quaternaryModelId = buffer.readId((byte) -46) * -210288727;
			} else if (7 == opcode) {
				this.minimapIcon = buffer.readByte((byte) 115) * -159065745;
			} else if (opcode == 8) {
				this.template = buffer.readString(-291126178);
			} else if (opcode == 9) {
				depthOffset = buffer.readUnsignedShort(1162222719) * -1176438425;
			} else if (opcode == 10) {
				secondaryAnim = buffer.readByte((byte) 61) * 1876669523;
			} else if (opcode == 11) {
				// Opcode 11 clears animId without reading bytes. Opcode 14 sets it from the
				// stream, so whichever of the two comes later wins.
				animId = 0;
			} else if (12 == opcode) {
				animSpeed = buffer.readUnsignedByte((byte) 25) * -694377875;
			} else if (13 == opcode) {
				lightIntensity = buffer.readByte((byte) 99) * 1976077867;
			} else if (opcode == 14) {
				animId = buffer.readUnsignedShort(1162222719) * 1245939887;
			} else if (opcode == 16) {
				// Two signed bytes are read in order: X first, then Y.
				shadowX = buffer.readByte((byte) 116) * -1615255631;
				shadowY = buffer.readByte((byte) 67) * 678019767;
			} else if (opcode == 17 || 18 == opcode) {
				// A value of 65535 in either selector means unset, so the field goes back to its
				// constructor value.
				recolorFrom = buffer.readUnsignedShort(1162222719) * 658829187;
				if (-825419989 * recolorFrom == 65535)
					recolorFrom = -658829187;
				retextureFrom = buffer.readUnsignedShort(1162222719) * 2055995119;
				if (-638259185 * retextureFrom == 65535)
					retextureFrom = -2055995119;
				// Only opcode 18 carries a fallback count. For opcode 17 the count stays -1, so
				// the resolvers then return null for any variant outside range.
				int count = -1;
				if (18 == opcode) {
					count = buffer.readUnsignedShort(1162222719);
					if (65535 == count)
						count = -1;
				}
				int modelCount = buffer.readUnsignedByte((byte) -12);
				// One slot more than the entries read, for the count. For example, modelCount 2
				// gives length 4: indices 0, 1 and 2 come from the stream, and index 3 gets the
				// count. The loop is inclusive, so modelCount + 1 shorts are read.
				multiModelIds = new int[2 + modelCount];
				for (int slotIndex = 0; slotIndex <= modelCount; slotIndex++) {
					multiModelIds[slotIndex] = buffer.readUnsignedShort(1162222719);
					if (multiModelIds[slotIndex] == 65535)
						multiModelIds[slotIndex] = -1;
				}
				multiModelIds[1 + modelCount] = count;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.c(" + ')');
		}
	}

	public Cursor getSecondaryModel(Camera camera, int pad) {
		try {
			if (712758465 * secondaryModelId < 0)
				return null;
			Cursor model = (Cursor) owner.smallCache.get(712758465 * secondaryModelId);
			if (null == model) {
				this.loadModels(camera, (short) 5432);
				model = (Cursor) owner.smallCache.get(secondaryModelId * 712758465);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.q(" + ')');
		}
	}

	/**
	 * Decodes a whole record. It stops at opcode 0, which is consumed but not stored. Decoding
	 * goes through decodeOpcode, so its field rules apply, and a RuntimeException is wrapped again
	 * here.
	 */
	void decodeAll(ByteBuffer2 buffer, int pad) {
		try {
			for (;;) {
				int opcode = buffer.readUnsignedByte((byte) -30);
				if (0 == opcode)
					break;
				this.decodeOpcode(buffer, opcode, (byte) -26);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.m(" + ')');
		}
	}

	/**
	 * The same loop as decodeAll, except that exceptions propagate without the extra wrap.
	 */
	void readOpcodes(ByteBuffer2 buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) 40);
			if (0 == opcode)
				break;
			this.decodeOpcode(buffer, opcode, (byte) -39);
		}
	}

	/**
	 * Same lookup and load-on-miss as getPrimaryModel, with wrapped exceptions. Returns null for a
	 * negative id or a model that loadModels could not build.
	 */
	public Cursor getPrimaryModelOrDefault(Camera camera, int pad) {
		try {
			if (primaryModelId * -1358762537 < 0)
				return null;
			Cursor model = (Cursor) owner.smallCache.get(-1358762537 * primaryModelId);
			if (model == null) {
				this.loadModels(camera, (short) -12560);
				model = (Cursor) owner.smallCache.get(-1358762537 * primaryModelId);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.b(" + ')');
		}
	}

	/**
	 * Rebuilds the string once for each "%1" and searches again from the start each time. For
	 * example, "%1 of %1" needs two passes, each splicing in NodeHashTable2.toIntString(value,
	 * false, ...) in place of the two marker characters.
	 */
	public String formatText(int value) {
		String mutableString = this.template;
		for (;;) {
			int idx = mutableString.indexOf("%1");
			if (idx < 0)
				break;
			mutableString = mutableString.substring(0, idx) + NodeHashTable2.toIntString(value, false, 1663117747) + mutableString.substring(2 + idx);
		}
		return mutableString;
	}

	/**
	 * Same opcode handling as decodeOpcode, including the 65535 handling and the variant array
	 * layout, but with no exception wrapping. Unknown opcodes likewise read nothing.
	 */
	void decodeField(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			widthScale = buffer.readId((byte) -48) * 1742961517;
		} else if (opcode == 2) {
			heightScale = buffer.readUnsignedShort(1771646547) * 326101641;
			clipped = true;
		} else if (opcode == 3) {
			tertiaryModelId = buffer.readId((byte) 6) * -557102409;
		} else if (4 == opcode) {
			secondaryModelId = buffer.readId((byte) -1) * 229030721;
		} else if (opcode == 5) {
			primaryModelId = buffer.readId((byte) 103) * -1789569561;
		} else if (6 == opcode) {
			quaternaryModelId = buffer.readId((byte) 38) * -210288727;
		} else if (7 == opcode) {
			minimapIcon = buffer.readByte((byte) 98) * -159065745;
		} else if (opcode == 8) {
			this.template = buffer.readString(-1333066110);
		} else if (opcode == 9) {
			depthOffset = buffer.readUnsignedShort(1162222719) * -1176438425;
		} else if (opcode == 10) {
			secondaryAnim = buffer.readByte((byte) 88) * 1876669523;
		} else if (opcode == 11) {
			animId = 0;
		} else if (12 == opcode) {
			animSpeed = buffer.readUnsignedByte((byte) 63) * -694377875;
		} else if (13 == opcode) {
			lightIntensity = buffer.readByte((byte) 44) * 1976077867;
		} else if (opcode == 14) {
			animId = buffer.readUnsignedShort(1162222719) * 1245939887;
		} else if (opcode == 16) {
			shadowX = buffer.readByte((byte) 52) * -1615255631;
			shadowY = buffer.readByte((byte) 104) * 678019767;
		} else if (opcode == 17 || 18 == opcode) {
			recolorFrom = buffer.readUnsignedShort(1162222719) * 658829187;
			if (-825419989 * recolorFrom == 65535)
				recolorFrom = -658829187;
			retextureFrom = buffer.readUnsignedShort(1162222719) * 2055995119;
			if (-638259185 * retextureFrom == 65535)
				retextureFrom = -2055995119;
			int textureValue = -1;
			if (18 == opcode) {
				textureValue = buffer.readUnsignedShort(1162222719);
				if (65535 == textureValue)
					textureValue = -1;
			}
			// As in decodeOpcode, the array has typeCount + 2 slots, and the final slot receives
			// textureValue.
			int typeCount = buffer.readUnsignedByte((byte) 80);
			multiModelIds = new int[2 + typeCount];
			for (int i = 0; i <= typeCount; i++) {
				multiModelIds[i] = buffer.readUnsignedShort(1162222719);
				if (multiModelIds[i] == 65535) {
					multiModelIds[i] = -1;
				}
			}
			multiModelIds[typeCount + 1] = textureValue;
		}
	}

	/**
	 * Loads each of the four models, in the order tertiary, primary, secondary, quaternary. A
	 * model is loaded only if its id reads as non-negative, it is not already cached, and idx.x
	 * returns true for that id. Each one is built with IconLoader.c, turned into a sprite by
	 * camera, and stored under its id. Any id that fails these checks is skipped silently, so a
	 * caller must look the model up again to find out whether it loaded.
	 */
	void loadModels(Camera camera, short padding) {
		try {
			Archive2 idx = owner.indexStore;
			// The cache check comes first, so models that are already loaded are not built again.
			if (tertiaryModelId * -10112249 >= 0 && owner.smallCache.get(-10112249 * tertiaryModelId) == null)
				if (idx.x(tertiaryModelId * -10112249, 145383837)) {
					Cursor2 modelData = IconLoader.c(idx, tertiaryModelId * -10112249);
					owner.smallCache.put(camera.createSprite(modelData, true), -10112249 * tertiaryModelId);
				}
			if (-1358762537 * primaryModelId >= 0 && owner.smallCache.get(-1358762537 * primaryModelId) == null)
				if (idx.x(-1358762537 * primaryModelId, 1894911497)) {
					Cursor2 modelData = IconLoader.c(idx, -1358762537 * primaryModelId);
					owner.smallCache.put(camera.createSprite(modelData, true), -1358762537 * primaryModelId);
				}
			if (712758465 * secondaryModelId >= 0 && owner.smallCache.get(secondaryModelId * 712758465) == null)
				if (idx.x(secondaryModelId * 712758465, 861274289)) {
					Cursor2 modelData = IconLoader.c(idx, secondaryModelId * 712758465);
					owner.smallCache.put(camera.createSprite(modelData, true), 712758465 * secondaryModelId);
				}
			if (1925960857 * quaternaryModelId >= 0 && owner.smallCache.get(1925960857 * quaternaryModelId) == null)
				if (idx.x(quaternaryModelId * 1925960857, -311381964)) {
					Cursor2 modelData = IconLoader.c(idx, 1925960857 * quaternaryModelId);
					owner.smallCache.put(camera.createSprite(modelData, true), 1925960857 * quaternaryModelId);
				}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.s(" + ')');
		}
	}

	/**
	 * Reads opcodes until a zero byte, handing each one to decodeOpcode. The result is the same as
	 * readOpcodes.
	 */
	void readFieldLoop(ByteBuffer2 buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -65);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, (byte) -101);
		}
	}

	/**
	 * The same terminating loop as readFieldLoop. A stream with no zero byte runs until buffer
	 * reads fail.
	 */
	void readOpcodeLoop(ByteBuffer2 buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -68);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, (byte) -28);
		}
	}

	/**
	 * Same "%1" replacement as formatText, but a RuntimeException is rethrown through
	 * ColourTables.wrapException.
	 */
	public String formatTextWithByte(int value, byte padding) {
		try {
			String mutableString = this.template;
			for (;;) {
				int idx = mutableString.indexOf("%1");
				if (idx < 0)
					break;
				mutableString = mutableString.substring(0, idx) + NodeHashTable2.toIntString(value, false, 1663117747) + mutableString.substring(2 + idx);
			}
			return mutableString;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.j(" + ')');
		}
	}

	/**
	 * Same resolution rules as resolveVariant, without exception wrapping. It returns this, null,
	 * the selected entry's record, or the fallback's record.
	 */
	public final ObjectDefinition5 resolveFromCache(SceneContext null_query, ValueQuery null_querier) {
		int variant = -1;
		if (multiModelIds == null)
			return this;
		if (null == null_query || null == null_querier)
			return null;
		if (recolorFrom * -825419989 != -1) {
			ValueHolder2 valueNode = null_query.resolveNode(recolorFrom * -825419989, 1037435774);
			if (valueNode != null)
				variant = null_querier.queryShort(valueNode, (short) 3940);
		} else if (-1 != retextureFrom * -638259185) {
			Context intToString = null_query.loadComponent(ValueReader.TYPE_M, retextureFrom * -638259185, (byte) 24);
			if (null != intToString)
				variant = null_querier.queryIndexed(intToString, -1219309671);
		}
		// For example, if multiModelIds is {a, -1, b, 7} with variant 1, the result is null. With
		// variant 5 the fallback id 7 is loaded instead.
		if (variant >= 0 && variant < multiModelIds.length - 1) {
			if (multiModelIds[variant] == -1)
				return null;
			return owner.loadRecord(multiModelIds[variant], -2051112079);
		}
		int fallback = multiModelIds[multiModelIds.length - 1];
		if (fallback != -1)
			return owner.loadRecord(fallback, -1624429102);
		return null;
	}

	/**
	 * Identical logic to resolveFromCache. Returns this only when multiModelIds is null.
	 */
	public final ObjectDefinition5 resolveOrSelf(SceneContext null_query, ValueQuery null_querier) {
		int variant = -1;
		if (multiModelIds == null)
			return this;
		if (null == null_query || null == null_querier)
			return null;
		if (recolorFrom * -825419989 != -1) {
			ValueHolder2 valueNode = null_query.resolveNode(recolorFrom * -825419989, 1656471507);
			if (valueNode != null)
				variant = null_querier.queryShort(valueNode, (short) 10496);
		} else if (-1 != retextureFrom * -638259185) {
			Context intToString = null_query.loadComponent(ValueReader.TYPE_M, retextureFrom * -638259185, (byte) 85);
			if (null != intToString)
				variant = null_querier.queryIndexed(intToString, -202953148);
		}
		if (variant >= 0 && variant < multiModelIds.length - 1) {
			if (multiModelIds[variant] == -1)
				return null;
			return owner.loadRecord(multiModelIds[variant], -1428995720);
		}
		int fallback = multiModelIds[multiModelIds.length - 1];
		if (fallback != -1)
			return owner.loadRecord(fallback, -1347623330);
		return null;
	}

	/**
	 * Unwrapped copy of the "%1" replacement. A template with no marker is returned as is.
	 */
	public String formatTextInt(int value) {
		String mutableString = this.template;
		for (;;) {
			int idx = mutableString.indexOf("%1");
			if (idx < 0)
				break;
			mutableString = mutableString.substring(0, idx) + NodeHashTable2.toIntString(value, false, 1663117747) + mutableString.substring(2 + idx);
		}
		return mutableString;
	}

	/**
	 * Lookup and load-on-miss for the quaternary id. A miss triggers loading of all four models,
	 * not just this one.
	 */
	public Cursor getOwnerModel(Camera camera, int pad) {
		try {
			if (quaternaryModelId * 1925960857 < 0)
				return null;
			Cursor model = (Cursor) owner.smallCache.get(1925960857 * quaternaryModelId);
			if (null == model) {
				this.loadModels(camera, (short) -24958);
				model = (Cursor) owner.smallCache.get(quaternaryModelId * 1925960857);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.y(" + ')');
		}
	}

	/**
	 * Tertiary lookup. Returns null for a negative id, or when loadModels could not add the model
	 * to owner.smallCache.
	 */
	public Cursor getTertiaryModel(Camera camera) {
		if (tertiaryModelId * -10112249 < 0)
			return null;
		Cursor model = (Cursor) owner.smallCache.get(tertiaryModelId * -10112249);
		if (model == null) {
			this.loadModels(camera, (short) -5589);
			model = (Cursor) owner.smallCache.get(tertiaryModelId * -10112249);
		}
		return model;
	}

	/**
	 * Same as getTertiaryModel, but exceptions are wrapped with a tag.
	 */
	public Cursor getTertiaryModelOrDefault(Camera camera, int pad) {
		try {
			if (tertiaryModelId * -10112249 < 0)
				return null;
			Cursor model = (Cursor) owner.smallCache.get(tertiaryModelId * -10112249);
			if (model == null) {
				this.loadModels(camera, (short) 13847);
				model = (Cursor) owner.smallCache.get(-10112249 * tertiaryModelId);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ra.l(" + ')');
		}
	}

	/**
	 * Same primary lookup as getPrimaryModel. A second cache read after loadModels picks up a
	 * model it just stored.
	 */
	public Cursor getPrimaryModelAlt(Camera camera) {
		if (primaryModelId * -1358762537 < 0)
			return null;
		Cursor model = (Cursor) owner.smallCache.get(primaryModelId * -1358762537);
		if (model == null) {
			this.loadModels(camera, (short) 10102);
			model = (Cursor) owner.smallCache.get(primaryModelId * -1358762537);
		}
		return model;
	}

	/**
	 * Secondary lookup without wrapping. A cache miss triggers loadModels for all four ids.
	 */
	public Cursor getSecondaryModelAlt(Camera camera) {
		if (secondaryModelId * 712758465 < 0)
			return null;
		Cursor model = (Cursor) owner.smallCache.get(712758465 * secondaryModelId);
		if (null == model) {
			this.loadModels(camera, (short) -8174);
			model = (Cursor) owner.smallCache.get(secondaryModelId * 712758465);
		}
		return model;
	}

	/**
	 * Same as getSecondaryModelAlt. Null means either the id reads as negative or the model could
	 * not be loaded.
	 */
	public Cursor getSecondaryModelFallback(Camera camera) {
		if (secondaryModelId * 712758465 < 0)
			return null;
		Cursor model = (Cursor) owner.smallCache.get(712758465 * secondaryModelId);
		if (null == model) {
			this.loadModels(camera, (short) -21894);
			model = (Cursor) owner.smallCache.get(secondaryModelId * 712758465);
		}
		return model;
	}


	/**
	 * Same four-step load as loadModels, in the same order and with the same skip conditions, but
	 * without exception wrapping.
	 */
	void loadModelsAlt(Camera camera) {
		Archive2 idx = owner.indexStore;
		if (tertiaryModelId * -10112249 >= 0 && owner.smallCache.get(-10112249 * tertiaryModelId) == null)
			if (idx.x(tertiaryModelId * -10112249, 1891418413)) {
				Cursor2 modelData = IconLoader.c(idx, tertiaryModelId * -10112249);
				owner.smallCache.put(camera.createSprite(modelData, true), -10112249 * tertiaryModelId);
			}
		if (-1358762537 * primaryModelId >= 0 && owner.smallCache.get(-1358762537 * primaryModelId) == null)
			if (idx.x(-1358762537 * primaryModelId, 220883778)) {
				Cursor2 modelData = IconLoader.c(idx, -1358762537 * primaryModelId);
				owner.smallCache.put(camera.createSprite(modelData, true), -1358762537 * primaryModelId);
			}
		if (712758465 * secondaryModelId >= 0 && owner.smallCache.get(secondaryModelId * 712758465) == null)
			if (idx.x(secondaryModelId * 712758465, 2002843410)) {
				Cursor2 modelData = IconLoader.c(idx, secondaryModelId * 712758465);
				owner.smallCache.put(camera.createSprite(modelData, true), 712758465 * secondaryModelId);
			}
		if (1925960857 * quaternaryModelId >= 0 && owner.smallCache.get(1925960857 * quaternaryModelId) == null)
			if (idx.x(quaternaryModelId * 1925960857, 515362300)) {
				Cursor2 modelData = IconLoader.c(idx, 1925960857 * quaternaryModelId);
				owner.smallCache.put(camera.createSprite(modelData, true), 1925960857 * quaternaryModelId);
			}
	}

	/**
	 * Also identical in effect to loadModels. Repeated calls do no extra work for models that are
	 * already cached.
	 */
	void loadModelsPre(Camera camera) {
		Archive2 idx = owner.indexStore;
		if (tertiaryModelId * -10112249 >= 0 && owner.smallCache.get(-10112249 * tertiaryModelId) == null)
			if (idx.x(tertiaryModelId * -10112249, 602600882)) {
				Cursor2 modelData = IconLoader.c(idx, tertiaryModelId * -10112249);
				owner.smallCache.put(camera.createSprite(modelData, true), -10112249 * tertiaryModelId);
			}
		if (-1358762537 * primaryModelId >= 0 && owner.smallCache.get(-1358762537 * primaryModelId) == null)
			if (idx.x(-1358762537 * primaryModelId, 1679736067)) {
				Cursor2 modelData = IconLoader.c(idx, -1358762537 * primaryModelId);
				owner.smallCache.put(camera.createSprite(modelData, true), -1358762537 * primaryModelId);
			}
		if (712758465 * secondaryModelId >= 0 && owner.smallCache.get(secondaryModelId * 712758465) == null)
			if (idx.x(secondaryModelId * 712758465, 617016044)) {
				Cursor2 modelData = IconLoader.c(idx, secondaryModelId * 712758465);
				owner.smallCache.put(camera.createSprite(modelData, true), 712758465 * secondaryModelId);
			}
		if (1925960857 * quaternaryModelId >= 0 && owner.smallCache.get(1925960857 * quaternaryModelId) == null)
			if (idx.x(quaternaryModelId * 1925960857, -195403535)) {
				Cursor2 modelData = IconLoader.c(idx, 1925960857 * quaternaryModelId);
				owner.smallCache.put(camera.createSprite(modelData, true), 1925960857 * quaternaryModelId);
			}
	}
}
