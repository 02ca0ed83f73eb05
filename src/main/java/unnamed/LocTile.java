package unnamed;

/**
 * A pending change of the loc in one slot of one tile: the loc that was there (currentId, extra,
 * stamp), the loc to put there (targetId, frame, phase, payload), and flags saying which of the
 * two is due. The ints are kept encoded; readers multiply by the constants their callers use.
 */
public class LocTile extends PendingNode {
   /** Source of the ids given to new blobs; stored encoded. */
   static long idCounter;
   /** Level, x, y and slot (layer) of the tile. */
   int baseX;
   int basePlane;
   int spanY;
   int baseY;
   /** The loc that was in the slot before the change: id, rotation and shape. */
   int currentId;
   int extra;
   int stamp;
   /** The loc that the change puts into the slot. */
   int targetId;
   int frame;
   int phase;
   IndexedBlob payload;
   /** The original loc is to be put back. */
   boolean active;
   /** The target loc is still to be put in. */
   boolean dirty;
   boolean pending;

   /**
    * Drops the change from its list once it has been applied for good.
    */
   void reset(int dummy) {
      this.unlink(dummy);
   }
}
