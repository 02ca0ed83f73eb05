package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The shared calendars that the date helpers set to a time and then read fields from: one in the
 * machine's time zone and one in UTC.
 */
public class Calendars {

	/** Local time; DateUtils.toEpochMillis builds times with it. */
	static final Calendar calendar = Calendar.getInstance();

	static final Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
}
