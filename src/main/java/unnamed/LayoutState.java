package unnamed;

/**
 * State of the layout of client.layoutTarget. While it is PENDING, drawing the root interface lays
 * the target out again over the whole screen.
 */
public class LayoutState {
	static final LayoutState PENDING = new LayoutState();

	/**
	 * After an interface opens: a layout target that is set is laid out again (PENDING) when the
	 * root interface is drawn next.
	 */
	static void revalidate(int dummy) {
		// With no target nothing changes, and any earlier state is kept.
		if (client.layoutTarget != null) {
			client.layoutState = PENDING;
		}
	}
}
