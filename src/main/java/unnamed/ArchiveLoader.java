package unnamed;

/**
 * Loads from two archives in one language, using a view calculator.
 */
public class ArchiveLoader {

	final ClientConfig2 language;

	final Archive2 first;

	final Archive2 second;

	final ViewCalc viewCalc;

	/** A loader over the same two archives that needs no view calculator (ArchiveSet.nodeIterator). */
	ArchiveLoader(ClientConfig2 language, Archive2 first, Archive2 second) {
		// viewCalc stays null here, so code using this loader must not rely on a view calculator.
		this(language, first, second, null);
	}

	ArchiveLoader(ClientConfig2 language, Archive2 first, Archive2 second, ViewCalc viewCalc) {
		this.language = language;
		this.first = first;
		this.second = second;
		this.viewCalc = viewCalc;
	}
}
