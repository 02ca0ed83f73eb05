package unnamed;

/**
 * Turns raw bytes into an object, measured by the FontMetrics given. decodeWithSize also takes
 * a size.
 */
public interface ResourceDecoder {

   Object decodeFirst(byte[] data, FontMetrics monitor, boolean flag);

   Object decodeSecond(byte[] data, FontMetrics monitor, boolean flag);

   Object decodeThird(byte[] data, FontMetrics monitor, boolean flag);

   Object decodeWithSize(byte[] data, FontMetrics monitor, boolean flag, int size);
}
