package unnamed;

import java.util.Locale;

/**
 * A language that the client's texts come in. Each has an id (the index of its text in a
 * GameText) and a code.
 */
public class ClientConfig2 {

	public static final ClientConfig2 English = new ClientConfig2(0, "en");
	public static final ClientConfig2 French = new ClientConfig2(1, "fr");
	public static final ClientConfig2 Spanish = new ClientConfig2(2, "es");

	/**
	 * Indexed by id, so each language's position here must equal its id; forId relies on that.
	 */
	static final ClientConfig2[] values = {English, French, Spanish};

	final int id;
	final String code;

	ClientConfig2(int id, String code) {
		this.id = id;
		this.code = code;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the language with the given id, or English for an unknown id.
	 */
	public static ClientConfig2 forId(int id) {
		// Negative or too large ids, such as 3 with three languages, fall back to English rather
		// than throwing.
		return id >= 0 && id < values.length ? values[id] : English;
	}

	/**
	 * Returns a new array of all languages in id order.
	 */
	static ClientConfig2[] valuesFor(int dummy) {
		// Returns a clone, so callers can't reorder the shared table that forId indexes.
		return values.clone();
	}

	/**
	 * The locale that dates and numbers are formatted in for this language.
	 */
	Locale localeFor(int dummy) {
		return Locale.forLanguageTag(code);
	}

	/**
	 * Once jaclib is loaded, moves the frame clock that the main loop waits on over to the native
	 * high-resolution timer.
	 */
	static void prepareNatives(int dummy) {
		ScriptOps5.sharedClock = new NanoFrameTimer();
	}
}
