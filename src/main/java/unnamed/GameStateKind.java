/*
 * Provides ten fixed GameStateKind instances built from the ids 0 to 9, and a few script helpers.
 * enqueueEvent caps MessageBus.queue before adding a task, and RequestTask.processQueue drains
 * that same queue. The script ops read ints from the frame's stack and act on actors, components
 * and WidgetSpec tables.
 */
package unnamed;

public class GameStateKind {
   public static final GameStateKind STATE_THREE;
   public static final GameStateKind STATE_ONE;
   public static final GameStateKind STATE_TWO;
   public static final GameStateKind STATE_SIX;
   public static final GameStateKind STATE_FOUR;
   public static final GameStateKind STATE_FIVE;
   static final GameStateKind STATE_ZERO = new GameStateKind(0);
   public static final GameStateKind STATE_SEVEN;
   static final GameStateKind STATE_EIGHT;
   public static final GameStateKind STATE_NINE;
   public final int value;
   public static Archive2 archive;

   static {
      STATE_ONE = new GameStateKind(1);
      STATE_TWO = new GameStateKind(2);
      STATE_THREE = new GameStateKind(3);
      STATE_FOUR = new GameStateKind(4);
      STATE_FIVE = new GameStateKind(5);
      STATE_SIX = new GameStateKind(6);
      STATE_SEVEN = new GameStateKind(7);
      STATE_EIGHT = new GameStateKind(8);
      STATE_NINE = new GameStateKind(9);
   }

   /**
    * Every instance keeps its id only as this product, so value is read through the matching
    * scale, not compared against the raw id.
    */
   GameStateKind(int id) {
      try {
         this.value = 91555587 * id;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ob.<init>(" + ')');
      }
   }

   static void enqueueEvent(Task task, int dummy) {
      try {
         // Keep at most ten queued tasks, dropping the oldest.
         while (MessageBus.queue.size() > 10) {
            MessageBus.queue.remove();
         }

         // The trim runs before the add, so a queue already holding 10 keeps all 10 and grows to
         // 11.
         MessageBus.queue.add(task);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ob.b(" + ')');
      }
   }

   static final void resetObjectState(ScriptState frame, byte dummy) {
      try {
         // Pops an actor id, clears the actor's two slot references and marks it dirty so the
         // change is picked up.
         Actor actor = Config2.getActor(frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719], (byte)-92);
         actor.slotFrom = null;
         actor.slotAltFrom = null;
         Mode.markDirty(actor, 1310134395);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ob.bh(" + ')');
      }
   }

   static final void drawSceneRoutine(ScriptState frame, int dummy) {
      try {
         // Takes vtB while the frame is running and vtA otherwise.
         Component ref = frame.running ? frame.vtB : frame.vtA;
         ComponentOps.apply(ref.actor, ref.flags, frame, 1127287627);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ob.kp(" + ')');
      }
   }

   static final void executeLookupValue(ScriptState frame, int dummy) {
      try {
         frame.intSpCounter -= -821458770;
         int specId = frame.intValues[1482319719 * frame.intSpCounter];
         // The script gives a 1-based index, which is converted here. For example, 1 reads entry
         // 0.
         int index = frame.intValues[frame.intSpCounter * 1482319719 + 1] - 1;
         WidgetSpec spec = Archive2.specTable.get(specId, (short)-4564);
         frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = spec.valueAt(index, 1287546083);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ob.adf(" + ')');
      }
   }
}
