package unnamed;

/**
 * Holds the language that texts are shown in.
 */
public class StringTable {

	/** The current language; the stores and the UI pick their texts with it. */
	public static ClientConfig2 language = ClientConfig2.English;

	/** The language whose texts stand in where another language has none. */
	public static final ClientConfig2 defaultLanguage = ClientConfig2.English;
}
