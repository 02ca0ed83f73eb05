package unnamed;

import java.util.Date;

/**
 * Turns the day numbers that scripts count in into dates.
 */
public class ValueSource {

	/** The start of the given script day (MathUtil.dayToMillis). */
	static Date resolve(int day, int dummy) {
		// Makes a new Date on each call, so a caller that changes it touches no other caller's.
		return new Date(MathUtil.dayToMillis(day, (byte) 0));
	}
}
