package unnamed;

/**
 * Finds interface components by packed id, loading their interface from the interface archive on
 * first use.
 */
public class Config2 {

	/** How the loc, NPC and sequence, enum, item and struct archives pack ids into groups. */
	static final GroupLayout keyer = new GroupLayout(8);
	static final GroupLayout index = new GroupLayout(8);
	static final GroupLayout idMapper = new GroupLayout(8);
	static final GroupLayout definitionLayout = new GroupLayout(8);
	static final GroupLayout layout = new GroupLayout(8);

	/** The groups of the config archive, one per type that is stored there. */
	static final ConfigGroup activeGroup = new ConfigGroup(1);
	static final ConfigGroup current = new ConfigGroup(2);
	static final ConfigGroup defaultGroup = new ConfigGroup(3);
	static final ConfigGroup entryGroup = new ConfigGroup(4);
	static final ConfigGroup indexConfig = new ConfigGroup(5);
	static final ConfigGroup modelGroup = new ConfigGroup(6);
	static final ConfigGroup objectGroup = new ConfigGroup(7);
	static final ConfigGroup recordType = new ConfigGroup(8);
	static final ConfigGroup paramGroup = new ConfigGroup(9);
	/** The underlay floors of ArchiveCache (colour, texture and its size, two flags). */
	static final ConfigGroup underlayGroup = new ConfigGroup(10);

	/**
	 * The component with this packed id (interface in the high 16 bits, file in the low 16), or
	 * null while the interface's files are not in the archive yet.
	 */
	static Actor getActor(int packedId, int dummy) {
		// The interface sits in the high 16 bits: (161 << 16) | 5 gives group 161, file 5.
		int group = packedId >> 16;
		// prepare is false while the group's files are missing, and scriptTable[group] is read
		// only after it succeeds.
		if (!ByteReader.prepare(group, null, 0)) {
			return null;
		}
		return ScriptOps2.scriptTable[group].findById(packedId, 0);
	}

	/**
	 * The groups of the var types that ValueReader reads, one per reader; numbered after the
	 * groups above.
	 */
	static final ConfigGroup CONFIG_1 = new ConfigGroup(11);
	static final ConfigGroup CONFIG_2 = new ConfigGroup(12);
	static final ConfigGroup CONFIG_3 = new ConfigGroup(13);
	static final ConfigGroup CONFIG_4 = new ConfigGroup(14);
	static final ConfigGroup CONFIG_5 = new ConfigGroup(15);
	static final ConfigGroup CONFIG_6 = new ConfigGroup(16);
	static final ConfigGroup CONFIG_7 = new ConfigGroup(17);
	static final ConfigGroup CONFIG_8 = new ConfigGroup(18);
	static final ConfigGroup CONFIG_9 = new ConfigGroup(19);
	static final ConfigGroup CONFIG_10 = new ConfigGroup(20);
	/** The group of the sprite definitions that SpriteFactory reads, one file per sprite. */
	static final ConfigGroup SPRITE_CONFIG = new ConfigGroup(21);

	/**
	 * How much of the config archive is in memory, in percent; the options stage waits for all of
	 * it before it builds the type stores from it.
	 */
	static int getLoadPercent(int dummy) {
		return ConfigLoader.configStore.loadPercent(0);
	}

	/** The group of the inventory types that ZoneLoader reads (capacity and stock). */
	static final ConfigGroup inventoryGroup = new ConfigGroup(22);

	/** The group of the int list types that FrameSource reads. */
	static final ConfigGroup intListGroup = new ConfigGroup(23);
}
