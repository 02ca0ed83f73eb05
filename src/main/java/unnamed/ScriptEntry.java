package unnamed;

/**
 * An entry that the task registry keeps per input event type: its poller calls {@link #process}
 * on each non-persistent type's entries every pass, and {@link OnComparator} orders entries by
 * {@link #getScore}, highest first.
 */
public abstract class ScriptEntry {

	/**
	 * One polling pass over this entry.
	 */
	abstract void process(int dummy);

	/**
	 * The rank used to order entries; higher scores come first.
	 */
	abstract float getScore(int dummy);
}
