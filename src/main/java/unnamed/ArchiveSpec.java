package unnamed;

/**
 * One archive of the data cache as the loading stages open it: its index (the archive id on the
 * update servers and the number of its idx file) and whether the HTTP update client may serve it.
 */
public class ArchiveSpec {

	final int index;

	final boolean http;

	ArchiveSpec(int index, boolean http) {
		this.index = index;
		this.http = http;
	}

	/**
	 * getIndex and getId both return index, and the argument is ignored.
	 */
	public int getIndex(int unused) {
		return index;
	}

	public int getId(int unused) {
		return index;
	}

	public boolean getOption(int unused) {
		return http;
	}
}
