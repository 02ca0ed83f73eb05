package unnamed;

/**
 * Holds the codec store of the config archive that the definitions stage builds.
 */
public class ChatState {

	/** Set while loading the definitions. */
	static IntCodec resourceCache3;
}
