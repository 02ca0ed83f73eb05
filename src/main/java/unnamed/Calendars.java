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

	/**
	 * Kept apart from calendar so that UTC field reads never see the local zone. Calendar is
	 * mutable and not thread-safe, so a set and the reads after it must not interleave with
	 * another thread.
	 */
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
		// Only the first entry for npc is removed. The return ends the walk right after unlink, so
		// the iteration never continues past a removed node.
		for (AmbientSound node = (AmbientSound) AmbientSound.npcEntries.first(16711935); node != null;
				node = (AmbientSound) AmbientSound.npcEntries.next(218402202)) {
			if (node.npc == npc) {
				if (node.loopSound != null) {
					// The sound is stopped before it leaves the shared handler and the field is
					// cleared, so nothing keeps a playing sound unreachable.
					node.loopSound.stop(150, 0);
					NanoClock.sharedHandler.remove(node.loopSound, (byte) 0);
					node.loopSound = null;
				}
				node.unlink((byte) 36);
				return;
			}
		}
	}

	/**
	 * Plays the action animation of an update block or a cutscene step on host, after delay
	 * ticks: ids[0] is the sequence, -1 stops it. The sequence already playing follows its replay
	 * mode (0 stops, 1 restarts, 2 plays on); another one replaces it when its priority is at
	 * least as high, as RenderTarget.applyStamps does for the effect handles. restart lets an
	 * ended run of the same sequence play again (Animator.start).
	 */
	static void applyLayout(PanelHost host, int[] ids, int delay, boolean restart, int dummy) {
		int id = ids[0];
		Animator animation = host.animation;
		LoadOptions current = animation.getOptions(0);
		if (id == -1) {
			animation.apply(-1, 0);
			host.activeEffect = null;
			return;
		}
		// The same sequence still running is not started again from scratch; its replay mode
		// decides what happens.
		if (current != null && animation.getId(0) == id && animation.isActive(0)) {
			int mode = current.replayMode * 1834456867;
			if (mode == 0) {
				animation.apply(-1, 0);
				host.activeEffect = null;
			} else if (mode == 1) {
				animation.play(0);
				animation.setPhase(delay, 0);
			} else if (mode == 2) {
				animation.resume(0);
			}
			return;
		}
		LoadOptions options = ArchiveCache.sharedRenderer.get(id, 0);
		// With nothing active the new sequence always starts. Otherwise equal priority also wins,
		// so the later of two equal sequences plays.
		if (current == null || !animation.isActive(0)
				|| options.priority * -397642129 >= current.priority * -397642129) {
			animation.start(id, 0, 0, restart, 0);
			animation.setPhase(delay, 0);
			// Read back from the animator rather than set to options, so activeEffect is whatever
			// start actually loaded.
			host.activeEffect = animation.getOptions(0);
		}
	}
}
