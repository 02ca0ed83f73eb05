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
		// Close first, so a replaced stream is never left open.
		this.close(0);
		this.stream = stream;
		this.endpoint = endpoint;
	}

	Assets getStream(int dummy) {
		return this.stream;
	}

	/** Queues a finished packet; flush writes it out. */
	public void send(PooledBuffer packet, int dummy) {
		// Fixes the byte count now, from the write position; flush and queuedBytes both use this
		// value.
		packet.offset = packet.buffer.position * 421967667;
		this.queue.add(packet);
		this.queuedBytes += packet.offset;
	}

	/** Writes every queued packet to the stream, in the order they were queued. */
	void flush(int dummy) throws IOException {
		// With no stream the packets stay queued for a later flush.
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

	/**
	 * Camera mode 5, aimed at a tile (FontMetrics.updateViewport sets client.cameraTargetX/Y to its
	 * centre): moves the camera (GameConfig.cameraX/Y) towards that point as
	 * SceneOffset.updateCameraPosition moves it towards the local player, at once from more than
	 * 2000 units away, else by time/320 of the distance on each axis, at least 1.
	 */
	static void updateCamera(long time) {
		int targetX = client.baseX * 1643420029 + client.cameraTargetX * 1750875065;
		int targetY = client.baseY * -1397076359 + client.cameraTargetY * -1494721987;
		int x = GameConfig.cameraX * 97141979;
		int y = GameConfig.cameraY * 970310639;
		if (Math.abs(x - targetX) > 2000 || Math.abs(y - targetY) > 2000) {
			x = targetX;
			y = targetY;
		}
		// After a jump the delta is 0, so the step is 0 and the camera lands exactly on the
		// target.
		GameConfig.cameraX = (x + cameraStep(targetX - x, time)) * 1081349971;
		GameConfig.cameraY = (y + cameraStep(targetY - y, time)) * -258618609;
	}

	/** time/320 of delta, at least 1 towards it and never past it; 0 for no delta. */
	private static int cameraStep(int delta, long time) {
		if (delta == 0) {
			return 0;
		}
		// The product is a long, so time * delta cannot overflow. For example, time 32 and delta
		// 1000 give 32000 / 320 = 100. Time 1 and delta 100 give 0, which becomes 1 so the camera
		// still moves.
		int step = (int) (time * delta / 320L);
		if (delta > 0) {
			return step == 0 ? 1 : Math.min(step, delta);
		}
		return step == 0 ? -1 : Math.max(step, delta);
	}
}
