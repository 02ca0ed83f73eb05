/*
 * Builds an in-memory Ogg stream with JOgg that interleaves a Theora video stream and a Kate
 * subtitle stream. The stream is fed to the player through an anonymous StreamSource, and the test
 * checks the frame time, frame size, subtitle text and end of stream as the position moves. Muxer
 * writes each stream's pages into one shared output. Because every packet is flushed onto its own
 * page, the order of add calls is the order of pages in the data.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MediaPlayerTest {

	/** Ogg pages, one packet each, of a stream with this serial number. */
	static final class Muxer {
		final StreamState state = new StreamState();
		final ByteArrayOutputStream out;
		int packetNo;

		Muxer(int serial, ByteArrayOutputStream out) {
			state.init(serial);
			this.out = out;
		}

		void add(byte[] data) {
			Packet packet = new Packet();
			packet.packet_base = data;
			packet.bytes = data.length;
			// Only the first packet of each stream gets the beginning-of-stream flag.
			packet.b_o_s = packetNo == 0 ? 1 : 0;
			packet.granulepos = -1;
			packet.packetno = packetNo++;
			state.packetin(packet);
			Page page = new Page();
			// flush forces the single pending packet onto a page now. Without it, several packets
			// could share a page and the two streams' pages would not follow the call order.
			while (state.flush(page) != 0) {
				out.write(page.header_base, page.header, page.header_len);
				out.write(page.body_base, page.body, page.body_len);
			}
		}
	}

	static byte[] header(int type, String magic, int size) {
		// The buffer starts zero-filled, so the result is the type byte, the magic and then zeros
		// up to size, which callers patch.
		ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) type).put(magic.getBytes(StandardCharsets.ISO_8859_1));
		return buffer.array();
	}

	/** A Kate text packet: start and duration in milliseconds. */
	static byte[] text(long start, long duration, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		// The 29 bytes are a type byte, the start, the duration, a zero long and the text length
		// (1 + 8 + 8 + 8 + 4), followed by the text.
		ByteBuffer buffer = ByteBuffer.allocate(29 + bytes.length).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) 0).putLong(start).putLong(duration).putLong(0).putInt(bytes.length).put(bytes);
		return buffer.array();
	}

	static byte[] stream() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Muxer video = new Muxer(1, out);
		Muxer subtitles = new Muxer(2, out);
		// Theora 3.2.1, one 16x16 macroblock, 10 frames a second, key frame shift 6.
		byte[] id = header(0x80, "theora", 42);
		id[7] = 3;
		id[8] = 2;
		id[9] = 1;
		id[11] = 1;
		id[13] = 1;
		id[25] = 10;
		id[29] = 1;
		id[41] = (byte) 0xc0;
		video.add(id);
		// Kate: granule rate 1000/1, so times are in milliseconds; category "SUB".
		byte[] kate = header(0x80, "kate\0\0\0", 64);
		ByteBuffer.wrap(kate).order(ByteOrder.LITTLE_ENDIAN).putInt(24, 1000).putInt(28, 1);
		System.arraycopy("en".getBytes(StandardCharsets.ISO_8859_1), 0, kate, 32, 2);
		System.arraycopy("SUB".getBytes(StandardCharsets.ISO_8859_1), 0, kate, 48, 3);
		subtitles.add(kate);
		video.add(header(0x81, "theora", 15));
		video.add(header(0x82, "theora", 8));
		// Eight more Kate headers, types 0x81 to 0x88, complete the subtitle stream's headers
		// before any text packet.
		for (int i = 1; i <= 8; i++)
			subtitles.add(header(0x80 + i, "kate\0\0\0", 8));
		// Four frame packets give 0.4 seconds of video at 10 frames a second. The first differs
		// from the rest in its leading byte.
		for (int frame = 0; frame < 4; frame++)
			video.add(new byte[] {(byte) (frame == 0 ? 0 : 0x40), 1});
		// The subtitles show from 100 to 300 ms and from 500 to 600 ms. Their pages come after
		// every video page.
		subtitles.add(text(100, 200, "first"));
		subtitles.add(text(500, 100, "second"));
		return out.toByteArray();
	}

	static MediaPlayer player(final byte[] data) {
		return new MediaPlayer(new StreamSource(4096) {
			int at;

			@Override
			int read(byte[] dest, byte check) {
				// Each call copies as much as fits in dest, and -1 marks that all the data has
				// been delivered.
				if (at == data.length) return -1;
				int n = Math.min(dest.length, data.length - at);
				System.arraycopy(data, at, dest, 0, n);
				at += n;
				return n;
			}
		});
	}

	/** The subtitle shown at the player's position, as the subtitle op reads it. */
	static String subtitle(MediaPlayer player) {
		SubtitleTrack track = player.getSubtitleTrack(0);
		double position = player.getPosition(0);
		// A subtitle counts as shown only while the position lies between its start and end times,
		// both bounds included.
		return track.getStartTimeAt(0) <= position && track.getEndTime(0) >= position ? track.getText((byte) 0) : null;
	}

	@Test
	void framesAndSubtitlesComeOutInOrderAsThePositionMoves() throws Exception {
		MediaPlayer player = player(stream());
		player.reset(0);
		TheoraVideoDecoder video = player.getVideoDecoder(0);
		// At position 0 the decoder is ready and reports time 0.
		assertTrue(video.isReady(0));
		assertEquals(0.0, video.getTime());

		player.position = 0.15;
		player.reset(0);
		// Frames end at 0.1, 0.2, ...: the one showing at 0.15 is the second.
		assertEquals(0.2, video.getTime(), 1e-9);
		assertEquals("first", subtitle(player));
		// The factory returns the width and height as a string, so the test sees the decoded frame
		// size without any pixel data.
		Object image = video.getImage(new RasterFactory() {
			public Object createBuffered(int[] p, int offset, int scan, int width, int height, boolean alpha, int dummy) {
				return width + "x" + height;
			}

			public Object createSimple(int[] p, int offset, int scan, int width, int height, boolean alpha) {
				return null;
			}
		}, 0);
		assertEquals("16x16", image);

		player.position = 0.35;
		player.reset(0);
		assertEquals(0.3, video.getTime(), 1e-9);
		// 0.35 lies between the first subtitle's end at 0.3 and the second's start at 0.5, so none
		// shows, and the stream is not yet finished.
		assertNull(subtitle(player));
		assertTrue(!player.isFinished(0));

		player.position = 0.55;
		player.reset(0);
		assertEquals("second", subtitle(player));
		player.position = 1.0;
		player.reset(0);
		// At 1.0 the position is past the last frame and the last subtitle, so the player reports
		// finished.
		assertTrue(player.isFinished(0));
	}
}
