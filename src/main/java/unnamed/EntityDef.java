package unnamed;

/**
 * A loc (scenery object) type, decoded by DefinitionStore from the config archive.
 * <p>
 * Opcodes: 1 models by shape (count byte, then per entry a shape byte, a model count byte and
 * that many unsigned shorts); 2 name; 14 size x; 15 size y; 17 not solid (clip type 0); 19
 * interactive flag byte; 21 tinted; 22 low detail; 24 animated; 27 clip type 1; 28 shadow flag
 * byte; 30-34 option names; 40 recolours, 41 retextures (count byte, then pairs of unsigned shorts:
 * from, to); 60 map icon (unsigned short); 64 mirrored; 77/92 variants (varbit,
 * varp, for 92 a default, then a count byte and count + 1 unsigned shorts; 65535 = none); 78
 * condition id (unsigned short); 79 model colours (count byte, ints); 90 members only; 91
 * restricted; 93 placeholder; 94 pick shape (six signed shorts: min x, y, z, max x, y, z); 249
 * params.
 */
public class EntityDef {

	/**
	 * Held while the canvas is laid out (ValueAccessor.resizeCanvas), so two resizes never
	 * interleave.
	 */
	static final Object resizeLock = new Object();

	/** Decoded id; written with 361475065, read with -2079513015. */
	int id;
	DefinitionStore store;
	String name = "null";
	/** The option names; the store strips them from members-only types for free worlds. */
	String[] names;
	int[][] models;
	int[] shapes;
	int sizeX = 1;
	int sizeY = 1;
	/** Read with -309513503. */
	int clipType = 2;
	/** Read with 1713647885. */
	int shape;
	boolean interactive;
	boolean tinted;
	boolean lowDetail;
	boolean animated;
	/** Read with -1389471035. */
	int shadowFlag = 1 * -1338633203;
	boolean mirrored;
	/** Read with 8166631; the default is -1 stored encoded. */
	int iconId = 598427945;
	/** Read with -1848119147. */
	int conditionId = -1 * 709057213;
	int varbitId = -1;
	int varpId = -1;
	int[] variantIds;
	/** The colours that the loc's model shows (see ArrayUtil.resolveModelColors). */
	int[] modelColours;
	boolean membersOnly;
	boolean restricted;
	boolean placeholder;
	int fallback = -1;
	NodeHashTable2 params;
	/** The box that picking tests and outlines in place of the model, or null to use the model. */
	BoundingBox customShape;
	/** The colours and textures that the models show replaced (from, to); a loc's own list replaces the to side. */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;

	/**
	 * Reads opcodes until 0.
	 */
	void decode(ByteBuffer2 buffer, int unused) {
		// Opcodes that decodeOpcode does not list read no payload, so every opcode that carries
		// data must be handled with its full layout to keep the reader aligned.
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
			// shapes[i] and models[i] are filled together and share count, and supportsType and
			// buildModel pair them by index.
			int count = buffer.readUnsignedByte(0);
			shapes = new int[count];
			models = new int[count][];
			for (int i = 0; i < count; i++) {
				// The shape byte is read signed, unlike the counts around it.
				shapes[i] = buffer.readByte(0);
				models[i] = new int[buffer.readUnsignedByte(0)];
				for (int j = 0; j < models[i].length; j++) {
					models[i][j] = buffer.readUnsignedShort(0);
				}
			}
		} else if (opcode == 2) {
			name = buffer.readString(0);
		} else if (opcode == 14) {
			sizeX = buffer.readUnsignedByte(0);
		} else if (opcode == 15) {
			sizeY = buffer.readUnsignedByte(0);
		} else if (opcode == 17) {
			clipType = 0;
		} else if (opcode == 19) {
			interactive = buffer.readUnsignedByte(0) == 1;
		} else if (opcode == 21) {
			tinted = true;
		} else if (opcode == 22) {
			lowDetail = true;
		} else if (opcode == 24) {
			animated = true;
		} else if (opcode == 27) {
			clipType = 1;
		} else if (opcode == 28) {
			// Stored encoded like the field's default and read back with -1389471035.
			shadowFlag = buffer.readUnsignedByte(0) * -1338633203;
		} else if (opcode >= 30 && opcode < 35) {
			names[opcode - 30] = buffer.readString(0);
		} else if (opcode == 40 || opcode == 41) {
			// readPairs returns the from list at [0] and the to list at [1].
			short[][] pairs = EffectDefinition.readPairs(buffer);
			if (opcode == 40) {
				recolorFrom = pairs[0];
				recolorTo = pairs[1];
			} else {
				retextureFrom = pairs[0];
				retextureTo = pairs[1];
			}
		} else if (opcode == 60) {
			// Stored encoded; iconId is read back with 8166631.
			iconId = buffer.readUnsignedShort(0) * -598427945;
		} else if (opcode == 64) {
			mirrored = true;
		} else if (opcode == 77 || opcode == 92) {
			// Both ids are read for either opcode; getChildForContext consults the varp only when
			// the varbit id is -1.
			varbitId = ObjectDefinition6.readOptional(buffer);
			varpId = ObjectDefinition6.readOptional(buffer);
			int last = opcode == 92 ? ObjectDefinition6.readOptional(buffer) : -1;
			int count = buffer.readUnsignedByte(0);
			// There are count + 1 ids plus one slot for the default. For example, count 3 gives 5
			// slots: ids in 0..3 and the default (-1 for opcode 77) in 4.
			variantIds = new int[count + 2];
			for (int i = 0; i <= count; i++) {
				variantIds[i] = ObjectDefinition6.readOptional(buffer);
			}
			variantIds[count + 1] = last;
		} else if (opcode == 78) {
			// Stored encoded; read back with -1848119147.
			conditionId = ObjectDefinition6.readOptional(buffer) * 709057213;
		} else if (opcode == 79) {
			modelColours = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < modelColours.length; i++) {
				modelColours[i] = buffer.readInt(0);
			}
		} else if (opcode == 90) {
			membersOnly = true;
		} else if (opcode == 91) {
			restricted = true;
		} else if (opcode == 93) {
			placeholder = true;
		} else if (opcode == 94) {
			customShape = new BoundingBox();
			customShape.minX = buffer.readShort(0);
			customShape.minY = buffer.readShort(0);
			customShape.minZ = buffer.readShort(0);
			customShape.maxX = buffer.readShort(0);
			customShape.maxY = buffer.readShort(0);
			customShape.maxZ = buffer.readShort(0);
		} else if (opcode == 249) {
			// The table decoded so far is passed in and the result replaces it.
			params = ParamTable.decode(buffer, params);
		}
	}

	/**
	 * Fills what decoding left unset: the shape from the first model group, and
	 * interactivity when options are named.
	 */
	void postProcess(byte unused) {
		if (shapes != null && shapes.length > 0) {
			// Stored encoded; read back with 1713647885.
			shape = shapes[0] * 1337263557;
		} else {
			// With no shape list the loc counts as shape 10, matching supportsType.
			shape = 10 * 1337263557;
		}
		// Only the five option slots from opcodes 30-34 are checked.
		if (!interactive && names != null) {
			for (int i = 0; i < 5; i++) {
				if (names[i] != null) {
					interactive = true;
				}
			}
		}
	}

	/**
	 * Whether this type has models for the given shape. A type without a shape list answers for
	 * shape 10 (the plain object shape) only.
	 */
	public boolean supportsType(int type, int unused) {
		if (shapes == null) {
			// Shape 10 qualifies only if there are models at all.
			return models != null && type == 10;
		}
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the model ids of the first shape group, or null.
	 */
	public int[] getModelIds(int unused) {
		// Models of any later shape groups are never returned here.
		return models == null || models.length == 0 ? null : models[0];
	}


	/**
	 * Picks the variant that the current varbit (or else varp) value selects. Values past the
	 * table fall back to the last entry; an entry of -1 means no loc.
	 */
	public EntityDef getChildForContext(SceneContext context, ValueQuery vars, int unused) {
		// Stays -1 when no id is set or its holder is not found, which selects the last slot.
		int variant = -1;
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
		// The last slot holds the default, so direct indexes stop one short of it. With 5 slots,
		// variants 0..3 index directly, and anything else, including -1, gives slot 4.
		if (variant >= 0 && variant < variantIds.length - 1) {
			child = variantIds[variant];
		} else {
			child = variantIds[variantIds.length - 1];
		}
		// A -1 entry means no loc shows, so null is returned.
		return child == -1 ? null : store.loadDefinition(child, 0);
	}

	/**
	 * Builds this loc's model for a shape (Config3) and a rotation in quarter turns: the models
	 * listed for the shape, merged, mirrored when the type is, and turned. The result holds the
	 * model as key; its value, the part that the ground stamps under the loc (BaseNode), stays
	 * null, as no toolkit ground makes one. Returns null when the type has no models for the
	 * shape or one of them is not in the cache yet. Built models are kept in the store's model
	 * cache and handed out as copies. extra is the loc's own customisation (IndexedBlob, or null):
	 * its models in place of the shape's, and its colours and textures in place of the to side of
	 * the type's recolours and retextures, by index; such a model is built for the loc alone. The
	 * ground, position and animation arguments are what the loc entities pass for the ground
	 * fitting of later toolkits.
	 */
	LoadResult buildModel(Camera camera, int flags, int shape, int rotation, TileInfo ground, TileInfo groundAbove, int x,
			int y, int z, boolean animated, Object extra, int dummy) {
		int[] ids = null;
		for (int i = 0; shapes != null && i < shapes.length; i++) {
			if (shapes[i] == shape) {
				ids = models[i];
				break;
			}
		}
		// An extra of any other type counts as no customisation.
		IndexedBlob custom = extra instanceof IndexedBlob ? (IndexedBlob) extra : null;
		// The custom list is used even when the type has no models for this shape.
		if (custom != null && custom.intData != null) {
			ids = custom.intData;
		}
		if (ids == null || ids.length == 0) {
			return null;
		}
		// Keeps the rotation in 0..3, so 5 acts as 1 and -1 acts as 3.
		rotation &= 3;
		// The id sits above bit 8, the shape in bits 3-7 and the rotation in bits 0-1. For
		// example, id 100, shape 10, rotation 2 gives 25600 + 80 + 2 = 25682.
		long key = ((long) (id * -2079513015) << 8) + (shape << 3) + rotation;
		SceneModel model = null;
		// The key does not include the customisation, so customised builds neither read nor fill
		// the cache.
		if (custom == null) {
			synchronized (store.modelCache) {
				model = (SceneModel) store.modelCache.get(key);
			}
		}
		if (model == null) {
			ModelData2[] parts = new ModelData2[ids.length];
			for (int i = 0; i < ids.length; i++) {
				parts[i] = ModelData2.load(ClientMessages.sourceStore, ids[i], 0);
				// One missing part fails the whole build with nothing cached, so a later call
				// tries again.
				if (parts[i] == null) {
					return null;
				}
				// This is checked per part before merging, because each part carries its own
				// version.
				if (parts[i].version < 13) {
					parts[i].rescale(2);
				}
			}
			ModelData2 data = parts.length == 1 ? parts[0] : new ModelData2(parts, parts.length);
			// Mirroring happens inside turn, so a mirrored type needs the call even at rotation 0.
			if (mirrored || rotation != 0) {
				turn(data, rotation);
			}
			for (int i = 0; recolorFrom != null && i < recolorFrom.length; i++) {
				// Customised to-values replace by index; past the customisation's length the
				// type's own to-value applies.
				data.replaceColour(recolorFrom[i], custom != null && custom.shortDataA != null
						&& i < custom.shortDataA.length ? custom.shortDataA[i] : recolorTo[i]);
			}
			for (int i = 0; retextureFrom != null && i < retextureFrom.length; i++) {
				data.replaceTexture(retextureFrom[i], custom != null && custom.shortDataB != null
						&& i < custom.shortDataB.length ? custom.shortDataB[i] : retextureTo[i]);
			}
			model = camera.createModel(data, flags, 0, 64, 768);
			if (custom == null) {
				synchronized (store.modelCache) {
					// The cache holds the built original; callers only ever receive copies.
					store.modelCache.put(model, key);
				}
			}
		}
		return new LoadResult(model.copy(0, flags, true), null);
	}

	/**
	 * Mirrors the data across x = 0 when the type is mirrored (turning the faces back to front), then
	 * turns it by rotation quarter turns about the y axis, each taking x to z.
	 */
	void turn(ModelData2 data, int rotation) {
		for (int v = 0; v < data.vertexCount; v++) {
			// Mirroring negates x before any turning.
			int vx = mirrored ? -data.vertexX[v] : data.vertexX[v];
			int vz = data.vertexZ[v];
			// Each quarter turn maps (x, z) to (z, -x). For example, (3, 1) becomes (1, -3) after
			// one turn and (-3, -1) after two.
			for (int r = 0; r < rotation; r++) {
				int t = vx;
				vx = vz;
				vz = -t;
			}
			data.vertexX[v] = vx;
			data.vertexZ[v] = vz;
		}
		if (mirrored) {
			// Mirroring reverses each face's winding; swapping faceB and faceC puts it back.
			for (int f = 0; f < data.faceCount; f++) {
				int t = data.faceB[f];
				data.faceB[f] = data.faceC[f];
				data.faceC[f] = t;
			}
		}
	}

	/**
	 * Adds a ground item to the pile on the tile, creating the pile if the tile has none. Piles are
	 * kept in client.groundItems under plane << 28 | y << 14 | x; the newest item goes last.
	 */
	static void addItem(int plane, int x, int y, Dimension2 item, int dummy) {
		// x and y get 14 bits each (0..16383) and plane starts at bit 28. For example, plane 1, y
		// 3200, x 3100 gives 268435456 + 52428800 + 3100 = 320867356.
		long key = plane << 28 | y << 14 | x;
		CameraState pile = (CameraState) client.groundItems.get(key);
		if (pile == null) {
			pile = new CameraState();
			client.groundItems.putNode(pile, key);
		}
		pile.state.addLast(item, 0);
	}

	/** The loader of the native libraries that the loading steps set up. */
	static NativeLoader nativeLoader = NativeLoader.get(0);

	/** A 256-entry scratch table, shared with the other definition types; set on every session reset. */
	static short[] shortBuffer;

	/** This computer's report (the same one as Labels.active); appended to renderer error reports. */
	static final SystemInfo active = Labels.active;

	/**
	 * Whether a menu action targets another player: spell/item on player (15) or player options 44
	 * to 53 (TextureIds sends these with the avatar's slot).
	 */
	static boolean isEntityOpcode(int opcode, int dummy) {
		// && binds tighter than ||, so this reads as 15, or 44 to 53 inclusive.
		return opcode == 15 || opcode >= 44 && opcode <= 53;
	}

	/** The int param held under key, or fallback when the type has none. */
	int getInt(int key, int fallback, int dummy) {
		return ParamTable.getInt(params, key, fallback);
	}

	/** The string param held under key, or fallback when the type has none. */
	String getString(int key, String fallback, int dummy) {
		return ParamTable.getString(params, key, fallback);
	}
}
