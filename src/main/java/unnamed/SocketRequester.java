package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * The update server's TCP queue over a socket. Each message to the server is 6 bytes: u8 kind,
 * then for a request (kind 0 queued, 1 pinned) u8 archive and int group; kind 2 or 3 says the
 * player is logged in or out, kind 4 sets the key (u8) with which the server masks its bytes. A
 * response is u8 archive, int group, then the container (u8 compression, int length, [int
 * unpacked length], the packed bytes), every byte XORed with the key when one is set.
 * <p>
 * StreamRequester names each operation several times: setConnection is insert, put, push and
 * remove; process is isPaused, isDone and contains; setLoggedIn is setFlag, setEnabled and move;
 * setKey is setBucket and shift, shiftA to shiftC; close is reset, stop, start, clear, clearTile,
 * unlink, flush and flushAll.
 */
public class SocketRequester extends StreamRequester {

	/**
	 * Milliseconds without data after which a connection with requests in flight is dropped.
	 */
	static final int TIMEOUT = 30000;

	Socket socket;

	InputStream in;

	OutputStream out;

	/** What setLoggedIn last told the server. */
	boolean loggedIn;

	/**
	 * Sets up the data cache's clients for the loading stages: the disk thread
	 * (SceneTracker.sharedConfig), this queue connected to host:tcpPort (ObjectDef.sceneRenderer)
	 * and the HTTP client to host:httpPort (CameraFocus.eventHandler). The game loop then calls
	 * isDone (process) on the queue each step, and connect again when that returns false.
	 */
	public static void setUp(String host, int tcpPort, int httpPort, int memberId) {
		SceneTracker.sharedConfig = new GameConfig();
		SocketRequester queue = new SocketRequester();
		// The result is ignored. On failure the queue has no socket, process returns false, and
		// the game loop connects again.
		queue.connect(host, tcpPort, false);
		ObjectDef.sceneRenderer = queue;
		CameraFocus.eventHandler = new ServerRequester(host, httpPort, memberId);
		CameraFocus.eventHandler.setEnabled(true);
	}

	/**
	 * Connects to the update server (waiting up to 10 s) and takes the socket; false when the
	 * server can't be reached.
	 */
	public boolean connect(String host, int port, boolean loggedIn) {
		Socket socket = new Socket();
		try {
			// Waits at most 10 s. A refused or timed-out connect counts as a failure.
			socket.connect(new InetSocketAddress(host, port), 10000);
			socket.setTcpNoDelay(true);
		} catch (IOException e) {
			failures += 783825475;
			return false;
		}
		setConnection(socket, loggedIn);
		return true;
	}

	/**
	 * Takes a connected socket (closing the previous one); requests that were in flight on the
	 * old connection are sent again.
	 */
	void setConnection(Object source, boolean loggedIn) {
		// Closing first puts the old connection's in-flight requests back in their queues, so
		// process sends them on this socket.
		close();
		try {
			socket = (Socket) source;
			// A read waits at most 1 ms, so that probe can tell a quiet connection from a closed one.
			socket.setSoTimeout(1);
			in = new BufferedInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			// Starting the clock now gives the new connection the full TIMEOUT before its first
			// data.
			startTime = MonotonicClock.now();
			// The login state goes out at once, ahead of any request, since requests are only
			// written in process.
			setLoggedIn(loggedIn);
		} catch (IOException e) {
			// A socket that fails during setup is dropped. Its requests stay queued for the next
			// connection.
			close();
		}
	}

	/**
	 * Sends the waiting requests and reads what has arrived, without blocking. Returns false when
	 * there is no connection or it has just failed (it is then closed).
	 */
	boolean process() {
		if (socket == null) {
			return false;
		}
		try {
			// Pinned requests go first, as kind 1. Moving them to activeList lets a response be
			// matched and lets close requeue them.
			for (LinkNode node; (node = pinnedList.pollFirst(0)) != null;) {
				activeList.pushBack(node, (byte) 0);
				send((ArchiveFile) node, 1);
			}
			for (LinkNode node; (node = queuedList.pollFirst(0)) != null;) {
				retiredList.pushBack(node, (byte) 0);
				send((ArchiveFile) node, 0);
			}
			out.flush();
			long now = MonotonicClock.now();
			boolean waiting = activeList.count(0) + retiredList.count(0) > 0;
			int available = in.available();
			// available() is 0 both for a quiet socket and a closed one. probe tells the two
			// apart, and is only called while a response is awaited.
			if (available == 0 && waiting) {
				available = probe();
			}
			// The clock restarts when data came in or nothing is awaited, so it only runs while
			// requests wait with no data.
			if (available > 0 || !waiting) {
				startTime = now;
			} else if (now - startTime > TIMEOUT && waiting) {
				throw new IOException("timeout");
			}
			while (available > 0) {
				if (current == null) {
					// The header may arrive over several calls; fill keeps the bytes read so far.
					available -= fill(headerBuffer, available);
					if (headerBuffer.position * 421967667 < 5) {
						break;
					}
					headerBuffer.position = 0;
					// This is the key as send builds it. For example, archive 2 and group 7 give
					// (2 << 32) + 7 = 8589934599.
					long key = ((long) headerBuffer.readUnsignedByte(0) << 32) + headerBuffer.readInt(0);
					headerBuffer.position = 0;
					current = find(activeList, key);
					if (current == null) {
						current = find(retiredList, key);
					}
					if (current == null) {
						// A response that matches no request drops the connection.
						throw new IOException("unrequested " + key);
					}
				}
				if (current.data == null) {
					available -= fill(scratchBuffer, available);
					if (scratchBuffer.position * 421967667 < 5) {
						break;
					}
					scratchBuffer.position = 0;
					int compression = scratchBuffer.readUnsignedByte(0);
					int length = scratchBuffer.readInt(0);
					if (length < 0) {
						throw new IOException("length " + length);
					}
					// Room for the 5 header bytes, the packed bytes, and 4 more for the unpacked
					// length when compressed. For example, compression 1 and length 100 give 109.
					current.data = new byte[length + (compression == 0 ? 5 : 9)];
					// read has already unmasked these bytes, so data holds the container as it was
					// packed.
					System.arraycopy(scratchBuffer.data, 0, current.data, 0, 5);
					current.received = 5;
					scratchBuffer.position = 0;
				}
				// Never reads past this response, so the next header stays in the stream.
				int count = Math.min(Math.min(available, BUFFER_SIZE), current.data.length - current.received);
				available -= read(current.data, current.received, count);
				current.received += count;
				if (current.received == current.data.length) {
					current.unlinkSecondary(0);
					current.failed = false;
					// Clearing current makes the next bytes read as a new header.
					current = null;
					responses += -1270087521;
				}
			}
			return true;
		} catch (IOException e) {
			failures += 783825475;
			// Any I/O failure closes the connection and requeues everything in flight. This
			// includes the timeout, an unrequested response and a bad length.
			close();
			return false;
		}
	}

	/**
	 * Waits up to 1 ms for data; returns the bytes then available, and throws at the end of the
	 * stream (the server closed the connection).
	 */
	int probe() throws IOException {
		// mark(1) lets reset push back the one byte read here.
		in.mark(1);
		try {
			if (in.read() < 0) {
				throw new EOFException();
			}
		} catch (SocketTimeoutException e) {
			return 0;
		}
		in.reset();
		return in.available();
	}

	void send(ArchiveFile file, int kind) throws IOException {
		// The key's bits above 32 are written as the archive byte and its low 32 bits as the
		// group.
		long key = file.age * 251842045416236843L;
		payloadBuffer.position = 0;
		payloadBuffer.writeByte(kind, 0);
		payloadBuffer.writeByte((int) (key >>> 32), 0);
		payloadBuffer.writeInt((int) key, 0);
		out.write(payloadBuffer.data, 0, 6);
	}

	/**
	 * Reads into a 5-byte buffer up to its end; returns the number of bytes read.
	 */
	int fill(ByteBuffer2 buffer, int available) throws IOException {
		int offset = buffer.position * 421967667;
		// Never reads past the 5-byte header, so bytes of the next part stay in the stream.
		int count = read(buffer.data, offset, Math.min(available, 5 - offset));
		buffer.position = (offset + count) * -681042949;
		return count;
	}

	int read(byte[] target, int offset, int count) throws IOException {
		for (int done = 0; done < count;) {
			int n = in.read(target, offset + done, count - done);
			if (n < 0) {
				throw new EOFException();
			}
			done += n;
		}
		// Every read goes through here, so headers and bodies are unmasked alike.
		if (mode != 0) {
			for (int i = offset; i < offset + count; i++) {
				target[i] ^= mode;
			}
		}
		return count;
	}

	ArchiveFile find(LinkedNodeList list, long key) {
		for (LinkNode node = list.firstOrNull(0); node != null; node = list.takeNext((byte) 0)) {
			if (node.age * 251842045416236843L == key) {
				return (ArchiveFile) node;
			}
		}
		return null;
	}

	void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		message(loggedIn ? 2 : 3, 0);
	}

	void setKey(int key) {
		message(4, key);
		// From here on, every byte read is XORed with the key's low 8 bits. It is set even with no
		// socket, but close clears it.
		mode = (byte) key;
	}

	void message(int kind, int value) {
		if (socket == null) {
			return;
		}
		payloadBuffer.position = 0;
		payloadBuffer.writeByte(kind, 0);
		payloadBuffer.writeByte(value, 0);
		// Padding to the fixed 6-byte message length.
		payloadBuffer.writeInt(0, 0);
		try {
			out.write(payloadBuffer.data, 0, 6);
			out.flush();
		} catch (IOException e) {
			// A failed write drops the connection, and its requests go back to their queues.
			close();
		}
	}

	/**
	 * Closes the connection. Requests in flight go back to their queues and the response being
	 * read is dropped, so all are sent again on the next connection.
	 */
	void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// closed anyway
			}
			socket = null;
		}
		// Pinned requests return to pinnedList and queued ones to queuedList, with partial data
		// dropped. They are sent again under their old kind.
		for (LinkNode node; (node = activeList.pollFirst(0)) != null;) {
			((ArchiveFile) node).data = null;
			pinnedList.pushBack(node, (byte) 0);
		}
		for (LinkNode node; (node = retiredList.pollFirst(0)) != null;) {
			((ArchiveFile) node).data = null;
			queuedList.pushBack(node, (byte) 0);
		}
		current = null;
		headerBuffer.position = 0;
		scratchBuffer.position = 0;
		// The key belongs to one connection; a new one reads unmasked until setKey.
		mode = 0;
	}

	@Override
	public void insert(Object source, boolean loggedIn, int unused) {
		// All four connection names do the same; the int argument is ignored.
		setConnection(source, loggedIn);
	}

	@Override
	public void put(Object source, boolean loggedIn) {
		setConnection(source, loggedIn);
	}

	@Override
	public void push(Object source, boolean loggedIn) {
		setConnection(source, loggedIn);
	}

	@Override
	public void remove(Object source, boolean loggedIn) {
		setConnection(source, loggedIn);
	}

	@Override
	public boolean isPaused() {
		return process();
	}

	@Override
	public boolean isDone() {
		return process();
	}

	@Override
	public boolean contains(int unused) {
		return process();
	}

	@Override
	public void setFlag(boolean loggedIn) {
		setLoggedIn(loggedIn);
	}

	@Override
	public void setEnabled(boolean loggedIn, int unused) {
		setLoggedIn(loggedIn);
	}

	@Override
	public void move(boolean loggedIn, int unused) {
		setLoggedIn(loggedIn);
	}

	@Override
	void setBucket(int key, int unused, int unused2) {
		setKey(key);
	}

	@Override
	void shift(int key, int unused) {
		setKey(key);
	}

	@Override
	void shiftA(int key, int unused) {
		setKey(key);
	}

	@Override
	void shiftB(int key, int unused) {
		setKey(key);
	}

	@Override
	void shiftC(int key, int unused) {
		setKey(key);
	}

	@Override
	public void reset() {
		close();
	}

	@Override
	public void stop() {
		close();
	}

	@Override
	public void start() {
		close();
	}

	@Override
	public void clear() {
		close();
	}

	@Override
	public void clearTile(int unused) {
		close();
	}

	@Override
	public void unlink(int unused) {
		close();
	}

	@Override
	public void flush(int unused) {
		close();
	}

	@Override
	public void flushAll() {
		close();
	}

	@Override
	public boolean isConnected(int unused) {
		return socket != null;
	}

	@Override
	public boolean isLoggedIn(int unused) {
		return loggedIn;
	}
}
