/*
 * Declares an actor record that adds one int to the ActorBase2 fields and reports
 * LoaderState.ACTOR from all three state accessors. It also hosts two static helpers: one sets the
 * client's input flag, and one pushes the selected setting's id onto a script's int stack.
 */
package unnamed;

public class ActorBase extends ActorBase2 {
   public final int extraValue;

   ActorBase(int id, Location location, Placement placement, int primary, int secondary, int extra) {
      super(id, location, placement, primary, secondary);

      try {
         // The field holds extra multiplied by a fixed constant, not extra itself, and the int
         // product wraps on overflow.
         this.extraValue = extra * -1034865777;
      } catch (RuntimeException ex) {
         // Any RuntimeException is rethrown through ColourTables.wrapException, tagged with this
         // constructor's label.
         throw ColourTables.wrapException(ex, "aeq.<init>(" + ')');
      }
   }

   @Override
   public LoaderState secondary() {
      return LoaderState.ACTOR;
   }

   @Override
   public LoaderState pick(int dummy) {
      try {
         return LoaderState.ACTOR;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aeq.c(" + ')');
      }
   }

   @Override
   public LoaderState primary() {
      return LoaderState.ACTOR;
   }

   static boolean clearPendingInput(int dummy) {
      try {
         // Takes a fixed amount off client.pendingTicks before raising inputPending, and the
         // result is always true.
         client.pendingTicks -= 1812395449;
         client.inputPending = true;
         return true;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aeq.mi(" + ')');
      }
   }

   static final void pushSelectedItem(ScriptState frame, int dummy) {
      try {
         if(null == ClientState2.settingType) {
            // The stack counter is advanced before the slot index is derived from it, so the value
            // lands in the new top slot. With no setting type, that value is -1.
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
         } else {
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ClientState2.settingType.id * 1473893111;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "aeq.adh(" + ')');
      }
   }
}
