/*
 * Represents one placed location in the scene, whose definition is looked up in the level store by
 * locId on every model build, pick or hit test. The constructor builds a model and, optionally, an
 * animation node through createModelRef, which chooses foreground and background tile layers from
 * plane and isSecondary and hands them with the placement position to the definition's buildModel.
 * The first insert or append call hands out the kept animation node once; after that a node is
 * built again only while animated is set. Picking, hit testing and merging with neighbouring
 * locations all work on the cached model field. Clearing the active state also strips flag 65536
 * from that model. Static helpers at the end update script stacks, the selection point and the
 * walk destination.
 */
package unnamed;

public class SceneLocation extends SceneObject implements Animable {

	/**
	 * Indexed by orientation & 3, so orientation 5 selects index 1 and yields 32; only primary and
	 * secondary shapes use this table.
	 */
	static final int[] bitMaskLarge = new int[] { 16, 32, 64, 128 };
	/**
	 * Holds def.id multiplied by -175051871; every reader multiplies it by 888338857 before
	 * passing it to loadDefinition or returning it.
	 */
	final int locId;
	/**
	 * Returned by getWidth, getHeight and lookupIndex and passed as the first size to buildModel.
	 */
	final byte sizeZ;
	/**
	 * Returned by getSlot and getDepth and passed as the second size to buildModel.
	 */
	final byte sizeY;
	/**
	 * Selects the secondaryTiles layer for model builds and, when true, forces both flipped and
	 * animated to false.
	 */
	final boolean isSecondary;
	/**
	 * Passed to ColorIds.obtain by every pick method to choose the pool they return.
	 */
	boolean flipped;
	/**
	 * Read by isBlocked, isAlive, isDone and canMove; clearCell, clearAll and reset set it false
	 * and strip flag 65536 from the model.
	 */
	boolean active;
	DefinitionStore level;
	SceneModel model;
	/**
	 * Animation node from the constructor's build, held until the first insertAt, assign, add,
	 * attach, detach or remove call takes it and sets this to null.
	 */
	BaseNode pendingAnim;
	/**
	 * Fixed at construction; while true, insert and append calls with no pending node build a
	 * fresh animation through createModelRef.
	 */
	boolean animated;
	/**
	 * Filled on the first describe or buildPiece call and returned unchanged afterwards, even if
	 * the model or position later changes.
	 */
	BoundingSphere cachedRenderable;

	// Both primary and secondary shapes use the large masks; every other shape uses the small ones.
	static int getBitMask(int shapeId, int orientation) {
		if ((ShapeKind.primary.id * -2030829961 == shapeId) || (ShapeKind.secondary.id * -2030829961 == shapeId)) {
			return bitMaskLarge[orientation & 3];
		}

		return bitMaskSmall[orientation & 3];
	}

	/**
	 * Same choice as getBitMask; for example, a shape that is neither primary nor secondary with
	 * orientation 2 gives bitMaskSmall[2], which is 4.
	 */
	static int getBitMaskB(int shapeId, int orientation) {
		if ((ShapeKind.primary.id * -2030829961 == shapeId) || (ShapeKind.secondary.id * -2030829961 == shapeId)) {
			return bitMaskLarge[orientation & 3];
		}

		return bitMaskSmall[orientation & 3];
	}

	/**
	 * One low bit per orientation, from 1 to 8, used for every shape other than primary and
	 * secondary.
	 */
	static final int[] bitMaskSmall = new int[] { 1, 2, 4, 8 };

	/**
	 * Every field is assigned before createModelRef runs, because that call reads level, locId,
	 * isSecondary and both sizes.
	 */
	public SceneLocation(World locationStore, Camera camera, DefinitionStore level, EntityDef def, int locX, int locY, int plane, int groundZ, int targetZ,
	  boolean isSecondary, int sizeZ, int sizeY, boolean active) {
		super(locationStore, plane, groundZ, targetZ, locX, locY, ConfigEntry.getActionState(sizeZ, sizeY, (byte) 10));

		try {
			this.level = level;
			this.locId = def.id * -175051871;
			this.isSecondary = isSecondary;
			// The byte casts wrap values outside -128..127 (200 becomes -56), while super receives
			// the full ints through ConfigEntry.getActionState.
			this.sizeZ = (byte) sizeZ;
			this.sizeY = (byte) sizeY;
			// Flipped is set only when the definition's shadowFlag term is nonzero and the
			// location is not secondary.
			this.flipped = def.shadowFlag * -1389471035 != 0 && !isSecondary;
			this.active = active;
			// Animation needs all four conditions: camera support, an animated definition, a
			// non-secondary location and a nonzero sceneryAnimation setting.
			this.animated = camera.isAnimationEnabled() && def.animated && !this.isSecondary && ToggleMessage.sharedSettings.sceneryAnimation.getValue(1217080701) != 0;
			// model flags requested from the definition
			int flags = 2048;
			if (this.active) {
				// Bit 65536 records the active state on the model; clearCell, clearAll and reset
				// later remove exactly this bit again.
				flags |= 65536;
			}

			if (def.tinted) {
				flags |= 524288;
			}

			// A null result leaves model and pendingAnim null, after which every pick returns null
			// and every transparency check falls back to its default.
			LoadResult loadResult = this.createModelRef(camera, flags, this.animated, 518261549);
			if (null != loadResult) {
				this.model = (SceneModel) loadResult.key;
				this.pendingAnim = (BaseNode) loadResult.value;
				// The model is replaced by the result of copy with the full flag set whenever
				// active or tinted added bits beyond 2048, and applyTint then acts on that result.
				if (this.active || def.tinted) {
					this.model = this.model.copy((byte) 0, flags, false);
					if (def.tinted) {
						// The four tint components are each multiplied by a fixed factor before
						// being passed to applyTint.
						TintSettings tint = client.tintProvider.getTint((byte) -63);
						this.model.applyTint(tint.hue * 2009560023, tint.saturation * -801178581, tint.lightness * 1773755899, tint.opacity * -1710320751);
					}
				}
			}

			this.allocNodes(1, 1020882807);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.<init>(" + ')');
		}
	}

	@Override
	void clearCell(byte b) {
		try {
			this.active = false;
			if (this.model != null) {
				this.model.setFlags(this.model.getFlags() & -65537);
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.fb(" + ')');
		}
	}

	@Override
	boolean isBlocked() {
		return this.active;
	}

	/**
	 * Returns the model's transparency, or false without a model; isSet and isFull return the
	 * opposite, with true when there is no model.
	 */
	@Override
	boolean canFinish() {
		return this.model != null ? this.model.isTransparent() : false;
	}

	@Override
	boolean isAlive() {
		return this.active;
	}

	@Override
	boolean isTargetable(Camera camera, int x, int y) {
		BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
		if (null != collisionMap) {
			return camera.hitTest(x, y, this.getBounds(), collisionMap, (byte) 6);
		} else {
			SceneModel model = this.findModel(camera, 131072, (byte) 0);
			return model != null ? model.testHit(x, y, this.getBounds(), false, 0) : false;
		}
	}

	@Override
	boolean isDone() {
		return this.active;
	}

	@Override
	boolean isSet(byte b) {
		try {
			return null != this.model ? !this.model.isTransparent() : true;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.bz(" + ')');
		}
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	/**
	 * Builds exactly as createModelRef does, but without the exception wrapping.
	 */
	LoadResult buildModelRef(Camera camera, int flags, boolean canAnim) {
		EntityDef def = this.level.loadDefinition(888338857 * this.locId, 577892407);
		TileInfo tileLocForeground;
		TileInfo tileLocBackground;
		// Secondary objects pair secondaryTiles[plane] with tiles[0]. Others pair
		// tiles[plane] with the next index, and with no background at plane 3 or more.
		if (this.isSecondary) {
			tileLocForeground = world.secondaryTiles[this.plane];
			tileLocBackground = world.tiles[0];
		} else {
			tileLocForeground = world.tiles[this.plane];
			tileLocBackground = this.plane < 3 ? world.tiles[this.plane + 1] : null;
		}

		Position pos = this.getPlacement().position;
		return def.buildModel(camera, flags, this.sizeZ, this.sizeY, tileLocForeground, tileLocBackground, (int) pos.x, (int) pos.y, (int) pos.z, canAnim, null, -1219737013);
	}

	/**
	 * Identical build to buildModelRef; only createModelRef is called from inside this class.
	 */
	LoadResult assembleModelRef(Camera camera, int flags, boolean canAnim) {
		EntityDef def = this.level.loadDefinition(this.locId * 888338857, 577892407);
		TileInfo tileLocForeground;
		TileInfo tileLocBackground;
		if (this.isSecondary) {
			tileLocForeground = world.secondaryTiles[this.plane];
			tileLocBackground = world.tiles[0];
		} else {
			tileLocForeground = world.tiles[this.plane];
			tileLocBackground = this.plane < 3 ? world.tiles[this.plane + 1] : null;
		}

		Position pos = this.getPlacement().position;
		return def.buildModel(camera, flags, this.sizeZ, this.sizeY, tileLocForeground, tileLocBackground, (int) pos.x, (int) pos.y, (int) pos.z, canAnim, null, -1219737013);
	}

	/**
	 * Reuses the cached model when compareFlags returns 0 for its flags against the requested
	 * ones; otherwise it builds one without animation.
	 */
	SceneModel findModelAt(Camera camera, int flags) {
		if (this.model != null && camera.compareFlags(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			// The fresh model is returned but never stored in the model field, so repeated calls
			// with mismatching flags build again each time.
			LoadResult loadResult = this.createModelRef(camera, flags, false, 1260306260);
			return null != loadResult ? (SceneModel) loadResult.key : null;
		}
	}

	@Override
	boolean checkSelf(byte b) {
		try {
			return this.model != null ? this.model.isTransparent() : false;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.bw(" + ')');
		}
	}

	@Override
	boolean isEmpty() {
		return this.model != null ? this.model.isTransparent() : false;
	}

	/**
	 * Uses the pending node if one is held, else builds an animation with flag 262144 when
	 * animated; insertAt, attach, detach and remove insert the node into the world, while assign
	 * and add append it.
	 */
	@Override
	public void insertAt(Camera camera, int plane) {
		try {
			BaseNode anim = null;
			// Taking and nulling pendingAnim hands the constructor's node out once; a location
			// that is not animated and holds no node places nothing.
			if (null == this.pendingAnim && this.animated) {
				LoadResult loadResult = this.createModelRef(camera, 262144, true, -1012716266);
				anim = loadResult != null ? (BaseNode) loadResult.value : null;
			} else {
				anim = this.pendingAnim;
				this.pendingAnim = null;
			}

			// Only x and z of the position go to the world, together with this location's plane.
			Position pos = this.getPlacement().position;
			if (null != anim) {
				world.insertNode(anim, this.plane, (int) pos.x, (int) pos.z, null, -1645397261);
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.q(" + ')');
		}
	}

	@Override
	public boolean isEmpty2() {
		return this.animated;
	}

	@Override
	public void assign(Camera camera, byte plane) {
		try {
			BaseNode anim = null;
			if (null == this.pendingAnim && this.animated) {
				LoadResult loadResult = this.createModelRef(camera, 262144, true, -763024804);
				anim = null != loadResult ? (BaseNode) loadResult.value : null;
			} else {
				anim = this.pendingAnim;
				this.pendingAnim = null;
			}

			Position pos = this.getPlacement().position;
			if (anim != null) {
				world.appendNode(anim, this.plane, (int) pos.x, (int) pos.z, null, -1905405359);
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.y(" + ')');
		}
	}

	@Override
	public int getCount(byte b) {
		try {
			return null != this.model ? this.model.getHeight() : 0;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.bh(" + ')');
		}
	}

	@Override
	public boolean isVisible() {
		return this.animated;
	}

	@Override
	public int getWidth() {
		return (int) this.sizeZ;
	}

	/**
	 * Returns the same product that is passed to loadDefinition, as getMode does.
	 */
	@Override
	public int getSize() {
		return this.locId * 888338857;
	}

	@Override
	public int getMode(byte b) {
		try {
			return this.locId * 888338857;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.m(" + ')');
		}
	}

	@Override
	public int getHeight() {
		return (int) this.sizeZ;
	}

	@Override
	public boolean isMatch(byte b) {
		try {
			return true;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.b(" + ')');
		}
	}

	/**
	 * Same reuse-or-build rule as findModelAt with exception wrapping; isTargetable, tryPlace,
	 * describe and buildPiece call it.
	 */
	SceneModel findModel(Camera camera, int flags, byte b) {
		try {
			if (this.model != null && camera.compareFlags(this.model.getFlags(), flags) == 0) {
				return this.model;
			} else {
				LoadResult loadResult = this.createModelRef(camera, flags, false, -1662724916);
				return null != loadResult ? (SceneModel) loadResult.key : null;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.bc(" + ')');
		}
	}

	SceneModel findModelNear(Camera camera, int flags) {
		if (this.model != null && camera.compareFlags(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			LoadResult loadResult = this.createModelRef(camera, flags, false, 763673196);
			return null != loadResult ? (SceneModel) loadResult.key : null;
		}
	}

	/**
	 * The constructor, the find methods and all six insert or append methods build through here,
	 * loading the definition again on each call.
	 */
	LoadResult createModelRef(Camera camera, int flags, boolean canAnim, int dummy) {
		try {
			EntityDef def = this.level.loadDefinition(this.locId * 888338857, 577892407);
			TileInfo tileLocForeground;
			TileInfo tileLocBackground;
			if (this.isSecondary) {
				tileLocForeground = world.secondaryTiles[this.plane];
				tileLocBackground = world.tiles[0];
			} else {
				tileLocForeground = world.tiles[this.plane];
				tileLocBackground = this.plane < 3 ? world.tiles[this.plane + 1] : null;
			}

			Position pos = this.getPlacement().position;
			// All three position coordinates go to buildModel, whereas the world insertion calls
			// use only x and z.
			return def.buildModel(camera, flags, this.sizeZ, this.sizeY, tileLocForeground, tileLocBackground, (int) pos.x, (int) pos.y, (int) pos.z, canAnim, null, -1219737013);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.bv(" + ')');
		}
	}

	@Override
	CanvasPool pickLeft(Camera camera) {
		if (null == this.model) {
			return null;
		} else {
			Bounds2 transform = this.getBounds();
			CanvasPool result = ColorIds.obtain(this.flipped, -2104249856);
			BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
			if (null != collisionMap) {
				this.model.setTransform(transform, null, 0);
				camera.drawShape(transform, this.transforms[0], collisionMap);
			} else {
				this.model.setTransform(transform, this.transforms[0], 0);
			}

			return result;
		}
	}

	@Override
	public void reset2() {
		if (null != this.model) {
			this.model.refresh();
		}

	}

	@Override
	public void flush() {
		if (null != this.model) {
			this.model.refresh();
		}

	}

	@Override
	public int getSlot(int a) {
		try {
			return (int) this.sizeY;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.k(" + ')');
		}
	}

	@Override
	public int getDepth() {
		return (int) this.sizeY;
	}

	@Override
	boolean canMove(int unused) {
		try {
			return this.active;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.fx(" + ')');
		}
	}

	@Override
	public void add(Camera camera) {
		BaseNode anim = null;
		if (null == this.pendingAnim && this.animated) {
			LoadResult loadResult = this.createModelRef(camera, 262144, true, 609380612);
			anim = null != loadResult ? (BaseNode) loadResult.value : null;
		} else {
			anim = this.pendingAnim;
			this.pendingAnim = null;
		}

		Position pos = this.getPlacement().position;
		if (anim != null) {
			world.appendNode(anim, this.plane, (int) pos.x, (int) pos.z, null, -1829609954);
		}

	}

	@Override
	CanvasPool pickRight(Camera camera) {
		if (null == this.model) {
			return null;
		} else {
			Bounds2 transform = this.getBounds();
			CanvasPool result = ColorIds.obtain(this.flipped, -2134045462);
			BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
			if (null != collisionMap) {
				this.model.setTransform(transform, null, 0);
				camera.drawShape(transform, this.transforms[0], collisionMap);
			} else {
				this.model.setTransform(transform, this.transforms[0], 0);
			}

			return result;
		}
	}

	@Override
	public void attach(Camera camera) {
		BaseNode anim = null;
		if (null == this.pendingAnim && this.animated) {
			LoadResult loadResult = this.createModelRef(camera, 262144, true, 1527897579);
			anim = loadResult != null ? (BaseNode) loadResult.value : null;
		} else {
			anim = this.pendingAnim;
			this.pendingAnim = null;
		}

		Position pos = this.getPlacement().position;
		if (null != anim) {
			world.insertNode(anim, this.plane, (int) pos.x, (int) pos.z, null, -1796368556);
		}

	}

	@Override
	public void detach(Camera camera) {
		BaseNode anim = null;
		if (null == this.pendingAnim && this.animated) {
			LoadResult loadResult = this.createModelRef(camera, 262144, true, -766824357);
			anim = loadResult != null ? (BaseNode) loadResult.value : null;
		} else {
			anim = this.pendingAnim;
			this.pendingAnim = null;
		}

		Position pos = this.getPlacement().position;
		if (null != anim) {
			world.insertNode(anim, this.plane, (int) pos.x, (int) pos.z, null, -679173393);
		}

	}

	@Override
	CanvasPool pickUp(Camera camera) {
		if (null == this.model) {
			return null;
		} else {
			Bounds2 transform = this.getBounds();
			CanvasPool result = ColorIds.obtain(this.flipped, -2072139653);
			BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
			if (null != collisionMap) {
				this.model.setTransform(transform, null, 0);
				camera.drawShape(transform, this.transforms[0], collisionMap);
			} else {
				this.model.setTransform(transform, this.transforms[0], 0);
			}

			return result;
		}
	}

	@Override
	public BoundingSphere describe(Camera camera) {
		Position pos = this.getPlacement().position;
		if (this.cachedRenderable == null) {
			this.cachedRenderable = ModelFactory.createRegionEntry((int) pos.x, (int) pos.y, (int) pos.z, this.findModel(camera, 0, (byte) -39), 1868657646);
		}

		return this.cachedRenderable;
	}

	@Override
	CanvasPool findNeighbor(Camera camera, int flags) {
		try {
			if (null == this.model) {
				return null;
			} else {
				Bounds2 transform = this.getBounds();
				CanvasPool result = ColorIds.obtain(this.flipped, -2137480944);
				BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
				if (null != collisionMap) {
					this.model.setTransform(transform, null, 0);
					camera.drawShape(transform, this.transforms[0], collisionMap);
				} else {
					this.model.setTransform(transform, this.transforms[0], 0);
				}

				return result;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.fp(" + ')');
		}
	}

	@Override
	public boolean isLocked(int unused) {
		try {
			return this.animated;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.l(" + ')');
		}
	}

	@Override
	public boolean isOpen() {
		return this.animated;
	}

	@Override
	public void remove(Camera camera) {
		BaseNode anim = null;
		if (null == this.pendingAnim && this.animated) {
			LoadResult loadResult = this.createModelRef(camera, 262144, true, -919393566);
			anim = loadResult != null ? (BaseNode) loadResult.value : null;
		} else {
			anim = this.pendingAnim;
			this.pendingAnim = null;
		}

		Position pos = this.getPlacement().position;
		if (null != anim) {
			world.insertNode(anim, this.plane, (int) pos.x, (int) pos.z, null, -800222169);
		}

	}

	@Override
	CanvasPool pickDown(Camera camera) {
		if (null == this.model) {
			return null;
		} else {
			Bounds2 transform = this.getBounds();
			CanvasPool result = ColorIds.obtain(this.flipped, -2109356729);
			BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
			if (null != collisionMap) {
				this.model.setTransform(transform, null, 0);
				camera.drawShape(transform, this.transforms[0], collisionMap);
			} else {
				this.model.setTransform(transform, this.transforms[0], 0);
			}

			return result;
		}
	}

	@Override
	public void release(int a) {
		try {
			if (null != this.model) {
				this.model.refresh();
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.j(" + ')');
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public BoundingSphere buildPiece(Camera camera, int b) {
		try {
			Position pos = this.getPlacement().position;
			if (this.cachedRenderable == null) {
				this.cachedRenderable = ModelFactory.createRegionEntry((int) pos.x, (int) pos.y, (int) pos.z, this.findModel(camera, 0, (byte) -30), 1781937905);
			}

			return this.cachedRenderable;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.fz(" + ')');
		}
	}

	@Override
	void resetState(Camera camera) {
	}

	@Override
	public int lookupIndex(int a) {
		try {
			return (int) this.sizeZ;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.c(" + ')');
		}
	}

	@Override
	void dropItem(Camera camera, byte b) {
		try {
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.fw(" + ')');
		}
	}

	@Override
	boolean tryPlace(Camera camera, int srcX, int srcY, int b) {
		try {
			BoundingBox collisionMap = this.level.loadDefinition(888338857 * this.locId, 577892407).customShape;
			if (null != collisionMap) {
				return camera.hitTest(srcX, srcY, this.getBounds(), collisionMap, (byte) 93);
			} else {
				SceneModel model = this.findModel(camera, 131072, (byte) -9);
				return model != null ? model.testHit(srcX, srcY, this.getBounds(), false, 0) : false;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.fs(" + ')');
		}
	}

	@Override
	public boolean isFull2() {
		return true;
	}

	@Override
	public boolean isClosed() {
		return this.animated;
	}

	@Override
	public int getMaxCount() {
		return null != this.model ? this.model.getHeight() : 0;
	}

	@Override
	void fillRegion(Camera camera, ObjectSlot entity, int srcX, int srcY, int plane, boolean flag, int a7) {
		try {
			// Merges only when both sides have a model; types other than SceneLocation and
			// SceneLocation2 are ignored.
			if (entity instanceof SceneLocation) {
				SceneLocation location = (SceneLocation) entity;
				if (null != this.model && null != location.model) {
					this.model.mergeWith(location.model, srcX, srcY, plane, flag);
				}
			} else if (entity instanceof SceneLocation2) {
				SceneLocation2 wall = (SceneLocation2) entity;
				if (null != this.model && null != wall.model) {
					this.model.mergeWith(wall.model, srcX, srcY, plane, flag);
				}
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.ft(" + ')');
		}
	}

	@Override
	void moveTo(Camera camera, ObjectSlot other, int srcX, int srcY, int plane, boolean flag) {
		if (other instanceof SceneLocation) {
			SceneLocation location = (SceneLocation) other;
			if (null != this.model && null != location.model) {
				this.model.mergeWith(location.model, srcX, srcY, plane, flag);
			}
		} else if (other instanceof SceneLocation2) {
			SceneLocation2 wall = (SceneLocation2) other;
			if (null != this.model && null != wall.model) {
				this.model.mergeWith(wall.model, srcX, srcY, plane, flag);
			}
		}
	}

	@Override
	void copyTo(Camera camera, ObjectSlot neighbour, int srcX, int srcY, int plane, boolean flag) {
		if (neighbour instanceof SceneLocation) {
			SceneLocation loc1 = (SceneLocation) neighbour;
			if (null != this.model && null != loc1.model) {
				this.model.mergeWith(loc1.model, srcX, srcY, plane, flag);
			}
		} else if (neighbour instanceof SceneLocation2) {
			SceneLocation2 wall = (SceneLocation2) neighbour;
			if (null != this.model && null != wall.model) {
				this.model.mergeWith(wall.model, srcX, srcY, plane, flag);
			}
		}
	}

	@Override
	void moveBy(Camera camera, ObjectSlot adjacent, int srcX, int srcY, int plane, boolean flag) {
		if (adjacent instanceof SceneLocation) {
			SceneLocation location = (SceneLocation) adjacent;
			if (null != this.model && null != location.model) {
				this.model.mergeWith(location.model, srcX, srcY, plane, flag);
			}
		} else if (adjacent instanceof SceneLocation2) {
			SceneLocation2 wall = (SceneLocation2) adjacent;
			if (null != this.model && null != wall.model) {
				this.model.mergeWith(wall.model, srcX, srcY, plane, flag);
			}
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	boolean isFull() {
		return null != this.model ? !this.model.isTransparent() : true;
	}

	@Override
	void clearAll() {
		this.active = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & -65537);
		}

	}

	@Override
	void reset() {
		this.active = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & -65537);
		}

	}

	/**
	 * Reads one int from the script stack after adjusting the stack counter. That int picks an
	 * actor, and its high 16 bits pick the scriptTable entry; for example, 327683 (5 × 65536 + 3)
	 * selects scriptTable[5].
	 */
	static final void runLocOp(ScriptState frame, int dummy) {
		try {
			int widgetId = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			PoolNode.scriptSetName(Config2.getActor(widgetId, (byte) -116), ScriptOps2.scriptTable[widgetId >> 16], frame, (byte) 74);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.lu(" + ')');
		}
	}

	/**
	 * Stores both coordinates into RandomUtil, each multiplied by a fixed factor, and clears
	 * selectionPending before WidgetFactory.refresh runs.
	 */
	static final void setSelection(int x, int y, int b) {
		try {
			RandomUtil.x = x * -980260023;
			RandomUtil.y = y * -1262506991;
			RandomUtil.selectionPending = false;
			WidgetFactory.refresh(258026699);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.jn(" + ')');
		}
	}

	/**
	 * Writes 1 only when both the audioOption setting and the audio device report enabled, else 0;
	 * the counter is advanced first and the value goes one slot below the new position.
	 */
	static final void pushFlagOnStack(ScriptState frame, int b) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.audioOption.isEnabled(1929090980) && AudioManager.device.isEnabled() ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "afa.atz(" + ')');
		}
	}

	/** Local tile that the local player was last sent walking to, for the minimap flag. */
	static int destinationX;
	static int destinationY;

	/** Records (x, y), in local tiles, as the walk destination. */
	static final void markDestination(int x, int y, int dummy) {
		// Values are stored as given, with no range check.
		destinationX = x;
		destinationY = y;
	}
}
