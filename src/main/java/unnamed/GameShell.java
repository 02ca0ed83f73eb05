package unnamed;

import java.awt.EventQueue;

/**
 * Abstract shell whose state queries and frame hooks come from subclasses. It also hosts static
 * script helpers.
 */
public abstract class GameShell {

   static EventQueue eventQueue;

   public abstract int getWidthValue();

   abstract boolean isReady();

   public abstract int getCodeValue();

   public abstract void refreshState();

   abstract boolean isActive();

   public abstract int getMode();

   public abstract int getBaseValue();

   public abstract int getYValue();

   GameShell() {
      try {
         return;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dn.<init>()");
      }
   }

   abstract boolean isSuspended();

   public abstract void flushBuffers();

   abstract boolean isNotified();

   abstract boolean isLoaded();

   public abstract void updateFrame();

   public abstract void onOverlay();

   public abstract int getExtent();

   static final void clearSelection(ScriptState state, int dummy) {
      try {
         // Clears both pending strings. The script state is not touched.
         client.pendingStringA = null;
         client.pendingStringB = null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dn.arx()");
      }
   }

   /**
    * Sends a script packet only for an entry whose flags equal -1. A null table, an out-of-range
    * index or any other entry sends nothing. useShared picks the shared sprite table, otherwise
    * the scene table.
    */
   public static final void drawItemHighlight(boolean useShared, int index, int dummy) {
      try {
         EntryTable table = useShared?Placement.sharedSprite:FlagType.sceneState;
         if(table != null && index >= 0 && index < 81956567 * table.count) {
            ConfigEntry entry = table.entries[index];
            if(-1 != entry.flags) {
               ;
            } else {
               String label = entry.label;
               SlotCache cache = ComponentTree.getActiveInterface(-1219026958);
               PooledBuffer packet = PooledBuffer.create(Definition.TYPE_SCRIPT, cache.cipher, 16711935);
               // The declared length is the label's length with its terminator, plus 3 for the
               // fields written ahead of it.
               packet.buffer.writeByte(3 + LinkedQueue.lengthWithNull(label, -2084457221), -1675850081);
               packet.buffer.writeByte(useShared?1:0, 1166240826);
               packet.buffer.writeShort(index, -484048531);
               packet.buffer.writeString(label, -1746869710);
               cache.send(packet, -1868853902);
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dn.mm()");
      }
   }

   static int advanceTarget(int dummy) {
      try {
         // Moves the current setting to the next array entry unless it is already the last one.
         // The method always returns 100.
         int index = LoadingProgress.stage.stepIndex * -601665271;
         if(index < LayoutSteps.entries.length - 1) {
            LoadingProgress.stage = LayoutSteps.entries[1 + index];
         }

         return 100;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "dn.y()");
      }
   }
}
