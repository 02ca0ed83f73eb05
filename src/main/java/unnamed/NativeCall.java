package unnamed;

/**
 * Script helpers: the bit test op, and the vertical scroll that puts the dragged component at the
 * mouse when DateUtils.refresh draws it again on top (read as frameCount * 449221973).
 */
public class NativeCall {
	static int frameCount;

	/** Whether bit bit of value is set. */
	static boolean compareSlots(int value, int bit, int dummy) {
		return (value & 1 << bit) != 0;
	}
}
