package unnamed;

/**
 * A constant that carries an int id, looked up by that id (ModelLoader.findEnumByCode,
 * VarCondition.findByCode). Implementations keep the id scaled and every accessor returns it decoded;
 * the no-argument accessors default to the same id.
 */
public interface HasIntId {

	/**
	 * Returns the decoded id; the argument is unused.
	 */
	int getIndex(byte dummy);

	/**
	 * Every alias below returns the same decoded id, so implementations need override only
	 * getIndex(byte).
	 */
	default int code() {
		return getIndex((byte) 0);
	}

	default int getCode() {
		return getIndex((byte) 0);
	}

	default int getCount() {
		return getIndex((byte) 0);
	}

	default int getFlag() {
		return getIndex((byte) 0);
	}

	default int getId() {
		return getIndex((byte) 0);
	}

	default int getIdAlt() {
		return getIndex((byte) 0);
	}

	default int getIdExtra() {
		return getIndex((byte) 0);
	}

	default int getIdNumber() {
		return getIndex((byte) 0);
	}

	/**
	 * This no-argument overload and getIndex(byte) return the same value.
	 */
	default int getIndex() {
		return getIndex((byte) 0);
	}

	default int getIntId() {
		return getIndex((byte) 0);
	}

	default int getKey() {
		return getIndex((byte) 0);
	}

	default int getLevel() {
		return getIndex((byte) 0);
	}

	default int getNumber() {
		return getIndex((byte) 0);
	}

	default int getOrdinal() {
		return getIndex((byte) 0);
	}

	default int getRank() {
		return getIndex((byte) 0);
	}

	default int getSlot() {
		return getIndex((byte) 0);
	}

	default int getValue() {
		return getIndex((byte) 0);
	}

	default int getWeight() {
		return getIndex((byte) 0);
	}

	default int index() {
		return getIndex((byte) 0);
	}

	default int rank() {
		return getIndex((byte) 0);
	}

	default int toId() {
		return getIndex((byte) 0);
	}
}
