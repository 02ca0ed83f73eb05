// Stand-in for the Vorbis stream info of the maker's native Ogg/Theora/Vorbis binding (jagtheora):
// hands on to JOrbis (com.jcraft.jorbis.Info), which also gives the public channels and rate.
package jagtheora.vorbis;

import com.jcraft.jorbis.Info;

import jagtheora.ogg.OggPacket;

public class VorbisInfo extends Info {

	public VorbisInfo() {
		init();
	}

	/** Reads one of the three header packets; negative on a bad or out-of-order header. */
	public int headerIn(VorbisComment comment, OggPacket packet) {
		return synthesis_headerin(comment, packet);
	}

	/** Frees the codec setup. */
	public void c() {
		clear();
	}
}
