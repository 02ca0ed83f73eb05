package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Loads interfaces from the interface archive into ScriptOps2.scriptTable.
 */
public class ByteReader {

	/**
	 * Makes sure interface {@code id} is loaded, decoding its components the first time; the keys
	 * decrypt its files (null when they are not encrypted). False while the archive does not have
	 * the interface's files yet.
	 */
	static boolean prepare(int id, int[] keys, int dummy) {
		// A closed interface (Listener.releaseSlot) has left the table and loads again.
		if (LoadState.loadedFlags[id] && ScriptOps2.scriptTable[id] != null) {
			return true;
		}
		ActorFlags flags = MessageBus.loadFrameSet(id, keys, ScriptOps2.scriptTable[id], true, (byte) 0);
		// No table entry or flag is set, so the next call tries the archive again.
		if (flags == null) {
			return false;
		}
		ScriptOps2.scriptTable[id] = flags;
		// The flag is set only after the entry is stored, so the check at the top passes only when
		// both are in place.
		LoadState.loadedFlags[id] = true;
		return true;
	}

	/**
	 * The first length bytes of the file (a shorter file leaves the rest zero); null when the file
	 * can't be read.
	 */
	static byte[] readFile(File file, int length, int dummy) {
		byte[] data = new byte[length];
		try {
			FileUtil2.readBytes(file, data, length);
		} catch (IOException e) {
			// Any read failure gives null, and the partly filled array is dropped.
			return null;
		}
		return data;
	}
}
