package unnamed;

/**
 * Takes a text that a script hands to the client.
 */
public class StringConsumer {

	/** Puts the text into the chat history as a game message. */
	static void consume(String text, int dummy) {
		// The first argument 0 selects the game-message type; dummy is passed through as given.
		MessageLog.addMessage(0, text, dummy);
	}
}
