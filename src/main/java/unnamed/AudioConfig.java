package unnamed;

/**
 * The gain kind of sounds heard from a place in the world within two radii (ambient sounds), as
 * the positional sounds of ActionType use it.
 */
public class AudioConfig {

	/**
	 * Final, so every sound that uses it gets KIND_TWO.
	 */
	static final TagKind DEFAULT = TagKind.KIND_TWO;
}
