package unnamed;

/**
 * A script's reference to one interface component: the component and the interface that holds it.
 * A ScriptState keeps two of them, and each instruction's operand picks which one its op acts on.
 */
public class Component {
	Actor actor;
	ActorFlags flags;

	/**
	 * Points this reference at the dynamic child childIndex of component packedId and its
	 * interface; false, leaving the reference as it was, when there is no such child.
	 */
	boolean matches(int packedId, int childIndex, int dummy) {
		Actor child = CoordFactory.findActor(packedId, childIndex, 0);
		if (child == null) {
			return false;
		}
		actor = child;
		// The interface index is the top 16 bits of the packed id. Both fields change only when a
		// child was found.
		flags = ScriptOps2.scriptTable[packedId >> 16];
		return true;
	}

	/** Same as matches: ScriptOps2.opFrameContains passes childIndex -1 for the component itself. */
	boolean contains(int packedId, int childIndex, int dummy) {
		return matches(packedId, childIndex, dummy);
	}

	/**
	 * As matches, but looks only in the interface iface when one is given (null: every loaded
	 * interface, as matches does). ScriptOpcodes4.pushIntersects passes the script's
	 * ScriptContext.region.
	 */
	boolean contains(ActorFlags iface, int packedId, int childIndex, int dummy) {
		if (iface == null) {
			return matches(packedId, childIndex, dummy);
		}
		// Unlike matches, this lookup never leaves the given interface.
		Actor child = iface.findById(packedId, 0);
		if (childIndex != -1) {
			// A missing component, a null slot array or an index past its end all count as no
			// child. -1 means the component itself.
			child = child == null || child.slots == null || childIndex >= child.slots.length ? null : child.slots[childIndex];
		}
		if (child == null) {
			return false;
		}
		actor = child;
		flags = iface;
		return true;
	}

	/** The current scene state; Options.currentScene gives SceneState.DEFAULT while it is null. */
	static SceneState sceneState;

	/** The source made current by EntityUpdater.setActiveSource; the session resets clear it. */
	static ComponentSource activeSource;

	/**
	 * The date of a script day (MathUtil.dayToMillis) as {day of month, month from 0, year}: the
	 * reverse of WorldSettings.readYear. The day starts at midnight UTC, so it is read in UTC.
	 */
	static int[] lookup(int day, int dummy) {
		CanvasRenderer.setUtcTime(MathUtil.dayToMillis(day, (byte) 0));
		java.util.Calendar calendar = Calendars.utcCalendar;
		// MONTH runs from 0 to 11 and is returned as is, while DATE starts at 1.
		return new int[] {calendar.get(java.util.Calendar.DATE), calendar.get(java.util.Calendar.MONTH),
				calendar.get(java.util.Calendar.YEAR)};
	}
}
