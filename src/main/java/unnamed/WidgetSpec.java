package unnamed;

/**
 * Holds the tag that ends a colour tag's run (see TextColours): text after it is drawn in the
 * colour it had before.
 */
public class WidgetSpec {

	static final String endTag = "</col>";
}
