package unnamed;

/**
 * Texts that the type stores put into types' default options.
 */
public class Constants {

	/** The NPC type's last option. */
	public static final GameText labels = new GameText("Examine");
	/** The loc type's last option. */
	public static final GameText defaultNameTable = new GameText("Examine");
	/** The item type's third ground action. */
	public static final GameText actionLabel = new GameText("Take");
	/** The item type's last ground action. */
	public static final GameText extraActionLabel = new GameText("Examine");
	/** The item type's last inventory option. */
	public static final GameText optionLabel = new GameText("Drop");
	/** Drawn while the renderer is switched and while the benchmark runs. */
	public static final GameText messages = new GameText("Loading - please wait.");

	/** Built with the options while loading. */
	static InputHandler inputHandler;
	/** Chat colour prefixes, by colour id; a message starting with one is sent in that colour. */
	public static final GameText chatColourPrefix0 = new GameText("yellow:");
	/**
	 * Each prefix's place in this list is its colour id, so reordering changes the colour a
	 * message gets.
	 */
	public static final GameText chatColourPrefix1 = new GameText("red:");
	public static final GameText chatColourPrefix2 = new GameText("green:");
	public static final GameText chatColourPrefix3 = new GameText("cyan:");
	public static final GameText chatColourPrefix4 = new GameText("purple:");
	public static final GameText chatColourPrefix5 = new GameText("white:");
	public static final GameText chatColourPrefix6 = new GameText("flash1:");
	public static final GameText chatColourPrefix7 = new GameText("flash2:");
	public static final GameText chatColourPrefix8 = new GameText("flash3:");
	public static final GameText chatColourPrefix9 = new GameText("glow1:");
	public static final GameText chatColourPrefix10 = new GameText("glow2:");
	public static final GameText chatColourPrefix11 = new GameText("glow3:");
	/** Chat effect prefixes, by effect id (1 to 5), read after the colour prefix. */
	public static final GameText chatEffectPrefix1 = new GameText("wave:");
	/**
	 * Effect ids start at 1, so chatEffectPrefix1 is id 1, not 0.
	 */
	public static final GameText chatEffectPrefix2 = new GameText("wave2:");
	public static final GameText chatEffectPrefix3 = new GameText("shake:");
	public static final GameText chatEffectPrefix4 = new GameText("scroll:");
	public static final GameText chatEffectPrefix5 = new GameText("slide:");

	/** The title of the right-click menu; the menu is at least as wide as it. */
	public static final GameText menuTitle = new GameText("Choose Option");
	/** The target of an item used on the local player ("Use X -> Yourself"). */
	public static final GameText greetLabel = new GameText("Yourself");
	/** Stands before a player's combat level in the main game. */
	public static final GameText ownLabel = new GameText("level-");
	/** Stands before a player's combat level in the other games. */
	public static final GameText otherLabel = new GameText("rating: ");
	/** Stands before a player's skill level where the level shown is not the combat level. */
	public static final GameText levelLabel = new GameText("skill-");
	/** The player option whose entries may be raised above the others in the main game. */
	public static final GameText ignoreLabel = new GameText("Attack");

	/** The right-click menu's bottom entry, which closes the menu (BrowserBridge.friendEntry). */
	public static final GameText cancelLabel = new GameText("Cancel");
	/** The lone option of a menu that the mouse has not moved over; such a menu is not opened. */
	public static final GameText LABEL_A = new GameText("Walk here");
	/** Put before the name when no listed player has the name that an option asked for. */
	public static final GameText noMatchMessage = new GameText("Unable to find ");
	/**
	 * The verb of the menu entries that use the selected item or spell on something
	 * (client.targetAction); a logout (ScriptOpcodes4.resetSessionState) puts it back.
	 */
	public static final GameText useLabel = new GameText("Use");

	/**
	 * Whether the toolkit setting names a hardware toolkit (anything but the software one, 0),
	 * which the hardware-only options need.
	 */
	static boolean matches(int toolkit, int dummy) {
		// Any non-zero setting counts as hardware, so a new toolkit id passes as well.
		return toolkit != 0;
	}

	/**
	 * Hands the world map its data once the definitions are loaded: its archive, the definition
	 * stores it draws from (kept in GameState), and the var types and var values that its
	 * element conditions are checked against (Config.primaryFilter, Config.secondaryFilter).
	 */
	static void initInterfaces(Archive2 archive, FileCache entries, ArchiveCache files, DefinitionStore locTypes,
			ResourceCache5 elementTypes, ConfigRegistryHolder configs, SceneContext varTypes, ValueQuery varValues) {
		// Until this runs, the GameState fields keep whatever they held before.
		GameState.archive = archive;
		GameState.entryStore = entries;
		GameState.fileStore = files;
		GameState.locTypes = locTypes;
		GameState.elementTypes = elementTypes;
		GameState.configs = configs;
		// The var types and values go to Config, not GameState. The map's element conditions look
		// them up there.
		Config.primaryFilter = varTypes;
		Config.secondaryFilter = varValues;
	}
}
