package unnamed;

/**
 * A sound that the Audio mixer plays: 16-bit PCM at the output rate (Limits.counter), in one or
 * two channels. The mixer scales it by volume, by the level of its group (a FloatProvider that
 * reads the volume from the preferences) and by the left and right gains that a positional gain
 * function (VertexWriter) writes.
 */
public abstract class SoundStream {

	/** The sound's own gain, 0 to 1. */
	float volume = 1.0F;
	/** The volume of the sound's group, or null for full volume. */
	FloatProvider level;
	/** Left and right gains; 1 and 1 for a sound without a position. */
	final float[] gains = {1.0F, 1.0F};
	/** Writes gains from the sound's source and args before each mix; null keeps them. */
	VertexWriter positioner;
	/**
	 * Passed to the positioner with args to work out gains.
	 */
	Object source;
	Object[] args;

	/**
	 * Copies up to frames samples of each channel into dest[channel], from offset on, and returns
	 * how many it copied: fewer when no more have been decoded yet.
	 */
	abstract int read(short[][] dest, int offset, int frames);

	/**
	 * Returns 1 or 2. read fills dest[0], and also dest[1] for stereo.
	 */
	abstract int getChannels();
}
