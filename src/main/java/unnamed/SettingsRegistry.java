package unnamed;

/**
 * Texts of the settings and quantity displays, one string per language.
 */
public class SettingsRegistry {
	/** Suffix of an amount shown in thousands, as in "250K". */
	public static final GameText thousandSuffix = new GameText("K");
	/** Suffix of an amount shown in millions, as in "12M". */
	public static final GameText millionSuffix = new GameText("M");
}
