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
	int pointX = -1;
	int pointY = -1;
	final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public void setValue(int value, int unused) {
		this.value = value;
	}

	public void setPoint(int x, int y, int unused) {
		pointX = x;
		pointY = y;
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
		int count = 1;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == separator) {
				count++;
			}
		}
		String[] parts = new String[count];
		int start = 0;
		for (int part = 0; part < count - 1; part++) {
			int end = text.indexOf(separator, start);
			parts[part] = text.substring(start, end);
			start = end + 1;
		}
		parts[count - 1] = text.substring(start);
		return parts;
	}
}
