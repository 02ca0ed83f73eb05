package unnamed;

/**
 * The machine's performance group: the CPU-use level that the detail presets apply.
 */
final class GroupInfo {
	/** The group in force; key 3 until another is chosen, the level ToggleState falls back to. */
	static EquipSlot instance = EquipSlot.HUGE;

	/**
	 * Holds only static state and is not meant to be instantiated.
	 */
	private GroupInfo() {
	}
}
