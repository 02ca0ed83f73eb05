/*
 * Provides a ResourceDecoder whose four decode methods each pass the bytes through
 * IconLoader.fromBytes and build a font with GameEngine.renderer.createFont. It also holds static
 * helpers that share client globals. drawOtherPlayerMarkers draws one marker for each qualifying
 * avatar at its tile offset from mapX and mapY. processInput replays queued script lines with
 * pauses, applies wheel scrolling, edits the input line from queued key events and the system
 * clipboard, then clears the event counters. The rest are int-stack script operations and plain
 * accessors.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

final class ScriptHandler implements ResourceDecoder {
	static String cachedText;
	/**
	 * Stays null when no clipboard is set, and then the copy and paste keys in processInput do
	 * nothing.
	 */
	public static Clipboard clipboard;
	/** The running graphics toolkit, which the skybox and custom-cursor options depend on. */
	static final ActiveToolkit session = new ActiveToolkit();

	@Override
	public Object decodeFirst(byte[] bytes, FontMetrics metrics, boolean flag) {
		return GameEngine.renderer.createFont(metrics, IconLoader.fromBytes(bytes), flag);
	}

	@Override
	public Object decodeWithSize(byte[] bytes, FontMetrics metrics, boolean flag, int size) {
		try {
			return GameEngine.renderer.createFont(metrics, IconLoader.fromBytes(bytes), flag);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "j.m(" + ')');
		}
	}

	@Override
	public Object decodeThird(byte[] bytes, FontMetrics metrics, boolean flag) {
		return GameEngine.renderer.createFont(metrics, IconLoader.fromBytes(bytes), flag);
	}

	@Override
	public Object decodeSecond(byte[] bytes, FontMetrics metrics, boolean flag) {
		return GameEngine.renderer.createFont(metrics, IconLoader.fromBytes(bytes), flag);
	}

	/**
	 * Draws a marker only for avatars that are non-null, active, not hidden, not the local player
	 * and on the local player's plane. The friend, member and team tests run for each of those
	 * avatars.
	 */
	static void drawOtherPlayerMarkers(int mapX, int mapY, Actor player, SpanSource icons, int px, int py, int dummy) {
		try {
			int count = ByteCodec.localCount * 794073197;
			int[] indices = ByteCodec.localIndices;

			for (int index = 0; index < count; ++index) {
				NpcAvatar avatar = client.avatars[indices[index]];
				if (avatar != null && avatar.isActive(-16190942) && !avatar.hidden && avatar != ClientGlobals.localPlayer && avatar.plane == ClientGlobals.localPlayer.plane) {
					Position position = avatar.getPlacement().position;
					// Each coordinate is divided by 128 before subtracting, so position.x 300 and
					// mapX 130 give 2 - 1 = 1.
					int dx = (int) position.x / 128 - mapX / 128;
					int dy = (int) position.z / 128 - mapY / 128;
					int isFriend = 0;

					for (int friendIndex = 0; friendIndex < 1557840217 * client.friendCount; ++friendIndex) {
						ClientBuffer friend = client.friends[friendIndex];
						// A friend counts only when the name matches and their world is non-zero.
						if (avatar.name.equals(friend.name) && 1337402161 * friend.world != 0) {
							isFriend = 1;
							break;
						}
					}

					int isMember = 0;

					for (int memberIndex = 0; memberIndex < -612332369 * PlaneState.slotCount; ++memberIndex) {
						if (avatar.name.equals(ResourceCache4.sharedSlots[memberIndex].name)) {
							isMember = 1;
							break;
						}
					}

					int sameTeam = 0;
					// Both teams must be non-zero, so two avatars with team 0 never count as
					// teammates.
					if (-786517937 * ClientGlobals.localPlayer.team != 0 && 0 != avatar.team * -786517937 && avatar.team * -786517937 == ClientGlobals.localPlayer.team * -786517937) {
						sameTeam = 1;
					}

					// The first matching relation decides which marker sprite is drawn.
					if (avatar.appearance.transformId * -614581637 != -1 && KeyBlock.defaultHandler.loadDefinition(avatar.appearance.transformId * -614581637, -1454708763).enabled) {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[1], -250043724);
					} else if (avatar.highlighted) {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[6], 1253542097);
					} else if (sameTeam != 0) {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[4], 441101270);
					} else if (avatar.flagged) {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[7], 1593919593);
					} else if (isFriend != 0) {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[3], 652053113);
					} else if (isMember != 0) {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[5], 976317224);
					} else {
						DrawUtils.drawScaled(player, icons, px, py, dx, dy, RecordCache.buffers[2], 431172569);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "j.r(" + ')');
		}
	}

	static void processInput(int dummy) {
		try {
			int index;
			// Raises chatAlpha on each call while its unscaled value is below 102.
			if (Launcher.chatAlpha * -1737125585 < 102) {
				Launcher.chatAlpha += 457179866;
			}

			// Run queued script lines until a "pause" line or the end is reached.
			if (1493885091 * Launcher.scriptLine != -1 && 5557026218420413729L * OpcodeFlagDecoder.timestamp < MonotonicClock.monotonicMillisChecked((byte) 1)) {
				// Each non-pause line becomes the input line and is submitted through flushText.
				// The loop stops at the first pause line.
				for (index = 1493885091 * Launcher.scriptLine; index < AwtRasterBase.labels.length; ++index) {
					if (AwtRasterBase.labels[index].startsWith("pause")) {
						// Five is the fallback. A bare "pause" makes substring(6) throw, and text
						// that is not a number fails to parse; both are caught. "pause 10" waits
						// 10 seconds.
						int seconds = 5;

						try {
							seconds = Integer.parseInt(AwtRasterBase.labels[index].substring(6));
						} catch (Exception ignored) {
						}

						ConsoleLog.printLine("Pausing for " + seconds + " seconds...", (byte) 85);
						// Resumes at the line after the pause once the monotonic clock passes the
						// stored deadline of now plus seconds times 1000 ms.
						Launcher.scriptLine = 288805643 * (index + 1);
						OpcodeFlagDecoder.timestamp = (MonotonicClock.monotonicMillisChecked((byte) 1) + seconds * 1000) * -8901969350305866015L;
						return;
					}

					Launcher.inputLine = AwtRasterBase.labels[index];
					SoundPlayer.flushText(false, (byte) 76);
				}

				Launcher.scriptLine = -288805643;
			}

			if (0 != 395781823 * client.wheelDelta) {
				// Subtracts the wheel delta and keeps the offset at least 0, pulling it back once
				// it reaches the line count. Zeroing wheelDelta afterwards stops the same delta
				// being applied again on the next call.
				Launcher.scrollOffset -= 2075264933 * client.wheelDelta;
				if (-1770035745 * Launcher.scrollOffset >= Launcher.lineCount * 310017649) {
					Launcher.scrollOffset = -412514897 * Launcher.lineCount - 1734252063;
				}

				if (-1770035745 * Launcher.scrollOffset < 0) {
					Launcher.scrollOffset = 0;
				}

				client.wheelDelta = 0;
			}

			// Apply queued key events to the input line and its cursor.
			for (index = 0; index < client.keyEventCount * 705771489; ++index) {
				StreamReader reader = client.keyEvents[index];
				int key = reader.readIntAt(-883962889);
				char typedChar = reader.readCharAt((short) 1085);
				int modifiers = reader.readUnsigned(2042773557);

				// Code 84 is tested apart from the else-if chain below, so the same event is still
				// checked against that chain.
				if (key == 84) {
					SoundPlayer.flushText(false, (byte) 38);
				}

				if (key == 80) {
					SoundPlayer.flushText(true, (byte) 4);
				} else if (key == 66 && 0 != (modifiers & 4)) {
					if (null != ScriptHandler.clipboard) {
						String text = "";

						for (int line = ConsoleLog.outputLines.length - 1; line >= 0; --line) {
							if (ConsoleLog.outputLines[line] != null && ConsoleLog.outputLines[line].length() > 0) {
								text = text + ConsoleLog.outputLines[line] + '\n';
							}
						}

						ScriptHandler.clipboard.setContents(new StringSelection(text), null);
					}
				} else if (67 == key && 0 != (modifiers & 4)) {
					if (null != ScriptHandler.clipboard) {
						try {
							Transferable transferable = ScriptHandler.clipboard.getContents(null);
							if (transferable != null) {
								// Pasted text is split on newlines and passed on as separate
								// lines. Any failure, such as contents that are not text, is
								// swallowed.
								String pasted = (String) transferable.getTransferData(DataFlavor.stringFlavor);
								if (null != pasted) {
									MathUtil.applyArguments(Sounds.split(pasted, '\n', 679966813), (short) -7319);
								}
							}
						} catch (Exception ignored) {
						}
					}
				} else if (key == 85 && Launcher.cursor * 586767557 > 0) {
					// Deletes the character before the cursor and steps back, so "abc" with cursor
					// 2 becomes "ac" with cursor 1.
					Launcher.inputLine = Launcher.inputLine.substring(0, 586767557 * Launcher.cursor - 1) + Launcher.inputLine.substring(586767557 * Launcher.cursor);
					Launcher.cursor -= 527811085;
				} else if (key == 101 && Launcher.cursor * 586767557 < Launcher.inputLine.length()) {
					Launcher.inputLine = Launcher.inputLine.substring(0, 586767557 * Launcher.cursor) + Launcher.inputLine.substring(Launcher.cursor * 586767557 + 1);
				} else if (key == 96 && 586767557 * Launcher.cursor > 0) {
					Launcher.cursor -= 527811085;
				} else if (key == 97 && 586767557 * Launcher.cursor < Launcher.inputLine.length()) {
					Launcher.cursor += 527811085;
				} else if (key == 102) {
					Launcher.cursor = 0;
				} else if (key == 103) {
					Launcher.cursor = Launcher.inputLine.length() * 527811085;
				} else if (104 == key && -736653731 * Launcher.historyIndex < ConsoleLog.outputLines.length) {
					Launcher.historyIndex -= 1238256139;
					IntIntMap.selectChangelogEntry(-66586407);
					Launcher.cursor = Launcher.inputLine.length() * 527811085;
				} else if (key == 105 && -736653731 * Launcher.historyIndex > 0) {
					Launcher.historyIndex -= -1238256139;
					IntIntMap.selectChangelogEntry(-1547297201);
					Launcher.cursor = Launcher.inputLine.length() * 527811085;
				} else if (TwoRegionBounds.isAlphanumeric(typedChar, -1676105695) || "\\/.:, _-+[]~@".indexOf(typedChar) != -1) {
					Launcher.inputLine = Launcher.inputLine.substring(0, 586767557 * Launcher.cursor) + client.keyEvents[index].readCharAt((short) 1085) + Launcher.inputLine.substring(Launcher.cursor * 586767557);
					Launcher.cursor += 527811085;
				}
			}

			// Clearing both counts marks the whole queue as consumed, so the next call starts from
			// an empty queue.
			client.keyEventCount = 0;
			client.typedCharCount = 0;
			Scheduler.resetRenderFlags((byte) 14);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "j.y(" + ')');
		}
	}

	static void execCompareOp(ScriptState state, int dummy) {
		try {
			// Uses the second-from-top int to select a holder and the top int as the item for
			// checkItem. It overwrites the lower slot with 1 or 0, then drops one slot, so [.., 7,
			// 3] becomes [.., 1] when holder 7 accepts item 3.
			state.intValues[1482319719 * state.intSpCounter - 2] = Runtime.holders.get(state.intValues[state.intSpCounter * 1482319719 - 2], (short) 6361).checkItem(DrawUtils.fontHolder, state.intValues[state.intSpCounter * 1482319719 - 1], 2013076045) ? 1 : 0;
			state.intSpCounter -= 1736754263;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "j.i(" + ')');
		}
	}

	static final void pushObjectValue(ScriptState state, byte dummy) {
		try {
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			// Pushes the offsetX of the actor in the vtB frame while running and in the vtA frame
			// otherwise.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1257300791 * actor.offsetX;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "j.pl(" + ')');
		}
	}

	/** What the client knows about this computer. */
	static SystemInfo getConfig(int unused) {
		return Labels.active;
	}

	/**
	 * The game the client runs as (client.gameMode); the options compare it with the main game.
	 */
	static ClientContext getMode(int dummy) {
		return client.gameMode;
	}

	/**
	 * The options of the preferences in use that LevelCounter (depth of field) depends on: it is
	 * ruled out at anti-aliasing level 2 and needs post effects on. DataBuffer sets both.
	 */
	static ViewModeSelector blockingOption;
	static IntSlot requiredOption;
}
