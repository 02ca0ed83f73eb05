/*
 * Declares what a buffer-like object offers: int and long getters for a count, a position and a
 * value, and three methods that move bytes to or from a byte array.
 */
package unnamed;

public interface BufferAccess {

    int getIntCount();

    int getIntPosition();

    int getIntValue();

    long getLongCount();

    long getLongPosition();

    long getLongValue();

    void readBytesAt(int count, byte[] buffer, int length);

    void writeBytesAt(int count, byte[] buffer, int length);

    void readBytesInto(int count, byte[] buffer, int length);
}
