/*
 * Keeps one int setting in the inherited position field, stored multiplied by -679946765 and read
 * back multiplied by 2034617147. writeInt, writeByte and setState store it, and getChannel,
 * getRawChannel, getWideValue and getValue read it. computeLimit, getLimit, getPosition and
 * getFlags each answer 4 when ScriptHandler.getConfig(...).getCount((byte)3) is above 1 and 2
 * otherwise, so the fallback follows that live count. readByte, readShort, readInt and getState
 * return 1 whatever arguments they get.
 */
package unnamed;

public class ChannelMode extends StreamCodec
{
  public static final int MODE_WIDE = 4;
  public static final int MODE_NONE = 0;
  public static final int MODE_PAIR = 2;
  public static final int MODE_TRIPLE = 3;
  public static final int MODE_SINGLE = 1;

  @Override
  int readByte(int i)
  {
    return 1;
  }

  public ChannelMode(int initial, DataBuffer buffer) {
    super(initial, buffer);
  }

  public void clampChannel(int i)
  {
    try {
      if ((this.position * 2034617147 < 0) && (2034617147 * this.position > 4))
        this.position = (-679946765 * computeLimit(-148726984));
    } catch (RuntimeException localRuntimeException) {
      // A failure is rethrown through ColourTables.wrapException with a short tag added; the other
      // try blocks in this class wrap their failures the same way.
      throw ColourTables.wrapException(localRuntimeException, "ait.e(" + ')'); 
    }
  }

  /**
   * The answer depends on the count at call time, not on the argument: a count of 3 gives 4, while
   * a count of 1 or 0 gives 2.
   */
  @Override
  int computeLimit(int input) {
    try {
      if (ScriptHandler.getConfig(-1793673717).getCount((byte)3) > 1) return 4;
      return 2;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ait.m(" + ')');
    } }

  /**
   * Gives 1 for any key and slot.
   */
  @Override
  int getState(int key, int slot) {
    try {
      return 1;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ait.c(" + ')');
    } }

  @Override
  int getLimit() {
    if (ScriptHandler.getConfig(-1793673717).getCount((byte)3) > 1) return 4;
    return 2;
  }

  public void clampWindow() { if ((this.position * 2034617147 < 0) && (2034617147 * this.position > 4))
      this.position = (-679946765 * computeLimit(-314503043)); }

  @Override
  int getPosition()
  {
    if (ScriptHandler.getConfig(-1793673717).getCount((byte)3) > 1) return 4;
    return 2;
  }

  public int getChannel(int i) {
    try {
      return 2034617147 * this.position;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ait.r(" + ')');
    } }

  @Override
  int getFlags()
  {
    if (ScriptHandler.getConfig(-1793673717).getCount((byte)3) > 1) return 4;
    return 2;
  }

  @Override
  int readShort(int i)
  {
    return 1;
  }

  public void clampPair() { if ((this.position * 2034617147 < 0) && (2034617147 * this.position > 4))
      this.position = (-679946765 * computeLimit(-736641894)); }

  @Override
  int readInt(int i)
  {
    return 1;
  }

  /**
   * Stores any value scaled, with no range check, exactly as writeByte and setState do.
   */
  @Override
  void writeInt(int i)
  {
    this.position = (-679946765 * i);
  }

  public ChannelMode(DataBuffer buffer) {
    super(buffer);
  }

  public void clampTriple() { if ((this.position * 2034617147 < 0) && (2034617147 * this.position > 4))
      this.position = (-679946765 * computeLimit(-1003211993)); }

  public void clampSingle()
  {
    if ((this.position * 2034617147 < 0) && (2034617147 * this.position > 4))
      this.position = (-679946765 * computeLimit(1569480945));
  }

  /**
   * Same read as getChannel, without the try wrapper.
   */
  public int getRawChannel()
  {
    return 2034617147 * this.position;
  }

  @Override
  void setState(int value, int extra) {
    try {
      this.position = (-679946765 * value);
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ait.j(" + ')');
    } }

  public void clampNone() {
    if ((this.position * 2034617147 < 0) && (2034617147 * this.position > 4))
      this.position = (-679946765 * computeLimit(1857727113));
  }

  @Override
  void writeByte(int i) {
    this.position = (-679946765 * i);
  }

  public int getWideValue() {
    return 2034617147 * this.position;
  }

  /** Same as getChannel, under the name the other options use. */
  public int getValue(int dummy) {
    return 2034617147 * this.position;
  }
}
