/*
 * Three callbacks, each given the affected object: one on removal, one on discard, and one on
 * reset with an extra int.
 */
package unnamed;

public interface ObjectHandler {

	public void onRemoved(Object object);

	public void onDiscarded(Object object);

	public void onReset(Object object, int unused);
}
