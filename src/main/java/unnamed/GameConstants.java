/*
 * Holds a set of int constants plus unrelated static helpers: a mode check, a logout sequence, a
 * fill of selected KeyMap.keyCodes slots, and storage for sun light and an environment map. Each
 * wrapped method rethrows a RuntimeException through ColourTables.wrapException with its own tag.
 * The constructor always throws, so no instance can be built.
 */
package unnamed;

public class GameConstants {

  static final int CODE_17 = 17;

  static final int CODE_3 = 3;

  static final int CODE_8 = 8;

  static final int CODE_4 = 4;

  static final int CODE_5 = 5;

  static final int CODE_16 = 16;

  static final int CODE_10 = 10;

  static final int CODE_9 = 9;

  static final int CODE_11 = 11;

  static final int CODE_13 = 13;

  static final int CODE_12 = 12;

  static final int CODE_15 = 15;

  static final int CODE_14 = 14;

  static final int CODE_2 = 2;

  static final int CODE_1 = 1;

  static final int CODE_6 = 6;

  static final int CODE_7 = 7;

  public static final boolean isActive(int dummy) {
    try {
      return 1 != GameState2.mode * 1195617353;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "lv.b(" + ')');
    }
  }

  GameConstants() throws Throwable {
    try {
      throw new java.lang.Error();
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "lv.<init>(" + ')');
    }
  }

  static final void logout(ScriptState state, int dummy) {
    try {
      // The order is fixed: reset state, flush the monitor, save the shared settings, apply them,
      // then clear the pending refresh flag.
      GameState2.reset((byte) -4);
      Utf8Codec.flushMonitor((byte) -127);
      ToggleMessage.sharedSettings.save((byte) 5);
      ClientSettings.apply((short) 4742);
      client.pendingRefresh = false;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "lv.ask(" + ')');
    }
  }

  static void initKeyTable(byte dummy) {
    try {
      KeyMap.keyCodes[44] = 71;
      KeyMap.keyCodes[45] = 26;
      KeyMap.keyCodes[46] = 72;
      KeyMap.keyCodes[47] = 73;
      KeyMap.keyCodes[59] = 57;
      KeyMap.keyCodes[61] = 27;
      KeyMap.keyCodes[91] = 42;
      KeyMap.keyCodes[92] = 74;
      KeyMap.keyCodes[93] = 43;
      KeyMap.keyCodes[192] = 28;
      KeyMap.keyCodes[222] = 58;
      KeyMap.keyCodes[520] = 59;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "lv.f(" + ')');
    }
  }
}
