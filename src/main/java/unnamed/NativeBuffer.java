/*
 * Owns a jaclib NativeHeap of the given size; dispose, clear and free all make the same call on
 * it.
 */
package unnamed;

import jaclib.memory.heap.NativeHeap;

public class NativeBuffer extends AbstractTextHelper {
   
   NativeHeap heap;
   
   NativeBuffer(int size) {
      heap = new NativeHeap(size);
   }
   
   void dispose() {
      heap.k();
   }
   
   void clear() {
      heap.k();
   }
   
   void free() {
      heap.k();
   }
}
