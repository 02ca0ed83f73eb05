package unnamed;

/**
 * Reads the colours of a ModelDefinition.
 */
public class ColourReader {

	/** Reads one colour: a four-byte 0xAARRGGBB value. */
	static ColourValue read(ByteBuffer2 buffer, int dummy) {
		// Consumes four bytes, moving the buffer past this colour.
		return new ColourValue(buffer.readInt(0));
	}
}
