package unnamed;

/**
 * An NPC as the NPC updates describe it: its slot, when it was last updated and the values its
 * update blocks set. Int fields are stored encoded; read them with the multipliers used here.
 */
public class NpcInfo extends PanelHost {
	/** client.cycle of the last update that listed the NPC; read as lastUpdate * -1097727711. */
	public int lastUpdate;
	/** Name shown instead of the definition's, or the definition's own. */
	public String nameText;
	/** Palette override, -1 for the definition's; read as paletteIndex * 1239473347. */
	public int paletteIndex;
	/**
	 * Tile (in half tiles) the NPC turns to once it stands still, -1 for none; read as faceX *
	 * -1331399511 and faceY * -1768131155.
	 */
	public int faceX = 373723239;
	public int faceY;

	public NpcInfo(World world) {
		super(world);
	}

	/** capacity is the length of the path queue. */
	public NpcInfo(World world, int capacity) {
		super(world, capacity);
	}

	/** The NPC's type. */
	public ObjectDefinition6 definition;

	/** The type models[0] was built from; a change of type rebuilds the model. */
	ObjectDefinition6 modelType;

	/** The NPC's body: its type's model files merged, with the type's recolours and retextures. */
	@Override
	SceneModel buildModel(Camera camera, int flags) {
		ObjectDefinition6 type = definition;
		if (type == null || type.modelIds == null)
			return null;
		// The type is compared by reference; a different type rebuilds the model.
		if (models[0] != null && modelType == type)
			return models[0];
		modelType = type;
		return mergeModels(camera, type.modelIds, type.recolorFrom, type.recolorTo, type.textureFrom, type.textureTo, flags);
	}

	/** The movement animations of the NPC's type. */
	@Override
	int getAnimationSetId() {
		return definition == null ? -1 : definition.animationIndex * 1952014657;
	}

	/** The name an update gave the NPC, else its type's. */
	@Override
	String getShownName() {
		// This is null until finishUpdate or a name update sets it.
		return nameText;
	}

	/** The NPC's combat level, its type's unless an update changed it (held in paletteIndex). */
	@Override
	int getOptionValue(int dummy) {
		// Written encoded with 572907823 in applyProperties and read here with 1239473347.
		return paletteIndex * 1239473347;
	}

	/** Gives the NPC its type, as an update names it; buildModel rebuilds the body from it. */
	void initFrom(ObjectDefinition6 type, int dummy) {
		definition = type;
	}

	/** Eight (id, value) pairs an update sends; slots not sent hold -1. */
	PairedArrays pairs;
	/** Custom body the server sent (models, scales, offsets, rotations, colours, textures); null for the type's own. */
	AudioState extraInfo;
	/** Counters that give each custom body a uid, counting up from 0; read as nextUid * 275033555, nextUidB * 1455305439. */
	static int nextUid;
	static int nextUidB;

	/**
	 * The script event of this kind for key, as InterfaceLoader.fireInterfaceReloadEvent gives it.
	 */
	static ScriptEvent get(int kind, long key) {
		return ScriptEvent.lookupOrCreate(kind, key);
	}

	/** Sets the size in tiles, as the NPC's type gives it (ObjectDefinition6.animationId). */
	void setFrame(int size, int dummy) {
		this.size = size;
	}

	/** Same as setFrame. */
	void setAnimation(int size, int dummy) {
		setFrame(size, dummy);
	}

	@Override
	public SceneMode getHandleByIndex(int dummy) {
		return SceneMode.ONE;
	}

	/**
	 * Changes the NPC's type, as the transform block does. resetName and resetPalette give the
	 * name and palette back to the new type when the same update sends none of its own; dropBody
	 * drops the custom body the server sent, which was sized for the old type's models.
	 */
	void applyProperties(ObjectDefinition6 type, boolean resetName, boolean resetPalette, boolean dropBody, int dummy) {
		definition = type;
		if (resetName) {
			nameText = type.name;
		}
		if (resetPalette) {
			paletteIndex = type.combatLevel * 572907823;
		}
		if (dropBody) {
			// The custom body is dropped because it was sized for the old type's models.
			extraInfo = null;
		}
	}

	/** The list of (value, delay in client cycles) pairs the 1024 update block sends last. */
	int[] extraValues;
	int[] extraDelays;

	/** Keeps the values and delays the 1024 update block sends. */
	void setExtraValues(int[] values, int[] delays, int dummy) {
		extraValues = values;
		extraDelays = delays;
	}

	/** Whether the NPC can be shown: its type has arrived. */
	boolean isReady(int dummy) {
		return definition != null;
	}

	/**
	 * Completes a newly added NPC once it is placed: it takes its type's name and palette, as a
	 * change of type does; the update blocks that follow may replace them.
	 */
	void finishUpdate(int dummy) {
		// definition must be set (initFrom) first; with definition null, type.name throws
		// NullPointerException.
		applyProperties(definition, true, true, false, dummy);
	}

	/**
	 * Finds the three start-up fonts (SceneLoader.getLocationKey: small, medium and bold) in the
	 * loading screens' glyph archive by their group names, as DisplayMode.loadMinimapSettings
	 * finds the minimap sprites; a name the archive lacks gives -1. The loader of the loading
	 * stages (CursorType) and ClientBootstrap.loadMediaSets then read the fonts under these ids,
	 * and the world map's labels take them (GameState.layout).
	 */
	static void load(Archive2 archive, int dummy) {
		// Each id is stored with its own multiplier. A missing group is stored as -1 times that
		// multiplier.
		SceneLoader.sceneKeyA = archive.getGroupId("font_small", dummy) * -842830973;
		SecondaryFontId.id = archive.getGroupId("font_medium", dummy) * -383372793;
		TertiaryFontId.id = archive.getGroupId("font_bold", dummy) * 1075262299;
		// Built only after the three ids are stored, since getLocationKey gives those fonts.
		GameState.layout = new MapFontLayout(SceneLoader.getLocationKey());
	}
}
