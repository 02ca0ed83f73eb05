// Stand-in for the Ogg logical-stream state of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora): a JOrbis stream state (com.jcraft.jogg), which takes pages in and gives packets out.
package jagtheora.ogg;

import com.jcraft.jogg.StreamState;

public class OggStreamState extends StreamState {

	/** The state of the logical stream with this serial number. */
	public OggStreamState(int serialNumber) {
		init(serialNumber);
	}
}
