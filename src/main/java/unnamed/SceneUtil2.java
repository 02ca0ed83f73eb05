/*
 * Static script handlers and helpers that read and write a ScriptState int stack, call into shared
 * game handlers, and walk actor arrays. Each body runs inside a try block whose catch rethrows any
 * RuntimeException through ColourTables.wrapException with a short tag, so callers see one wrapped
 * exception type. The trailing dummy parameters are never read.
 */
package unnamed;

public class SceneUtil2 {

   /**
    * Construction always ends in an Error, and Error is not a RuntimeException, so the catch does
    * not take it and no instance can be created.
    */
   SceneUtil2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cx.<init>(" + ')');
      }
   }

   static final void spawnObject(ScriptState state, int dummy) {
      try {
         // Six values are popped at once: the counter drops first, then the slots at offsets 0
         // through 5 from the new scaled counter are read in order.
         state.intSpCounter -= 1830590986;
         int first = state.intValues[state.intSpCounter * 1482319719];
         int second = state.intValues[1482319719 * state.intSpCounter + 1];
         int third = state.intValues[2 + state.intSpCounter * 1482319719];
         int fourth = state.intValues[3 + state.intSpCounter * 1482319719];
         int fifth = state.intValues[4 + state.intSpCounter * 1482319719];
         int sixth = state.intValues[5 + 1482319719 * state.intSpCounter];
         // The values reach play in the order first, second, fourth, fifth; third and sixth are
         // kept for the attach call.
         FloatSource created = NanoClock.sharedHandler.play(ScriptOps6.sharedKeyJ, NanoClock.sharedHandler, first, second, fourth, ModeFlag2.LEVEL_0.getFlagMask(-960497231), TagKind.KIND_FIVE, 0.0F, 0.0F, null, 0, fifth, false, 747905494);
         // play may return null, and then nothing is attached.
         if (created != null) {
            NanoClock.sharedHandler.attachObject(created, sixth, third, -971004782);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cx.ux(" + ')');
      }
   }

   static final void pushMasked14(ScriptState state, int dummy) {
      try {
         // The counter is lowered for the read and raised back by the same amount for the write,
         // so the stack depth ends unchanged; the result keeps only the low 14 bits, e.g. 20000 &
         // 16383 = 3616.
         int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = value & 16383;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cx.ua(" + ')');
      }
   }

   static final void pushRandomBits(ScriptState state, int dummy) {
      try {
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Progress.getMode(1301494434);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cx.aor(" + ')');
      }
   }

   public static ItemDefinition2 nextFromPool(int dummy) {
      try {
         // The bound is checked before the cursor moves; when the cursor is not below the array
         // length, null is returned and the cursor is left as it was.
         return Session.cursorIndex * 1425602539 < Session.itemArray.length ? Session.itemArray[(Session.cursorIndex -= 1439729469) * 1425602539 - 1] : null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cx.y(" + ')');
      }
   }

   public static void updateEntities(Actor[] actors, int id, int x, int y, boolean flag, int dummy) {
      try {
         for(int index = 0; index < actors.length; ++index) {
            Actor actor = actors[index];
            // Only non-null actors whose parentId matches id are drawn and laid out; all others
            // are skipped unchanged.
            if(actor != null && id == -152977625 * actor.parentId) {
               ActorRenderer.drawActor(actor, x, y, flag, (byte)0);
               WidgetUtil.layoutWidget(actor, x, y, -71272055);
               // hp is clamped from above by a bound computed from offsetX and sizeX, and
               // currentValue likewise from offsetY and sizeY; the upper clamp runs first, so a
               // negative bound still ends at 0.
               if(-1735856329 * actor.hp > actor.offsetX * 1257300791 - actor.sizeX * 439139681) {
                  actor.hp = -582374399 * actor.offsetX - actor.sizeX * 979375143;
               }

               if(actor.hp * -1735856329 < 0) {
                  actor.hp = 0;
               }

               if(-1669999329 * actor.currentValue > 1204737107 * actor.offsetY - 1463495207 * actor.sizeY) {
                  actor.currentValue = actor.offsetY * 398526029 - 1614692857 * actor.sizeY;
               }

               if(-1669999329 * actor.currentValue < 0) {
                  actor.currentValue = 0;
               }

               // The outline is drawn after hp and currentValue have been clamped, and only for
               // actors whose state is 0.
               if(0 == actor.type * -1579470857) {
                  ClientCallbacks.drawEntityOutline(actors, actor, flag, (byte)1);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "cx.ky(" + ')');
      }
   }
}
