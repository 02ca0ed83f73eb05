/*
 * Holds a camera change read from a buffer and, on each draw or update, copies the client's
 * current camera values into other shared static fields before loading new ones from its own
 * fields. It also has three static helpers. The first is a script op that passes one of the
 * script's two components to ItemStore.popPosition. The second builds a TypeInstance from one int.
 * The third, loadArchive, parses an archive into static tables shared with other classes and then
 * polls them, keeping its progress in ScriptDispatcher.loadState.
 */
package unnamed;

public class CameraHost extends Widget {

	/**
	 * Packed value whose four byte-sized parts, taken by shifts and masks, become the client's
	 * pitchA, yawA, rollA and zoomA.
	 */
	final int rotationStep;
	final int offset;
	static NodeList	visibleEntries;

	@Override
	public void draw() {
		
		// The six copies must run before the four fields are overwritten below, or the saved
		// values would be the new ones.
		client.lastCameraX = client.cameraX * 1335515003;
		client.cameraTarget = (client.cameraX + offset * 1450473599) * -684653733;
		CameraState.viewPitch = client.pitchA * -240050015;
		ArchiveCache.sharedCount = client.yawA * 914180787;
		DataBuffer.bufferOffset = client.rollA * -2041271123;
		GameStateTask.requestCounter = client.zoomA * 31512999;
		// Unpack the four bytes of the packed value, high byte first.
		client.pitchA = (rotationStep * -781369601 >>> 24) * -566708135;
		client.yawA = 489118791 * (-781369601 * rotationStep >>> 16 & 0xff);
		client.rollA = (rotationStep * -781369601 >>> 8 & 0xff) * -826214745;
		client.zoomA = (rotationStep * -781369601 & 0xff) * -2119826937;
	}

	/**
	 * Reads an int and then a short after super(buffer) has read its part; this order is fixed by
	 * the buffer layout.
	 */
	CameraHost(ByteBuffer2 buffer) {
		
		super(buffer);
		try {
			offset = 1924351871 * buffer.readInt(1162222719);
			rotationStep = -1173241601 * buffer.readShort((byte) 83);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acs.<init>()");
		}
	}

	@Override
	public void update(int unused) {
		try {
			client.lastCameraX = client.cameraX * 1335515003;
			client.cameraTarget = (client.cameraX + offset * 1450473599) * -684653733;
			CameraState.viewPitch = client.pitchA * -240050015;
			ArchiveCache.sharedCount = client.yawA * 914180787;
			DataBuffer.bufferOffset = client.rollA * -2041271123;
			GameStateTask.requestCounter = client.zoomA * 31512999;
			client.pitchA = (rotationStep * -781369601 >>> 24) * -566708135;
			client.yawA = 489118791 * (-781369601 * rotationStep >>> 16 & 0xff);
			client.rollA = (rotationStep * -781369601 >>> 8 & 0xff) * -826214745;
			client.zoomA = (rotationStep * -781369601 & 0xff) * -2119826937;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acs.c()");
		}
	}

	/**
	 * Picks vtB while the script is running and vtA otherwise, then passes that component's actor
	 * and flags, with the script state, to ItemStore.popPosition.
	 */
	static final void invokeMenuOp(ScriptState state, short unused) {
		try {
			Component component = state.running ? state.vtB : state.vtA;
			ItemStore.popPosition(component.actor, component.flags, state,
					263448187);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acs.dd()");
		}
	}

	public static TypeInstance readLoadedState(ByteBuffer2 buffer, int unused) {
		try {
			TypeInstance loaded = new TypeInstance();
			// Consumes exactly one int from the buffer and resolves the definition at once from
			// TypeRegistry.overlay.
			loaded.typeId = buffer.readInt(1162222719) * 494032683;
			loaded.type = TypeRegistry.overlay
					.getDefinition(loaded.typeId * -1422545021, -32853592);
			return loaded;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acs.m()");
		}
	}

	// Loads in stages; returns true only once every loaded part reports ready.
	public static boolean loadArchive(int archiveId, int unused) {
		try {
			// A new archive id, or a first call with no state, discards earlier static data and
			// restarts at the parse stage. Repeated calls with the same id resume where the last
			// call stopped.
			if (archiveId != -1324293729 * CacheLoader2.pendingStamp
					|| null == ScriptDispatcher.loadState) {
				RecordKeyComparator.clearStaticState(-1070756622);
				ScriptDispatcher.loadState = PacketSenders.defaultInstance;
				CacheLoader2.pendingStamp = archiveId * 775551583;
			}
			if (PacketSenders.defaultInstance == ScriptDispatcher.loadState) {
				byte[] bytes = ScriptOps6.archive.loadBytes(archiveId, 1336455748);
				// Bytes not yet available: stay in the parse stage so that a later call retries.
				if (null == bytes) {
					return false;
				}
				ByteBuffer2 buffer = new ByteBuffer2(bytes);
				ScriptOpcode.readScript(buffer, 930213764);
				// Sections follow in fixed order: headers, tile overlays, sprite holders,
				// coordinate trackers, model updaters, then handlers built by FloatColorSource.
				// The header count is read with readByte; the other counts are unsigned shorts.
				int headerCount = buffer.readByte((byte) -1);
				for (int idx = 0; idx < headerCount; idx++) {
					// Headers are appended to the shared CacheLoader2.lock list rather than stored
					// in a new array.
					CacheLoader2.lock.addLast(new PackedHeader(buffer), (short) -4495);
				}
				int tileCount = buffer.readUnsignedShort((short) -3003);
				CacheLoader2.itemDefs = new TileOverlayData[tileCount];
				for (int idx = 0; idx < tileCount; idx++) {
					CacheLoader2.itemDefs[idx] = new TileOverlayData(buffer);
				}
				int spriteCount = buffer.readUnsignedShort((short) -4853);
				GameLogic.cacheEntries = new SpriteHolder[spriteCount];
				for (int idx = 0; idx < spriteCount; idx++) {
					GameLogic.cacheEntries[idx] = new SpriteHolder(buffer, idx);
				}
				int friendCount = buffer.readUnsignedShort((short) -29127);
				FriendActions.slots = new CoordinateTracker[friendCount];
				for (int idx = 0; idx < friendCount; idx++) {
					FriendActions.slots[idx] = new CoordinateTracker(buffer);
				}
				int objectCount = buffer.readUnsignedShort((short) -6702);
				CacheLoader2.objectDefs = new ModelUpdater[objectCount];
				for (int idx = 0; idx < objectCount; idx++) {
					CacheLoader2.objectDefs[idx] = new ModelUpdater(buffer);
				}
				int npcCount = buffer.readUnsignedShort((short) -28369);
				CacheLoader2.npcDefs = new Widget[npcCount];
				for (int idx = 0; idx < npcCount; idx++) {
					CacheLoader2.npcDefs[idx]
							= FloatColorSource.createHandler(buffer, (byte) 48);
				}
				ScriptDispatcher.loadState = PacketSenders.primaryInstance;
			}
			if (ScriptDispatcher.loadState == PacketSenders.primaryInstance) {
				// Every element is polled even after one fails. CacheLoader2.itemDefs and
				// objectDefs are not polled. Parsing falls straight into this stage in the same
				// call.
				int ready = 1;
				for (SpriteHolder spriteHolder : GameLogic.cacheEntries) {
					if (!spriteHolder.isVisible(-1594673915)) {
						ready = 0;
					}
				}
				for (Widget widget : CacheLoader2.npcDefs) {
					if (!widget.isReady((byte) 125)) {
						ready = 0;
					}
				}
				for (CoordinateTracker linkedList : FriendActions.slots) {
					if (!linkedList.checkReady((byte) 1)) {
						ready = 0;
					}
				}
				if (ready == 0) {
					return false;
				}
				// Later calls with the same id return true at once, without parsing or polling.
				ScriptDispatcher.loadState = PacketSenders.secondaryInstance;
			}
			return true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "acs.m()");
		}
	}

}
