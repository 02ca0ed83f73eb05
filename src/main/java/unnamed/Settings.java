package unnamed;

/**
 * Holds a value decoded from the settings file (opcode 1 of MonotonicClock.decodeSettings).
 */
public class Settings {

	/** Written with 430086479. */
	static int primaryValue;
}
