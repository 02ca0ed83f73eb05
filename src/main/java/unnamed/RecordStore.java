/*
 * Stores variable-length records in two streams: an index stream with one 6-byte entry per record
 * id, holding a 3-byte big-endian length and a 3-byte first sector, and a data stream of 520-byte
 * sectors chained through a small header in each sector. Readers fetch the index entry and walk
 * the chain. Each sector header must name the same id, the next part number and this store's type
 * byte, or the read returns null. Writers first try to overwrite the record's existing chain, then
 * fall back to appending a fresh chain at the end of the data stream. All stream access runs while
 * holding the lock on data, because stream positions and the static scratch buffer are reused
 * across calls.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Record storage split over an index stream of 6-byte entries (length, first
 * sector) and a data stream of chained 520-byte sectors.
 */
public final class RecordStore {

	/**
	 * Scaled store id; every use multiplies it by 826090209. That product is written into each
	 * sector's type byte, checked on every read, and printed by the string methods.
	 */
	int revision;

	/**
	 * Stream of 520-byte sectors; sector n starts at byte 520*n. It is also the monitor that every
	 * read and write path synchronizes on.
	 */
	BufferedSeekStream data = null;

	/**
	 * Stream of 6-byte entries; the entry for fileId starts at byte 6*fileId.
	 */
	BufferedSeekStream index = null;

	/**
	 * Static, so it is shared by every RecordStore instance. It is sized to hold one whole sector
	 * (header plus payload, 520 bytes at most) or one index entry, and its contents are only
	 * meaningful inside the synchronized block that filled it.
	 */
	static byte[] scratch = new byte[520];

	/**
	 * Scaled size limit; every check multiplies it by -446148685 before comparing it with a record
	 * length. The constructor overwrites this initial value.
	 */
	int capacity = -1953180040;
	
	/**
	 * Returns the record's bytes, or null if the index entry or any sector in the chain fails a
	 * check, or an IOException occurs. Example: fileId 3 reads index bytes 18..23. If those bytes
	 * are 00 04 10 00 00 07, the length is 0x000410 = 1040 and the first sector is 7. With fileId
	 * at most 65535, the loop reads part 0 (512 bytes), part 1 (512 bytes), then part 2 (16
	 * bytes), since 512 + 512 + 16 = 1040.
	 */
	public byte[] readRecord(int fileId) {
		synchronized (data) {
			try {
				// The whole entry must exist. For fileId 3 the index must hold at least 24 bytes;
				// otherwise the record is treated as absent.
				if (index.getCount((byte) 73) < 6 + fileId * 6)
					return null;
				index.seekTo(6 * fileId);
				index.readPacket(scratch, 0, 6, 1817080518);
				// The length is bytes 0..2, big-endian. Three bytes give at most 16777215, so the
				// real limit is the capacity check below.
				int length = (scratch[2] & 0xff) + ((scratch[1] & 0xff) << 8)
						+ ((scratch[0] & 0xff) << 16);
				// The first sector is bytes 3..5, big-endian. The terms are summed in a different
				// order, but the value is the same.
				int sector = (scratch[5] & 0xff) + ((scratch[3] & 0xff) << 16)
						+ ((scratch[4] & 0xff) << 8);
				if (length < 0 || length > capacity * -446148685)
					return null;
				// Sector 0 cannot start a record, because 0 marks the end of a chain. The start
				// must also lie within the whole sectors the data stream currently holds.
				if (sector <= 0 || sector > data.getCount((byte) 104) / 520L)
					return null;
				byte[] buffer = new byte[length];
				int bytes_read = 0;
				int chunk = 0;
				while (bytes_read < length) {
					// A zero next-sector link before all bytes are read means the chain is shorter
					// than the index length claims.
					if (sector == 0)
						return null;
					data.seekTo(520L * sector);
					int bytes_if = length - bytes_read;
					int header_bytes;
					int id;
					int current_chunk;
					int next_sector;
					int type;
					// Ids above 65535 do not fit in 2 bytes, so they use a 10-byte header (4-byte
					// id) with 510 payload bytes. Smaller ids use an 8-byte header (2-byte id)
					// with 512 payload bytes. Both layouts total 520 bytes.
					if (fileId > 65535) {
						if (bytes_if > 510)
							bytes_if = 510;
						header_bytes = 10;
						// Only the header plus the bytes still needed are read, so the final
						// sector of a record is usually read partially.
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								1514103022);
						id = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8)
								+ ((scratch[1] & 0xff) << 16)
								+ ((scratch[0] & 0xff) << 24));
						current_chunk = ((scratch[5] & 0xff)
								+ ((scratch[4] & 0xff) << 8));
						next_sector = (scratch[8] & 0xff)
								+ ((scratch[6] & 0xff) << 16)
								+ ((scratch[7] & 0xff) << 8);
						type = scratch[9] & 0xff;
					} else {
						if (bytes_if > 512)
							bytes_if = 512;
						header_bytes = 8;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								878435864);
						id = (scratch[1] & 0xff) + ((scratch[0] & 0xff) << 8);
						current_chunk = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8));
						next_sector = ((scratch[4] & 0xff) << 16)
								+ ((scratch[5] & 0xff) << 8)
								+ (scratch[6] & 0xff);
						type = scratch[7] & 0xff;
					}
					// Each sector must belong to this fileId, be the expected part in sequence,
					// and carry this store's type byte. This catches chains that cross into
					// another record's or another store's sectors.
					if (fileId != id || current_chunk != chunk
							|| type != 826090209 * revision)
						return null;
					// The link must point inside the data stream. Zero is allowed here and ends
					// the loop once the length is satisfied.
					if (next_sector < 0
							|| next_sector > data.getCount((byte) 49) / 520L)
						return null;
					int bytes_added = bytes_if + header_bytes;
					// Copies the payload that follows the header, advancing bytes_read by
					// bytes_if.
					for (int pos = header_bytes; pos < bytes_added; pos++)
						buffer[bytes_read++] = scratch[pos];
					sector = next_sector;
					chunk++;
				}
				return buffer;
			} catch (IOException ioexception) {
				// I/O failures are reported as a missing record. Runtime exceptions are not caught
				// here and propagate.
				return null;
			}
		}
	}

	/**
	 * Same lookup and chain walk as readRecord, with the same null results. Runtime exceptions are
	 * not passed on as thrown; they are rethrown as whatever ColourTables.wrapException returns
	 * for them, tagged with a method label.
	 */
	public byte[] readRecordChecked(int fileId, int dummy) {
		try {
			synchronized (data) {
				try {
					if (index.getCount((byte) 2) < 6 + fileId * 6)
						return null;
					index.seekTo(6 * fileId);
					index.readPacket(scratch, 0, 6, 1594994034);
					int length = (scratch[2] & 0xff) + ((scratch[1] & 0xff) << 8)
							+ ((scratch[0] & 0xff) << 16);
					int sector = ((scratch[4] & 0xff) << 8)
							+ ((scratch[3] & 0xff) << 16)
							+ (scratch[5] & 0xff);
					if (length < 0 || length > capacity * -446148685)
						return null;
					if (sector <= 0
							|| sector > data.getCount((byte) 12) / 520L)
						return null;
					byte[] buffer = new byte[length];
					int bytes_read = 0;
					int chunk = 0;
					while (bytes_read < length) {
						if (sector == 0)
							return null;
						data.seekTo(520L * sector);
						int bytes_if = length - bytes_read;
						int header_bytes;
						int id;
						int current_chunk;
						int next_sector;
						int type;
						if (fileId > 65535) {
							if (bytes_if > 510)
								bytes_if = 510;
							header_bytes = 10;
							data.readPacket(scratch, 0,
									bytes_if + header_bytes, 2029529290);
							id = ((scratch[3] & 0xff)
									+ ((scratch[2] & 0xff) << 8)
									+ ((scratch[1] & 0xff) << 16)
									+ ((scratch[0] & 0xff) << 24));
							current_chunk = ((scratch[5] & 0xff)
									+ ((scratch[4] & 0xff) << 8));
							next_sector = (scratch[8] & 0xff)
									+ ((scratch[6] & 0xff) << 16)
									+ ((scratch[7] & 0xff) << 8);
							type = scratch[9] & 0xff;
						} else {
							if (bytes_if > 512)
								bytes_if = 512;
							header_bytes = 8;
							data.readPacket(scratch, 0,
									bytes_if + header_bytes, 1756003099);
							id = (scratch[1] & 0xff) + ((scratch[0] & 0xff) << 8);
							current_chunk = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8));
							next_sector = ((scratch[4] & 0xff) << 16)
									+ ((scratch[5] & 0xff) << 8)
									+ (scratch[6] & 0xff);
							type = scratch[7] & 0xff;
						}
						if (fileId != id || current_chunk != chunk
								|| type != 826090209 * revision)
							return null;
						if (next_sector < 0
								|| next_sector > data.getCount((byte) 122) / 520L)
							return null;
						int bytes_added = bytes_if + header_bytes;
						for (int pos = header_bytes; pos < bytes_added; pos++)
							buffer[bytes_read++] = scratch[pos];
						sector = next_sector;
						chunk++;
					}
					return buffer;
				} catch (IOException ioexception) {
					return null;
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Throws the value returned by ColourTables.wrapException, so the caller sees that
			// result rather than the original exception.
			throw ColourTables.wrapException(runtimeexception, "qt.m("
					+ ')');
		}
	}

	/**
	 * Rejects a negative length or one above the scaled capacity with an IllegalArgumentException.
	 * Its message joins the revision value, fileId and length with commas. Then it tries to
	 * overwrite the existing chain, and if that returns false, writes a new chain from the end of
	 * the data stream.
	 */
	public boolean store(int fileId, byte[] buffer, int length) {
		synchronized (data) {
			// The check happens before any stream is touched, so an invalid length leaves both
			// streams unchanged.
			if (length < 0 || length > -446148685 * capacity)
				throw new IllegalArgumentException("" + 826090209 * revision
						+ ',' + fileId + ',' + length);
			boolean written = writeChunks(fileId, buffer, length, true, 1413779785);
			if (!written)
				written = writeChunks(fileId, buffer, length, false, -857973265);
			return written;
		}
	}

	/**
	 * Writes length bytes of buffer as fileId's record and returns true on completion, or false if
	 * an existing chain is unusable or an IOException occurs. With existing set, it reuses the
	 * sectors of the current chain in order and appends once that chain ends. Otherwise it starts
	 * at the first sector past the end of the data stream. The index entry is written first, and
	 * each sector header is then written before its payload.
	 */
	boolean writeChunks(int fileId, byte[] buffer, int length,
			boolean existing, int dummy) {
		try {
			synchronized (data) {
				try {
					int sector;
					if (existing) {
						// Without a full index entry there is no chain to reuse; false makes the
						// caller retry in append mode.
						if (index.getCount((byte) 72) < 6 + fileId * 6)
							return false;
						index.seekTo(fileId * 6);
						index.readPacket(scratch, 0, 6, 575742848);
						sector = ((scratch[5] & 0xff)
								+ ((scratch[3] & 0xff) << 16)
								+ ((scratch[4] & 0xff) << 8));
						if (sector <= 0
								|| sector > data.getCount((byte) 45) / 520L)
							return false;
					} else {
						// Appending starts at the first whole sector past the current end,
						// rounding up. A count of 1040 gives (1040+519)/520 = 2, while 1041 gives
						// 3, so a partly filled last sector is skipped. A count of 0 gives 0,
						// which is bumped to 1 because sector 0 means end of chain.
						sector = (int) ((data.getCount((byte) 52) + 519L) / 520L);
						if (0 == sector)
							sector = 1;
					}
					// The index entry (3-byte length, 3-byte first sector, big-endian) is
					// rewritten in either mode. In append mode this points the record at the new
					// chain.
					scratch[0] = (byte) (length >> 16);
					scratch[1] = (byte) (length >> 8);
					scratch[2] = (byte) length;
					scratch[3] = (byte) (sector >> 16);
					scratch[4] = (byte) (sector >> 8);
					scratch[5] = (byte) sector;
					index.seekTo(fileId * 6);
					index.writeBuffered(scratch, 0, 6, (short) 28726);
					int written = 0;
					int part = 0;
					while (written < length) {
						int nextSector = 0;
						// In reuse mode the old header is read first, only to learn where the old
						// chain continues; its payload is overwritten below.
						if (existing) {
							int blockId;
							int blockPart;
							int blockType;
							if (fileId > 65535) {
								data.seekTo(520L * sector);
								try {
									data.readPacket(scratch, 0, 10, 743118589);
								} catch (EOFException eofexception) {
									return true;
								}
								blockId = (((scratch[0] & 0xff) << 24)
										+ ((scratch[1] & 0xff) << 16)
										+ ((scratch[2] & 0xff) << 8) + (scratch[3] & 0xff));
								blockPart = (scratch[5] & 0xff)
										+ ((scratch[4] & 0xff) << 8);
								nextSector = (scratch[8] & 0xff)
										+ ((scratch[6] & 0xff) << 16)
										+ ((scratch[7] & 0xff) << 8);
								blockType = scratch[9] & 0xff;
							} else {
								data.seekTo(sector * 520L);
								try {
									data.readPacket(scratch, 0, 8, 842951777);
								} catch (EOFException eofexception) {
									return true;
								}
								blockId = ((scratch[1] & 0xff)
										+ ((scratch[0] & 0xff) << 8));
								blockPart = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8));
								nextSector = (((scratch[4] & 0xff) << 16)
										+ ((scratch[5] & 0xff) << 8)
										+ (scratch[6] & 0xff));
								blockType = scratch[7] & 0xff;
							}
							// The old sector must still be this record's part in sequence with
							// this store's type byte. If not, the method returns false, and the
							// public writers then redo the whole write in append mode, which
							// rewrites the index entry again.
							if (blockId != fileId || part != blockPart
									|| 826090209 * revision != blockType)
								return false;
							if (nextSector < 0
									|| nextSector > data.getCount((byte) 6) / 520L)
								return false;
						}
						// The old chain is exhausted, or this is append mode, so the next sector
						// is allocated at the current end. Clearing existing stops later
						// iterations from reading old headers. Example: appending at sector 2
						// while the data stream holds 1040 bytes gives a next sector of 2. That
						// equals the sector being written, so it is bumped to 3.
						if (nextSector == 0) {
							existing = false;
							nextSector = (int) ((data.getCount((byte) 107) + 519L) / 520L);
							if (nextSector == 0)
								nextSector++;
							if (nextSector == sector)
								nextSector++;
						}
						if (fileId > 65535) {
							// If the remaining bytes fit in this sector, it is the last one and
							// its link is 0. For a 1040-byte record with a small id, parts 0 and 1
							// have 1040 and 528 bytes left (over 512) and link onward, while part
							// 2 has 16 left and ends the chain.
							if (length - written <= 510)
								nextSector = 0;
							scratch[0] = (byte) (fileId >> 24);
							scratch[1] = (byte) (fileId >> 16);
							scratch[2] = (byte) (fileId >> 8);
							scratch[3] = (byte) fileId;
							scratch[4] = (byte) (part >> 8);
							scratch[5] = (byte) part;
							scratch[6] = (byte) (nextSector >> 16);
							scratch[7] = (byte) (nextSector >> 8);
							scratch[8] = (byte) nextSector;
							// Only the low 8 bits of the revision value fit in the type byte.
							scratch[9] = (byte) (826090209 * revision);
							data.seekTo(520L * sector);
							data.writeBuffered(scratch, 0, 10, (short) 23343);
							// The payload is cut to 510 bytes, the space left after the 10-byte
							// header.
							int chunkSize = length - written;
							if (chunkSize > 510)
								chunkSize = 510;
							data.writeBuffered(buffer, written, chunkSize,
									(short) 6741);
							written += chunkSize;
						} else {
							if (length - written <= 512)
								nextSector = 0;
							scratch[0] = (byte) (fileId >> 8);
							scratch[1] = (byte) fileId;
							scratch[2] = (byte) (part >> 8);
							scratch[3] = (byte) part;
							scratch[4] = (byte) (nextSector >> 16);
							scratch[5] = (byte) (nextSector >> 8);
							scratch[6] = (byte) nextSector;
							scratch[7] = (byte) (826090209 * revision);
							data.seekTo(sector * 520L);
							data.writeBuffered(scratch, 0, 8, (short) 1148);
							// The payload is cut to 512 bytes, the space left after the 8-byte
							// header.
							int chunkSize = length - written;
							if (chunkSize > 512)
								chunkSize = 512;
							data.writeBuffered(buffer, written, chunkSize,
									(short) 29466);
							written += chunkSize;
						}
						// The allocated or reused link becomes the next write position, and the
						// part counter matches what readers expect.
						sector = nextSector;
						part++;
					}
					return true;
				} catch (IOException ioexception) {
					// A failed write returns false, which makes the public writers try once more
					// in append mode.
					return false;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "qt.k("
					+ ')');
		}
	}

	@Override
	public String toString() {
		try {
			// The revision value in decimal; the other string methods return the same text without
			// exception wrapping.
			return "" + 826090209 * revision;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables
					.wrapException(runtimeexception, "qt.toString("
							+ ')');
		}
	}

	/**
	 * Same validation and overwrite-then-append sequence as store.
	 */
	public boolean writeRecord(int fileId, byte[] buffer, int length) {
		synchronized (data) {
			if (length < 0 || length > -446148685 * capacity)
				throw new IllegalArgumentException("" + 826090209 * revision
						+ ',' + fileId + ',' + length);
			boolean written = writeChunks(fileId, buffer, length, true, 1889703141);
			if (!written)
				written = writeChunks(fileId, buffer, length, false, 764113192);
			return written;
		}
	}

	/**
	 * Same index lookup, chain walk and null results as readRecord.
	 */
	public byte[] readRecordCopy(int fileId) {
		synchronized (data) {
			try {
				if (index.getCount((byte) 54) < 6 + fileId * 6)
					return null;
				index.seekTo(6 * fileId);
				index.readPacket(scratch, 0, 6, 1045915913);
				int length = ((scratch[1] & 0xff) << 8)
						+ ((scratch[0] & 0xff) << 16) + (scratch[2] & 0xff);
				int sector = ((scratch[5] & 0xff) + ((scratch[3] & 0xff) << 16) + ((scratch[4] & 0xff) << 8));
				if (length < 0 || length > capacity * -446148685)
					return null;
				if (sector <= 0
						|| sector > data.getCount((byte) 40) / 520L)
					return null;
				byte[] buffer = new byte[length];
				int bytes_read = 0;
				int chunk = 0;
				while (bytes_read < length) {
					if (sector == 0)
						return null;
					data.seekTo(520L * sector);
					int bytes_if = length - bytes_read;
					int header_bytes;
					int id;
					int current_chunk;
					int next_sector;
					int type;
					if (fileId > 65535) {
						if (bytes_if > 510)
							bytes_if = 510;
						header_bytes = 10;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								1944467526);
						id = ((scratch[3] & 0xff)
								+ ((scratch[2] & 0xff) << 8)
								+ ((scratch[1] & 0xff) << 16)
								+ ((scratch[0] & 0xff) << 24));
						current_chunk = ((scratch[5] & 0xff)
								+ ((scratch[4] & 0xff) << 8));
						next_sector = ((scratch[8] & 0xff)
								+ ((scratch[6] & 0xff) << 16)
								+ ((scratch[7] & 0xff) << 8));
						type = scratch[9] & 0xff;
					} else {
						if (bytes_if > 512)
							bytes_if = 512;
						header_bytes = 8;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								1408971345);
						id = (scratch[1] & 0xff) + ((scratch[0] & 0xff) << 8);
						current_chunk = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8));
						next_sector = (((scratch[4] & 0xff) << 16)
								+ ((scratch[5] & 0xff) << 8)
								+ (scratch[6] & 0xff));
						type = scratch[7] & 0xff;
					}
					if (fileId != id || current_chunk != chunk
							|| type != 826090209 * revision)
						return null;
					if (next_sector < 0	|| next_sector > data.getCount((byte) 52) / 520L)
						return null;
					int bytes_added = bytes_if + header_bytes;
					for (int pos = header_bytes; pos < bytes_added; pos++)
						buffer[bytes_read++] = scratch[pos];
					sector = next_sector;
					chunk++;
				}
				return buffer;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	public String toKeyString() {
		// Returns the same decimal revision value as toString.
		return "" + 826090209 * revision;
	}

	/**
	 * Same index lookup, chain walk and null results as readRecord; only the order in which header
	 * bytes are summed differs.
	 */
	public byte[] readRecordBuffered(int fileId) {
		synchronized (data) {
			try {
				if (index.getCount((byte) 83) < 6 + fileId * 6)
					return null;
				index.seekTo(6 * fileId);
				index.readPacket(scratch, 0, 6, 733239620);
				int length = (scratch[2] & 0xff) + ((scratch[1] & 0xff) << 8)
						+ ((scratch[0] & 0xff) << 16);
				int sector = ((scratch[3] & 0xff) << 16)
						+ ((scratch[4] & 0xff) << 8)
						+ (scratch[5] & 0xff);
				if (length < 0 || length > capacity * -446148685)
					return null;
				if (sector <= 0 || sector > data.getCount((byte) 53) / 520L)
					return null;
				byte[] buffer = new byte[length];
				int bytes_read = 0;
				int chunk = 0;
				while (bytes_read < length) {
					if (sector == 0)
						return null;
					data.seekTo(520L * sector);
					int bytes_if = length - bytes_read;
					int header_bytes;
					int id;
					int current_chunk;
					int next_sector;
					int type;
					if (fileId > 65535) {
						if (bytes_if > 510)
							bytes_if = 510;
						header_bytes = 10;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								1847906040);
						id = (((scratch[0] & 0xff) << 24)
								+ ((scratch[1] & 0xff) << 16)
								+ ((scratch[2] & 0xff) << 8) + (scratch[3] & 0xff));
						current_chunk = ((scratch[5] & 0xff)
								+ ((scratch[4] & 0xff) << 8));
						next_sector = ((scratch[8] & 0xff)
								+ ((scratch[6] & 0xff) << 16)
								+ ((scratch[7] & 0xff) << 8));
						type = scratch[9] & 0xff;
					} else {
						if (bytes_if > 512)
							bytes_if = 512;
						header_bytes = 8;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								1124601618);
						id = ((scratch[0] & 0xff) << 8) + (scratch[1] & 0xff);
						current_chunk = (scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8);
						next_sector = (((scratch[4] & 0xff) << 16)
								+ ((scratch[5] & 0xff) << 8) + (scratch[6] & 0xff));
						type = scratch[7] & 0xff;
					}
					if (fileId != id || current_chunk != chunk
							|| type != 826090209 * revision)
						return null;
					if (next_sector < 0
							|| next_sector > data.getCount((byte) 44) / 520L)
						return null;
					int bytes_added = bytes_if + header_bytes;
					for (int pos = header_bytes; pos < bytes_added; pos++)
						buffer[bytes_read++] = scratch[pos];
					sector = next_sector;
					chunk++;
				}
				return buffer;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	/**
	 * Same index lookup, chain walk and null results as readRecord.
	 */
	public byte[] readRecordChunked(int fileId) {
		synchronized (data) {
			try {
				if (index.getCount((byte) 4) < 6 + fileId * 6)
					return null;
				index.seekTo(6 * fileId);
				index.readPacket(scratch, 0, 6, 634113503);
				int length = (scratch[2] & 0xff) + ((scratch[1] & 0xff) << 8)
						+ ((scratch[0] & 0xff) << 16);
				int sector = (scratch[5] & 0xff) + ((scratch[4] & 0xff) << 8)
						+ ((scratch[3] & 0xff) << 16);
				if (length < 0 || length > capacity * -446148685)
					return null;
				if (sector <= 0 || sector > data.getCount((byte) 6) / 520L)
					return null;
				byte[] buffer = new byte[length];
				int bytes_read = 0;
				int chunk = 0;
				while (bytes_read < length) {
					if (sector == 0)
						return null;
					data.seekTo(520L * sector);
					int bytes_if = length - bytes_read;
					int header_bytes;
					int id;
					int current_chunk;
					int next_sector;
					int type;
					if (fileId > 65535) {
						if (bytes_if > 510)
							bytes_if = 510;
						header_bytes = 10;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								1241582534);
						id = ((scratch[2] & 0xff) << 8) + (((scratch[1] & 0xff) << 16)
								+ ((scratch[0] & 0xff) << 24) + (scratch[3] & 0xff));
						current_chunk = ((scratch[5] & 0xff)
								+ ((scratch[4] & 0xff) << 8));
						next_sector = ((scratch[8] & 0xff)
								+ ((scratch[6] & 0xff) << 16)
								+ ((scratch[7] & 0xff) << 8));
						type = scratch[9] & 0xff;
					} else {
						if (bytes_if > 512)
							bytes_if = 512;
						header_bytes = 8;
						data.readPacket(scratch, 0, bytes_if + header_bytes,
								2112445415);
						id = ((scratch[1] & 0xff) + ((scratch[0] & 0xff) << 8));
						current_chunk = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8));
						next_sector = (((scratch[5] & 0xff) << 8)
								+ ((scratch[4] & 0xff) << 16) + (scratch[6] & 0xff));
						type = scratch[7] & 0xff;
					}
					if (fileId != id || current_chunk != chunk
							|| type != 826090209 * revision)
						return null;
					if (next_sector < 0
							|| next_sector > data.getCount((byte) 62) / 520L)
						return null;
					int bytes_added = bytes_if + header_bytes;
					for (int pos = header_bytes; pos < bytes_added; pos++)
						buffer[bytes_read++] = scratch[pos];
					sector = next_sector;
					chunk++;
				}
				return buffer;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	public String toIdString() {
		// Returns the same decimal revision value as toString.
		return "" + 826090209 * revision;
	}

	/**
	 * Same sector layout, allocation and return values as writeChunks, but runtime exceptions
	 * propagate unchanged. In reuse mode it seeks to the old sector before choosing the header
	 * width.
	 */
	boolean writeChunksPrevious(int fileId, byte[] buffer, int length,
			boolean existing) {
		synchronized (data) {
			try {
				int sector;
				if (existing) {
					if (index.getCount((byte) 2) < 6 + fileId * 6)
						return false;
					index.seekTo(fileId * 6);
					index.readPacket(scratch, 0, 6, 809765530);
					sector = (((scratch[3] & 0xff) << 16)
							+ ((scratch[4] & 0xff) << 8) + (scratch[5] & 0xff));
					if (sector <= 0
							|| sector > data.getCount((byte) 27) / 520L)
						return false;
				} else {
					// The first new sector is the rounded-up end of the data stream, never 0.
					sector = (int) ((data.getCount((byte) 107) + 519L) / 520L);
					if (0 == sector)
						sector = 1;
				}
				scratch[0] = (byte) (length >> 16);
				scratch[1] = (byte) (length >> 8);
				scratch[2] = (byte) length;
				scratch[3] = (byte) (sector >> 16);
				scratch[4] = (byte) (sector >> 8);
				scratch[5] = (byte) sector;
				index.seekTo(fileId * 6);
				index.writeBuffered(scratch, 0, 6, (short) 30283);
				int written = 0;
				int part = 0;
				while (written < length) {
					int nextSector = 0;
					if (existing) {
						data.seekTo(sector * 520L);
						int blockId;
						int blockPart;
						int blockType;
						if (fileId > 65535) {
							try {
								data.readPacket(scratch, 0, 10, 545024762);
							} catch (EOFException eofexception) {
								return true;
							}
							blockId = (((scratch[0] & 0xff) << 24)
									+ ((scratch[1] & 0xff) << 16)
									+ ((scratch[2] & 0xff) << 8) + (scratch[3] & 0xff));
							blockPart = (scratch[5] & 0xff)
									+ ((scratch[4] & 0xff) << 8);
							nextSector = (scratch[8] & 0xff)
									+ ((scratch[6] & 0xff) << 16)
									+ ((scratch[7] & 0xff) << 8);
							blockType = scratch[9] & 0xff;
						} else {
							try {
								data.readPacket(scratch, 0, 8, 1851224510);
							} catch (EOFException eofexception) {
								return true;
							}
							blockId = ((scratch[1] & 0xff) + ((scratch[0] & 0xff) << 8));
							blockPart = ((scratch[3] & 0xff) + ((scratch[2] & 0xff) << 8));
							nextSector = ((scratch[6] & 0xff) + ((scratch[4] & 0xff) << 16) + ((scratch[5] & 0xff) << 8));
							blockType = scratch[7] & 0xff;
						}
						if (blockId != fileId || part != blockPart
								|| 826090209 * revision != blockType)
							return false;
						if (nextSector < 0	|| nextSector > data.getCount((byte) 111) / 520L)
							return false;
					}
					// This is where it switches from reusing old sectors to appending at the end.
					// The bump avoids linking a sector to itself.
					if (nextSector == 0) {
						existing = false;
						nextSector = (int) ((data.getCount((byte) 91) + 519L) / 520L);
						if (nextSector == 0)
							nextSector++;
						if (nextSector == sector)
							nextSector++;
					}
					if (fileId > 65535) {
						if (length - written <= 510)
							nextSector = 0;
						scratch[0] = (byte) (fileId >> 24);
						scratch[1] = (byte) (fileId >> 16);
						scratch[2] = (byte) (fileId >> 8);
						scratch[3] = (byte) fileId;
						scratch[4] = (byte) (part >> 8);
						scratch[5] = (byte) part;
						scratch[6] = (byte) (nextSector >> 16);
						scratch[7] = (byte) (nextSector >> 8);
						scratch[8] = (byte) nextSector;
						scratch[9] = (byte) (826090209 * revision);
						data.seekTo(520L * sector);
						data.writeBuffered(scratch, 0, 10, (short) 17467);
						int chunkSize = length - written;
						if (chunkSize > 510)
							chunkSize = 510;
						data.writeBuffered(buffer, written, chunkSize,
								(short) 24836);
						written += chunkSize;
					} else {
						if (length - written <= 512)
							nextSector = 0;
						scratch[0] = (byte) (fileId >> 8);
						scratch[1] = (byte) fileId;
						scratch[2] = (byte) (part >> 8);
						scratch[3] = (byte) part;
						scratch[4] = (byte) (nextSector >> 16);
						scratch[5] = (byte) (nextSector >> 8);
						scratch[6] = (byte) nextSector;
						scratch[7] = (byte) (826090209 * revision);
						data.seekTo(sector * 520L);
						data.writeBuffered(scratch, 0, 8, (short) 17391);
						int chunkSize = length - written;
						if (chunkSize > 512)
							chunkSize = 512;
						data.writeBuffered(buffer, written, chunkSize,
								(short) 18771);
						written += chunkSize;
					}
					sector = nextSector;
					part++;
				}
				return true;
			} catch (IOException ioexception) {
				return false;
			}
		}
	}
	
	/**
	 * Same validation and overwrite-then-append sequence as store. The illegal-length exception is
	 * a runtime exception, so it also leaves as whatever ColourTables.wrapException returns.
	 */
	public boolean writeRecordAt(int fileId, byte[] buffer, int length,
			int dummy) {
		try {
			synchronized (data) {
				if (length < 0 || length > -446148685 * capacity)
					throw new IllegalArgumentException("" + 826090209 * revision
							+ ',' + fileId + ',' + length);
				boolean written = writeChunks(fileId, buffer, length, true,
						1899103801);
				if (!written)
					written = writeChunks(fileId, buffer, length, false, -51011554);
				return written;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "qt.c("
					+ ')');
		}
	}

	public String toTag() {
		// Returns the same decimal revision value as toString.
		return "" + 826090209 * revision;
	}

	/**
	 * Same validation and overwrite-then-append sequence as store.
	 */
	public boolean put(int fileId, byte[] buffer, int length) {
		synchronized (data) {
			if (length < 0 || length > -446148685 * capacity)
				throw new IllegalArgumentException("" + 826090209 * revision
						+ ',' + fileId + ',' + length);
			boolean written = writeChunks(fileId, buffer, length, true, -495377982);
			if (!written)
				written = writeChunks(fileId, buffer, length, false, 1327414639);
			return written;
		}
	}

	/**
	 * Same validation and overwrite-then-append sequence as store.
	 */
	public boolean replace(int fileId, byte[] buffer, int length) {
		synchronized (data) {
			if (length < 0 || length > -446148685 * capacity)
				throw new IllegalArgumentException("" + 826090209 * revision
						+ ',' + fileId + ',' + length);
			boolean written = writeChunks(fileId, buffer, length, true, 1174262819);
			if (!written)
				written = writeChunks(fileId, buffer, length, false, -27662432);
			return written;
		}
	}

	/**
	 * Both fields are first reset to null and the defaults, then assigned. revision and capacity
	 * keep id and maxSize multiplied by constants, and every use multiplies them again before
	 * comparing or printing. Any runtime exception is rethrown as whatever
	 * ColourTables.wrapException returns.
	 */
	public RecordStore(int id, BufferedSeekStream data, BufferedSeekStream index, int maxSize) {
		try {
			this.data = null;
			this.index = null;
			capacity = -1953180040;
			revision = 1225761057 * id;
			this.data = data;
			this.index = index;
			capacity = 2014639995 * maxSize;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "qt.<init>("
					+ ')');
		}
	}

	/**
	 * Same sector layout, allocation and return values as writeChunksPrevious; only the order in
	 * which header fields are decoded differs.
	 */
	boolean writeChunksAlternate(int fileId, byte[] buffer, int length, boolean existing) {
		synchronized (data) {
			try {
				int sector;
				if (existing) {
					if (index.getCount((byte) 59) < 6 + fileId * 6)
						return false;
					index.seekTo(fileId * 6);
					index.readPacket(scratch, 0, 6, 831426205);
					sector = (((scratch[3] & 0xff) << 16)
							+ ((scratch[4] & 0xff) << 8) + (scratch[5] & 0xff));
					if (sector <= 0 || sector > data.getCount((byte) 13) / 520L)
						return false;
				} else {
					// The start sector for a new chain is the rounded-up end of the data stream,
					// bumped from 0 to 1.
					sector = (int) ((data.getCount((byte) 69) + 519L) / 520L);
					if (0 == sector)
						sector = 1;
				}
				scratch[0] = (byte) (length >> 16);
				scratch[1] = (byte) (length >> 8);
				scratch[2] = (byte) length;
				scratch[3] = (byte) (sector >> 16);
				scratch[4] = (byte) (sector >> 8);
				scratch[5] = (byte) sector;
				index.seekTo(fileId * 6);
				index.writeBuffered(scratch, 0, 6, (short) 28344);
				int written = 0;
				int part = 0;
				while (written < length) {
					int nextSector = 0;
					if (existing) {
						data.seekTo(sector * 520L);
						int blockId;
						int blockPart;
						int blockType;
						if (fileId > 65535) {
							try {
								data.readPacket(scratch, 0, 10, 569918458);
							} catch (EOFException eofexception) {
								return true;
							}
							blockId = (((scratch[2] & 0xff) << 8)
									+ ((scratch[0] & 0xff) << 24)
									+ ((scratch[1] & 0xff) << 16) + (scratch[3] & 0xff));
							blockPart = (((scratch[4] & 0xff) << 8) + (scratch[5] & 0xff));
							nextSector = (((scratch[8] & 0xff) + ((scratch[6] & 0xff) << 16) + ((scratch[7] & 0xff) << 8)));
							blockType = (scratch[9] & 0xff);
						} else {
							try {
								data.readPacket(scratch, 0, 8, 1690070819);
							} catch (EOFException eofexception) {
								return true;
							}
							blockId = (((scratch[1] & 0xff) + ((scratch[0] & 0xff) << 8)));
							blockPart = ((scratch[2] & 0xff) << 8) + (scratch[3] & 0xff);
							nextSector = (((scratch[4] & 0xff) << 16)
									+ ((scratch[5] & 0xff) << 8) + (scratch[6] & 0xff));
							blockType = (scratch[7] & 0xff);
						}
						if (blockId != fileId || part != blockPart
								|| 826090209 * revision != blockType)
							return false;
						if (nextSector < 0 || nextSector > data.getCount((byte) 22) / 520L)
							return false;
					}
					// The old chain is exhausted, so later parts are appended and no more old
					// headers are read.
					if (nextSector == 0) {
						existing = false;
						nextSector = (int) ((data.getCount((byte) 32) + 519L) / 520L);
						if (nextSector == 0)
							nextSector++;
						if (nextSector == sector)
							nextSector++;
					}
					if (fileId > 65535) {
						if (length - written <= 510)
							nextSector = 0;
						scratch[0] = (byte) (fileId >> 24);
						scratch[1] = (byte) (fileId >> 16);
						scratch[2] = (byte) (fileId >> 8);
						scratch[3] = (byte) fileId;
						scratch[4] = (byte) (part >> 8);
						scratch[5] = (byte) part;
						scratch[6] = (byte) (nextSector >> 16);
						scratch[7] = (byte) (nextSector >> 8);
						scratch[8] = (byte) nextSector;
						scratch[9] = (byte) (826090209 * revision);
						data.seekTo(520L * sector);
						data.writeBuffered(scratch, 0, 10, (short) 15408);
						int chunkSize = length - written;
						if (chunkSize > 510)
							chunkSize = 510;
						data.writeBuffered(buffer, written, chunkSize,
								(short) 2058);
						written += chunkSize;
					} else {
						if (length - written <= 512)
							nextSector = 0;
						scratch[0] = (byte) (fileId >> 8);
						scratch[1] = (byte) fileId;
						scratch[2] = (byte) (part >> 8);
						scratch[3] = (byte) part;
						scratch[4] = (byte) (nextSector >> 16);
						scratch[5] = (byte) (nextSector >> 8);
						scratch[6] = (byte) nextSector;
						scratch[7] = (byte) (826090209 * revision);
						data.seekTo(sector * 520L);
						data.writeBuffered(scratch, 0, 8, (short) 11578);
						int chunkSize = length - written;
						if (chunkSize > 512)
							chunkSize = 512;
						data.writeBuffered(buffer, written, chunkSize,
								(short) 1187);
						written += chunkSize;
					}
					sector = nextSector;
					part++;
				}
				return true;
			} catch (IOException ioexception) {
				return false;
			}
		}
	}

	/**
	 * Builds a new six-element array of ClientContext constants in this fixed order on every call,
	 * so callers can modify their copy without affecting others.
	 */
	static ClientContext[] indexKinds(int dummy) {
		try {
			ClientContext[] enums = { ClientContext.l, ClientContext.c,
					ClientContext.j, ClientContext.k, ClientContext.m,
					ClientContext.b };
			return enums;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "qt.m("
					+ ')');
		}
	}

	/**
	 * Fetches an IntTable through ScriptOps10.lookupByFlags and returns values[slot]. It returns 0
	 * when no table is found or slot is outside the array; with four values, slot 4 or -1 gives 0.
	 */
	public static int lookupValue(int id, int slot, boolean cyclic,
			int dummy) {
		try {
			IntTable map = ScriptOps10.lookupByFlags(id, cyclic, 749013725);
			if (null == map)
				return 0;
			if (slot >= 0 && slot < map.values.length)
				return map.values[slot];
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "qt.c("
					+ ')');
		}
	}

	static final void executeDraw(ScriptState base, byte dummy) {
		try {
			// Lowers the scaled int-stack counter by a fixed step, then reads three consecutive
			// slots starting at the scaled counter. They are passed in stack order to
			// NanoClock.sharedHandler.dispatch.
			base.intSpCounter -= 915295493;
			int first = base.intValues[1482319719 * base.intSpCounter];
			int second = base.intValues[1 + base.intSpCounter * 1482319719];
			int third = base.intValues[2 + base.intSpCounter * 1482319719];
			NanoClock.sharedHandler.dispatch(first, second, third, 1783011183);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "qt.uy("
					+ ')');
		}
	}

	/**
	 * Runs the client script of the trigger group for id (subId -1 for none) on a fresh script
	 * frame.
	 */
	static void clearRecord(OpcodeGroup group, int id, int subId, int dummy) {
		// Obtains a frame from OptionMode.acquireFrame(0) and hands it, with group, id and subId,
		// to LevelType.prepareLocalState. Nothing is returned, so any effect comes through that
		// call.
		ScriptState state = OptionMode.acquireFrame(0);
		LevelType.prepareLocalState(group, id, subId, state, dummy);
	}
}
