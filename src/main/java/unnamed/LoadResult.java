/*
 * Holds a mutable key/value pair whose equality, hash and text depend on both fields. equals,
 * isEqualTo, keysEqual and pairEquals each compare key then value with null-safe equals. hashCode,
 * computeHash and pairHash each return the key hash plus 31 times the value hash. toString,
 * toText, toLabel and describe each give "key, value". The fields are public, so changing them
 * after the pair is put in a hash-based collection changes its hash.
 */
package unnamed;

public class LoadResult {

	public Object key;
	public Object value;

	public boolean isEqualTo(Object other) {
		// instanceof also admits subclasses, so a subclass instance with equal fields compares
		// equal.
		if (other == null || !(other instanceof LoadResult))
			return false;
		LoadResult other2 = (LoadResult) other;
		// A null key matches only a null key; a non-null key uses its own equals. Value is checked
		// the same way.
		if (key == null) {
			if (other2.key != null)
				return false;
		} else if (!key.equals(other2.key))
			return false;
		if (value == null) {
			if (other2.value != null)
				return false;
		} else if (!value.equals(other2.value))
			return false;
		return true;
	}

	public String toText() {
		// Null fields print as "null"; for example, key "a" and value 3 give "a, 3".
		return key + ", " + value;
	}

	/**
	 * Compares value as well as key, exactly like equals.
	 */
	public boolean keysEqual(Object other) {
		if (other == null || !(other instanceof LoadResult))
			return false;
		LoadResult other2 = (LoadResult) other;
		if (key == null) {
			if (other2.key != null)
				return false;
		} else if (!key.equals(other2.key))
			return false;
		if (value == null) {
			if (other2.value != null)
				return false;
		} else if (!value.equals(other2.value))
			return false;
		return true;
	}

	public LoadResult(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Example: a key hash of 5 and a value hash of 2 give 5 + 62 = 67; both fields null give 0.
	 * The sum wraps on int overflow.
	 */
	public int computeHash() {
		int result = 0;
		if (key != null)
			result += key.hashCode();
		if (value != null)
			result += 31 * value.hashCode();
		return result;
	}

	public boolean pairEquals(Object other) {
		if (other == null || !(other instanceof LoadResult))
			return false;
		LoadResult other2 = (LoadResult) other;
		if (key == null) {
			if (other2.key != null)
				return false;
		} else if (!key.equals(other2.key))
			return false;
		if (value == null) {
			if (other2.value != null)
				return false;
		} else if (!value.equals(other2.value))
			return false;
		return true;
	}

	public String toLabel() {
		return key + ", " + value;
	}

	public String describe() {
		return key + ", " + value;
	}

	public int pairHash() {
		int result = 0;
		if (key != null)
			result += key.hashCode();
		if (value != null)
			result += 31 * value.hashCode();
		return result;
	}

	@Override
	public int hashCode() {
		int result = 0;
		if (key != null)
			result += key.hashCode();
		if (value != null)
			result += 31 * value.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return key + ", " + value;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof LoadResult))
			return false;
		LoadResult other2 = (LoadResult) other;
		if (key == null) {
			if (other2.key != null)
				return false;
		} else if (!key.equals(other2.key))
			return false;
		if (value == null) {
			if (other2.value != null)
				return false;
		} else if (!value.equals(other2.value))
			return false;
		return true;
	}
}
