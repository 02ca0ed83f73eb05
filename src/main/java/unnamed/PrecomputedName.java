package unnamed;

/**
 * The name an actor is shown under, made once for the scripts run for that actor to read
 * (ModeConstant.pushOptionalString) and kept until the actor's name changes (see
 * PanelHost.getPrecomputedName).
 */
public class PrecomputedName {

	/** The name as shown: a player's name, an NPC's name (its type's unless an update renamed it). */
	final String name;

	PrecomputedName(String name) {
		this.name = name;
	}

	/**
	 * The dummy argument is not used, and every call returns the same string.
	 */
	String getName(int dummy) {
		return name;
	}
}
