/*
 * Holds a group of areas read from an archive file, along with bounds computed over those areas,
 * and answers point queries against them. A loader passes the header values to the constructor,
 * appends each area record to the node list, and then recomputes the bounds. The bounds are
 * therefore meaningful only after loading finishes. Every query walks the list from the start and
 * stops at the first area whose test passes. The fill variants then write a converted coordinate
 * into the caller's array. Int fields are written and read through constant multipliers.
 */
package unnamed;

public class AnimationGroup extends LinkNode {

	public int zoomLevel;
	public int index;
	public int size;
	public String name;
	public String label;
	/**
	 * Holds the areas in the order the loaders appended them. Every query walks this list with
	 * first and next.
	 */
	NodeList nodes;
	/**
	 * These four bounds are derived from the areas by recalcBounds, updateBounds or refreshBounds.
	 * They keep their starting values while the list is empty.
	 */
	public int minFrame;
	public int maxFrame;
	public int minOffset;
	public int maxOffset;
	boolean looping;
	int flags;

	/**
	 * Returns true and fills out from the first area in list order whose checked bounds test
	 * passes for (x, y). When nothing matches, this method leaves out untouched, so read out only
	 * after a true result.
	 */
	public boolean fillFirstMatch(int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(59912392)))) {
			if (area.inBoundsChecked(x, y, ((byte) (20)))) {
				area.toLocalCoords(x, y, out, 1769810310);
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the list like the fill methods but only reports whether any area passes the checked
	 * bounds test. No coordinates are written.
	 */
	boolean containsPoint(int x, int y) {
		for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(1825697631)) {
			if (area.inBoundsChecked(x, y, ((byte) (5)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the span test with the world conversion, where fillFirstMatch uses the checked bounds
	 * test with the local conversion. The trailing byte is never read. Runtime failures are
	 * rethrown wrapped with a location tag.
	 */
	public boolean fillAtPoint(int x, int y, int[] out, byte unused) {
		try {
			for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(1503992116)))) {
				if (area.inSpan(x, y, 1637846065)) {
					area.toWorld(x, y, out, 1447000042);
					return true;
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.c(" + ')');
		}
	}

	/**
	 * Behaves like fillFirstMatch, differing only in the byte handed to the bounds test and in
	 * wrapping runtime failures.
	 */
	public boolean fillAtSized(int x, int y, int[] out, int unused) {
		try {
			for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(1726442931)))) {
				if (area.inBoundsChecked(x, y, ((byte) (45)))) {
					area.toLocalCoords(x, y, out, 1769810310);
					return true;
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.k(" + ')');
		}
	}

	/**
	 * An area matches only when containsFull accepts the level as well as the point. The
	 * coordinate written to out is converted from x and y alone, not from the level.
	 */
	public boolean fillAtOffset(int level, int x, int y, int[] out, int unused) {
		try {
			for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(870299655)))) {
				if (area.containsFull(level, x, y, 1281346984)) {
					area.toLocalCoords(x, y, out, 1769810310);
					return true;
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.j(" + ')');
		}
	}

	/**
	 * Resets the four bounds to their starting values, then widens them area by area. minFrame
	 * tracks originX, maxFrame tracks sizeX, minOffset tracks originY, and maxOffset tracks sizeY.
	 * Because the method starts from scratch each time, repeat calls on an unchanged list give the
	 * same result.
	 */
	void recalcBounds(short unused) {
		try {
			this.minFrame = -1776358912;
			this.maxFrame = 0;
			this.minOffset = -787321344;
			this.maxOffset = 0;
			for (Area area = ((Area) (this.nodes.first(16711935))); area != null; area = ((Area) (this.nodes.next(-270953383)))) {
				// Each comparison and store goes through the same multiplier pairs used in the
				// constructor and the other two bounds methods. Keep them matched when editing any
				// of the three.
				if ((area.originX * 1051501541 < this.minFrame * 219733397)) {
					this.minFrame = (area.originX * 1317075217);
				}
				// The maxima start at zero, so each stays zero unless some area's value compares
				// above it.
				if ((this.maxFrame * -1741001739 < area.sizeX * 1696680159)) {
					this.maxFrame = (area.sizeX * -155987709);
				}
				if ((this.minOffset * -1017960145 > area.originY * -2075362181)) {
					this.minOffset = (area.originY * -924748171);
				}
				if ((this.maxOffset * 1587526511 < area.sizeY * 2104168653)) {
					this.maxOffset = (area.sizeY * 515688835);
				}
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.l(" + ')');
		}
	}

	/**
	 * Reads one group from the archive file (groupId, fileId): a name string, a label string, two
	 * unsigned shorts for size and flags, a byte where 1 means looping, a variant byte and a check
	 * byte. fileId becomes the index. Java evaluates constructor arguments left to right, so the
	 * reads consume the record in exactly this order. Reordering the arguments would shift every
	 * field.
	 */
	static AnimationGroup fromArchive(Archive2 archive, int groupId, int fileId) {
		ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(groupId, fileId, -1362934872));
		AnimationGroup group = new AnimationGroup(fileId, buffer.readString(1709095561), buffer.readString(1960364903), buffer.readUnsignedShort(((byte) (44))), buffer.readUnsignedShort(((byte) (95))), buffer.readUnsignedByte(((byte) (-46))) == 1, buffer.readUnsignedByte(((byte) (-107))), buffer.readUnsignedByte(((byte) (36))));
		// The area count is a single unsigned byte. Each area record is one unsigned byte followed
		// by eight ints, appended in file order.
		int count = buffer.readUnsignedByte(((byte) (-66)));
		for (int i = 0; i < count; ++i) {
			group.nodes.addLast(new Area(buffer.readUnsignedByte(((byte) (-39))), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719)), ((short) (-5136)));
		}
		// This call must follow the loop. Computing bounds before the areas are added would
		// describe an empty list.
		group.recalcBounds(((short) (-20946)));
		return group;
	}

	/**
	 * Differs from containsPoint only in the byte passed to the bounds test.
	 */
	boolean containsCell(int x, int y) {
		for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(1108835023)) {
			if (area.inBoundsChecked(x, y, ((byte) (62)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Performs the same computation as recalcBounds, without exception wrapping.
	 */
	void updateBounds() {
		this.minFrame = -1776358912;
		this.maxFrame = 0;
		this.minOffset = -787321344;
		this.maxOffset = 0;
		for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(-128306205)) {
			if ((area.originX * 1051501541 < this.minFrame * 219733397)) {
				this.minFrame = (area.originX * 1317075217);
			}
			if ((this.maxFrame * -1741001739 < area.sizeX * 1696680159)) {
				this.maxFrame = (area.sizeX * -155987709);
			}
			if ((this.minOffset * -1017960145 > area.originY * -2075362181)) {
				this.minOffset = (area.originY * -924748171);
			}
			if ((this.maxOffset * 1587526511 < area.sizeY * 2104168653)) {
				this.maxOffset = (area.sizeY * 515688835);
			}
		}
	}

	/**
	 * Another existence check using the checked bounds test, with no coordinate output.
	 */
	boolean containsRect(int x, int y) {
		for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(774663684)) {
			if (area.inBoundsChecked(x, y, ((byte) (116)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the span test and world conversion, with no exception wrapping. The first area in list
	 * order wins.
	 */
	public boolean fillCell(int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(302706847)))) {
			if (area.inSpan(x, y, 1629968453)) {
				area.toWorld(x, y, out, 1447000042);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same walk as fillCell: span test, world conversion, first match returns.
	 */
	public boolean fillDirect(int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(1102193883)))) {
			if (area.inSpan(x, y, 1840012213)) {
				area.toWorld(x, y, out, 1447000042);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same walk as fillCell. Only the int handed to the span test differs.
	 */
	public boolean fillBlock(int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(1530400990)))) {
			if (area.inSpan(x, y, 1802286276)) {
				area.toWorld(x, y, out, 1447000042);
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the checked bounds test and local conversion, like fillFirstMatch, without exception
	 * wrapping.
	 */
	public boolean fillRow(int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(2049260059)))) {
			if (area.inBoundsChecked(x, y, ((byte) (42)))) {
				area.toLocalCoords(x, y, out, 1769810310);
				return true;
			}
		}
		return false;
	}

	/**
	 * Existence check using the checked bounds test.
	 */
	boolean containsTile(int x, int y) {
		for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(337400780)) {
			if (area.inBoundsChecked(x, y, ((byte) (19)))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A level-aware variant like fillAtOffset, without the exception wrapping or the ignored
	 * trailing argument.
	 */
	public boolean fillAtDepth(int level, int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(2038983618)))) {
			if (area.containsFull(level, x, y, 1305651434)) {
				area.toLocalCoords(x, y, out, 1769810310);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as fillAtDepth apart from the int passed to containsFull.
	 */
	public boolean fillAtLevel(int level, int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(-525334693)))) {
			if (area.containsFull(level, x, y, 1296215151)) {
				area.toLocalCoords(x, y, out, 1769810310);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as fillAtDepth apart from the int passed to containsFull.
	 */
	public boolean fillAtPlane(int level, int x, int y, int[] out) {
		for (Area area = ((Area) (this.nodes.first(16711935))); null != area; area = ((Area) (this.nodes.next(-187201558)))) {
			if (area.containsFull(level, x, y, -14083816)) {
				area.toLocalCoords(x, y, out, 1769810310);
				return true;
			}
		}
		return false;
	}

	/**
	 * Existence check that wraps runtime failures with a location tag. The last parameter is not
	 * read.
	 */
	boolean containsWithin(int x, int y, int unused) {
		try {
			for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(282132974)) {
				if (area.inBoundsChecked(x, y, ((byte) (90)))) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.m(" + ')');
		}
	}

	/**
	 * Performs the same reset-and-widen pass as recalcBounds.
	 */
	void refreshBounds() {
		this.minFrame = -1776358912;
		this.maxFrame = 0;
		this.minOffset = -787321344;
		this.maxOffset = 0;
		for (Area area = (Area) this.nodes.first(16711935); area != null; area = (Area) this.nodes.next(-98651806)) {
			if ((area.originX * 1051501541 < this.minFrame * 219733397)) {
				this.minFrame = (area.originX * 1317075217);
			}
			if ((this.maxFrame * -1741001739 < area.sizeX * 1696680159)) {
				this.maxFrame = (area.sizeX * -155987709);
			}
			if ((this.minOffset * -1017960145 > area.originY * -2075362181)) {
				this.minOffset = (area.originY * -924748171);
			}
			if ((this.maxOffset * 1587526511 < area.sizeY * 2104168653)) {
				this.maxOffset = (area.sizeY * 515688835);
			}
		}
	}

	/**
	 * Defaults are set first and then overwritten from the arguments. As a result, index, name,
	 * label, size, flags, looping and zoomLevel all end up holding the supplied values. The bounds
	 * keep their starting values until a bounds method runs.
	 */
	AnimationGroup(int index, String name, String label, int size, int flags, boolean looping, int variant, int checkId) {
		super();
		try {
			this.flags = 1865041431;
			this.zoomLevel = -1386641115;
			this.minFrame = -1776358912;
			this.maxFrame = 0;
			this.minOffset = -787321344;
			this.maxOffset = 0;
			this.looping = true;
			this.index = 502959675 * index;
			this.name = name;
			this.label = label;
			this.size = size * -910144943;
			this.flags = flags * -1865041431;
			this.looping = looping;
			this.zoomLevel = 1386641115 * variant;
			// a stored variant of 255 means none
			if ((this.zoomLevel * 414094675 == 255)) {
				this.zoomLevel = 0;
			}
			Checks.findGroup(checkId, -1959242957);
			// The list starts empty; the loaders add areas only after construction returns.
			this.nodes = new NodeList();
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.<init>(" + ')');
		}
	}

	/**
	 * Uses the same record layout and steps as fromArchive.
	 */
	static AnimationGroup loadGroup(Archive2 archive, int groupId, int fileId) {
		ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(groupId, fileId, 1779825546));
		AnimationGroup group = new AnimationGroup(fileId, buffer.readString(1086231864), buffer.readString(-1372840146), buffer.readUnsignedShort(((byte) (98))), buffer.readUnsignedShort(((byte) (95))), buffer.readUnsignedByte(((byte) (-2))) == 1, buffer.readUnsignedByte(((byte) (-5))), buffer.readUnsignedByte(((byte) (11))));
		int count = buffer.readUnsignedByte(((byte) (48)));
		for (int i = 0; i < count; ++i) {
			group.nodes.addLast(new Area(buffer.readUnsignedByte(((byte) (60))), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719)), ((short) (-3332)));
		}
		group.recalcBounds(((short) (-25500)));
		return group;
	}

	/**
	 * Uses the same record layout and steps as fromArchive.
	 */
	static AnimationGroup decodeGroup(Archive2 archive, int groupId, int fileId) {
		ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(groupId, fileId, -716137476));
		AnimationGroup group = new AnimationGroup(fileId, buffer.readString(752956754), buffer.readString(1149732207), buffer.readUnsignedShort(((byte) (10))), buffer.readUnsignedShort(((byte) (36))), buffer.readUnsignedByte(((byte) (13))) == 1, buffer.readUnsignedByte(((byte) (79))), buffer.readUnsignedByte(((byte) (31))));
		int count = buffer.readUnsignedByte(((byte) (-2)));
		for (int i = 0; i < count; ++i) {
			group.nodes.addLast(new Area(buffer.readUnsignedByte(((byte) (57))), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719)), ((short) (-29130)));
		}
		group.recalcBounds(((short) (4987)));
		return group;
	}

	/**
	 * Uses the same record layout and steps as fromArchive.
	 */
	static AnimationGroup parseGroup(Archive2 archive, int groupId, int fileId) {
		ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(groupId, fileId, -155689845));
		AnimationGroup group = new AnimationGroup(fileId, buffer.readString(-725218210), buffer.readString(346930627), buffer.readUnsignedShort(((byte) (108))), buffer.readUnsignedShort(((byte) (106))), buffer.readUnsignedByte(((byte) (-16))) == 1, buffer.readUnsignedByte(((byte) (-39))), buffer.readUnsignedByte(((byte) (-13))));
		int count = buffer.readUnsignedByte(((byte) (0)));
		for (int i = 0; i < count; ++i) {
			group.nodes.addLast(new Area(buffer.readUnsignedByte(((byte) (-79))), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719), buffer.readInt(1162222719)), ((short) (-30060)));
		}
		group.recalcBounds(((short) (12957)));
		return group;
	}

	// Reads a length-prefixed encoded string, capped at maxLength; falls back to a fixed text on failure.
	static String readString(ByteBuffer2 buffer, int maxLength, int unused) {
		try {
			try {
				// A prefix longer than maxLength is clipped. For example, a prefix of 300 with
				// maxLength 80 allocates and decodes 80 bytes.
				int length = buffer.readSmart(((short) (-21688)));
				if ((length > maxLength)) {
					length = maxLength;
				}
				byte[] bytes = new byte[length];
				// The position advances by the count the handler returns, so the next read starts
				// after whatever input the handler consumed.
				buffer.position += CommandDispatch.handler.decode(buffer.data, 421967667 * buffer.position, bytes, 0, length, ((byte) (5))) * -681042949;
				return TextCodec.decode(bytes, 0, length, -949072930);
			} catch (Exception ex) {
				return "Cabbage";
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ami.j(" + ')');
		}
	}
}
