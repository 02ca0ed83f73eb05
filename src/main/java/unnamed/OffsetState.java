/*
 * Holds a signed value in the scaled position field, with -2 as the fallback given by
 * computeLimit, getLimit, getPosition and getFlags. readInt, readShort, readByte and getState
 * answer 3 for any argument. clampOffset and clampOffsetMin replace any value below -3 with -2, so
 * -5 becomes -2 while -3 and all larger values stay as they are. pushOffsetValue pushes
 * state.contextZ.value onto the script int stack.
 */
package unnamed;

public class OffsetState extends StreamCodec
{
  static final int CODE_MINUS_TWO = -2;
  static final int CODE_MINUS_THREE = -3;

  @Override
  int readInt(int i)
  {
    return 3;
  }

  public OffsetState(int initial, DataBuffer buffer) {
    super(initial, buffer);
  }

  public void clampOffset(int i)
  {
    try {
      // There is no upper bound here, so a large positive value is kept.
      if (this.position * 2034617147 < -3)
        this.position = (-679946765 * computeLimit(1945899308));
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiw.e(" + ')'); 
    }
  }

  /**
   * writeInt, writeByte and setState store any value unchecked; only a later clamp brings values
   * under -3 back to -2.
   */
  @Override
  void writeInt(int i) {
    this.position = (-679946765 * i);
  }

  @Override
  int getState(int key, int slot) {
    try {
      return 3;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiw.c(" + ')');
    } }

  @Override
  void setState(int value, int extra)
  {
    try {
      this.position = (-679946765 * value);
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiw.j(" + ')');
    } }

  public int getOffsetValue(byte b)
  {
    try {
      return 2034617147 * this.position;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiw.r(" + ')');
    } }

  @Override
  int getPosition()
  {
    return -2;
  }

  @Override
  int getLimit() {
    return -2;
  }

  public int getOffsetRaw() {
    return 2034617147 * this.position;
  }

  @Override
  int readShort(int i) {
    return 3;
  }

  @Override
  int readByte(int i)
  {
    return 3;
  }

  public void clampOffsetMin() { if (this.position * 2034617147 < -3)
      this.position = (-679946765 * computeLimit(1799209630)); }

  @Override
  int getFlags()
  {
    return -2;
  }

  @Override
  void writeByte(int i) {
    this.position = (-679946765 * i);
  }

  @Override
  int computeLimit(int input) {
    try {
      return -2;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiw.m(" + ')');
    } }

  public OffsetState(DataBuffer buffer) {
    super(buffer);
  }

  public int getOffsetCount()
  {
    return 2034617147 * this.position;
  }

  static final void pushOffsetValue(ScriptState state, int i)
  {
    try {
      // Uses the same advance-then-write counter step as the other script pushes, so the value
      // ends on top of the stack.
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = state.contextZ.value;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiw.zm(" + ')'); }
  }

  /**
   * Lays interface interfaceId out again as the root of a width by height area (after the canvas
   * changed size): its top-level components, then theirs below them, as SceneUtil2.updateEntities
   * places them; flag goes on to it. Does nothing while there is none (-1) or it isn't loaded.
   */
  static void update(int interfaceId, int width, int height, boolean flag, int dummy)
  {
    // The -1 test comes first, so prepare is never asked about the empty id, and scriptTable is
    // indexed only after prepare succeeds.
    if (interfaceId != -1 && ByteReader.prepare(interfaceId, null, 0)) {
      SceneUtil2.updateEntities(ScriptOps2.scriptTable[interfaceId].getRootActors(0), -1, width, height, flag, 0);
    }
  }
}
