package unnamed;

import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * A running Whirlpool digest whose input is measured in bits; the result is 64 bytes.
 */
public class DigestState {

   final WhirlpoolDigest whirlpool = new WhirlpoolDigest();

   void reset(int unused) {
      whirlpool.reset();
   }

   /**
    * Adds the first bits of data; bits is a multiple of 8.
    */
   void update(byte[] data, long bits) {
      // Bits become bytes by dropping the low three bits, so 20 bits would hash only 2 bytes.
      whirlpool.update(data, 0, (int) (bits >>> 3));
   }

   /**
    * Writes the 64-byte digest to out at offset and starts over.
    */
   void finish(byte[] out, int offset, int unused) {
      whirlpool.doFinal(out, offset);
   }
}
