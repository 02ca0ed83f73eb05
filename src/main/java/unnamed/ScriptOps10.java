/*
 * Holds small integer constants and static script helpers that read or change the VM's int stack,
 * the shared opacity setting or the IntTable cache. Pushing helpers advance the stack counter
 * before writing; applyLookupTable rewrites the top slot in place without moving it. Each method
 * rethrows a RuntimeException wrapped by ColourTables.wrapException.
 */
package unnamed;

public class ScriptOps10 {

   static final int EIGHT = 8;
   static final int TWO = 2;
   static final int ONE = 1;
   static final int SIXTEEN = 16;
   static final int SIXTY_TWO = 62;
   static final int SIXTY_THREE = 63;

   ScriptOps10() throws Throwable {
      try {
         // The constructor always throws an Error, which the RuntimeException handler does not
         // catch, so no instance can be created.
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qd.<init>(" + ')');
      }
   }

   public static void handle(WidgetStateSender sender, int dummy) {
      try {
         GameStateKind.enqueueEvent(sender, -2145344553);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qd.m(" + ')');
      }
   }

   static final void pushFieldCount(ScriptState vm, byte dummy) {
      try {
         // A running VM reads the actor from vtB, otherwise from vtA.
         Actor actor = (vm.running?vm.vtB:vm.vtA).actor;
         vm.intValues[(vm.intSpCounter += 1736754263) * 1482319719 - 1] = 645192277 * actor.colorB;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qd.qa(" + ')');
      }
   }

   static final void applyLookupTable(ScriptState vm, byte dummy) {
      try {
         // Replaces the top value in place with the table entry it indexes; an index outside the
         // table throws and is wrapped.
         vm.intValues[vm.intSpCounter * 1482319719 - 1] = vm.agvStack.getSortedIndexChecked(-1932203828)[vm.intValues[vm.intSpCounter * 1482319719 - 1]];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qd.zt(" + ')');
      }
   }

   static final void resetIfChanged(ScriptState vm, int dummy) {
      try {
         int value = vm.intValues[(vm.intSpCounter -= 1736754263) * 1482319719];
         // The setting is written, applied and settingsPending cleared only when the popped value
         // differs from the current one, so a repeat value leaves everything untouched.
         if(value != ToggleMessage.sharedSettings.opacitySetting.getValue(1857973454)) {
            ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.opacitySetting, value, (byte)2);
            ClientSettings.apply((short)-5445);
            client.settingsPending = false;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qd.ane(" + ')');
      }
   }

   static IntTable lookupByFlags(int index, boolean flag, int dummy) {
      try {
         // The flag sets the sign bit of the key, so index 5 maps to 0x80000005 when flag is true
         // and to 5 when false; an index that already has the sign bit set gets the same key both
         // ways.
         return (IntTable)IntTable.cache.get(index | (flag?Integer.MIN_VALUE:0));
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qd.q(" + ')');
      }
   }
}
