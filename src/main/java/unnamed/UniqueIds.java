package unnamed;

/**
 * The counter behind ListNode.nextUniqueKey, which numbers the keys it hands out from 0 upwards.
 * Stored encoded: read counter * 1423789195.
 */
public class UniqueIds {
    /**
     * A raw increment of one changes the value read by 1423789195, not by one.
     */
    static int counter;
}
