/*
 * Offers two shared stateless instances and three static steps. One reads a frame value through a
 * ScriptState's int stack, and one hands the state's frame to AnimatedFloat.computeBounds. The
 * third builds a MovingEntity and appends it, wrapped in a SessionHolder, to
 * client.projectileQueue. Each step rewraps a RuntimeException with ColourTables.wrapException and
 * a short tag.
 */
package unnamed;

public class PcmEncoding {

   public static final PcmEncoding INSTANCE = new PcmEncoding();
   public static final PcmEncoding SECONDARY = new PcmEncoding();

   PcmEncoding() {
   }

   /**
    * Reads a frame id and an index from two adjacent slots, then writes that frame's values[index]
    * into the slot below the re-advanced counter. An index outside the array throws and is
    * rewrapped.
    */
   static final void pushArrayElement(ScriptState state, int unusedArg) {
      try {
         state.intSpCounter -= -821458770;
         int frameId = state.intValues[state.intSpCounter * 1482319719];
         int index = state.intValues[state.intSpCounter * 1482319719 + 1];
         int value = TileOverlayData.frameSource.lookupFrame(frameId, (byte)76).values[index];
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = value;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ks.aeq(" + ')');
      }
   }

   static final void runScriptOp(ScriptState state, int unusedArg) {
      try {
         AnimatedFloat.computeBounds(state.frameA, state, (byte)14);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ks.avq(" + ')');
      }
   }

   /**
    * An ownerRef of 0 means no owner. A negative value names avatar slot -ownerRef - 1 (-1 gives
    * slot 0), and the local player is used when that slot equals the scaled client.localIndex. A
    * positive value names object table entry ownerRef - 1. For a found owner, the offsetsA and
    * offsetsB rows for frameIndex each lower baseY by their element 1; a frameIndex of -1 skips
    * this.
    */
   static void spawnProjectile(int spriteKind, int ownerRef, int speed, int frameIndex, int baseY, int heightOffset, int sourceHeight, int targetHeight, int targetX, int targetY, int startX, int startY, int angle, int distanceOffset, boolean enabled, int variant, short unusedArg) {
      try {
         if (0 != ownerRef && frameIndex != -1) {
            PanelHost panel = null;
            if (ownerRef < 0) {
               int index = -ownerRef - 1;
               if (index == 1124115145 * client.localIndex) {
                  panel = ClientGlobals.localPlayer;
               } else {
                  panel = client.avatars[index];
               }
            } else {
               ObjectWrapper wrapper = (ObjectWrapper)client.objectTable.get(ownerRef - 1);
               if (null != wrapper) {
                  panel = (PanelHost)wrapper.value;
               }
            }

            if (panel != null) {
               AppearanceData frame = panel.getAppearance(268037353);
               if (null != frame.offsetsA && null != frame.offsetsA[frameIndex]) {
                  baseY -= frame.offsetsA[frameIndex][1];
               }

               if (frame.offsetsB != null && null != frame.offsetsB[frameIndex]) {
                  baseY -= frame.offsetsB[frameIndex][1];
               }
            }
         }

         MovingEntity mover = new MovingEntity(
               client.worldView.getLevel(-1694775533),
               spriteKind,
               LocDefinition.lastTick * 1061320561,
               1061320561 * LocDefinition.lastTick,
               sourceHeight,
               targetHeight,
               baseY,
               startX + client.cycle,
               startY + client.cycle,
               angle,
               distanceOffset,
               ownerRef,
               speed,
               heightOffset,
               enabled,
               frameIndex,
               variant
         );
         // The target height is the ground height at targetX, targetY minus heightOffset, the same
         // offset the entity was built with.
         mover.moveToward(
               targetX,
               targetY,
               MapUtil.getGroundHeight(targetX, targetY, LocDefinition.lastTick * 1061320561, 2115103667) - heightOffset,
               startX + client.cycle,
               2111341463
         );
         client.projectileQueue.addLast(new SessionHolder(mover), (short)-26110);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ks.nr(" + ')');
      }
   }
}
