/*
 * A mutable box of six int extents. The copy, duplicate and snapshot methods each return a new,
 * separate Bounds carrying all six values. The assignFrom, copyInto and setFrom methods overwrite
 * all six fields of this object from another; a null argument throws NullPointerException.
 */
package unnamed;

public class Bounds {
   int left;
   int right = 128;
   int top = 128;
   int bottom;
   int near;
   int far;

   Bounds(int left, int right, int top, int bottom, int near, int far) {
      this.left = left;
      this.right = right;
      this.top = top;
      this.bottom = bottom;
      this.near = near;
      this.far = far;
   }

   Bounds copy() {
      return new Bounds(this.left, this.right, this.top, this.bottom, this.near, this.far);
   }

   void assignFrom(Bounds other) {
      this.right = other.right;
      this.top = other.top;
      this.bottom = other.bottom;
      this.near = other.near;
      this.left = other.left;
      this.far = other.far;
   }

   Bounds duplicate() {
      return new Bounds(this.left, this.right, this.top, this.bottom, this.near, this.far);
   }

   Bounds snapshot() {
      return new Bounds(this.left, this.right, this.top, this.bottom, this.near, this.far);
   }

   /**
    * Only left is set here. Right and top keep their field defaults of 128 and the rest stay 0, so
    * new Bounds(5) holds left 5, right 128, top 128.
    */
   Bounds(int left) {
      this.left = left;
   }

   void copyInto(Bounds other) {
      this.right = other.right;
      this.top = other.top;
      this.bottom = other.bottom;
      this.near = other.near;
      this.left = other.left;
      this.far = other.far;
   }

   void setFrom(Bounds other) {
      this.right = other.right;
      this.top = other.top;
      this.bottom = other.bottom;
      this.near = other.near;
      this.left = other.left;
      this.far = other.far;
   }
}
