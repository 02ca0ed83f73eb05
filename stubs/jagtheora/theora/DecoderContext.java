// Stand-in for the Theora decoder of the maker's native Ogg/Theora/Vorbis binding (jagtheora).
// No Theora decoder is at hand: it keeps the stream's timing (granule positions, frame times)
// as the real one does, and every frame comes out blank (opaque black).
package jagtheora.theora;

import jagtheora.ogg.OggPacket;

import java.util.Arrays;

public class DecoderContext {

	static final int TH_DUPFRAME = 1;
	static final int TH_EINVAL = -10;
	static final int TH_EBADPACKET = -24;
	/** The highest post-processing level of the reference decoder. */
	static final int MAX_POST_PROCESSING_LEVEL = 6;

	final int shift;
	final int bias;
	final int fpsNumerator;
	final int fpsDenominator;
	/** Frames decoded and the number of the last key frame among them. */
	long frames;
	long keyFrame;
	int postProcessingLevel;

	public DecoderContext(TheoraInfo info, SetupInfo setup) {
		shift = info.keyframeGranuleShift;
		bias = info.granuleBias;
		fpsNumerator = info.fpsNumerator;
		fpsDenominator = info.fpsDenominator;
	}

	/**
	 * Takes the next data packet and puts its granule position in granule: the packet's own when
	 * it has one, otherwise counted on from the last. Returns 0, TH_DUPFRAME for an empty packet
	 * (the last frame again) and TH_EBADPACKET for a header packet.
	 */
	public int decodePacketIn(OggPacket packet, GranulePos granule) {
		int type = packet.isKeyFrame();
		if (type < 0) {
			return TH_EBADPACKET;
		}
		if (type == 1) {
			keyFrame = frames;
		}
		long position = (keyFrame + bias << shift) + frames - keyFrame;
		frames++;
		if (packet.granulepos >= 0) {
			position = packet.granulepos;
			keyFrame = (position >> shift) - bias;
			frames = keyFrame + (position & (1L << shift) - 1) + 1;
		}
		granule.position = position;
		return packet.bytes == 0 ? TH_DUPFRAME : 0;
	}

	/** Puts the last frame taken in, blank, into frame. */
	public int decodeFrame(Frame frame) {
		Arrays.fill(frame.pixels, 0xff000000);
		return 0;
	}

	/** The frame number (from 0) of a granule position, -1 for none. */
	public long granuleFrame(GranulePos granule) {
		if (granule.position < 0) {
			return -1L;
		}
		long keyFrame = granule.position >> shift;
		return keyFrame + granule.position - (keyFrame << shift) - bias;
	}

	/** The time in seconds at which the granule position's frame ends, -1 for none. */
	public double granuleTime(GranulePos granule) {
		if (granule.position < 0) {
			return -1.0;
		}
		return (granuleFrame(granule) + 1) * ((double) fpsDenominator / fpsNumerator);
	}

	public int getMaxPostProcessingLevel() {
		return MAX_POST_PROCESSING_LEVEL;
	}

	/** Blank frames look the same at every level; the level is only kept. */
	public int setPostProcessingLevel(int level) {
		if (level < 0 || level > MAX_POST_PROCESSING_LEVEL) {
			return TH_EINVAL;
		}
		postProcessingLevel = level;
		return 0;
	}

	/** Frees the decoder: back to the start of the stream. */
	public void c() {
		frames = keyFrame = 0;
	}
}
