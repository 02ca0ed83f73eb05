package unnamed;

/**
 * Every formatter receives the same message type, argument array and key.
 */
public interface TextResolver {
	String formatTitle(ValueType type, int[] args, long key);

	String formatName(ValueType type, int[] args, long key);

	String formatMessage(ValueType type, int[] args, long key);

	String formatLabel(ValueType type, int[] args, long key);

	String formatDescription(ValueType type, int[] args, long key);
}
