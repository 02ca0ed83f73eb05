package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * One connection to the login, lobby or game server: the socket stream, the ISAAC pair, the queue
 * of outgoing packets (written out by flush) and the state of the incoming packet being read.
 */
public class SlotCache {

	Assets stream;

	/** Host and port of the open stream. */
	String endpoint;

	/** Masks the opcodes that the client writes. */
	public Listener cipher;

	/** Masks the opcodes that the server writes; inBuffer reads with it. */
	Listener outCipher;

	public ByteStream inBuffer = new ByteStream(65536);

	ServerProt currentPacket;

	ServerProt lastPacket;

	ServerProt previousPacket;

	ServerProt olderPacket;

	/** Size of the packet being read (decoded as packetLength * 1912225577). */
	int packetLength;

	int idleTicks;

	boolean failed;

	/** Request that a handshake still waits on; the handshake clears it once the reply is in. */
	Object pendingTask;

	final ArrayDeque<PooledBuffer> queue = new ArrayDeque<>();

	int queuedBytes;

	/** Takes a newly opened stream, closing the one before it. */
	void open(Assets stream, String endpoint, int dummy) {
		this.close(0);
		this.stream = stream;
		this.endpoint = endpoint;
	}

	Assets getStream(int dummy) {
		return this.stream;
	}

	/** Queues a finished packet; flush writes it out. */
	public void send(PooledBuffer packet, int dummy) {
		packet.offset = packet.buffer.position * 421967667;
		this.queue.add(packet);
		this.queuedBytes += packet.offset;
	}

	/** Writes every queued packet to the stream, in the order they were queued. */
	void flush(int dummy) throws IOException {
		if (this.stream == null) {
			return;
		}
		PooledBuffer packet;
		while ((packet = this.queue.poll()) != null) {
			this.stream.write(packet.buffer.data, 0, packet.offset, 0);
			this.queuedBytes -= packet.offset;
			packet.release(0);
		}
	}

	/** Drops the packets that are still queued. */
	void reset(int dummy) {
		PooledBuffer packet;
		while ((packet = this.queue.poll()) != null) {
			packet.release(0);
		}
		this.queuedBytes = 0;
	}

	void close(int dummy) {
		if (this.stream != null) {
			this.stream.close(0);
			this.stream = null;
		}
	}
}
