package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class AudioMixerTest {

	/** A stream that plays the given samples once, mono or stereo. */
	static final class Samples extends SoundStream {
		final short[][] data;
		int at;

		Samples(short[]... data) {
			this.data = data;
		}

		@Override
		int read(short[][] dest, int offset, int frames) {
			int n = Math.min(frames, data[0].length - at);
			for (int ch = 0; ch < data.length; ch++)
				System.arraycopy(data[ch], at, dest[ch], offset, n);
			at += n;
			return n;
		}

		@Override
		int getChannels() {
			return data.length;
		}
	}

	@Test
	void mixesStreamsWithVolumeGainsAndGroupLevel() {
		Audio audio = new Audio();
		Samples mono = new Samples(new short[] {1000, 2000, -4000});
		mono.volume = 0.5F;
		mono.gains[0] = 1.0F;
		mono.gains[1] = 0.25F;
		Samples stereo = new Samples(new short[] {100, 100}, new short[] {-100, -100});
		stereo.level = new FloatProvider() {
			public float getBase() {
				return 0.5F;
			}

			public float getScaled(int value) {
				return 0.5F;
			}
		};
		audio.add(mono);
		audio.add(stereo);
		short[] out = new short[6];
		// Output is interleaved left, right. Frame 0 is 1000 * 0.5 + 100 * 0.5 = 550 on the left,
		// and 1000 * 0.125 - 100 * 0.5 = 75 on the right.
		audio.mix(out, 3);
		// mono: 0.5 left, 0.125 right; stereo: halved by its group level and ended after 2 frames.
		assertArrayEquals(new short[] {550, 75, 1050, 200, -2000, -500}, out);

		audio.remove(mono, 0);
		// Every stream has ended, and mix overwrites the buffer rather than adding to it.
		audio.mix(out, 3);
		assertArrayEquals(new short[6], out);
	}

	@Test
	void clipsSumsAndTakesGainsFromThePositioner() {
		Audio audio = new Audio();
		Samples loud = new Samples(new short[] {30000, -30000});
		Samples other = new Samples(new short[] {30000, -30000});
		audio.add(loud);
		audio.add(other);
		// The positioner sets this stream's gains to 0 left and 1 right, in place of its own.
		other.positioner = new VertexWriter() {
			public void writeVertices(Object source, float[] values, Object[] targets) {
			}

			public void writeVerticesOffset(Object source, float[] values, Object[] targets, int offset) {
				values[0] = 0.0F;
				values[1] = 1.0F;
			}
		};
		short[] out = new short[4];
		audio.mix(out, 2);
		// Right sums 30000 twice, so it clips to 32767. -60000 clips to -32768.
		assertArrayEquals(new short[] {30000, 32767, -30000, -32768}, out);
	}

	@Test
	void aSoundTakesItsGroupsLevelItsKindsGainsAndItsRate() {
		DataBuffer preferences = new DataBuffer();
		// Level 51 of 255 is the 0.2 below.
		preferences.setOption(preferences.primaryLevel, 51, 0);
		ToggleMessage.sharedSettings = preferences;
		Audio audio = new Audio();
		// A zone-update sound 1024 units east of the listener, heard out to 4096, at twice the speed
		// of its track, a ramp of 100 a frame.
		FloatSource sound = new FloatSource(ScriptOps6.sharedKeyJ, audio, 1, 1, 255, TagKind.KIND_TWO, 0.0F, 4096.0F,
				new Position(1024.0F, 0.0F, 0.0F), 0, 512) {
			int at;

			@Override
			int readTrack(short[][] dest, int offset, int frames) {
				for (int i = 0; i < frames; i++)
					dest[0][offset + i] = (short) (100 * at++);
				return frames;
			}
		};
		sound.start(0);
		sound.level = audio.levels.get(ScriptOps6.sharedKeyJ);
		sound.positioner = audio.positioners.get(TagKind.KIND_TWO);
		audio.add(sound);
		short[] out = new short[8];
		audio.mix(out, 4);
		// Frame i is track frame 2i (200i) at level 51/255; three quarters of the way in, panned right.
		assertEquals(600 * 0.2 * 0.4593, out[6], 1.0);
		assertEquals(600 * 0.2 * 0.9562, out[7], 1.0);
		assertEquals(400 * 0.2 * 0.9562, out[5], 1.0);
	}

	@Test
	void upsamplingKeepsTheLevel() {
		short[] level = new short[200];
		java.util.Arrays.fill(level, (short) 1000);
		// Doubling the rate turns 200 samples into 400. The check skips 50 at each end, where the
		// filter runs short.
		short[] out = new Resampler(22050, 44100).resampleDefault(level);
		// Away from the ends every output sample stays near the input's level.
		for (int i = 50; i < 350; i++)
			assertEquals(1000, out[i], 80, "sample " + i);
	}

	@Test
	void withoutAnOpenDeviceTheMixStillDrainsTheStreams() throws Exception {
		Limits.counter = 22050;
		Audio audio = new Audio();
		Samples stream = new Samples(new short[22050]);
		audio.add(stream);
		assertFalse(audio.device.isEnabled());
		audio.process(0);
		Thread.sleep(50);
		audio.process(0);
		// About 50 ms at 22050 Hz were mixed and dropped.
		org.junit.jupiter.api.Assertions.assertTrue(stream.at >= 1000 && stream.at < 22050, "" + stream.at);
	}
}
