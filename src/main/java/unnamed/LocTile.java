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
   boolean pending;

   /**
    * Drops the change from its list once it has been applied for good.
    */
   void reset(int dummy) {
      this.unlink(dummy);
   }

   /**
    * Records in the change the loc now in its slot (id, rotation, shape), which is what the change
    * puts back when it ends; an empty slot gives id -1. Slots as in SceneCache: 0 wall, 1 wall
    * decoration, 2 scenery, 3 ground decoration.
    */
   static void attach(LocTile tile, int dummy) {
      World world = client.scene.getWorld(0);
      // By the use below, baseX holds the level, basePlane x, spanY y and baseY the slot.
      int level = tile.baseX * -603972145;
      int x = tile.basePlane * 1204421839;
      int y = tile.spanY * -320018831;
      Animable loc = null;
      // A slot outside 0 to 3 finds no loc and records an empty slot.
      switch (tile.baseY * -759362859) {
      case 0:
         loc = (Animable) world.getWallObject(level, x, y, 0);
         break;
      case 1:
         loc = (Animable) world.getDecorObject(level, x, y, 0);
         break;
      case 2:
         // Only the scenery lookup takes client.objectFilter.
         loc = (Animable) world.getSceneryObject(level, x, y, client.objectFilter, 0);
         break;
      case 3:
         loc = (Animable) world.getGroundObject(level, x, y, 0);
         break;
      }
      // These defaults record an empty slot: id -1, rotation 0, shape 0.
      int id = -1;
      int rotation = 0;
      int shape = 0;
      if (loc != null) {
         id = loc.getMode((byte) 0);
         rotation = loc.getSlot(0);
         shape = loc.lookupIndex(0);
      }
      // Stored encoded; the readers multiply by their own constants.
      tile.currentId = id * 995991365;
      tile.extra = rotation * 606228197;
      tile.stamp = shape * 1860167345;
   }

   /**
    * Puts the target loc in now (Background.updateEntity); a change with a payload is one of the
    * priority queue's.
    */
   @Override
   void flush(int dummy) {
      Background.updateEntity(this, payload != null, (byte) dummy);
   }
}
