/*
 * Abstract base for readers and writers over a DataBuffer that leaves the reads, writes and state
 * handling to subclasses. The base keeps the buffer in two fields and a position, taken either
 * from a constructor argument or from the subclass's computeLimit. ensureState and its twins ask
 * getState about a key and call setState unless it reports STATE_DONE. Unrelated static helpers
 * push an actor field onto a script stack, hand pending script entities to
 * Archive2.definitions.loadModel, and turn a byte array or ByteBuffer into a byte array.
 */
package unnamed;

import java.awt.Canvas;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class StreamCodec {

	/**
	 * Calls setState only when getState does not report STATE_DONE (3). checkState and verifyState
	 * do the same without the rewrap.
	 */
	void ensureState(final int requiredState, final int n) {
		try {
			if (this.getState(requiredState, 996762312) != 3) {
				this.setState(requiredState, 622532142);
			}
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wf.k(" + ')');
		}
	}

	StreamCodec(final DataBuffer dataBuffer) {
		try {
			this.source = dataBuffer;
			this.dataBuffer = dataBuffer;
			// computeLimit is a subclass method called during construction, so it runs before the
			// subclass's own field initialisers and constructor body.
			this.position = this.computeLimit(-1670737968) * -679946765;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wf.<init>(" + ')');
		}
	}

	abstract int readInt(final int p0);

	abstract int getState(final int p0, final int p1);

	abstract int computeLimit(final int p0);

	abstract void setState(final int p0, final int p1);

	abstract int getPosition();

	abstract int getLimit();

	abstract int getFlags();

	abstract int readShort(final int p0);

	abstract int readByte(final int p0);

	StreamCodec(final int position, final DataBuffer dataBuffer) {
		try {
			// The position is stored encoded, like the computeLimit result in the other
			// constructor.
			this.position = position * -679946765;
			this.source = dataBuffer;
			this.dataBuffer = dataBuffer;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wf.<init>(" + ')');
		}
	}

	abstract void writeInt(final int p0);

	abstract void writeByte(final int p0);

	void checkState(final int requiredState) {
		if (this.getState(requiredState, 996762312) != 3) {
			this.setState(requiredState, 622532142);
		}
	}

	void verifyState(final int requiredState) {
		if (this.getState(requiredState, 996762312) != 3) {
			this.setState(requiredState, 622532142);
		}
	}

	static final void pushFieldValue(final ScriptState state, final int n) {
		try {
			final Actor fieldRef = (state.running ? state.vtB : state.vtA).actor;
			// Pushes onto the int stack. The counter is raised by one first, so the value lands at
			// the new top minus one, the slot just claimed. The actor comes from vtB while the
			// state is running, otherwise from vtA.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = fieldRef.posX * -448902767;
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wf.qc(" + ')');
		}
	}

	static void renderEntities(final Camera camera, final int n) {
		try {
			// Returns early with no pending entities. Otherwise each entity is passed to loadModel
			// and then unlinked, which drains the queue.
			if (GlobalState.pendingEntities.size(-2048833573) == 0) {
				return;
			}
			// Channel 0 passes the camera as the target and then calls Scheduler.runPending. Any
			// other channel uses a lazily created offscreen object and its font in
			// ScriptOps3.scriptContext.
			if (ToggleMessage.sharedSettings.toolkit.getChannel((byte)-56) == 0) {
				ScriptEntity scriptentity = (ScriptEntity)GlobalState.pendingEntities.first(16711935);
				while (null != scriptentity) {
					// Entities marked fixed pass the local player's appearance; all others pass
					// null.
					Archive2.definitions.loadModel(camera, camera, scriptentity.originX * -1216269299, scriptentity.originY * 2060598739, -1564171745 * scriptentity.width, 1797237127 * scriptentity.height, false, false, -802238465 * scriptentity.depth, ClientState.store, scriptentity.fixed ? ClientGlobals.localPlayer.appearance : null, ColorIds.sharedConfig, 892047840);
					scriptentity.unlink((byte)36);
					scriptentity = (ScriptEntity)GlobalState.pendingEntities.next(1249383881);
				}
				Scheduler.runPending((byte)14);
			} else {
				// The offscreen object is created once, on a 36 by 32 canvas, and reused on later
				// calls.
				if (null == GlobalState.offscreen) {
					final Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					GlobalState.offscreen = GraphicsFactory.create(0, canvas, ConfigHolder.defaultProfile, FontConfig.archiveLoader, FontIds.textureProvider, 0, (byte)-4);
					ScriptOps3.scriptContext = GlobalState.offscreen.createFont(SpriteLoader.load(ArchiveSet.fontArchive, 1448573739 * SceneLoader.sceneKeyA, 0, (byte)-21), IconLoader.loadSprites(Archive.spriteArchive, 1448573739 * SceneLoader.sceneKeyA, 0), true);
				}
				ScriptEntity scriptentity = (ScriptEntity)GlobalState.pendingEntities.first(16711935);
				while (null != scriptentity) {
					Archive2.definitions.loadModel(GlobalState.offscreen, camera, -1216269299 * scriptentity.originX, 2060598739 * scriptentity.originY, -1564171745 * scriptentity.width, scriptentity.height * 1797237127, false, false, scriptentity.depth * -802238465, ScriptOps3.scriptContext, scriptentity.fixed ? ClientGlobals.localPlayer.appearance : null, ColorIds.sharedConfig, -584157240);
					scriptentity.unlink((byte)36);
					scriptentity = (ScriptEntity)GlobalState.pendingEntities.next(1923067443);
				}
			}
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wf.c(" + ')');
		}
	}

	public static byte[] toByteArray(final Object o, final boolean b, final int n) {
		try {
			// Null gives null. A byte[] is copied only when b is true; otherwise the same array is
			// returned, and the caller then shares it.
			if (null == o) {
				return null;
			}
			if (o instanceof byte[]) {
				final byte[] array = (byte[])o;
				if (b) {
					return Arrays.copyOf(array, array.length);
				}
				return array;
			} else {
				if (o instanceof ByteBuffer) {
					final ByteBuffer byteBuffer = (ByteBuffer)o;
					// A ByteBuffer is always copied into a new array sized to its capacity and
					// read from position 0, which moves the buffer's position.
					final byte[] array2 = new byte[byteBuffer.capacity()];
					byteBuffer.position(0);
					byteBuffer.get(array2);
					return array2;
				}
				// Any other type throws IllegalArgumentException, which the catch rewraps.
				throw new IllegalArgumentException();
			}
		} catch (final RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "wf.c(" + ')');
		}
	}

	protected int position;
	protected DataBuffer source;
	/**
	 * The same settings buffer as source, under the name LevelStatus and FlagState read it by; set
	 * before computeLimit runs in the constructor.
	 */
	protected DataBuffer dataBuffer;
	/**
	 * The getState result that means setState is not needed.
	 */
	public static final int STATE_DONE = 3;
	protected static final int STATE_BUSY = 2;
	protected static final int STATE_IDLE = 1;
}
