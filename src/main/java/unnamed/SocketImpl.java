package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * The SocketConnector that SocketConnector.create hands out: a direct TCP connection to the stored
 * host and port; every way of asking for the socket opens one.
 */
public class SocketImpl extends SocketConnector {

	/**
	 * All five methods only call openDefaultSocket, so which one a caller uses makes no
	 * difference. newSocket ignores its argument.
	 */
	@Override
	public Socket openSocket() throws IOException {
		return this.openDefaultSocket();
	}

	@Override
	public Socket openConnection() throws IOException {
		return this.openDefaultSocket();
	}

	@Override
	public Socket createSocket() throws IOException {
		return this.openDefaultSocket();
	}

	@Override
	public Socket connectSocket() throws IOException {
		return this.openDefaultSocket();
	}

	@Override
	public Socket newSocket(int check) throws IOException {
		return this.openDefaultSocket();
	}
}
