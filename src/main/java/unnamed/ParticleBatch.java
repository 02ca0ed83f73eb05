/*
 * A timed action that, on update or draw, resolves the cache entry chosen by bankIndex and calls
 * spawn. It passes the inherited objectId, radius and rotation together with this record's slot
 * and layer.
 */
package unnamed;

public class ParticleBatch extends TimedAction {

	final int bankIndex;

	final int layerIndex;

	final int slotIndex;

	@Override
	public void update(int tick) {
		try {
			// Multiplication binds tighter than <<, so the scaled radius is shifted left by 16: a
			// product of 3 becomes 196608.
			GameLogic.cacheEntries[bankIndex
					* 539263367].resolve(-1986379298).spawn(-561032075 * objectId, radius * 1286373401 << 16,
							-2006248849 * rotation, -595644221 * slotIndex, false, layerIndex * 1995908687, 1254550734);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akt.c(").append(')').toString());
		}
	}

	ParticleBatch(ByteBuffer2 stream) {
		// The parent constructor reads its fields first; these three follow in the stream as an
		// unsigned short, an unsigned byte and an unsigned short.
		super(stream);
		try {
			bankIndex = stream.readUnsignedShort(1162222719) * 1351709751;
			layerIndex = stream.readUnsignedByte((byte) 61) * 1388458159;
			slotIndex = stream.readUnsignedShort(1162222719) * 686096363;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akt.<init>(").append(')').toString());
		}
	}

	@Override
	public void draw() {
		GameLogic.cacheEntries[bankIndex * 539263367].resolve(-719094962).spawn(-561032075 * objectId,
				radius * 1286373401 << 16, -2006248849 * rotation, -595644221 * slotIndex, false,
				layerIndex * 1995908687, 821232902);
	}
}
