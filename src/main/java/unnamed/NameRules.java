package unnamed;

/**
 * How a player name is reduced to the form that names are compared in.
 */
public class NameRules {

	/** The rules for player names: up to 12 letters, digits and single separators. */
	public static final NameRules standard = new NameRules(12);

	/** The longest name, in characters, after normalisation. */
	final int maxLength;

	NameRules(int maxLength) {
		this.maxLength = maxLength;
	}
}
