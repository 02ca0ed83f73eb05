/*
 * Builds cache bytes with CacheFixture and checks that FrameArchive and KeyBlock accept them as
 * made but throw a RuntimeException once a checksum, a digest or a byte they cover changes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CacheChecksTest {

	private static byte[] table() throws Exception {
		byte[] group = CacheFixture.container(0, "file".getBytes());
		return CacheFixture.table(new int[] {3}, new int[] {1}, new String[] {"name"}, new byte[][] {group});
	}

	@Test
	void referenceTableNeedsItsCrcAndDigest() throws Exception {
		byte[] table = table();
		int crc = CacheFixture.crc(table);
		byte[] digest = ScriptOps2.digestBytes(table, 0, table.length, 0);
		FrameArchive archive = new FrameArchive(table, crc, digest);
		// The single group has id 3, and the archive reports a size of 4.
		assertEquals(4, archive.size * -546788063);
		assertThrows(RuntimeException.class, () -> new FrameArchive(table, crc + 1, digest));
		byte[] wrongDigest = digest.clone();
		wrongDigest[63] ^= 1;
		assertThrows(RuntimeException.class, () -> new FrameArchive(table, crc, wrongDigest));
		byte[] damaged = table.clone();
		damaged[12] ^= 1;
		// With a null digest, the only mismatch left is between the flipped table and the CRC that
		// is passed.
		assertThrows(RuntimeException.class, () -> new FrameArchive(damaged, crc, null));
	}

	@Test
	void masterIndexNeedsItsSignature() throws Exception {
		byte[] table = table();
		byte[] index = CacheFixture.masterIndex(table);
		KeyBlock block = new KeyBlock(new ByteBuffer2(index), null, null);
		assertEquals(CacheFixture.crc(table), block.entries[0].seed * 286477303);
		// Byte 8 lies inside the first entry's CRC, which is part of the body that the trailing
		// digest covers.
		index[8] ^= 1;
		assertThrows(RuntimeException.class, () -> new KeyBlock(new ByteBuffer2(index), null, null));
	}
}
