/*
 * Base for EntryGroup implementations that hold a final reference to the Entry array passed in.
 */
package unnamed;

public abstract class AbstractEntryGroup implements EntryGroup {
   public final Entry[] entries;

   AbstractEntryGroup(Entry[] entries) {
      this.entries = entries;
   }
}
