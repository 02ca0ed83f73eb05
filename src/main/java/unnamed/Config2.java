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
		int group = packedId >> 16;
		if (!ByteReader.prepare(group, null, 0)) {
			return null;
		}
		return ScriptOps2.scriptTable[group].findById(packedId, 0);
	}
}
