package unnamed;

import java.util.Arrays;

/**
 * Base of the actors, players (NpcAvatar) and NPCs (NpcInfo): the queue of tiles the server has
 * sent the actor to, its size in tiles and its forced movement. pathX[0], pathY[0] is the newest
 * tile; the actor walks towards pathX[pathLength - 1] and drops it from the queue on arrival.
 * Int fields are stored encoded; read them with the multipliers used here.
 */
public abstract class PanelHost extends EntityBase implements DataSource {
	/** Tiles of the path, relative to the map base; index 0 is the newest. */
	public int[] pathX;
	public int[] pathY;
	/** How each queued tile is reached: 1 walk, 2 run. */
	public byte[] kinds;
	/** Queued tiles still to walk to; read as pathLength * -316498507. */
	public int pathLength;
	/** Ticks the actor has stood still; read as idleTicks * -1986268577. */
	public int idleTicks;
	/** Steps taken since the last path update. */
	public int pathStep;
	/** Slot of the actor in the client's player or NPC table; read as index * -546698383. */
	public int index;
	/** Index of the actor or object this one faces, -1 for none; read as interactingIndex * -36064791. */
	public int interactingIndex = -1027225177;
	/** Size in tiles; an actor covers size x size tiles. */
	int size = 1;
	/** Forced movement: tiles read as startX * -1113004735, startY * 1331831335. */
	public int startX;
	public int startY;
	/** Read as endX * -1966479547, endY * 1106295667. */
	public int endX;
	public int endY;
	/** Client cycles of the forced movement; read as moveStartCycle * 1663546767. */
	public int moveStartCycle;
	/** Read as moveEndCycle * -1825056437. */
	public int moveEndCycle;
	/** Direction faced during the forced movement; read as faceAngle * 161672197. */
	public int faceAngle;

	/**
	 * capacity is the number of tiles the path queue holds (10 for the actors of the game, 25 for
	 * the ones interfaces show).
	 */
	PanelHost(World world, int capacity) {
		super(world, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0);
		// The three arrays share one capacity; index i in each is the same step.
		pathX = new int[capacity];
		pathY = new int[capacity];
		kinds = new byte[capacity];
	}

	PanelHost(World world) {
		// Actors of the game hold ten queued tiles.
		this(world, 10);
	}

	@Override
	int getSize(int dummy) {
		return size;
	}

	/**
	 * Puts the actor on plane at tile (x, y). A teleport empties the path and moves the actor to
	 * the centre of the tile at once; otherwise the tile is queued as the newest step, and when the
	 * queue is full the oldest step is dropped.
	 */
	final void drawActor(int plane, int x, int y, boolean teleport, int size, int dummy) {
		this.size = size;
		this.plane = (byte) plane;
		// plane and level both take the new plane.
		this.level = (byte) plane;
		if (teleport) {
			pathLength = 0;
			pathStep = 0;
			idleTicks = 0;
			// The path is empty, but index 0 still holds the tile the actor now stands on.
			pathX[0] = x;
			pathY[0] = y;
			Position position = getLocation().position;
			// Tile centre in world units: tile 10 of size 1 gives 5120 + 256 = 5376; size 2 gives
			// 5120 + 512, the middle of its two tiles. The height is kept.
			setPosition((x << 9) + (size << 8), position.y, (y << 9) + (size << 8));
			// Bounds are inclusive: size 2 at x 10 covers tiles 10..11.
			setTileBounds(x, x + size - 1, y, y + size - 1);
			return;
		}
		int length = pathLength * -316498507;
		// The count stops at capacity - 1; written with 1631398045 so that * -316498507 gives
		// length + 1. With a capacity of 10 a tenth step pushes the oldest out.
		if (length < pathX.length - 1)
			pathLength = (length + 1) * 1631398045;
		// Runs from the high end so each step is copied on before its slot is overwritten.
		for (int i = Math.min(length, pathX.length - 1); i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			kinds[i] = kinds[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		// New steps queue as walk.
		kinds[0] = 1;
	}

	/**
	 * One tick of walking: moves the position up to speed world units (512 per tile) towards the
	 * centre of the oldest queued tile, turning the actor's target angle (moveAngle) the way it
	 * goes, and removes that tile once it is reached. With nothing queued the idle counter goes up
	 * instead. Returns the direction of the step (an index of LayerNode.WALK_X/WALK_Y and
	 * client.cameraAngles), -1 when the actor did not move.
	 */
	final int stepPath(int speed) {
		int length = pathLength * -316498507;
		if (length == 0) {
			// The count goes up through its stored form, one per tick with nothing queued.
			idleTicks = (idleTicks * -1986268577 + 1) * 720693663;
			return -1;
		}
		idleTicks = 0;
		// The oldest step, at the end of the queue, is the one walked to.
		int tileX = pathX[length - 1];
		int tileY = pathY[length - 1];
		int targetX = (tileX << 9) + (size << 8);
		int targetZ = (tileY << 9) + (size << 8);
		Position position = getLocation().position;
		int x = (int) position.x;
		int z = (int) position.z;
		int direction = -1;
		if (x != targetX || z != targetZ) {
			// The signs of the two differences pick a cell of a 3 x 3 grid, 0..8. The middle cell,
			// 4, can't occur here, so cells above it move down one to give 0..7: +x alone gives 5,
			// then 4; +x +z gives 8, then 7.
			direction = (Integer.signum(targetZ - z) + 1) * 3 + Integer.signum(targetX - x) + 1;
			direction = direction > 4 ? direction - 1 : direction;
			setOrientation(client.cameraAngles[direction], 0);
		}
		// Each axis is clamped on its own, so a diagonal step moves speed units on both. Clamping
		// to the distance left lands exactly on the target.
		x += Math.max(-speed, Math.min(speed, targetX - x));
		z += Math.max(-speed, Math.min(speed, targetZ - z));
		setPosition(x, position.y, z);
		// The tile leaves the queue only on exact arrival; until then the tile bounds stay on the
		// old tile.
		if (x == targetX && z == targetZ) {
			pathLength = (length - 1) * 1631398045;
			pathStep++;
			setTileBounds(tileX, tileX + size - 1, tileY, tileY + size - 1);
		}
		return direction;
	}

	/**
	 * One game step of the actor: it moves (between the cycles of a forced movement along it,
	 * ActorUpdater.updateActor; otherwise along its path, twice as fast towards a tile it runs
	 * to), turns at its rotation speed towards what it faces (NodeHashTable2.updateTargetAngle),
	 * takes the movement animation for how it moves and turns (TypeRegistry.applyMovement) and
	 * plays its animations on (AlphaSource.updateActorAnimations).
	 */
	void tick(int speed, int dummy) {
		int kind = Bits.STATIONARY.id;
		int direction = -1;
		int start = moveStartCycle * 1663546767;
		int end = moveEndCycle * -1825056437;
		// start < end is needed as well: equal cycles, such as the two zeros a new actor has, mean
		// no forced movement.
		if (start <= client.cycle && client.cycle <= end && start < end) {
			ActorUpdater.updateActor(this, (short) 0);
		} else {
			int length = pathLength * -316498507;
			if (length > 0) {
				// The kind of the step being walked to: walk or run.
				kind = kinds[length - 1];
			}
			direction = stepPath(kind == Bits.RUN.id ? speed * 2 : speed);
			// No step taken counts as standing, even with a run queued.
			if (direction == -1) {
				kind = Bits.STATIONARY.id;
			}
		}
		int turn = NodeHashTable2.updateTargetAngle(this, (byte) 0);
		// -1 can't be a direction, so 0 is passed; the kind is stationary then anyway.
		TypeRegistry.applyMovement(this, kind, Math.max(direction, 0), turn, 0);
		AlphaSource.updateActorAnimations(this, (byte) 0);
	}

	/** The movement animation (stand, walk, run, turn); see TypeRegistry.applyMovement. */
	public final ToggleWidget toggle = new ToggleWidget(this);

	/** Models the actor draws; models[0] is its body. Emptied when the toolkit changes. */
	public SceneModel[] models = new SceneModel[1];
	/** Whether the model drawn last has see-through faces, so the scene draws it after the solid ones. */
	boolean transparent;

	/**
	 * The actor's body model for this frame with the given toolkit flags: NpcInfo builds it from
	 * its type, NpcAvatar from its look. Null while its data isn't loaded.
	 */
	abstract SceneModel buildModel(Camera camera, int flags);

	/** Builds the body model of a set of model files merged into one, recoloured and retextured. */
	static SceneModel mergeModels(Camera camera, int[] modelIds, short[] recolorFrom, short[] recolorTo, short[] textureFrom, short[] textureTo, int flags) {
		ModelData2[] parts = new ModelData2[modelIds.length];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = ModelData2.load(ClientMessages.sourceStore, modelIds[i], 0);
			// Any part not loaded yet fails the whole model, and the caller gets null.
			if (parts[i] == null)
				return null;
			if (parts[i].version < 13)
				parts[i].rescale(2);
		}
		ModelData2 data = parts.length == 1 ? parts[0] : new ModelData2(parts, parts.length);
		// recolorTo and textureTo must be at least as long as the from arrays; a null from array
		// skips its loop.
		for (int i = 0; recolorFrom != null && i < recolorFrom.length; i++)
			data.replaceColour(recolorFrom[i], recolorTo[i]);
		for (int i = 0; textureFrom != null && i < textureFrom.length; i++)
			data.replaceTexture(textureFrom[i], textureTo[i]);
		return camera.createModel(data, flags, Engine.cacheSeed * -1880495197, 64, 768);
	}

	/** Builds the body model and keeps it in models[0], for the bounds and pick tests. */
	SceneModel updateModel(Camera camera, int flags) {
		SceneModel model = buildModel(camera, flags);
		// A null body is stored too, so hit tests stop using a model built earlier.
		models[0] = model;
		return model;
	}

	/** The body as the last draw showed it: posed by the animations and turned to the facing. */
	SceneModel shown;

	/**
	 * A copy of body posed by the frames the animations show (the action animation and the
	 * movement one together, ObjectDef.blendAnimations, where both play) and turned to the angle
	 * the actor faces.
	 */
	SceneModel pose(SceneModel body) {
		// The copy's flags include what both animations need to change.
		SceneModel model = body.copy(0, body.getFlags() | animation.getMask(0) | toggle.getMask(0), true);
		boolean acting = animation.isLoaded(0);
		boolean moving = toggle.isLoaded(0);
		if (acting && moving) {
			ObjectDef.blendAnimations(model, animation, toggle, 0);
		} else if (acting) {
			animation.apply(model, 0);
		} else if (moving) {
			toggle.apply(model, 0);
		}
		int yaw = orientation.yaw * -267726731;
		// A zero yaw skips the rotation.
		if (yaw != 0) {
			model.rotateY(yaw);
		}
		return model;
	}

	/**
	 * Draws the body model, posed and turned (pose), at the actor's position and writes the
	 * matrix it used into transforms[0] for the pick tests.
	 */
	CanvasPool drawModel(Camera camera) {
		SceneModel body = updateModel(camera, 2048);
		if (body == null)
			return null;
		CanvasPool pool = ColorIds.obtain(false, 0);
		// shown is set before the draw, so hit tests use the posed model.
		SceneModel model = shown = pose(body);
		model.draw(getBounds(), transforms[0], 0);
		transparent = model.isTransparent();
		return pool;
	}

	/** Whether screen point (x, y) falls on the body model drawn last. */
	boolean hitsModel(int x, int y) {
		// Until the first draw, the unposed body is used.
		SceneModel model = shown != null ? shown : models[0];
		return model != null && model.hitTest(x, y, getBounds(), false, 0);
	}

	/** Bounds of the body model drawn last around the actor's position, null without one. */
	BoundingSphere modelBounds() {
		Position position = getLocation().position;
		return makeRecord((int) position.x, (int) position.y, (int) position.z, shown != null ? shown : models[0]);
	}

	/** Height of the body model drawn last above the actor's feet, 0 without one. */
	int modelHeight() {
		SceneModel model = shown != null ? shown : models[0];
		// The height is the negated lowest y: a model whose getMinY is -200 is 200 units tall.
		return model == null ? 0 : -model.getMinY();
	}

	@Override
	CanvasPool pickLeft(Camera camera) {
		return drawModel(camera);
	}

	@Override
	CanvasPool pickRight(Camera camera) {
		return drawModel(camera);
	}

	@Override
	CanvasPool pickUp(Camera camera) {
		return drawModel(camera);
	}

	@Override
	CanvasPool pickDown(Camera camera) {
		return drawModel(camera);
	}

	@Override
	CanvasPool findNeighbor(Camera camera, int dummy) {
		return drawModel(camera);
	}

	@Override
	void resetState(Camera camera) {
		updateModel(camera, 0);
	}

	@Override
	void dropItem(Camera camera, byte dummy) {
		updateModel(camera, 0);
	}

	@Override
	boolean tryPlace(Camera camera, int x, int y, int dummy) {
		return hitsModel(x, y);
	}

	@Override
	boolean isTargetable(Camera camera, int x, int y) {
		return hitsModel(x, y);
	}

	@Override
	public BoundingSphere describe(Camera camera) {
		return modelBounds();
	}

	@Override
	public BoundingSphere buildPiece(Camera camera, int dummy) {
		return modelBounds();
	}

	@Override
	public int getCount(byte dummy) {
		return modelHeight();
	}

	@Override
	public int getMaxCount() {
		return modelHeight();
	}

	@Override
	boolean checkSelf(byte dummy) {
		return transparent;
	}

	@Override
	boolean canFinish() {
		return transparent;
	}

	@Override
	boolean isEmpty() {
		return transparent;
	}

	/** Actors move, so they are never merged with the static scenery around them. */
	@Override
	boolean canMove(int dummy) {
		return false;
	}

	@Override
	boolean isSet(byte dummy) {
		return false;
	}

	@Override
	boolean isFull() {
		return false;
	}

	@Override
	boolean isAlive() {
		return false;
	}

	@Override
	boolean isDone() {
		return false;
	}

	@Override
	boolean isBlocked() {
		return false;
	}

	/** Only static scenery shares normals with its neighbours; an actor never takes part. */
	@Override
	void moveTo(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag) {
		// Every method below throws, so any call to one is a program error.
		throw new IllegalStateException();
	}

	@Override
	void moveBy(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void copyTo(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void fillRegion(Camera camera, ObjectSlot other, int x, int y, int level, boolean flag, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	void clearCell(byte dummy) {
		throw new IllegalStateException();
	}

	@Override
	void clearAll() {
		throw new IllegalStateException();
	}

	@Override
	void reset() {
		throw new IllegalStateException();
	}

	/** Id of the actor's movement animation set (stand, walk, run, turn), -1 for none. */
	abstract int getAnimationSetId();

	/** The name the actor is shown under, null while it has none. */
	abstract String getShownName();

	/**
	 * The actor's combat level, as the scripts run for it read it (ClientUtil.pushOptionValue): a
	 * player's own, an NPC's as its type or an update gave it.
	 */
	abstract int getOptionValue(int dummy);

	/** The name getPrecomputedName last made; made again once getShownName changes. */
	PrecomputedName precomputedName;

	/**
	 * The actor's shown name for the scripts run for it (ModeConstant.pushOptionalString), null
	 * while it has none.
	 */
	PrecomputedName getPrecomputedName(int dummy) {
		String shown = getShownName();
		if (shown == null) {
			return null;
		}
		// A new PrecomputedName is built only when the shown text changes.
		if (precomputedName == null || !shown.equals(precomputedName.name)) {
			precomputedName = new PrecomputedName(shown);
		}
		return precomputedName;
	}

	/** The actor's movement animation set; an id without data gives the store's default set. */
	AppearanceData getAppearance(int dummy) {
		return ScriptStackOps.sharedBuffer.loadEntry(getAnimationSetId(), 0);
	}

	/** The action animation (attack, emote) the update blocks start; the movement one is toggle. */
	public final OverlayRenderer animation = new OverlayRenderer(this, false);

	/** Plane the mob is drawn on; stored as plane * -757996939. */
	public int spawnSize;

	/** client.clientTick when the mob was placed; stored as tick * 216794573. */
	public int lastTick;

	/** Load stamp (CacheLoader2.loadStamp) taken when placed; stored as stamp * 62840879. */
	public int deadline;

	/** Per attachment slot, the angle the attachment faces instead of the actor's; -1 for none. */
	int[] facingOverrides;
	/** Turn speed in angle units per cycle, 0 for an actor that doesn't turn; read as rotationSpeed * -683062517. */
	public int rotationSpeed;
	/** Colour tint the update blocks start: red, green and blue parts and the blend mode. */
	public int tintR;
	public int tintG;
	public int tintB;
	public byte tintMode;
	/** Client cycles the tint starts and ends at; read as scaleX * 230032561, scaleY * 758296401. */
	public int scaleX;
	public int scaleY;
	/** Opacity set by the server, -1 for none; read as opacity * -1587321757. */
	public int opacity = -1041382731;
	/** The vars kept for this actor, by var id; VarStore reads and writes them. */
	final Sounds variables = new Sounds();
	/** Spot-animation slots 0..4; the update blocks pass the slot number with each effect. */
	public final AnimSlot[] animSlots = new AnimSlot[5];
	{
		// The initializer runs before any constructor body, so all five slots hold an AnimSlot
		// when applyIcon runs.
		for (int slot = 0; slot < animSlots.length; slot++) {
			animSlots[slot] = new AnimSlot(this);
		}
	}
	/**
	 * While positive (with no forced movement pending), action animations in replay modes 1 and 3
	 * yield to walking; read as hoverTicks * -928701413.
	 */
	public int hoverTicks;
	/** Options of the running action animation; cleared when that animation stops. */
	public LoadOptions activeEffect;
	/** Effect handles by slot: RenderTarget.applyStamps fills those a mask's bits select. */
	public final SourceHandle[] handles = new SourceHandle[8];
	/** The angle the actor faces now. */
	public final Heading orientation = new Heading();
	/** Angle the actor turns towards, 0..16383; stored as angle * -864231, read as moveAngle * 950504489. */
	public int moveAngle;

	/** Makes the actor turn towards angle (0..16383) at its rotation speed. */
	void setOrientation(int angle, int unused) {
		// Only the target is set; updateRotation turns towards it a step at a time.
		moveAngle = angle * -864231;
	}

	/**
	 * Turns the facing one step, at most rotationSpeed, the short way round towards moveAngle.
	 * Returns the signed step taken: negative turns to lower angles, 0 when already facing it.
	 */
	int updateRotation(int unused) {
		int current = orientation.yaw * -267726731;
		// The masked difference is 0..16383; above 8192 it turns the other way: from 16000 to 100
		// gives +483, from 100 to 16000 gives -484. Exactly 8192 turns forward.
		int delta = (moveAngle * 950504489 - current) & 16383;
		if (delta > 8192) {
			delta -= 16384;
		}
		int speed = rotationSpeed * -683062517;
		// A speed of 0 never turns.
		int step = Math.max(-speed, Math.min(speed, delta));
		// Wraps the facing into 0..16383.
		orientation.yaw = ((current + step) & 16383) * -1673494563;
		return step;
	}

	/** Drops the models built with the old toolkit; the next draw builds them again. */
	void refresh(int unused) {
		Arrays.fill(models, null);
		shown = null;
	}

	/** Makes the actor face angle: at once when instant, otherwise turning at its rotation speed. */
	void turnTo(int angle, boolean instant, int unused) {
		setOrientation(angle, 0);
		if (instant) {
			// The facing is set as well, so the next updateRotation has nothing to turn.
			orientation.yaw = angle * -1673494563;
		}
	}

	/**
	 * Puts spot animation id (-1 clears) in animSlots[slot] and starts its sequence, at the first
	 * frame for a lowDetail effect and at a random frame otherwise. value, kind, level and flag
	 * are the update block's other fields (flags byte: kind bits 0-2, level bits 3-6, flag bit 7);
	 * the slot keeps none of them.
	 */
	void applyIcon(int id, int value, int kind, int level, boolean flag, int slot, int unused) {
		AnimSlot entry = animSlots[slot];
		// -1 is stored as well, so the slot reads as empty.
		entry.animId = id * -1386773949;
		if (id == -1) {
			entry.target.apply(-1, 0);
			return;
		}
		EffectDefinition effect = ConfigRegistry.effects.get(id, 1232200923);
		entry.target.start(effect.modelId * 850723107, 0, effect.lowDetail ? 0 : 2, true, 0);
	}

	/** Same as turnTo. */
	void applyFlags(int angle, boolean instant, int unused) {
		turnTo(angle, instant, unused);
	}

	/** Table the actor is looked up in again (TileResolver.load): NpcAvatar players or NpcInfo NPCs. */
	public abstract SceneMode getHandleByIndex(int dummy);

	@Override
	public SceneMode getHandleB() {
		return getHandleByIndex(0);
	}

	@Override
	public SceneMode getHandleQ() {
		return getHandleByIndex(0);
	}

	@Override
	public SceneMode getHandleY() {
		return getHandleByIndex(0);
	}

	/** Slot of the actor in its table, the key TileResolver.load takes with getHandleByIndex. */
	@Override
	public int getSize() {
		return index * -546698383;
	}

	/**
	 * The actor's id as scripts compare it (PixelBuffer.opIsLocal against client.localId): its
	 * slot in the player or NPC table.
	 */
	int getId(int dummy) {
		return index * -546698383;
	}

	/**
	 * The size of client.focusedActor's content, which every player and NPC is told of when that
	 * component is laid out (ClientCallbacks.drawEntityOutline, through shift), and whether the
	 * layout was a resize. No kept code reads them back.
	 */
	int layoutWidth;
	int layoutHeight;
	boolean layoutResized;

	/** Takes the size of client.focusedActor's content (see layoutWidth). */
	void shift(int width, int height, boolean resized, int dummy) {
		layoutWidth = width;
		layoutHeight = height;
		layoutResized = resized;
	}

	@Override
	public int getWidth() {
		return getSize();
	}

	@Override
	public int getHeight() {
		return getSize();
	}

	/** The tile the actor stands on: its plane and its position in world units. */
	@Override
	public WorldTile getEntryByIndex(int dummy) {
		Position position = getLocation().position;
		return new WorldTile(plane, (int) position.x, (int) position.y, (int) position.z);
	}

	@Override
	public WorldTile getSecondaryList() {
		return getEntryByIndex(0);
	}

	@Override
	public WorldTile getFlags() {
		return getEntryByIndex(0);
	}

	@Override
	public WorldTile getVectorO() {
		return getEntryByIndex(0);
	}

	/** The actor's rotation, which attachments offset from the actor turn by. */
	@Override
	public Quaternion getModelByIndex(int dummy) {
		return getLocation().rotation;
	}

	@Override
	public Quaternion getPrimaryModel() {
		return getModelByIndex(0);
	}

	@Override
	public Quaternion getModel() {
		return getModelByIndex(0);
	}

	@Override
	public Quaternion getAltModel() {
		return getModelByIndex(0);
	}

	@Override
	public Position getBounds(byte dummy) {
		return getLocation().position;
	}

	@Override
	public Position getBoundsI() {
		return getBounds((byte) 0);
	}

	@Override
	public Position getBoundsU() {
		return getBounds((byte) 0);
	}

	/** This host's script variables as the interpreter's NPC or player scope (see Mode4.runScript). */
	final VarStore attributes = new VarStore(this);

	/** Same as applyIcon, under the name the cutscene spot-animation step uses. */
	void spawn(int id, int value, int kind, int level, boolean flag, int slot, int unused) {
		applyIcon(id, value, kind, level, flag, slot, unused);
	}

	/**
	 * The tile this mob stands on in world coordinates (the scene base added to its scene tile),
	 * with its plane; the same form as a path step plus the base (WidgetUtil.pushWorldPosition).
	 */
	SceneOffset getPosition(int unused) {
		Position position = getLocation().position;
		SceneOffset base = client.scene.getBase((byte) 1);
		// >> 9 turns world units into tiles: 5376 gives tile 10.
		return new SceneOffset(plane, ((int) position.x >> 9) + 127679513 * base.x,
				((int) position.z >> 9) + 468558693 * base.y);
	}

	/** Text shown over the actor's head, null for none. */
	String text;
	/** How the text is drawn: its colour and movement effect, then further style bits. */
	int textEffects;
	int textFlags;
	/** Client cycle (client.cycle * -414507387) after which the text is no longer shown. */
	int textEndCycle;

	/**
	 * Makes the actor say text for the given number of client cycles (a cutscene's say step).
	 */
	void apply(String text, int effects, int flags, int cycles, int unused) {
		this.text = text;
		textEffects = effects;
		textFlags = flags;
		textEndCycle = client.cycle * -414507387 + cycles;
	}

	/** Same as apply, for a text an update block makes the actor say for cycles client cycles. */
	void applyText(String text, int effects, int flags, int cycles) {
		apply(text, effects, flags, cycles, 0);
	}

	/**
	 * Hitmarks over the actor, four at a time: type, value, the second type and value a hit may
	 * carry (-1 for none), and the client cycle the hitmark is shown until.
	 */
	final int[] markerTypes = new int[4];
	final int[] markerValues = new int[4];
	final int[] markerParams = new int[4];
	final int[] markerExtras = new int[4];
	final int[] markerEndCycles = new int[4];

	/**
	 * Shows a hitmark from client cycle cycle for duration cycles, in the slot whose hitmark ends
	 * first (an empty or expired one).
	 */
	void addMarker(int type, int value, int param, int extra, int cycle, int duration, int dummy) {
		int slot = 0;
		// The slot that ends first, the lowest index on a tie: end cycles {50, 20, 20, 90} pick
		// slot 1. All zero at the start, so slot 0 is first.
		for (int i = 1; i < markerEndCycles.length; i++) {
			if (markerEndCycles[i] < markerEndCycles[slot]) {
				slot = i;
			}
		}
		markerTypes[slot] = type;
		markerValues[slot] = value;
		markerParams[slot] = param;
		markerExtras[slot] = extra;
		markerEndCycles[slot] = cycle + duration;
	}

	/**
	 * Health bars over the actor, by bar type (-1 for a free slot): the client cycle the update
	 * came at, the delay before the bar starts to change, the cycles the change takes, and the
	 * fill (0..255) it changes from and to.
	 */
	final int[] barIds = {-1, -1, -1, -1};
	final int[] barCycles = new int[4];
	final int[] barDelays = new int[4];
	final int[] barDurations = new int[4];
	final int[] barStartFills = new int[4];
	final int[] barEndFills = new int[4];

	/**
	 * Sets health bar id; it keeps its slot when shown already, otherwise it takes a free one (the
	 * first slot when all are taken).
	 */
	void addSpriteEntry(int id, int cycle, int duration, int delay, int startFill, int endFill, int dummy) {
		int slot = 0;
		// Yields the lowest slot already holding id, else the lowest free one, else 0: {7, -1, -1,
		// 4} gives 3 for id 4 and 1 for id 9; {1, 2, 3, 4} gives 0 for id 9.
		for (int i = barIds.length - 1; i >= 0; i--) {
			if (barIds[i] == id || barIds[i] == -1 && barIds[slot] != id) {
				slot = i;
			}
		}
		barIds[slot] = id;
		barCycles[slot] = cycle;
		barDurations[slot] = duration;
		barDelays[slot] = delay;
		barStartFills[slot] = startFill;
		barEndFills[slot] = endFill;
	}

	/** Removes health bar id from over the actor. */
	void removeMarker(int id, int dummy) {
		for (int i = 0; i < barIds.length; i++) {
			if (barIds[i] == id) {
				// Every slot holding id is freed.
				barIds[i] = -1;
			}
		}
	}

	/** Overhead icons by slot: the sprite group and the index in it (-1 for none). */
	int[] iconGroups = new int[0];
	int[] iconIndices = new int[0];

	/**
	 * The sprite group that stands for the actor where actors are drawn as a grid of icons
	 * (ScriptOps5.drawInventorySlot draws its first sprite): the group of its first overhead icon,
	 * -1 when that slot shows none.
	 */
	int getSpriteId(int dummy) {
		// Slots made by growing the arrays hold 0, not -1, so one never set reads as group 0,
		// index 0.
		if (iconGroups.length == 0 || iconIndices[0] < 0) {
			return -1;
		}
		return iconGroups[0];
	}

	/** Shows sprite index of group in overhead icon slot slot. */
	void addOverlay(int slot, int index, int group, int dummy) {
		if (slot >= iconGroups.length) {
			// The arrays grow to exactly slot + 1 entries.
			iconGroups = Arrays.copyOf(iconGroups, slot + 1);
			iconIndices = Arrays.copyOf(iconIndices, slot + 1);
		}
		iconGroups[slot] = group;
		iconIndices[slot] = index;
	}

	/** The values that scripts run for this entity read by index (DateUtils.pushStaticValue). */
	Object[] values;

	/** The number that scripts run for this entity read (OffsetState.pushOffsetValue). */
	int value;
}
