package unnamed;

/**
 * Holds the server that Session.setTooltip names: host and id (stored as the given index plus
 * 1099), with the ports derived from the id.
 */
public class TooltipState {
	/**
	 * Null until it is first set.
	 */
	static LabelInfo current;
}
