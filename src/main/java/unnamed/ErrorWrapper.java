package unnamed;

/**
 * The loading bar's percentage, as the loading frame (NodeIterator2.processFrame) works it out
 * from the step's range and the step's own progress; read with 159550905.
 */
public class ErrorWrapper {

	/**
	 * Written only in encoded form; decode with 159550905 before comparing.
	 */
	static int tertiaryTicks;
}
