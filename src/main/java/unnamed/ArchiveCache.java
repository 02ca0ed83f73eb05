/*
 * Keeps decoded CachedFile objects for one archive group in a HashCache, keyed by file id. Each
 * lookup method checks the cache under the cache's lock. On a miss it releases that lock, reads
 * the raw bytes under the archive's lock, decodes them into a new CachedFile and stores the result
 * under the cache lock again, so the two locks are never held together. The other instance methods
 * remove one id, clear the cache or purge it, each under the cache lock, and a static script op
 * files actors into a flag table.
 */
package unnamed;

public class ArchiveCache {

   /**
    * Every read from this archive is made while holding its monitor, so other code that locks the
    * same object is held off during a read.
    */
   final Archive2 archive;
   /**
    * Built in the constructor, and used as the lock for every cache operation in this class.
    */
   final HashCache cache;

   /**
    * Calls the cache's remove for one id under the cache lock; evictEntry and dropEntry make the
    * same call, with the exception wrapping added in evictEntry.
    */
   public void removeEntry(int id) {
      synchronized(this.cache) {
         this.cache.remove(id, -2070029706);
      }
   }

   /**
    * Returns the cached file for id, or reads, decodes and caches it. When the archive returns no
    * data, an empty CachedFile is still built and cached, so later calls for that id get it
    * without another read. Any RuntimeException is rethrown through ColourTables.wrapException
    * with a tag for this method, as in the other wrapped methods here.
    */
   public CachedFile getFile(int id, int check) {
      try {
         Object node = null;
         synchronized(this.cache) {
            node = this.cache.take((long)id);
         }

         // A hit is returned as it is, and the cast relies on these ids holding only CachedFile
         // objects.
         if(node != null) {
            return (CachedFile)node;
         } else {
            byte[] data = null;
            // The archive lock is taken only after the cache lock is released, so a slow read does
            // not block other threads' hits or removals.
            synchronized(this.archive) {
               data = this.archive.readFile(Config2.underlayGroup.id * -1379677837, id, 386639787);
            }

            CachedFile file = new CachedFile();
            // Null data leaves the new file in the state its no-argument constructor gives it.
            if(data != null) {
               file.readOpsFrom(new ByteBuffer2(data), -1216794548);
            }

            // Two threads that miss on the same id at once each read and decode the file, and each
            // stores its own copy; what storeDefault does with the second copy depends on
            // HashCache.
            synchronized(this.cache) {
               this.cache.storeDefault(file, (long)id);
               return file;
            }
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xj.m(" + ')');
      }
   }

   /**
    * Empties the cache through clearAndReset; clearAll, reset and discardAll make the same call
    * without the exception wrapping.
    */
   public void clear(int check) {
      try {
         synchronized(this.cache) {
            this.cache.clearAndReset(-212787803);
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xj.c(" + ')');
      }
   }

   public void evictEntry(int id, byte b) {
      try {
         synchronized(this.cache) {
            this.cache.remove(id, -1983332249);
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xj.k(" + ')');
      }
   }

   /**
    * Has the cache purge its marked entries; flushEntries and flushOnce make the same call with
    * other byte arguments.
    */
   public void flushAll(byte b) {
      try {
         synchronized(this.cache) {
            this.cache.purgeMarked((byte) -61);
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xj.j(" + ')');
      }
   }

   public void clearAll() {
      synchronized(this.cache) {
         this.cache.clearAndReset(-540242636);
      }
   }

   /**
    * Follows the same hit, miss, read, decode and store path as getFile, on the same group, but
    * without exception wrapping.
    */
   public CachedFile fetchFile(int id) {
      Object data = null;
      synchronized(this.cache) {
         data = this.cache.take((long)id);
      }

      if(data != null) {
         return (CachedFile)data;
      } else {
         byte[] archiveData = null;
         synchronized(this.archive) {
            archiveData = this.archive.readFile(Config2.underlayGroup.id * -1379677837, id, -870123793);
         }

         CachedFile file = new CachedFile();
         if(archiveData != null) {
            file.readOpsFrom(new ByteBuffer2(archiveData), -1216794548);
         }

         synchronized(this.cache) {
            this.cache.storeDefault(file, (long)id);
            return file;
         }
      }
   }

   public void reset() {
      synchronized(this.cache) {
         this.cache.clearAndReset( -1164115494);
      }
   }

   /**
    * Identical lookup path to getFile and fetchFile.
    */
   public CachedFile loadFile(int id) {
     Object node = null;
      synchronized(this.cache) {
         node = this.cache.take((long)id);
      }

      if(node != null) {
         return (CachedFile)node;
      } else {
         byte[] data = null;
         synchronized(this.archive) {
            data = this.archive.readFile(Config2.underlayGroup.id * -1379677837, id, 436138234);
         }

         CachedFile file = new CachedFile();
         if(data != null) {
            file.readOpsFrom(new ByteBuffer2(data), -1216794548);
         }

         synchronized(this.cache) {
            this.cache.storeDefault(file, (long)id);
            return file;
         }
      }
   }

   public void flushEntries() {
      synchronized(this.cache) {
         this.cache.purgeMarked((byte) -13);
      }
   }

   /**
    * Identical lookup path to getFile and fetchFile.
    */
   public CachedFile readFile(int id) {
      Object data = null;
      synchronized(this.cache) {
         data = this.cache.take((long)id);
      }

      if(data != null) {
         return (CachedFile)data;
      } else {
         byte[] archiveData = null;
         synchronized(this.archive) {
            archiveData = this.archive.readFile(Config2.underlayGroup.id * -1379677837, id, -1257338509);
         }

         CachedFile file = new CachedFile();
         if(archiveData != null) {
            file.readOpsFrom(new ByteBuffer2(archiveData), -1216794548);
         }

         synchronized(this.cache) {
            this.cache.storeDefault(file, (long)id);
            return file;
         }
      }
   }

   public void discardAll() {
      synchronized(this.cache) {
         this.cache.clearAndReset( -1966751847);
      }
   }

   public void dropEntry(int id) {
      synchronized(this.cache) {
         this.cache.remove(id, -2027416435);
      }
   }

   /**
    * Identical lookup path to getFile and fetchFile.
    */
   public CachedFile openFile(int id) {
      Object node = null;
      synchronized(this.cache) {
         node = this.cache.take((long)id);
      }

      if(node != null) {
         return (CachedFile)node;
      } else {
         byte[] data = null;
         synchronized(this.archive) {
            data = this.archive.readFile(Config2.underlayGroup.id * -1379677837, id, -497586511);
         }

         CachedFile file = new CachedFile();
         if(data != null) {
            file.readOpsFrom(new ByteBuffer2(data), -1216794548);
         }

         synchronized(this.cache) {
            this.cache.storeDefault(file, (long)id);
            return file;
         }
      }
   }

   public void flushOnce() {
      synchronized(this.cache) {
         this.cache.purgeMarked((byte) -51);
      }
   }

   /**
    * Creates the cache, passing 128 to HashCache, and has the archive configure the group before
    * any file of it is read.
    */
   public ArchiveCache(ClientContext state, ClientConfig2 formatKind, Archive2 archive) {
      try {
         this.cache = new HashCache(128);
         this.archive = archive;
         // The group id used here is the same one that every read method passes, so this one
         // configure call covers all later reads.
         this.archive.configure(Config2.underlayGroup.id * -1379677837, (byte) -1);
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xj.<init>(" + ')');
      }
   }

   /**
    * Script op that pops an actor id, finds the actor for it, and then either removes that actor
    * from the ActorFlags entry the id selects or inserts it into that entry, depending on remove.
    */
   static final void dispatchOp(boolean remove, ScriptState frame, byte b) {
      try {
         // Pops the top int of the script's int stack as the id.
         int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
         Actor actor = Config2.getActor(id, (byte) -100);
         // the upper 16 bits of the id select the table entry
         ActorFlags scriptFlags = ScriptOps2.scriptTable[id >> 16];
         // With id 0x00030005, id >> 16 picks table entry 3. true calls CameraState.removeNode and
         // false calls FlagType.insertIntoChain, each with that entry and the actor found for the
         // full id. A negative id gives a negative index, and the exception that follows is
         // wrapped.
         if(remove) {
            CameraState.removeNode(scriptFlags, actor, 2027937197);
         } else {
            FlagType.insertIntoChain(scriptFlags, actor, 1571897702);
         }
      } catch (RuntimeException exception) {
         throw ColourTables.wrapException(exception, "xj.bg(" + ')');
      }
   }

   public static Archive2 sharedStore;
   public static ResourceCache sharedRenderer;
   public static int sharedCount;
}
