/*
 * Static helpers called from script ops and client code. resetPlayerTable clears the 2048-slot
 * ByteCodec tables. The script handlers pop arguments off a ScriptState's int stack and push
 * results back onto its int and object stacks. calculateAngle turns a Quaternion into an elevation
 * angle, and formatTimestamp renders epoch milliseconds as text. Each static method rethrows any
 * RuntimeException through ColourTables.wrapException with its own tag, so a failure records which
 * helper it came from.
 */
package unnamed;

import java.util.Date;

public class ClientHelpers {
	static int pendingCount;
	public static LabelInfo activeSession;

	ClientHelpers() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.<init>(" + ')');
		}
	}

	/**
	 * Empties all 2048 slots: entries, aliases and records become null, states return to
	 * Bits.defaults.state, and count drops to zero. Each of the four ByteCodec arrays must hold at
	 * least 2048 elements or the loop throws.
	 */
	static void resetPlayerTable(int dummy) {
		try {
			ByteCodec.count = 0;

			for (int slot = 0; slot < 2048; ++slot) {
				ByteCodec.entries[slot] = null;
				ByteCodec.aliases[slot] = null;
				ByteCodec.states[slot] = Bits.defaults.state;
				ByteCodec.records[slot] = null;
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.s(" + ')');
		}
	}

	static final void renderLayer(ScriptState frame, byte dummy) {
		try {
			// A running frame reads its Component from vtB, any other frame from vtA. Only that
			// component's actor and flags reach applyItemState.
			Component ref = frame.running ? frame.vtB : frame.vtA;
			Dispatcher2.applyItemState(ref.actor, ref.flags, false, 1, frame, -1811991234);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.hl(" + ')');
		}
	}

	public static float calculateAngle(Quaternion matrix, int dummy) {
		try {
			// Rotates the unit z axis by the quaternion. Since pi/2 - acos(z) equals asin(z), the
			// result runs from -pi/2 to pi/2; for example, z = 1 gives pi/2 and z = 0 gives 0.
			Position direction = Position.create(0.0F, 0.0F, 1.0F);
			direction.transform(matrix);
			// angle between the transformed axis and the horizontal plane
			double angle = 1.5707963267948966D - Math.acos(direction.z);
			// z has already been read into angle, so the Position can be released before the value
			// is returned.
			direction.release();
			return (float) angle;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.m(" + ')');
		}
	}

	static final void executeOpCall(ScriptState frame, int dummy) {
		try {
			// Pops one int from the frame's int stack, resolves it to text through
			// ScriptWidget.lookupText, and runs that text as a command against the same frame.
			String name = ScriptWidget.lookupText(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (byte) -3);
			Compression.runCommand(name, frame, 1222806433);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.ro(" + ')');
		}
	}

	static final void pushObjectInfo(ScriptState frame, int dummy) {
		try {
			// pops two ints
			frame.intSpCounter -= -821458770;
			int first = frame.intValues[frame.intSpCounter * 1482319719];
			int second = frame.intValues[1 + frame.intSpCounter * 1482319719];
			// When no entry matches, the else branch still pushes four ints and five strings, with
			// -1 first, so the script always finds the same stack shape.
			WorldEntry entry = ScriptRunner.getEntry(first, second);
			if (null != entry) {
				// Push order is flags, worldId, population, hostName, region, location, activity,
				// ping, notes, and the reading script depends on it. Null strings become empty
				// strings, so nothing pushed here is null.
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = entry.flags * 608603855;
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = entry.worldId * -1719033875;
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 978963203 * entry.population;
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = entry.hostName != null ? entry.hostName : "";
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = null != entry.region ? entry.region : "";
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = entry.location != null ? entry.location : "";
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = null != entry.activity ? entry.activity : "";
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = entry.ping * 208492299;
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = entry.notes != null ? entry.notes : "";
			} else {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = "";
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = "";
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = "";
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = "";
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				frame.objectValues[(frame.objectSp -= 1650705371) * -290357331 - 1] = "";
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.ady(" + ')');
		}
	}

	static String formatTimestamp(long millis) {
		try {
			// The pattern gives the weekday abbreviation, day-month-year, 24-hour time and zone
			// name; the zone is applied by PooledDateFormats.formatLondonTime.
			return PooledDateFormats.formatLondonTime(new Date(millis), "EEE dd-MMM-yyyy HH:mm:ss zzz", -1733138669);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ai.mu(" + ')');
		}
	}
}
