package unnamed;

/**
 * One timed entry of an EventQueue2: the time x at which it starts, two values, and the extra
 * time it stays after the queue's own duration.
 */
public class Bounds3 extends ListNode {

	int x;

	int first;

	int second;

	int height;

	Bounds3(int x, int first, int second, int third) {
		// x and height are stored scaled, so readers must undo that with the matching multipliers.
		// first and second are kept as given.
		this.x = x * 1373823007;
		this.first = first;
		this.second = second;
		this.height = third * -1923064355;
	}

	/**
	 * Replaces all four values of an entry that is already queued.
	 */
	void setValuesChecked(int x, int first, int second, int third, int dummy) {
		this.x = x * 1373823007;
		this.first = first;
		this.second = second;
		this.height = third * -1923064355;
	}
}
