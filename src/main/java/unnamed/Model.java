package unnamed;

/**
 * An entry of the config archive's group 6, decoded by ConfigCache. No part of the client reads
 * its opcodes, so the entry keeps its encoded bytes as they came.
 */
public class Model {
    /** The entry's bytes from where decoding started to the end of its file. */
    byte[] encoded;

    void decode(ByteBuffer2 buffer, int dummy) {
        this.encoded = buffer.readBytes(buffer.data.length - buffer.position * 421967667, 0);
    }
}
