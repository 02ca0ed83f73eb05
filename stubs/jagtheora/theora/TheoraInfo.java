// Stand-in for the Theora stream info of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora); SetupInfo fills it from the identification header.
package jagtheora.theora;

public class TheoraInfo {

	/** Size of the coded frame, a multiple of 16 each way. */
	public int frameWidth;
	public int frameHeight;
	public int fpsNumerator;
	public int fpsDenominator;
	/** Low bits of a granule position, which count the frames since the last key frame. */
	int keyframeGranuleShift;
	/** 1 for bitstream 3.2.1 and later, whose granule positions count frames from 1. */
	int granuleBias;

	/** True while the frame rate is unknown (no identification header read). */
	public boolean m() {
		return fpsNumerator == 0 || fpsDenominator == 0;
	}

	/** Frees the info: back to the state before any header. */
	public void c() {
		frameWidth = frameHeight = fpsNumerator = fpsDenominator = 0;
		keyframeGranuleShift = granuleBias = 0;
	}
}
