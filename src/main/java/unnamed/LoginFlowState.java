/*
 * Tracks a two-valued state (0 or 1) in the scaled position field and drives a login handshake.
 * The instance methods answer 1 or true when ScriptHandler.getMode(...) equals
 * ClientContext.primary, and 3 or false otherwise. Each clamp method forces the stored value when
 * the mode differs, then pulls anything outside 0..1 back to computeLimit's 1. The static
 * updateLoginState moves ClientActions.pendingState from ClientUtil.DEFAULT (send the login
 * packet) to ClientUtil.ALTERNATE (wait for the reply byte) and then to null, returning early
 * while it waits, so the handshake runs over several calls. pushClientLevel and pushMembershipFlag
 * each push one int onto a ScriptState stack.
 */
package unnamed;

import java.io.IOException;

public class LoginFlowState
  extends StreamCodec
{
  public static final int STATE_IDLE2 = 0;
  public static final int STATE_ACTIVE = 1;

  @Override
  int computeLimit(int input)
  {
    try
    {
      return 1;
    }
    catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.m(" + ')');
    } }

  public LoginFlowState(int initial, DataBuffer buffer) {
    super(initial, buffer);
  }

  /**
   * A mode other than primary first overwrites the field with the raw constant -679946765. Any
   * read value other than 0 or 1 is then replaced by computeLimit's 1, so a stored 5 becomes 1.
   * clampCounter and clampIndex repeat these steps.
   */
  public void clampLevel(byte flag)
  {
    try
    {
      if (ScriptHandler.getMode(1462564517) != ClientContext.primary) {
        this.position = -679946765;
      }
      if ((0 != this.position * 2034617147) && (2034617147 * this.position != 1))
        this.position = (-679946765 * computeLimit(-1081181140));
    }
    catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.e(" + ')');
    } }

  public boolean isActive(int i)
  {
    try {
      if (ScriptHandler.getMode(1855302020) == ClientContext.primary) return true;
      return false;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.r(" + ')');
    } }

  public boolean isReady()
  {
    if (ScriptHandler.getMode(1701606461) == ClientContext.primary) return true;
    return false; }

  /**
   * Key and slot are ignored; readInt, readShort and readByte answer the same way.
   */
  @Override
  public int getState(int key, int slot)
  {
    try {
      if (ScriptHandler.getMode(1159956998) == ClientContext.primary) return 1;
      return 3;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.c(" + ')');
    } }

  @Override
  void setState(int value, int extra)
  {
    try
    {
      this.position = (value * -679946765);
    }
    catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.j(" + ')');
    } }

  @Override
  public int readInt(int i)
  {
    if (ScriptHandler.getMode(1586829378) == ClientContext.primary) return 1;
    return 3;
  }

  @Override
  int getPosition()
  {
    return 1;
  }

  @Override
  int getFlags()
  {
    return 1;
  }

  public boolean isSelected()
  {
    if (ScriptHandler.getMode(1458054461) == ClientContext.primary) return true;
    return false; }

  @Override
  public int readShort(int i)
  {
    if (ScriptHandler.getMode(1980875109) == ClientContext.primary) return 1;
    return 3;
  }

  @Override
  public int readByte(int i)
  {
    if (ScriptHandler.getMode(922438043) == ClientContext.primary) return 1;
    return 3;
  }

  public int getLevel(byte b)
  {
    try {
      return this.position * 2034617147;
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.a(" + ')');
    } }

  @Override
  void writeInt(int i)
  {
    this.position = (i * -679946765);
  }

  public LoginFlowState(DataBuffer buffer) {
    super(buffer);
  }

  public void clampCounter() { if (ScriptHandler.getMode(1173742349) != ClientContext.primary)
      this.position = -679946765;
    if ((0 != this.position * 2034617147) && (2034617147 * this.position != 1))
      this.position = (-679946765 * computeLimit(-980615752)); }

  public void clampIndex()
  {
    if (ScriptHandler.getMode(1954186738) != ClientContext.primary)
      this.position = -679946765;
    if ((0 != this.position * 2034617147) && (2034617147 * this.position != 1))
      this.position = (-679946765 * computeLimit(1238391120));
  }

  @Override
  void writeByte(int i)
  {
    this.position = (i * -679946765);
  }

  public boolean isEnabled()
  {
    if (ScriptHandler.getMode(1274534545) == ClientContext.primary) return true;
    return false; }

  @Override
  int getLimit()
  {
    return 1;
  }

  public boolean isVisible()
  {
    if (ScriptHandler.getMode(1284474983) == ClientContext.primary) return true;
    return false; }

  public int getCount()
  {
    return this.position * 2034617147;
  }

  public int getOffset()
  {
    return this.position * 2034617147;
  }

  /**
   * Returns at once when no login is pending. One call may do both the send and the first check
   * for a reply, because the DEFAULT branch falls through to the ALTERNATE test.
   */
  static void updateLoginState(int state)
  {
    try
    {
      if (ClientActions.pendingState == null) {
        return;
      }
      try {
        int timeout;
        // The allowance is 250 while the retry count reads 0 and 2000 after that. idleTicks grows
        // on every call, including the one that sends. Once it passes the allowance,
        // DefinitionStore.updateMenu((byte)0) runs, but the step still carries on.
        if (ClientActions.retryCount * 1279563131 == 0) {
          timeout = 250;
        } else {
          timeout = 2000;
        }
        ClientActions.idleTicks += 40746745;
        if (972858185 * ClientActions.idleTicks > timeout) {
          DefinitionStore.updateMenu((byte)0);
        }

        // First step: open the connection and send the login request.
        if (ClientUtil.DEFAULT == ClientActions.pendingState)
        {
          client.id.open(Monitors.openConnection(UrlCodec.sharedInstance.resolve(-1467949889), 15000, (byte)12), UrlCodec.sharedInstance.endpoint, 978211036);

          client.id.reset((byte)-33);

          PooledBuffer pooled = PooledBuffer.createEmpty();
          pooled.buffer.writeByte(SoundPlayer.loginPacket.opcode * 2087126207, 850398720);

          // The zero short sits before startOffset, and putLength later gets position minus
          // startOffset, so the length counts only what follows that short.
          pooled.buffer.writeShort(0, -484048531);
          int startOffset = 421967667 * pooled.buffer.position;
          pooled.buffer.writeShort(803, -484048531);
          pooled.buffer.writeShort(1, -484048531);
          // writeSessionKeys writes the key block and returns the keys, which are kept for the
          // cipher setup when the reply comes. endOffset marks the end of that block, so
          // writeRange covers only the fields written after it.
          ClientActions.keyBuffer = ClientActions.writeSessionKeys(pooled);

          int endOffset = pooled.buffer.position * 421967667;
          pooled.buffer.writeString(client.loginName, 83235939);
          pooled.buffer.writeShort(-2074968733 * client.loginFlags, -484048531);
          pooled.buffer.writeInt(-359762931 * client.revision, -195908791);
          pooled.buffer.writeInt(-2013609075 * client.subRevision, 1618078870);
          pooled.buffer.writeString(SessionInfo.identifier, -346374844);
          pooled.buffer.writeByte(StringTable.language.getId(), 386937823);
          pooled.buffer.writeByte(client.gameMode.id * -1202509675, 523291421);
          LoginExtras.write(pooled.buffer, 2034290346);
          String token = client.loginToken;
          // The 1 or 0 flag comes first, and the token string follows only when it is 1.
          pooled.buffer.writeByte(null == token ? 0 : 1, -602100355);
          if (token != null) {
            pooled.buffer.writeString(token, 115366736);
          }
          Labels.active.write(pooled.buffer, -1577496115);

          // Encrypt everything after the key block, then write the total length.
          pooled.buffer.position -= 472333347;
          pooled.buffer.writeRange(ClientActions.keyBuffer, endOffset, pooled.buffer.position * 421967667, 1151183957);
          pooled.buffer.putLength(pooled.buffer.position * 421967667 - startOffset, (byte)76);

          client.id.send(pooled, -2042395753);
          client.id.flush((byte)100);
          // Moves to the waiting step; the reply check below runs in this same call.
          ClientActions.pendingState = ClientUtil.ALTERNATE;
        }

        if (ClientUtil.ALTERNATE != ClientActions.pendingState)
        {
          return;
        }

        // A missing stream calls updateMenu and returns, leaving pendingState at ALTERNATE.
        if (client.id.getStream(-1363331185) == null) {
          DefinitionStore.updateMenu((byte)0);
          return;
        }

        // Second step: read the one-byte reply and set up the ciphers on success.
        if (client.id.getStream(823557386).isAvailable(1, -341343911))
        {
          client.id.getStream(-947200781).read(client.id.inBuffer.data, 0, 1, 1973868912);

          // The byte is masked to 0..255 before findByCode maps it to a ModeConstant.
          ClientActions.currentMode = (ModeConstant)VarCondition.findByCode(MenuItem.values(1546170165), client.id.inBuffer.data[0] & 0xFF, 2056963708);
          // Only SECOND counts as success. cipher is built from keyBuffer, and outCipher from four
          // new values, each the matching keyBuffer entry plus 50 (an entry of 10 gives 60).
          // inBuffer then decodes with outCipher.
          if (ClientActions.currentMode == ModeConstant.SECOND) {
            client.id.cipher = new Listener(ClientActions.keyBuffer);
            int[] keys = new int[4];
            for (int index = 0; index < 4; index++) {
              keys[index] = (50 + ClientActions.keyBuffer[index]);
            }
            client.id.outCipher = new Listener(keys);
            new Listener(keys);

            client.id.inBuffer.setDecoderAt(client.id.outCipher, -1413224820);
            // After the switch to game state 8, the buffer position and every packet field are
            // cleared, along with the font cache and ByteBuffer2, so the session begins with empty
            // packet state.
            GameStateTask.changeGameState(8, (byte)-51);
            client.id.reset((byte)73);
            client.id.inBuffer.position = 0;
            client.id.currentPacket = null;
            client.id.lastPacket = null;
            client.id.previousPacket = null;
            client.id.packetLength = 0;
            DrawUtils.fontHolder.cache.clear((short)18902);
            ByteBuffer2.reset(-1336594712);
          }
          else {
            client.id.close(1937185565);
          }
          // On either outcome both fields are cleared, so a new attempt needs pendingState set
          // again.
          client.id.pendingTask = null;
          ClientActions.pendingState = null;
        }
      } catch (IOException e) {
        DefinitionStore.updateMenu((byte)0);
      }
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.z(" + ')');
    } }

  /**
   * When switchDepth reads 4, the pushed value is the camera pitch times 2607.5945876176133, cut
   * to int. Otherwise it is client.currentLevel. Both are shifted right by 3, so 100 pushes 12.
   */
  static final void pushClientLevel(ScriptState state, byte b)
  {
    try
    {
      // The counter is advanced first and the slot just below the new count is written, which puts
      // the value on top of the int stack.
      if (4 == EnumKind.switchDepth * 115241065)
        state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ((int)(IntLookup.camera.getPitch((byte)82) * 2607.5945876176133) >> 3);
      else {
        state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ((int)client.currentLevel >> 3);
      }
    }
    catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.ajk(" + ')');
    } }

  /**
   * Pushes 1 only when the option reads exactly 1; every other value pushes 0.
   */
  static final void pushMembershipFlag(ScriptState state, byte flag)
  {
    try {
      state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (ToggleMessage.sharedSettings.option.getValue(-1463224223) == 1 ? 1 : 0);
    } catch (RuntimeException localRuntimeException) {
      throw ColourTables.wrapException(localRuntimeException, "ais.aoc(" + ')'); }
  }

  /** The current level; getLevel for callers that pass an int. */
  public int getLevel(int unused) {
    return getLevel((byte) unused);
  }

  /** How well value is supported (see StreamCodec.getState). */
  public int lookup(int value, int unused) {
    return getState(value, unused);
  }
}
