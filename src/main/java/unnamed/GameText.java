package unnamed;

/**
 * A text shown to the player, with one string per language (indexed by language id). A language
 * without its own string gets the English one.
 */
public class GameText {

	public static final GameText friendLimitText = new GameText(
			"Your friends list is full. Free players can have 100 friends, members 400.");
	public static final GameText friendLimitMembersText = new GameText(
			"Your friends list is full. You can have up to 400 friends.");
	public static final GameText alreadyFriendText = new GameText(" is already on your friends list.");
	public static final GameText ignoredPrefixText = new GameText("Please remove ");
	public static final GameText ignoredSuffixText = new GameText(" from your ignore list first.");
	public static final GameText selfFriendText = new GameText(
			"You can't add yourself to your own friends list.");

	final String[] texts;

	/**
	 * The array is kept as passed, indexed by language id, so later changes to it show in get.
	 */
	GameText(String... texts) {
		this.texts = texts;
	}

	/**
	 * Returns the text in the given language.
	 */
	public String get(ClientConfig2 language, int unused) {
		int id = language.getId();
		// Ids past the end of texts, or with a null entry, fall back to
		// StringTable.defaultLanguage, so every text needs a string at that language's index.
		if (id < texts.length && texts[id] != null) {
			return texts[id];
		}
		return texts[StringTable.defaultLanguage.getId()];
	}

	/** Same as get, under the name MessageType uses. */
	public String translate(ClientConfig2 language, int unused) {
		return get(language, unused);
	}
}
