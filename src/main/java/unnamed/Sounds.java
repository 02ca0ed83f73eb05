package unnamed;

import java.util.HashMap;

/**
 * A settings block kept in step with the server: EntryLoader applies each delta only when the
 * delta's session key and revision match the block's, and then advances the revision. Scripts
 * read its values, keyed by scope (high 16 bits) and var id (low 16 bits), through
 * ValueAccessor.
 */
public class Sounds {

	/** Read with -5861328296782815241L. */
	long sessionKey;
	/** Read with 1615242247; each applied delta adds one (1849657783). */
	int sessionRevision;
	boolean enabled;
	byte minimum;
	byte mode;
	byte maximum;
	byte step;
	int value;
	/**
	 * -1 until setPoint is called.
	 */
	int pointX = -1;
	int pointY = -1;
	final HashMap<Integer, Object> values = new HashMap<Integer, Object>();
	int flagId;
	boolean flagOn;
	int kindIndex;
	byte kind;
	int namedValue;
	String name;
	int frame;
	int positionX;
	int positionY;
	int positionZ;
	int rectX;
	int rectY;
	int rectWidth;
	int rectHeight;
	int count;
	long serial;
	String text;
	long nameTime;
	String timedName;
	long textTime;
	String timedText;
	int textExtra;
	/**
	 * An int of the block that a script op reads (ValueAccessor.pushInt, with -1789847393). No
	 * kept code sets it: the decoder of the whole block is lost, so it reads 0 until one does.
	 */
	int current;

	public void setValue(int value, int unused) {
		this.value = value;
	}

	public void setPoint(int x, int y, int unused) {
		pointX = x;
		pointY = y;
	}

	public void setFlag(int id, boolean on, int unused) {
		flagId = id;
		flagOn = on;
	}

	public void setKind(int index, byte kind, int unused) {
		kindIndex = index;
		this.kind = kind;
	}

	public void setNamedValue(int value, String name, int unused) {
		namedValue = value;
		this.name = name;
	}

	public void applyPosition(int frame, int x, int y, int z, int unused) {
		this.frame = frame;
		positionX = x;
		positionY = y;
		positionZ = z;
		// frame is used as the member slot, x as the value, and y and z as the first and last bit.
		setMemberBits(frame, x, y, z);
	}

	/**
	 * The extra info of each member, by member slot: an int whose bit ranges scripts read with
	 * getMemberBits. The delta of kind 5 (PositionUpdate: a short slot, an int value, then the
	 * first and the last bit, each a byte) writes one range through applyPosition.
	 */
	final HashMap<Integer, Integer> memberInfo = new HashMap<Integer, Integer>();

	/** Mask of the bits firstBit..lastBit (0..31, inclusive). */
	static int bitMask(int firstBit, int lastBit) {
		// lastBit 31 is handled apart because Java masks the shift count, so 1 << 32 is 1.
		// Example: bitMask(4, 7) gives 0xFF & ~0xF = 0xF0.
		int upper = lastBit >= 31 ? -1 : (1 << lastBit + 1) - 1;
		return upper & ~((1 << firstBit) - 1);
	}

	/** Puts value into bits firstBit..lastBit of member slot's extra info; the other bits stay. */
	void setMemberBits(int slot, int value, int firstBit, int lastBit) {
		int mask = bitMask(firstBit, lastBit);
		Integer old = memberInfo.get(slot);
		int info = old != null ? old : 0;
		// value is shifted and then masked, so its bits above the range are dropped. Example: 0x1F
		// into bits 4..7 writes only 0xF0.
		memberInfo.put(slot, info & ~mask | value << firstBit & mask);
	}

	/**
	 * Bits firstBit..lastBit of member slot's extra info, shifted down to bit 0 (0 for a member
	 * without any); the script op SocketConnector.queryTripleOp pushes it.
	 */
	int getMemberBits(int slot, int firstBit, int lastBit, int dummy) {
		Integer info = memberInfo.get(slot);
		// The unsigned shift keeps a range that reaches bit 31 from coming back negative.
		return info == null ? 0 : (info & bitMask(firstBit, lastBit)) >>> firstBit;
	}

	public void setRect(int x, int y, int width, int height, int unused) {
		rectX = x;
		rectY = y;
		rectWidth = width;
		rectHeight = height;
	}

	public void setSerialCount(int count, long serial) {
		this.count = count;
		this.serial = serial;
	}

	public void setTimedName(long time, String name, int unused) {
		nameTime = time;
		timedName = name;
	}

	public void setTimedText(long time, String text, int extra, int unused) {
		textTime = time;
		timedText = text;
		textExtra = extra;
	}

	/**
	 * Stores the value (an Integer, Long or String) of one var.
	 */
	public void put(int key, Object value) {
		values.put(key, value);
	}

	/**
	 * Returns the int stored under key, or null.
	 */
	public Integer getInt(int key, int unused) {
		// The cast throws ClassCastException when key holds a Long or a String.
		return (Integer) values.get(key);
	}

	/**
	 * Returns the long stored under key, or null.
	 */
	public Long getLong(int key, int unused) {
		return (Long) values.get(key);
	}

	/**
	 * Returns the object stored under key, or null.
	 */
	public Object getObject(int key, int unused) {
		return values.get(key);
	}

	/**
	 * Splits text at every separator. Text without the separator gives one piece; pieces
	 * between adjacent separators are empty.
	 */
	public static String[] split(String text, char separator, int unused) {
		// Counting first sizes the array exactly: n separators give n + 1 pieces.
		int count = 1;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == separator) {
				count++;
			}
		}
		String[] parts = new String[count];
		int start = 0;
		for (int part = 0; part < count - 1; part++) {
			// This always finds a separator, because count - 1 of them remain past start.
			int end = text.indexOf(separator, start);
			parts[part] = text.substring(start, end);
			start = end + 1;
		}
		// The last piece runs to the end of text. It is empty when text ends with the separator.
		parts[count - 1] = text.substring(start);
		return parts;
	}

	/**
	 * Stores an int var; {@link #getInt} returns it.
	 */
	public void setInt(int key, int value, int unused) {
		values.put(key, value);
	}

	public void setLong(int key, long value) {
		values.put(key, value);
	}

	public void setObject(int key, Object value, int unused) {
		values.put(key, value);
	}

	/** Drops every var value stored with put, before an update block sends the full set again. */
	public void clearQueue(int unused) {
		// This also drops what setInt, setLong and setObject stored, since all of them share this
		// map.
		values.clear();
	}
}
