/*
 * Lookups by integer slot, each returning an untyped object.
 */
package unnamed;

public interface ObjectSource {
	public Object getItem(int slot);
	public Object getOther(int slot);
	public Object findItem(int slot, byte unused);
	public Object getCount(int slot);
}
