package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Opens the client's own files by name in a folder, as LimitedFiles without a size limit.
 */
public class LimitedFileFactory {

	/**
	 * The file name in folder, open for reading and writing. A missing file is made only when
	 * create is set; null when it is missing otherwise or can't be opened.
	 */
	static LimitedFile open(String name, String folder, boolean create, int dummy) {
		File file = new File(folder, name);
		// Checked before opening, because the "rw" open below makes a missing file.
		if (!create && !file.exists()) {
			return null;
		}
		try {
			// -1L means no size limit.
			return new LimitedFile(file, "rw", -1L);
		} catch (IOException e) {
			return null;
		}
	}
}
