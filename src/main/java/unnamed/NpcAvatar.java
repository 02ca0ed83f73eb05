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
		if (models[0] != null && modelLook == look)
			return models[0];
		modelLook = look;
		if (look.transformId * -614581637 != -1) {
			ObjectDefinition6 type = KeyBlock.defaultHandler.loadDefinition(look.transformId * -614581637, 0);
			if (type == null || type.modelIds == null)
				return null;
			return mergeModels(camera, type.modelIds, type.recolorFrom, type.recolorTo, type.textureFrom, type.textureTo, flags);
		}
		return mergeModels(camera, look.getModelIds(), null, null, null, null, flags);
	}

	/** The movement animations of the player's look, -1 until it has one. */
	@Override
	int getAnimationSetId() {
		return appearance == null ? -1 : appearance.animationSet;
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
}
