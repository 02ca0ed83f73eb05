/*
 * Defines six fixed EnumCode instances. Each holds one scaled int, and getIndex, getSize,
 * getFlags, getCount, getMask and getCode all return that int times the same constant, so they
 * give one shared result per instance. values, valuesCopy and valuesAlt each build a new array of
 * the six in the same non-numeric order. The static handlers pop and push on a ScriptState int
 * stack. queueChatMessage forwards a new NameHolder only while the browser bridge is hidden and
 * its popup state is below 506.
 */
package unnamed;

public class Mode3 implements EnumCode {

  static int counter;

  static final Mode3 ZERO = new Mode3(0);
  static final Mode3 ONE = new Mode3(1);
  static final Mode3 TWO = new Mode3(2);
  static final Mode3 THREE = new Mode3(3);
  static final Mode3 FOUR = new Mode3(4);
  static final Mode3 FIVE = new Mode3(5);
  final int value;

  public static Mode3[] values() {
    // A new array is built on each call, so a caller that reorders or overwrites it cannot disturb
    // other callers. Position in the array is not the numeric value: index 0 holds ONE and index 3
    // holds FIVE.
    return new Mode3[] {ONE, ZERO, TWO, FIVE, FOUR, THREE};
  }

  @Override
  public int getIndex(byte unused) {
    try {
      return this.value * 1037707715;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "si.c(" + ')');
    }
  }

  @Override
  public int getSize() {
    return this.value * 1037707715;
  }

  @Override
  public int getFlags() {
    return this.value * 1037707715;
  }

  @Override
  public int getCount() {
    return this.value * 1037707715;
  }

  Mode3(int i) {
    try {
      // Every read in this class multiplies the field by 1037707715, so any new code that reads
      // the field must apply the same factor.
      this.value = i * -1584328981;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "si.<init>(" + ')');
    }
  }

  public static Mode3[] valuesCopy() {
    return new Mode3[] {ONE, ZERO, TWO, FIVE, FOUR, THREE};
  }

  public static Mode3[] valuesAlt() {
    return new Mode3[] {ONE, ZERO, TWO, FIVE, FOUR, THREE};
  }

  @Override
  public int getMask() {
    return this.value * 1037707715;
  }

  static final void runScriptAction(ScriptState frame, int unused) {
    try {
      // Pops one int by moving intSpCounter down one step, then reads the slot it now points at.
      // That value is passed on with fixed arguments -1, -1 and false.
      TileLocator.applyViewport(
          frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], -1, -1, false, (byte) 23);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "si.afq(" + ')');
    }
  }

  static final void pushObjectField(ScriptState frame, int unused) {
    try {
      AnimationGroup group =
          AnimationGroupLookup.get(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719]);
      // The push moves the counter back up and writes at the new top minus one, which is the slot
      // just popped. So the stack depth is unchanged, and the lookup result, or -1 when no group
      // exists for the id, replaces the id.
      if (null == group) {
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
      } else {
        frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] =
            group.zoomLevel * 414094675;
      }
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "si.agy(" + ')');
    }
  }

  static void queueChatMessage(
      String firstText,
      String secondText,
      int slot,
      int firstInt,
      int secondInt,
      long firstLong,
      int thirdInt,
      int fourthInt,
      boolean firstFlag,
      boolean secondFlag,
      long secondLong,
      boolean thirdFlag,
      int unused) {
    try {
      if (!BrowserBridge.visible && BrowserBridge.popupState * 1327183635 < 506) {
        // A slot of -1 means none was given, and the client's default cursor id is used in its
        // place.
        int resolvedSlot = slot != -1 ? slot : client.defaultCursorId * 12960807;
        ModelCache.updateFriendEntry(
            new NameHolder(
                firstText,
                secondText,
                resolvedSlot,
                firstInt,
                secondInt,
                firstLong,
                thirdInt,
                fourthInt,
                firstFlag,
                secondFlag,
                secondLong,
                thirdFlag),
            1623890574);
      }
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "si.e(" + ')');
    }
  }

  @Override
  public int getCode(byte dummy) {
    // Delegating keeps getCode equal to getIndex for every instance.
    return getIndex(dummy);
  }
}
