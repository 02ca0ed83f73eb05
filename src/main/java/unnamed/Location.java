/*
 * Computes where content of a given width starts inside a container, using three fixed alignment
 * instances told apart by identity. The usable width is the larger of containerWidth and
 * ModelLoader.loadCount times a constant, so that shared count can widen the area. Static helpers
 * also match "openjs" in text, gate queueing into RenderQueue.renderBuffer on access, and pass two
 * script operands on.
 */
package unnamed;

public class Location {

   static final Location LEFT = new Location();
   static final Location CENTER = new Location();
   static final Location RIGHT = new Location();

   /**
    * Example with width 101 and contentWidth 40: RIGHT gives 61, CENTER gives 61 / 2 = 30, and
    * LEFT gives 0. A Location other than the three constants also gets 0. Content wider than the
    * width gives a negative offset, which CENTER truncates toward zero.
    */
   public int offsetFor(int contentWidth, int containerWidth, int unusedArg) {
      int width = -1080559003 * ModelLoader.loadCount > containerWidth ? ModelLoader.loadCount * -1080559003 : containerWidth;

      return this == LEFT ? 0 : (this == RIGHT ? width - contentWidth : (this == CENTER ? (width - contentWidth) / 2 : 0));
   }

   public int resolve(int contentWidth, int containerWidth, int unusedArg) {
      try {
         int width = -1080559003 * ModelLoader.loadCount > containerWidth ? ModelLoader.loadCount * -1080559003 : containerWidth;

         return this == LEFT ? 0 : (this == RIGHT ? width - contentWidth : (this == CENTER ? (width - contentWidth) / 2 : 0));
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kt.c(" + ')');
      }
   }

   Location() {
   }

   /**
    * Builds a new array on each call, so callers may modify it freely.
    */
   public static Location[] all() {
      return new Location[]{LEFT, CENTER, RIGHT};
   }

   public static Location[] allValues() {
      return new Location[]{LEFT, CENTER, RIGHT};
   }

   public int offsetForLimit(int contentWidth, int containerWidth) {
      int width = -1080559003 * ModelLoader.loadCount > containerWidth ? ModelLoader.loadCount * -1080559003 : containerWidth;

      return this == LEFT ? 0 : (this == RIGHT ? width - contentWidth : (this == CENTER ? (width - contentWidth) / 2 : 0));
   }

   static boolean isOpenJs(String text, int index, int unusedArg) {
      try {
         return ClientSettings3.matches(text, index, "openjs", 323901689);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kt.j(" + ')');
      }
   }

   public static void dispatchCall(AccessMode mode, int unusedArg) {
      try {
         // Without access, only mode.recycle runs and nothing reaches the render buffer.
         if (!Access.isGranted(client.gameState * 1766317249, 1985901933)) {
            mode.recycle(-55066463);
         } else {
            RenderQueue.renderBuffer.add(mode, -84456669);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kt.j(" + ')');
      }
   }

   /**
    * Moves the counter back and reads two int stack slots. The first is passed on unchanged; the
    * second counts as true only when it equals 1.
    */
   static final void runSoundOp(ScriptState state, int unusedArg) {
      try {
         state.intSpCounter -= -821458770;
         ItemStore.sendItemSelect(
               state.intValues[1482319719 * state.intSpCounter],
               1 == state.intValues[state.intSpCounter * 1482319719 + 1],
               1474738091
         );
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "kt.zq(" + ')');
      }
   }

   /** offsetFor under the name the tooltip code uses. */
   public int offsetForBounded(int contentWidth, int containerWidth, int unusedArg) {
      return offsetFor(contentWidth, containerWidth, unusedArg);
   }
}
