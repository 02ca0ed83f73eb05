package unnamed;

/**
 * A spot-animation (graphic) type, decoded by ViewStore: a model shown with a sequence, scaled,
 * turned, lit and recoloured.
 * <p>
 * Opcodes: 1 model (unsigned short); 2 sequence (unsigned short, 65535 = none); 4 horizontal
 * scale, 5 vertical scale (unsigned shorts, 128 = unscaled); 6 turn about the vertical axis
 * (unsigned short, 16384 a full turn); 7 ambient, 8 contrast (unsigned bytes added to the
 * toolkit's 64 and 768); 9 starts its sequence at the first frame instead of a random one;
 * 10 looped; 40 recolours, 41 retextures (count byte, then pairs of unsigned shorts).
 */
public class EffectDefinition {

	int id;
	ViewStore store;
	/** The model file id, -1 for none. */
	int meshId = -1;
	/** The sequence id, read with 850723107; -1 (the default) for none. */
	int modelId = -1 * -674679157;
	int scaleXZ = 128;
	int scaleY = 128;
	int rotation;
	int ambient;
	int contrast;
	/** Set when the sequence starts at its first frame rather than at a random one. */
	boolean lowDetail;
	/** Set when the sequence keeps playing while its owner moves. */
	boolean looped;
	short[] recolorFrom;
	short[] recolorTo;
	short[] textureFrom;
	short[] textureTo;

	/** Reads opcodes until 0. */
	void decode(ByteBuffer2 buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * Reads a recolour or retexture list: a count byte, then that many (from, to) unsigned-short
	 * pairs; returns {from, to}.
	 */
	static short[][] readPairs(ByteBuffer2 buffer) {
		// A count of 0 gives two empty arrays.
		int count = buffer.readUnsignedByte(0);
		short[][] pairs = new short[2][count];
		for (int i = 0; i < count; i++) {
			pairs[0][i] = (short) buffer.readUnsignedShort(0);
			pairs[1][i] = (short) buffer.readUnsignedShort(0);
		}
		return pairs;
	}

	void decodeOpcode(ByteBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			meshId = buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			int sequence = buffer.readUnsignedShort(0);
			// 65535 marks no sequence and becomes -1 before the field's encoding.
			modelId = (sequence == 65535 ? -1 : sequence) * -674679157;
		} else if (opcode == 4) {
			scaleXZ = buffer.readUnsignedShort(0);
		} else if (opcode == 5) {
			scaleY = buffer.readUnsignedShort(0);
		} else if (opcode == 6) {
			rotation = buffer.readUnsignedShort(0);
		} else if (opcode == 7) {
			ambient = buffer.readUnsignedByte(0);
		} else if (opcode == 8) {
			contrast = buffer.readUnsignedByte(0);
		} else if (opcode == 9) {
			lowDetail = true;
		} else if (opcode == 10) {
			looped = true;
		} else if (opcode == 40 || opcode == 41) {
			short[][] pairs = readPairs(buffer);
			if (opcode == 40) {
				recolorFrom = pairs[0];
				recolorTo = pairs[1];
			} else {
				textureFrom = pairs[0];
				textureTo = pairs[1];
			}
		}
	}

	/** Whether the model file is in the cache (always true without a model). */
	boolean isLoaded(int unused) {
		// A type without a model has no file to wait for.
		return meshId == -1 || store.modelArchive.isFileLoaded(meshId, 0, 0);
	}

	/** The model as build makes it, unturned. */
	SceneModel fetch(Camera camera, int flags, Animator animator, int mode, int unused) {
		return build(camera, flags, 0, null, null, 0, 0, 0, animator, mode, unused);
	}

	/**
	 * A copy of this type's model for the toolkit flags, scaled, lit and recoloured as the type
	 * says and turned by its own turn plus rotation (16384 a full turn); null without a model or
	 * while its file is not in the cache. The built model is kept in the store's model cache.
	 * The ground, position, animator and last two arguments are what the entities pass for the
	 * ground fitting and frame blending of the toolkits; the models here are drawn as built.
	 */
	SceneModel build(Camera camera, int flags, int rotation, TileInfo ground, TileInfo groundAbove, int x, int z, int y,
			Animator animator, int mode, int unused) {
		if (meshId == -1) {
			return null;
		}
		SceneModel model;
		// The model cache is shared between threads, so every get and put holds its lock.
		synchronized (store.modelCache) {
			model = (SceneModel) store.modelCache.get(id);
		}
		// Rebuilt when nothing is cached or the cached model was made for other toolkit flags. The
		// cache holds one model per type id.
		if (model == null || camera.compareFlags(model.getFlags(), flags) != 0) {
			ModelData2 data = ModelData2.load(store.modelArchive, meshId, 0);
			if (data == null) {
				return null;
			}
			// Model data below version 13 is rescaled by 2 before recolouring.
			if (data.version < 13) {
				data.rescale(2);
			}
			// recolorTo has the same length as recolorFrom, because readPairs fills both with one
			// count.
			for (int i = 0; recolorFrom != null && i < recolorFrom.length; i++) {
				data.replaceColour(recolorFrom[i], recolorTo[i]);
			}
			for (int i = 0; textureFrom != null && i < textureFrom.length; i++) {
				data.replaceTexture(textureFrom[i], textureTo[i]);
			}
			// Ambient and contrast are offsets from the toolkit's 64 and 768, so an ambient of 20
			// gives 84.
			model = camera.createModel(data, flags, 0, 64 + ambient, 768 + contrast);
			// 128 on both axes is unscaled, so the scale step is skipped.
			if (scaleXZ != 128 || scaleY != 128) {
				model.scale(scaleXZ, scaleY, scaleXZ);
			}
			synchronized (store.modelCache) {
				store.modelCache.put(model, id);
			}
		}
		// The cached model is copied, so turning the result never alters the cache.
		SceneModel copy = model.copy(0, flags, true);
		// The + binds before the &, so the sum wraps into 0..16383: 12000 + 8000 gives 3616.
		int turn = this.rotation + rotation & 16383;
		if (turn != 0) {
			copy.rotateY(turn);
		}
		return copy;
	}
}
