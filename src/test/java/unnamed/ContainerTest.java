/*
 * Checks that ByteCodec.decompress gives back the same bytes from containers of compression types
 * 0, 2 and 1, and throws on an unknown type byte or a container truncated to 12 bytes. The types 0
 * and 2 containers come from CacheFixture; the type 1 container is assembled by hand around fixed
 * bzip2 bytes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class ContainerTest {

	/**
	 * bzip2 (level 1, stream header "BZh1" left out) of data().
	 */
	private static final String BZIP2 = "3141592653592cd9441c00005a7fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffb000fa"
			+ "90930004c0004c00000000000000000000000000000000000000000000000000000000498002600026000000000000000000"
			+ "00000000000000000000000000000000000000112899106011a3681309834230046982698134c09a6984646d068004613130"
			+ "261309809a06013264c118984c008d313130021808c08184698411834a070f292ae070785c32b2c2d2e2f303132e2714cf8d"
			+ "c734206a6c6e7073c824000203b3c3de49f1fa020be9122525456585a5c5e60626466686a6c6e70727476787a7c7e8082848"
			+ "6888a8c8e90929496989a9c9ea0a2a4a6a8aaacaeb0b2b5d6ebb4b57609000081af795442100361400008071300010372c37"
			+ "8e00010131ee0e2e4e6e8eaeceef0f2f5daedbdbe3eb08b7080d0ee0c07f8081eec141c242c343f7a22262a2fbf191b1d1fe"
			+ "090919293949596f0cbf8a666a6e72767a7e82868a8e92969a9ea2a6aaaeb2b6babec2c6caced2d6dadee2e6eaeef2f6faff"
			+ "03070b0f13171b1f23272b2f33373b3f43474b4f53575b5f63676b6f73777b7f83878b8f93979b9fa3a7abafb3b7bbbfc3c7"
			+ "cbcfd3d7dbdfe1f3e603ebeff3f45dc914e14240b3651070";

	/**
	 * Returns 240 bytes of repeated "cache ", 300 'z' bytes, then each byte value 0 to 255 once,
	 * 796 bytes in all, so each codec meets long runs as well as varied input.
	 */
	private static byte[] data() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(("cache ".repeat(40) + "z".repeat(300)).getBytes(StandardCharsets.US_ASCII));
		for (int i = 0; i < 256; i++) {
			out.write(i);
		}
		return out.toByteArray();
	}

	@Test
	void eachCompressionUnpacks() throws Exception {
		byte[] data = data();
		assertArrayEquals(data, ByteCodec.decompress(CacheFixture.container(0, data), 0));
		assertArrayEquals(data, ByteCodec.decompress(CacheFixture.container(2, data), 0));
		byte[] packed = HexFormat.of().parseHex(BZIP2);
		// The type 1 container is built by hand: one type byte, then the packed and unpacked
		// lengths as ints, then the packed bytes, which is why the buffer needs 9 bytes beyond the
		// packed data.
		ByteBuffer2 bzip2 = new ByteBuffer2(9 + packed.length);
		bzip2.writeByte(1, 0);
		bzip2.writeInt(packed.length, 0);
		bzip2.writeInt(data.length, 0);
		bzip2.writeBytes(packed, 0, packed.length, 0);
		assertArrayEquals(data, ByteCodec.decompress(bzip2.data, 0));
	}

	@Test
	void unknownCompressionAndShortContainerAreRefused() throws Exception {
		byte[] container = CacheFixture.container(0, data());
		// The first byte carries the type, as the hand-built container shows, and no decoder takes
		// 3.
		container[0] = 3;
		assertThrows(RuntimeException.class, () -> ByteCodec.decompress(container, 0));
		byte[] cut = CacheFixture.container(0, new byte[10]);
		// Copying only 12 bytes of the container for 10 data bytes leaves the decoder less data
		// than the container's header describes.
		assertThrows(RuntimeException.class, () -> ByteCodec.decompress(java.util.Arrays.copyOf(cut, 12), 0));
	}
}
