package unnamed;

/**
 * Holds the sound output that the options turn on and off, and the video player.
 */
public class AudioManager {

	/**
	 * Has no initializer, so it stays null until something assigns a device.
	 */
	public static SoundDevice device;

	/** The video player; the lowest-settings reset (CameraState.resetSettings) stops it. */
	public static VideoPlayer player = new VideoPlayer();
}
