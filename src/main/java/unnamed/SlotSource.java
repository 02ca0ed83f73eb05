/*
 * Declares indexed Element slots with counts, plus size and positional access.
 */
package unnamed;

public interface SlotSource
{
	Element getSlot(byte index);
	int getCount(byte index);

	int size();
	Element first();
	Element last();

	Element current();
}
