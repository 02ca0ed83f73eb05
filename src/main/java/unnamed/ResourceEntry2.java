package unnamed;

/**
 * A variable of the player-variable domain as ResourceCache2 loads it: the shared controls that
 * Context decodes are all that such a record holds.
 */
public class ResourceEntry2 extends Context {

	ResourceEntry2(ValueReader host, int key) {
		super(host, key);
	}

	/** A record of this domain has no opcodes of its own, so any other opcode is malformed. */
	@Override
	void readOpcode(ByteBuffer2 buffer, int opcode, int extra) {
		// Failing here stops the decode at the first unknown opcode, so the bytes after it are
		// never misread as data.
		throw new IllegalStateException("");
	}

	/** Nor has it entries of its own to read: a record that asks for one is malformed. */
	@Override
	void readEntry(ByteBuffer2 buffer, int extra) {
		throw new IllegalStateException("");
	}
}
