/*
 * Turns a MessageType, int arguments and a long key into text, with one method each for title,
 * name, message, label and description.
 */
package unnamed;

public interface TextResolver {
	String formatTitle(MessageType type, int[] args, long key);

	String formatName(MessageType type, int[] args, long key);

	String formatMessage(MessageType type, int[] args, long key);

	String formatLabel(MessageType type, int[] args, long key);

	String formatDescription(MessageType type, int[] args, long key);
}
