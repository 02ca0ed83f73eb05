package unnamed;

/**
 * Holds the videos being played and the factory that turns their frames into sprites.
 */
public class LocalCalendar {

	/** The videos being played (PacketSender), by id. */
	static NodeHashTable2 requests = new NodeHashTable2(16);
	/** Builds sprites of video frames with the toolkit put in its source before each frame. */
	static final MathUtil loader = new MathUtil();
	/**
	 * The videos that are over (ResourceLoader.load), by id: an IntWrapper holding 1 when the
	 * video was requested with its flag set, else 0.
	 */
	static final NodeHashTable2 ended = new NodeHashTable2(16);

	/** Sets the local-time calendar (Calendars.calendar) to the given epoch milliseconds. */
	static void setLocalTime(long time) {
		// Changes the shared calendar in place, so every later reader of Calendars.calendar sees
		// this time.
		Calendars.calendar.setTimeInMillis(time);
	}
}
