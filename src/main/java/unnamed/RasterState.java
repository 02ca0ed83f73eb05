/*
 * A list node holding raster position, layout and dirty fields; no code here reads or changes
 * them.
 */
package unnamed;

public class RasterState extends ListNode {
   
   public int originX;
   
   public int originY;
   
   public int slotCount;
   
   public int depth;
   
   public short stride;
   
   public int flags;
   
   public int scanStart;
   
   public boolean dirty;
   
   public static final int PAGE_BITS = 12;
   
   public static final int PAGE_MASK = 8191;
   
   RasterState() {

   }
}
