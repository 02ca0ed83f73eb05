/*
 * Loads LocationDefinition objects by id from one group of an Archive2 and keeps them in a
 * 64-entry HashCache, with a second 20-entry HashCache that the removal, purge and clear methods
 * also touch. A lookup checks the memory cache first; on a miss it reads the file from the primary
 * store, parses it and stores the result. Each cache and the store is locked separately, and
 * always for one call at a time, so two threads missing the same id can both build a definition.
 * The three getter variants run the same steps, and the remove, purge and clear families each act
 * on both caches in the same order.
 */
package unnamed;

public class ResourceCache5 {

   final Archive2 backupStore;
   final Archive2 primaryStore;
   final HashCache memoryCache;
   HashCache softCache;

   /**
    * A missing file still yields a new, unparsed definition that is cached, so later lookups of
    * that id do not read the store again.
    */
   public LocationDefinition getGroup(int id) {
      LocationDefinition group;
      // The lock is released before the store is read, so a slow read does not block other cache
      // lookups.
      synchronized(this.memoryCache) {
         group = (LocationDefinition)this.memoryCache.take(id);
      }

      if(group != null) {
         return group;
      } else {
         byte[] data;
         synchronized(this.primaryStore) {
            // Every id is read from the group named by Config2.defaultGroup; the constructor loads
            // that group up front.
            data = this.primaryStore.getFile(Config2.defaultGroup.id * -1379677837, id, 1645643694);
         }

         group = new LocationDefinition();
         // Setting cache before readRecords gives the definition its owning cache while it parses.
         group.cache = this;
         if(data != null) {
            group.readRecords(new ByteBuffer2(data), -1946607994);
         }

         // The store and the return share one lock, so the definition is in the cache by the time
         // the caller gets it.
         synchronized(this.memoryCache) {
            this.memoryCache.storeDefault(group, id);
            return group;
         }
      }
   }

   public LocationDefinition getGroupWithIndex(int id, int dummy) {
      try {
         LocationDefinition group;
         synchronized(this.memoryCache) {
            group = (LocationDefinition)this.memoryCache.take(id);
         }

         if(group != null) {
            return group;
         } else {
            byte[] data;
            synchronized(this.primaryStore) {
               data = this.primaryStore.getFile(Config2.defaultGroup.id * -1379677837, id, -1385946600);
            }

            group = new LocationDefinition();
            group.cache = this;
            if(data != null) {
               group.readRecords(new ByteBuffer2(data), -1549324412);
            }

            synchronized(this.memoryCache) {
               this.memoryCache.storeDefault(group, id);
               return group;
            }
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.m(" + ')');
      }
   }

   /**
    * Empties both caches, memory first, each under its own lock.
    */
   public void clearAll(int dummy) {
      try {
         synchronized(this.memoryCache) {
            this.memoryCache.clearAndReset(6680152);
         }

         synchronized(this.softCache) {
            this.softCache.clearAndReset(-367185506);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.c(" + ')');
      }
   }

   /**
    * Drops one id from both caches; an id not present in either is left as is.
    */
   public void removeEntry(int id, int dummy) {
      try {
         synchronized(this.memoryCache) {
            this.memoryCache.remove(id, -1991165344);
         }

         synchronized(this.softCache) {
            this.softCache.remove(id, -2125955172);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.k(" + ')');
      }
   }

   /**
    * Calls purgeMarked on the memory cache and then the soft cache.
    */
   public void trimAllCaches(byte dummy) {
      try {
         synchronized(this.memoryCache) {
            this.memoryCache.purgeMarked((byte)20);
         }

         synchronized(this.softCache) {
            this.softCache.purgeMarked((byte)-12);
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.j(" + ')');
      }
   }

   public LocationDefinition getGroupCached(int id) {
      LocationDefinition group;
      synchronized(this.memoryCache) {
         group = (LocationDefinition)this.memoryCache.take(id);
      }

      if(group != null) {
         return group;
      } else {
         byte[] data;
         synchronized(this.primaryStore) {
            data = this.primaryStore.getFile(Config2.defaultGroup.id * -1379677837, id, 1504288343);
         }

         group = new LocationDefinition();
         group.cache = this;
         if(data != null) {
            group.readRecords(new ByteBuffer2(data), -1790656044);
         }

         synchronized(this.memoryCache) {
            this.memoryCache.storeDefault(group, id);
            return group;
         }
      }
   }

   public void releaseEntry(int id) {
      synchronized(this.memoryCache) {
         this.memoryCache.remove(id, -2047759238);
      }

      synchronized(this.softCache) {
         this.softCache.remove(id, -2056816623);
      }
   }

   public void trimCaches() {
      synchronized(this.memoryCache) {
         this.memoryCache.purgeMarked((byte)-18);
      }

      synchronized(this.softCache) {
         this.softCache.purgeMarked((byte)-18);
      }
   }

   public void clearCaches() {
      synchronized(this.memoryCache) {
         this.memoryCache.clearAndReset(-1748187504);
      }

      synchronized(this.softCache) {
         this.softCache.clearAndReset(-1530138137);
      }
   }

   public void purgeCaches() {
      synchronized(this.memoryCache) {
         this.memoryCache.clearAndReset(-2052721688);
      }

      synchronized(this.softCache) {
         this.softCache.clearAndReset(-2035902927);
      }
   }

   public ResourceCache5(ClientContext context, ClientConfig2 language, Archive2 primaryStore, Archive2 backupStore) {
      try {
         // The two cache capacities are fixed at 64 and 20.
         this.memoryCache = new HashCache(64);
         this.softCache = new HashCache(20);
         this.backupStore = backupStore;
         this.primaryStore = primaryStore;
         // The default group is loaded once here so the getters can read files from it.
         this.primaryStore.loadGroup(Config2.defaultGroup.id * -1379677837, (byte)-33);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.<init>(" + ')');
      }
   }

   public void evictEntry(int id) {
      synchronized(this.memoryCache) {
         this.memoryCache.remove(id, -2045585060);
      }

      synchronized(this.softCache) {
         this.softCache.remove(id, -2012433460);
      }
   }

   public void discardEntry(int id) {
      synchronized(this.memoryCache) {
         this.memoryCache.remove(id, -1991637312);
      }

      synchronized(this.softCache) {
         this.softCache.remove(id, -2130913009);
      }
   }

   public void compactCaches() {
      synchronized(this.memoryCache) {
         this.memoryCache.purgeMarked((byte)76);
      }

      synchronized(this.softCache) {
         this.softCache.purgeMarked((byte)-68);
      }
   }

   static final void pushViewValue(ScriptState vm, int dummy) {
      try {
         // Pushes ViewState.viewValue, passed through its multiplier, onto the int stack.
         vm.intValues[(vm.intSpCounter += 1736754263) * 1482319719 - 1] = 1489471497 * ViewState.viewValue;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.asc(" + ')');
      }
   }

   static final void setBgFromStack(Actor actor, ActorFlags flags, ScriptState vm, int dummy) {
      try {
         // Pops one value into actor.bg and then marks the actor dirty so the change is picked up.
         actor.bg = vm.intValues[(vm.intSpCounter -= 1736754263) * 1482319719] * 1639541429;
         Mode.markDirty(actor, -983275469);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.cu(" + ')');
      }
   }

   /**
    * Runs a menu option on the actor found at coord and y: a local script task is queued when the
    * actor has an option handler, and a packet is sent when the option is allowed and the game
    * state permits it.
    */
   public static void handleObjectAction(int slot, int coord, int y, String actionText, int dummy) {
      try {
         Actor actor = CoordFactory.findActor(coord, y, (byte)-112);
         if(null == actor) {
            return;
         }

         // The script task is queued before the permission check, so it runs even for an option
         // the settings do not allow.
         if(null != actor.optionHandler) {
            ScriptOps op = new ScriptOps();
            op.node = actor;
            op.state = 1369542883 * slot;
            op.label = actionText;
            op.values = actor.optionHandler;
            MessageMode.queueTask(op, 2053958964);
         }

         // slot is one-based, so slot 1 checks option index 0.
         boolean allowed = (client.getSettings(actor)).hasOption(slot - 1, 65280);
         if(!allowed) {
            return;
         }

         SlotCache connection = ComponentTree.getActiveInterface(-1431743426);
         // Only game states 2, 19 and 8, read through the multiplier, send anything to the server.
         if(2 == 1766317249 * client.gameState || 19 == 1766317249 * client.gameState || 8 == client.gameState * 1766317249) {
            if(null == actor.targetName) {
               OptionActions.send(connection, actor, slot, coord, y, 707754428);
            } else {
               PooledBuffer packet = PooledBuffer.create(Definition.optionPacket, connection.cipher, 16711935);
               // The size byte adds 7 to the string's null-terminated length for the int, short
               // and byte written with it.
               packet.buffer.writeByte(7 + LinkedQueue.lengthWithNull(actor.targetName, -2142708228), -117229468);
               packet.buffer.writeInt(coord, -1646891044);
               packet.buffer.writeString(actor.targetName, -622231981);
               packet.buffer.writeShort(y, 620620011);
               packet.buffer.writeByte(slot, -497735860);
               connection.send(packet, -1753537713);
            }

         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "qh.ke(" + ')');
      }
   }
}
