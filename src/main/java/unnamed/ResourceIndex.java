package unnamed;

/**
 * The state of a name request of the login stage (see ClientActions): NONE while none is out,
 * PENDING once it is sent and until the reply sets the outcome. Also holds the resource loader of
 * the loading stages.
 */
public class ResourceIndex {

	public static final ResourceIndex NONE = new ResourceIndex();
	public static final ResourceIndex PENDING = new ResourceIndex();

	/** The loader of the startup resources, made by a loading stage of SpanTable. */
	public static CursorType loader;
}
