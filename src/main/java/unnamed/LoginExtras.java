package unnamed;

import java.io.IOException;

/**
 * The machine id block of the account-creation handshake: the 24 bytes kept in random.dat (which
 * Region.sendPacket fills from the server), or zeros while there are none.
 */
public class LoginExtras {

	static void write(ByteBuffer2 buffer, int dummy) {
		// The block always has 24 bytes, so its size is fixed.
		byte[] uid = new byte[24];
		if (Definitions.randomDatStream != null) {
			try {
				Definitions.randomDatStream.seekTo(0L);
				Definitions.randomDatStream.readFully(uid);
			} catch (IOException e) {
				// A failed read may leave uid partly filled, so zeros are sent instead.
				uid = new byte[24];
			}
		}
		buffer.writeBytes(uid, 0, 24, 0);
	}
}
