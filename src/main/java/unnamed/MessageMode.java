/*
 * Holds two mode constants that are looked up by id, plus static helpers used by the script
 * interpreter and by the scene. The main path is sendChatMessage. It builds a coloured label for
 * an avatar from its combat or skill level and may replace that label with a transform
 * definition's name. It then queues entries through Mode3.queueChatMessage and finally renames a
 * matching menu entry. The ScriptState helpers pop ints by lowering intSpCounter before they read
 * intValues, so the stack must already hold those values.
 */
package unnamed;

public class MessageMode {

	static final MessageMode DEFAULT = new MessageMode(0);
	static final MessageMode ALTERNATE = new MessageMode(1);

	final int id;
	static TileGroup[] slots;

	/**
	 * Returns DEFAULT or ALTERNATE when id equals that constant's stored id times 1420573529, and
	 * null otherwise.
	 */
	public static MessageMode byId(int id) {
		if (id == DEFAULT.id * 1420573529) {
			return DEFAULT;
		}
		if (id == ALTERNATE.id * 1420573529) {
			return ALTERNATE;
		}
		return null;
	}

	/**
	 * Stores value times 502947049 with wrapping int arithmetic, and byId compares against this
	 * stored field through its own multiplier, so id should not be read as the raw value.
	 */
	MessageMode(int value) {
		id = value * 502947049;
	}

	/**
	 * Builds the label for an avatar and queues it. shiftClick selects a single grey entry instead
	 * of one entry per player-name slot.
	 */
	static void sendChatMessage(NpcAvatar npc, boolean shiftClick, int sequence) {
		// Nothing is queued while the scaled popupState is 410 or more.
		if (1327183635 * BrowserBridge.popupState >= 410) {
			return;
		}

		// For the local player only a debug entry is queued, and only when debugChat is on and bit
		// 16 of the scaled ObjType.sequence is set.
		if (ClientGlobals.localPlayer == npc) {
			if (client.debugChat) {
				if ((16 & ObjType.sequence * -1622803377) != 0) {
					String string5 = client.chatSenderPrefix + " " + Labels.prefix + " " + TextColours.colourTag(16777215, 1365761730) + Constants.greetLabel.get(StringTable.language, (short) 28572);
					Mode3.queueChatMessage(client.chatSender, string5, ArrayUtil.count * 1184895817, 16, -1, 0L, 0, 0, true, false, -546698383 * npc.index, false, -1236921043);
				}
			}
			return;
		}

		String senderLabel;
		// A skillLevel of zero shows a combat level, -1 shows the name alone, and any other value
		// shows that skill level after levelLabel.
		if (0 * 1682998611 == npc.skillLevel) {
			// combatDiff stays 1, which selects a delta colour, unless both combat ranges are
			// known and the level gap exceeds the smaller range. For example, ranges 5 and 8 with
			// levels 70 and 60 give a gap of 10, which is more than 5, so the level is tagged
			// plain white.
			int combatDiff = 1;
			if (-1 != ClientGlobals.localPlayer.combatRange * -870747707 && -1 != npc.combatRange * -870747707) {
				int lowerBound;
				if (ClientGlobals.localPlayer.combatRange * -870747707 < npc.combatRange * -870747707) {
					lowerBound = ClientGlobals.localPlayer.combatRange * -870747707;
				} else {
					lowerBound = npc.combatRange * -870747707;
				}
				int delta = ClientGlobals.localPlayer.combatLevel * -1617461639 - npc.combatLevel * -1617461639;
				if (delta < 0) {
					delta = -delta;
				}
				if (delta > lowerBound) {
					combatDiff = 0;
				}
			}
			String prefix = ClientContext.primary == client.gameMode ? Constants.ownLabel.get(StringTable.language, (short) 24120) : Constants.otherLabel.get(StringTable.language, (short) 16477);
			// When fullCombatLevel does not exceed combatLevel the level prints alone; otherwise
			// the surplus follows a plus sign, so combat 60 and full 65 print as 60+5.
			if (npc.fullCombatLevel * -1238039071 <= -1617461639 * npc.combatLevel) {
				senderLabel = npc.describe(true, -1017457491) + (combatDiff != 0 ? LinkedNodeList.colorForDelta(-1617461639 * npc.combatLevel, ClientGlobals.localPlayer.combatLevel * -1617461639, (byte) 120) : TextColours.colourTag(16777215, -408894255)) + Labels.levelOpen + prefix + -1617461639 * npc.combatLevel + Labels.levelClose;
			} else {
				senderLabel = npc.describe(true, -175032235) + (combatDiff != 0 ? LinkedNodeList.colorForDelta(npc.combatLevel * -1617461639, ClientGlobals.localPlayer.combatLevel * -1617461639, (byte) 13) : TextColours.colourTag(16777215, -980463192)) + Labels.levelOpen + prefix + -1617461639 * npc.combatLevel + "+" + (npc.fullCombatLevel * -1238039071 - npc.combatLevel * -1617461639) + Labels.levelClose;
			}
		} else if (-1 == 1682998611 * npc.skillLevel) {
			senderLabel = npc.describe(true, -101613572);
		} else {
			senderLabel = npc.describe(true, -1249373369) + Labels.levelOpen + Constants.levelLabel.get(StringTable.language, (short) 22960) + 1682998611 * npc.skillLevel + Labels.levelClose;
		}

		// imposing records that a transform definition supplied the name. It turns the entries
		// yellow (16776960), suppresses the shift-click entry and skips the menu rename.
		boolean imposing = false;
		// A transformId of -1 means there is no transform, and the label built above stays.
		if (-1 != -614581637 * npc.appearance.transformId) {
			ObjectDefinition6 definition = KeyBlock.defaultHandler.loadDefinition(-614581637 * npc.appearance.transformId, -1431519871);
			if (definition.overridesName) {
				imposing = true;
				senderLabel = KeyBlock.defaultHandler.loadDefinition(-614581637 * npc.appearance.transformId, -1564774753).name;
				// A non-zero definition combat level is appended with its own delta colour,
				// whatever combatDiff was.
				if (0 != definition.combatLevel * 8317645) {
					String valueLabel = client.gameMode == ClientContext.primary ? Constants.ownLabel.get(StringTable.language, (short) 27424) : Constants.otherLabel.get(StringTable.language, (short) 26330);
					senderLabel += LinkedNodeList.colorForDelta(8317645 * definition.combatLevel, ClientGlobals.localPlayer.combatLevel * -1617461639, (byte) 56) + Labels.levelOpen + valueLabel + definition.combatLevel * 8317645 + Labels.levelClose;
				}
			}
		}

		// This debug entry of type 15 needs no shift-click and bit 8 of the scaled sequence.
		if (client.debugChat && !shiftClick && (ObjType.sequence * -1622803377 & 8) != 0) {
			String debugMessage = client.chatSenderPrefix + " " + Labels.prefix + " " + TextColours.colourTag(16777215, -1276886095) + senderLabel;
			Mode3.queueChatMessage(client.chatSender, debugMessage, ArrayUtil.count * 1184895817, 15, -1, npc.index * -546698383, 0, 0, true, false, npc.index * -546698383, false, -1236921043);
		}

		if (!shiftClick) {
			// Walks the eight name slots from 7 down to 0 and queues one entry per non-null name,
			// so the highest slot is queued first.
			for (int index = 7; index >= 0; --index) {
				if (null != client.playerNames[index]) {
					int priorityBoost = 0;
					// In primary mode, a name matching ignoreLabel gets 2000 when showBehind is on
					// and the avatar outranks the local player. A shared non-zero team then sets
					// 2000, and differing non-zero teams reset it to 0. When either team is zero,
					// a highlighted avatar gets 2000. Other slots get 2000 only when friendFlags
					// is set.
					if (ClientContext.primary == client.gameMode && client.playerNames[index].equalsIgnoreCase(Constants.ignoreLabel.get(StringTable.language, (short) 19542))) {
						if (client.showBehind && npc.combatLevel * -1617461639 > -1617461639 * ClientGlobals.localPlayer.combatLevel) {
							priorityBoost = 2000;
						}

						if (ClientGlobals.localPlayer.team * -786517937 != 0 && npc.team * -786517937 != 0) {
							if (-786517937 * npc.team == ClientGlobals.localPlayer.team * -786517937) {
								priorityBoost = 2000;
							} else {
								priorityBoost = 0;
							}
						} else if (npc.highlighted) {
							priorityBoost = 2000;
						}
					} else if (client.friendFlags[index]) {
						priorityBoost = 2000;
					}

					// For example, a boost of 2000 plus a slot priority of 10 gives 2010.
					short priority = (short) (priorityBoost + client.priorities[index]);
					// An iconArr value of -1 falls back to the scaled defaultOpParam.
					int icon = -1 != client.iconArr[index] ? client.iconArr[index] : 886936997 * client.defaultOpParam;
					int color = imposing ? 16776960 : 16777215;
					String formatted = TextColours.colourTag(color, -115640374) + senderLabel;
					Mode3.queueChatMessage(client.playerNames[index], formatted, icon, priority, -1, -546698383 * npc.index, 0, 0, true, false, npc.index * -546698383, false, -1236921043);
				}
			}
		} else if (!imposing) {
			// Shift-click queues one grey (13421772) entry with empty text, and only when no
			// transform name was used.
			String strippedLabel = TextColours.colourTag(13421772, -686571389) + senderLabel;
			Mode3.queueChatMessage(strippedLabel, "", -1, -1, 0, 0L, 0, 0, false, true, npc.index * -546698383, false, -1236921043);
		}

		if (!shiftClick && !imposing) {
			// Renames only the first menu entry whose scaled index is 23, then stops.
			for (NameHolder entry = (NameHolder) BrowserBridge.menuEntries.first(16711935); null != entry; entry = (NameHolder) BrowserBridge.menuEntries.next(1276186374)) {
				if (23 == entry.index * -142243581) {
					entry.fallbackName = TextColours.colourTag(16777215, 515955746) + senderLabel;
					break;
				}
			}
		}
	}

	/**
	 * Forwards the task with the fixed value 200000.
	 */
	public static void queueTask(ScriptOps task, int arg) {
		WidgetFactory.fillEventArgs(task, 200000, 1660019395);
	}

	/**
	 * Scans every type in order and returns the first whose scaled tag equals tag, or null when
	 * none matches or the array is empty.
	 */
	public static ObjType findByKey(int tag, int arg) {
		ObjType[] types = ObjectDef.getAllTypes(-1026517463);
		for (int index = 0; index < types.length; ++index) {
			ObjType type = types[index];
			if (tag == type.tag * -893648815) {
				return type;
			}
		}
		return null;
	}

	static final void runScript(ScriptState state, int argument) {
		// vtB is used while the state is running, and vtA otherwise.
		Component target = state.running ? state.vtB : state.vtA;
		LimitedFile.readFieldValue(target.actor, target.flags, state, 637643344);
	}

	/**
	 * Reads a key and then a varint, in that order, and builds an ActorBase from the key's fields
	 * with the varint as the last argument.
	 */
	public static ActorBase2 readEntry(ByteBuffer2 buffer, int arg) {
		ActorBase2 key = AbstractRenderer.readKey(buffer, 83979853);
		int two = buffer.readVarInt((byte) -50);
		return new ActorBase(-459715851 * key.identifier, key.typeRef, key.styleRef, key.priority * -2122202469, key.variant * -710253951, two);
	}

	static final void pushLoginState(ScriptState state, byte argument) throws Settings {
		// Pops one int; the counter drops before the read, so the index lands on the top value.
		int code = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		IntLookup.camera.setOptionMode(SoundBuffers.fromCode(code, 25086103), true, 807592021);
		client.loginReady = true;
	}

	/**
	 * Null values never match. When neither value starts with '#' only the prefixes are compared;
	 * otherwise the full values must be equal, so "#12" against "12" fails.
	 */
	public static final boolean matchesPattern(String rawValue, String rawPrefix, String resolvedValue, String resolvedPrefix, int arg) {
		if (null == rawValue || resolvedValue == null) {
			return false;
		} else if (!rawValue.startsWith("#") && !resolvedValue.startsWith("#")) {
			return rawPrefix.equals(resolvedPrefix);
		} else {
			return rawValue.equals(resolvedValue);
		}
	}

	static final void runLookup(ScriptState state, short argument) {
		// Pops one code, and its upper 16 bits (code >> 16) pick the scriptTable entry.
		int code = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
		Actor definition = Config2.getActor(code, (byte) -42);
		LoaderState.copyStackToFrame(definition, ScriptOps2.scriptTable[code >> 16], state, 1214979898);
	}
}
