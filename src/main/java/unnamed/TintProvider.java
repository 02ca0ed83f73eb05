package unnamed;

/**
 * Gives the colour that tinted locs are drawn with (client.tintProvider); it stays clear (opacity
 * 0, no change to the model) until its settings are set.
 */
public class TintProvider {

	final TintSettings settings = new TintSettings();

	/** The current tint; the locs read it each time they build a tinted model. */
	TintSettings getTint(int dummy) {
		// Returns the held instance itself, so changes to its fields reach every loc that reads it
		// later.
		return settings;
	}
}
