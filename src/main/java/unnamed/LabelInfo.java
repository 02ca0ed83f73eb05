package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Address of one server: its host and the server's id offset, from which the two ports derive
 * (40000 + id and 50000 + id, stored encoded as ClientConfig3.setSessionInfo writes them). A failed
 * connection tries the other port next time.
 */
public class LabelInfo {

	String host;

	int portOffset;

	int sessionKey;

	int sessionSlot;

	/** True while the second port is the one to try. */
	boolean alternate;

	/** Host and port of the last socket that resolve opened. */
	String endpoint;

	int getPort() {
		return this.alternate ? this.sessionSlot * -642864645 : this.sessionKey * -1771987139;
	}

	/** Opens a socket to the host on the current port. */
	Socket resolve(int dummy) throws IOException {
		int port = this.getPort();
		this.endpoint = this.host + ":" + port;
		return SocketConnector.create(this.host, port).openSocket();
	}

	/** Switches to the other port for the next try. */
	void reset(int dummy) {
		this.alternate = !this.alternate;
	}
}
