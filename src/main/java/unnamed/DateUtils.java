/*
 * A registry that maps int keys to AnimatedFloat values. Each value gets a handle from the
 * GraphicsBackend and an optional parent found under another key. The tick methods advance every
 * registered value together. Static helpers sit alongside it: script handlers that pop and push
 * values on a ScriptState's int and object stacks, a Calendar-based conversion to epoch
 * milliseconds, a copy of saved client values into live fields, an interface-layer redraw, and a
 * pass that closes viewports. Every wrapped method rethrows a RuntimeException through
 * ColourTables.wrapException, tagged with a label naming the method.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DateUtils
{
	/**
	 * Raw map from boxed Integer keys to AnimatedFloat values, holding at most one value per key.
	 */
	Map map;
	/**
	 * Builds the handle that goes into each new AnimatedFloat.
	 */
	GraphicsBackend backend;

	public DateUtils(GraphicsBackend backend)
	{
		try {
			this.map = new HashMap();
			this.backend = backend;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.<init>(" + ')');
		}
	}

	/**
	 * Returns null when nothing is registered under the key; the byte argument is ignored.
	 */
	public AnimatedFloat find(int key, byte unused)
	{
		try {
			return (AnimatedFloat)this.map.get(key);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.k(" + ')');
		}
	}

	/**
	 * Returns null and leaves the map unchanged when the key is already taken, so the first
	 * registration for a key wins. A sourceKey of -1 means no parent, and an unknown sourceKey
	 * also gives a null parent. Example: with key 2 present, createAnimated(5, 2, 0f, p) builds a
	 * handle from entry 2 and stores the new value under 5.
	 */
	public AnimatedFloat createAnimated(int key, int sourceKey, float initial, FloatProvider source)
	{
		if (this.find(key, (byte)0) != null) {
			return null;
		} else {
			AnimatedFloat parent = null;
			if (-1 != sourceKey) {
				parent = this.find(sourceKey, (byte)0);
			}

			// The parent, which may be null, is what the backend builds the new handle from.
			Object handle = this.backend.createFromSource(parent, -31177373);
			AnimatedFloat created = new AnimatedFloat(key, initial, handle, this, source, parent);
			this.map.put(key, created);
			return created;
		}
	}

	/**
	 * Same steps as createAnimated, except that runtime failures are wrapped with this method's
	 * label.
	 */
	public AnimatedFloat createAnimatedChecked(int key, int sourceKey, float initial, FloatProvider source, int unused)
	{
		try {
			if (this.find(key, (byte)0) != null) {
				return null;
			} else {
				AnimatedFloat parent = null;
				if (-1 != sourceKey) {
					parent = this.find(sourceKey, (byte)0);
				}

				Object handle = this.backend.createFromSource(parent, -31177373);
				AnimatedFloat created = new AnimatedFloat(key, initial, handle, this, source, parent);
				this.map.put(key, created);
				return created;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.c(" + ')');
		}
	}

	/**
	 * Calls tick on every value in HashMap order, which is unspecified. tick must not add or
	 * remove entries, because the live values iterator would then fail.
	 */
	public void tickAll(int unused)
	{
		try {
			Iterator iterator = this.map.values().iterator();

			while (iterator.hasNext()) {
				AnimatedFloat animated = (AnimatedFloat)iterator.next();
				animated.tick(-357028700);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.m(" + ')');
		}
	}

	/**
	 * Moves the int stack pointer down and reads three consecutive ints from there: a packed id
	 * and two arguments. It pushes nothing back.
	 */
	static final void dispatchPacked(ScriptState state, int unused)
	{
		try {
			state.intSpCounter -= 915295493;
			int packedId = state.intValues[state.intSpCounter * 1482319719];
			int firstArg = state.intValues[1 + state.intSpCounter * 1482319719];
			int secondArg = state.intValues[2 + 1482319719 * state.intSpCounter];
			Config2.getActor(packedId, (byte)-68);
			// The upper 16 bits select the table entry, the lower 16 bits the child
			ParamValueResolver.addChildNode(ScriptOps2.scriptTable[packedId >>> 16], packedId & '\uffff', firstArg, secondArg, state.running, state, (byte)0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.br(" + ')');
		}
	}

	/**
	 * Pops one packed id and passes three things to ComponentOps.apply: the actor from
	 * Config2.getActor, the table entry chosen by the upper 16 bits, and the state. Example: id
	 * 0x00030005 selects table entry 3.
	 */
	static final void dispatchSimple(ScriptState state, int unused)
	{
		try {
			int packedId = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			ComponentOps.apply(Config2.getActor(packedId, (byte)-3), ScriptOps2.scriptTable[packedId >> 16], state, (byte)103);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.oq(" + ')');
		}
	}

	/**
	 * Pops an int index and pushes state.contextZ.values at that index onto the object stack. An
	 * out-of-range index throws, and the exception is wrapped.
	 */
	static final void pushStaticValue(ScriptState state, byte unused)
	{
		try {
			int index = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = state.contextZ.values[index];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.zk(" + ')');
		}
	}

	/**
	 * Pops an actor id and pushes back one int computed from that actor's colour field, so the int
	 * stack ends at the same depth.
	 */
	static final void pushActorHp(ScriptState state, int unused)
	{
		try {
			Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-12);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1687836431 * actor.colour;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.ry(" + ')');
		}
	}

	/**
	 * Clearing the shared calendar first stops fields left by an earlier call, such as
	 * milliseconds, from leaking into the result. Months count from 0 as in java.util.Calendar, so
	 * month 0 is January. The result is milliseconds since the epoch in the calendar's time zone.
	 */
	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, short unused)
	{
		try {
			Calendars.calendar.clear();
			Calendars.calendar.set(year, month, day, hour, minute, second);
			return Calendars.calendar.getTime().getTime();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.s(" + ')');
		}
	}

	/**
	 * The live fields take the saved values before the saved values are recomputed, so a new ratio
	 * only takes effect on the next call.
	 */
	public static void syncClientState(int unused)
	{
		try {
			GraphicsBackend.pendingValue = client.savedPendingValue;
			RequestTask.defaultShort = client.savedDefaultShort;
			CacheLoader.cachedShort = client.savedCachedShort;
			SlotTask.rotationStep = client.savedRotationStep;
			CacheLoader2.hasSnapshot = true;
			CacheLoader2.activeIndex = NanoClock.sharedHandler.resolveId(-530598395) * -1512989891;
			// Both scene values must be non-zero. The divisor below is the sceneX product, so this
			// check rules out division by zero.
			if (0 != -473060273 * CacheLoader2.sceneY && 0 != CacheLoader2.sceneX * -289277799) {
				client.savedCachedShort = 334;
				client.savedRotationStep = 334;
				// The (short) cast truncates the quotient, and both saved shorts always end up
				// equal.
				client.savedDefaultShort = client.savedPendingValue = (short)(-1688691200 * CacheLoader2.sceneY / (CacheLoader2.sceneX * -289277799));
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.j(" + ')');
		}
	}

	/**
	 * Clears FontMetrics.fallbackFonts and lets SceneMode.enableIndices walk the root interface,
	 * which may set that field again. If it did, the layer is drawn and the field is cleared, so
	 * no layer carries over to the next call.
	 */
	static final void refresh(int unused)
	{
		try {
			FontMetrics.fallbackFonts = null;
			SceneMode.enableIndices(client.rootInterfaceId * 1629309841, 0, 0, -1080559003 * ModelLoader.loadCount, 963058943 * SceneMode.counter, 0, 0, -1, (byte)79);
			if (FontMetrics.fallbackFonts != null) {
				// When client.dragSource is Sentinels.NONE, -1 is passed as the drag rectangle
				// index.
				Renderer2.drawLayer(FontMetrics.fallbackFonts, -1412584499, 0, 0, -1080559003 * ModelLoader.loadCount, SceneMode.counter * 963058943, WidgetKeys.keyState * -1458583115, 449221973 * NativeCall.frameCount, client.dragSource == Sentinels.NONE ? -1 : client.dragSource.rectIndex * -2057625155, true, -1519548783);
				FontMetrics.fallbackFonts = null;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.kp(" + ')');
		}
	}

	/**
	 * Sends one message over client.connection and then walks client.viewportList. After that it
	 * marks the pending element dirty, if there is one, and clears it.
	 */
	public static final void setFlag(boolean flag, byte unused)
	{
		try {
			PooledBuffer message = PooledBuffer.create(Definition.defaultFont, client.connection.cipher, 16711935);
			client.connection.send(message, -1666416835);

			for (ViewportInfo viewport = (ViewportInfo)client.viewportList.first(2090894173); viewport != null; viewport = (ViewportInfo)client.viewportList.next(-342727115)) {
				// Restart from the head when the current entry is no longer valid
				if (!viewport.isValid((byte)98)) {
					viewport = (ViewportInfo)client.viewportList.first(2090894173);
					// If the list is empty after restarting, the walk ends.
					if (viewport == null) {
						break;
					}
				}

				// Only viewports whose sizeY reads zero are closed, and flag is passed on to
				// closeViewport.
				if (0 == viewport.sizeY * 1233847279) {
					GraphicsFactory.closeViewport(viewport, true, flag, -1391450971);
				}
			}

			// Clearing pendingElement after markDirty means a repeat call does nothing for the
			// same element.
			if (null != client.pendingElement) {
				Mode.markDirty(client.pendingElement, 693614440);
				client.pendingElement = null;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.lk(" + ')');
		}
	}

	/**
	 * Uses the same pop-then-push pattern as pushActorHp, but the pushed value comes from the
	 * actor's posX field.
	 */
	static final void pushActorValue(ScriptState state, byte unused)
	{
		try {
			Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)-119);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -448902767 * actor.posX;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.sx(" + ')');
		}
	}

	/**
	 * Pops an index and pushes 1 or 0 for Config.flagA (0), flagB (1) or flagC (2). Example: index
	 * 1 with flagB true pushes 1. Any other index throws a plain RuntimeException, which is
	 * wrapped, and the index stays popped.
	 */
	static final void pushToggleState(ScriptState state, int unused)
	{
		try {
			int flagIndex = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			if (flagIndex == 0) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Config.flagA ? 1 : 0;
			} else if (flagIndex == 1) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Config.flagB ? 1 : 0;
			} else {
				if (flagIndex != 2) {
					throw new RuntimeException();
				}

				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Config.flagC ? 1 : 0;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "js.ahl(" + ')');
		}
	}

	/**
	 * Same lookup as find, but without the wrapping try; unknown keys give null.
	 */
	public AnimatedFloat getAnimated(int key)
	{
		return (AnimatedFloat)this.map.get(key);
	}

	/**
	 * Ticks every value in the same way as tickAll; only the int passed to tick differs.
	 */
	public void tickEach()
	{
		Iterator iterator = this.map.values().iterator();

		while (iterator.hasNext()) {
			AnimatedFloat animated = (AnimatedFloat)iterator.next();
			animated.tick(-13339464);
		}

	}

	/**
	 * Another full tick pass; only the argument to tick differs.
	 */
	public void tickEachAlt()
	{
		Iterator iterator = this.map.values().iterator();

		while (iterator.hasNext()) {
			AnimatedFloat animated = (AnimatedFloat)iterator.next();
			animated.tick(-965440883);
		}

	}

	/**
	 * Another full tick pass; only the argument to tick differs.
	 */
	public void tickEachBeta()
	{
		Iterator iterator = this.map.values().iterator();

		while (iterator.hasNext()) {
			AnimatedFloat animated = (AnimatedFloat)iterator.next();
			animated.tick(330161194);
		}

	}

	/**
	 * Same lookup as getAnimated.
	 */
	public AnimatedFloat getAnimatedAlt(int key)
	{
		return (AnimatedFloat)this.map.get(key);
	}

	/**
	 * Same steps as createAnimated: null for a duplicate key, otherwise a new value is built and
	 * stored.
	 */
	public AnimatedFloat createAnimatedAlt(int key, int sourceKey, float initial, FloatProvider source)
	{
		if (this.find(key, (byte)0) != null) {
			return null;
		} else {
			AnimatedFloat parent = null;
			if (-1 != sourceKey) {
				parent = this.find(sourceKey, (byte)0);
			}

			Object handle = this.backend.createFromSource(parent, -31177373);
			AnimatedFloat created = new AnimatedFloat(key, initial, handle, this, source, parent);
			this.map.put(key, created);
			return created;
		}
	}

	/**
	 * Same steps as createAnimated: null for a duplicate key, otherwise a new value is built and
	 * stored.
	 */
	public AnimatedFloat createAnimatedB(int key, int sourceKey, float initial, FloatProvider source)
	{
		if (this.find(key, (byte)0) != null) {
			return null;
		} else {
			AnimatedFloat parent = null;
			if (-1 != sourceKey) {
				parent = this.find(sourceKey, (byte)0);
			}

			Object handle = this.backend.createFromSource(parent, -31177373);
			AnimatedFloat created = new AnimatedFloat(key, initial, handle, this, source, parent);
			this.map.put(key, created);
			return created;
		}
	}

	/**
	 * Another full tick pass; only the argument to tick differs.
	 */
	public void tickEachGamma()
	{
		Iterator iterator = this.map.values().iterator();

		while (iterator.hasNext()) {
			AnimatedFloat animated = (AnimatedFloat)iterator.next();
			animated.tick(379391459);
		}

	}

	/**
	 * Same steps as createAnimated: null for a duplicate key, otherwise a new value is built and
	 * stored.
	 */
	public AnimatedFloat createAnimatedC(int key, int sourceKey, float initial, FloatProvider source)
	{
		if (this.find(key, (byte)0) != null) {
			return null;
		} else {
			AnimatedFloat parent = null;
			if (-1 != sourceKey) {
				parent = this.find(sourceKey, (byte)0);
			}

			Object handle = this.backend.createFromSource(parent, -31177373);
			AnimatedFloat created = new AnimatedFloat(key, initial, handle, this, source, parent);
			this.map.put(key, created);
			return created;
		}
	}

	/** Same as find, under the name the engine holder uses. */
	public AnimatedFloat lookup(int key, byte unused)
	{
		return this.find(key, unused);
	}

	/** Same as createAnimatedChecked, under the name the engine holder uses. */
	public AnimatedFloat queueRender(int key, int sourceKey, float initial, FloatProvider source, int unused)
	{
		return this.createAnimatedChecked(key, sourceKey, initial, source, unused);
	}

	/** Same as refresh: draws the root interface's top layer after the interfaces are drawn. */
	static final void revalidateInterfaces(int unused)
	{
		refresh(unused);
	}
}
