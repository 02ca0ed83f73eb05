/*
 * Keeps a millisecond time that absorbs backward jumps of the system clock, and also holds a
 * script op that sends a string and a reader of opcode-tagged defaults. The three clock methods
 * run the same steps on the shared statics lastRawTime and timeOffset. Because they are static
 * synchronized, they all lock the class, so calls through any of them are serialised.
 */
package unnamed;

public final class MonotonicClock
{

	// the offset grows whenever the system clock goes backwards, so the result never decreases
	public static final synchronized long now() {
		long currentTime = System.currentTimeMillis();
		// Both fields are read and written only through the constant factors shown. Example in
		// terms of those stored values: a previous reading of 1000 and a current one of 990 put
		// the gap of 10 into the offset before the new reading is saved.
		if(currentTime < lastRawTime * -6025900512109217135L) {
			timeOffset += (lastRawTime * -6025900512109217135L - currentTime) * 8778380492461247639L;
		}

		lastRawTime = 5414181828135765617L * currentTime;
		return currentTime + 2132481195625493287L * timeOffset;
	}

	public static final synchronized long monotonicMillisChecked(byte dummy) {
		try {
			long currentTime = System.currentTimeMillis();
			if(currentTime < lastRawTime * -6025900512109217135L) {
				timeOffset += (lastRawTime * -6025900512109217135L - currentTime) * 8778380492461247639L;
			}

			lastRawTime = 5414181828135765617L * currentTime;
			return currentTime + 2132481195625493287L * timeOffset;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ff.m(" + ')');
		}
	}

	public static final synchronized long currentTime() {
		long currentTime = System.currentTimeMillis();
		if(currentTime < lastRawTime * -6025900512109217135L) {
			timeOffset += (lastRawTime * -6025900512109217135L - currentTime) * 8778380492461247639L;
		}

		lastRawTime = 5414181828135765617L * currentTime;
		return currentTime + 2132481195625493287L * timeOffset;
	}

	MonotonicClock() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never applies and every
			// construction ends with that Error.
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ff.<init>(" + ')');
		}
	}

	static final void sendString(ScriptState state, byte dummy) {
		try {
			String text = (String)state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			PooledBuffer packet = PooledBuffer.create(Definition.stringCommand, client.connection.cipher, 16711935);
			packet.buffer.writeByte(text.length() + 1, -716609960);
			packet.buffer.writeString(text, -1131235182);
			client.connection.send(packet, -1603432120);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ff.tv(" + ')');
		}
	}

	static void readDefaults(byte[] data, int dummy) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(data);

			// Reads opcodes until it meets a zero; any opcode other than 1 is passed over without
			// reading further bytes.
			while(true) {
				int opcode = buffer.readUnsignedByte((byte)37);
				if(0 == opcode) {
					return;
				}

				if(opcode == 1) {
					Settings.primaryValue = buffer.readUnsignedShort(1162222719) * 430086479;
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ff.x(" + ')');
		}
	}

	static long lastRawTime;
	static long timeOffset;
	static CacheEntry[] cacheEntries;
}
