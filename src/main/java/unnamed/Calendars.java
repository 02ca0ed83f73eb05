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

	/**
	 * Stops the sounds of the ambient sound entry that follows npc and removes the entry, as
	 * ObjectTable.clearAllLinks does for all of them.
	 */
	static void applyUpdate(NpcInfo npc, int dummy) {
		for (AmbientSound node = (AmbientSound) AmbientSound.npcEntries.first(16711935); node != null;
				node = (AmbientSound) AmbientSound.npcEntries.next(218402202)) {
			if (node.npc == npc) {
				if (node.loopSound != null) {
					node.loopSound.stop(150, 0);
					NanoClock.sharedHandler.remove(node.loopSound, (byte) 0);
					node.loopSound = null;
				}
				node.unlink((byte) 36);
				return;
			}
		}
	}
}
