/*
 * Caches ModelDefinition2 objects by id in a HashCache created with 64. Cache misses are decoded
 * from the current Config2 group's file in indexStore, and the constructor requests that group up
 * front. Three getters share one miss path. The remaining instance members evict one id, flush the
 * cache or clear it, each under the cache's lock. Static helpers run script operations on a
 * ScriptState and pass each local NPC to MessageMode.sendChatMessage.
 */
package unnamed;

public class ResourceCache4 implements Cacheable {

    final Archive2 indexStore;
    final Archive2 dataStore;
    final HashCache cache;

    public static ScriptCommand[] sharedSlots;

    /**
     * The cache lock is released before indexStore is locked, so the two locks are never held
     * together. When the file is missing and data is null, a blank undecoded ModelDefinition2 is
     * still created and cached. Later calls then return that blank entry instead of re-reading the
     * file.
     */
    public ModelDefinition2 getEntry(int id) {
        ModelDefinition2 entry = null;
        synchronized (cache) {
            entry = (ModelDefinition2) cache.get(id);
        }
        if (null != entry) {
            return entry;
        } else {
            byte[] data = null;
            synchronized (indexStore) {
                data = indexStore.getFile(Config2.current.id * -1379677837, id, 1816279046);
            }
            entry = new ModelDefinition2();
            entry.store = this;
            if (null != data) {
                entry.decode(new ByteBuffer2(data), (byte) -1);
            }
            synchronized (cache) {
                cache.put(entry, id);
                return entry;
            }
        }
    }

    /**
     * Calls HashCache.flush on the whole cache, as compactCache does, but wraps any failure.
     */
    public void flushEntry(int id) {
        try {
            synchronized (cache) {
                cache.flush((byte) -84);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.j(" + ')');
        }
    }

    /**
     * clearCache, resetCache, releaseEntry and clearEntries all call HashCache.clear under the
     * cache lock. Of these, only releaseEntry wraps failures.
     */
    public void clearCache() {
        synchronized (cache) {
            cache.clear(-571613242);
        }
    }

    /**
     * forgetEntry, dropEntry, removeEntry, unlinkEntry and evictEntry each remove a single id
     * under the cache lock and differ only in the int passed to remove. evictEntry also wraps
     * failures.
     */
    public void forgetEntry(int id) {
        synchronized (cache) {
            cache.remove(id, -2096602684);
        }
    }

    public void dropEntry(int id) {
        synchronized (cache) {
            cache.remove(id, -2134754779);
        }
    }

    public void removeEntry(int id) {
        synchronized (cache) {
            cache.remove(id, -2007269329);
        }
    }

    public void unlinkEntry(int id) {
        synchronized (cache) {
            cache.remove(id, -2065229008);
        }
    }

    public void compactCache() {
        synchronized (cache) {
            cache.flush((byte) 18);
        }
    }

    /**
     * Follows the same hit-then-decode path as getEntry, including caching a blank entry when the
     * file is missing.
     */
    public ModelDefinition2 fetchEntry(int id) {
        ModelDefinition2 entry = null;
        synchronized (cache) {
            entry = (ModelDefinition2) cache.get(id);
        }
        if (null != entry) {
            return entry;
        } else {
            byte[] data = null;
            synchronized (indexStore) {
                data = indexStore.getFile(Config2.current.id * -1379677837, id, -38136850);
            }
            entry = new ModelDefinition2();
            entry.store = this;
            if (null != data) {
                entry.decode(new ByteBuffer2(data), (byte) -1);
            }
            synchronized (cache) {
                cache.put(entry, id);
                return entry;
            }
        }
    }

    public void resetCache() {
        synchronized (cache) {
            cache.clear(-1058911873);
        }
    }

    public void evictEntry(int id, int dummy) {
        try {
            synchronized (cache) {
                cache.remove(id, -1999653658);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.k(" + ')');
        }
    }

    public void releaseEntry(int dummy) {
        try {
            synchronized (cache) {
                cache.clear(-839424501);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.c(" + ')');
        }
    }

    /**
     * Same path as getEntry, with any RuntimeException wrapped.
     */
    public ModelDefinition2 findEntry(int id, int dummy) {
        try {
            ModelDefinition2 entry = null;
            synchronized (cache) {
                entry = (ModelDefinition2) cache.get(id);
            }
            if (null != entry) {
                return entry;
            } else {
                byte[] data = null;
                synchronized (indexStore) {
                    data = indexStore.getFile(Config2.current.id * -1379677837, id, 135397287);
                }
                entry = new ModelDefinition2();
                entry.store = this;
                if (null != data) {
                    entry.decode(new ByteBuffer2(data), (byte) -1);
                }
                synchronized (cache) {
                    cache.put(entry, id);
                    return entry;
                }
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.m(" + ')');
        }
    }

    /**
     * Config2.current must already be non-null, because its group is requested here and every
     * getter reads it again on a miss.
     */
    public ResourceCache4(ClientContext clientContext, ClientConfig2 config, Archive2 indexStore, Archive2 dataStore) {
        try {
            cache = new HashCache(64);
            this.indexStore = indexStore;
            this.dataStore = dataStore;
            this.indexStore.requestGroup(-1379677837 * Config2.current.id, (byte) -33);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.<init>(" + ')');
        }
    }

    /**
     * Uses vtB while frame.running is true and vtA otherwise, then applies that component's actor
     * and flags together with the frame.
     */
    static final void runComponentValues(ScriptState frame, short dummy) {
        try {
            Component component = (frame.running ? frame.vtB : frame.vtA);
            DefaultFactory.applyValues(component.actor, component.flags, frame, -1851537897);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.od(" + ')');
        }
    }

    /**
     * Pops a string and, if it starts with either prefix from SceneActor.getPrefix, drops its
     * first 7 characters. It then pushes the index that NodeIterator.indexOfName gives for the
     * remainder.
     */
    static final void pushStrippedHost(ScriptState frame, int dummy) {
        try {
            String host = (String) frame.objectValues[(frame.objectSp -= -1650705371) * -290357331];
            if (host.startsWith(SceneActor.getPrefix(0, 704621360)) || host.startsWith(SceneActor.getPrefix(1, 2131930017))) {
                host = host.substring(7);
            }
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = NodeIterator.indexOfName(host, 959781563);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.ym(" + ')');
        }
    }

    /**
     * Visits the first count entries of ByteCodec.localIndices, looks each one up in
     * client.npcArray, skips empty slots and passes the rest to sendChatMessage with false.
     */
    static final void refreshPlayers(byte dummy) {
        try {
            int count = ByteCodec.localCount * 794073197;
            int[] indices = ByteCodec.localIndices;
            for (int i = 0; i < count; ++i) {
                NpcAvatar npc = client.npcArray[indices[i]];
                if (npc != null) {
                    MessageMode.sendChatMessage(npc, false, (byte) 2);
                }
            }

        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "hs.hl(" + ')');
        }
    }

    /**
     * Empties the cache, as releaseEntry does.
     */
    public void clearEntries(int dummy) {
        synchronized (cache) {
            cache.clear(-839424501);
        }
    }
}
