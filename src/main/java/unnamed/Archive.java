package unnamed;

/**
 * Static slots for archives that the sprite, font and tooltip code reads. An instance is the load
 * step of a whole archive: its progress is the share of groups in memory.
 */
public class Archive implements SlotSource {

	public static Archive2 sprites;

	public static Archive2 spriteArchive;

	public static Archive2 archive;

	public static Archive2 archiveCache;

	final Archive2 source;

	/**
	 * source may be null; size() covers that case.
	 */
	Archive(Archive2 source) {
		this.source = source;
	}

	@Override
	public int getCount(byte dummy) {
		// Delegates to size(), null source included.
		return size();
	}

	@Override
	public int size() {
		// An archive that was not opened (the optional ones in lightweight mode) has nothing to load.
		return null == source ? 100 : source.loadPercent(0);
	}

	@Override
	public Element getSlot(byte dummy) {
		// All four element accessors give ELEMENT_M, so stages cannot be told apart by element.
		return Element.ELEMENT_M;
	}

	@Override
	public Element first() {
		return Element.ELEMENT_M;
	}

	@Override
	public Element last() {
		return Element.ELEMENT_M;
	}

	@Override
	public Element current() {
		return Element.ELEMENT_M;
	}

	/** The int list types (FrameSource), as DefinitionStore.arrayDefinitions. */
	static FrameSource specs;
}
