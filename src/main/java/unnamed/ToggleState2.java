/*
 * Keeps an on/off value (0 or 1) in the scaled position field and ties it to whether
 * SettingsRegistry.isAllowed accepts the type of ScriptHandler.session. Each clamp method first
 * forces 0 when the session is loaded and its type is not allowed. It then sends anything outside
 * 0..1 to computeLimit's 0. readByte, readShort, readInt and getState answer 1 when the type is
 * allowed and 3 when not. isToggleOn, isToggleReady and the aliases built on isToggleOn report the
 * same test as a boolean. getPosition, getLimit and getFlags return 0.
 */
package unnamed;

public class ToggleState2 extends StreamCodec
{
  public static final int FLAG_ON = 1;
  public static final int FLAG_OFF = 0;

  public int getToggleValue(int i)
  {
    try
    {
      return 2034617147 * this.position;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiu.a(" + ')'); } 
  }

  /**
   * getType is asked only for a loaded session. A stored 1 under a loaded, disallowed type becomes
   * 0, a stored 4 becomes 0 either way, and with no session loaded a 0 or 1 is kept. Writing 0
   * unscaled works because zero times the multiplier is still 0.
   */
  public void clampToggle() { if ((ScriptHandler.session.isLoaded((byte)-86)) && 
        (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)-78), -1630743485)))
      this.position = 0;
    if ((this.position * 2034617147 < 0) || (this.position * 2034617147 > 1))
      this.position = (-679946765 * computeLimit(1090548769)); }

  public void applyToggle(int i)
  {
    try
    {
      if ((ScriptHandler.session.isLoaded((byte)-90)) && 
        (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)52), -678551188)))
      this.position = 0;
    if ((this.position * 2034617147 < 0) || (this.position * 2034617147 > 1))
      this.position = (-679946765 * computeLimit(-718618660));
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiu.e(" + ')'); 
    }
  }

  @Override
  int computeLimit(int input) {
    try {
      return 0;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiu.m(" + ')');
    } }

  /**
   * Unlike the clamps, this calls session.getType without testing isLoaded first.
   */
  public boolean isToggleOn(int i) {
    try
    {
      if (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)3), 1278107442))
        return false;
      return true;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiu.r(" + ')');
    } }

  /**
   * Key and slot are not consulted; only the session type's permission decides between 3 and 1.
   */
  @Override
  public int getState(int key, int slot) {
    try {
      if (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)-72), -927673379))
        return 3;
      return 1;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiu.c(" + ')');
    } }

  @Override
  void setState(int value, int extra)
  {
    try {
      this.position = (-679946765 * value);
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "aiu.j(" + ')');
    } }

  public void clampToggleIndex() { if ((ScriptHandler.session.isLoaded((byte)-94)) && 
        (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)34), 1923892504)))
      this.position = 0;
    if ((this.position * 2034617147 < 0) || (this.position * 2034617147 > 1))
      this.position = (-679946765 * computeLimit(352951405)); }

  @Override
  int getPosition()
  {
    return 0;
  }

  @Override
  int getLimit() {
    return 0;
  }

  public ToggleState2(int initial, DataBuffer buffer) {
    super(initial, buffer);
  }

  @Override
  public int readShort(int i) {
    if (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)-22), 1253549171))
      return 3;
    return 1;
  }

  @Override
  int getFlags()
  {
    return 0;
  }

  @Override
  public int readInt(int i)
  {
    if (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)-27), 1144500142))
      return 3;
    return 1;
  }

  /**
   * Stores any value; only a later clamp brings it back into 0..1.
   */
  @Override
  void writeInt(int i)
  {
    this.position = (i * -679946765);
  }

  @Override
  void writeByte(int i) {
    this.position = (i * -679946765);
  }

  @Override
  public int readByte(int i) {
    if (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)22), -412936237))
      return 3;
    return 1;
  }

  /**
   * Same read as getToggleValue, without the try wrapper.
   */
  public int getToggleRaw()
  {
    return 2034617147 * this.position;
  }

  public void clampToggleLevel() { if ((ScriptHandler.session.isLoaded((byte)-11)) && 
        (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)16), -1426496309)))
      this.position = 0;
    if ((this.position * 2034617147 < 0) || (this.position * 2034617147 > 1))
      this.position = (-679946765 * computeLimit(-697577)); }

  public void clampToggleMode()
  {
    if ((ScriptHandler.session.isLoaded((byte)-68)) && 
      (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)-27), -1957814842)))
      this.position = 0;
    if ((this.position * 2034617147 < 0) || (this.position * 2034617147 > 1))
      this.position = (-679946765 * computeLimit(357818709));
  }

  public boolean isToggleReady() {
    if (!SettingsRegistry.isAllowed(ScriptHandler.session.getType((byte)-44), 421822089))
      return false;
    return true;
  }

  public ToggleState2(DataBuffer buffer) {
    super(buffer);
  }

  public int getToggleCount() {
    return 2034617147 * this.position;
  }

  /** Whether the option can be used; isToggleOn under the name the script ops use. */
  public boolean checkFlag(int unused) {
    return isToggleOn(unused);
  }

  /** Whether the option can be used; isToggleOn under the name the script ops use. */
  public boolean isSet(int unused) {
    return isToggleOn(unused);
  }

  /** How well value is supported (see StreamCodec.getState). */
  public int lookup(int value, int unused) {
    return getState(value, unused);
  }

  /** Whether the option can be used; isToggleOn under another name the script ops use. */
  public boolean isEnabled(int unused) {
    return isToggleOn(unused);
  }
}
