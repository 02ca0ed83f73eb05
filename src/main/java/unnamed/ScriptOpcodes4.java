/*
 * Static helpers that work on client-wide state. A ScriptState integer stack is handled by opcode
 * routines that push, pop or replace entries through the scaled intSpCounter: a push advances the
 * counter and then writes just below it, and a pop lowers it and then reads at it. Other helpers
 * locate or create random.dat and sort parallel arrays. Others build and send a command packet,
 * map a holder's index to a category number, and reset session state before a new world is
 * entered.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ScriptOpcodes4 {

	int ticks;
	int frameCounter;
	int limit;
	boolean enabled;
	boolean dirty;

	ScriptOpcodes4() {
	}

	/**
	 * The cache-directory copy is tried first. If it is missing, each cachedStrings entry is tried
	 * under each base path, and the labelled break stops both loops at the first existing file.
	 */
	static void initCacheFile(int i) {
		try {
			try {
				File file = new File(Labels.cacheDirectory, "random.dat");
				if (!file.exists()) {
					// Fall back to the first existing copy in the known locations
					search: for (int index = 0; index < Opcode.cachedStrings.length; ++index) {
						for (int directoryIndex = 0; directoryIndex < PitchState.basePaths.length; ++directoryIndex) {
							File candidate = new File(PitchState.basePaths[directoryIndex] + Opcode.cachedStrings[index] + File.separatorChar
									+ "random.dat");
							if (candidate.exists()) {
								Definitions.randomDatStream = new BufferedSeekStream(new LimitedFile(candidate, "rw", 25L), 24, 0);
								break search;
							}
						}
					}
				} else {
					Definitions.randomDatStream = new BufferedSeekStream(new LimitedFile(file, "rw", 25L), 24, 0);
				}
				// When no stream was opened, the file is created in the cache directory.
				// RandomAccessFile.write keeps only the low 8 bits, so on an empty file the -1
				// from read() is written back as 0xFF, leaving a one-byte file.
				if (Definitions.randomDatStream == null) {
					// Touch the file so that it exists before opening it
					RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
					int b = randomFile.read();
					randomFile.seek(0L);
					randomFile.write(b);
					randomFile.seek(0L);
					randomFile.close();
					Definitions.randomDatStream = new BufferedSeekStream(new LimitedFile(file, "rw", 25L), 24, 0);
				}
			} catch (IOException e) {
				// An IOException is swallowed, so randomDatStream can stay null and later users
				// must allow for that.
				;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.w(" + ')');
		}
	}

	public static void sortParallel(int[] keys, float[] a, float[] b, byte dummy) {
		try {
			// The whole array is passed as the inclusive range 0 to length - 1; for an empty keys
			// array this becomes 0 to -1.
			ScriptEntry.sortRange(keys, a, b, 0, keys.length - 1, 1014325945);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.s(" + ')');
		}
	}

	static final void pushFoundLocation(ScriptState scriptState, byte b) {
		try {
			// While running, the actor is taken from vtB, otherwise from vtA; pushIntersects
			// chooses its component the same way.
			Actor actor = (scriptState.running ? scriptState.vtB : scriptState.vtA).actor;
			int index = -1;
			int version = -1;

			SpanTable spanTable = actor.findSpan(GameEngine.renderer, -405657521);
			if (spanTable != null) {
				index = spanTable.index * 1403518843;
				version = spanTable.version * 574765281;
			}

			// Index is pushed before version, so version ends up on top; both are -1 when findSpan
			// returns null.
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = index;
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = version;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.qy(" + ')');
		}
	}

	static final void pushFlagState(ScriptState scriptState, short s) {
		try {
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option
					.isEnabled(-1579952918)
					? 1
					: 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.atj(" + ')');
		}
	}

	static final void pushIntersects(ScriptState scriptState, int unused) {
		try {
			scriptState.intSpCounter -= -821458770;
			// After lowering the counter, the two operands are the entries at the new counter and
			// the one just above it.
			int first = scriptState.intValues[1482319719 * scriptState.intSpCounter];
			int second = scriptState.intValues[1 + 1482319719 * scriptState.intSpCounter];
			Component ref;
			if (scriptState.running) {
				ref = scriptState.vtB;
			} else {
				ref = scriptState.vtA;
			}

			// A single flag, 1 or 0, is pushed back in place of the operands.
			scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = ref.contains(scriptState.scriptContext.region,
					first, second, -1090137305)
							? 1
							: 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.auh(" + ')');
		}
	}

	static final void pushArrayElement(ScriptState scriptState, byte b) {
		try {
			// Replaces the top entry in place, leaving the counter unchanged: the old top is used
			// as an index into the sorted array, so an out-of-range value throws and is rewrapped.
			scriptState.intValues[scriptState.intSpCounter * 1482319719 - 1] = scriptState.agvStack
					.getSortedIndexChecked(429989872)[scriptState.intValues[scriptState.intSpCounter * 1482319719 - 1]];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.aap(" + ')');
		}
	}

	public static void sendCommand(String s, int dummy) {
		try {
			// Nothing is sent unless the game state reads as 8.
			if (1766317249 * client.gameState != 8) {
				return;
			}

			PooledBuffer packet = PooledBuffer.create(Definition.commandPacket, client.connection.cipher,
					16711935);
			// A zero placeholder byte comes first, and start marks where the string payload
			// begins.
			packet.buffer.writeByte(0, -484048531);
			int start = packet.buffer.position * 421967667;
			packet.buffer.writeString(s, -783817784);
			packet.buffer.position -= 472333347;
			packet.buffer.writeRange(ClientActions.keyBuffer, start, packet.buffer.position * 421967667, 768716766);
			// The byte count from start to the final position is passed to writeLength after the
			// key-buffer pass over that same range.
			packet.buffer.writeLength(packet.buffer.position * 421967667 - start, (byte) 103);
			client.connection.send(packet, -1837209356);
			// The scene state is reset only after the packet has been handed to the connection.
			Component.sceneState = SceneState.DEFAULT;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.j(" + ')');
		}
	}

	static final void popSetPosition(ScriptState scriptState, int dummy) {
		try {
			int packed = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719];
			// Bits 14 to 27 and bits 0 to 13 give the two 14-bit values; for example, packed = (5
			// << 14) | 9 = 81929 yields 5 and 9.
			CameraFocus.setCameraFocus(packed >> 14 & 16383, packed & 16383, (byte) 0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.ags(" + ')');
		}
	}

	public static int getSizeCategory(NameHolder holder, int unused) {
		try {
			// Checks run in order and the first match wins. An active BrowserBridge returns 6 even
			// for a null holder, and index 16 returns 8 only when every earlier test fails.
			if (BrowserBridge.active) {
				return 6;
			}

			if (holder == null) {
				return 0;
			}

			int index = -142243581 * holder.index;
			if (CommandDispatch.isSpecialOpcode(index,
					-1665049973)) {
				return 1;
			}

			if (RenderTarget.isSpecialCode(index, 365278659)) {
				return 2;
			}

			if (OpcodeFlagDecoder.isWidgetType(index,
					-1069471517)) {
				return 3;
			}

			if (KeyConstants.isControlKey(index, (byte) 2)) {
				return 4;
			}

			if (EntityDef.isEntityOpcode(index, 316754470)) {
				return 7;
			}

			if (index == 16) {
				return 8;
			}

			return 5;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.at(" + ')');
		}
	}

	static final void setFlagFromStack(Actor actor, ActorFlags actorFlags, ScriptState scriptState, int unused) {
		try {
			// Pops one entry; only an exact 1 sets toggled, and any other value clears it.
			actor.toggled = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719] == 1;
			Mode.markDirty(actor, 2020747386);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.fi(" + ')');
		}
	}

	static void resetSessionState(byte unused) {
		try {
			// The world is reset only in game state 6; the remaining steps run in every state.
			if (1766317249 * client.gameState == 6) {
				SceneTracker.resetWorld((short) 22157);
			}

			client.connection.reset(-1386167425);
			ClientState3.resetClientState(-1975241649);
			TextureIds.enabled = true;
			NamedSource.clearStrings(1564992904);

			for (int i = 0; i < client.cachedEntries.length; ++i) {
				client.cachedEntries[i] = null;
			}

			client.pendingUpdate = false;
			// Offsets are drawn before scaling: x in -50..49, y in -55..54, z in -40..39, scale in
			// -60..59 and zoom in -20..9.
			client.randomShiftX = ((int) (100.0D * java.lang.Math.random()) - 50) * 1368877013;
			client.randomShiftY = ((int) (110.0D * java.lang.Math.random()) - 55) * -334054455;
			client.randomShiftZ = ((int) (80.0D * java.lang.Math.random()) - 40) * 2001102403;
			client.randomScale = ((int) (120.0D * java.lang.Math.random()) - 60) * 205222569;
			client.randomZoom = ((int) (30.0D * java.lang.Math.random()) - 20) * -415721163;
			// The angle is masked rather than scaled, so a negative draw wraps: -1 & 16383 =
			// 16383.
			client.randomAngle = ((int) (160.0D * java.lang.Math.random()) - 80) & 16383;
			ModeFlag2.resetRandomState(2077279836);

			for (int i = 0; i < 2048; ++i) {
				client.playerSlots[i] = null;
			}

			ClientGlobals.localPlayer = null;
			client.queuedCount = 0;
			client.pendingCount = 0;
			client.eventQueue.clear(-402543790);
			client.pendingList.clear((byte) 108);
			client.messageQueue.clear(-1650699889);
			client.updateList.clear((byte) -81);
			client.actionQueue.clear(-2032870847);
			LocTile.standardQueue = new NodeList();
			LocTile.priorityQueue = new NodeList();
			Assets.focusX = 0;
			Constants2.instanceCount = 0;
			SpriteRenderer.frameCounter = 0;
			CameraSpeed.baseStep = 0;
			ObjectEntry.moveSpeed = 0;
			LinkedQueue.tickCounter = 0;
			ItemDefinition.focusY = 0;
			ClientOptions.lookHeight = 0;
			TurnSpeed.baseStep = 0;
			CommandDispatch.tickCounter = 0;

			// The old root interface slot is released before rootInterfaceId is overwritten below.
			if (-1 != 1629309841 * client.rootInterfaceId) {
				Listener.releaseSlot(client.rootInterfaceId * 1629309841, (byte) 62);
			}

			ViewportInfo viewportInfo = (ViewportInfo) client.subInterfaces.first(2090894173);

			while (null != viewportInfo) {
				// Restart from the head when the current entry is no longer valid
				if (!viewportInfo.isValid((byte) 19)) {
					viewportInfo = (ViewportInfo) client.subInterfaces.first(2090894173);
					if (null == viewportInfo) {
						break;
					}
				}

				GraphicsFactory.closeViewport(viewportInfo, true, false, -257471535);
				viewportInfo = (ViewportInfo) client.subInterfaces.next(1946297218);
			}

			client.rootInterfaceId = -1376966001;
			// A fresh table replaces the old one after every entry has been closed.
			client.subInterfaces = new NodeHashTable2(8);
			ByteOperand.reset(283165038);
			client.activeTarget = null;

			for (int i = 0; i < 8; ++i) {
				client.slotValues[i] = null;
				client.slotFlags[i] = false;
				client.slotIds[i] = -1;
			}

			SceneUtil.releaseInterface(-1515888760);
			client.needsRedraw = true;

			for (int i = 0; i < 108; ++i) {
				client.dirtyRegions[i] = true;
			}

			for (int i = 0; i < 6; ++i) {
				client.modelSlots[i] = new ModelMeta();
			}

			NanoClock.sharedHandler.stopAll(-912663696);
			client.resetPending = true;
			// One 256-entry array is shared by all four holders, so a write through any of them is
			// seen by the others.
			short[] shorts = new short[256];
			ObjectDefinition2.shortBuffer = shorts;
			ObjectDefinition6.shortBuffer = shorts;
			EntityDef.shortBuffer = shorts;
			EntityDefinitions.shortTable = shorts;
			client.targetAction = Constants.useLabel.get(StringTable.language, (short) 23105);
			// Reapplies the current mode with its stored option value so that the settings match
			// the reset state.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.currentMode, ToggleMessage.sharedSettings.modeOption.getValue((byte) -119), (byte) 2);
			client.tickCount = 0;
			ModelUpdater.clearPendingQueue(-1992872039);
			StreamSource.active = null;
			Clock2.ifValue = 0L;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "x.aj(" + ')');
		}
	}

}
