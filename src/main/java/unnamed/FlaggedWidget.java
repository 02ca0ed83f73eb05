/*
 * Stores one int under a long key in the shared CacheLoader2.bufferPool on each draw or update.
 * Static helpers send an interface id popped from the script stack and build a buffer of session
 * tokens.
 */
package unnamed;

public class FlaggedWidget extends Widget {

	final long	key;

	final int	value;

	@Override
	public void draw() {
		
		IntWrapper entry = (IntWrapper) CacheLoader2.bufferPool.get(key * -7765902928608248243L);
		// An existing entry is updated in place, so repeated calls do not add a second entry for
		// the key.
		if (null != entry) {
			entry.value = value * -6033603;
		} else {
			CacheLoader2.bufferPool.put(new IntWrapper(-784815387 * value),
					key * -7765902928608248243L);
		}
	}

	FlaggedWidget(ByteBuffer2 buffer, boolean flag) {
		
		super(buffer);
		try {
			int raw = buffer.readInt(1162222719);
			if (flag) {
				// Setting bit 32 keeps flagged keys apart from plain ones: raw 7 becomes
				// 0x100000007 instead of 7. For a negative raw, sign extension has already set
				// that bit.
				key = (0x100000000L | (long) raw) * -2359699725872289147L;
			} else {
				key = (long) raw * -2359699725872289147L;
			}
			value = buffer.readShort((byte) 88) * 824443629;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "act.<init>()");
		}
	}

	@Override
	public void update(int unused) {
		try {
			IntWrapper entry = (IntWrapper) CacheLoader2.bufferPool.get(key * -7765902928608248243L);
			if (null != entry) {
				entry.value = value * -6033603;
			} else {
				CacheLoader2.bufferPool.put(new IntWrapper(-784815387 * value),
						key * -7765902928608248243L);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "act.c()");
		}
	}

	static final void openInterface(ScriptState state, byte unused) {
		try {
			// The counter is lowered before indexing, so this reads and removes the top int.
			int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			SlotCache cache = ComponentTree.getActiveInterface(-1523770095);
			PooledBuffer pooled = PooledBuffer.create(Definition.interfaceOpen,
					cache.cipher, 16711935);
			pooled.buffer.writeInt(id, -307633480);
			cache.send(pooled, -1677444773);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "act.ads()");
		}
	}

	static ByteBuffer2 buildPacket(int unused) {
		try {
			ByteBuffer2 buffer = IntCodec.create((byte) 0);
			// Four longs in fixed order, a zero and then three tokens, come before the block
			// written by writeKey.
			buffer.writeLong(0L);
			buffer.writeLong(GameState2.firstToken);
			buffer.writeLong(GameState2.sessionToken * -8566645190624485041L);
			buffer.writeLong(client.clientToken * -7247048686966732057L);
			buffer.writeKey(EncryptionKeys.exponent, EncryptionKeys.modulus, (byte) -1);
			return buffer;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "act.p()");
		}
	}

}
