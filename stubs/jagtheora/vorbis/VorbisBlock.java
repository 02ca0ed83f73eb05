// Stand-in for the Vorbis block of the maker's native Ogg/Theora/Vorbis binding (jagtheora): a
// JOrbis block (com.jcraft.jorbis.Block) that also keeps the granule position of its packet.
package jagtheora.vorbis;

import com.jcraft.jogg.Packet;
import com.jcraft.jorbis.Block;

public class VorbisBlock extends Block {

	/** The granule position of the last packet synthesized, -1 when the packet had none. */
	long granule = -1L;

	public VorbisBlock(DSPState dsp) {
		super(dsp);
	}

	/** Decodes an audio packet into this block; 0 on success, negative for a non-audio packet. */
	@Override
	public int synthesis(Packet packet) {
		granule = packet.granulepos;
		return super.synthesis(packet);
	}

	/** Frees the block's buffers. */
	public void c() {
		clear();
	}
}
