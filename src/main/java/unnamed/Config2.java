package unnamed;

/**
 * Finds interface components by packed id, loading their interface from the interface archive on
 * first use.
 */
public class Config2 {

	/**
	 * The component with this packed id (interface in the high 16 bits, file in the low 16), or
	 * null while the interface's files are not in the archive yet.
	 */
	static Actor getActor(int packedId, int dummy) {
		int group = packedId >> 16;
		ActorFlags flags = ScriptOps2.scriptTable[group];
		if (flags == null) {
			flags = MessageBus.loadFrameSet(group, null, null, true, (byte) 0);
			if (flags == null) {
				return null;
			}
			ScriptOps2.scriptTable[group] = flags;
		}
		return flags.findById(packedId, 0);
	}
}
