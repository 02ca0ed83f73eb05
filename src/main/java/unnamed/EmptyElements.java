package unnamed;

/**
 * Key and value pairs read from the files of a named group (ConfigLoader.loadFileEntries); count
 * says how many of the slots are used.
 */
public class EmptyElements {

	public final int[] keys;
	public final int[] values;
	/** Kept scaled; read it as count * 81284827. */
	public int count;

	EmptyElements(int size) {
		this.keys = new int[size];
		this.values = new int[size];
		this.count = size * -1563361965;
	}

	/** The id of a new chat entry (WorldEntry.flags): the next of ScriptRunner's entry ids. */
	static int currentTime(int dummy) {
		return ScriptRunner.nextUid();
	}
}
