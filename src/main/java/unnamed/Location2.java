/*
 * Holds a transform as a Position plus a Quaternion rotation, and offers several identical copy
 * methods, in-place composition with another transform, in-place inversion and several identical
 * bracketed text forms. Each mutator changes this object's own Position and Quaternion, which are
 * created once per instance, and never replaces them.
 */
package unnamed;

public class Location2 {
   public Position position = new Position();
   public Quaternion rotation = new Quaternion();

   public void copyStateFrom(Location2 other) {
      this.position.assign(other.position);
      this.rotation.copyFrom(other.rotation);
   }

   public Location2(Location2 other) {
      // Copies other's values into the fields already built by their initialisers.
      this.setStateFrom(other);
   }

   public void setStateFrom(Location2 other) {
      this.position.assign(other.position);
      this.rotation.copyFrom(other.rotation);
   }

   public final void resetAll() {
      // The rotation is negated first, so the inverted position is then turned by the
      // already-negated rotation; swapping these steps would rotate by the old rotation instead.
      this.rotation.negate();
      this.position.invert();
      this.position.rotate(this.rotation);
   }

   public final void copyWithOffset(Location2 other) {
      // Applies other after this transform: the rotation becomes this times other, and the
      // position is turned by other's rotation before other's position is added; assignWithOffset
      // does the same.
      this.rotation.multiply(other.rotation);
      this.position.rotate(other.rotation);
      this.position.add(other.position);
   }

   @Override
   public String toString() {
      return "[" + this.position.toString() + "|" + this.rotation.toString() + "]";
   }

   public String toDebugString() {
      return "[" + this.position.toString() + "|" + this.rotation.toString() + "]";
   }

   public String toLogString() {
      return "[" + this.position.toString() + "|" + this.rotation.toString() + "]";
   }

   public void takeStateFrom(Location2 other) {
      this.position.assign(other.position);
      this.rotation.copyFrom(other.rotation);
   }

   public final void assignWithOffset(Location2 other) {
      this.rotation.multiply(other.rotation);
      this.position.rotate(other.rotation);
      this.position.add(other.position);
   }

   public void replaceStateFrom(Location2 other) {
      this.position.assign(other.position);
      this.rotation.copyFrom(other.rotation);
   }

   public void overwriteFrom(Location2 other) {
      this.position.assign(other.position);
      this.rotation.copyFrom(other.rotation);
   }

   public String toShortString() {
      return "[" + this.position.toString() + "|" + this.rotation.toString() + "]";
   }

   public Location2() {
   }
}
