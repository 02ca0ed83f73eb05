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

	/** Short month names by language id (ClientConfig2: English, French, Spanish), January first. */
	static final String[][] monthNames = {
			{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"},
			{"janv", "f\u00e9vr", "mars", "avr", "mai", "juin", "juil", "ao\u00fbt", "sept", "oct", "nov", "d\u00e9c"},
			{"ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic"}};
}
