/*
 * A StateMachine over one archive and a size value. It starts in MODE_ONE_INST, and advance or
 * advanceTo moves it once to MODE_TWO_INST and notifies the listener. getData and getPayload fetch
 * archive files, using the stored size as the file id when the entry is 0. Most other interface
 * methods return fixed values. Static helpers decode an object record from a buffer, splice linked
 * nodes, clear world state, choose font and metrics by scale and zoom, and handle script opcodes.
 */
package unnamed;

public class SceneTracker implements StateMachine {

	Archive2 data;
	/**
	 * The constructor overwrites this with MODE_ONE_INST.
	 */
	ClientMessages state = ClientMessages.MODE_NONE;
	GraphicsBackend owner;
	/**
	 * Stored multiplied by a constant. getScore, getSize, getWidth and the entry-0 case of getData
	 * all read it through the same multiplier, so they return the same number.
	 */
	int capacity;
	ObjectListener listener;
	public static GameConfig sharedConfig;
	public static EntityDefinitions sharedTimer;

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public ByteBuffer2 getChild(int unused) {
		return null;
	}

	@Override
	public Strings createView(int unused) {
		try {
			// Each call builds a new Strings over owner bound to this tracker. createCursor and
			// createIterator do the same, so no view is shared between callers.
			Strings iterator = new Strings(this.owner);
			iterator.bind(this, (byte) -21);
			return iterator;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.c(" + ')');
		}
	}

	@Override
	public ClientMessages getState(byte unused) {
		try {
			return this.state;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.k(" + ')');
		}
	}

	@Override
	public boolean isAllowed(int unused) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.j(" + ')');
		}
	}

	/**
	 * The body is empty, so the state change in advance does no extra work here.
	 */
	void reset(int unused) {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.l(" + ')');
		}
	}

	@Override
	public int getSlot(int unused) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.q(" + ')');
		}
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public int getScore(byte unused) {
		try {
			return capacity * 2145899029;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.s(" + ')');
		}
	}

	@Override
	public byte[] getData(int entry, int unused) {
		try {
			int id = entry;
			// Entry 0 is redirected to the stored size. For example, entry 3 reads file 3, while
			// entry 0 reads the file numbered getSize().
			if (0 == entry) {
				id = capacity * 2145899029;
			}

			return this.data.getFile(id, -1451773631);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.b(" + ')');
		}
	}

	@Override
	public void attach(ByteBuffer2 buffer, int unused) {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.x(" + ')');
		}
	}

	@Override
	public boolean isVisible(int unused) {
		return false;
	}

	@Override
	public boolean isEnabled(int unused) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.w(" + ')');
		}
	}

	@Override
	public boolean isCompatible(int index, int unused) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.f(" + ')');
		}
	}

	@Override
	public ByteBuffer2 getEntry(int index, short unused) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.n(" + ')');
		}
	}

	@Override
	public int getIndex(byte unused) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.o(" + ')');
		}
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public boolean isActive(byte unused) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.r(" + ')');
		}
	}

	@Override
	public void advance() {
		// Only MODE_ONE_INST moves on. advanceTo checks the same state, so across both methods the
		// listener is notified at most once per instance.
		if (this.state == ClientMessages.MODE_ONE_INST) {
			this.reset(1417899949);
			this.state = ClientMessages.MODE_TWO_INST;
			// A null listener is allowed; the state still changes.
			if (this.listener != null) {
				this.listener.onUpdate(this, 0, this.capacity * 2145899029, true, (byte) 82);
			}
		}

	}

	@Override
	public Strings createCursor() {
		Strings iterator = new Strings(this.owner);
		iterator.bind(this, (byte) -31);
		return iterator;
	}

	@Override
	public Strings createIterator() {
		Strings iterator = new Strings(this.owner);
		iterator.bind(this, (byte) -80);
		return iterator;
	}

	@Override
	public ClientMessages getPendingState() {
		return this.state;
	}

	@Override
	public InputEventType getStatus(int unused) {
		try {
			return InputEventType.CLICK;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.y(" + ')');
		}
	}

	@Override
	public ClientMessages getPhase() {
		return this.state;
	}

	@Override
	public boolean isRunning() {
		return true;
	}

	@Override
	public void setVisible(boolean unused) {
	}

	@Override
	public byte[] getPayload(int dataEntry) {
		int id = dataEntry;
		if (0 == dataEntry) {
			id = this.capacity * 2145899029;
		}

		return this.data.getFile(id, -1837965141);
	}

	@Override
	public int getLength() {
		return 0;
	}

	@Override
	public boolean isMuted() {
		return false;
	}

	public SceneTracker(Archive2 archive, int size, GraphicsBackend owner, ObjectListener listener) {
		try {
			this.data = archive;
			this.capacity = size * -267358915;
			this.owner = owner;
			this.listener = listener;
			// A new tracker starts in MODE_ONE_INST, which is the only state advance acts on.
			this.state = ClientMessages.MODE_ONE_INST;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.<init>(" + ')');
		}
	}

	@Override
	public ClientMessages getMode() {
		return this.state;
	}

	@Override
	public int getSize() {
		return this.capacity * 2145899029;
	}

	@Override
	public int getOffset() {
		return 0;
	}

	@Override
	public void setFlag(boolean flag, byte unused) {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.e(" + ')');
		}
	}

	@Override
	public void setLocked(boolean unused) {
	}

	@Override
	public void setEntry(ByteBuffer2 buffer) {
	}

	@Override
	public void advanceTo(int target) {
		try {
			// target is ignored, and the behaviour matches advance.
			if (this.state == ClientMessages.MODE_ONE_INST) {
				this.reset(2062145247);
				this.state = ClientMessages.MODE_TWO_INST;
				if (this.listener != null) {
					this.listener.onUpdate(this, 0, this.capacity * 2145899029, true, (byte) 19);
				}
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.m(" + ')');
		}
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean hasChanged() {
		return false;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public boolean isSelected(int unused) {
		return false;
	}

	@Override
	public InputEventType getKind() {
		return InputEventType.CLICK;
	}

	@Override
	public void setPaused(boolean unused) {
	}

	@Override
	public int getWidth() {
		return this.capacity * 2145899029;
	}

	@Override
	public boolean isReset() {
		return false;
	}

	void prepare() {
	}

	void finish() {
	}

	/**
	 * Reads the fields in a fixed order. These are an unsigned byte id, two unsigned-byte indexes
	 * into the location and placement tables, two shorts, two ints, three mediums and a flag byte.
	 * An index past either table throws, and the error is wrapped.
	 */
	public static ObjectDefinition3 decodeState(ByteBuffer2 buffer, int unused) {
		try {
			int id = buffer.readUnsignedByte((byte) 34);
			Location type = FontIds.getLocations((byte) -26)[buffer.readUnsignedByte((byte) 21)];
			Placement shape = ClientOptions.getPlacements((byte) -96)[buffer.readUnsignedByte((byte) 101)];
			int widthFrom = buffer.readShort((byte) 89);
			int heightFrom = buffer.readShort((byte) 50);
			int footprintTop = buffer.readInt(1162222719);
			int footprintBottom = buffer.readInt(1162222719);
			int modelOffset = buffer.readMedium((byte) 29);
			int animOffset = buffer.readMedium((byte) 117);
			int collisionRadius = buffer.readMedium((byte) 67);
			// Only the value 1 sets blocksWalk; any other byte clears it.
			boolean blocksWalk = buffer.readUnsignedByte((byte) -55) == 1;
			return new ObjectDefinition3(id, type, shape, widthFrom, heightFrom, footprintTop, footprintBottom, modelOffset, animOffset, collisionRadius, blocksWalk);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.m(" + ')');
		}
	}

	static final void dispatchAction(ScriptState state, int unused) {
		try {
			// When running is set, the call acts on vtB; otherwise it acts on vtA.
			Component component = state.running ? state.vtB : state.vtA;
			Mode.applyFromStack(component.actor, component.flags, state, (byte) 2);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.ig(" + ')');
		}
	}

	static final void pushCount(ScriptState state, int unused) {
		try {
			// Pushes the active object's count in scaled form. If activeObject is null, the
			// exception is wrapped.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1142036357 * state.activeObject.count;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.zh(" + ')');
		}
	}

	/**
	 * Inserts node directly after target. A node whose prev is set is unlinked first, so it is
	 * never in two places at once. For example, with A<->B, linkAfter(N, A) gives A<->N<->B.
	 * target.next must be non-null.
	 */
	public static void linkAfter(LinkNode node, LinkNode target, int unused) {
		try {
			if (node.prev != null) {
				node.unlinkSecondary((byte) 2);
			}

			node.prev = target;
			node.next = target.next;
			((LinkNode) node.prev).next = node;
			((LinkNode) node.next).prev = node;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.j(" + ')');
		}
	}

	/**
	 * Clears the scene and all per-world client state: entity and marker arrays, the 2048 player
	 * slots, the tracked and queued lists, font caches and several shared statics. Nothing from
	 * the previous region survives.
	 */
	static final void resetWorld(short unused) {
		try {
			PlayerSync.clearOverlay((byte) -34);
			client.scene.clear(-1934061099);

			int i;
			for (i = 0; i < client.entityCache.length; ++i) {
				client.entityCache[i] = null;
			}

			for (i = 0; i < client.markers.length; ++i) {
				client.markers[i] = null;
			}

			ClientHelpers.resetPlayerTable(-926021697);

			for (i = 0; i < 2048; ++i) {
				client.playerSlots[i] = null;
			}

			client.trackedCount = 0;
			client.trackedList.clear(1053761242);
			client.queuedCount = 0;
			client.queuedList.clear(1924943472);
			CacheFiles.resetClientState(ItemStore.getLayoutMode(1334846321), -1792496003);
			client.pendingCount = 0;
			DrawUtils.fontHolder.cache.clearAllChecked((short) 29142);
			ModelCache2.instance = null;
			ViewStore.current = null;
			FlagType.sceneState = null;
			Placement.sharedSprite = null;
			StreamSource.active = null;
			Clock2.ifValue = 0L;
			UrlResource.reset((byte) 4);
			ScriptOps9.resetScriptState(1939232704);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.gs(" + ')');
		}
	}

	static void applyScale(int x, byte unused) {
		try {
			int firstIndex;
			// x 0, 1 or 2 chooses the row. Any other x returns with the active font and metrics
			// unchanged.
			if (0 == x) {
				firstIndex = 0;
			} else if (x == 1) {
				firstIndex = 1;
			} else {
				if (x != 2) {
					return;
				}

				firstIndex = 2;
			}

			int secondIndex;
			// Zoom 2, 3, 4 and 6 choose columns 0 to 3, and any zoom of 8 or more chooses column
			// 4. For example, x=1 at zoom 4.0 selects defs[1][2]. Other zooms, such as 5.0, return
			// without changing anything.
			if (2.0 == Config.zoom) {
				secondIndex = 0;
			} else if (3.0 == Config.zoom) {
				secondIndex = 1;
			} else if (4.0 == Config.zoom) {
				secondIndex = 2;
			} else if (Config.zoom == 6.0) {
				secondIndex = 3;
			} else {
				if (!(Config.zoom >= 8.0)) {
					return;
				}

				secondIndex = 4;
			}

			ModelCache.activeFont = GameState.defs[firstIndex][secondIndex];
			Console.activeMetrics = GameState.sprites[firstIndex][secondIndex];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "te.dq(" + ')');
		}
	}

	/** The entity definitions, built with the options while loading. */
	static EntityDefinitions timedCache;
}
