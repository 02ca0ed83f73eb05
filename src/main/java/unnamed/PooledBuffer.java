/*
 * Hands out packet buffers from a stack of up to 300 recycled instances, creating new ones when
 * the stack is empty. create sizes a ByteStream from a definition's size, attaches the listener as
 * decoder and writes the definition's opcode. The release and recycle methods push the instance
 * back onto the same stack.
 */
package unnamed;

public class PooledBuffer extends Node {

	/**
	 * Entries below poolCount are available; slots at or above it may still hold stale references.
	 */
	static PooledBuffer[] pool = new PooledBuffer[300];

	Definition source;

	public ByteStream buffer;

	public int offset;

	int capacity;

	/**
	 * Stored scaled; every use reads it through -1616563819.
	 */
	static int poolCount = 0;

	public void release(int fold) {
		try {
			// When all 300 slots are taken the buffer is simply not kept.
			if (-1616563819 * poolCount >= pool.length) {
				;
			} else {
				// Raises the count first, then stores at the new count minus one, the top of the
				// stack.
				pool[(poolCount -= 2032037443) * -1616563819 - 1] = this;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agp.j(" + ')');
		}
	}

	/**
	 * createEmpty, createBig and createBig2 all give a 5000-byte stream with no definition, zero
	 * capacity and no opcode written; they leave offset as a reused buffer last had it.
	 */
	public static PooledBuffer createEmpty() {
		PooledBuffer packetBuffer = obtain();
		packetBuffer.source = null;
		packetBuffer.capacity = 0;
		packetBuffer.buffer = new ByteStream(5000);
		return packetBuffer;
	}

	PooledBuffer() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "agp.<init>(" + ')');
		}
	}

	public static PooledBuffer create(Definition definition, Listener listener, int dummy) {
		PooledBuffer packetBuffer = obtain();
		packetBuffer.source = definition;
		// capacity holds the definition's size in this field's scaled form; each check below reads
		// it back through 986449709.
		packetBuffer.capacity = -1564242269 * definition.size;
		// Size -1 gets 260 bytes, -2 gets 10000, up to 18 gets 20, up to 98 gets 100 and anything
		// larger 260; size 40 gets 100, and any size below -2 falls into the 20-byte case.
		if (-1 == packetBuffer.capacity * 986449709) {
			packetBuffer.buffer = new ByteStream(260);
		} else if (-2 == 986449709 * packetBuffer.capacity) {
			packetBuffer.buffer = new ByteStream(10000);
		} else if (packetBuffer.capacity * 986449709 <= 18) {
			packetBuffer.buffer = new ByteStream(20);
		} else if (986449709 * packetBuffer.capacity <= 98) {
			packetBuffer.buffer = new ByteStream(100);
		} else {
			packetBuffer.buffer = new ByteStream(260);
		}

		// The decoder is attached before the opcode is written; only this creator resets offset to
		// zero.
		packetBuffer.buffer.setDecoderAt(listener, 672758631);
		packetBuffer.buffer.writeOpcode(399811741 * packetBuffer.source.opcode, -1904523975);
		packetBuffer.offset = 0;
		return packetBuffer;
	}

	static PooledBuffer obtain() {
		if (0 == -1616563819 * poolCount) {
			return new PooledBuffer();
		} else {
			// Lowers the count, then returns the slot at the new count, the most recently pushed
			// buffer; that slot is not cleared.
			return pool[(poolCount -= -2032037443) * -1616563819];
		}
	}

	/**
	 * recycle, recycleAlt, recycleFast, recycleSlow and recycleLate repeat release exactly;
	 * obtainPooled likewise repeats obtain.
	 */
	public void recycle() {
		if (-1616563819 * poolCount >= pool.length) {
			;
		} else {
			pool[(poolCount -= 2032037443) * -1616563819 - 1] = this;
		}
	}

	public static PooledBuffer createBig() {
		PooledBuffer packetBuffer = obtain();
		packetBuffer.source = null;
		packetBuffer.capacity = 0;
		packetBuffer.buffer = new ByteStream(5000);
		return packetBuffer;
	}

	public static PooledBuffer createBig2() {
		PooledBuffer packetBuffer = obtain();
		packetBuffer.source = null;
		packetBuffer.capacity = 0;
		packetBuffer.buffer = new ByteStream(5000);
		return packetBuffer;
	}

	public void recycleAlt() {
		if (-1616563819 * poolCount >= pool.length) {
			;
		} else {
			pool[(poolCount -= 2032037443) * -1616563819 - 1] = this;
		}
	}

	public void recycleFast() {
		if (-1616563819 * poolCount >= pool.length) {
			;
		} else {
			pool[(poolCount -= 2032037443) * -1616563819 - 1] = this;
		}
	}

	public void recycleSlow() {
		if (-1616563819 * poolCount >= pool.length) {
			;
		} else {
			pool[(poolCount -= 2032037443) * -1616563819 - 1] = this;
		}
	}

	static PooledBuffer obtainPooled() {
		if (0 == -1616563819 * poolCount) {
			return new PooledBuffer();
		} else {
			return pool[(poolCount -= -2032037443) * -1616563819];
		}
	}

	public void recycleLate() {
		if (-1616563819 * poolCount >= pool.length) {
			;
		} else {
			pool[(poolCount -= 2032037443) * -1616563819 - 1] = this;
		}
	}

}
