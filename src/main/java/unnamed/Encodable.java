/*
 * Declares how an object writes itself into a ByteBuffer2 in several forms, reads itself back, and
 * reports its type, length and a flag-keyed hash.
 */
package unnamed;

public interface Encodable {

	int getType();

	void encode(ByteBuffer2 buffer, int flag);

	int getLength();

	void readFrom(ByteBuffer2 buffer, byte flag);

	int getHash(int flag);

	void writeBody(ByteBuffer2 buffer);

	void writeFull(ByteBuffer2 buffer);

	void writeSimple(ByteBuffer2 buffer);

	void readBody(ByteBuffer2 buffer);
}
