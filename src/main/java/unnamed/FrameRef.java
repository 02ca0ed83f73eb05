package unnamed;

/**
 * Holds the state of the pending request of ClientActions' named packets; null reads as
 * ClientState.NONE.
 */
public class FrameRef {

	static ClientState clientState;
}
