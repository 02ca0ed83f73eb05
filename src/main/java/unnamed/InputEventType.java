/*
 * InputEventType is a fixed set of nine event types, each built once during class initialisation
 * with an id and a persistent flag: ids 0 to 4 are not persistent and ids 5 to 8 are. Two static
 * script handlers sit alongside: one reads three ints and forwards a combined value to
 * handleObjectAction, and the other sets client.pendingTarget for an actor.
 */
package unnamed;

public class InputEventType {
   static final InputEventType RELEASE;
   public static final InputEventType CLICK;
   static final InputEventType HOVER;
   static final InputEventType DRAG;
   static final InputEventType IDLE = new InputEventType(0, false);
   final int value;
   public final boolean persistent;
   static final InputEventType KEY_CLICK;
   static final InputEventType KEY_HOLD;
   static final InputEventType KEY_RELEASE;
   static final InputEventType KEY_TYPE;

   static {
      CLICK = new InputEventType(1, false);
      HOVER = new InputEventType(2, false);
      DRAG = new InputEventType(3, false);
      RELEASE = new InputEventType(4, false);
      KEY_CLICK = new InputEventType(5, true);
      KEY_HOLD = new InputEventType(6, true);
      KEY_RELEASE = new InputEventType(7, true);
      KEY_TYPE = new InputEventType(8, true);
   }

   InputEventType(int id, boolean persistent) {
      try {
         this.value = id * -1375312507;
         this.persistent = persistent;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nl.<init>(" + ')');
      }
   }

   static final void sendMessageRecord(ScriptState state, int guard) {
      // Reads three ints from the adjusted int stack and packs the first two as high << 16 | low;
      // for example, high 3 and low 5 give 196613.
      try {
         state.intSpCounter -= 915295493;
         int high = state.intValues[state.intSpCounter * 1482319719];
         int low = state.intValues[state.intSpCounter * 1482319719 + 1];
         int argument = state.intValues[state.intSpCounter * 1482319719 + 2];
         int combined = high << 16 | low;
         ResourceCache5.handleObjectAction(3, combined, argument, "", -131086414);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nl.aro(" + ')');
      }
   }

   static final void ensureMenuOpen(Actor actor, ScriptState state, int guard) {
      try {
         // Acts only when the actor's settings are walkable and no target is pending, so an
         // existing pendingTarget is never replaced here.
         if (client.getSettings(actor).isWalkable(-1914840454) && client.pendingTarget == null) {
            TileLocator.sendCommand(actor.id * 445907013, actor.childIndex * -389932081, 1482319719);
            client.pendingTarget = CoordFactory.findActor(actor.id * 445907013, actor.childIndex * -389932081, (byte)-18);
            Mode.markDirty(client.pendingTarget, -110131615);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "nl.bx(" + ')');
      }
   }
}
