package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Assets over a TCP socket: reads straight from the socket, writes through an AsyncOutputStream of
 * the given size, so a slow server never stalls the caller.
 */
public class SocketAssets extends Assets {

	Socket socket;

	InputStream input;

	AsyncOutputStream output;

	SocketAssets(Socket socket, int bufferSize) throws IOException {
		this.socket = socket;
		// A blocking read that hears nothing for 30 s fails with SocketTimeoutException instead of
		// hanging.
		this.socket.setSoTimeout(30000);
		// Turns off Nagle's delay, so small packets go out at once.
		this.socket.setTcpNoDelay(true);
		this.input = socket.getInputStream();
		this.output = new AsyncOutputStream(socket.getOutputStream(), bufferSize);
	}

	@Override
	public boolean isAvailable(int count, int dummy) throws IOException {
		return this.input.available() >= count;
	}

	@Override
	public void read(byte[] data, int offset, int length, int dummy) throws IOException {
		while (length > 0) {
			int read = this.input.read(data, offset, length);
			// End of stream ends the read with EOFException, never with a short read.
			if (read <= 0) {
				throw new EOFException();
			}
			offset += read;
			length -= read;
		}
	}

	@Override
	public void write(byte[] data, int offset, int length, int dummy) throws IOException {
		this.output.write(data, offset, length);
	}

	/** Stops the writer (it sends what it holds first), then closes the socket. */
	@Override
	public void close(int dummy) {
		this.output.close((byte) 0);
		try {
			this.socket.close();
		} catch (IOException e) {
		}
		// Later reads go to StallingInputStream, not to the closed socket.
		this.input = new StallingInputStream();
	}
}
