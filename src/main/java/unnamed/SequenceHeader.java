package unnamed;

/**
 * An image of the loading screen, scaled to fit the canvas by ScalingView.
 */
public class SequenceHeader implements OptionProvider {

	/** The image's file in the archive, kept encoded. */
	final int resourceId;

	SequenceHeader(int resourceId) {
		// Encoded once here; every read must decode with the matching multiplier.
		this.resourceId = resourceId * 1335938027;
	}

	@Override
	public LoaderState pick(int dummy) {
		// All three picks give STATE_S, whatever the argument.
		return LoaderState.STATE_S;
	}

	@Override
	public LoaderState secondary() {
		return LoaderState.STATE_S;
	}

	@Override
	public LoaderState primary() {
		return LoaderState.STATE_S;
	}

	/** The line that a right-click menu group of several entries shows: the option they share. */
	static String describe(LinkedCache group, int dummy) {
		return group.name;
	}
}
