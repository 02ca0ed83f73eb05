package unnamed;

/**
 * Holds a value decoded from the settings file (opcode 1 of MonotonicClock.decodeSettings).
 * Also the exception the scripted camera throws when a setting can't be applied (a view or
 * camera that already exists, a field of view or limit out of range).
 */
public class Settings extends ScriptException {

	/** Written with 430086479. */
	static int primaryValue;

	/**
	 * The message says which camera setting could not be applied and why.
	 */
	Settings(String message) {
		super(message);
	}

	/** The bottom edge of the interface border (ModelBuffer2.drawBorderSprites); null until loaded. */
	static Cursor defaultRaster;
}
