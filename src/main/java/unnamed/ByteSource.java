/*
 * Contract returning a byte array for an integer id through four methods.
 */
package unnamed;

public interface ByteSource {

    byte[] readBytes(final int id, final byte ignored);

    byte[] getBytes(final int id);

    byte[] loadBytes(final int id);

    byte[] fetchBytes(final int id);

}
