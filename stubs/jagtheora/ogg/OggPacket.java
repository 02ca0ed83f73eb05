// Stand-in for the Ogg packet of the maker's native Ogg/Theora/Vorbis binding (jagtheora): a JOrbis
// packet (com.jcraft.jogg), which the Vorbis stand-in hands to JOrbis as it is.
package jagtheora.ogg;

import com.jcraft.jogg.Packet;

import java.util.Arrays;

public class OggPacket extends Packet {

	/** A copy of the packet's bytes. */
	public byte[] getData() {
		return Arrays.copyOfRange(packet_base, packet, packet + bytes);
	}

	/**
	 * For a Theora packet: 1 for a key frame, 0 for an inter frame (or an empty packet, which
	 * repeats the last frame), -1 for a header packet.
	 */
	public int isKeyFrame() {
		if (bytes == 0) {
			return 0;
		}
		if ((packet_base[packet] & 0x80) != 0) {
			return -1;
		}
		return (packet_base[packet] & 0x40) == 0 ? 1 : 0;
	}
}
