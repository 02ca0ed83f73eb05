/*
 * Gives random-access reads and writes over a LimitedFile through two in-memory windows. readAhead
 * caches bytes read from the file starting at readAheadStart, and buffer holds written bytes not
 * yet sent to the file, starting at bufferStart. position is the logical cursor, moved only by the
 * seek-style methods and by each transfer. syncPosition mirrors where the file pointer really is,
 * so a seek is issued only when it differs. Writes and flushes copy any bytes that overlap
 * readAhead into it, and reads lay buffered bytes over file data, so callers see their own
 * unflushed writes. flush must be called last because it also closes the file.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

// Field values are stored multiplied by fixed constants; every read multiplies by the matching inverse.
public class BufferedSeekStream {
	/**
	 * The largest single readBytes request made while refilling readAhead; the refill loops write
	 * the same value as a literal.
	 */
	static final int MAX_CHUNK = 200000000;

	/**
	 * Underlying file; every seek, read, write and close goes through it.
	 */
	LimitedFile source;
	/**
	 * Logical cursor where the next read or write starts; it may sit past the file's current end.
	 */
	long position;
	/**
	 * Read cache holding readAheadFill valid bytes that mirror the file from readAheadStart on.
	 */
	byte[] readAhead;
	/**
	 * Write-back buffer whose first bufferUsed bytes belong at file offset bufferStart and are not
	 * yet in the file.
	 */
	byte[] buffer;
	/**
	 * Logical size, counting buffered bytes that extend past what the file holds.
	 */
	long length;
	/**
	 * Furthest file offset actually written through source, raised after each direct write or
	 * flush.
	 */
	long highWater;
	/**
	 * Offset the file pointer is known to be at, advanced by every byte read or written, so
	 * redundant seeks are skipped.
	 */
	long syncPosition;
	int readAheadFill;
	int bufferUsed;
	long readAheadStart;
	long bufferStart;

	/**
	 * Fills the whole array from position, throwing EOFException if the data ends first.
	 */
	public void readFullyChecked(byte[] target, short dummy) throws IOException {
		try {
			readPacket(target, 0, target.length, 1354963796);
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.j(").append(')')
					.toString());
		}
	}

	/**
	 * Pending buffered bytes must be written before the close, since source cannot be written once
	 * it is closed.
	 */
	public void flush(int dummy) throws IOException {
		try {
			flushBuffer(1436579511);
			source.close((byte) 87);
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.m(").append(')')
					.toString());
		}
	}

	public void readFully(byte[] target) throws IOException {
		readPacket(target, 0, target.length, 1368125989);
	}

	/**
	 * Moves only the logical cursor with no file I/O; a negative offset throws IOException. A
	 * pending buffer is written out by the next write only if the cursor has left its window.
	 */
	public void seekTo(long offset) throws IOException {
		try {
			if (offset < 0L)
				throw new IOException();
			position = offset * -3877180244500261145L;
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.c(").append(')')
					.toString());
		}
	}

	/**
	 * Appends to the buffer when the write continues or overwrites the pending window; otherwise
	 * it flushes first. Writes longer than the buffer go straight to the file.
	 */
	public void write(byte[] data, int start, int length) throws IOException {
		try {
			// Grows the logical length when the write ends past it, for example position 100 and
			// length 120 against a length of 150 gives 220.
			if ((long) length + -6653074524845744937L * position > this.length
					* 2696977074689990279L)
				this.length = (position * -6653074524845744937L + (long) length)
						* -1430888519046428873L;
			// The buffer must stay one contiguous run, so it is written out when position lies
			// before its start or past its last used byte. A position exactly at its end is still
			// allowed, so consecutive writes keep appending.
			if (3493980375725420867L * bufferStart != -1L
					&& (-6653074524845744937L * position < bufferStart
							* 3493980375725420867L || (-6653074524845744937L * position > (bufferStart
							* 3493980375725420867L + -1775489303 * bufferUsed))))
				flushBuffer(1759184511);
			// When the write would run past the buffer's capacity, the buffer is topped up to full
			// and written out. With a 4096-byte buffer starting at 0 and position 4000, a 300-byte
			// write copies 96 bytes, flushes, and carries on with 204 bytes from offset 4096.
			if (3493980375725420867L * bufferStart != -1L
					&& (long) length + position * -6653074524845744937L > (3493980375725420867L
							* bufferStart + (long) buffer.length)) {
				int bytesToCopy = (int) ((long) buffer.length
						- (-6653074524845744937L * position - (bufferStart * 3493980375725420867L)));
				System.arraycopy(data, start, buffer, ((int) ((-6653074524845744937L * position
						- bufferStart * 3493980375725420867L))), bytesToCopy);
				position += (long) bytesToCopy * -3877180244500261145L;
				start += bytesToCopy;
				length -= bytesToCopy;
				// Marks the whole array as used so flushBuffer writes all of it, including bytes
				// just copied past the old used end.
				bufferUsed = 1570867545 * buffer.length;
				flushBuffer(1552663645);
			}
			// By here any pending window has been flushed, since a longer-than-buffer write that
			// starts in the window always overflows it. The data can therefore go to the file
			// directly.
			if (length > buffer.length) {
				if (-7615237788361993379L * syncPosition != -6653074524845744937L
						* position) {
					source.seekChecked(-6653074524845744937L * position);
					syncPosition = 4457832291735863747L * position;
				}
				source.writeBytes(data, start, length, (byte) 98);
				syncPosition += 7701611828442339573L * (long) length;
				if (syncPosition * -7615237788361993379L > 4665325981712574627L
						* highWater)
					highWater = -8040745274738437121L * syncPosition;
				// Works out the overlap of the written range with readAhead so cached reads do not
				// return stale bytes. Here min is the overlap start and max its end. With
				// readAhead covering 1000 to 1500 and a write of 1200 to 1700, min is 1200 and max
				// is 1500, so 300 bytes go from data[start] to readAhead[200].
				long max = -1L;
				long min = -1L;
				if (-6653074524845744937L * position >= (-3405686123260869483L
						* readAheadStart)
						&& (-6653074524845744937L * position < (-3405686123260869483L
								* readAheadStart + 899276777 * readAheadFill)))
					min = -6653074524845744937L * position;
				else if (-3405686123260869483L * readAheadStart >= (-6653074524845744937L
						* position)
						&& (-3405686123260869483L * readAheadStart < (long) length
								+ -6653074524845744937L * position))
					min = -3405686123260869483L * readAheadStart;
				if ((long) length + -6653074524845744937L * position > (-3405686123260869483L
						* readAheadStart)
						&& ((long) length + -6653074524845744937L * position <= (-3405686123260869483L
								* readAheadStart + 899276777 * readAheadFill)))
					max = (long) length + position * -6653074524845744937L;
				else if (-3405686123260869483L * readAheadStart + readAheadFill
						* 899276777 > (-6653074524845744937L * position)
						&& ((-3405686123260869483L * readAheadStart + 899276777 * readAheadFill) <= ((long) length + -6653074524845744937L
								* position)))
					max = -3405686123260869483L * readAheadStart + 899276777
							* readAheadFill;
				if (min > -1L && max > min)
					System.arraycopy(data, (int) (min + (long) start
							- -6653074524845744937L * position), readAhead,
							(int) (min - -3405686123260869483L * readAheadStart),
							(int) (max - min));
				position += -3877180244500261145L * (long) length;
			} else if (length > 0) {
				if (-1L == 3493980375725420867L * bufferStart)
					bufferStart = -7031407673962073379L * position;
				System.arraycopy(data, start, buffer, ((int) (-6653074524845744937L
						* position - (bufferStart * 3493980375725420867L))),
						length);
				position += -3877180244500261145L * (long) length;
				if (-6653074524845744937L * position - (bufferStart
						* 3493980375725420867L) > bufferUsed
						* -1775489303)
					bufferUsed = 1570867545 * (int) (position
							* -6653074524845744937L - (bufferStart * 3493980375725420867L));
			}
		} catch (IOException ioexception) {
			// After a failed transfer the real file pointer is unknown, so the recorded one is
			// reset before the exception propagates.
			syncPosition = -7701611828442339573L;
			throw ioexception;
		}
	}

	public void setPosition(long offset) throws IOException {
		if (offset < 0L)
			throw new IOException();
		position = offset * -3877180244500261145L;
	}

	/**
	 * Refills readAhead from the current position, seeking first if needed. It reads in chunks of
	 * at most 200000000 bytes until the array is full or the file reports end of data, which can
	 * leave readAheadFill short of the capacity.
	 */
	void fillReadAhead(byte dummy) throws IOException {
		try {
			readAheadFill = 0;
			if (-7615237788361993379L * syncPosition != -6653074524845744937L
					* position) {
				source.seekChecked(position * -6653074524845744937L);
				syncPosition = 4457832291735863747L * position;
			}
			readAheadStart = 6944118550209033403L * position;
			while (899276777 * readAheadFill < readAhead.length) {
				int toRead = readAhead.length - 899276777 * readAheadFill;
				if (toRead > 200000000)
					toRead = 200000000;
				int read = source.readBytes(readAhead, readAheadFill
						* 899276777, toRead, (byte) 100);
				if (-1 == read)
					break;
				syncPosition += (long) read * 7701611828442339573L;
				readAheadFill += 2116479065 * read;
			}
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.b(").append(')')
					.toString());
		}
	}

	/**
	 * Runs the same steps as write, also wrapping any RuntimeException with a tag naming the
	 * method.
	 */
	public void writeBuffered(byte[] data, int start, int length, short dummy)
			throws IOException {
		try {
			try {
				if ((long) length + -6653074524845744937L * position > this.length
						* 2696977074689990279L)
					this.length = (position * -6653074524845744937L + (long) length)
							* -1430888519046428873L;
				if (3493980375725420867L * bufferStart != -1L
						&& (-6653074524845744937L * position < bufferStart
								* 3493980375725420867L || (-6653074524845744937L * position > (bufferStart
								* 3493980375725420867L + -1775489303 * bufferUsed))))
					flushBuffer(1257625727);
				if (3493980375725420867L * bufferStart != -1L
						&& (long) length + position * -6653074524845744937L > (3493980375725420867L
								* bufferStart + (long) buffer.length)) {
					int bytesToCopy = (int) ((long) buffer.length
							- (-6653074524845744937L * position - (bufferStart * 3493980375725420867L)));
					System.arraycopy(data, start, buffer,
							((int) ((-6653074524845744937L * position
									- bufferStart * 3493980375725420867L))), bytesToCopy);
					position += (long) bytesToCopy * -3877180244500261145L;
					start += bytesToCopy;
					length -= bytesToCopy;
					bufferUsed = 1570867545 * buffer.length;
					flushBuffer(838799812);
				}
				// Any pending window is empty here, as in write, so the long write goes straight
				// to the file.
				if (length > buffer.length) {
					if (-7615237788361993379L * syncPosition != -6653074524845744937L
							* position) {
						source.seekChecked(-6653074524845744937L * position);
						syncPosition = 4457832291735863747L * position;
					}
					source.writeBytes(data, start, length, (byte) 71);
					syncPosition += 7701611828442339573L * (long) length;
					if (syncPosition * -7615237788361993379L > 4665325981712574627L
							* highWater)
						highWater = -8040745274738437121L * syncPosition;
					// min and max bound the part of the written range that is also cached in
					// readAhead; that part is copied there.
					long max = -1L;
					long min = -1L;
					if (-6653074524845744937L * position >= (-3405686123260869483L
							* readAheadStart)
							&& (-6653074524845744937L * position < (-3405686123260869483L
									* readAheadStart + 899276777 * readAheadFill)))
						min = -6653074524845744937L * position;
					else if (-3405686123260869483L * readAheadStart >= (-6653074524845744937L
							* position)
							&& (-3405686123260869483L * readAheadStart < (long) length
									+ -6653074524845744937L * position))
						min = -3405686123260869483L * readAheadStart;
					if ((long) length + -6653074524845744937L * position > (-3405686123260869483L
							* readAheadStart)
							&& ((long) length + -6653074524845744937L * position <= (-3405686123260869483L
									* readAheadStart + 899276777 * readAheadFill)))
						max = (long) length + position * -6653074524845744937L;
					else if (-3405686123260869483L * readAheadStart + readAheadFill
							* 899276777 > (-6653074524845744937L * position)
							&& ((-3405686123260869483L * readAheadStart + 899276777 * readAheadFill) <= ((long) length + -6653074524845744937L
									* position)))
						max = -3405686123260869483L * readAheadStart + 899276777
								* readAheadFill;
					if (min > -1L && max > min)
						System.arraycopy(data, (int) (min + (long) start
								- -6653074524845744937L * position), readAhead,
								(int) (min - -3405686123260869483L * readAheadStart),
								(int) (max - min));
					position += -3877180244500261145L * (long) length;
				} else if (length > 0) {
					if (-1L == 3493980375725420867L * bufferStart)
						bufferStart = -7031407673962073379L * position;
					System.arraycopy(data, start, buffer,
							((int) (-6653074524845744937L * position
									- (bufferStart * 3493980375725420867L))),
							length);
					position += -3877180244500261145L * (long) length;
					if (-6653074524845744937L * position - (bufferStart
							* 3493980375725420867L) > bufferUsed
							* -1775489303)
						bufferUsed = 1570867545 * (int) (position
								* -6653074524845744937L - (bufferStart * 3493980375725420867L));
				}
			} catch (IOException ioexception) {
				// The file pointer is no longer known after the failure, so the recorded one is
				// reset.
				syncPosition = -7701611828442339573L;
				throw ioexception;
			}
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.q(").append(')')
					.toString());
		}
	}

	/**
	 * Returns the logical length, which includes buffered bytes past the file's end.
	 */
	public long getCount(byte dummy) {
		try {
			return 2696977074689990279L * length;
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.k(").append(')')
					.toString());
		}
	}

	/**
	 * Starts at position 0 with no valid read-ahead bytes. The logical length and high-water mark
	 * both begin at the file's current length, and the two arrays get the given capacities.
	 */
	public BufferedSeekStream(LimitedFile source, int readAheadCap, int bufferCap)
			throws IOException {
		try {
			readAheadStart = 1631644266215397699L;
			// bufferStart takes the same value flushBuffer restores after writing out pending
			// bytes, and bufferUsed starts at 0.
			bufferStart = -8925997660351456107L;
			bufferUsed = 0;
			this.source = source;
			highWater = source.getLength(-542107572) * 4497992972704221963L;
			length = highWater * 9011141751817564165L;
			readAhead = new byte[readAheadCap];
			buffer = new byte[bufferCap];
			position = 0L;
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.<init>(").append(')')
					.toString());
		}
	}

	public void readBytes(byte[] target) throws IOException {
		readPacket(target, 0, target.length, 1540492759);
	}

	/**
	 * Copies length bytes from position into target at start, and throws EOFException if any bytes
	 * cannot be supplied. The bytes come from the pending buffer, then from readAhead, a direct
	 * read or a refill, and finally buffered bytes are laid over the result.
	 */
	public void readPacket(byte[] target, int start, int length, int dummy)
			throws IOException {
		try {
			try {
				// The exception's index is how far the request overruns the array.
				if (start + length > target.length)
					throw new ArrayIndexOutOfBoundsException(length + start
							- target.length);
				// Fast path, taken when the whole request lies inside the pending buffer window
				// and is served from memory without touching the file.
				if ((bufferStart * 3493980375725420867L) != -1L
						&& (-6653074524845744937L * position) >= (bufferStart
								* 3493980375725420867L)
						&& ((-6653074524845744937L * position + (long) length) <= (bufferUsed
								* -1775489303 + (bufferStart * 3493980375725420867L)))) {
					System.arraycopy(buffer, ((int) (-6653074524845744937L
							* position - (bufferStart * 3493980375725420867L))),
							target, start, length);
					position += (long) length * -3877180244500261145L;
					return;
				} else {
					// Keeps the original start offset, array index and length, so buffered bytes
					// can be laid over the right part of the result after the file reads.
					long min = position * -6653074524845744937L;
					int oldStart = start;
					int oldLength = length;
					// Serves the prefix already in readAhead. With readAhead covering 0 to 1000,
					// position 900 and length 300, it copies 100 bytes and leaves 200 to read.
					if (position * -6653074524845744937L >= (-3405686123260869483L
							* readAheadStart)
							&& position * -6653074524845744937L < (readAheadFill
									* 899276777 + (-3405686123260869483L * readAheadStart))) {
						int toCopy = (int) (899276777 * readAheadFill
								- (position * -6653074524845744937L - -3405686123260869483L
										* readAheadStart));
						if (toCopy > length)
							toCopy = length;
						System.arraycopy(readAhead, ((int) (position
								* -6653074524845744937L - -3405686123260869483L
								* readAheadStart)), target, start, toCopy);
						position += (long) toCopy * -3877180244500261145L;
						start += toCopy;
						length -= toCopy;
					}
					// A remainder larger than the read cache bypasses it and is read straight into
					// target until done or until the file ends.
					if (length > readAhead.length) {
						source.seekChecked(position * -6653074524845744937L);
						syncPosition = position * 4457832291735863747L;
						int read;
						for (; length > 0; length -= read) {
							read = source.readBytes(target, start, length,
									(byte) 124);
							if (-1 == read)
								break;
							syncPosition += (long) read * 7701611828442339573L;
							position += (long) read * -3877180244500261145L;
							start += read;
						}
					} else if (length > 0) {
						fillReadAhead((byte) -74);
						int remaining = length;
						if (remaining > 899276777 * readAheadFill)
							remaining = 899276777 * readAheadFill;
						System.arraycopy(readAhead, 0, target, start, remaining);
						start += remaining;
						length -= remaining;
						position += (long) remaining * -3877180244500261145L;
					}
					// Buffered bytes are newer than the file, so any part of the request they
					// cover is overwritten from buffer.
					if (-1L != 3493980375725420867L * bufferStart) {
						// If the file ran out before the buffered window begins, the gap is
						// zero-filled. For example, position 500, bufferStart 520 and 30 bytes
						// left gives 20 zeros, and position moves up to the window.
						if (bufferStart * 3493980375725420867L > (-6653074524845744937L
								* position)
								&& length > 0) {
							int count = start
									+ (int) (3493980375725420867L * bufferStart - position
											* -6653074524845744937L);
							if (count > length + start)
								count = length + start;
							while (start < count) {
								target[start++] = (byte) 0;
								length--;
								position += -3877180244500261145L;
							}
						}
						// Here max is the start and min2 the end of the overlap between the
						// original request and the buffered window.
						long max = -1L;
						long min2 = -1L;
						if (bufferStart * 3493980375725420867L >= min
								&& (bufferStart * 3493980375725420867L < ((long) oldLength
										+ min)))
							max = 3493980375725420867L * bufferStart;
						else if (min >= (bufferStart * 3493980375725420867L)
								&& min < (bufferUsed * -1775489303 + (bufferStart * 3493980375725420867L)))
							max = min;
						if (((bufferStart * 3493980375725420867L) + bufferUsed
								* -1775489303) > min
								&& (((bufferStart * 3493980375725420867L) + bufferUsed
										* -1775489303) <= ((long) oldLength + min)))
							min2 = bufferUsed * -1775489303
									+ (bufferStart * 3493980375725420867L);
						else if (min + (long) oldLength > (bufferStart
								* 3493980375725420867L)
								&& (min + (long) oldLength <= ((bufferStart * 3493980375725420867L) + bufferUsed
										* -1775489303)))
							min2 = (long) oldLength + min;
						// The overlapping buffered bytes replace what was read, at the matching
						// index from oldStart.
						if (max > -1L && min2 > max) {
							System.arraycopy(buffer, (int) (max
									- (bufferStart * 3493980375725420867L)),
									target, oldStart
											+ (int) (max - min),
									(int) (min2 - max));
							// If the overlap runs past the cursor, those bytes existed only in the
							// buffer. The remaining length shrinks and position jumps to the
							// overlap's end.
							if (min2 > position * -6653074524845744937L) {
								length = (int) ((long) length - (min2 - -6653074524845744937L
										* position));
								position = -3877180244500261145L * min2;
							}
						}
					}
				}
			} catch (IOException ioexception) {
				syncPosition = -7701611828442339573L;
				throw ioexception;
			}
			// Any byte still unsatisfied means the data ended before the request was filled.
			if (length > 0)
				throw new EOFException();
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.l(").append(')')
					.toString());
		}
	}

	/**
	 * Same logical length as getCount.
	 */
	public long getLength() {
		return 2696977074689990279L * length;
	}

	/**
	 * Same logical length as getCount.
	 */
	public long getSize() {
		return length * 2696977074689990279L;
	}

	/**
	 * Writes out the pending window with the same steps as flushBuffer, without wrapping
	 * RuntimeException.
	 */
	void flushPending() throws IOException {
		if (bufferStart * 3493980375725420867L != -1L) {
			if (syncPosition * -7615237788361993379L != (bufferStart
					* 3493980375725420867L)) {
				source.seekChecked(bufferStart * 3493980375725420867L);
				syncPosition = bufferStart * -5442182245158392545L;
			}
			// bufferUsed bytes are written in one call, and syncPosition then advances by that
			// count.
			source.writeBytes(buffer, 0, bufferUsed * -1775489303, (byte) 18);
			syncPosition += -958016458361455363L * (long) bufferUsed;
			if (syncPosition * -7615237788361993379L > (highWater * 4665325981712574627L))
				highWater = syncPosition * -8040745274738437121L;
			// Copies the written bytes that fall inside readAhead into it, so later cached reads
			// match the file. Here max is the overlap start and min its end.
			long max = -1L;
			long min = -1L;
			if ((bufferStart * 3493980375725420867L) >= -3405686123260869483L
					* readAheadStart
					&& (bufferStart * 3493980375725420867L) < ((-3405686123260869483L * readAheadStart) + readAheadFill
							* 899276777))
				max = bufferStart * 3493980375725420867L;
			else if (-3405686123260869483L * readAheadStart >= (bufferStart * 3493980375725420867L)
					&& (-3405686123260869483L * readAheadStart < ((bufferStart * 3493980375725420867L) + bufferUsed
							* -1775489303)))
				max = -3405686123260869483L * readAheadStart;
			if (((bufferStart * 3493980375725420867L) + bufferUsed
					* -1775489303) > -3405686123260869483L * readAheadStart
					&& (((bufferStart * 3493980375725420867L) + bufferUsed
							* -1775489303) <= ((-3405686123260869483L * readAheadStart) + readAheadFill
							* 899276777)))
				min = (bufferStart * 3493980375725420867L)
						+ bufferUsed * -1775489303;
			else if (((-3405686123260869483L * readAheadStart) + readAheadFill
					* 899276777) > (bufferStart * 3493980375725420867L)
					&& (((-3405686123260869483L * readAheadStart) + readAheadFill
							* 899276777) <= ((bufferStart * 3493980375725420867L) + bufferUsed
							* -1775489303)))
				min = (-3405686123260869483L * readAheadStart)
						+ readAheadFill * 899276777;
			if (max > -1L && min > max)
				System.arraycopy(buffer, ((int) (max - (bufferStart * 3493980375725420867L))),
						readAhead, ((int) (max - -3405686123260869483L
								* readAheadStart)), (int) (min - max));
			// Clears the pending window, putting bufferStart back to its constructor value and
			// bufferUsed to 0.
			bufferStart = -8925997660351456107L;
			bufferUsed = 0;
		}
	}

	/**
	 * Same logical length as getCount.
	 */
	public long getEnd() {
		return 2696977074689990279L * length;
	}

	/**
	 * Fills the whole array from position, throwing EOFException if the data ends first.
	 */
	public void readInto(byte[] target) throws IOException {
		readPacket(target, 0, target.length, 1357406107);
	}

	/**
	 * Same refill steps as fillReadAhead, without wrapping RuntimeException.
	 */
	void loadReadAhead() throws IOException {
		readAheadFill = 0;
		if (-7615237788361993379L * syncPosition != -6653074524845744937L
				* position) {
			source.seekChecked(position * -6653074524845744937L);
			syncPosition = 4457832291735863747L * position;
		}
		readAheadStart = 6944118550209033403L * position;
		while (899276777 * readAheadFill < readAhead.length) {
			int toRead = readAhead.length - 899276777 * readAheadFill;
			if (toRead > 200000000)
				toRead = 200000000;
			int read = source.readBytes(readAhead, readAheadFill
					* 899276777, toRead, (byte) 96);
			if (-1 == read)
				break;
			syncPosition += (long) read * 7701611828442339573L;
			readAheadFill += 2116479065 * read;
		}
	}

	/**
	 * Does nothing when no window is pending. Otherwise it writes the window at bufferStart,
	 * seeking only if the file pointer is elsewhere, raises highWater and refreshes readAhead's
	 * overlap. It then empties the window.
	 */
	void flushBuffer(int dummy) throws IOException {
		try {
			if (bufferStart * 3493980375725420867L != -1L) {
				if (syncPosition * -7615237788361993379L != (bufferStart
						* 3493980375725420867L)) {
					source.seekChecked(bufferStart * 3493980375725420867L);
					syncPosition = bufferStart * -5442182245158392545L;
				}
				// The write starts at index 0 because buffer slot 0 always corresponds to
				// bufferStart.
				source.writeBytes(buffer, 0, bufferUsed * -1775489303, (byte) 44);
				syncPosition += -958016458361455363L * (long) bufferUsed;
				if (syncPosition * -7615237788361993379L > (highWater * 4665325981712574627L))
					highWater = syncPosition * -8040745274738437121L;
				long max = -1L;
				long min = -1L;
				if ((bufferStart * 3493980375725420867L) >= -3405686123260869483L
						* readAheadStart
						&& (bufferStart * 3493980375725420867L) < ((-3405686123260869483L * readAheadStart) + readAheadFill
								* 899276777))
					max = bufferStart * 3493980375725420867L;
				else if (-3405686123260869483L * readAheadStart >= (bufferStart * 3493980375725420867L)
						&& (-3405686123260869483L * readAheadStart < ((bufferStart * 3493980375725420867L) + bufferUsed
								* -1775489303)))
					max = -3405686123260869483L * readAheadStart;
				if (((bufferStart * 3493980375725420867L) + bufferUsed
						* -1775489303) > -3405686123260869483L * readAheadStart
						&& (((bufferStart * 3493980375725420867L) + bufferUsed
								* -1775489303) <= ((-3405686123260869483L * readAheadStart) + readAheadFill
								* 899276777)))
					min = (bufferStart * 3493980375725420867L)
							+ bufferUsed * -1775489303;
				else if (((-3405686123260869483L * readAheadStart) + readAheadFill
						* 899276777) > (bufferStart * 3493980375725420867L)
						&& (((-3405686123260869483L * readAheadStart) + readAheadFill
								* 899276777) <= ((bufferStart * 3493980375725420867L) + bufferUsed
								* -1775489303)))
					min = (-3405686123260869483L * readAheadStart)
							+ readAheadFill * 899276777;
				// The copy offsets are relative to each window's start, so one overlap range maps
				// into both arrays.
				if (max > -1L && min > max)
					System.arraycopy(buffer, ((int) (max - (bufferStart * 3493980375725420867L))),
							readAhead, ((int) (max - -3405686123260869483L
									* readAheadStart)), (int) (min - max));
				bufferStart = -8925997660351456107L;
				bufferUsed = 0;
			}
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.y(").append(')')
					.toString());
		}
	}

	/**
	 * Same steps as write; after an IOException the recorded file pointer is reset before
	 * rethrowing.
	 */
	public void writeRange(byte[] data, int start, int length)
			throws IOException {
		try {
			if ((long) length + -6653074524845744937L * position > this.length
					* 2696977074689990279L)
				this.length = (position * -6653074524845744937L + (long) length)
						* -1430888519046428873L;
			if (3493980375725420867L * bufferStart != -1L
					&& (-6653074524845744937L * position < bufferStart
							* 3493980375725420867L || (-6653074524845744937L * position > (bufferStart
							* 3493980375725420867L + -1775489303 * bufferUsed))))
				flushBuffer(1449085183);
			if (3493980375725420867L * bufferStart != -1L
					&& (long) length + position * -6653074524845744937L > (3493980375725420867L
							* bufferStart + (long) buffer.length)) {
				int bytesToCopy = (int) ((long) buffer.length
						- (-6653074524845744937L * position - (bufferStart * 3493980375725420867L)));
				System.arraycopy(data, start, buffer,
						((int) ((-6653074524845744937L * position
								- bufferStart * 3493980375725420867L))), bytesToCopy);
				position += (long) bytesToCopy * -3877180244500261145L;
				start += bytesToCopy;
				length -= bytesToCopy;
				bufferUsed = 1570867545 * buffer.length;
				flushBuffer(1030375373);
			}
			// Writes longer than the buffer skip it, and the bytes they also cover in readAhead
			// are patched.
			if (length > buffer.length) {
				if (-7615237788361993379L * syncPosition != -6653074524845744937L
						* position) {
					source.seekChecked(-6653074524845744937L * position);
					syncPosition = 4457832291735863747L * position;
				}
				source.writeBytes(data, start, length, (byte) 126);
				syncPosition += 7701611828442339573L * (long) length;
				if (syncPosition * -7615237788361993379L > 4665325981712574627L
						* highWater)
					highWater = -8040745274738437121L * syncPosition;
				long max = -1L;
				long min = -1L;
				if (-6653074524845744937L * position >= (-3405686123260869483L
						* readAheadStart)
						&& (-6653074524845744937L * position < (-3405686123260869483L
								* readAheadStart + 899276777 * readAheadFill)))
					min = -6653074524845744937L * position;
				else if (-3405686123260869483L * readAheadStart >= (-6653074524845744937L
						* position)
						&& (-3405686123260869483L * readAheadStart < (long) length
								+ -6653074524845744937L * position))
					min = -3405686123260869483L * readAheadStart;
				if ((long) length + -6653074524845744937L * position > (-3405686123260869483L
						* readAheadStart)
						&& ((long) length + -6653074524845744937L * position <= (-3405686123260869483L
								* readAheadStart + 899276777 * readAheadFill)))
					max = (long) length + position * -6653074524845744937L;
				else if (-3405686123260869483L * readAheadStart + readAheadFill
						* 899276777 > (-6653074524845744937L * position)
						&& ((-3405686123260869483L * readAheadStart + 899276777 * readAheadFill) <= ((long) length + -6653074524845744937L
								* position)))
					max = -3405686123260869483L * readAheadStart + 899276777
							* readAheadFill;
				if (min > -1L && max > min)
					System.arraycopy(data, (int) (min + (long) start
							- -6653074524845744937L * position), readAhead,
							(int) (min - -3405686123260869483L * readAheadStart),
							(int) (max - min));
				position += -3877180244500261145L * (long) length;
			} else if (length > 0) {
				if (-1L == 3493980375725420867L * bufferStart)
					bufferStart = -7031407673962073379L * position;
				System.arraycopy(data, start, buffer,
						((int) (-6653074524845744937L * position
								- (bufferStart * 3493980375725420867L))), length);
				position += -3877180244500261145L * (long) length;
				if (-6653074524845744937L * position - (bufferStart
						* 3493980375725420867L) > bufferUsed
						* -1775489303)
					bufferUsed = 1570867545 * (int) (position * -6653074524845744937L
							- (bufferStart * 3493980375725420867L));
			}
		} catch (IOException ioexception) {
			syncPosition = -7701611828442339573L;
			throw ioexception;
		}
	}

	/**
	 * Writes out the pending window with the same steps as flushBuffer.
	 */
	void flushAll() throws IOException {
		if (bufferStart * 3493980375725420867L != -1L) {
			if (syncPosition * -7615237788361993379L != (bufferStart
					* 3493980375725420867L)) {
				source.seekChecked(bufferStart * 3493980375725420867L);
				syncPosition = bufferStart * -5442182245158392545L;
			}
			source.writeBytes(buffer, 0, bufferUsed * -1775489303, (byte) 89);
			syncPosition += -958016458361455363L * (long) bufferUsed;
			if (syncPosition * -7615237788361993379L > (highWater * 4665325981712574627L))
				highWater = syncPosition * -8040745274738437121L;
			long max = -1L;
			long min = -1L;
			if ((bufferStart * 3493980375725420867L) >= -3405686123260869483L
					* readAheadStart
					&& (bufferStart * 3493980375725420867L) < ((-3405686123260869483L * readAheadStart) + readAheadFill
							* 899276777))
				max = bufferStart * 3493980375725420867L;
			else if (-3405686123260869483L * readAheadStart >= (bufferStart * 3493980375725420867L)
					&& (-3405686123260869483L * readAheadStart < ((bufferStart * 3493980375725420867L) + bufferUsed
							* -1775489303)))
				max = -3405686123260869483L * readAheadStart;
			if (((bufferStart * 3493980375725420867L) + bufferUsed
					* -1775489303) > -3405686123260869483L * readAheadStart
					&& (((bufferStart * 3493980375725420867L) + bufferUsed
							* -1775489303) <= ((-3405686123260869483L * readAheadStart) + readAheadFill
							* 899276777)))
				min = (bufferStart * 3493980375725420867L)
						+ bufferUsed * -1775489303;
			else if (((-3405686123260869483L * readAheadStart) + readAheadFill
					* 899276777) > (bufferStart * 3493980375725420867L)
					&& (((-3405686123260869483L * readAheadStart) + readAheadFill
							* 899276777) <= ((bufferStart * 3493980375725420867L) + bufferUsed
							* -1775489303)))
				min = (-3405686123260869483L * readAheadStart)
						+ readAheadFill * 899276777;
			if (max > -1L && min > max)
				System.arraycopy(buffer, ((int) (max - (bufferStart * 3493980375725420867L))),
						readAhead, ((int) (max - -3405686123260869483L
								* readAheadStart)), (int) (min - max));
			bufferStart = -8925997660351456107L;
			bufferUsed = 0;
		}
	}

	/**
	 * Moves only the logical cursor, with no file I/O; a negative offset throws IOException.
	 */
	public void moveTo(long offset) throws IOException {
		if (offset < 0L)
			throw new IOException();
		position = offset * -3877180244500261145L;
	}

	/**
	 * Passes text to DiagnosticLog.addEntry with zeros and empty strings for the other fields.
	 */
	public static void trace(String text, int dummy) {
		try {
			DiagnosticLog.addEntry(0, 0, "", "", "", text, -1570244605);
		} catch (RuntimeException runtimeException) {
			throw ColourTables.wrapException(runtimeException, new StringBuilder().append("xb.c(").append(')')
					.toString());
		}
	}
}
