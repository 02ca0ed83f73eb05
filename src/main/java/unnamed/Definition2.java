/*
 * Decodes a record of opcode-tagged fields into default char, string and int values plus a table
 * of per-index values, held either as an array or as a map. The typed getters look up an index and
 * return the stored value, or the matching default when nothing is stored there. The query methods
 * build indexLookup on first use, mapping each value to every index holding it. The record must be
 * fully decoded before that first query, because nothing rebuilds the index afterwards. The static
 * methods act on script stacks, actors and scene entities and share no state with the table.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class Definition2 {

	
	/**
	 * Opcode 2 sets this from one stream byte converted by NodeHashTable.byteToChar, and opcode 1
	 * sets prefixChar the same way.
	 */
	public char delimiterChar;
	/**
	 * The default the string getters return when an index has no value. It starts as the
	 * four-letter text "null", not a Java null, and opcode 3 replaces it.
	 */
	String stringValue;
	// values are held either in a dense array (opcodes 7/8) or a sparse map (opcodes 5/6)
	Object[] denseValues;
	// reverse lookup from value to the indices holding it, built lazily
	HashMap indexLookup;
	/**
	 * The default for the int getters. Opcode 4 stores the read int times 347924541, and every
	 * getter multiplies by -110039275 before returning it, so callers never see the stored form.
	 */
	int intValue;
	/**
	 * The entry count declared by the last table opcode. Writers multiply it by 1895566019 and
	 * every reader multiplies it by 1744664043. When that product is zero, the query methods
	 * return null or false without building an index.
	 */
	int size;
	public char prefixChar;
	/**
	 * Read only when denseValues is null. Its keys are the int indices read by opcodes 5 and 6,
	 * boxed as Integer.
	 */
	Map sparseMap;
	
	/**
	 * Returns the indices holding key, or null both when the table is empty and when key is
	 * absent. For example, dense values {"a", null, "a"} give [0, 2] for "a".
	 */
	public int[] indicesOf(Object key, int guard) {
		try {
			if (size * 1744664043 == 0)
				return null;
			else {
				if (indexLookup == null)
					buildIndex((byte) 127);
				return (int[]) indexLookup.get(key);
			}
		} catch (RuntimeException runtimeexception) {
			// Each wrapped method rethrows failures through ColourTables.wrapException with its
			// own label.
			throw ColourTables.wrapException(runtimeexception, "xw.q(" + ')');
		}
	}

	/**
	 * Falls back to stringValue on a miss. A slot holding an Integer (opcodes 6 and 8) makes the
	 * cast throw ClassCastException.
	 */
	public String getString(int i) {
		Object object = valueAtIndex(i, -2038603664);
		if (object == null)
			return stringValue;
		else
			return (String) object;
	}

	/**
	 * Dense storage wins when both exist. An index outside 0 to length-1 returns null instead of
	 * throwing, and a key missing from the map also gives null.
	 */
	Object valueAt(int i) {
		if (denseValues != null) {
			if (i >= 0 && i < denseValues.length)
				return denseValues[i];
			else
				return null;
		} else if (null != sparseMap)
			return sparseMap.get(new Integer(i));
		else
			return null;
	}

	/**
	 * Same result as indicesOf, without the exception wrapping.
	 */
	public int[] indicesFor(Object key) {
		if (size * 1744664043 == 0)
			return null;
		else {
			if (indexLookup == null)
				buildIndex((byte) 87);
			return (int[]) indexLookup.get(key);
		}
	}

	/**
	 * Same result as getString; only a failure is wrapped differently.
	 */
	public String getStringSafe(int i, int guard) {
		try {
			Object object = valueAtIndex(i, -2119852881);
			if (object == null)
				return stringValue;
			else
				return (String) object;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.j(" + ')');
		}
	}

	/**
	 * Every typed getter routes through this lookup, so its null-on-miss rule is what makes them
	 * return their defaults.
	 */
	Object valueAtIndex(int i, int guard) {
		try {
			if (denseValues != null) {
				if (i >= 0 && i < denseValues.length)
					return denseValues[i];
				else
					return null;
			} else if (null != sparseMap)
				return sparseMap.get(new Integer(i));
			else
				return null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.l(" + ')');
		}
	}

	/**
	 * True when some index holds key. An empty table answers false before any index exists.
	 */
	public boolean containsKeyChecked(Object key, int guard) {
		try {
			if (0 == size * 1744664043)
				return false;
			else {
				if (indexLookup == null)
					buildIndex((byte) 117);
				return indexLookup.containsKey(key);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.b(" + ')');
		}
	}

	/**
	 * Groups indices by value (using equals), then stores each group as an int[] in indexLookup. A
	 * String "5" and an Integer 5 therefore stay in separate entries. Dense indices arrive in
	 * ascending order from the loop, while sparse ones arrive in HashMap iteration order, hence
	 * the sort below.
	 */
	void rebuildIndex() {
		HashMap hashmap = new HashMap();
		if (denseValues != null) {
			for (int i = 0; i < denseValues.length; i++) {
				// Null slots are skipped, so unset dense positions never appear in the index.
				if (null != denseValues[i]) {
					Object object = denseValues[i];
					List list = (List) hashmap.get(object);
					if (list == null) {
						list = new LinkedList();
						hashmap.put(object, list);
					}
					list.add(new Integer(i));
				}
			}
		} else if (null != sparseMap) {
			Iterator iterator = sparseMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				Object object = entry.getValue();
				List list = (List) hashmap.get(object);
				if (list == null) {
					list = new LinkedList();
					hashmap.put(object, list);
				}
				list.add(entry.getKey());
			}
		} else
			throw new IllegalStateException();
		indexLookup = new HashMap();
		Iterator iterator = hashmap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			List list = (List) entry.getValue();
			int[] is = new int[list.size()];
			int i = 0;
			Iterator listIterator = list.iterator();
			while (listIterator.hasNext()) {
				Integer integer = (Integer) listIterator.next();
				is[i++] = integer.intValue();
			}
			// Sorting only the sparse case makes the arrays ascending in both modes. For example,
			// sparse {9:"x", 2:"x"} may iterate as 9 then 2 and becomes [2, 9].
			if (denseValues == null)
				Arrays.sort(is);
			indexLookup.put(entry.getKey(), is);
		}
	}

	/**
	 * Returns the declared entry count, not the dense capacity. Opcode 7 with capacity 10 and
	 * count 3 gives 3.
	 */
	public int getCount(int guard) {
		try {
			return size * 1744664043;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.y(" + ')');
		}
	}

	/**
	 * The builder that the query methods call on first use. It groups values as rebuildIndex does,
	 * wraps failures, and replaces indexLookup as a whole.
	 */
	void buildIndex(byte i) {
		try {
			HashMap hashmap = new HashMap();
			if (denseValues != null) {
				for (int index = 0; index < denseValues.length; index++) {
					if (null != denseValues[index]) {
						Object object = denseValues[index];
						List list = (List) hashmap.get(object);
						if (list == null) {
							list = new LinkedList();
							hashmap.put(object, list);
						}
						list.add(new Integer(index));
					}
				}
			} else if (null != sparseMap) {
				Iterator iterator = sparseMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry entry = (Entry) iterator.next();
					Object object = entry.getValue();
					List list = (List) hashmap.get(object);
					if (list == null) {
						list = new LinkedList();
						hashmap.put(object, list);
					}
					list.add(entry.getKey());
				}
			} else
				throw new IllegalStateException();
			indexLookup = new HashMap();
			Iterator iterator = hashmap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				List list = (List) entry.getValue();
				int[] is = new int[list.size()];
				int pos = 0;
				Iterator listIterator = list.iterator();
				while (listIterator.hasNext()) {
					Integer integer = (Integer) listIterator.next();
					is[pos++] = integer.intValue();
				}
				if (denseValues == null)
						Arrays.sort(is);
				indexLookup.put(entry.getKey(), is);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.s(" + ')');
		}
	}

	/**
	 * Starts with no table and a zero count, so queries answer empty until opcodes 5 to 8 are
	 * decoded.
	 */
	Definition2() {
		try {
			stringValue = "null";
			size = 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.<init>(" + ')');
		}
	}

	/**
	 * Reads opcodes until a zero byte and passes each one to decodeField. The terminator is
	 * consumed, leaving the stream just past it.
	 */
	void readRecords(ByteBuffer2 stream) {
		while (true) {
			int i = stream.readUnsignedByte((byte) 35);
			if (i == 0)
				break;
			decodeField(stream, i, -561408397);
		}
	}

	/**
	 * Same opcode layout as decodeField without wrapping. Opcode values outside 1 to 8 read no
	 * payload bytes.
	 */
	void decodeFieldOne(ByteBuffer2 stream, int i) {
		if (i == 1)
			prefixChar = NodeHashTable.byteToChar(stream.readByte(881838218), 1862549031);
		else if (i == 2)
			delimiterChar = NodeHashTable.byteToChar(stream.readByte(1002355253), 474577996);
		else if (3 == i)
			stringValue = stream.readString(-1594297390);
		else if (i == 4)
			intValue = stream.readInt((byte) 7) * 347924541;
		else if (i == 5 || i == 6) {
			// Sparse layout: an unsigned-short count, then count pairs of an int key and a value.
			size = stream.readUnsignedShort(1162222719) * 1895566019;
			sparseMap = new HashMap(size * 1744664043);
			for (int n = 0; n < size * 1744664043; n++) {
				int key = stream.readInt((byte) 23);
				Object object;
				if (i == 5)
					object = stream.readString(1481239523);
				else
					object = new Integer(stream.readInt((byte) 99));
				sparseMap.put(new Integer(key), object);
			}
		} else if (i == 7 || i == 8) {
			// Dense layout: capacity, then count, then count pairs of a slot and a value.
			int capacity = stream.readUnsignedShort(1162222719);
			size = stream.readUnsignedShort(1162222719) * 1895566019;
			denseValues = new Object[capacity];
			for (int n = 0; n < size * 1744664043; n++) {
				int slot = stream.readUnsignedShort(1162222719);
				if (i == 7)
					denseValues[slot] = stream.readString(-682768669);
				else
					denseValues[slot] = new Integer(stream.readInt((byte) 105));
			}
		}
	}

	/**
	 * Same opcode layout as decodeField, without wrapping.
	 */
	void decodeFieldTwo(ByteBuffer2 stream, int i) {
		if (i == 1)
			prefixChar = NodeHashTable.byteToChar(stream.readByte(-563101306), 715153592);
		else if (i == 2)
			delimiterChar = NodeHashTable.byteToChar(stream.readByte(595884036), -326263795);
		else if (3 == i)
			stringValue = stream.readString(-1783662195);
		else if (i == 4)
			intValue = stream.readInt((byte) 86) * 347924541;
		else if (i == 5 || i == 6) {
			size = stream.readUnsignedShort(1162222719) * 1895566019;
			sparseMap = new HashMap(size * 1744664043);
			for (int n = 0; n < size * 1744664043; n++) {
				int key = stream.readInt((byte) 46);
				Object object;
				if (i == 5)
					object = stream.readString(1113950077);
				else
					object = new Integer(stream.readInt((byte) 70));
				sparseMap.put(new Integer(key), object);
			}
		} else if (i == 7 || i == 8) {
			int capacity = stream.readUnsignedShort(1162222719);
			size = stream.readUnsignedShort(1162222719) * 1895566019;
			denseValues = new Object[capacity];
			for (int n = 0; n < size * 1744664043; n++) {
				int slot = stream.readUnsignedShort(1162222719);
				if (i == 7)
					denseValues[slot] = stream.readString(50769149);
				else
					denseValues[slot] = new Integer(stream.readInt((byte) 26));
			}
		}
	}

	/**
	 * Same opcode layout as decodeField, without wrapping.
	 */
	void decodeFieldThree(ByteBuffer2 stream, int i) {
		if (i == 1)
			prefixChar = NodeHashTable.byteToChar(stream.readByte(-851498483), -1719164181);
		else if (i == 2)
			delimiterChar = NodeHashTable.byteToChar(stream.readByte(92067111), -1243847826);
		else if (3 == i)
			stringValue = stream.readString(-707406799);
		else if (i == 4)
			intValue = stream.readInt((byte) 95) * 347924541;
		else if (i == 5 || i == 6) {
			size = stream.readUnsignedShort(1162222719) * 1895566019;
			sparseMap = new HashMap(size * 1744664043);
			for (int n = 0; n < size * 1744664043; n++) {
				int key = stream.readInt((byte) 14);
				Object object;
				if (i == 5)
					object = stream.readString(-1452460106);
				else
					object = new Integer(stream.readInt((byte) 88));
				sparseMap.put(new Integer(key), object);
			}
		} else if (i == 7 || i == 8) {
			int capacity = stream.readUnsignedShort(1162222719);
			size = stream.readUnsignedShort(1162222719) * 1895566019;
			denseValues = new Object[capacity];
			for (int n = 0; n < size * 1744664043; n++) {
				int slot = stream.readUnsignedShort(1162222719);
				if (i == 7)
					denseValues[slot] = stream.readString(-973491764);
				else
					denseValues[slot] = new Integer(stream.readInt((byte) 24));
			}
		}
	}

	/**
	 * Returns the Integer at index i, or on a miss the opcode 4 default converted back by
	 * -110039275. Without opcode 4, intValue stays 0 and the default is 0. A String slot makes the
	 * cast throw ClassCastException.
	 */
	public int getIntAt(int i) {
		Object object = valueAtIndex(i, -2053093190);
		if (object == null)
			return -110039275 * intValue;
		else
			return ((Integer) object).intValue();
	}

	/**
	 * Same result as getIntAt.
	 */
	public int getIntValue(int i) {
		Object object = valueAtIndex(i, -2105782646);
		if (object == null)
			return -110039275 * intValue;
		else
			return ((Integer) object).intValue();
	}

	/**
	 * The main decode loop: each unsigned byte names an opcode and 0 ends the record. It must
	 * finish before the first index query, because later decoding does not reset indexLookup.
	 */
	void decode(ByteBuffer2 stream, int guard) {
		try {
			while (true) {
				int opcode = stream.readUnsignedByte((byte) 50);
				if (opcode == 0)
					break;
				decodeField(stream, opcode, -309542047);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.m(" + ')');
		}
	}

	/**
	 * Same result as getIntAt.
	 */
	public int getIntByIndex(int i) {
		Object object = valueAtIndex(i, -2039721706);
		if (object == null)
			return -110039275 * intValue;
		else
			return ((Integer) object).intValue();
	}

	/**
	 * Same result as containsKeyChecked, without the wrapping.
	 */
	public boolean hasKey(Object key) {
		if (0 == size * 1744664043)
			return false;
		else {
			if (indexLookup == null)
				buildIndex((byte) 89);
			return indexLookup.containsKey(key);
		}
	}

	/**
	 * Same result as getString.
	 */
	public String getStringByIndex(int i) {
		Object object = valueAtIndex(i, -2112393593);
		if (object == null)
			return stringValue;
		else
			return (String) object;
	}

	/**
	 * Same lookup as valueAt.
	 */
	Object lookupValue(int i) {
		if (denseValues != null) {
			if (i >= 0 && i < denseValues.length)
				return denseValues[i];
			else
				return null;
		} else if (null != sparseMap)
			return sparseMap.get(new Integer(i));
		else
			return null;
	}

	/**
	 * Same lookup as valueAt.
	 */
	Object lookupRaw(int i) {
		if (denseValues != null) {
			if (i >= 0 && i < denseValues.length)
				return denseValues[i];
			else
				return null;
		} else if (null != sparseMap)
			return sparseMap.get(new Integer(i));
		else
			return null;
	}

	/**
	 * Same result as getIntAt.
	 */
	public int getIntOr(int i) {
		Object object = valueAtIndex(i, -2123259779);
		if (object == null)
			return -110039275 * intValue;
		else
			return ((Integer) object).intValue();
	}

	/**
	 * Same result as getIntAt, with failures wrapped.
	 */
	public int getIntSafe(int i, int guard) {
		try {
			Object object = valueAtIndex(i, -2098641721);
			if (object == null)
				return -110039275 * intValue;
			else
				return ((Integer) object).intValue();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.k(" + ')');
		}
	}

	/**
	 * Same result as containsKeyChecked, without the wrapping.
	 */
	public boolean hasValueKey(Object key) {
		if (0 == size * 1744664043)
			return false;
		else {
			if (indexLookup == null)
				buildIndex((byte) 119);
			return indexLookup.containsKey(key);
		}
	}

	/**
	 * Same result as containsKeyChecked, without the wrapping.
	 */
	public boolean hasKeyFor(Object key) {
		if (0 == size * 1744664043)
			return false;
		else {
			if (indexLookup == null)
				buildIndex((byte) 123);
			return indexLookup.containsKey(key);
		}
	}

	/**
	 * Same result as containsKeyChecked, without the wrapping.
	 */
	public boolean containsKeyOf(Object key) {
		if (0 == size * 1744664043)
			return false;
		else {
			if (indexLookup == null)
				buildIndex((byte) 62);
			return indexLookup.containsKey(key);
		}
	}

	/**
	 * Same result as indicesOf, without the wrapping.
	 */
	public int[] indicesForKey(Object key) {
		if (size * 1744664043 == 0)
			return null;
		else {
			if (indexLookup == null)
				buildIndex((byte) 7);
			return (int[]) indexLookup.get(key);
		}
	}

	/**
	 * Same result as indicesOf, without the wrapping.
	 */
	public int[] indicesOfValue(Object value) {
		if (size * 1744664043 == 0)
			return null;
		else {
			if (indexLookup == null)
				buildIndex((byte) 18);
			return (int[]) indexLookup.get(value);
		}
	}

	/**
	 * Same loop as readRecords.
	 */
	void readEntries(ByteBuffer2 stream) {
		while (true) {
			int i = stream.readUnsignedByte((byte) 29);
			if (i == 0)
				break;
			decodeField(stream, i, 1857023251);
		}
	}

	/**
	 * The declared entry count, the same value getCount returns.
	 */
	public int size() {
		return 1744664043 * size;
	}

	public int length() {
		return 1744664043 * size;
	}

	/**
	 * Reads the payload for one opcode. Opcodes 1 and 2 take one byte, 3 a string, 4 an int, and 5
	 * to 8 a table. Any other value reads nothing and changes no field.
	 */
	void decodeField(ByteBuffer2 stream, int i, int guard) {
		try {
			if (i == 1)
				prefixChar = NodeHashTable.byteToChar(stream.readByte(-1274685063),
						-533075597);
			else if (i == 2)
				delimiterChar = NodeHashTable.byteToChar(stream.readByte(1523404119),
						653641657);
			else if (3 == i)
				stringValue = stream.readString(-1223143424);
			else if (i == 4)
				intValue = stream.readInt((byte) 104) * 347924541;
			else if (i == 5 || i == 6) {
				// Sparse table: an unsigned-short count, then count pairs of an int key and either
				// a string (opcode 5) or an int (opcode 6). A repeated key keeps its last value,
				// so the map can end up smaller than the count.
				size = stream.readUnsignedShort(1162222719) * 1895566019;
				sparseMap = new HashMap(size * 1744664043);
				for (int n = 0; n < size * 1744664043; n++) {
					int key = stream.readInt((byte) 127);
					Object object;
					if (i == 5)
						object = stream.readString(-642016219);
					else
						object = new Integer(stream.readInt((byte) 12));
					sparseMap.put(new Integer(key), object);
				}
			} else if (i == 7 || i == 8) {
				// Dense table: an unsigned-short capacity, then the count, then count pairs of an
				// unsigned-short slot and a value. A slot at or above the capacity throws
				// ArrayIndexOutOfBoundsException, and slots never written stay null.
				int capacity = stream.readUnsignedShort(1162222719);
				size = stream.readUnsignedShort(1162222719) * 1895566019;
				// A new dense opcode replaces the array. A map from an earlier opcode 5 or 6 is
				// kept but ignored while denseValues is set.
				denseValues = new Object[capacity];
				for (int n = 0; n < size * 1744664043; n++) {
					int slot = stream.readUnsignedShort(1162222719);
					if (i == 7)
						denseValues[slot] = stream.readString(-1990144723);
					else
						denseValues[slot] = new Integer(stream.readInt((byte) 108));
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.c(" + ')');
		}
	}

	/**
	 * Same grouping as rebuildIndex.
	 */
	void buildLookup() {
		HashMap hashmap = new HashMap();
		if (denseValues != null) {
			for (int i = 0; i < denseValues.length; i++) {
				if (null != denseValues[i]) {
					Object object = denseValues[i];
					List list = (List) hashmap.get(object);
					if (list == null) {
						list = new LinkedList();
						hashmap.put(object, list);
					}
					list.add(new Integer(i));
				}
			}
		} else if (null != sparseMap) {
			Iterator iterator = sparseMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				Object object = entry.getValue();
				List list = (List) hashmap.get(object);
				if (list == null) {
					list = new LinkedList();
					hashmap.put(object, list);
				}
				list.add(entry.getKey());
			}
		} else
			throw new IllegalStateException();
		indexLookup = new HashMap();
		Iterator iterator = hashmap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			List list = (List) entry.getValue();
			int[] is = new int[list.size()];
			int i = 0;
			Iterator listIterator = list.iterator();
			while (listIterator.hasNext()) {
				Integer integer = (Integer) listIterator.next();
				is[i++] = integer.intValue();
			}
			if (denseValues == null)
				Arrays.sort(is);
			indexLookup.put(entry.getKey(), is);
		}
	}

	/**
	 * Same grouping as rebuildIndex.
	 */
	void indexValues() {
		HashMap hashmap = new HashMap();
		if (denseValues != null) {
			for (int i = 0; i < denseValues.length; i++) {
				if (null != denseValues[i]) {
					Object object = denseValues[i];
					List list = (List) hashmap.get(object);
					if (list == null) {
						list = new LinkedList();
						hashmap.put(object, list);
					}
					list.add(new Integer(i));
				}
			}
		} else if (null != sparseMap) {
			Iterator iterator = sparseMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				Object object = entry.getValue();
				List list = (List) hashmap.get(object);
				if (list == null) {
					list = new LinkedList();
					hashmap.put(object, list);
				}
				list.add(entry.getKey());
			}
		} else
			throw new IllegalStateException();
		indexLookup = new HashMap();
		Iterator iterator = hashmap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			List list = (List) entry.getValue();
			int[] is = new int[list.size()];
			int i = 0;
			Iterator listIterator = list.iterator();
			while (listIterator.hasNext()) {
				Integer integer = (Integer) listIterator.next();
				is[i++] = integer.intValue();
			}
			if (denseValues == null)
				Arrays.sort(is);
			indexLookup.put(entry.getKey(), is);
		}
	}

	/**
	 * Pops a string from the script's object stack and removes its last character when
	 * OperandParser.matchSuffix returns non-null, so "abcd" becomes "abc". The result is parsed
	 * into actor.scriptHandler and handlerSet is marked.
	 */
	static final void popStringField(Actor actor, ActorFlags flags,
			ScriptState script, int guard) {
		try {
			// The stack counter is stepped down before indexing, so the value read sits at the new
			// top and the counter stays lowered.
			String string = ((String) script.objectValues[((script.objectSp -= -1650705371) * -290357331)]);
			if (OperandParser.matchSuffix(string, script, (byte) -51) != null)
				string = string.substring(0, string.length() - 1);
			actor.scriptHandler = StringLoader.parseHandler(string, script, -1124046399);
			actor.handlerSet = true;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.lp(" + ')');
		}
	}

	/**
	 * Passes blob to the scene entity at (level, layer, x, y), choosing the call by the entity's
	 * runtime type. Empty positions and entities of other types are left alone.
	 */
	static final void applyToTile(int level, int layer, int x, int y,
			IndexedBlob blob, short guard) {
		try {
			// Only positions at least one step inside every edge qualify. With a width of 104, x
			// runs from 1 to 102.
			if (x >= 1
					&& y >= 1
					&& x <= client.world.getWidth(-1984886056) - 2
					&& y <= client.world.getHeight(68361278) - 2) {
				// Skipped while the world has no tile data.
				if (client.world.getTiles(-576456403) == null)
					return;
				Animable entity = client.world.getScene(-35878102).getEntity(level, layer, x, y,
						-1265731864);
				if (entity != null) {
					if (entity instanceof MapLocEntity)
						((MapLocEntity) entity).dispatch(blob, (byte) -63);
					else if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).encodeState(blob,
								-1064874128);
					else if (entity instanceof SpriteWidget)
						((SpriteWidget) entity).applyInput(blob,
								(byte) -33);
					else if (entity instanceof SceneActor)
						((SceneActor) entity).applyState(blob, (byte) 0);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.y(" + ')');
		}
	}

	/**
	 * Resets ByteCodec.offset, then decodes LayerNode and then Launcher from the same stream. The
	 * stream must end at position i; otherwise it throws with the actual position followed by i,
	 * and the catch wraps that exception again.
	 */
	static final void checkStreamPosition(ByteStream stream, int i, int guard) {
		try {
			ByteCodec.offset = 0;
			LayerNode.decode(stream, 1810201569);
			Launcher.decode(stream, -691757210);
			if (i != stream.position * 421967667)
				throw new RuntimeException((stream.position * 421967667) + " " + i);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.c(" + ')');
		}
	}

	static final void popFlagField(Actor actor, ActorFlags flags,
			ScriptState script, byte guard) {
		try {
			// Only a popped value of exactly 1 sets toggled; 0, 2 or -1 all clear it.
			actor.toggled = ((script.intValues[((script.intSpCounter -= 1736754263) * 1482319719)]) == 1);
			// Runs after every assignment, whether or not the value changed.
			Mode.markDirty(actor, 672982784);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "xw.eu(" + ')');
		}
	}

	/** As {@link #getCount}. */
	public int read(int guard) {
		return getCount(guard);
	}

	/** The name the wrappers call {@link #popStringField} by. */
	static final void process(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		popStringField(actor, flags, state, 0);
	}

	/** The name the wrappers call {@link #popFlagField} by. */
	static final void execute(Actor actor, ActorFlags flags, ScriptState state, byte dummy) {
		popFlagField(actor, flags, state, (byte) 0);
	}
}
