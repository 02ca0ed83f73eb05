// Stand-in for the Theora decoder setup of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora): it reads the identification and comment headers for real and counts the setup
// header, whose code books the blank stand-in decoder doesn't need.
package jagtheora.theora;

import jagtheora.ogg.OggPacket;

import java.nio.charset.StandardCharsets;

public class SetupInfo {

	static final int TH_EBADHEADER = -20;
	static final int TH_ENOTFORMAT = -21;
	static final int TH_EVERSION = -22;

	/** Header packets read, up to the three a stream starts with. */
	int headers;

	/**
	 * Reads the next header packet into info or comment and returns the count of headers read;
	 * returns 0 for the first data packet once all three headers are in (that packet is not
	 * decoded), and a negative error for a packet out of order or not Theora.
	 */
	public int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet) {
		byte[] data = packet.getData();
		if (data.length == 0 || (data[0] & 0x80) == 0) {
			return headers == 3 ? 0 : TH_EBADHEADER;
		}
		if (data.length < 7 || !"theora".equals(new String(data, 1, 6, StandardCharsets.ISO_8859_1))) {
			return TH_ENOTFORMAT;
		}
		if ((data[0] & 0xff) != 0x80 + headers) {
			return TH_EBADHEADER;
		}
		int result = headers == 0 ? readIdentification(info, data) : headers == 1 ? readComments(comment, data) : 0;
		if (result < 0) {
			return result;
		}
		return ++headers;
	}

	static int readIdentification(TheoraInfo info, byte[] data) {
		if (data.length < 42) {
			return TH_EBADHEADER;
		}
		int version = bigEndian(data, 7, 3);
		if (version >> 16 != 3 || (version >> 8 & 0xff) > 2) {
			return TH_EVERSION;
		}
		info.frameWidth = bigEndian(data, 10, 2) << 4;
		info.frameHeight = bigEndian(data, 12, 2) << 4;
		info.fpsNumerator = bigEndian(data, 22, 4);
		info.fpsDenominator = bigEndian(data, 26, 4);
		info.keyframeGranuleShift = bigEndian(data, 40, 2) >> 5 & 31;
		info.granuleBias = version >= 0x030201 ? 1 : 0;
		return info.m() ? TH_EBADHEADER : 0;
	}

	/** Vendor string and user comments, each a little-endian length and its bytes. */
	static int readComments(TheoraComment comment, byte[] data) {
		try {
			int at = 7;
			int length = littleEndian(data, at);
			comment.vendor = new String(data, at + 4, length, StandardCharsets.UTF_8);
			at += 4 + length;
			comment.comments = new String[littleEndian(data, at)];
			at += 4;
			for (int i = 0; i < comment.comments.length; i++) {
				length = littleEndian(data, at);
				comment.comments[i] = new String(data, at + 4, length, StandardCharsets.UTF_8);
				at += 4 + length;
			}
			return 0;
		} catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
			return TH_EBADHEADER;
		}
	}

	static int bigEndian(byte[] data, int at, int bytes) {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			value = value << 8 | data[at + i] & 0xff;
		}
		return value;
	}

	static int littleEndian(byte[] data, int at) {
		return data[at] & 0xff | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16 | data[at + 3] << 24;
	}

	/** Frees the setup: back to no headers read. */
	public void c() {
		headers = 0;
	}
}
