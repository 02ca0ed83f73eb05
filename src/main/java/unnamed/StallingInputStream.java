/*
 * An InputStream that never yields data: read and each other read method sleep 30 seconds through
 * ThreadUtil.sleep, then return -1, the end-of-stream value.
 */
package unnamed;

import java.io.InputStream;

public class StallingInputStream extends InputStream {

	static int instanceCount;

	public int readSlow() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	@Override
	public int read() {
		try {
			ThreadUtil.sleep(30000L);
			return -1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "aji.read(" + ')');
		}
	}

	public int readDelayed() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	StallingInputStream() {
	}

	public int readStalled() {
		ThreadUtil.sleep(30000L);
		return -1;
	}
}
