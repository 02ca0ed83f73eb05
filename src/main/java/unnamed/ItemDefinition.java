package unnamed;

/**
 * Holds the camera's focus row (ListNode.setCameraFocus); ScriptOpcodes4 resets it with the other
 * camera fields.
 */
public class ItemDefinition {

	/** The focus tile row, kept scaled; focusY * 174209536 gives the row's fine coordinate. */
	static int focusY;
}
