/*
 * Extends ObjectTemplate3 with one extra int, flags. Each static reader parses a base template
 * from the stream through PacketSenders.readStatusPacket, then reads the flags int that follows
 * it. It builds a new descriptor from the base's fields, each multiplied by a constant, plus the
 * flags. The three readers differ only in declared return type and in the key they pass along, and
 * the loader-state overrides return STATE_X whatever is asked.
 */
package unnamed;

public class TileDescriptor extends ObjectTemplate3 {

	public static TileDescriptor readConfig(ByteBuffer2 stream) {
		// The cast throws ClassCastException if the parsed packet is not an ObjectTemplate3.
		final ObjectTemplate3 base = (ObjectTemplate3) PacketSenders.readStatusPacket(stream, -2016408872);
		// Read after the base packet, so the stream must hold the base template first and then
		// this int.
		final int flags = stream.readInt((byte) 125);
		return new TileDescriptor(base.horizontalAlign, base.verticalAlign, 601610705 * base.offsetX, base.offsetY * -942384019,
				base.width * -664032457, base.height * 524993587, base.textOffsetY * -305994951,
				base.fontId * -2074180427, base.textColour * -401483607, base.areaWidth * 860023435,
				base.areaHeight * 1154655587, base.tileWidth * -393748375, base.tileHeight * -1457812133,
				base.shadowColour * 750680363, base.outlineColour * -644451775, flags);
	}

	public static ObjectTemplate2 readConfigAlt(ByteBuffer2 stream) {
		final ObjectTemplate3 base = (ObjectTemplate3) PacketSenders.readStatusPacket(stream, -1921501540);
		final int flags = stream.readInt((byte) 55);
		return new TileDescriptor(base.horizontalAlign, base.verticalAlign, 601610705 * base.offsetX, base.offsetY * -942384019,
				base.width * -664032457, base.height * 524993587, base.textOffsetY * -305994951,
				base.fontId * -2074180427, base.textColour * -401483607, base.areaWidth * 860023435,
				base.areaHeight * 1154655587, base.tileWidth * -393748375, base.tileHeight * -1457812133,
				base.shadowColour * 750680363, base.outlineColour * -644451775, flags);
	}

	/**
	 * Kept in scaled form; ScrollLayer multiplies it by 1388716877 before using it in the scroll
	 * offset.
	 */
	public final int flags;

	@Override
	public LoaderState pick(int index) {
		try {
			// index is ignored, and the same state is returned for any input.
			return LoaderState.STATE_X;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("akv.c(").append(')').toString());
		}
	}

	@Override
	public LoaderState secondary() {
		return LoaderState.STATE_X;
	}

	@Override
	public LoaderState primary() {
		return LoaderState.STATE_X;
	}

	public static ObjectTemplate2 readConfigLegacy(ByteBuffer2 stream) {
		final ObjectTemplate3 base = (ObjectTemplate3) PacketSenders.readStatusPacket(stream, -2077370930);
		final int flags = stream.readInt((byte) 96);
		// Declared to return ObjectTemplate2, although the object built is a TileDescriptor.
		return new TileDescriptor(base.horizontalAlign, base.verticalAlign, 601610705 * base.offsetX, base.offsetY * -942384019,
				base.width * -664032457, base.height * 524993587, base.textOffsetY * -305994951,
				base.fontId * -2074180427, base.textColour * -401483607, base.areaWidth * 860023435,
				base.areaHeight * 1154655587, base.tileWidth * -393748375, base.tileHeight * -1457812133,
				base.shadowColour * 750680363, base.outlineColour * -644451775, flags);
	}

	TileDescriptor(Location location, Placement placement, int spriteId, int colour, int transparency, int angle,
			int zoom, int offsetX, int offsetY, int width, int height, int tileWidth, int tileHeight,
			int shadowColour, int outlineColour, int flags) {
		super(location, placement, spriteId, colour, transparency, angle, zoom, offsetX, offsetY, width, height,
				tileWidth, tileHeight, shadowColour, outlineColour);
		// Stored as flags times -1669870203, not as the raw value read.
		this.flags = -1669870203 * flags;
	}
}
