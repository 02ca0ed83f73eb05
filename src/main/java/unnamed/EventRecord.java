package unnamed;

/**
 * The master index that the update server sent last (ModelLoader3 keeps it here as it reads it),
 * with its signature.
 */
public class EventRecord {

	/** The index read last; null until the first one has arrived. */
	static EventRecord sharedBuffer;

	/** The index's entries and their signature. */
	final SignedData payload;

	EventRecord(SignedData payload) {
		// The constructor does not set sharedBuffer; the caller does.
		this.payload = payload;
	}
}
