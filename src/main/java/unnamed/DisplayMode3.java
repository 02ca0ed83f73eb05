/*
 * Eight fixed DisplayMode3 constants each hold a scaled index and value. Its five EnumCode
 * accessors all return value through one read-back product, and the three fromSlot methods switch
 * on the read-back index to return a partner constant. Two static helpers share nothing with the
 * constants: one pops a string from a ScriptState object stack into an Actor's display text, and
 * one formats a millisecond time from a shared calendar.
 */
package unnamed;

import java.util.Calendar;

public class DisplayMode3 implements EnumCode {
	/**
	 * Arguments are (index, value); value follows declaration order 0 to 7 while index is a
	 * different ordering of 0 to 7, so MODE_2 has index 7 and MODE_7 has index 2.
	 */
	public static final DisplayMode3 MODE_4   = new DisplayMode3(4, 0);
	public static final DisplayMode3 MODE_1   = new DisplayMode3(1, 1);
	public static final DisplayMode3 MODE_3   = new DisplayMode3(3, 2);
	public static final DisplayMode3 MODE_2   = new DisplayMode3(7, 3);
	public static final DisplayMode3 MODE_0   = new DisplayMode3(0, 4);
	public static final DisplayMode3 MODE_5   = new DisplayMode3(6, 5);
	public static final DisplayMode3 MODE_6   = new DisplayMode3(5, 6);
	public static final DisplayMode3 MODE_7   = new DisplayMode3(2, 7);

	public final int                 index;

	final int                        value;

	/**
	 * A read-back index of 4 gives MODE_0 and 0 gives MODE_4, and the pairs MODE_1/MODE_5,
	 * MODE_3/MODE_6 and MODE_2/MODE_7 swap the same way; any other read-back value throws
	 * IllegalStateException. fromSlotWith and fromSlotCopy repeat this switch, so a change must go
	 * into all three.
	 */
	public DisplayMode3 fromSlot() {
		switch (index * 1591010161) {
		case 4:
			return MODE_0;
		case 1:
			return MODE_5;
		case 3:
			return MODE_6;
		case 7:
			return MODE_7;
		case 0:
			return MODE_4;
		case 6:
			return MODE_1;
		case 5:
			return MODE_3;
		case 2:
			return MODE_2;
		default:
			throw new IllegalStateException();
		}
	}

	/**
	 * getCode, getIndex, getFlag, getCount and getValue return the same product of value, which is
	 * also the key EnumRegistry.findEnum files each constant under.
	 */
	@Override
	public int getCode(byte b) {
		try {
			return 1828622517 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vx.c(" + ')');
		}
	}

	public DisplayMode3 fromSlotWith(int i) {
		try {
			switch (index * 1591010161) {
			case 4:
				return MODE_0;
			case 1:
				return MODE_5;
			case 3:
				return MODE_6;
			case 7:
				return MODE_7;
			case 0:
				return MODE_4;
			case 6:
				return MODE_1;
			case 5:
				return MODE_3;
			case 2:
				return MODE_2;
			default:
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vx.k(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return 1828622517 * value;
	}

	@Override
	public int getFlag() {
		return 1828622517 * value;
	}

	@Override
	public int getCount() {
		return 1828622517 * value;
	}

	/**
	 * Both fields are kept multiplied by a constant and read back through another multiplier, so
	 * any new reader must use the same read-back expressions as the existing methods.
	 */
	DisplayMode3(int index, int value) {
		try {
			this.index = 1403878801 * index;
			this.value = 1799478685 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vx.<init>(" + ')');
		}
	}

	@Override
	public int getValue() {
		return 1828622517 * value;
	}

	public DisplayMode3 fromSlotCopy() {
		switch (index * 1591010161) {
		case 4:
			return MODE_0;
		case 1:
			return MODE_5;
		case 3:
			return MODE_6;
		case 7:
			return MODE_7;
		case 0:
			return MODE_4;
		case 6:
			return MODE_1;
		case 5:
			return MODE_3;
		case 2:
			return MODE_2;
		default:
			throw new IllegalStateException();
		}
	}

	static final void readTrimmedString(Actor component, ActorFlags ignored2, ScriptState state, byte b) {
		try {
			// Moves objectSp down and casts the entry there to String; a non-String makes the cast
			// throw, and the catch hands that to ColourTables.wrapException.
			String text = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			// When matchTrailingMarker returns non-null, the last character is dropped before
			// resolveText sees the string.
			if (OperandParser.matchTrailingMarker(text, state, (byte) -75) != null)
				text = text.substring(0, text.length() - 1);

			component.displayText = StringLoader.resolveText(text, state, 715998010);
			component.textChanged = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vx.nn(" + ')');
		}
	}

	public static String formatDate(long time, int style, boolean utc, int ignored) {
		try {
			Calendar cal;
			// The setters write into the shared Calendars fields, so each call must come before
			// the get calls below read them.
			if (utc) {
				CanvasRenderer.setUtcTime(time);
				cal = Calendars.utcCalendar;
			} else {
				LocalCalendar.setLocalTime(time);
				cal = Calendars.calendar;
			}

			int day = cal.get(Calendar.DATE);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// Style 3 goes to ModeFlag3.formatDateTime; other styles pick a row of
			// Calendars.monthNames by the zero-based month and pad day, hour and minute to two
			// digits with /10 and %10, so day 5, hour 9, minute 7 become 05, 09 and 07. Starting
			// with Integer.toString makes the rest string concatenation; without it day / 10 + day
			// % 10 would add as ints.
			if (3 == style)
				return ModeFlag3.formatDateTime(time, style, utc, 1473893111);
			else
				return Integer.toString(day / 10) + day % 10 + "-" + Calendars.monthNames[style][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "vx.c(" + ')');
		}
	}
}
