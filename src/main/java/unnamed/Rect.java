/*
 * Holds four int edges of a rectangle, with an empty constructor and an edge-copying constructor.
 */
package unnamed;

public class Rect {
   /**
    * Each edge is copied from the other rectangle.
    */
   int left;
   int right;
   int bottom;
   int top;

   Rect() {
   }

   Rect(Rect other) {
      this.left = other.left;
      this.right = other.right;
      this.bottom = other.bottom;
      this.top = other.top;
   }
}
