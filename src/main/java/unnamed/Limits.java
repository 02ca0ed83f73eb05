/*
 * Holds tile size 256 and a counter; construction always throws.
 */
package unnamed;

public class Limits {
   public static int counter;
   public static final int tileSize = 256;

   Limits() throws Throwable {
      throw new Error();
   }
}
