package unnamed;

import java.util.Date;

/**
 * Formats dates for scripts in the game's time zone.
 */
public class TextFormatter {

	/** The date as day, month name and year ("05-Mar-2013"), in London time and the language's locale. */
	static String format(Date date, ClientConfig2 language, int dummy) {
		// MMM takes the month abbreviation from the locale, so its spelling follows the language.
		return PooledDateFormats.formatPooledWrapped(date, "dd-MMM-yyyy", PooledDateFormats.londonZone(0), language, dummy);
	}
}
