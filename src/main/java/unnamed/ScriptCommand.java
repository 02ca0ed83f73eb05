package unnamed;

/**
 * A member of the chat channel the player is in (ResourceCache4.sharedSlots, cleared on logout):
 * the member's name, which scripts and the minimap's member dots compare with player names, and
 * the member's rank, which scripts read as value, and the world the member is on (read as world *
 * 1494319203).
 */
public class ScriptCommand {
	String name;
	/**
	 * A signed byte, so a rank above 127 reads back negative.
	 */
	byte value;
	int world;
}
