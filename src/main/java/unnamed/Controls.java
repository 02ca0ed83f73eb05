package unnamed;

/**
 * The controls state that two script ops set (ResourceStore): scriptClearFlag clears its flag and
 * scriptCallControls gives it the two ints it pops, the lower stack slot first. No kept code reads
 * the state back.
 */
final class Controls {

	/**
	 * One shared instance, which both script ops write to.
	 */
	static final Controls active = new Controls();

	/** Cleared by clearFlag. */
	boolean flag;
	/** The two ints of the last apply. */
	int first;
	int second;

	void clearFlag(int dummy) {
		flag = false;
	}

	void apply(int first, int second, int dummy) {
		this.first = first;
		this.second = second;
	}
}
