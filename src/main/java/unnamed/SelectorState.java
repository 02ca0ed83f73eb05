/*
 * Keeps a selector value in the scaled position field, with a valid range of 0 to 2. Each clamp
 * method replaces anything outside that range with computeLimit's 0, so -1 or 5 becomes 0 while 2
 * stays. readByte, readShort, readInt and getState answer 2 for an argument of 2 and 1 for
 * anything else. getPosition, getLimit and getFlags give 0. Every is... method returns true, and
 * the get... readers plus getIntValue, read and getSetting all return the stored value.
 */
package unnamed;

public class SelectorState extends StreamCodec
{
  static final int LEVEL_LOW = 0;
  static final int LEVEL_HIGH = 2;

  @Override
  public int readShort(int i)
  {
    if (i == 2) return 2;
    return 1;
  }

  public SelectorState(DataBuffer buffer) {
    super(buffer);
  }

  @Override
  public int readInt(int i)
  {
    if (i == 2) return 2;
    return 1;
  }

  public void clampSelector() {
    // Either test is enough: a negative value and one above 2 both trigger the reset.
    if ((this.position * 2034617147 < 0) || (2034617147 * this.position > 2))
      this.position = (-679946765 * computeLimit(-616738401));
  }

  public void applySelector(int i) {
    try {
      if ((this.position * 2034617147 < 0) || (2034617147 * this.position > 2))
        this.position = (-679946765 * computeLimit(836693638));
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiv.e(" + ')'); 
    }
  }

  /**
   * Only the key matters, so getState(2, 9) is 2 and getState(3, 0) is 1.
   */
  @Override
  public int getState(int key, int slot) {
    try {
      if (key == 2) return 2;
      return 1;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiv.c(" + ')');
    } }

  @Override
  void setState(int value, int extra)
  {
    try {
      this.position = (-679946765 * value);
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiv.j(" + ')');
    } }

  public void clampSelectorIndex() { if ((this.position * 2034617147 < 0) || (2034617147 * this.position > 2))
      this.position = (-679946765 * computeLimit(816850866)); }

  @Override
  int getPosition()
  {
    return 0;
  }

  @Override
  int getLimit() {
    return 0;
  }

  @Override
  int getFlags() {
    return 0;
  }

  /**
   * True for any argument, like the other is... methods.
   */
  public boolean isSelectorReady(int i)
  {
    try {
      return true;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiv.r(" + ')'); } 
  }

  @Override
  public int readByte(int i) {
    if (i == 2) return 2;
    return 1;
  }

  @Override
  int computeLimit(int input) {
    try {
      return 0;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiv.m(" + ')');
    } }

  public void clampSelectorAlt() {
    if ((this.position * 2034617147 < 0) || (2034617147 * this.position > 2))
      this.position = (-679946765 * computeLimit(931105772));
  }

  /**
   * Stores without a range check; a value above 2 persists until one of the clamps runs.
   */
  @Override
  void writeByte(int i) {
    this.position = (-679946765 * i);
  }

  public void clampSelectorTwo()
  {
    if ((this.position * 2034617147 < 0) || (2034617147 * this.position > 2))
      this.position = (-679946765 * computeLimit(1853308800));
  }

  public boolean isSelectorActive()
  {
    return true; } 
  public boolean isSelectorValid() { return true; }


  public SelectorState(int initial, DataBuffer buffer)
  {
    super(initial, buffer);
  }

  public int getSelectorValue(int i) {
    try {
      return this.position * 2034617147;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiv.a(" + ')');
    } }

  public boolean isSelectorOpen2()
  {
    return true;
  }

  @Override
  void writeInt(int i) {
    this.position = (-679946765 * i);
  }

  public boolean isSelectorSet()
  {
    return true; } 
  public int getSelectorHigh() { return this.position * 2034617147; } 
  public int getSelectorAll() { return this.position * 2034617147; }

  /** The selected value, as getSelectorValue reads it. */
  public int getValue(int dummy) {
    return this.position * 2034617147;
  }

  /** The current level; getValue under the name the script ops use. */
  public int getIntValue(int unused) {
    return getValue(unused);
  }

  /** The current level; getValue under the name the script ops use. */
  public int read(int unused) {
    return getValue(unused);
  }

  /** The current level; getValue under the name the script ops use. */
  public int getSetting(int unused) {
    return getValue(unused);
  }

  /** How well value is supported (see getState). */
  public int getValue(int value, int unused) {
    return getState(value, unused);
  }
}
