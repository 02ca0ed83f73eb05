/*
 * Abstract base for loadable data: subclasses supply the bytes, size and progress, and loaded
 * starts as true.
 */
package unnamed;

public abstract class Resource extends LinkNode {

   volatile boolean loaded = true;

   boolean dirty;

   boolean ready;

   abstract byte[] getData(int flag);

   Resource() {
   }

   abstract int getPercent(int flag);

   abstract byte[] getBytes();

   abstract int getSize();
}
