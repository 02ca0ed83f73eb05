/*
 * Caches decoded Renderer2 objects by key, read from the archive index named by
 * Config2.indexConfig. get, getRaw and fetch share one path: they check the cache, read raw bytes
 * under the store lock, decode when data came back, then store and return the result. The cache
 * and the store each have their own lock, and neither is held while decoding. The remaining
 * methods only clear, purge or remove cache entries under the cache lock.
 */
package unnamed;

public class ResourceCache3 {

	final Archive2 store;
	final HashCache cache;
	static int loadCount;

	/**
	 * Creates the HashCache with argument 16 and prepares the config index on the store before any
	 * lookup can run.
	 */
	public ResourceCache3(ClientContext source, ClientConfig2 config, Archive2 store) {
		cache = new HashCache(16);
		this.store = store;
		this.store.prepare(Config2.indexConfig.id * -1379677837, (byte) -37);
	}

	public Renderer2 get(int key, int arg) {
		Renderer2 inst1;
		// The cache lock is released before the archive read, so a slow read does not hold up
		// other cache users.
		synchronized (cache) {
			inst1 = (Renderer2) cache.take(key);
		}

		if (inst1 != null) {
			return inst1;
		}

		byte[] data;
		synchronized (store) {
			data = store.readData(Config2.indexConfig.id * -1379677837, key, 494156238);
		}

		Renderer2 inst2 = new Renderer2();
		// Null data still leaves a default Renderer2, which is cached and returned.
		if (data != null) {
			inst2.decode(new ByteBuffer2(data), (byte) 10);
		}

		synchronized (cache) {
			cache.storeDefault(inst2, key);
			return inst2;
		}
	}

	public void clear(int key) {
		synchronized (cache) {
			cache.clearAndReset(-1304663401);
		}
	}

	public void clearCache() {
		synchronized (cache) {
			cache.clearAndReset(-2083459246);
		}
	}

	public void flush(byte b) {
		synchronized (cache) {
			cache.purgeMarked((byte) 38);
		}
	}

	public Renderer2 getRaw(int key) {
		Renderer2 inst1;
		synchronized (cache) {
			inst1 = (Renderer2) cache.take(key);
		}

		if (inst1 != null) {
			return inst1;
		}

		byte[] data;
		synchronized (store) {
			data = store.readData(Config2.indexConfig.id * -1379677837, key, -745782941);
		}

		Renderer2 inst2 = new Renderer2();
		if (data != null) {
			inst2.decode(new ByteBuffer2(data), (byte) -31);
		}

		synchronized (cache) {
			cache.storeDefault(inst2, key);
			return inst2;
		}
	}

	public Renderer2 fetch(int key) {
		Renderer2 inst1;
		synchronized (cache) {
			inst1 = (Renderer2) cache.take(key);
		}

		if (inst1 != null) {
			return inst1;
		}

		byte[] data;
		synchronized (store) {
			data = store.readData(Config2.indexConfig.id * -1379677837, key, 1805425986);
		}

		Renderer2 inst2 = new Renderer2();
		if (data != null) {
			inst2.decode(new ByteBuffer2(data), (byte) 47);
		}

		synchronized (cache) {
			cache.storeDefault(inst2, key);
			return inst2;
		}
	}

	public void purge() {
		synchronized (cache) {
			cache.purgeMarked((byte) 33);
		}
	}

	public void reset() {
		synchronized (cache) {
			cache.clearAndReset(-1743655376);
		}
	}

	public void remove(int key, byte b) {
		synchronized (cache) {
			cache.remove(key, -2086935161);
		}
	}

	public void trim() {
		synchronized (cache) {
			cache.purgeMarked((byte) 46);
		}
	}

	public void compact() {
		synchronized (cache) {
			cache.clearAndReset(-2022287253);
		}
	}

	/**
	 * Dispatches on runtime type. An NpcInfo with a definition builds menu entries, and an
	 * NpcAvatar goes to sendChatMessage. In both cases the flag is true when the entity is on a
	 * different plane from the local player; any other type does nothing.
	 */
	static void refreshEntity(PanelHost entity, int arg) {
		if (entity instanceof NpcInfo) {
			NpcInfo actor = (NpcInfo) entity;
			if (null != actor.definition) {
				MessageType.buildMenuEntries(actor, actor.plane != ClientGlobals.localPlayer.plane, (byte) -43);
			}
		} else if (entity instanceof NpcAvatar) {
			NpcAvatar npc = (NpcAvatar) entity;
			MessageMode.sendChatMessage(npc, npc.plane != ClientGlobals.localPlayer.plane, 184291902);
		}
	}

	static final void runAction(ScriptState context, byte argument) {
		Utils.enableMode((byte) 24);
	}
}
