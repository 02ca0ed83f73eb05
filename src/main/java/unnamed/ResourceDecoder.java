package unnamed;

/**
 * Turns raw bytes into an object, reporting progress to a LoaderMonitor. decodeWithSize also takes
 * a size.
 */
public interface ResourceDecoder {

   Object decodeFirst(byte[] data, LoaderMonitor monitor, boolean flag);

   Object decodeSecond(byte[] data, LoaderMonitor monitor, boolean flag);

   Object decodeThird(byte[] data, LoaderMonitor monitor, boolean flag);

   Object decodeWithSize(byte[] data, LoaderMonitor monitor, boolean flag, int size);
}
