package unnamed;

/**
 * A listener in ListenerRegistry.listeners; ModelMeta.notifyListeners updates it while it is
 * enabled.
 */
public abstract class ModelHolder {

	/**
	 * Clearing it skips this listener while leaving it in the registry.
	 */
	boolean enabled;

	abstract void update(LocationStore store, BufferReader reader);
}
