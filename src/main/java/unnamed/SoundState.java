package unnamed;

/**
 * Where a sound started on the Audio mixer is in its life: made but not started, playing (its
 * delay included), stopped by a caller or a fade-out, or finished by itself.
 */
public enum SoundState {
	/**
	 * STOPPED comes from outside the sound. FINISHED means the sound ended by itself.
	 */
	CREATED, PLAYING, STOPPED, FINISHED
}
