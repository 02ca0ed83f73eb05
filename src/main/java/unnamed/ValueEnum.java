/*
 * Defines a small fixed set of constants, each carrying a scaled integer value and a label.
 * Several interface getters all return the same expression built from the value, and four
 * accessors return the label. Two static script helpers sit alongside: one pushes a 0 or 1 flag
 * onto a script's int stack, the other fires an interface reload event.
 */
package unnamed;

public class ValueEnum implements HasIntId {
  final String label;
  final int value;
  final int ordinalId;

  /**
   * The second constructor argument gives each constant's value code: NONE 0, DEFAULT 1, FIRST 2,
   * SECOND 3, THIRD 4, FOURTH 5, FIFTH 6 and COMPOUND -1. The first argument is a separate
   * ordinal.
   */
  static final ValueEnum FIRST       = new ValueEnum(5, 2, "", "");
  static final ValueEnum THIRD       = new ValueEnum(3, 4, "", "");

  public static final ValueEnum NONE      = new ValueEnum(4, 0, "", "");
  static final ValueEnum      DEFAULT    = new ValueEnum(7, 1, "", "");
  public static final ValueEnum SECOND   = new ValueEnum(0, 3, "", "");
  public static final ValueEnum  FOURTH  = new ValueEnum(2, 5, "", "");
  public static final ValueEnum  FIFTH   = new ValueEnum(1, 6, "", "");
  public static final ValueEnum COMPOUND = new ValueEnum(6, -1, "", "", true, new ValueEnum[]{NONE, DEFAULT, FIRST, THIRD, SECOND});

  /**
   * getName, getText, getTag and toString all return the label argument.
   */
  public String getName() {
    return this.label;
  }

  @Override
  public int getValue() {
    // Returns the stored value multiplied by 713716789; getIndex, getSlot, getNumber and getFlag
    // return exactly the same expression.
    return this.value * 713716789;
  }

  ValueEnum(int ordinal, int value, String name, String label, boolean composite, ValueEnum[] members) {
    try {
      // Both constructors store ordinal and value multiplied by fixed constants with int
      // wraparound, so the fields are never read raw.
      this.ordinalId = ordinal * 1681831689;
      this.value     = value   * 2063351325;
      this.label     = label;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zi.<init>(" + ')');
    }
  }

  ValueEnum(int ordinal, int value, String name, String label) {
    try {
      this.ordinalId = ordinal * 1681831689;
      this.value     = value * 2063351325;
      this.label  = label;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zi.<init>(" + ')');
    }
  }

  @Override
  public int getIndex(byte dummy) {
    try {
      return this.value * 713716789;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zi.c(" + ')');
    }
  }

  @Override
  public int getSlot() {
    return this.value * 713716789;
  }

  @Override
  public int getNumber() {
    return this.value * 713716789;
  }

  @Override
  public int getFlag() {
    return this.value * 713716789;
  }

  /**
   * Provides the textual identifier of the enum value.
   *
   * @return textual identifier
   */
  public String getText() {
    return this.label;
  }

  @Override
  public String toString() {
    try {
      return this.label;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zi.toString(" + ')');
    }
  }

  public String getTag() {
    return this.label;
  }

  /**
   * Pushes 1 when the shared toggle reads exactly 1 and 0 for any other value, using the
   * advance-then-write push on the int stack.
   */
  static final void pushVarbitFlag(ScriptState frame, int dummy) {
    try {
      int flag = 0;
      if (ToggleMessage.sharedSettings.toggle.getValue(-840939490) == 1) {
        flag = 1;
      }
      frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = flag;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zi.aoj(" + ')');
    }
  }

  /**
   * Creates a reload event from the argument 11 and the given value, then dispatches it
   * immediately.
   */
  public static void openInterface(int value, int dummy) {
    try {
      InterfaceLoader.fireInterfaceReloadEvent(11, value).dispatch((byte) -10);
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zi.d(" + ')');
    }
  }
}
