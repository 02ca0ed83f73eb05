package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

/**
 * Base of the decoders of one logical Ogg stream (a track of a MediaPlayer). packetIndex counts
 * the packets already decoded, so a subclass sees 0 for the first header packet.
 */
public abstract class OggTrackDecoder {

	final OggStreamState stream;
	int packetIndex;

	OggTrackDecoder(OggStreamState stream) {
		this.stream = stream;
	}

	/**
	 * Decodes one packet of the track.
	 */
	abstract void decodePacket(OggPacket packet, int dummy);

	/**
	 * Frees the decoding state; the track takes no packets afterwards.
	 */
	abstract void reset(int dummy);

	/**
	 * Decodes one packet and counts it.
	 */
	void decode(OggPacket packet) {
		decodePacket(packet, 0);
		// The count is kept encoded; adding the constant raises it by one. It runs after
		// decodePacket, so a subclass sees 0 for the first header packet.
		packetIndex += -692053323;
	}

	/**
	 * Decodes the next packet that the stream state holds complete; false when there is none.
	 */
	boolean decodeNext() {
		OggPacket packet = new OggPacket();
		// -1 marks a gap in the stream; the packets after it are still decoded.
		int result;
		while ((result = stream.packetout(packet)) == -1);
		// 0 means no complete packet is buffered yet, so more stream data is needed first.
		if (result != 1) return false;
		decode(packet);
		return true;
	}
}
