package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import server.SoundData.Bits;

class VorbisPlaybackTest {

	static Bits header(int type) {
		// Every Vorbis header packet opens with its type byte and the text vorbis.
		return new Bits().put(type, 8).text("vorbis");
	}

	/**
	 * A mono 22050 Hz stream with 256-sample blocks whose setup has one two-entry codebook, a
	 * floor 1 without partitions, an empty residue, one mapping and one mode; each audio packet
	 * marks the channel unused, so it decodes to silence.
	 */
	static byte[] stream(int audioPackets) {
		MediaPlayerTest.Muxer muxer = new MediaPlayerTest.Muxer(7, new ByteArrayOutputStream());
		// Identification: version 0, one channel, 22050 Hz, three zero bitrates, 0x88 for both
		// block sizes (2^8 = 256 samples), then framing.
		muxer.add(header(1).put(0, 32).put(1, 8).put(22050, 32).put(0, 32).put(0, 32).put(0, 32)
				.put(0x88, 8).put(1, 8).done());
		// Comment header: empty vendor, no comments, framing bit.
		muxer.add(header(3).put(0, 32).put(0, 32).put(1, 1).done());
		Bits setup = header(5).put(0, 8);
		setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(0, 4);
		setup.put(0, 6).put(0, 16);
		setup.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(7, 4);
		setup.put(0, 6).put(1, 16).put(0, 24).put(0, 24).put(0, 24).put(0, 6).put(0, 8).put(0, 3).put(0, 1);
		setup.put(0, 6).put(0, 16).put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8);
		setup.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8).put(1, 1);
		muxer.add(setup.done());
		for (int i = 0; i < audioPackets; i++)
			muxer.add(new byte[] {0});
		return muxer.out.toByteArray();
	}

	@Test
	void silentStreamDecodesIntoTheMixerAndMixesAsSilence() throws Exception {
		Limits.counter = 22050;
		Audio audio = new Audio();
		NanoClock.sharedHandler = audio;
		MediaPlayer player = MediaPlayerTest.player(stream(5));
		player.reset(0);
		VorbisDecoder2 decoder = player.getDecoder(0);
		Canvas3 buffer = decoder.getBuffer((byte) 0);
		// The first block only primes the overlap; each later one gives half a block.
		assertEquals(4 * 128, countFrames(buffer));

		// The player handed its sound to the mixer.
		assertEquals(1, audio.streams.size());
		buffer.volume = 0.5F;
		// Stereo output: two shorts per frame for the 4 * 128 buffered frames.
		short[] out = new short[2 * 4 * 128];
		audio.mix(out, 4 * 128);
		assertArrayEquals(new short[2 * 4 * 128], out);
		// Mixing used up every buffered frame.
		assertEquals(0, buffer.size());
		player.release(0);
		assertEquals(0, audio.streams.size());
	}

	static int countFrames(Canvas3 buffer) {
		int frames = 0;
		for (Node node = buffer.queue.first(0); node != null; node = buffer.queue.next(0))
			frames += ((ShortGrid) node).grid[0].length;
		return frames;
	}
}
