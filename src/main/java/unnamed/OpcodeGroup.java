/*
 * Holds a fixed set of shared instances, each carrying a scaled numeric code, plus two static
 * helpers. One helper looks up a player by name in the client's local index list and sends an
 * action packet for that player. The other moves a tile's level from a script's object stack to
 * its int stack. Each method rethrows any RuntimeException wrapped by ColourTables.wrapException
 * with a tag naming the method.
 */
package unnamed;

public class OpcodeGroup implements OpcodeGroupLike {
  /**
   * Shared instances for codes 10 through 28, one per constant in ascending order; two
   * package-private instances with codes 73 and 76 follow.
   */
  public static final OpcodeGroup ZERO       = new OpcodeGroup("",     10);
  public static final OpcodeGroup ONE        = new OpcodeGroup("",     11);
  public static final OpcodeGroup TWO        = new OpcodeGroup("",     12);
  public static final OpcodeGroup THREE      = new OpcodeGroup("",     13);
  public static final OpcodeGroup FOUR       = new OpcodeGroup("",     14);
  public static final OpcodeGroup FIVE       = new OpcodeGroup("",     15);
  public static final OpcodeGroup SIX        = new OpcodeGroup("",     16);
  public static final OpcodeGroup SEVEN      = new OpcodeGroup("",     17);
  public static final OpcodeGroup EIGHT      = new OpcodeGroup("",     18);
  public static final OpcodeGroup NINE       = new OpcodeGroup("",     19);
  public static final OpcodeGroup TEN        = new OpcodeGroup("",     20);
  public static final OpcodeGroup ELEVEN     = new OpcodeGroup("",     21);
  public static final OpcodeGroup TWELVE     = new OpcodeGroup("",     22);
  public static final OpcodeGroup THIRTEEN   = new OpcodeGroup("",     23);
  public static final OpcodeGroup FOURTEEN   = new OpcodeGroup("",     24);
  public static final OpcodeGroup FIFTEEN    = new OpcodeGroup("",     25);
  public static final OpcodeGroup SIXTEEN    = new OpcodeGroup("",     26);
  public static final OpcodeGroup SEVENTEEN  = new OpcodeGroup("",     27);
  public static final OpcodeGroup EIGHTEEN   = new OpcodeGroup("",     28);
  static final OpcodeGroup SEVENTY_THREE = new OpcodeGroup("",     73);
  static final OpcodeGroup LAST_FIXED    = new OpcodeGroup("",     76);
  /**
   * Holds opcodeID multiplied by -1605897427 with int wraparound, not the raw code.
   */
  public final int id;

  OpcodeGroup(String label, int opcodeID) {
    try {
      this.id  = opcodeID * -1605897427;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zk.<init>(" + ')');
    }
  }

  /**
   * Finds the first avatar, other than the local player, whose name matches targetName ignoring
   * case. It sends at most one packet for that avatar, chosen by action, then stops; if no avatar
   * matches, it logs a not-found message instead.
   */
  public static void handleNameAction(int action, String targetName, byte dummy) {
    try {
      // The count field is stored scaled, so it is multiplied by 794073197 before it is used as
      // the loop bound; indices are read from ByteCodec.localIndices in order.
      final int playerItemCount = 794073197 * ByteCodec.localCount;
      final int[] playerItems = ByteCodec.localIndices;
      for (int i = 0; i < playerItemCount; i++) {
        NpcAvatar player = client.avatars[playerItems[i]];
        // Null slots, the local player and nameless avatars are skipped, so the local player is
        // never matched by name.
        if (player != null && player != ClientGlobals.localPlayer && null != player.name
          && player.name.equalsIgnoreCase(targetName)) {
          Definition font = null;

          // Only actions 1, 4, 5, 6, 7 and 9 map to a packet definition. For example, action 3
          // leaves font null, so the match sends nothing but still returns below without logging.
          if (1 == action) {
            font = Definition.ACTION_44;
          } else if (action == 4) {
            font = Definition.ACTION_47;
          } else if (action == 5) {
            font = Definition.ACTION_48;
          } else if (action == 6) {
            font = Definition.ACTION_49;
          } else if (action == 7) {
            font = Definition.ACTION_50;
          } else if (9 == action) {
            font = Definition.ACTION_52;
          }

          if (font != null) {
            PooledBuffer packet = PooledBuffer.create(font, client.connection.cipher, 16711935);
            // The payload is the matched avatar's index, written as a short, followed by a single
            // zero byte.
            packet.buffer.writeShortAlt(playerItems[i], -1976131462);
            packet.buffer.writeByte(0, -1149924045);
            client.connection.send(packet, -2030896755);
          }

          // Returning on the first match means later avatars with the same name are never
          // considered.
          return;
        }
      }
      // Reached only when no avatar matched; message type 4 gets the localized text for the
      // current language with targetName appended.
      MessageLog.addMessage(4, Constants.noMatchMessage.get(StringTable.language, (short) 32714) + targetName, -1519542919);
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zk.km(" + ')');
    }
  }

  /**
   * Pops one object, which must be a WorldTile or the ClassCastException is rewrapped, and pushes
   * its level onto the int stack.
   */
  static final void pushItemCount(ScriptState frame, int dummy) {
    try {
      // The object stack pointer is decremented first, and its scaled value is then turned into
      // the index of the popped slot.
      final WorldTile worldTile = (WorldTile) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
      // Push pattern: the int stack counter is advanced first, then the slot just below the new
      // top is written.
      frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = worldTile.level * 810948919;
    } catch (final RuntimeException ex) {
      throw ColourTables.wrapException(ex, "zk.vk(" + ')');
    }
  }
}
