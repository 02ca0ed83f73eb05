/*
 * Declares nine state-management methods for implementers; no behaviour is defined here.
 */
package unnamed;

public interface Resettable {

   void reset();

   boolean isReady();

   void clear();

   void refresh();

   boolean isDirty();

   void markDirty();

   void restore();

   boolean isEmpty();

   void release();
}
