package unnamed;

/**
 * Runs the client script that a button trigger group names for a target, on a fresh frame.
 */
public class ButtonDispatcher {

   /**
    * Loads the script of the group for the target id and variant and runs it; with no such script
    * only the tick counter advances.
    */
   static void dispatch(OpcodeGroup group, int targetId, int variant, int unused) {
      // The frame is taken before the script is looked up, so one is acquired even when no script
      // runs.
      ScriptState state = OptionMode.acquireFrame(750416408);
      LevelType.prepareLocalState(group, targetId, variant, state, -451058272);
   }
}
