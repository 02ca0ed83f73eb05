package unnamed;

/**
 * A player: name, levels and how other players see it. Int fields are stored encoded; read them
 * with the multipliers used here.
 */
public class NpcAvatar extends PanelHost {
	public String name;
	/** Title shown before the name, such as a rank icon tag; null for none. */
	public String title;
	/** Combat level; read as combatLevel * -1617461639. */
	public int combatLevel;
	/** Team cape number, 0 for none; read as team * -786517937. */
	public int team;
	/** Direction to face once the player stands still, -1 for none; read as pendingOrientation * -989200205. */
	public int pendingOrientation = -1164488315;

	/**
	 * Players turn at the speed that an NPC type gives its NPCs by default (ObjectDefinition6
	 * mapScale 32, shifted by 3 as the NPC update does): nothing in the player updates sets one.
	 */
	{
		// 32 << 3 is 256, stored encoded.
		rotationSpeed = (32 << 3) * -687691613;
	}

	public NpcAvatar(World world) {
		super(world);
	}

	/** capacity is the length of the path queue. */
	public NpcAvatar(World world, int capacity) {
		super(world, capacity);
	}

	/**
	 * The name others see for this player, as menus and scripts show it: with withTitle set, the
	 * title (if any) goes before the name.
	 */
	public String describe(boolean withTitle, int dummy) {
		if (withTitle && title != null) {
			// The title is joined to the name with no space between them.
			return title + name;
		}
		return name;
	}

	/** The archive that SpanTable opens from ArchiveId.npc. */
	public static Archive2 avatarArchive;

	/** How the player looks; null until the server has sent it. */
	public PlayerAppearance appearance;
	/** The look models[0] was built from; a new look rebuilds the model. */
	PlayerAppearance modelLook;

	/**
	 * The player's body: the NPC type it is transformed into, or otherwise its body part models
	 * merged into one.
	 */
	@Override
	SceneModel buildModel(Camera camera, int flags) {
		PlayerAppearance look = appearance;
		if (look == null)
			return null;
		// The look is compared by reference, so any newly decoded look rebuilds the model, even an
		// identical one.
		if (models[0] != null && modelLook == look)
			return models[0];
		modelLook = look;
		if (look.transformId * -614581637 != -1) {
			ObjectDefinition6 type = KeyBlock.defaultHandler.loadDefinition(look.transformId * -614581637, 0);
			// A type not loaded yet gives no model for now.
			if (type == null || type.modelIds == null)
				return null;
			return mergeModels(camera, type.modelIds, type.recolorFrom, type.recolorTo, type.textureFrom, type.textureTo, flags);
		}
		// Body parts have no recolours or retextures of their own.
		return mergeModels(camera, look.getModelIds(), null, null, null, null, flags);
	}

	/** The movement animations of the player's look, -1 until it has one. */
	@Override
	int getAnimationSetId() {
		return appearance == null ? -1 : appearance.animationSet;
	}

	/** The player's name, without the title. */
	@Override
	String getShownName() {
		return name;
	}

	/** The player's combat level (without summoning). */
	@Override
	int getOptionValue(int dummy) {
		return combatLevel * -1617461639;
	}

	/** Whether the player is kept off the minimap. */
	public boolean hidden;
	/** Whether the player is marked, like a clan mate: its own minimap marker, higher in menus. */
	public boolean highlighted;
	/** A second mark, with its own minimap marker after the team one. */
	public boolean flagged;

	/** Whether the player can be shown: its look has arrived. */
	boolean isActive(int dummy) {
		return appearance != null;
	}

	/**
	 * Skill total shown in menus in place of the combat level: 0 shows the combat level, -1 shows
	 * the name only; read as skillLevel * 1682998611.
	 */
	public int skillLevel;
	/** Level gap within which other players' levels are coloured, -1 for none; read as combatRange * -870747707. */
	public int combatRange;
	/** Combat level counting summoning, shown as a "+n" over combatLevel; read as fullCombatLevel * -1238039071. */
	public int fullCombatLevel;

	/**
	 * Decodes the player's look from the start of buffer: a flags byte (1 keeps the player off the
	 * minimap, 2 means a title follows, 4 marks a female player), the title, the name, the team byte,
	 * the combat level byte, the combat level with summoning byte, the skill total as a short (65535
	 * for -1), the NPC type the player is transformed into as a short (65535 for none), then, when
	 * not transformed, a count byte and each body part's model file as a short (65535 for an empty
	 * part), then the movement animation set as a short (65535 for none), then the movement-sound
	 * switch delay as a short and the idle, action, run and walk sounds (see PlayerSounds) as shorts
	 * (65535 for none).
	 */
	void setSharedBuffer(ByteBuffer2 buffer, int dummy) {
		// Reading always starts at position 0, whatever the buffer was left at.
		buffer.position = 0;
		int flags = buffer.readUnsignedByte(0);
		hidden = (flags & 1) != 0;
		// Without flag 2 the title is cleared, so an old title does not remain.
		title = (flags & 2) != 0 ? buffer.readString(0) : null;
		name = buffer.readString(0);
		team = buffer.readUnsignedByte(0) * 1247438511;
		combatLevel = buffer.readUnsignedByte(0) * 1928498121;
		fullCombatLevel = buffer.readUnsignedByte(0) * 670432801;
		int skills = buffer.readUnsignedShort(0);
		// 65535 stands for -1 before encoding.
		skillLevel = (skills == 65535 ? -1 : skills) * -162920741;
		int transform = buffer.readUnsignedShort(0);
		int[] parts;
		// The reads follow the wire order. A transformed player sends no part count and no parts,
		// so reordering would misread every later field.
		if (transform == 65535) {
			parts = new int[buffer.readUnsignedByte(0)];
			for (int i = 0; i < parts.length; i++) {
				int model = buffer.readUnsignedShort(0);
				parts[i] = model == 65535 ? -1 : model;
			}
		} else {
			parts = new int[0];
		}
		PlayerAppearance look = new PlayerAppearance(parts);
		look.female = (flags & 4) != 0;
		if (transform != 65535) {
			look.transformId = transform * -947219277;
		}
		int animations = buffer.readUnsignedShort(0);
		look.animationSet = animations == 65535 ? -1 : animations;
		soundSwitchDelay = buffer.readUnsignedShort(0) * -124686391;
		int[] sounds = new int[4];
		for (int i = 0; i < sounds.length; i++) {
			int sound = buffer.readUnsignedShort(0);
			sounds[i] = sound == 65535 ? -1 : sound;
		}
		idleSound = sounds[0];
		actionSound = sounds[1];
		runSound = sounds[2];
		walkSound = sounds[3];
		// The new look is assigned last, once fully read. Being a new object, it makes buildModel
		// rebuild.
		appearance = look;
	}

	/**
	 * How long a playing movement sound runs on before the sound of a new movement replaces it
	 * (EntityUpdater); read as soundSwitchDelay * -603334023.
	 */
	int soundSwitchDelay;
	/** Looping movement sounds (PlayerSounds picks one), -1 for none. */
	int idleSound = -1;
	int actionSound = -1;
	int runSound = -1;
	int walkSound = -1;

	/** The same decoder as setSharedBuffer, under the name the player update uses. */
	void setAppearance(ByteBuffer2 buffer, int dummy) {
		setSharedBuffer(buffer, dummy);
	}

	@Override
	public SceneMode getHandleByIndex(int dummy) {
		return SceneMode.ZERO;
	}

	/** Id that the script ops push for the entity in a table slot; read as id * -1108393173. */
	int id;

	/** The player's second cached update block (ByteCodec.cachedSecondary), kept as it was sent. */
	ByteBuffer2 secondary;

	/** Takes the player's second cached update block back when the player comes into view again. */
	void setSecondary(ByteBuffer2 buffer, int dummy) {
		// The buffer itself is kept; a later change to it shows here.
		secondary = buffer;
	}
}
