/*
 * Acceptor that matches only the exact BoundModelEntity it was built with, compared by reference,
 * so an equal but different object never matches; all three predicates use this test. The class
 * also hosts two static script helpers: one runs a widget action in a fresh script frame, one
 * shifts the top int of the stack.
 */
package unnamed;

public class ComponentFilter implements Acceptor {

   final BoundModelEntity owner;

   ComponentFilter(BoundModelEntity owner) {
      try {
         this.owner = owner;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "pz.<init>(" + ')');
      }
   }

   @Override
   public boolean matches(EntityBase entity, int dummy) {
      try {
         return this.owner == entity;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "pz.m(" + ')');
      }
   }

   @Override
   public boolean isVisible(EntityBase entity) {
      return this.owner == entity;
   }

   @Override
   public boolean isEnabled(EntityBase entity) {
      return this.owner == entity;
   }

   public static void sendWidgetAction(OpcodeGroup slot, int opcode, int targetId, PanelHost host, int codeOffset, int dummy) {
      try {
         ScriptState vm = OptionMode.acquireFrame(1608245260);
         vm.contextZ = host;
         // contextZ and intSp must be set before prepareLocalState reads the frame.
         vm.intSp = -1609666839 * codeOffset;
         LevelType.prepareLocalState(slot, opcode, targetId, vm, -1023345986);
         // The host is cleared and intSp reset afterwards, so the frame does not keep the host.
         vm.contextZ = null;
         vm.intSp = 1609666839;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "pz.q(" + ')');
      }
   }

   static final void shiftStackRight(ScriptState vm, byte dummy) {
      try {
         int value = vm.intValues[(vm.intSpCounter -= 1736754263) * 1482319719];
         // Pops one value and pushes it shifted right by 28 with sign kept: 0x70000000 gives 7, -1
         // gives -1.
         vm.intValues[(vm.intSpCounter += 1736754263) * 1482319719 - 1] = value >> 28;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "pz.uz(" + ')');
      }
   }
}
