/*
 * Region is an immutable plane, x and y triple, each stored multiplied by its own constant. Static
 * helpers write a 24-byte block of a buffer to the start of the random-access data stream, and
 * parse an AnimationGroup from one archive file: a fixed header, a count byte, then that many Area
 * records.
 */
package unnamed;

import java.util.Map;

public class Region {

	
	public final int regionY;

	
	public final int regionX;

	
	public final int plane;

	
	public static Map cache;

	
	Region(int plane, int regionX, int regionY) {
		try {
			this.plane = plane * 1566435709;
			this.regionX = 1360589873 * regionX;
			this.regionY = -1326309785 * regionY;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zt.<init>(" + ')');
		}
	}

	
	// Writes 24 bytes of the buffer to the start of the data file; failures are ignored.
	static void sendPacket(ByteBuffer2 buffer, int i) {
		try {
			// Nothing is written when no stream is open, and seek or write errors are swallowed so
			// the caller never sees them.
			if (null != Definitions.randomDatStream) {
				try {
					Definitions.randomDatStream.seekTo(0L);
					// i is the start offset in buffer.data; bytes i through i+23 are written.
					Definitions.randomDatStream.writeBuffered(buffer.data, i, 24, (short) 11780);
				} catch (Exception e) {
				}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zt.e(" + ')');
		}
	}

	
	static AnimationGroup readDefinition(Archive2 archive, int groupId, int fileId,
			int i) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(archive.getFile(groupId, fileId,
					278075946));
			AnimationGroup anim = new AnimationGroup(fileId,
					buffer.readString(1049159534), buffer.readString(19873398),
					buffer.readInt((byte) 84), buffer.readInt((byte) 125), buffer
							.readUnsignedByte((byte) -99) == 1, buffer.readUnsignedByte((byte) -106),
					buffer.readUnsignedByte((byte) 110));
			// Each record is one unsigned byte followed by eight unsigned shorts, 17 bytes in all,
			// so a count of 3 makes the loop consume 51 bytes.
			int count = buffer.readUnsignedByte((byte) -95);
			for (int index = 0; index < count; index++) {
				anim.nodes.addLast(
						new Area(buffer.readUnsignedByte((byte) -23), buffer.readUnsignedShort(1162222719),
								buffer.readUnsignedShort(1162222719), buffer.readUnsignedShort(1162222719), buffer
										.readUnsignedShort(1162222719), buffer.readUnsignedShort(1162222719), buffer
										.readUnsignedShort(1162222719), buffer.readUnsignedShort(1162222719),
								buffer.readUnsignedShort(1162222719)), (short) -7769);
			}
			// Called after the loop so it sees every appended node.
			anim.recalcBounds((short) -16577);
			return anim;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zt.b(" + ')');
		}
	}

	/** The var providers by domain, as the loading stage combines them for the var bit store. */
	static ValueTable frameMap;
}
