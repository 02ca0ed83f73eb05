package unnamed;

/**
 * How a type archive packs ids into groups: the low bits of an id are its file within a group,
 * the rest its group.
 */
public class GroupLayout {

	final int bits;

	GroupLayout(int bits) {
		this.bits = bits;
	}

	public int groupOf(int id, int unused) {
		// With bits 8, id 4660 gives group 18 and file 52.
		return id >>> bits;
	}

	public int fileOf(int id, int unused) {
		// The unsigned shift in groupOf means a negative id gives a large group, never a negative
		// one.
		return id & (1 << bits) - 1;
	}

	public int getFilesPerGroup(int unused) {
		return 1 << bits;
	}
}
