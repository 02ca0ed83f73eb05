package unnamed;

/**
 * An entry of an effect technique (ObjectDef keeps two lists of them). Also holds the speed of the
 * scripted camera move: the share per mille of the remaining distance covered each step, where
 * 100 or more jumps to the target at once.
 */
public class ObjectEntry {

	/**
	 * Stored encoded: read as moveSpeed * 868689411, written as value * -1318374229.
	 */
	static int moveSpeed;
}
