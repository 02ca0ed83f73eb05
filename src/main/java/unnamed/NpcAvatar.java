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
}
