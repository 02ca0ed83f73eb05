/*
 * Queues client events and sends each as its own packet over client.connection. enqueue appends to
 * a bounded FIFO; flushBuffer, prepare, finish and finishBatch each take the oldest event, write a
 * packet of its packed words, kind with the low bit of its value, and elapsed time, send it and
 * recycle the event. hasPending and canSend report work while the queue is non-empty or once
 * lastStamp is more than 2000 ms old. The entry-writing overrides put an event's value into a
 * given buffer as an int, and takePacket and allocPacket create eventBatch packets with the
 * connection cipher.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class QueuedPacketSender extends MapRegionSync {

	QueuedPacketSender() {
		try {
			pending = new LinkedList();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.<init>(" + ')');
		}
	}

	void enqueue(ClientEvent event, int arg1) {
		try {
			// Adding before trimming means the new event always stays: with 10 queued, the 11th is
			// added and the head is polled, leaving the newest 10.
			pending.add(event);
			// keep at most 10 queued events, dropping the oldest
			if (pending.size() > 10)
				pending.poll();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.t(" + ')');
		}
	}

	@Override
	PooledBuffer takePacket() {
		return (PooledBuffer.create(Definition.eventBatch, client.connection.cipher, 16711935));
	}

	@Override
	void writeAbsolute(ByteBuffer2 target, AccessMode value) {
		// writeAbsolute, encodeEntry, writeRelative and writeUpdate all reduce to writeEntry, so
		// each writes the same int; the cast throws ClassCastException for an AccessMode that is
		// not a ClientEvent.
		writeEntry(target, (ClientEvent) value, 1917726932);
	}
	
	@Override
	void encodeEntry(ByteBuffer2 target, AccessMode value) {
		writeEntry(target, (ClientEvent) value, 1756867579);
	}

	@Override
	void writeRelative(ByteBuffer2 target, AccessMode value) {
		writeEntry(target, (ClientEvent) value, 1797758351);
	}

	@Override
	void writeUpdate(ByteBuffer2 target, AccessMode value, int arg2) {
		try {
			writeEntry(target, (ClientEvent) value, 1448888660);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.b(" + ')');
		}
	}

	void writeEntry(ByteBuffer2 target, ClientEvent record, int arg2) {
		try {
			// Only getValue is written, as a full int; writeValue writes the same thing without
			// the exception wrapper.
			target.writeInt(record.getValue((byte) -94), -1125915002);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.h(" + ')');
		}
	}

	void writeValue(ByteBuffer2 target, ClientEvent value) {
		target.writeInt(value.getValue((byte) -47), -106989238);
	}

	// true while events are queued or 2 s have passed since lastStamp
	@Override
	boolean hasPending() {
		// lastStamp is multiplied back before comparing with the monotonic clock; e.g. a read-back
		// stamp of 10000 against a clock of 12500 gives 10000 < 10500, so this is true even with
		// an empty queue.
		return !pending.isEmpty() || lastStamp * -3288374089961196625L < MonotonicClock.monotonicMillisChecked((byte) 1) - 2000L;
	}

	@Override
	void flushBuffer() {
		// poll returns null on an empty queue, so nothing is sent and no packet is created.
		ClientEvent event = (ClientEvent) pending.poll();
		if (event == null)
			return;
		PooledBuffer nodeWriter = PooledBuffer.create(Definition.eventDetail, client.connection.cipher, 16711935);
		// The low word fills bits 0-15 and the high word is shifted into bits 16-31; e.g. low
		// 0x1234 and high 0x0005 give 0x00051234. A low word above 16 bits would overlap the high
		// word.
		nodeWriter.buffer.writeInt(event.getLowWord((byte) 81) | event.getHighWord((byte) 21) << 16, 141916108);
		// Kind is shifted up one bit and the value's lowest bit fills bit 0; e.g. kind 3 gives 6
		// when the value is even and 7 when it is odd.
		nodeWriter.buffer.writeByte(event.getKind((byte) 3) << 1 | (event.getValue((byte) -97) & 0x1), 868520951);
		// The elapsed figure comes from consumeElapsed with 65535 passed in and is written with
		// writeShortAlt.
		nodeWriter.buffer.writeShortAlt(consumeElapsed(event, 65535, 1956466062), -484048531);
		client.connection.send(nodeWriter, -1680254138);
		// The event is recycled only after send returns; if send throws, the event has already
		// left the queue and is not recycled.
		event.recycle(-29810948);
	}

	@Override
	boolean canSend(int arg0) {
		try {
			return !pending.isEmpty() || lastStamp * -3288374089961196625L < MonotonicClock.monotonicMillisChecked((byte) 1) - 2000L;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.y(" + ')');
		}
	}

	@Override
	void prepare() {
		ClientEvent event = (ClientEvent) pending.poll();
		if (event == null)
			return;
		PooledBuffer nodeWriter = PooledBuffer.create(Definition.eventDetail, client.connection.cipher, 16711935);
		// Same packet layout as flushBuffer; prepare, finish and finishBatch differ only in the
		// extra int arguments passed to the calls.
		nodeWriter.buffer.writeInt(event.getLowWord((byte) -4) | event.getHighWord((byte) 100) << 16, -204195465);
		nodeWriter.buffer.writeByte(event.getKind((byte) 3) << 1 | (event.getValue((byte) -10) & 0x1), 868520951);
		nodeWriter.buffer.writeShortAlt(consumeElapsed(event, 65535, 1761486062), -484048531);
		client.connection.send(nodeWriter, -1758093656);
		event.recycle(138997894);
	}

	@Override
	PooledBuffer allocPacket(int arg0) {
		try {
			return PooledBuffer.create(Definition.eventBatch, client.connection.cipher, 16711935);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.s(" + ')');
		}
	}

	@Override
	int getCount() {
		return 1;
	}

	@Override
	int getDelay(byte arg0) {
		try {
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.l(" + ')');
		}
	}

	@Override
	void finish() {
		ClientEvent event = (ClientEvent) pending.poll();
		if (event == null)
			return;
		PooledBuffer nodeWriter = PooledBuffer.create(Definition.eventDetail, client.connection.cipher, 16711935);
		nodeWriter.buffer.writeInt(event.getLowWord((byte) -65) | event.getHighWord((byte) 64) << 16, 1860875765);
		nodeWriter.buffer.writeByte(event.getKind((byte) 3) << 1 | (event.getValue((byte) -21) & 0x1), 868520951);
		nodeWriter.buffer.writeShortAlt(consumeElapsed(event, 65535, 686065703), -484048531);
		client.connection.send(nodeWriter, -2034310509);
		event.recycle(-719602080);
	}

	@Override
	void finishBatch(byte arg0) {
		try {
			ClientEvent event = (ClientEvent) pending.poll();
			if (event == null)
				return;
			PooledBuffer nodeWriter = PooledBuffer.create(Definition.eventDetail, client.connection.cipher, 16711935);
			nodeWriter.buffer.writeInt(event.getLowWord((byte) -19) | event.getHighWord((byte) 74) << 16, 1221597158);
			nodeWriter.buffer.writeByte(event.getKind((byte) 3) << 1 | (event.getValue((byte) -105) & 0x1), 868520951);
			nodeWriter.buffer.writeShortAlt(consumeElapsed(event, 65535, -1995538162), -484048531);
			client.connection.send(nodeWriter, -1844681928);
			event.recycle(373866037);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aht.q(" + ')');
		}
	}
	/**
	 * FIFO of ClientEvent objects, head being the oldest; created in the constructor and shared by
	 * enqueue and all four sending methods.
	 */
	final Queue pending;
}
