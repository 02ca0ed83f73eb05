package unnamed;

/**
 * What the loading stages keep for the player: the defaults' variant lists (Options.tileVariants,
 * opcode 7) and the stat trackers that the var and stat queries read before a session has begun.
 */
public class PlayerPosition {

	/**
	 * For each cell of the defaults' 10 by 4 table (Constants2.optionValue holds its base values),
	 * the list of values it may take instead; an empty list for none.
	 */
	static short[][][] position;

	/**
	 * Gives every stat of the var and stat provider (DrawUtils.fontHolder) a tracker at zero
	 * experience over its skill table, as a session reset does, so that the stat queries of the
	 * scripts run before the first session (the login and lobby screens) have a tracker to read.
	 */
	static void reset(int dummy) {
		ExperienceTracker[] trackers = DrawUtils.fontHolder.trackers;
		for (int i = 0; i < trackers.length; i++) {
			// Every slot gets a new tracker, replacing any already there; the array's length is
			// never changed.
			ExperienceTracker tracker = new ExperienceTracker(EntityTicker.pathTarget.forIndex(i, dummy), false);
			// Experience and bonus both start at zero, as after a session reset.
			tracker.setExperience(0, dummy);
			tracker.setBonusAmount(0, dummy);
			trackers[i] = tracker;
		}
	}
}
