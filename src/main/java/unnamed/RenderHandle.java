/*
 * Serves ContextEntry definitions by id, decoding each one from a file in fileArchive on first
 * request and keeping it in a HashCache. The four lookups getComponent, getProp, getSlotFor and
 * getSlot share one path. Each takes the entry from the cache, or else reads the file for this
 * provider's category and the requested id, builds the entry, decodes it if the file exists, and
 * stores it. Every lookup and every clearing method locks on cache, so loads and clears don't
 * interleave and two threads never load the same id at once. The class also holds a script op that
 * pushes whether a named file exists.
 */
package unnamed;

public class RenderHandle extends ValueProvider {

	/**
	 * Serves as the lock object as well as the store for loaded entries; every access to it here
	 * happens inside synchronized (cache).
	 */
	final HashCache cache;

	final Archive2 fileArchive;

	/**
	 * flushSecondary, resetCache, clearAll, flushCache and clearEntry all call clearAndReset,
	 * while clearOverlays, clearFrames, evictModel and clearSkins call purgeMarked; only the
	 * constant argument differs.
	 */
	public void flushSecondary() {
		synchronized (cache) {
			cache.clearAndReset(-2099939644);
		}
	}

	public void clearOverlays() {
		synchronized (cache) {
			cache.purgeMarked((byte) 60);
		}
	}

	public void resetCache() {
		synchronized (cache) {
			cache.clearAndReset(-487268506);
		}
	}

	public void clearFrames() {
		synchronized (cache) {
			cache.purgeMarked((byte) 11);
		}
	}

	public void evictModel(int offset) {
		try {
			synchronized (cache) {
				cache.purgeMarked((byte) -74);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajc.v(" + ')');
		}
	}

	public void clearAll() {
		synchronized (cache) {
			cache.clearAndReset(-1361152007);
		}
	}

	public void flushCache() {
		synchronized (cache) {
			cache.clearAndReset(-2038818692);
		}
	}

	/**
	 * Removes the cached entry for offset, so the next lookup reads it from the archive again;
	 * offset1 is unused.
	 */
	public void removeModel(int offset, byte offset1) {
		try {
			synchronized (cache) {
				cache.remove(offset, -2095700080);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajc.d(" + ')');
		}
	}

	public void clearSkins() {
		synchronized (cache) {
			cache.purgeMarked((byte) 44);
		}
	}

	public void removeEntry(int offset) {
		synchronized (cache) {
			cache.remove(offset, -2075088631);
		}
	}

	public void clearEntry(int offset) {
		try {
			synchronized (cache) {
				cache.clearAndReset(-1588396337);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajc.g(" + ')');
		}
	}

	@Override
	public Context getComponent(int offset) {
		ContextEntry objectDefinition = null;
		synchronized (cache) {
			objectDefinition = (ContextEntry) cache.take(offset);
			if (null != objectDefinition) {
				return objectDefinition;
			}
			// A missing file still yields an entry built from just source and id. That entry is
			// cached too, so the archive is not read again for that id.
			byte[] archive = fileArchive.readFile(source.getCategory(-655025853).id * -1379677837, offset, 135224964);
			objectDefinition = new ContextEntry(source, offset);
			if (null != archive) {
				ByteBuffer2 buffer = new ByteBuffer2(archive);
				objectDefinition.readData(buffer, 1278182750);
			}
			cache.storeDefault(objectDefinition, offset);
		}
		return objectDefinition;
	}

	public RenderHandle(
		ClientContext usergroup1,
		ValueReader configSource,
		ClientConfig2 configDefinitionFactory,
		Archive2 gamepackArchive
	) {
		// The inherited count is the number of files for this category in the archive, or 0 when
		// no archive is given.
		super(
			usergroup1,
			configSource,
			configDefinitionFactory,
			null != gamepackArchive
				? gamepackArchive.getCount(
					configSource.getCategory(-655025853).id * -1379677837,
					(byte) -73)
				: 0);
		cache = new HashCache(64);
		fileArchive = gamepackArchive;
	}

	@Override
	public Context getProp(int offset) {
		ContextEntry objectDefinition = null;
		synchronized (cache) {
			objectDefinition = (ContextEntry) cache.take(offset);
			if (null != objectDefinition) {
				return objectDefinition;
			}
			byte[] archive = fileArchive.readFile(source.getCategory(-655025853).id * -1379677837, offset, 658501425);
			objectDefinition = new ContextEntry(source, offset);
			if (null != archive) {
				ByteBuffer2 buffer = new ByteBuffer2(archive);
				objectDefinition.readData(buffer, 1313947213);
			}
			cache.storeDefault(objectDefinition, offset);
		}
		return objectDefinition;
	}

	static final void pushIsNamedPath(ScriptState state, int offset) {
		try {
			String path = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
			// Drops a seven-character prefix when one of the known prefixes is present
			if(path.startsWith(SceneActor.getPrefix(0, 1303269636)) || path.startsWith(SceneActor.getPrefix(1, 1227820070)))
			{
				// For instance, a 10-character path with a matching prefix keeps only its last 3
				// characters.
				path = path.substring(7);
			}
			// Pushes 1 when FileUtil.exists finds the path after any prefix is removed, and 0
			// otherwise.
			boolean b = FileUtil.exists(path, (byte)-29);
			int val = b ? 1 : 0;

			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = val;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajc.ys(" + ')');
		}
	}

	@Override
	public Context getSlotFor(int offset, int offset1) {
		try {
			ContextEntry objectDefinition = null;
			synchronized (cache) {
				// Loads the entry from the archive on first request and caches it
				objectDefinition = (ContextEntry) cache.take(offset);
				if (null != objectDefinition) {
					return objectDefinition;
				}
				byte[] archive = fileArchive.readFile(source.getCategory(-655025853).id * -1379677837, offset, -163359892);
				objectDefinition = new ContextEntry(source, offset);
				if (null != archive) {
					ByteBuffer2 buffer = new ByteBuffer2(archive);
					objectDefinition.readData(buffer, 1560050159);
				}
				cache.storeDefault(objectDefinition, offset);
			}
			return objectDefinition;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ajc.l(" + ')');
		}
	}

	@Override
	public Context getSlot(int offset) {
		ContextEntry objectDefinition = null;
		synchronized (cache) {
			objectDefinition = (ContextEntry) cache.take(offset);
			if (null != objectDefinition) {
				return objectDefinition;
			}
			byte[] archive = fileArchive.readFile(source.getCategory(-655025853).id * -1379677837, offset, -705278854);
			objectDefinition = new ContextEntry(source, offset);
			if (null != archive) {
				ByteBuffer2 buffer = new ByteBuffer2(archive);
				objectDefinition.readData(buffer, 920353352);
			}
			cache.storeDefault(objectDefinition, offset);
		}
		return objectDefinition;
	}

	/** Set while loading the definitions. */
	static PoolNode poolNode;
}
