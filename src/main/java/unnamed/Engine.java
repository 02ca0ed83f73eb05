/*
 * Serves scene models by numeric id from one shared cache, and also holds a few script-interpreter
 * handlers. Each model getter looks the id up in modelCache. On a miss it loads ModelData2 from
 * ClientMessages.sourceStore, rescales older data, builds the model through the Camera using
 * cacheSeed, and stores it. It then returns the result of copy with the requested rotations and
 * offset applied. The clear and limit methods all forward to that same modelCache. The script
 * handlers pop operands from ScriptState stacks and choose vtB or vtA by state.running.
 */
package unnamed;

public class Engine {

	static HashCache modelCache;
	static int cacheSeed;
	
	static {
		modelCache = new HashCache(4);
	}
	
	static void clearModelCache() {
		modelCache.purgeMarked((byte) 231);
	}
	
	public static SceneModel getLocModel(Camera camera, int rotationX, int rotationZ, int rotationY, int tileX, int locModelId) {
		// The key is the bare id with no tag for kind, so getLocModel, getNpcModel, getObjModel
		// and getItemModel called with the same id all read and fill the same cache entry.
		long modelKey = locModelId;
		SceneModel model = (SceneModel) modelCache.take(modelKey);
		// The same flag value goes to createModel and to copy, so the returned object is requested
		// with the flags the cached model was built with.
		final int rasterFlags = 2048 | 7;
		if (model == null) {
			ModelData2 mdl = ModelData2.load(ClientMessages.sourceStore, locModelId, 0);
			// Nothing is stored when the load fails, so the next call for this id tries the load
			// again.
			if (mdl == null) {
				return null;
			}
			// Data with a version below 13 is rescaled by 2 before the model is built; version 13
			// and later is used as loaded.
			if (mdl.version < 13) {
				mdl.rescale(2);
			}
			model = camera.createModel(mdl, rasterFlags, cacheSeed * -1880495197, 64, 768);
			// The cache keeps the untransformed model; the rotations below act on the object
			// returned by copy, not on this stored instance.
			modelCache.storeDefault(model, modelKey);
		}
		model = model.copy((byte) 6, rasterFlags, true);
		// A zero argument skips its step, and the rotations always run before the translate. With
		// rotationX 0, rotationZ 512, rotationY 0 and tileX 0, only rotateZ(512) runs.
		if (0 != rotationX) {
			model.rotateX(rotationX);
		}
		if (0 != rotationZ) {
			model.rotateZ(rotationZ);
		}
		if (0 != rotationY) {
			model.rotateY(rotationY);
		}
		if (0 != tileX) {
			// tileX goes into the middle argument of translate; the other two axes stay 0.
			model.translate(0, tileX, 0);
		}
		return model;
	}
	
	/**
	 * Follows the same path as getLocModel, over the same cache and keys.
	 */
	public static SceneModel getNpcModel(Camera camera, int rotationX, int rotationZ, int rotationY, int tileX, int locModelId) {
		long modelKey = locModelId;
		SceneModel model = (SceneModel) modelCache.take(modelKey);
		final int rasterFlags = 2048 | 7;
		if (model == null) {
			ModelData2 mdl = ModelData2.load(ClientMessages.sourceStore, locModelId, 0);
			if (mdl == null) {
				return null;
			}
			if (mdl.version < 13) {
				mdl.rescale(2);
			}
			model = camera.createModel(mdl, rasterFlags, cacheSeed * -1880495197, 64, 768);
			modelCache.storeDefault(model, modelKey);
		}
		model = model.copy((byte) 6, rasterFlags, true);
		if (0 != rotationX) {
			model.rotateX(rotationX);
		}
		if (0 != rotationZ) {
			model.rotateZ(rotationZ);
		}
		if (0 != rotationY) {
			model.rotateY(rotationY);
		}
		if (0 != tileX) {
			model.translate(0, tileX, 0);
		}
		return model;
	}
	
	static void clearSpriteCache() {
		modelCache.purgeMarked((byte) 94);
	}
	
	/**
	 * Follows the same path as getLocModel, over the same cache and keys.
	 */
	public static SceneModel getObjModel(Camera camera, int rotationX, int rotationZ, int rotationY, int tileX, int locModelId) {
		long modelKey = locModelId;
		SceneModel model = (SceneModel) modelCache.take(modelKey);
		final int rasterFlags = 2048 | 7;
		if (model == null) {
			ModelData2 mdl = ModelData2.load(ClientMessages.sourceStore, locModelId, 0);
			if (mdl == null) {
				return null;
			}
			if (mdl.version < 13) {
				mdl.rescale(2);
			}
			model = camera.createModel(mdl, rasterFlags, cacheSeed * -1880495197, 64, 768);
			modelCache.storeDefault(model, modelKey);
		}
		model = model.copy((byte) 6, rasterFlags, true);
		if (0 != rotationX) {
			model.rotateX(rotationX);
		}
		if (0 != rotationZ) {
			model.rotateZ(rotationZ);
		}
		if (0 != rotationY) {
			model.rotateY(rotationY);
		}
		if (0 != tileX) {
			model.translate(0, tileX, 0);
		}
		return model;
	}
	
	static void setCacheSeed(int newSeed) {
		// createModel reads cacheSeed on every miss, so models already cached were built with the
		// previous seed. clearAndReset runs right after the new value is stored.
		cacheSeed = newSeed * -428892149;
		modelCache.clearAndReset(140176676);
	}
	
	int slotCount;
	static void clearLocCache() {
		// Like the other clear methods, this acts on modelCache, the single cache that the four
		// model getters use.
		modelCache.clearAndReset(-195544788);
	}
	
	static void clearObjCache() {
		modelCache.clearAndReset(-1661916700);
	}
	
	int flagBits;
	static void clearNpcCache() {
		modelCache.clearAndReset(-1188302293);
	}
	
	public int pageSize;
	/**
	 * Follows the same path as getLocModel; only the parameter name differs, and the key space is
	 * shared.
	 */
	public static SceneModel getItemModel(Camera camera, int rotationX, int rotationZ, int rotationY, int tileX, int itemModelId) {
		long modelKey = itemModelId;
		SceneModel model = (SceneModel) modelCache.take(modelKey);
		final int RASTER_FLAGS = 2048 | 7;
		if (model == null) {
			ModelData2 mdl = ModelData2.load(ClientMessages.sourceStore, itemModelId, 0);
			if (mdl == null) {
				return null;
			}
			if (mdl.version < 13) {
				mdl.rescale(2);
			}
			model = camera.createModel(mdl, RASTER_FLAGS, cacheSeed * -1880495197, 64, 768);
			modelCache.storeDefault(model, modelKey);
		}
		model = model.copy((byte) 6, RASTER_FLAGS, true);
		if (0 != rotationX) {
			model.rotateX(rotationX);
		}
		if (0 != rotationZ) {
			model.rotateZ(rotationZ);
		}
		if (0 != rotationY) {
			model.rotateY(rotationY);
		}
		if (0 != tileX) {
			model.translate(0, tileX, 0);
		}
		return model;
	}
	
	public int maxItems;
	static void setModelCacheLimit(int userLimit) {
		// Forwards userLimit to modelCache.remove; the sprite and texture limit setters do the
		// same on this one cache.
		modelCache.remove(userLimit, -1989603731);
	}
	
	public int limitValue;
	static void setSpriteCacheLimit(int userLimit) {
		modelCache.remove(userLimit, -2111392494);
	}
	
	public int baseIndex;
	int queueIndex;
	public int versionCode = 1757964121;
	public int stateFlag;
	int toggleMode;
	
	static void clearTextureCache() {
		modelCache.purgeMarked((byte) 252);
	}
	
	static void setTextureCacheLimit(int userLimit) {
		modelCache.remove(userLimit, -2002573503);
	}
	
	/**
	 * The target component is vtB while state.running is true and vtA otherwise. Its actor and
	 * flags go to TargetOps.applyWithParent, and any RuntimeException is rethrown through
	 * ColourTables.wrapException with a fixed tag.
	 */
	static final void handleTargetWithParent(ScriptState state, byte b) {
		try {
			Component target = state.running ? state.vtB : state.vtA;
			TargetOps.applyWithParent(target.actor, target.flags, state, -345843790);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ak.gr(" + ')');
		}
	}
	
	static final void handleTarget(ScriptState state, short i) {
		try {
			// Uses the same target choice as handleTargetWithParent, but passes on only the actor.
			TargetActions.apply((state.running ? state.vtB : state.vtA).actor, state, (short) 23583);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ak.lh(" + ')');
		}
	}
	
	static final void pushSlotValue(ScriptState state, int i) {
		try {
			// Pops the top int: the counter is decremented first, and the multiplied result then
			// indexes the stack. One value is pushed back below, so the stack depth ends
			// unchanged.
			int slot = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			// For example, with slot 3 and slotCount 10 the pushed value is sharedSlots[3].value.
			// Slot 12, or a null client.nameTable, pushes 0.
			if (client.nameTable != null && slot < PlaneState.slotCount * -612332369) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ResourceCache4.sharedSlots[slot].value;
			} else {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ak.yw(" + ')');
		}
	}
	
	static final void setActorHandler(Actor actor, ActorFlags flags, ScriptState state, byte b) {
		try {
			// Pops the top string from the object stack.
			String string = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			// When findSuffix returns non-null, the last character is dropped before loading, so a
			// 5-character string loads from its first 4.
			if (OperandParser.findSuffix(string, state, (byte) -38) != null) {
				string = string.substring(0, string.length() - 1);
			}
			actor.handler = StringLoader.load(string, state, 512475063);
			// handlerSet is raised only after load returns; an exception from load leaves it as it
			// was.
			actor.handlerSet = true;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ak.ox(" + ')');
		}
	}
	
	Engine() {}

	/** The one resolver of scene entities (players, NPCs) by kind and index. */
	static final TileResolver loader = new GameLogic();

	/**
	 * Returns the same static loader whatever the argument.
	 */
	static TileResolver getLoader(int unused) {
		return loader;
	}
}
