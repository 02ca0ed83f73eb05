/*
 * Loads one archive into shared static tables and tears down client load state. loadArchive moves
 * ScriptDispatcher.loadState through three stages. In defaultInstance it fetches and parses the
 * archive. In primaryInstance it waits until every sprite, widget and tracker reports ready. In
 * secondaryInstance it is done. Parsing fills lock, itemDefs, objectDefs, npcDefs and arrays held
 * on GameLogic and FriendActions. The readSceneOffsets methods set sceneX and sceneY, which
 * saveSceneState uses after stashing the client's saved values; clearAll copies the stash back and
 * drops the tables so the next load starts over. resetClientState and its two identical copies
 * release load resources and send a client packet.
 */
package unnamed;

public class CacheLoader2 {

   /**
    * Reset to its initial value by clearAll; no other member here reads it.
    */
   static int loadStamp;

   /**
    * loadArchive appends one PackedHeader per header entry each time it parses an archive;
    * clearAll empties it.
    */
   public static NodeList lock;

   /**
    * Filled by loadArchive from a count read just before the entries; null until then and after
    * clearAll.
    */
   static TileOverlayData[] itemDefs;

   /**
    * Filled in loadArchive after the tracker entries; null until then and after clearAll.
    */
   static ModelUpdater[] objectDefs;

   /**
    * Set by the readSceneOffsets methods on opcode 0 and zeroed by clearAll; saveSceneState uses
    * it as the divisor.
    */
   static int sceneX;

   /**
    * Set alongside sceneX; saveSceneState uses it as the numerator.
    */
   static int sceneY;

   /**
    * The last table loadArchive parses. Every entry is polled for readiness in the primary stage,
    * and each is reset by the client-state methods unless the teardown is forced.
    */
   public static Widget[] npcDefs;

   /**
    * True between saveSceneState and clearAll. It means the client's saved values are stashed in
    * globals and clearAll must copy them back.
    */
   static boolean hasSnapshot;

   /**
    * Only cleared here, in clearAll.
    */
   public static NodeHashTable2 bufferPool;

   /**
    * Set by saveSceneState from the shared handler's id. The teardown methods release that slot
    * unless activeIndex * 1161532437 reads -1.
    */
   static int activeIndex;

   /**
    * Written by loadArchive from its argument. loadArchive compares pendingStamp * -1324293729
    * with a new argument to decide whether to restart, and teardown clears that record when the
    * read value is positive.
    */
   static int pendingStamp;

   /**
    * Created once in the static initializer and never reassigned.
    */
   public static final ValueQuery nullCache;

   static {
      // These values match what clearAll restores, so a cleared loader looks the same as a freshly
      // initialized one.
      lock = new NodeList();
      bufferPool = new NodeHashTable2(32);
      loadStamp = 1952203933;
      sceneX = 0;
      sceneY = 0;
      hasSnapshot = false;
      activeIndex = 1512989891;
      pendingStamp = -775551583;
      nullCache = new ParamValueResolver();
   }

   /**
    * Does nothing when stateCode * -831877317 reads 1 or 3. Otherwise the non-forced path first
    * resets every npcDefs widget and frees the activeIndex slot. Both paths then set a new
    * stateCode, drop the shared buffer, clear the pending record and comparator state, and send a
    * packet whose int is 1 when forced and 0 otherwise. Local teardown runs before the send, so
    * state has already changed if sending throws.
    */
   public static void resetClientState(boolean forced) {
      if(1 != -831877317 * client.stateCode && client.stateCode * -831877317 != 3) {
         if(!forced) {
            // npcDefs is null before the first parse and after clearAll.
            if(null != npcDefs) {
               Widget[] widgets = npcDefs;

               for(int i = 0; i < widgets.length; ++i) {
                  widgets[i].reset(2133125493);
               }
            }

            if(-1 != 1161532437 * activeIndex) {
               NanoClock.sharedHandler.releaseSlot(activeIndex * 1161532437, 255, -319649020);
            }
         }

         client.stateCode = 1322480115;
         ObjectDefinition5.sharedBuffer = null;
         client.hasPending = false;
         // A read id of zero or less skips the record clear.
         if(pendingStamp * -1324293729 > 0) {
            RecordStore.clearRecord(OpcodeGroup.EIGHTEEN, -1324293729 * pendingStamp, -1, -1748692867);
         }

         RecordKeyComparator.clearStaticState(-1070756622);
         PooledBuffer packet = PooledBuffer.create(Definition.TYPE_CLIENT, client.connection.cipher, 16711935);
         packet.buffer.writeInt(forced?1:0, -922937795);
         client.connection.send(packet, -1557783389);
      }
   }

   /**
    * Meant to be called repeatedly until it returns true. Example: loadArchive(7) with no prior
    * load resets, enters the default stage and fetches. If the fetch returns null it returns
    * false, and the next loadArchive(7) retries the fetch without resetting. Passing a different
    * id restarts the whole sequence.
    */
   public static boolean loadArchive(int archiveId) {
      if(archiveId != -1324293729 * pendingStamp || ScriptDispatcher.loadState == null) {
         RecordKeyComparator.clearStaticState(-1070756622);
         ScriptDispatcher.loadState = PacketSenders.defaultInstance;
         pendingStamp = archiveId * 775551583;
      }

      // Parses the whole archive in one pass. The reads must follow the archive layout, because
      // each count is read just before its entries.
      if(PacketSenders.defaultInstance == ScriptDispatcher.loadState) {
         byte[] data = ScriptOps6.archive.fetch(archiveId, -827216878);
         // Data not available yet: stay in the default stage so the next call fetches again.
         if(null == data) {
            return false;
         }

         ByteBuffer2 buffer = new ByteBuffer2(data);
         ScriptOpcode.readScript(buffer, -646562321);
         int headerCount = buffer.readUnsignedByte((byte)25);

         int count;
         for(count = 0; count < headerCount; ++count) {
            // Headers are appended to the existing list rather than replacing it.
            lock.addLast(new PackedHeader(buffer), (short) -26758);
         }

         count = buffer.readUnsignedShort((short) -13022);
         itemDefs = new TileOverlayData[count];

         int spriteCount;
         for(spriteCount = 0; spriteCount < count; ++spriteCount) {
            itemDefs[spriteCount] = new TileOverlayData(buffer);
         }

         spriteCount = buffer.readUnsignedShort((short) -12333);
         GameLogic.cacheEntries = new SpriteHolder[spriteCount];

         int slotCount;
         for(slotCount = 0; slotCount < spriteCount; ++slotCount) {
            // Each SpriteHolder also receives its own position in the array.
            GameLogic.cacheEntries[slotCount] = new SpriteHolder(buffer, slotCount);
         }

         slotCount = buffer.readUnsignedShort((short) -23214);
         FriendActions.slots = new CoordinateTracker[slotCount];

         int objectCount;
         for(objectCount = 0; objectCount < slotCount; ++objectCount) {
            FriendActions.slots[objectCount] = new CoordinateTracker(buffer);
         }

         objectCount = buffer.readUnsignedShort((short) -16831);
         objectDefs = new ModelUpdater[objectCount];

         int widgetCount;
         for(widgetCount = 0; widgetCount < objectCount; ++widgetCount) {
            objectDefs[widgetCount] = new ModelUpdater(buffer);
         }

         widgetCount = buffer.readUnsignedShort((short) -22389);
         npcDefs = new Widget[widgetCount];

         for(int i = 0; i < widgetCount; ++i) {
            npcDefs[i] = FloatColorSource.createHandler(buffer, (byte) 39);
         }

         // Parsing is done; the readiness checks below run in this same call.
         ScriptDispatcher.loadState = PacketSenders.primaryInstance;
      }

      boolean ready;
      // Every item is checked even after one fails, so all checks run on each poll. Any failure
      // returns false, and the next call repeats every check.
      if(ScriptDispatcher.loadState == PacketSenders.primaryInstance) {
         ready = true;
         SpriteHolder[] sprites = GameLogic.cacheEntries;

         int i;
         for(i = 0; i < sprites.length; ++i) {
            if(!sprites[i].isVisible(-332826430)) {
               ready = false;
            }
         }

         Widget[] arguments = npcDefs;

         for(i = 0; i < arguments.length; ++i) {
            if(!arguments[i].isReady((byte) 16)) {
               ready = false;
            }
         }

         CoordinateTracker[] trackers = FriendActions.slots;

         for(int j = 0; j < trackers.length; ++j) {
            if(!trackers[j].checkReady((byte) 1)) {
               ready = false;
            }
         }

         if(ready == false) {
            return false;
         }

         // All ready: later calls skip both stages and return true at once.
         ScriptDispatcher.loadState = PacketSenders.secondaryInstance;
      }

      // Reached for secondaryInstance and for any stage other than the two handled above.
      ready = true;
      return ready;
   }

   /**
    * Reads opcode bytes until it meets 255. Opcode 0 is followed by two ints, sceneX then sceneY,
    * each stored multiplied by its constant. Any other opcode consumes only its own byte. Example:
    * the bytes 0, int a, int b, 255 set both fields and stop; a second 0 block would overwrite the
    * first.
    */
   static void readSceneOffsets(ByteBuffer2 buffer) {
      while(true) {
         switch(buffer.readUnsignedByte((byte) 36)) {
         case 0:
            sceneX = buffer.readInt(1162222719) * 159964073;
            sceneY = buffer.readInt(1162222719) * -1645614417;
            break;
         case 255:
            return;
         }
      }
   }

   /**
    * Same loop as readSceneOffsets.
    */
   static void readSceneOffsetsAlt(ByteBuffer2 buffer) {
      while(true) {
         switch(buffer.readUnsignedByte((byte) 11)) {
         case 0:
            sceneX = buffer.readInt(1162222719) * 159964073;
            sceneY = buffer.readInt(1162222719) * -1645614417;
            break;
         case 255:
            return;
         }
      }
   }

   /**
    * Same effect as resetClientState.
    */
   public static void reloadClientState(boolean forced) {
      if(1 != -831877317 * client.stateCode && client.stateCode * -831877317 != 3) {
         if(!forced) {
            if(null != npcDefs) {
               Widget[] widgets = npcDefs;

               for(int i = 0; i < widgets.length; ++i) {
                  widgets[i].reset(1752955943);
               }
            }

            if(-1 != 1161532437 * activeIndex) {
               NanoClock.sharedHandler.releaseSlot(activeIndex * 1161532437, 255, -330773301);
            }
         }

         client.stateCode = 1322480115;
         ObjectDefinition5.sharedBuffer = null;
         client.hasPending = false;
         if(pendingStamp * -1324293729 > 0) {
            RecordStore.clearRecord(OpcodeGroup.EIGHTEEN, -1324293729 * pendingStamp, -1, 234373009);
         }

         RecordKeyComparator.clearStaticState(-1070756622);
         PooledBuffer packet = PooledBuffer.create(Definition.TYPE_CLIENT, client.connection.cipher, 16711935);
         packet.buffer.writeInt(forced ?1:0, -966765695);
         client.connection.send(packet, -1989040319);
      }
   }

   /**
    * Same loop as readSceneOffsets.
    */
   static void readSceneOffsetsLate(ByteBuffer2 buffer) {
      while(true) {
         switch(buffer.readUnsignedByte((byte) -40)) {
         case 0:
            sceneX = buffer.readInt(1162222719) * 159964073;
            sceneY = buffer.readInt(1162222719) * -1645614417;
            break;
         case 255:
            return;
         }
      }
   }

   /**
    * Stashes the client's four saved values in globals, sets hasSnapshot so clearAll restores
    * them, and records the handler's id in activeIndex. If both scene offsets read non-zero, two
    * saved values become 334. The other two become the scaled sceneY divided by the scaled sceneX,
    * truncated toward zero and cast to short.
    */
   public static void saveSceneState() {
      GraphicsBackend.pendingValue = client.savedPendingValue;
      RequestTask.defaultShort = client.savedDefaultShort;
      CacheLoader.cachedShort = client.savedCachedShort;
      SlotTask.rotationStep = client.savedRotationStep;
      hasSnapshot = true;
      activeIndex = NanoClock.sharedHandler.resolveId(-494148309) * -1512989891;
      // The sceneX check also keeps the division below from dividing by zero.
      if(0 != -473060273 * sceneY && sceneX * -289277799 != 0) {
         client.savedCachedShort = 334;
         client.savedRotationStep = 334;
         client.savedDefaultShort = client.savedPendingValue = (short)(-1688691200 * sceneY / (sceneX * -289277799));
      }

   }

   /**
    * Same steps as saveSceneState.
    */
   public static void saveSceneStateAlt() {
      GraphicsBackend.pendingValue = client.savedPendingValue;
      RequestTask.defaultShort = client.savedDefaultShort;
      CacheLoader.cachedShort = client.savedCachedShort;
      SlotTask.rotationStep = client.savedRotationStep;
      hasSnapshot = true;
      activeIndex = NanoClock.sharedHandler.resolveId(-1624090931) * -1512989891;
      if(0 != -473060273 * sceneY && sceneX * -289277799 != 0) {
         client.savedCachedShort = 334;
         client.savedRotationStep = 334;
         client.savedDefaultShort = client.savedPendingValue = (short)(-1688691200 * sceneY / (sceneX * -289277799));
      }

   }

   /**
    * Same steps as saveSceneState.
    */
   public static void saveSceneStateLate() {
      GraphicsBackend.pendingValue = client.savedPendingValue;
      RequestTask.defaultShort = client.savedDefaultShort;
      CacheLoader.cachedShort = client.savedCachedShort;
      SlotTask.rotationStep = client.savedRotationStep;
      hasSnapshot = true;
      activeIndex = NanoClock.sharedHandler.resolveId(1284457080) * -1512989891;
      if(0 != -473060273 * sceneY && sceneX * -289277799 != 0) {
         client.savedCachedShort = 334;
         client.savedRotationStep = 334;
         client.savedDefaultShort = client.savedPendingValue = (short)(-1688691200 * sceneY / (sceneX * -289277799));
      }

   }

   /**
    * Empties the pool and header list, drops every parsed table and restores the scalar fields.
    * Nulling loadState makes the next loadArchive restart from the fetch.
    */
   public static void clearAll() {
      bufferPool.clearBuckets(-574948744);
      lock.clear((byte) 64);
      itemDefs = null;
      GameLogic.cacheEntries = null;
      FriendActions.slots = null;
      objectDefs = null;
      npcDefs = null;
      loadStamp = 1952203933;
      sceneX = 0;
      sceneY = 0;
      ScriptDispatcher.loadState = null;
      pendingStamp = -775551583;
      activeIndex = 1512989891;
      // Copies back what saveSceneState stashed, undoing its 334 and quotient overwrites. Clearing
      // the flag means a second clearAll leaves the client's values alone.
      if(hasSnapshot) {
         client.savedPendingValue = GraphicsBackend.pendingValue;
         client.savedDefaultShort = RequestTask.defaultShort;
         client.savedCachedShort = CacheLoader.cachedShort;
         client.savedRotationStep = SlotTask.rotationStep;
         hasSnapshot = false;
      }

   }

   /**
    * Same effect as resetClientState.
    */
   public static void restoreClientState(boolean forced) {
      if(1 != -831877317 * client.stateCode && client.stateCode * -831877317 != 3) {
         if(!forced) {
            if(null != npcDefs) {
               Widget[] widgets = npcDefs;

               for(int i = 0; i < widgets.length; ++i) {
                  widgets[i].reset(1695624778);
               }
            }

            if(-1 != 1161532437 * activeIndex) {
               NanoClock.sharedHandler.releaseSlot(activeIndex * 1161532437, 255, -450559257);
            }
         }

         client.stateCode = 1322480115;
         ObjectDefinition5.sharedBuffer = null;
         client.hasPending = false;
         if(pendingStamp * -1324293729 > 0) {
            RecordStore.clearRecord(OpcodeGroup.EIGHTEEN, -1324293729 * pendingStamp, -1, -362071696);
         }

         RecordKeyComparator.clearStaticState(-1070756622);
         PooledBuffer packet = PooledBuffer.create(Definition.TYPE_CLIENT, client.connection.cipher, 16711935);
         packet.buffer.writeInt(forced ? 1:0, -337874730);
         client.connection.send(packet, -2021424579);
      }
   }

   /**
    * Construction always ends in an Error. The RuntimeException handler does not catch it, so no
    * instance is ever created.
    */
   CacheLoader2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "do.<init>()");
      }
   }

   /**
    * Builds a new array on each call, in the order ONE, ZERO, TWO, FIVE, FOUR, THREE, so callers
    * may change it freely.
    */
   public static Mode3[] getModeTypes(int dummy) {
      try {
         return new Mode3[]{Mode3.ONE, Mode3.ZERO, Mode3.TWO, Mode3.FIVE, Mode3.FOUR, Mode3.THREE};
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "do.m()");
      }
   }

   static final void dispatchFont(ScriptState state, int dummy) {
      try {
         // The running flag picks which component supplies the actor and flags.
         Component component = state.running?state.vtB:state.vtA;
         ResourceLoader.setScriptCoords(component.actor, component.flags, state, 24033134);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "do.fn()");
      }
   }

   static final void setFieldByOperand(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
      try {
         // Pops the top int operand and stores it into actor.z multiplied by -1758044863 before
         // marking the actor dirty.
         actor.z = -1758044863 * state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         Mode.markDirty(actor, -880077172);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "do.ev()");
      }
   }

   public static void flushIndex(int index, int dummy) {
      try {
         // Delegates to LayerEntry.initPool with the given index.
         LayerEntry.initPool(index, -1100058955);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "do.c()");
      }
   }

   static final void storeLocal(ScriptState state, int dummy) {
      try {
         // Pops the top int and writes it into intStackM at the position that flagStack holds for
         // the current frameId.
         state.intStackM[state.flagStack[1938982693 * state.frameId]] = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "do.as()");
      }
   }
}
