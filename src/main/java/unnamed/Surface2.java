/*
 * Abstract input surface that reports modifier keys, pointer state, size and bounds, with
 * subclasses supplying each query. The concrete methods combine the three modifier checks; each
 * ORs alt, shift and ctrl, stopping at the first true one. Both factory methods build a
 * SoundBuffers over the given AWT component. The static helpers forward a quality value to
 * LayerEntry.initPool, draw a set of overlays into a rectangle after binding the renderer, and run
 * a stack update for a popped id.
 */
package unnamed;

import java.awt.Component;

public abstract class Surface2 {

   public abstract boolean isCtrlDown(byte dummy);

   public abstract boolean isAltDown(byte dummy);

   Surface2() {
      try {
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qe.<init>(" + ')');
      }
   }

   public abstract boolean isShiftDown(int dummy);

   public boolean isAnyModifierDown(int dummy) {
      try {
         // True when at least one of alt, shift or ctrl is down; alt is checked first and the rest
         // are skipped once one is true.
         return this.isAltDown((byte)-68) || this.isShiftDown(737908415) || this.isCtrlDown((byte)-21);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qe.q(" + ')');
      }
   }

   public abstract int getAxisValue(int value);

   public abstract int getWidth();

   public abstract AccessMode getComponentBounds(byte dummy);

   public abstract void setCursor(int value);

   public static Surface2 createSurface(Component comp, boolean supportWheel) {
      // supportWheel is passed straight to the SoundBuffers constructor.
      return new SoundBuffers(comp, supportWheel);
   }

   public static Surface2 createOverlay(Component comp, boolean supportWheel) {
      return new SoundBuffers(comp, supportWheel);
   }

   /**
    * Both quality setters forward the value to LayerEntry.initPool, differing only in the
    * second argument.
    */
   public static void setHighQuality(int value) {
      LayerEntry.initPool(value, -290912047);
   }

   public static void setLowQuality(int value) {
      LayerEntry.initPool(value, -1708938134);
   }

   public abstract void reset();

   public boolean isLeftPressed() {
      return this.isAltDown((byte)-77) || this.isShiftDown(599432513) || this.isCtrlDown((byte)-19);
   }

   public abstract boolean isReady();

   public abstract boolean isVisible();

   public abstract boolean isEnabled();

   public boolean isRightPressed() {
      return this.isAltDown((byte)-8) || this.isShiftDown(1150790780) || this.isCtrlDown((byte)46);
   }

   public boolean isUpPressed() {
      return this.isAltDown((byte)-110) || this.isShiftDown(659076667) || this.isCtrlDown((byte)-47);
   }

   public boolean isDownPressed() {
      return this.isAltDown((byte)-71) || this.isShiftDown(478654431) || this.isCtrlDown((byte)14);
   }

   public boolean isEscapePressed() {
      return this.isAltDown((byte)-14) || this.isShiftDown(1824353363) || this.isCtrlDown((byte)-78);
   }

   public abstract int getHeight();

   public abstract int getStatus(byte dummy);

   public abstract int getMode();

   public abstract boolean isClosed();

   public abstract AccessMode getOffset();

   public abstract void flush();

   static final void drawSpriteSet(int x, int y, int width, int height, int dummy) {
      try {
         // The renderer is bound before the four draw calls, all of which take the same rectangle
         // and the same pair of 256 values.
         ViewState.setScene(GameEngine.renderer, (byte)-111);
         SpriteHolder.drawEffects(x, y, width, height, 256, 256, 57566146);
         OverlayRenderer.draw(x, y, width, height, 256, 256, 370638140);
         Definitions.drawOverlay(x, y, width, height, 256, 256, 2135841640);
         Definition.drawBounds(x, y, width, height, (byte)-67);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qe.jl(" + ')');
      }
   }

   static final void updateStackItem(ScriptState vm, int dummy) {
      try {
         // Pops one id; its high 16 bits pick the script table entry while the full value selects
         // the actor.
         int value = vm.intValues[(vm.intSpCounter -= 1736754263) * 1482319719];
         ScriptOps7.popAndStoreIfMatch(Config2.getActor(value, (byte)-120), ScriptOps2.scriptTable[value >> 16], vm, (byte)-9);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qe.ij(" + ')');
      }
   }
}
