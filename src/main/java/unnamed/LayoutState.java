package unnamed;

/**
 * State of the layout of client.layoutTarget. While it is PENDING, drawing the root interface lays
 * the target out again over the whole screen.
 */
public class LayoutState {
	static final LayoutState PENDING = new LayoutState();
}
