/*
 * Stores two integer sizes, each multiplied by a fixed constant. A static helper runs a group's
 * local-state preparation with an animable placed on a pooled script frame.
 */
package unnamed;

public class Dimension2 extends Node {
   int sizeY;
   public int sizeX;

   Dimension2(int sizeX, int sizeY) {
      try {
         this.sizeX = -387029335 * sizeX;
         this.sizeY = -2146208263 * sizeY;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afr.<init>(" + ')');
      }
   }

   public static void renderAt(OpcodeGroup group, int x, int y, Animable animable, int unused) {
      try {
         ScriptState state = OptionMode.acquireFrame(750416408);
         // The animable is set just before preparation and cleared right after, so the frame holds
         // no reference once the call returns normally.
         state.piStack = animable;
         LevelType.prepareLocalState(group, x, y, state, -451058272);
         state.piStack = null;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "afr.y(" + ')');
      }
   }
}
