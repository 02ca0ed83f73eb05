package unnamed;

/**
 * The load step of one named group of an archive (the "details" group): 100 once the group is in
 * memory, else 0.
 */
public class Renderer implements SlotSource {

	final Archive2 archive;
	final String groupName;

	Renderer(Archive2 archive, String groupName) {
		this.archive = archive;
		this.groupName = groupName;
	}

	@Override
	public int getCount(byte dummy) {
		return size();
	}

	@Override
	public int size() {
		return archive.isLoaded(groupName, 0) ? 100 : 0;
	}

	@Override
	public Element getSlot(byte dummy) {
		return Element.ELEMENT_K;
	}

	@Override
	public Element first() {
		return Element.ELEMENT_K;
	}

	@Override
	public Element last() {
		return Element.ELEMENT_K;
	}

	@Override
	public Element current() {
		return Element.ELEMENT_K;
	}

	/** Full-screen access to the default screen, whose display modes the settings list. */
	static final ByteReader2 MODES = new ByteReader2();
}
