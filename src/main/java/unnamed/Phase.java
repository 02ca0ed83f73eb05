/*
 * Defines six fixed EnumCode instances, built the same way as in the other code types: every
 * getter multiplies the stored int by one constant. Four static methods return new arrays in the
 * order FIVE, FOUR, TWO, ONE, ZERO, THREE. The static handlers work on a ScriptState int stack.
 * Two of them act on vtB while the frame is running and on vtA otherwise. refreshView picks a
 * renderer from BrowserBridge.visible, and isAcceptedState tests a state against a fixed set.
 */
package unnamed;

public class Phase implements EnumCode {

  final int value;
  static final Phase ZERO = new Phase(0);
  static final Phase ONE = new Phase(1);
  static final Phase TWO = new Phase(2);
  static final Phase THREE = new Phase(3);
  static final Phase FOUR = new Phase(4);
  static final Phase FIVE = new Phase(5);

  @Override
  public int getCount() {
    return this.value * 275746923;
  }

  @Override
  public int getIndex(byte unused) {
    try {
      return this.value * 275746923;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.c(" + ')');
    }
  }

  @Override
  public int getSize() {
    return this.value * 275746923;
  }

  @Override
  public int getMask() {
    return this.value * 275746923;
  }

  public static Phase[] values() {
    // Array position does not match the numeric value: index 0 is FIVE and index 4 is ZERO.
    return new Phase[] {FIVE, FOUR, TWO, ONE, ZERO, THREE};
  }

  Phase(int i) {
    try {
      // Reads elsewhere in this class multiply by 275746923, so new readers must use the same
      // factor.
      this.value = i * 660905027;
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.<init>(" + ')');
    }
  }

  public static Phase[] valuesCopy() {
    return new Phase[] {FIVE, FOUR, TWO, ONE, ZERO, THREE};
  }

  public static Phase[] valuesAlt() {
    return new Phase[] {FIVE, FOUR, TWO, ONE, ZERO, THREE};
  }

  @Override
  public int getFlags() {
    return this.value * 275746923;
  }

  public static Phase[] valuesOther() {
    return new Phase[] {FIVE, FOUR, TWO, ONE, ZERO, THREE};
  }

  static final void runScriptCall(ScriptState frame, byte unused) {
    try {
      // The running flag picks the component whose actor and flags are handed on; the frame itself
      // is passed too, so the callee can pop its arguments.
      Component ref = frame.running ? frame.vtB : frame.vtA;
      ParamValueResolver.setFlagFromStack(
          ref.actor, ref.flags, frame, -1889150330);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.ea(" + ')');
    }
  }

  static final void pushPlayerSetting(ScriptState frame, int unused) {
    try {
      // Push: the counter moves up one step and the value goes into the new top slot, at index
      // minus one.
      frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] =
          ToggleMessage.sharedSettings.playerSetting.currentValue(-1419197041);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.apl(" + ')');
    }
  }

  static final void setDisplayFlag(ScriptState frame, byte unused) {
    try {
      // -821458770 equals 2 × 1736754263 wrapped to 32 bits, so this drops two slots at once. The
      // selector sits at the lower slot and the value just above it.
      frame.intSpCounter -= -821458770;
      int i = frame.intValues[frame.intSpCounter * 1482319719];
      // Only an exact 1 gives true; 0 and every other number give false.
      boolean bool = frame.intValues[frame.intSpCounter * 1482319719 + 1] == 1;
      // Selectors 0, 1 and 2 choose flagA, flagB or flagC. Any other selector throws, and the
      // catch below rethrows it wrapped with this method's label.
      if (i == 0) GameState.flagA = bool;
      else if (i == 1) GameState.flagB = bool;
      else if (2 == i) GameState.flagC = bool;
      else throw new RuntimeException();
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.ahw(" + ')');
    }
  }

  static final void updateComponent(ScriptState frame, int unused) {
    try {
      ObjectEntry.updateFromStack(
          (frame.running ? frame.vtB : frame.vtA).actor, frame, 1296982120);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.km(" + ')');
    }
  }

  static void refreshView(Camera reader, int unused) {
    try {
      if (BrowserBridge.visible)
        InterfaceRenderer.drawInterface(reader, 325013498);
      else FrameRef.refresh(reader, -174391449);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.ao(" + ')');
    }
  }

  public static boolean isAcceptedState(int state, int unused) {
    try {
      // True only for 1, 2, 14 and 16. Every other state, including 0 and negatives, gives false.
      return (state == 2 || state == 1 || state == 16 || 14 == state);
    } catch (RuntimeException re) {
      throw ColourTables.wrapException(re, "sk.fg(" + ')');
    }
  }

  @Override
  public int getCode(byte dummy) {
    return getIndex(dummy);
  }
}
