/*
 * Collects script-interpreter helpers and state constants: reading a SequenceHeader from one int,
 * wrapping a byte array in a ScriptLoader, and ops that pop values from a ScriptState's int or
 * object stack. Each method rethrows runtime errors through ColourTables.wrapException with its
 * own tag.
 */
package unnamed;

public class ScriptOps8 {
   public static final int STATE_THREE = 3;
   public static final int STATE_NONE = 0;
   public static final int STATE_READY = 1;
   public static final int STATE_FOUR = 4;
   public static final int STATE_TWO = 2;

   public static SequenceHeader readSequenceHeader(ByteBuffer2 buffer, int unused) {
      try {
         // Reads one int from the buffer, and the header is built from that value alone.
         int value = buffer.readInt((byte)-29);
         SequenceHeader header = new SequenceHeader(value);
         return header;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mi.m(" + ')');
      }
   }

   static ScriptLoader createReader(byte[] data, byte unused) {
      try {
         // Pairs a new ByteBuffer2 over the data with the shared CollisionMap2 renderer.
         return new ScriptLoader(new ByteBuffer2(data), CollisionMap2.sharedRenderer);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mi.j(" + ')');
      }
   }

   static final void sendStringOp(ScriptState state, byte unused) {
      try {
         // Pops the top object-stack entry, which must be a String or the cast fails, and sends it
         // as the form's name check (ClientActions.sendNamedPacketA).
         ClientActions.sendNamedPacketA((String)state.objectValues[(state.objectSp -= -1650705371) * -290357331]);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mi.yj(" + ')');
      }
   }

   static final void flushIfEnabled(ScriptState state, int unused) {
      try {
         // CODE_10 is called only while client.flushEnabled is set; the state argument is not
         // read.
         if (client.flushEnabled) {
            Opcode.CODE_10.callVoid((byte)0);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mi.ass(" + ')');
      }
   }

   static final void invokeScript(ScriptState state, short unused) {
      try {
         // Pops the id; its upper 16 bits select the scriptTable entry while the whole id goes to
         // getActor, so id 0x30005 uses scriptTable[3].
         int scriptId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         EmptyElements.invokeElement(Config2.getActor(scriptId, (byte)-123), ScriptOps2.scriptTable[scriptId >> 16], state, 190231187);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mi.es(" + ')');
      }
   }

   ScriptOps8() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "mi.<init>(" + ')');
      }
   }
}
