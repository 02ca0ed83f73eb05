/*
 * Stores a center, a squared radius and an axis-aligned box, and tests integer points against
 * both; the box is given as offsets from the center. Every test first rejects points outside the
 * box on any axis, with both ends inclusive. It then requires the x/z distance from the center to
 * be strictly below the radius. y only takes part in the box check, so the shape is a vertical
 * cylinder clipped by the box. The constructor and the four setter methods fill the fields the
 * same way, and the five test methods apply the same test.
 */
package unnamed;

public class BoundingSphere {
   int centerZ;
   int centerY;
   int minZ;
   int maxY;
   int minX;
   int maxX;
   int minY;
   int centerX;
   int maxZ;
   /**
    * Held squared so the containment test needs no square root. radius * radius is int arithmetic
    * and overflows once radius passes 46340.
    */
   int radiusSquared;

   /**
    * Example with center (0,0,0), radius 10 and box offsets -20..20: point (6,5,8) passes the box,
    * but 36 + 64 = 100 is not below 100, so it is rejected. Point (6,5,7) gives 85 and is
    * accepted.
    */
   public boolean isInside(int x, int y, int z) {
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               // Only x and z are re-centred; the y offset from the center is never used beyond
               // the box check.
               x -= this.centerX;
               z -= this.centerZ;
               // The comparison is strict, so points exactly on the circle count as outside. The
               // squares are int products and overflow for offsets beyond 46340.
               return x * x + z * z < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Offsets are added to the new center, so a negative min offset puts that box edge below the
    * center. A min offset larger than its max offset leaves an empty range that rejects every
    * point.
    */
   void setCenterAndBounds(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   /**
    * Fills the fields exactly as setCenterAndBounds does, squaring the radius once here.
    */
   BoundingSphere(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   /**
    * Same box-then-circle test as isInside, with the same strict edge and y ignored in the circle.
    */
   public boolean isInsideSphere(int x, int y, int z) {
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               x -= this.centerX;
               z -= this.centerZ;
               return x * x + z * z < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same assignments as setCenterAndBounds. The previous center is replaced outright, not shifted
    * by the new values.
    */
   void resetBounds(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   /**
    * Same assignments as setCenterAndBounds; the new box is rebuilt entirely from the new center
    * plus offsets.
    */
   void relocate(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   /**
    * Same assignments as setCenterAndBounds; every field is overwritten, so nothing from the
    * previous call survives.
    */
   void updateBounds(int centerX, int centerY, int centerZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.centerZ = centerZ;
      this.radiusSquared = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   /**
    * Same test as isInside: inclusive box on all three axes, then strict x/z distance check.
    */
   public boolean isWithin(int x, int y, int z) {
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               x -= this.centerX;
               z -= this.centerZ;
               return x * x + z * z < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same test as isInside; the x and z parameters are re-centred locally and the caller's values
    * are unaffected.
    */
   public boolean isContained(int x, int y, int z) {
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               x -= this.centerX;
               z -= this.centerZ;
               return x * x + z * z < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
   /**
    * Same test as isInside; a point on the box edge still fails if it lies on or outside the
    * circle.
    */
   public boolean isEnclosed(int x, int y, int z)  {
      if (x >= this.minX && x <= this.maxX) {
         if (y >= this.minY && y <= this.maxY) {
            if (z >= this.minZ && z <= this.maxZ) {
               x -= this.centerX;
               z -= this.centerZ;
               return x * x + z * z < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
