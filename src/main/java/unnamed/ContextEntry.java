package unnamed;

/**
 * A variable record as RenderHandle loads it: like ResourceEntry2, it holds only the shared
 * controls that Context decodes.
 */
public class ContextEntry extends Context {

	ContextEntry(ValueReader host, int key) {
		super(host, key);
	}

	/** A record of this domain has no opcodes of its own, so any other opcode is malformed. */
	@Override
	void readOpcode(ByteBuffer2 buffer, int opcode, int extra) {
		throw new IllegalStateException("");
	}

	@Override
	void readEntry(ByteBuffer2 buffer, int extra) {
		throw new IllegalStateException("");
	}
}
