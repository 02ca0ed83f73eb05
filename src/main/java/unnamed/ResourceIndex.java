package unnamed;

/**
 * The state of a name request of the login stage (see ClientActions): NONE while none is out,
 * PENDING once it is sent and until the reply sets the outcome. Also holds the resource loader of
 * the loading stages.
 */
public class ResourceIndex {

	/**
	 * Scripts tell the states apart by value, so NONE must keep 0 and PENDING must keep 1.
	 */
	public static final ResourceIndex NONE = new ResourceIndex(0);
	public static final ResourceIndex PENDING = new ResourceIndex(1);

	/** The state's id as scripts read it. */
	final int value;

	/** The loader of the startup resources, made by a loading stage of SpanTable. */
	public static CursorType loader;

	ResourceIndex(int value) {
		this.value = value;
	}

	/** The state's id as scripts read it: 0 while no request is out, 1 while one is pending. */
	int getState(byte dummy) {
		return value;
	}

	/** The loader that text components' font metrics are read through (Actor.getFontMetrics). */
	static final FontLoader fonts = Loaders.fontLoader;
}
