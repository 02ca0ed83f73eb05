package unnamed;

/**
 * How a player name is reduced to the form that names are compared in.
 */
public class NameRules {

	/** The rules for player names. */
	public static final NameRules standard = new NameRules();

	/**
	 * The name format that SpriteFactory.sanitizeText takes the length limit from:
	 * SharedState.nameFormat, where null gives 12 characters.
	 */
	ValueEnum format() {
		// Read on each call, so a change to SharedState.nameFormat takes effect at once.
		return SharedState.nameFormat;
	}
}
