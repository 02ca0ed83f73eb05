package unnamed;

/**
 * A constant of a fixed set that is known by a numeric code; EnumRegistry finds constants by it.
 * The other getters are the same code under the names the implementing sets use.
 */
public interface EnumCode {

	/**
	 * This is the only method to implement; every default getter returns it, so overriding just
	 * one of them would make the getters disagree.
	 */
	public abstract int getCode(byte dummy);

	default int getIdByte(byte dummy) {
		return getCode(dummy);
	}

	default int getLevel(byte dummy) {
		return getCode(dummy);
	}

	default int getIndex(byte dummy) {
		return getCode(dummy);
	}

	/**
	 * The parameterless getters pass (byte) 0.
	 */
	default int getId() {
		return getCode((byte) 0);
	}

	default int getIdAlt() {
		return getCode((byte) 0);
	}

	default int getIdExtra() {
		return getCode((byte) 0);
	}

	default int getIdNumber() {
		return getCode((byte) 0);
	}

	default int getIndex() {
		return getCode((byte) 0);
	}

	default int getSlot() {
		return getCode((byte) 0);
	}

	default int getValue() {
		return getCode((byte) 0);
	}

	default int getCount() {
		return getCode((byte) 0);
	}

	default int getFlag() {
		return getCode((byte) 0);
	}

	default int getFlags() {
		return getCode((byte) 0);
	}

	default int getMask() {
		return getCode((byte) 0);
	}

	default int getSize() {
		return getCode((byte) 0);
	}

	default int getPriority() {
		return getCode((byte) 0);
	}

	default int getRank() {
		return getCode((byte) 0);
	}

	default int getWeight() {
		return getCode((byte) 0);
	}
}
