package unnamed;

/**
 * The level value that the player-level script op (ConfigEntry.pushPlayerLevel) pushes; read as
 * level * -380666451.
 */
public class PlayerInfo {

	/**
	 * Kept encoded; read it only through the multiplier in the class comment.
	 */
	static int level;
}
