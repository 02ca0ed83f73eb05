package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * The sound output: a javax.sound.sampled line taking 16-bit signed little-endian stereo at
 * Limits.counter samples a second. It is closed until enable succeeds.
 */
public class SoundDevice {

	/** The line's buffer, in bytes: a quarter of a second at 44100 Hz. */
	static final int BUFFER_BYTES = 44100;

	SourceDataLine line;

	public boolean isEnabled() {
		return line != null;
	}

	/**
	 * Opens the line. Returns false when the machine has no sound device that takes the format;
	 * the caller then leaves sound off.
	 */
	public boolean enable() {
		AudioFormat format = new AudioFormat(Limits.counter, 16, 2, true, false);
		try {
			SourceDataLine opened = AudioSystem.getSourceDataLine(format);
			opened.open(format, BUFFER_BYTES);
			opened.start();
			// line is set only after open and start succeed, so isEnabled stays false when opening
			// fails.
			line = opened;
			return true;
		} catch (LineUnavailableException | IllegalArgumentException e) {
			return false;
		}
	}

	public void disable() {
		if (line != null) {
			line.close();
			line = null;
		}
	}

	/**
	 * The frames that the line takes now without blocking.
	 */
	int available() {
		// One frame is four bytes: two channels of 16-bit samples. Call this only while enabled,
		// since line is null otherwise.
		return line.available() / 4;
	}

	/**
	 * Writes interleaved left and right samples.
	 */
	void write(short[] samples, int frames) {
		byte[] data = new byte[frames * 4];
		for (int i = 0; i < frames * 2; i++) {
			// Low byte first, as the format is little-endian. The shift carries the sign into the
			// high byte.
			data[i * 2] = (byte) samples[i];
			data[i * 2 + 1] = (byte) (samples[i] >> 8);
		}
		line.write(data, 0, data.length);
	}
}
