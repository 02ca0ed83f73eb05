/*
 * Runs the client's per-frame outgoing traffic and event hand-off. processFrame and
 * processFrameAlt first run three processors, then build and send packets on client.connection:
 * recorded input entries with capped time gaps, a throttled camera angle, a focus change, and a
 * settings block sent once. The drain methods, under eventQueue's lock, move queued ClientEvents
 * into renderCache or recycle them, while dispatchMessage routes commands into renderBuffer
 * depending on game-state access. resetState clears both buffers and the timestamp and focus state
 * that the frame methods compare against. The two script helpers push values onto a ScriptState's
 * stacks.
 */
package unnamed;

import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

public class RenderQueue {
	/**
	 * Receives the commands accepted by dispatchMessage and dispatchMessageCopy; it is processed
	 * at the start of each frame and cleared by resetState.
	 */
	static final WidgetInfoHandler renderBuffer = new WidgetInfoHandler();
	/**
	 * Receives the ClientEvents the drain methods accept, through add or enqueue depending on the
	 * event's code; processed each frame and cleared by resetState.
	 */
	static final QueuedPacketSender renderCache = new QueuedPacketSender();
	/**
	 * Previous input entry's time, kept in the scaled form the gap subtraction uses; resetState
	 * puts this starting value back.
	 */
	static long lastTimestamp = 6972232757595454843L;
	/**
	 * Countdown that throttles camera packets: decremented each frame while positive and reset
	 * whenever a camera packet is sent; resetState leaves it as it is.
	 */
	static int frameDelay = 0;
	/**
	 * Last focus state sent; a focus packet goes out only when TextureIds.enabled differs from it,
	 * so with the starting value true nothing is sent until focus turns false.
	 */
	static boolean lastFocused = true;

	/**
	 * Meant to run once per frame: the three processors run before any packet is built, and each
	 * block below sends at most one packet per call.
	 */
	public static void processFrame() {
		ByteReader2.process(910091424);
		renderBuffer.process((byte) 118);
		renderCache.process((byte) 109);
		// The input packet holds a short from the scaled count, then for each entry one byte from
		// readIntAt and the time gap since the previous entry, written with writeMedium.
		if (client.inputEventCount * 802559093 > 0) {
			PooledBuffer in = PooledBuffer.create(Definition.inputTimes,
					client.connection.cipher, 16711935);
			in.buffer.writeShort(client.inputEventCount * -1084730924, -484048531);

			for (int index = 0; index < client.inputEventCount * 802559093; ++index) {
				final StreamReader entry = client.inputEvents[index];

				long diff = entry.readLongAt(1482319719) - -6111726823487216051L
						* lastTimestamp;
				// The gap is capped at 16777215, the largest unsigned 24-bit value, so a long idle
				// stretch still fits; gaps below zero pass through unchanged.
				if (diff > 16777215L) {
					diff = 16777215L;
				}

				// Stored only after the gap is taken, so the next entry is measured from this one.
				lastTimestamp = entry.readLongAt(1482319719) * -6972232757595454843L;
				in.buffer.writeByte(entry.readIntAt(-883962889), 1006996463);
				in.buffer.writeMedium((int) diff, 494249962);
			}
			client.connection.send(in, -1762233609);
		}

		// The countdown runs before the test below, so a delay set in one frame runs out after a
		// fixed number of later frames.
		if (-1280722955 * frameDelay > 0) {
			frameDelay -= -833094563;
		}

		// The camera flag is cleared only when a packet is actually sent; while throttled it stays
		// set, and the angle read when the delay runs out is the one sent.
		if (client.cameraChanged && -1280722955 * frameDelay <= 0) {
			frameDelay = 517977924;
			final int offsetY;
			final int offsetX;
			client.cameraChanged = false;
			// In switchDepth mode 4 the angle comes from the followed item's orientation, or is
			// zero when the camera is not following; otherwise the client's own camera angles are
			// used, both shifted right by 3.
			if (115241065 * EnumKind.switchDepth == 4) {
				if (IntLookup.camera.currentResult == ResultCode.following) {
					final ItemDefinition definition = (ItemDefinition) IntLookup.camera
							.auxBlock;
					offsetX = RenderState.computeYaw(
							definition.orientation, 523028124) >> 3;
					int yaw = AnimatedFloat.computeAngle(
							definition.orientation, (byte) 2);
					int value = 1024;
					// Example: yaw 0 gives (3072 - 0) % 2048 = 1024, and yaw 8192 gives (3072 -
					// 1024) % 2048 = 0; Java's % keeps the sign, so a shifted yaw above 3072 gives
					// a negative offset.
					offsetY = (3 * value - (yaw >> 3))
							% (value * 2);
				} else {
					offsetX = 0;
					offsetY = 0;
				}
			} else {
				offsetX = (int) client.cameraAngleX >> 3;
				offsetY = (int) client.cameraAngleY >> 3;
			}

			PooledBuffer cursor = PooledBuffer.create(Definition.cameraAngle,
					client.connection.cipher, 16711935);
			// offsetY is written before offsetX, each with a different short writer; swapping them
			// changes the bytes sent.
			cursor.buffer.writeShortAlt(offsetY, -387197516);
			cursor.buffer.writeShort(offsetX, -484048531);
			client.connection.send(cursor, -1552349714);
		}

		if (lastFocused != TextureIds.enabled) {
			lastFocused = TextureIds.enabled;
			PooledBuffer focus = PooledBuffer.create(
					Definition.focusChanged, client.connection.cipher, 16711935);
			focus.buffer
					.writeByte(TextureIds.enabled ? 1 : 0, 1150033277);
			client.connection.send(focus, -1695683980);
		}

		// Goes out while settingsSent is false and sets it afterwards, so it is sent once until
		// the flag is false again: a zero byte, the shared settings bytes, then writeLength.
		if (!client.settingsSent) {
			PooledBuffer setting = PooledBuffer.create(
					Definition.settings, client.connection.cipher, 16711935);
			setting.buffer.writeByte(0, -936949546);
			// Taken after the zero byte, so the count passed to writeLength covers only the shared
			// settings bytes.
			int settings = setting.buffer.position * 421967667;
			ByteBuffer2 shared = ToggleMessage.sharedSettings
					.encode(2037250150);
			setting.buffer.writeBytes(shared.data, 0,
					shared.position * 421967667, 752061035);
			setting.buffer.writeLength(
					setting.buffer.position * 421967667 - settings,
					2003141133);
			client.connection.send(setting, -1565439039);
			client.settingsSent = true;
		}
	}

	/**
	 * Always throws an Error; the catch handles only RuntimeException, so the Error propagates
	 * unwrapped.
	 */
	RenderQueue() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"um.<init>(" + ')');
		}
	}

	/**
	 * The four flushPending methods differ only in the byte passed to CacheManager.flush.
	 */
	public static void flushPendingOne() {
		CacheManager.flush((byte) -95);
	}

	public static void queueUiTask() {
		// The listener is registered only when startBackgroundThread returns true.
		if (BackgroundTask.startBackgroundThread(1104818933)) {
			PingEventDispatcher.addListener(new UiTask());
		}
	}

	public static void flushPendingTwo() {
		CacheManager.flush((byte) -72);
	}

	public static void flushPendingThree() {
		CacheManager.flush((byte) -8);
	}

	/**
	 * Every method here that reads it does so while synchronized on it.
	 */
	static Queue eventQueue = new LinkedList();

	/**
	 * Empties eventQueue in one call; drainQueuedEvents does the same steps with different
	 * argument values.
	 */
	static void drainEvents() {
		synchronized (eventQueue) {
			Point point;
			// The canvas screen origin is read once per drain and used to translate every event.
			if (CursorType.canvas.isShowing()) {
				point = CursorType.canvas.getLocationOnScreen();
			} else {
				point = null;
			}

			for (;;) {
				ClientEvent event = (ClientEvent) eventQueue
						.poll();
				if (null == event) {
					return;
				}

				// Events are recycled rather than delivered when the canvas was hidden at drain
				// start or becomes hidden mid-drain, or when TextureIds.enabled is false.
				if (null == point || !CursorType.canvas.isShowing()
						|| !TextureIds.enabled) {
					event.recycle(-65327075);
				} else {
					event.translate(point, (short) 10848);
					// Consumed events, and those outside 0 up to the scaled loadCount and counter
					// bounds, hit continue, which neither recycles nor delivers them.
					if (event.isConsumed((byte) 26)
							|| event.getX((byte) -68) >= ModelLoader.loadCount * -1080559003
							|| event.getY((byte) 27) >= SceneMode.counter * 963058943
							|| event.getX((byte) -9) < 0
							|| event.getY((byte) 29) < 0) {
						continue;
					}

					int code = event.getCode(439348282);
					// Code -1 goes through add; any other code is enqueued only when isValidMode
					// accepts it, and is otherwise dropped without being recycled.
					if (event.getCode(358814181) == -1) {
						renderCache.add(event, 1175720415);
					} else if (FileSourceAdapter.isValidMode(
							code, -938250717)) {
						renderCache.enqueue(event, 1369956649);
					}
				}
			}
		}
	}

	/**
	 * Same as dispatchMessage: the command is recycled when access is off for the current game
	 * state, otherwise handed to renderBuffer.
	 */
	public static void dispatchMessageCopy(AccessMode cmd) {
		if (!Access.isEnabled(client.gameState * 1766317249, -263832258)) {
			cmd.recycle(-1880164881);
		} else {
			renderBuffer.add(cmd, -984620379);
		}
	}

	public static void flushPendingFour() {
		CacheManager.flush((byte) -87);
	}

	/**
	 * Restores the timestamp and focus to their starting values, so the next frame sends a focus
	 * packet only on a change from true.
	 */
	public static void resetState() {
		renderBuffer.clear(-1231811563);
		renderCache.clear(-1231811563);
		lastTimestamp = 6972232757595454843L;
		lastFocused = true;
	}

	static void drainQueuedEvents() {
		synchronized (eventQueue) {
			Point point;
			if (CursorType.canvas.isShowing()) {
				point = CursorType.canvas.getLocationOnScreen();
			} else {
				point = null;
			}

			for (;;) {
				ClientEvent event = (ClientEvent) eventQueue
						.poll();
				if (null == event) {
					return;
				}

				if (null == point || !CursorType.canvas.isShowing()
						|| !TextureIds.enabled) {
					event.recycle(-333227283);
				} else {
					event.translate(point, (short) 2939);
					if (event.isConsumed((byte) 28)
							|| event.getX((byte) 25) >= ModelLoader.loadCount * -1080559003
							|| event.getY((byte) 110) >= SceneMode.counter * 963058943
							|| event.getX((byte) -83) < 0
							|| event.getY((byte) 90) < 0) {
						continue;
					}

					int code = event.getCode(1210791028);
					if (event.getCode(637039649) == -1) {
						renderCache.add(event, -1442938919);
					} else if (FileSourceAdapter.isValidMode(
							code, -938250717)) {
						renderCache.enqueue(event, 70297456);
					}
				}
			}
		}
	}

	/**
	 * Recycles every queued event without translating or delivering it; clearQueuedEvents is
	 * identical.
	 */
	public static void discardQueuedEvents() {
		synchronized (eventQueue) {
			for (;;) {
				ClientEvent event = (ClientEvent) eventQueue
						.poll();
				if (null == event) {
					return;
				}

				event.recycle(-1347471172);
			}
		}
	}

	public static void dispatchMessage(AccessMode cmd) {
		if (!Access.isEnabled(client.gameState * 1766317249, 207573182)) {
			cmd.recycle(-451070988);
		} else {
			renderBuffer.add(cmd, 1804056704);
		}
	}

	public static void clearQueuedEvents() {
		synchronized (eventQueue) {
			for (;;) {
				ClientEvent event = (ClientEvent) eventQueue
						.poll();
				if (null == event) {
					return;
				}

				event.recycle(-931732748);
			}
		}
	}

	/**
	 * Same steps in the same order as processFrame; only the extra argument values differ.
	 */
	public static void processFrameAlt() {
		ByteReader2.process(-148030525);
		renderBuffer.process((byte) 95);
		renderCache.process((byte) 97);
		if (client.inputEventCount * 802559093 > 0) {
			PooledBuffer in = PooledBuffer.create(Definition.inputTimes,
					client.connection.cipher, 16711935);
			in.buffer.writeShort(client.inputEventCount * -1084730924, -484048531);

			for (int index = 0; index < client.inputEventCount * 802559093; ++index) {
				final StreamReader entry = client.inputEvents[index];

				long diff = entry.readLongAt(1482319719) - -6111726823487216051L
						* lastTimestamp;
				if (diff > 16777215L) {
					diff = 16777215L;
				}

				lastTimestamp = entry.readLongAt(1482319719) * -6972232757595454843L;
				in.buffer.writeByte(entry.readIntAt(-883962889), -1639869153);
				in.buffer.writeMedium((int) diff, -1834869560);
			}
			client.connection.send(in, -1511140813);
		}

		if (-1280722955 * frameDelay > 0) {
			frameDelay -= -833094563;
		}

		if (client.cameraChanged && -1280722955 * frameDelay <= 0) {
			frameDelay = 517977924;
			final int offsetY;
			final int offsetX;
			client.cameraChanged = false;
			if (115241065 * EnumKind.switchDepth == 4) {
				if (IntLookup.camera.currentResult == ResultCode.following) {
					final ItemDefinition definition = (ItemDefinition) IntLookup.camera
							.auxBlock;
					offsetX = RenderState.computeYaw(
							definition.orientation, -640557785) >> 3;
					int yaw = AnimatedFloat.computeAngle(
							definition.orientation, (byte) 101);
					int value = 1024;
					offsetY = (3 * value - (yaw >> 3))
							% (value * 2);
				} else {
					offsetX = 0;
					offsetY = 0;
				}
			} else {
				offsetX = (int) client.cameraAngleX >> 3;
				offsetY = (int) client.cameraAngleY >> 3;
			}

			PooledBuffer cursor = PooledBuffer.create(Definition.cameraAngle,
					client.connection.cipher, 16711935);
			cursor.buffer.writeShortAlt(offsetY, -550905443);
			cursor.buffer.writeShort(offsetX, -484048531);
			client.connection.send(cursor, -2021103399);
		}

		if (lastFocused != TextureIds.enabled) {
			lastFocused = TextureIds.enabled;
			PooledBuffer focus = PooledBuffer.create(
					Definition.focusChanged, client.connection.cipher, 16711935);
			focus.buffer
					.writeByte(TextureIds.enabled ? 1 : 0, -961282617);
			client.connection.send(focus, -2005643449);
		}

		if (!client.settingsSent) {
			PooledBuffer setting = PooledBuffer.create(
					Definition.settings, client.connection.cipher, 16711935);
			setting.buffer.writeByte(0, 208164207);
			int settings = setting.buffer.position * 421967667;
			ByteBuffer2 shared = ToggleMessage.sharedSettings
					.encode(1458599924);
			setting.buffer.writeBytes(shared.data, 0,
					shared.position * 421967667, 752061035);
			setting.buffer.writeLength(
					setting.buffer.position * 421967667 - settings,
					1787425276);
			client.connection.send(setting, -1653341306);
			client.settingsSent = true;
		}
	}

	/**
	 * Pushes five ints and three objects interleaved: slotCount, flags, name, resolved count,
	 * resolved name, rank, sortIndex, description. With no pooled entry the same slots get -1, 0,
	 * "", 0, "", 0, 0, "", so both stacks grow by the same amount either way.
	 */
	static final void pushScriptValues(ScriptState state, int dummy) {
		try {
			ItemDefinition2 info = SceneUtil2.nextFromPool(205381025);
			if (info != null) {
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = info.slotCount * -1855666127;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = info.flags * 2058706651;
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = info.name;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = info.getResolvedCount((byte) -120);
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = info.getResolvedName(16711935);
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = info.rank * -760939251;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = info.sortIndex * 212635377;
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = info.description;
			} else {
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = -1;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = 0;
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = "";
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = 0;
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = "";
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = 0;
				state.intValues[(state.intSpCounter += 1736754263)
						* 1482319719 - 1] = 0;
				state.objectValues[(state.objectSp -= 1650705371)
						* -290357331 - 1] = "";
			}

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"um.aqf(" + ')');
		}
	}

	/**
	 * Pushes 1 when access is on for the current game state, else 0, so scripts see the same test
	 * dispatchMessage uses.
	 */
	static final void pushCheckResult(ScriptState state,
			int dummy) {
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719
					- 1] = Access.isEnabled(client.gameState * 1766317249,
					366204534) ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception,
					"um.aiq(" + ')');
		}
	}
}
