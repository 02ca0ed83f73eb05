package unnamed;

/**
 * Looks up the var types that variant choices and scripts read: varbit types by id and varp types
 * by domain and id.
 */
public interface SceneContext {

	/**
	 * Returns the varp type of the given domain, or null where the context has none.
	 */
	Context getComponent(ValueReader domain, int id);

	/**
	 * Same as getComponent.
	 */
	Context loadComponent(ValueReader domain, int id, byte unused);

	/**
	 * Returns the varbit type with the given id.
	 */
	ValueHolder2 resolveNode(int id, int unused);

	/**
	 * Same as resolveNode.
	 */
	ValueHolder2 getNodeAt(int id);

	/**
	 * Same as resolveNode.
	 */
	ValueHolder2 getNodeById(int id);
}
