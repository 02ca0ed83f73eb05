/*
 * Decompresses gzip data held in a ByteBuffer2 into a caller-supplied array using a raw-mode
 * Inflater that is created lazily and kept between calls. The deflate stream is located purely by
 * offset, so the gzip header and trailer are never parsed. gunzip is the full path: it takes the
 * output size from the trailing four bytes, allocates the array, rewinds the buffer, and inflates.
 * inflateInto, inflate and inflateCopy share the same logic, and only inflate wraps failures with
 * a context tag. writeBoolFlag pushes the value of a shared setting onto a script's int stack as 1
 * or 0.
 */
package unnamed;

import java.util.zip.Inflater;

public class Gunzipper {
	/**
	 * Raw mode (nowrap) is needed because the gzip framing bytes are skipped rather than fed in.
	 * The instance is reset after every call, successful or not, so it can be reused.
	 */
	Inflater inflater;

	public void inflateInto(ByteBuffer2 buffer, byte[] output) {
		// gzip magic bytes 0x1f 0x8b; the 10-byte header and 8-byte trailer are skipped
		if (buffer.data[421967667 * buffer.position] == 31 && buffer.data[1 + 421967667 * buffer.position] == -117) {
			if (null == inflater) {
				inflater = new Inflater(true);
			}

			try {
				// Input runs from ten bytes past the start to eight bytes before the array's end.
				// For example, with the start at 0 and a 100-byte array, 82 bytes are fed from
				// offset 10.
				inflater.setInput(buffer.data, 10 + buffer.position * 421967667, buffer.data.length - (10 + (8 + buffer.position * 421967667)));
				inflater.inflate(output);
			} catch (Exception e) {
				// Resetting before the rethrow keeps the shared inflater usable for the next call
				// after a corrupt stream.
				inflater.reset();
				throw new RuntimeException("");
			}

			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	Gunzipper(int first, int second, int third) {
		initWith(first, second, third);
	}

	public byte[] gunzip(byte[] data, int i) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(data);
			// the trailing four bytes hold the uncompressed size
			buffer.position = (data.length - 4) * -681042949;
			// The output array is exactly the size stated in the trailer, so inflate writes at
			// most that many bytes.
			byte[] output = new byte[buffer.readIntLE((byte) 17)];
			// The position has to return to the start so the magic-byte check in inflate reads the
			// header and not the trailer.
			buffer.position = 0;
			inflate(buffer, output, -53110952);
			return output;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zw.m(" + ')');
		}
	}

	public Gunzipper() {
		initDefault();
	}

	/**
	 * Behaves like inflateInto, except that any RuntimeException, including the bare ones thrown
	 * for a bad header or a failed inflate, is wrapped with a context tag.
	 */
	public void inflate(ByteBuffer2 buffer, byte[] output, int extra) {
		try {
			if (buffer.data[421967667 * buffer.position] == 31 && buffer.data[1 + 421967667 * buffer.position] == -117) {
				if (null == inflater) {
					inflater = new Inflater(true);
				}

				try {
					inflater.setInput(buffer.data, 10 + buffer.position * 421967667, buffer.data.length - (10 + (8 + buffer.position * 421967667)));
					inflater.inflate(output);
				} catch (Exception e) {
					inflater.reset();
					throw new RuntimeException("");
				}

				inflater.reset();
			} else {
				throw new RuntimeException("");
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zw.c(" + ')');
		}
	}

	public void inflateCopy(ByteBuffer2 buffer, byte[] output) {
		if (buffer.data[421967667 * buffer.position] == 31 && buffer.data[1 + 421967667 * buffer.position] == -117) {
			if (null == inflater) {
				inflater = new Inflater(true);
			}

			try {
				inflater.setInput(buffer.data, 10 + buffer.position * 421967667, buffer.data.length - (10 + (8 + buffer.position * 421967667)));
				inflater.inflate(output);
			} catch (Exception e) {
				inflater.reset();
				throw new RuntimeException("");
			}

			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	static final void writeBoolFlag(ScriptState frame, byte extra) {
		try {
			// Advances the stack counter and writes into the slot just below the new top. It
			// pushes 1 only when the option's value is exactly 1, and 0 for any other value.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option.getValue((byte) 8) == 1 ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zw.aos(" + ')');
		}
	}

	private void initWith(int first, int second, int third) {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zw.<init>(" + ')');
		}
	}

	private void initDefault() {
		try {
			initWith(-1, 1000000, 1000000);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zw.<init>(" + ')');
		}
	}
}
