package unnamed;

/**
 * The model side of a placed loc, which the loc entities (MapLocEntity, SceneActor, SpriteWidget,
 * PlayerEntity) hand their definition, model, size and ground-shadow queries to: the loc's id,
 * shape and rotation, the model kept for drawing and the ground shadow built with it.
 */
public class EntityState {
	/** The loc types the id is looked up in. */
	final DefinitionStore store;
	/** Loc id, stored encoded: read size * -756151697. */
	int size;
	/** Shape (Config3), stored encoded: read width * 1815958437. */
	int width;
	/** Rotation in quarter turns, stored encoded: read depth * 592978681. */
	int depth;
	/** The entity this belongs to; its world, plane and position place the model. */
	final ObjectSlot owner;
	/** The level the owner stands on, which the particle effects are placed at. */
	final int level;
	/** Set for locs on the secondary ground of their plane; these never animate. */
	final boolean secondary;
	/** Whether the loc animates; an animated loc builds its ground shadow anew for every add. */
	final boolean animated;
	/** The model kept for drawing, with the ground shadow that was built with it. */
	SceneModel model;
	BaseNode shadow;
	/** The model, colour and texture replacements last applied, passed on to every build. */
	IndexedBlob customisation;
	/** The particle effects of the model's emitters and effectors, made by the first render with some. */
	TileGroup effect;

	/**
	 * The shape, rotation and secondary flag are those the owner was placed with. The last two
	 * arguments (animation and its start frame) are not played here: the model is built still.
	 */
	EntityState(Camera camera, DefinitionStore store, EntityDef def, int shape, int rotation, int level, ObjectSlot owner,
			boolean secondary, int animation, int frame) {
		this.store = store;
		// Stored encoded; getDefinition decodes it with -756151697.
		this.size = def.id * -2038786361;
		this.width = shape * -969581523;
		this.depth = rotation * 1665728329;
		this.level = level;
		this.owner = owner;
		this.secondary = secondary;
		// A loc animates only when the camera, the type and the scenery-animation setting all
		// allow it, and never on secondary ground.
		this.animated = camera.isAnimationEnabled() && def.animated && !secondary
				&& ToggleMessage.sharedSettings.sceneryAnimation.getValue(1217080701) != 0;
	}

	EntityDef getDefinition(int dummy) {
		return store.loadDefinition(size * -756151697, 0);
	}

	/**
	 * The model for flags: the kept one while no rebuild is asked for and the camera finds its
	 * flags compatible, else a new build, which replaces the kept model and shadow when keep is
	 * set. Null while the loc's models are not loaded.
	 */
	SceneModel getModel(Camera camera, int flags, boolean rebuild, boolean keep, int dummy) {
		// The kept model is reused only when compareFlags returns 0 for the kept and requested
		// flags.
		if (!rebuild && model != null && camera.compareFlags(model.getFlags(), flags) == 0) {
			return model;
		}
		// An animated loc also asks the build for its ground shadow.
		LoadResult result = build(camera, flags, animated);
		if (result == null) {
			return null;
		}
		// Without keep, the new build is returned while the kept model and shadow stay as they
		// were.
		if (keep) {
			model = (SceneModel) result.key;
			shadow = (BaseNode) result.value;
		}
		return (SceneModel) result.key;
	}

	/** Builds the model on the ground of the owner's plane (the secondary ground for secondary locs). */
	LoadResult build(Camera camera, int flags, boolean withShadow) {
		World world = owner.world;
		int plane = owner.plane;
		TileInfo ground;
		TileInfo above;
		if (secondary) {
			// Secondary locs take tiles[0] as the ground above, whatever their plane.
			ground = world.secondaryTiles[plane];
			above = world.tiles[0];
		} else {
			ground = world.tiles[plane];
			// Plane 3 is the top plane, so it has no ground above.
			above = plane < 3 ? world.tiles[plane + 1] : null;
		}
		Position pos = owner.getPlacement().position;
		return getDefinition(0).buildModel(camera, flags, width * 1815958437, depth * 592978681, ground, above, (int) pos.x,
				(int) pos.y, (int) pos.z, withShadow, customisation, 0);
	}

	/** Hands out the kept ground shadow once; later, an animated loc builds a new one. */
	BaseNode takeShadow(Camera camera) {
		// Once the kept shadow is gone, an animated loc builds a fresh one with flags 262144 on
		// each call, and a still loc gets null.
		if (shadow == null && animated) {
			LoadResult result = build(camera, 262144, true);
			return result != null ? (BaseNode) result.value : null;
		}
		BaseNode node = shadow;
		// Cleared so the same shadow is never handed out twice.
		shadow = null;
		return node;
	}

	/** Lays the ground shadow onto the owner's tile. */
	void register(Camera camera, int dummy) {
		BaseNode node = takeShadow(camera);
		if (node != null) {
			Position pos = owner.getPlacement().position;
			owner.world.appendNode(node, owner.plane, (int) pos.x, (int) pos.z, null, 0);
		}
	}

	/** Takes the ground shadow back off the owner's tile. */
	void unregister(Camera camera, byte dummy) {
		BaseNode node = takeShadow(camera);
		if (node != null) {
			Position pos = owner.getPlacement().position;
			owner.world.insertNode(node, owner.plane, (int) pos.x, (int) pos.z, null, 0);
		}
	}

	boolean isReady(byte dummy) {
		return animated;
	}

	/** Height of the kept model above its origin, 0 without one. */
	int getCount(int dummy) {
		return model != null ? model.getHeight() : 0;
	}

	/** Applies model, colour and texture replacements; the next model request builds with them. */
	void decode(IndexedBlob blob, int dummy) {
		customisation = blob;
		// Dropping the kept model makes the next getModel rebuild with the new replacements, and
		// the old shadow goes with it.
		model = null;
		shadow = null;
	}

	/**
	 * Prepares the model at bounds and brings the particle effects up to date with its emitters and
	 * effectors over the footprint (tiles minX..maxX by minZ..maxZ), as the moving entities do;
	 * render is false on the passes that only place the model, which never make the effects.
	 */
	void applyTransform(Camera camera, SceneModel model, Bounds2 bounds, int minX, int maxX, int minZ, int maxZ,
			boolean render, byte dummy) {
		model.prepare(bounds);
		ModelPart[] parts = model.getParts();
		ColourSet[] settings = model.getSettings();
		// Effects are created only on render passes, only when none exist or the last one was
		// closed, and only if the model has emitters or effectors.
		if (render && (effect == null || effect.closed) && (parts != null || settings != null)) {
			effect = TileGroup.obtainTile(client.cycle, true);
			// overlay and animation point at the same holder as effect, so every entity type reads
			// one object.
			overlay = effect;
			animation = effect;
		}
		if (effect != null) {
			// Existing effects are synced on every pass, including passes that only place the
			// model.
			effect.syncBindings(camera, client.cycle, parts, settings, false);
			effect.apply(level, minX, maxX, minZ, maxZ);
		}
	}

	/** Same as applyTransform, under the name MapLocEntity uses. */
	void placeModel(Camera camera, SceneModel model, Bounds2 bounds, int minX, int maxX, int minZ, int maxZ, boolean render,
			byte dummy) {
		applyTransform(camera, model, bounds, minX, maxX, minZ, maxZ, render, dummy);
	}

	/** Same as applyTransform, under the name SpriteWidget uses. */
	void prepareModel(Camera camera, SceneModel model, Bounds2 bounds, int minX, int maxX, int minZ, int maxZ,
			boolean render, byte dummy) {
		applyTransform(camera, model, bounds, minX, maxX, minZ, maxZ, render, dummy);
	}

	/** Same as applyTransform, under the name PlayerEntity uses. */
	void projectModel(Camera camera, SceneModel model, Bounds2 bounds, int minX, int maxX, int minZ, int maxZ,
			boolean render, byte dummy) {
		applyTransform(camera, model, bounds, minX, maxX, minZ, maxZ, render, dummy);
	}

	/** The same holder as effect, under the name PlayerEntity reads. */
	TileGroup overlay;
	/** The same holder as effect, under the name MapLocEntity reads. */
	TileGroup animation;

	/**
	 * Top of the kept model relative to its origin (its lowest y, y pointing down), 0 without one;
	 * what the loc entities report as their inverse count.
	 */
	int getState(int dummy) {
		// y points down, so the top is the most negative y; a model spanning y -200 to 0 gives
		// -200.
		return model != null ? model.getMinY() : 0;
	}

	/** Same as getState, under the name PlayerEntity uses. */
	int speedValue(int dummy) {
		return getState(dummy);
	}

	/** Same as getState, under the name MapLocEntity uses. */
	int computeCount(int dummy) {
		return getState(dummy);
	}

	/** Same as getState, under the name SceneActor uses. */
	int getKind(int dummy) {
		return getState(dummy);
	}

	/** The page the client was started from (the applet's document base), for the open-page link. */
	static String resolveDefault(int dummy) {
		return LinkedQueue.mainApplet.getDocumentBase().toString();
	}
}
