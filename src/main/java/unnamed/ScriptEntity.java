/*
 * Holds an origin, a size in three dimensions and a fixed flag, with each int stored multiplied by
 * a constant rather than as given.
 */
package unnamed;

public class ScriptEntity extends Node {
   int depth;
   int originY;
   int width;
   int originX;
   boolean fixed;
   int height;

   ScriptEntity(int originX, int originY, int width, int height, int depth, boolean fixed) {
      try {
         // Each coordinate and size uses its own multiplier, so a raw field read does not return
         // the constructor argument.
         this.originX = originX * -1192740155;
         this.originY = originY * -369483173;
         this.width = width * 2120636895;
         this.height = height * 13487159;
         this.depth = depth * -959369217;
         this.fixed = fixed;
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "aff.<init>(" + ')');
      }
   }
}
