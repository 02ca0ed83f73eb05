package unnamed;

/**
 * Fixed pieces of the texts that the client builds for its error reports.
 */
public class TextConstants {
	/** Goes between the two numbers of a coordinate pair, as in "12,34". */
	static final String separator = ",";
}
