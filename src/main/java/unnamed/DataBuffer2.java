/*
 * Declares an iterable store addressed by int slots or offsets, with reads and writes of long,
 * int, object and byte-flag values, plus removal, swapping, moving and bulk clearing of entries.
 * Only signatures are given here, so index ranges, behaviour on missing slots and the role of each
 * parameter depend on the implementing class.
 */
package unnamed;

public interface DataBuffer2 extends Iterable {

	void resetIndex(int multiplier);

	void setTriple(int renderType, int mode, int slot);

	Object getElement(int idx);

	long readLong(int offset1, int offset2);

	void clearEntry(int index);

	void setFlag(int index, byte value);

	void removeEntry(int index);

	void putEntry(int recordIndex, Object entryData, byte section);

	int readInt(int offset);

	int readIndex(int index);

	void setPair(int highBits, int lowBits);

	void clearAll();

	void swapEntries(int slotA, int slotB);

	void writeLong(int offset, long value);

	void storeLong(int offset, long value);

	void setLong(int offset, long value);

	int hashSlot(int key, int sample);

	Object lookupObject(int sample, int key);

	Object getObject(int indexType);

	void putLongValue(int key, long value);

	void setObject(int multiplyKey, Object value);

	void flushAll();

	void assignObject(int sample, Object multiplySample);

	void rewind();

	void releaseSlot(int multiplySample);

	Object fetchObject(int sample);

	void evictSlot(int sample);

	Object peekObject(int sample);

	void replaceObject(int multiplySample, Object sample);

	void moveEntry(int index, int newIndex);

	void deleteSlot(int sample);

	long readLongAt(int value);
}
