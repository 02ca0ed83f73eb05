package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Address of one server: its host (text) and id (index), and the two ports to try (xPos, yPos;
 * 40000 + id and 50000 + id as ClientConfig3.setSessionInfo derives them, all stored encoded). A
 * failed connection tries the other port next time.
 */
public class LabelInfo {

	String text;

	int index;

	int xPos;

	int yPos;

	/** True while the second port is the one to try. */
	boolean alternate;

	/** Host and port of the last socket that resolve opened. */
	String endpoint;

	int getPort() {
		// Each port is decoded with its own factor, so xPos and yPos must each be stored with the
		// matching encoding.
		return this.alternate ? this.yPos * -642864645 : this.xPos * -1771987139;
	}

	/** Opens a socket to the host on the current port. */
	Socket resolve(int dummy) throws IOException {
		int port = this.getPort();
		// endpoint is set before the connection attempt, so it still names the target if
		// openSocket throws.
		this.endpoint = this.text + ":" + port;
		return SocketConnector.create(this.text, port).openSocket();
	}

	/** Switches to the other port for the next try. */
	void reset(int dummy) {
		// This is a plain toggle, so two calls return to the first port.
		this.alternate = !this.alternate;
	}
}
