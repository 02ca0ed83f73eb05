// Stand-in: the sounds of the stand-in's data cache, made here as placeholder tones.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The sound effect and the music track that the stand-in's cache holds. The client reads both from
 * the audio archive (Audio.archive, group = sound id, file 0) as Ogg streams with one Vorbis track
 * (FloatSource, MediaPlayer, VorbisDecoder2). The tones are encoded here in the simplest Vorbis
 * setup that plays: mono, 22050 Hz, 2048-sample blocks, a flat floor and one residue codebook that
 * puts a fixed amplitude into one frequency line per block, so each block sounds one pitch.
 */
public class SoundData {

	/** The audio archive (ArchiveId.audio). */
	static final int ARCHIVE = 34;

	/** The sound effect, a short beep; the login screen's field click plays it. */
	static final int SOUND_EFFECT = 1;

	/** The music track, four notes; the login screen's "Log in" starts it. */
	static final int MUSIC = 2;

	/**
	 * The script instructions that start them, by their opcodes in the client's table
	 * (Instruction): RENDER_TEXT_SPRITE pops sound id, loops, delay (ms) and volume and plays the
	 * sound effect (Audio.playSound); FORWARD_INT_PAIR pops the track and volume and plays the
	 * music (Audio.releaseSlot). Both take a one-byte operand.
	 */
	static final int PLAY_SOUND = 55;

	static final int PLAY_MUSIC = 313;

	static final int RATE = 22050;

	/** Half the block size (2048): the frequency lines of a block, and the samples each block adds. */
	static final int LINES = 1024;

	/** Lines of a residue partition. */
	static final int PARTITION = 16;

	static void fill(CacheBuilder cache) {
		cache.put(ARCHIVE, SOUND_EFFECT, 0, tones(0.25, 80));
		cache.put(ARCHIVE, MUSIC, 0, tones(0.5, 41, 46, 52, 46, 55, 52, 46, 41));
	}

	/** An Ogg Vorbis stream that sounds each line (about line * RATE / 2048 Hz) for seconds. */
	static byte[] tones(double seconds, int... lines) {
		Ogg ogg = new Ogg(SOUND_EFFECT);
		ogg.add(new Bits().put(1, 8).text("vorbis").put(0, 32).put(1, 8).put(RATE, 32).put(0, 32).put(0, 32).put(0, 32)
				.put(0xbb, 8).put(1, 1).done(), 0, false);
		ogg.add(new Bits().put(3, 8).text("vorbis").put(0, 32).put(0, 32).put(1, 1).done(), 0, false);
		Bits setup = new Bits().put(5, 8).text("vorbis").put(1, 8);
		// Book 0 picks a partition's class, book 1 a line's value: 0 or the amplitude (2^-1).
		setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(0, 4);
		setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(1, 4)
				.put(0, 32).put(788 - 1 << 21 | 1, 32).put(0, 4).put(0, 1).put(0, 1).put(1, 1);
		setup.put(0, 6).put(0, 16);
		// Floor 1 with no partitions, multiplier 1, 10 range bits: a line from x 0 to x 1024.
		setup.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(10, 4);
		// Residue 1 over lines 0..1023 in partitions of 16; class 0 is empty, class 1 reads book 1.
		setup.put(0, 6).put(1, 16).put(0, 24).put(LINES, 24).put(PARTITION - 1, 24).put(1, 6).put(0, 8);
		setup.put(0, 3).put(0, 1).put(1, 3).put(0, 1).put(1, 8);
		setup.put(0, 6).put(0, 16).put(0, 1).put(0, 1).put(0, 2).put(0, 8).put(0, 8).put(0, 8);
		setup.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8).put(1, 1);
		ogg.add(setup.done(), 0, false);
		int blocks = (int) (seconds * RATE / LINES);
		long granule = 0;
		for (int n = 0; n < lines.length; n++) {
			for (int b = 0; b < blocks; b++) {
				// The first block only primes the overlap; each later one gives LINES samples.
				if (n + b > 0) granule += LINES;
				ogg.add(block(lines[n]), granule, n == lines.length - 1 && b == blocks - 1);
			}
		}
		return ogg.out.toByteArray();
	}

	/** One audio packet: mode 0, the floor flat at its top (1.0), and the amplitude in line. */
	static byte[] block(int line) {
		Bits bits = new Bits().put(0, 1).put(1, 1).put(255, 8).put(255, 8);
		for (int p = 0; p < LINES / PARTITION; p++) {
			boolean used = line / PARTITION == p;
			bits.put(used ? 1 : 0, 1);
			for (int i = 0; used && i < PARTITION; i++) {
				bits.put(p * PARTITION + i == line ? 1 : 0, 1);
			}
		}
		return bits.done();
	}

	/** Vorbis bit packing: least significant bit first. */
	public static final class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int used;

		public Bits put(long value, int count) {
			for (int i = 0; i < count; i++) {
				current |= (int) (value >> i & 1) << used;
				if (++used == 8) {
					out.write(current);
					current = used = 0;
				}
			}
			return this;
		}

		public Bits text(String text) {
			for (byte b : text.getBytes(StandardCharsets.ISO_8859_1)) {
				put(b & 0xff, 8);
			}
			return this;
		}

		public byte[] done() {
			if (used > 0) {
				out.write(current);
			}
			return out.toByteArray();
		}
	}

	/** One logical Ogg stream, a page for each packet. */
	static final class Ogg {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final int serial;
		int sequence;

		Ogg(int serial) {
			this.serial = serial;
		}

		void add(byte[] packet, long granule, boolean last) {
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			page.writeBytes("OggS".getBytes(StandardCharsets.ISO_8859_1));
			page.write(0);
			page.write((sequence == 0 ? 2 : 0) | (last ? 4 : 0));
			// Header pages have no granule position (-1).
			long position = sequence < 3 ? -1L : granule;
			little(page, position, 8);
			little(page, serial, 4);
			little(page, sequence++, 4);
			little(page, 0, 4);
			int segments = packet.length / 255 + 1;
			page.write(segments);
			for (int i = 0; i < segments - 1; i++) {
				page.write(255);
			}
			page.write(packet.length % 255);
			page.writeBytes(packet);
			byte[] bytes = page.toByteArray();
			int crc = crc(bytes);
			for (int i = 0; i < 4; i++) {
				bytes[22 + i] = (byte) (crc >>> 8 * i);
			}
			out.writeBytes(bytes);
		}

		static void little(ByteArrayOutputStream out, long value, int count) {
			for (int i = 0; i < count; i++) {
				out.write((int) (value >>> 8 * i) & 0xff);
			}
		}

		/** The Ogg page checksum: CRC-32 with polynomial 0x04c11db7, not reflected, starting at 0. */
		static int crc(byte[] data) {
			int crc = 0;
			for (byte b : data) {
				crc ^= (b & 0xff) << 24;
				for (int i = 0; i < 8; i++) {
					crc = (crc & 0x80000000) != 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
				}
			}
			return crc;
		}
	}
}
