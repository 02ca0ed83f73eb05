/*
 * Holds opcode constants and static handlers for script instructions. Each handler pops operands
 * from ScriptState's int or long stacks, calls into client state, and may push results or move
 * frameId to jump. Every handler rethrows a RuntimeException through ColourTables.wrapException
 * with its own tag. The constructor always throws, so the class serves only as a static holder.
 */
package unnamed;

public class ScriptOpcodes2 {

  public static final int OP_3 = 3;

  public static final int OP_1 = 1;

  public static final int OP_6 = 6;

  public static final int OP_5 = 5;

  public static final int OP_2 = 2;

  public static final int OP_4 = 4;

  ScriptOpcodes2() throws Throwable {
    try {
      throw new java.lang.Error();
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.<init>(" + ')');
    }
  }

  static final void pushLoginIndex(ScriptState state, int dummy) {
    try {
      // Pushes the active session's index, scaled by the same kind of constant factor that the
      // stacks use.
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -2019487531 * ClientHelpers.activeSession.index;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.vm(" + ')');
    }
  }

  static final void pushHasFlag(ScriptState state, byte dummy) {
    try {
      int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
      // Pops a definition id and pushes 1 when that definition's members flag is set, otherwise 0.
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Archive2.definitions.loadDefinition(id, (short) -10571).members ? 1 : 0;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.adx(" + ')');
    }
  }

  static final void drawSprite(ScriptState state, int dummy) {
    try {
      // Pops four ints at once. The second and fourth become booleans by comparing with 1, so any
      // other value, 2 included, counts as false.
      state.intSpCounter -= -1642917540;
      Session.sortItems(state.intValues[state.intSpCounter * 1482319719], state.intValues[1 + state.intSpCounter * 1482319719] == 1,
          state.intValues[2 + 1482319719 * state.intSpCounter], state.intValues[3 + 1482319719 * state.intSpCounter] == 1, 970771379);
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.aqc(" + ')');
    }
  }

  static final void pushSessionState(ScriptState state, int dummy) {
    try {
      // Auto-setup runs before anything is pushed, so the toolkit value read next reflects its
      // outcome.
      int value = ScriptRunner.runAutoSetup(412323362);
      // Pushes the toolkit picked, which is also saved in encoded form, then the auto-setup tier; the
      // interface is then closed and settings reapplied.
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (WorldSettings.mode = ToggleMessage.sharedSettings.toolkit.getValue((byte) -94) * 1243886163) * -1271209509;
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = value;
      // The same flush, save, apply and clear sequence ends GameConstants.logout, but here no
      // state reset comes first.
      Utf8Codec.flushMonitor((byte) -19);
      ToggleMessage.sharedSettings.save((byte) 5);
      ClientSettings.apply((short) 21388);
      client.pendingRefresh = false;
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.asl(" + ')');
    }
  }

  static final void jumpIfGreater(ScriptState state, int dummy) {
    try {
      // Pops two longs and jumps only when the first is strictly greater; equal values fall
      // through.
      state.frameSp -= 1421070234;
      if (state.longValues[state.frameSp * -735224571] > state.longValues[-735224571 * state.frameSp + 1]) {
        state.frameId += 1924545709 * state.flagStack[state.frameId * 1938982693];
      }
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.bi(" + ')');
    }
  }

  public static void openInterface(int interfaceId, byte dummy) {
    try {
      // Builds the reload event for this interface id and dispatches it at once.
      InterfaceLoader.fireInterfaceReloadEvent(8, interfaceId).dispatch((byte) -82);
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.f(" + ')');
    }
  }

  static final void runScriptCall(ScriptState state, int dummy) {
    try {
      int componentId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
      // The full id picks the actor, and its high 16 bits pick the script table entry: id
      // 0x00050003 uses scriptTable[5].
      ComponentOps.apply(Config2.getActor(componentId, (byte) -77), ScriptOps2.scriptTable[componentId >> 16], state, 106017267);
    } catch (RuntimeException exception) {
      throw ColourTables.wrapException(exception, "md.jm(" + ')');
    }
  }
}
