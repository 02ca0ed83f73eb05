package unnamed;

/**
 * The int list types (WidgetSpec) of the config archive, loaded by id and cached. One store
 * stands under several names: TileOverlayData.frameSource, DefinitionStore.arrayDefinitions,
 * Archive2.specTable and Archive.specs (SpanTable sets them together).
 */
public class FrameSource {

	final Archive2 archive;
	final HashCache cache = new HashCache(64);

	FrameSource(ClientContext mode, ClientConfig2 language, Archive2 archive) {
		this.archive = archive;
		// The int list group is prepared once, here, before any get.
		this.archive.prepare(Config2.intListGroup.id * -1379677837, (byte) 0);
	}

	/** The list with the given id; a missing file gives an empty list, cached like a decoded one. */
	WidgetSpec get(int id, int dummy) {
		WidgetSpec type;
		synchronized (cache) {
			type = (WidgetSpec) cache.get(id);
		}
		if (type != null) {
			return type;
		}
		byte[] data;
		// The archive has its own lock, so reading a file does not hold the cache's lock.
		synchronized (archive) {
			data = archive.getFile(Config2.intListGroup.id * -1379677837, id, 0);
		}
		type = new WidgetSpec();
		if (data != null) {
			// With no file the list stays empty, and it is cached so the missing id is not read
			// again.
			type.decode(new ByteBuffer2(data));
		}
		synchronized (cache) {
			cache.storeDefault(type, id);
		}
		return type;
	}

	/** As {@link #get}. */
	WidgetSpec lookupFrame(int id, int dummy) {
		return get(id, dummy);
	}

	/** As {@link #get}: the list that the character lookup op searches. */
	WidgetSpec storeEntries(int id, int dummy) {
		return get(id, dummy);
	}
}
