/*
 * Its only constructor always throws Error, so no instance of this class can exist.
 */
package unnamed;

public class UtilityStub {
   UtilityStub() throws Throwable {
      throw new Error();
   }

   void update() {
   }
}
