package unnamed;

/**
 * The toolkit view that game state 4 shows; GameStateTask.changeGameState disposes of it when
 * another state comes.
 */
public class ActiveView {

	/** The view, or null. */
	static Camera current;
}
