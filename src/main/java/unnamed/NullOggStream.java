/*
 * Track decoder whose packet, header, data and reset hooks are all empty, so any packet it
 * receives is ignored.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

public class NullOggStream extends OggTrackDecoder {

	void reset() {

	}

	@Override
	void decodePacket(OggPacket arg0, int arg1) {

	}

	@Override
	void reset(int arg1) {

	}

	void readHeader(OggPacket arg0) {

	}

	void readData(OggPacket arg0) {

	}

	NullOggStream(OggStreamState oss) {
		super(oss);
	}

}
