// Stand-in for the Vorbis decoder state of the maker's native Ogg/Theora/Vorbis binding
// (jagtheora): hands on to JOrbis (com.jcraft.jorbis.DspState) and keeps the granule position,
// which JOrbis doesn't show.
package jagtheora.vorbis;

import com.jcraft.jorbis.DspState;

public class DSPState extends DspState {

	final VorbisInfo info;
	/** Granule position of the last sample decoded, -1 until a packet has given one. */
	long granule = -1L;

	public DSPState(VorbisInfo info) {
		this.info = info;
		synthesis_init(info);
	}

	/**
	 * Adds the block's samples to those waiting. The position moves on by the samples added, or
	 * becomes the block's own position when its packet had one.
	 */
	public int blockIn(VorbisBlock block) {
		int waiting = synthesis_pcmout(null, null);
		int result = synthesis_blockin(block);
		if (block.granule != -1L) {
			granule = block.granule;
		} else if (granule != -1L) {
			granule += synthesis_pcmout(null, null) - waiting;
		}
		return result;
	}

	/** The samples waiting, one array per channel, each as long as the count waiting. */
	public float[][] pcmOut(int channels) {
		float[][][] pcm = new float[1][][];
		int[] index = new int[info.channels];
		int count = synthesis_pcmout(pcm, index);
		float[][] out = new float[channels][count];
		for (int channel = 0; count > 0 && channel < channels; channel++) {
			System.arraycopy(pcm[0][channel], index[channel], out[channel], 0, count);
		}
		return out;
	}

	/** Marks count waiting samples as taken. */
	public int read(int count) {
		return synthesis_read(count);
	}

	/** The position in seconds, or -1 when it isn't known yet. */
	public double granuleTime() {
		return granule == -1L ? -1.0 : (double) granule / info.rate;
	}

	/** Frees the decoder state. */
	public void c() {
		clear();
	}
}
