/*
 * Serves decoded records and model data by id from an archive, each behind its own HashCache
 * (built with 64 for records and 100 for model data). A record lookup checks the cache, reads the
 * group and file that Config2.index maps the id to, decodes the bytes if there are any, finishes
 * the record and caches it. The four record lookup methods share that exact body. Each cache is
 * touched only under its own lock and the archive only under its lock, and the clear, remove and
 * flush methods act on both caches in turn.
 */
package unnamed;

import java.io.File;

public class ResourceCache implements IndexSource {
   public static Archive2 optionalArchive;

   final Archive2 archive;
   final IndexSource indexSource;
   final HashCache rawCache;
   final HashCache sprites;

    /**
     * A cache hit returns the stored record at once. On a miss the record is built and cached even
     * when the archive has no data for the id, so a missing id yields a finished but undecoded
     * record that is not read again while its entry stays cached.
     */
    public LoadOptions loadResource(int id) {
      LoadOptions options;
      synchronized(this.rawCache) {
         options = (LoadOptions)this.rawCache.get(id);
      }

      if(options != null)
         return options;
      byte[] data;
      // The cache lock is released before this read, so the archive access does not block other
      // cache lookups.
      synchronized(this.archive) {
         data = this.archive.read(Config2.index.groupOf(id, (byte) - 112), Config2.index.fileOf(id, -432850244), 2073161535);
      }

      options = new LoadOptions();
      options.id = -382566673 * id;
      options.owner = this;
      if(data != null)
         options.decode(new ByteBuffer2(data), 2014100708);

      // finish runs whether or not decode did, so every cached record has been through it.
      options.finish((short) - 4172);
      synchronized(this.rawCache) {
         this.rawCache.put(options, id);
         return options;
      }
   }

    public LoadOptions loadResourceBuffered(int id) {
      LoadOptions options;
      synchronized(this.rawCache) {
         options = (LoadOptions)this.rawCache.get(id);
      }

      if(options != null)
         return options;
      byte[] data;
      synchronized(this.archive) {
         data = this.archive.read(Config2.index.groupOf(id, (byte) - 120), Config2.index.fileOf(id, 2145744195), 302512881);
      }

      options = new LoadOptions();
      options.id = -382566673 * id;
      options.owner = this;
      if(data != null)
         options.decode(new ByteBuffer2(data), -82027735);

      options.finish((short) - 30807);
      synchronized(this.rawCache) {
         this.rawCache.put(options, id);
         return options;
      }
   }

    /**
     * A ModelData is created and cached on its first request even before it is ready. Until
     * isReady reports true the method returns null, and later calls reuse the same object instead
     * of making a new one.
     */
    public ModelData getSpriteAt(int id, int guard) {
      try {
         ModelData model;
         synchronized(this.sprites) {
            model = (ModelData)this.sprites.get(id);
            if(null == model) {
               model = new ModelData(id);
               this.sprites.put(model, id);
            }

            if(!model.isReady((byte) 99)) {
               return null;
            }

            return model;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.c(" + ')');
      }
   }

    /**
     * Empties both caches, records first, each under its own lock, so neither lock is held while
     * waiting for the other.
     */
    public void clearAllWithId(int guard) {
      try {
         synchronized(this.rawCache) {
            this.rawCache.clear(-1480108812);
         }

         synchronized(this.sprites) {
            this.sprites.clear(-594420640);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.k(" + ')');
      }
   }

    /**
     * Drops id from both caches, so the next lookup rereads the archive and the next model request
     * creates a fresh ModelData.
     */
    public void removeFromCaches(int id, byte guard) {
      try {
         synchronized(this.rawCache) {
            this.rawCache.remove(id, -2121066982);
         }

         synchronized(this.sprites) {
            this.sprites.remove(id, -2116874541);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.j(" + ')');
      }
   }

    /**
     * Flushes both caches, records first, each under its own lock.
     */
    public void flushCaches(short guard) {
      try {
         synchronized(this.rawCache) {
            this.rawCache.flush((byte) - 17);
         }

         synchronized(this.sprites) {
            this.sprites.flush((byte) 41);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.l(" + ')');
      }
   }

   /**
    * A store over archive alone, with no model archives to hand on (SpanTable builds one from the
    * config archive, which the sequence store keeps as its IndexSource).
    */
   public ResourceCache(ClientContext context, ClientConfig2 config, Archive2 archive) {
      this.rawCache = new HashCache(64);
      this.sprites = new HashCache(100);
      this.archive = archive;
      this.indexSource = null;
   }

   public ResourceCache(ClientContext context, ClientConfig2 config, Archive2 archive, Archive2 primaryArchive, Archive2 secondaryArchive, IndexSource indexSource) {
      try {
         this.rawCache = new HashCache(64);
         this.sprites = new HashCache(100);
         this.archive = archive;
         this.indexSource = indexSource;
         if(null != this.archive) {
            // last is the final index in the archive; with an empty archive it is -1.
            int last = this.archive.getCount((byte) 23) - 1;
            Config2.index.getFilesPerGroup(-1248203587);
            this.archive.prepare(last, (byte) - 113);
         }

         // Runs even when archive is null, handing the two extra archives to Canvas3 together with
         // the fixed value 2.
         Canvas3.setSources(primaryArchive, secondaryArchive, 2, -1385838031);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.<init>(" + ')');
      }
   }

    public LoadOptions loadResourceRaw(int id) {
      LoadOptions options;
      synchronized(this.rawCache) {
         options = (LoadOptions)this.rawCache.get(id);
      }

      if(options != null)
         return options;
      byte[] data;
      synchronized(this.archive) {
         data = this.archive.read(Config2.index.groupOf(id, (byte) - 102), Config2.index.fileOf(id, 379197095), -306029162);
      }

      options = new LoadOptions();
      options.id = -382566673 * id;
      options.owner = this;
      if(data != null)
         options.decode(new ByteBuffer2(data), 1156030115);

      options.finish((short) - 9200);
      synchronized(this.rawCache) {
         this.rawCache.put(options, id);
         return options;
      }
   }

    /**
     * Same body as loadResource, inside a try whose RuntimeException is rethrown wrapped.
     */
    public LoadOptions get(int id, int guard) {
      try {
         LoadOptions options;
         synchronized(this.rawCache) {
            options = (LoadOptions)this.rawCache.get(id);
         }

         if(options != null)
            return options;
         byte[] data;
         synchronized(this.archive) {
            data = this.archive.read(Config2.index.groupOf(id, (byte) - 43), Config2.index.fileOf(id, -961296872), -1384343665);
         }

         options = new LoadOptions();
         options.id = -382566673 * id;
         options.owner = this;
         if(data != null)
            options.decode(new ByteBuffer2(data), -202163631);

         options.finish((short) - 6701);
         synchronized(this.rawCache) {
            this.rawCache.put(options, id);
            return options;
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.m(" + ')');
      }
   }

    /**
     * Same as getSpriteAt without the wrapping try; a null result means the model is not ready
     * yet, not that the id is missing.
     */
    public ModelData getSprite(int id) {
      ModelData model;
      synchronized(this.sprites) {
         model = (ModelData)this.sprites.get(id);
         if(null == model) {
            model = new ModelData(id);
            this.sprites.put(model, id);
         }

         if(!model.isReady((byte) 99)) {
            return null;
         }

         return model;
      }
   }

    /**
     * Drops the record cache entry for id as well as the model data.
     */
    public void removeSprite(int id) {
      synchronized(this.rawCache) {
         this.rawCache.remove(id, -2000923922);
      }

      synchronized(this.sprites) {
         this.sprites.remove(id, -2114209144);
      }
   }

    public ModelData getSpriteByIndex(int id) {
      ModelData model;
      synchronized(this.sprites) {
         model = (ModelData)this.sprites.get(id);
         if(null == model) {
            model = new ModelData(id);
            this.sprites.put(model, id);
         }

         if(!model.isReady((byte) 99)) {
            return null;
         }

         return model;
      }
   }

    /**
     * Clears the record cache as well as the model cache.
     */
    public void clearSprites() {
      synchronized(this.rawCache) {
         this.rawCache.clear(57876157);
      }

      synchronized(this.sprites) {
         this.sprites.clear(-361430769);
      }
   }

    public void removeEntry(int id) {
      synchronized(this.rawCache) {
         this.rawCache.remove(id, -2130813141);
      }

      synchronized(this.sprites) {
         this.sprites.remove(id, -2058729048);
      }
   }

    public void flushAll() {
      synchronized(this.rawCache) {
         this.rawCache.flush((byte) 76);
      }

      synchronized(this.sprites) {
         this.sprites.flush((byte) - 26);
      }
   }

    public void flushAllEntries() {
      synchronized(this.rawCache) {
         this.rawCache.flush((byte) - 19);
      }

      synchronized(this.sprites) {
         this.sprites.flush((byte) 13);
      }
   }

    public ModelData getSpriteById(int id) {
      ModelData model;
      synchronized(this.sprites) {
         model = (ModelData)this.sprites.get(id);
         if(null == model) {
            model = new ModelData(id);
            this.sprites.put(model, id);
         }

         if(!model.isReady((byte) 99)) {
            return null;
         }

         return model;
      }
   }

    /**
     * Pops a path string and pushes 1 if java.io.File reports that it exists, else 0. A null entry
     * makes the File constructor throw NullPointerException, which the catch wraps.
     */
    static final void pushFileExists(ScriptState state, int guard) {
      try {
         state.objectSp -= -1650705371;
         String path = (String)state.objectValues[state.objectSp * -290357331];
         boolean exists = new File(path).exists();
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = exists?1:0;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.aij(" + ')');
      }
   }

    /**
     * Drops the top int of the script stack without reading it.
     */
    static final void popStackFrame(ScriptState state, short guard) {
      try {
         state.intSpCounter -= 1736754263;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.avt(" + ')');
      }
   }

    /**
     * Returns quietly when no entry matches id and flag; otherwise it unlinks the entry it found.
     */
    static void closeRequest(int id, boolean flag, int guard) {
      try {
         IntTable request = ScriptOps10.lookupByFlags(id, flag, -264504252);
         if(request == null) {
            return;
         }

         request.unlink(36);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.x(" + ')');
      }
   }

    /**
     * Picks vtB while the state is running and vtA otherwise, then hands that component's actor
     * and flags to DecoderState.invoke.
     */
    static final void runScript(ScriptState state, int guard) {
      try {
         Component component = state.running?state.vtB:state.vtA;
         DecoderState.invoke(component.actor, component.flags, state, 1844383761);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.jp(" + ')');
      }
   }

    static boolean checkSignature(SignedData data, byte guard) {
      try {
         return SpriteFactory.verify(data, null, 1908001291);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "re.j(" + ')');
      }
   }

    /**
     * The sequence with this id, as get returns it.
     */
    public LoadOptions lookup(int id, int guard) {
      return get(id, guard);
   }

    /**
     * The sequence with this id, as get loads it.
     */
    public LoadOptions getFile(int id, int dummy) {
      return get(id, dummy);
    }
}
