package unnamed;

/**
 * Holds the camera's focus row (ListNode.setCameraFocus) and a counter that ScriptOpcodes4 resets
 * with the other per-session counters.
 */
public class ItemDefinition {

	/** The focus tile row, kept scaled; focusY * 174209536 gives the row's fine coordinate. */
	static int focusY;
	static int counter;
}
