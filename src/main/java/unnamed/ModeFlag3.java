/*
 * ModeFlag3 has three constants with indexes 0, 1 and 2. Every HasIntId getter returns the same
 * value computed from index, and values(), copyValues() and allValues() each build a fresh
 * three-element array. The static script handlers read arguments from ScriptState stacks: they
 * send a string pair, set an actor slot and sometimes send a packet, replace a stacked id or key
 * with a looked-up value, set a display flag, and store a registry in ClientActions.currentPhase.
 * formatDateTime renders a time as two-digit day, month, year, hour and minute.
 */
package unnamed;

import java.util.Calendar;

public class ModeFlag3 implements HasIntId {
   public static final ModeFlag3 DEFAULT = new ModeFlag3(0);
   public static final ModeFlag3 ALTERNATE = new ModeFlag3(1);
   public static final ModeFlag3 EXTENDED = new ModeFlag3(2);
   final int index;

   @Override
   public int getValue() {
      return this.index * 790943173;
   }

   @Override
   public int getLevel() {
      return this.index * 790943173;
   }

   @Override
   public int getCount() {
      return this.index * 790943173;
   }

   @Override
   public int getRank() {
      return this.index * 790943173;
   }

   @Override
   public int getIndex(byte guard) {
      try {
         return this.index * 790943173;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.c(" + ')');
      }
   }

   ModeFlag3(int value) {
      try {
         this.index = value * 1630789901;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.<init>(" + ')');
      }
   }

   public static ModeFlag3[] copyValues() {
      // Returns a new array on each call, so a caller that changes it leaves the constants and
      // other callers untouched.
      return new ModeFlag3[]{DEFAULT, ALTERNATE, EXTENDED};
   }

   public static ModeFlag3[] values() {
      return new ModeFlag3[]{DEFAULT, ALTERNATE, EXTENDED};
   }

   public static ModeFlag3[] allValues() {
      return new ModeFlag3[]{DEFAULT, ALTERNATE, EXTENDED};
   }

   static final void invokeStringPair(ScriptState state, int guard) {
      // Reads two strings from adjacent slots at the adjusted object stack pointer, the lower slot
      // being the first argument.
      try {
         state.objectSp -= 993556554;
         String first = (String)state.objectValues[state.objectSp * -290357331];
         String second = (String)state.objectValues[state.objectSp * -290357331 + 1];
         ClientMessages.sendMessage(first, second, 2088696566);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.amz(" + ')');
      }
   }

   static final void applyItemAction(Actor actor, ActorFlags flags, ScriptState state, int guard) {
      // Reads a slot index and two values that are truncated to short, so 70000 becomes 4464. Slot
      // indexes outside 0 to 4 are ignored entirely. The packet goes out only when childIndex
      // decodes to -1 and flags.enabled is false.
      try {
         state.intSpCounter -= 915295493;
         int slotIndex = state.intValues[1482319719 * state.intSpCounter];
         short first = (short)state.intValues[state.intSpCounter * 1482319719 + 1];
         short second = (short)state.intValues[1482319719 * state.intSpCounter + 2];
         if (slotIndex >= 0 && slotIndex < 5) {
            actor.setSlot(slotIndex, first, second, -160216585);
            Mode.markDirty(actor, -1216277549);
            if (actor.childIndex * -389932081 == -1 && !flags.enabled) {
               ScriptOpcodes3.sendPacket(actor.id * 445907013, slotIndex, -1415425991);
            }

         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.gb(" + ')');
      }
   }

   static final void resetDisplay(ScriptState state, int guard) {
      try {
         DateUtils.setFlag(true, (byte)-84);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.sw(" + ')');
      }
   }

   static final void resolveFromStack(ScriptState state, byte guard) {
      try {
         state.intSpCounter -= 1736754263;
         // Replaces the actor id on top of the int stack with that actor's settings attribute, so
         // the stack depth is unchanged.
         int id = state.intValues[state.intSpCounter * 1482319719];
         Actor actor = Config2.getActor(id, (byte)-12);
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.getSettings(actor).getAttribute((short)-2534);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.si(" + ')');
      }
   }

   static String formatDateTime(long time, int unused, boolean alternate, int guard) {
      // alternate selects the UTC calendar and otherwise the local one; each is first set to time.
      // Calendar fields 5, 2, 1, 11 and 12 are day of month, zero-based month, year, hour of day
      // and minute.
      try {
         Calendar calendar;
         if (alternate) {
            CanvasRenderer.setUtcTime(time);
            calendar = Calendars.utcCalendar;
         } else {
            LocalCalendar.setLocalTime(time);
            calendar = Calendars.calendar;
         }

         int day = calendar.get(5);
         int month = calendar.get(2);
         int year = calendar.get(1);
         int hour = calendar.get(11);
         int minute = calendar.get(12);
         // Each part is padded to two digits: day 7, month index 2, hour 9 and minute 5 give
         // "07/03/.. 09:05", and the year keeps only its last two digits.
         String result = Integer.toString(day / 10);
         result = result + day % 10;
         result = result + "/";
         result = result + (month + 1) / 10;
         result = result + (month + 1) % 10;
         result = result + "/";
         result = result + year % 100 / 10;
         result = result + year % 10;
         result = result + " ";
         result = result + hour / 10;
         result = result + hour % 10;
         result = result + ":";
         result = result + minute / 10;
         result = result + minute % 10;
         return result;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.k(" + ')');
      }
   }

   static final void lookupFromStack(ScriptState state, int guard) {
      try {
         state.intSpCounter -= 1736754263;
         int key = state.intValues[state.intSpCounter * 1482319719];
         // Replaces the key on top of the int stack with fontHolder's value for it.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = DrawUtils.fontHolder.get(key, -2049143014);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.uv(" + ')');
      }
   }

   static void setStaticHandle(PacketTypeRegistry registry, byte guard) {
      try {
         // Stores the registry in shared static state, where other code reading
         // ClientActions.currentPhase sees it.
         ClientActions.currentPhase = registry;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nk.e(" + ')');
      }
   }
}
