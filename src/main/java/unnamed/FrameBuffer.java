/*
 * Holds the static back-buffer image alongside several script and pool helpers. Two ops work on a
 * ScriptState's int stack: one pushes a value taken from an actor, and one lowercases a popped
 * char code. A third pops a value into the shared settings and applies them. refreshIfChanged runs
 * a refresh unless the mode is LIVE, and acquirePooled hands out WorldTile objects from a shared
 * pool. Every method and the constructor rethrow any RuntimeException wrapped by
 * ColourTables.wrapException with a method tag.
 */
package unnamed;

import java.awt.Image;

public class FrameBuffer {
   int mode;
   int counter;

   /**
    * Back buffer of the AWT loading screens, the size of the canvas when first drawn.
    */
   static Image image;

   FrameBuffer() {
      try {
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "g.<init>(" + ')');
      }
   }

   static final void copyStackValue(ScriptState state, byte dummy) {
      try {
         // Reads from vtB while the state is running and from vtA otherwise, then pushes a value
         // computed from that actor's y.
         Actor actor = (state.running ? state.vtB : state.vtA).actor;
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.y * -145726829;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "g.ph(" + ')');
      }
   }

   static final void applySettings(ScriptState state, int dummy) {
      try {
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // The option must be stored before ClientSettings.apply runs so the apply sees the popped
         // value; isDirty is cleared only after the apply returns without throwing.
         ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.keyA, value, (byte) 2);
         ClientSettings.apply((short) -10195);
         client.isDirty = false;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "g.any(" + ')');
      }
   }

   static final void toLowerCaseOp(ScriptState state, int dummy) {
      try {
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // The popped int is narrowed to a char first, so only its low 16 bits count: 65 pushes
         // 97, and 65601 (65536 + 65) also pushes 97.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Character.toLowerCase((char)value);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "g.acr(" + ')');
      }
   }

   static void refreshIfChanged(int dummy) {
      try {
         // Returns without refreshing when Category.Four is the LIVE constant; any other value
         // triggers CODE_14.
         if (Category.Four == ModeConstant.LIVE) {
            return;
         }

         Opcode.CODE_14.callVoid((byte) 0);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "g.nt(" + ')');
      }
   }

   public static WorldTile acquirePooled(int first, int second, int third, int fourth, byte dummy) {
      try {
         // Holding the pool's lock keeps the count check and the slot take together for all
         // callers that also lock the pool.
         synchronized(WorldTile.pool) {
            // Reuse a pooled instance when one is available
            if (0 == -1956990347 * WorldTile.poolCount) {
               return new WorldTile(first, second, third, fourth);
            } else {
               // The count is lowered first and the slot at the new count is reassigned and
               // returned, so the pool is used last-in, first-out.
               WorldTile.pool[(WorldTile.poolCount -= -1131147811) * -1956990347].assign(first, second, third, fourth, -1331052719);
               return WorldTile.pool[WorldTile.poolCount * -1956990347];
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "g.x(" + ')');
      }
   }
}
