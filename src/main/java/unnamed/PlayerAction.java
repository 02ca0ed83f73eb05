/*
 * Sends a PLAYER_ACTION packet that carries one id written as a short, built and sent the same way
 * from each of the four task entry points. The id is fixed at construction, so one instance always
 * sends the same action. Static script ops alongside it pop values from the script stacks and push
 * results taken from client state.
 */
package unnamed;

public class PlayerAction implements Task {

   final int id;

    /**
     * Each call creates a fresh pooled packet, so repeated calls send separate packets.
     */
    @Override
    public void execute(int guard) {
      try {
         PooledBuffer packet = PooledBuffer.create(Definition.PLAYER_ACTION, client.connection.cipher, 16711935);
         packet.buffer.writeShort(2113954229 * this.id, (byte) 12);
         client.connection.send(packet, -1895910035);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.m(" + ')');
      }
   }

   PlayerAction(int id) {
      try {
         this.id = 1116751005 * id;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.<init>(" + ')');
      }
   }

    /**
     * Sends the same packet as execute, without wrapping a RuntimeException.
     */
    @Override
    public void cancel() {
      PooledBuffer packet = PooledBuffer.create(Definition.PLAYER_ACTION, client.connection.cipher, 16711935);
      packet.buffer.writeShort(2113954229 * this.id, (byte) 41);
      client.connection.send(packet, -1994640076);
   }

    @Override
    public void start() {
      PooledBuffer packet = PooledBuffer.create(Definition.PLAYER_ACTION, client.connection.cipher, 16711935);
      packet.buffer.writeShort(2113954229 * this.id, (byte) - 19);
      client.connection.send(packet, -1521505247);
   }

    @Override
    public void stop() {
      PooledBuffer packet = PooledBuffer.create(Definition.PLAYER_ACTION, client.connection.cipher, 16711935);
      packet.buffer.writeShort(2113954229 * this.id, (byte) 3);
      client.connection.send(packet, -1634793051);
   }

    /**
     * Pops an index and pushes fourthValue from that model slot. An index outside
     * client.modelSlots throws, and the catch rethrows it wrapped.
     */
    static final void pushNpcType(ScriptState state, int guard) {
      try {
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = client.modelSlots[index].fourthValue * -177853963;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.aak(" + ')');
      }
   }

    /**
     * Both operands are popped at once: the counter drops two slots, the values are read from the
     * new top and the slot above it, and their OR is pushed, leaving the stack one shorter.
     * Example: 12 | 10 = 14.
     */
    static final void pushBitwiseOr(ScriptState state, int guard) {
      try {
         state.intSpCounter -= -821458770;
         int left = state.intValues[1482319719 * state.intSpCounter];
         int right = state.intValues[1482319719 * state.intSpCounter + 1];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = left | right;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.abh(" + ')');
      }
   }

    /**
     * Ignores the script state and applies the global Config.setting through SettingHandler.
     */
    static final void applySetting(ScriptState state, short guard) {
      try {
         SettingHandler.apply(Config.setting * 805419239, (byte) 0);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.awj(" + ')');
      }
   }

    /**
     * Pushes the value returned by ColourTables.getDisplayMode; nothing is popped first.
     */
    static final void pushSystemTime(ScriptState state, int guard) {
      try {
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ColourTables.getDisplayMode(1559431861);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.ahi(" + ')');
      }
   }

    static final void pushObjectDefId(ScriptState state, int guard) {
      try {
         int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // A null slotHolder, or an index at or above slotCount, pushes 0 instead of reading a
         // slot. A negative index passes this test and fails on the array access.
         if(client.slotHolder != null && index < -612332369 * PlaneState.slotCount) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1494319203 * ResourceCache4.sharedSlots[index].world;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
         }

      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "rd.xc(" + ')');
      }
   }
}
