package unnamed;

/**
 * Texts of the settings and quantity displays, one string per language.
 */
public class SettingsRegistry {
	/** Suffix of an amount shown in thousands, as in "250K". */
	public static final GameText thousandSuffix = new GameText("K");
	/** Suffix of an amount shown in millions, as in "12M". */
	public static final GameText millionSuffix = new GameText("M");
	/** Constants.ownLabel, before an NPC's combat level in the main game (MessageType). */
	public static final GameText levelPrefixText = Constants.ownLabel;
	/** Constants.otherLabel, before an NPC's combat level in the other games. */
	public static final GameText levelText = Constants.otherLabel;
	/** Constants.ignoreLabel ("Attack"), the NPC option whose entries the NPC's attack priority moves. */
	public static final GameText firstOptionText = Constants.ignoreLabel;
	/** The other NPC combat option that the attack priority moves with "Attack". */
	public static final GameText secondOptionText = new GameText("Fight");

	/** Whether the options that need a hardware toolkit can be used with this toolkit type (as Constants.matches). */
	static boolean isAllowed(int toolkitType, int dummy) {
		// Only forwards, so any change to which toolkit types allow these options belongs in
		// Constants.matches. The dummy argument is passed on unchanged.
		return Constants.matches(toolkitType, dummy);
	}
}
