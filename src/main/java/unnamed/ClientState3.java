/*
 * Defines three constant instances, each holding a scaled key and weight, plus unrelated script
 * and network helpers. forKey searches an array supplied by ScriptOps6.getDirectionTypes rather
 * than this class's own value lists. Each of those lists returns a fresh array in the order LOW,
 * HIGH, NORMAL. The helpers pop arguments from a ScriptState's integer stack, write a slot in an
 * actor's audio state, build and send a packet whose length is written after its payload, and
 * reset connection and client state.
 */
package unnamed;

public class ClientState3 {

	static final ClientState3 NORMAL = new ClientState3(0, 4);
	static final ClientState3 HIGH = new ClientState3(1, 5);
	static final ClientState3 LOW = new ClientState3(2, 6);
	final int key;
	public final int weight;

	public static ClientState3 forKey(int value) {
		// Returns null when no entry's scaled key equals value.
		ClientState3[] keys = ScriptOps6.getDirectionTypes(-1612114981);

		for(int i = 0; i < keys.length; ++i) {
			ClientState3 key = keys[i];
			if(key.key * -1013075467 == value) {
				return key;
			}
		}

		return null;
	}

	static ClientState3[] valuesFirst() {
		return new ClientState3[]{LOW, HIGH, NORMAL};
	}

	static ClientState3[] valuesSecond() {
		return new ClientState3[]{LOW, HIGH, NORMAL};
	}

	static ClientState3[] valuesThird() {
		return new ClientState3[]{LOW, HIGH, NORMAL};
	}

	ClientState3(int key, int weight) {
		try {
			this.key = -1278037411 * key;
			this.weight = -89532601 * weight;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gq.<init>(" + ')');
		}
	}
	public static String bannerText;

	static final void storeShortAt(Actor actor, ScriptState state, byte unused) {
		try {
			// The value is popped before the index, so the script pushes the 1-based index first
			// and the value last.
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] - 1;
			int slot = index;
			// Only actors whose layout is 6 or 2 are accepted; any other layout throws, and the
			// catch wraps it.
			if(-982148763 * actor.layout != 6 && -982148763 * actor.layout != 2) {
				throw new RuntimeException("");
			}

			ObjectDefinition6 definition = KeyBlock.defaultHandler.loadDefinition(actor.scriptValue * 1965460551, -874285732);
			if(null == actor.audio) {
				actor.audio = new AudioState(definition, actor.layout * -982148763 == 6);
			}

			// The uid gets fresh seed bits on every write, even when the audio state already
			// existed.
			actor.audio.uid = ListNode.nextSeedBits((byte) 1) * 7399085059860748217L;
			// the index may be remapped through the definition's slot table
			if(null != definition.slotMapAlt) {
				// With a slot map, the index must fall inside it; for example, index 2 with a map
				// of {5, 7, 9} gives slot 9.
				if(index < 0 || index >= definition.slotMapAlt.length) {
					throw new RuntimeException("");
				}

				slot = definition.slotMapAlt[index];
			}

			if(definition.textureTo != null && slot >= 0 && slot < definition.textureTo.length) {
				// The cast keeps the low 16 bits, so a value of 70000 is stored as 4464.
				actor.audio.faceTextures[slot] = (short) value;
				Mode.markDirty(actor, -556346941);
			} else {
				throw new RuntimeException("");
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gq.rd(" + ')');
		}
	}

	static final void buildAndSendPacket(ScriptState state, int unused) {
		try {
			SlotCache cache = ComponentTree.getActiveInterface(-1412293541);
			PooledBuffer pkt = PooledBuffer.create(Definition.scriptPacketType, cache.cipher, 16711935);
			pkt.buffer.writeByte(0, 277809764);
			// The marker is taken after the first byte. writeLength then gets the difference
			// between the scaled current position and the marker, so the recorded length covers
			// everything written after the marker.
			int marker = pkt.buffer.position * 421967667;
			pkt.buffer.writeByte(2, 1098507748);
			pkt.buffer.writeInt(-1422545021 * state.typeState.typeId, -484048531);
			state.typeState.type.applyValues(pkt.buffer, state.typeState.values, 56142522);
			pkt.buffer.writeLength(421967667 * pkt.buffer.position - marker, 1485353667);
			cache.send(pkt, -1940612992);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gq.afs(" + ')');
		}
	}
	static void resetClientState(int unused) {
		try {
			GameState2.connection.reset((byte) 36);
			GameState2.connection.inBuffer.position = 0;
			GameState2.connection.currentPacket = null;
			GameState2.connection.lastPacket = null;
			GameState2.connection.previousPacket = null;
			GameState2.connection.packetLength = 0;
			client.sessionTick = 0;
			PlayerSync.resetStatics((byte) 0);
			client.pendingUpdates = 0;
			client.pendingEvents = 0;
			client.pendingCount = 0;
			client.statusText = null;
			PlaneState.slotCount = 0;
			ResourceCache4.sharedSlots = null;
			ModelCache2.instance = null;
			ViewStore.current = null;
			Connection.resetCounters(-510492883);

			int i;
			// Every tracker slot is replaced with a new tracker whose experience and bonus are
			// zero.
			for(i = 0; i < DrawUtils.fontHolder.trackers.length; ++i) {
				ExperienceTracker tracker = new ExperienceTracker(EntityTicker.pathTarget.forIndex(i, 2107271413), false);
				tracker.setExperience(0, -1505361764);
				tracker.setBonusAmount(0, 1940137379);
				DrawUtils.fontHolder.trackers[i] = tracker;
			}

			DrawUtils.fontHolder.cache.clear((short) 4105);
			ByteBuffer2.clearState(1865777541);
			// The item packet is sent last, after every field above has been cleared.
			ClientActions.sendItemPacket(GameState2.connection, -1653347165);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gq.ap(" + ')');
		}
	}

	static boolean hasPendingWork(int unused) {
		try {
			return BrowserBridge.popupState * 1327183635 > 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "gq.h(" + ')');
		}
	}
}
