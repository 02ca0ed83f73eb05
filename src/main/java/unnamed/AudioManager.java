package unnamed;

/**
 * Holds the sound output that the options turn on and off.
 */
public class AudioManager {

	public static SoundDevice device;
}
