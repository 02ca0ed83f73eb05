/*
 * Checks two generated noise volumes: each point is stored as two equal bytes, so a width by
 * height by depth volume is twice that many bytes long.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NoiseGeneratorTest {

	@Test
	void lightMapVolumeHoldsTwoEqualShadesAPointAndIsTheSameEachTime() {
		byte[] volume = new ByteLightMap().allocateAlpha(16, 16, 4);
		assertEquals(16 * 16 * 4 * 2, volume.length);
		int lowest = 255;
		int highest = 0;
		for (int point = 0; point < volume.length; point += 2) {
			assertEquals(volume[point], volume[point + 1]);
			int shade = volume[point] & 0xff;
			// 127 plus half of an unsigned sample.
			assertTrue(shade >= 127 && shade <= 254);
			lowest = Math.min(lowest, shade);
			highest = Math.max(highest, shade);
		}
		assertTrue(highest > lowest, "the noise varies");
		// A second instance gives identical bytes, so the output does not vary between instances.
		assertArrayEquals(volume, new ByteLightMap().allocateAlpha(16, 16, 4));
	}

	@Test
	void envelopeVolumeScalesItsSamplesToThreeThirtySeconds() {
		byte[] volume = new SmoothRasterizer().allocateSlab(16, 16, 2);
		assertEquals(16 * 16 * 2 * 2, volume.length);
		boolean varies = false;
		for (int point = 0; point < volume.length; point += 2) {
			assertEquals(volume[point], volume[point + 1]);
			// 255 * 3 / 32 is the most a sample gives.
			assertTrue(volume[point] >= 0 && volume[point] <= 23);
			// Checking every point against the first proves the volume is not one flat value.
			varies |= volume[point] != volume[0];
		}
		assertTrue(varies);
	}
}
