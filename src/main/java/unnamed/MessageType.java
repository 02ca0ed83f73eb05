/*
 * Defines a fixed set of message kinds, each holding an id and three small settings, with byId and
 * byIdOrNull scanning the full list for an id. The rest are script-op helpers that pop or push the
 * ScriptState int stack, a Base64 decoder, and the builder of menu entries for an NPC target. Ids
 * and settings are stored multiplied by a constant in the constructor and multiplied back when
 * compared, so the scan compares 2119010589 * id against the plain id.
 */
package unnamed;

public class MessageType {

	static final MessageType SYSTEM;
	public static final MessageType PUBLIC = new MessageType(0, 2, 2, 1);
	static final MessageType GAME;
	public int id;
	public static final MessageType PRIVATE = new MessageType(1, 2, 2, 0);
	public static final MessageType TRADE;
	static final MessageType FRIEND;
	static final MessageType ENGINE;
	public static final MessageType NPC;
	public static final MessageType ALERT;
	public int primaryFlag;
	public static final MessageType ITEM;
	static final MessageType DEBUG;
	static final MessageType WARNING;
	static final MessageType CLAN = new MessageType(2, 4, 4, 0);
	static final MessageType LOG;
	public int secondaryFlag;
	public int mode;

	/**
	 * Linear scan over a fresh allTypes array; the ids are all distinct (0 to 2, 4 and 6 to 15),
	 * so order never changes the result, and 3, 5 or any other id gives null. byIdOrNull does the
	 * same.
	 */
	public static MessageType byId(int id) {
		MessageType[] types = allTypes();
		for (int i = 0; i < types.length; i++) {
			if (id == 2119010589 * types[i].id) {
				return types[i];
			}
		}
		return null;
	}

	static MessageType[] allTypes() {
		// Builds a new 14-element array on every call, in an order unrelated to id.
		return new MessageType[]{LOG, DEBUG, CLAN, PUBLIC, PRIVATE,
				ITEM, ENGINE, GAME, TRADE, NPC,
				WARNING, ALERT, FRIEND, SYSTEM};
	}

	public static MessageType byIdOrNull(int id) {
		MessageType[] types = allTypes();
		for (int i = 0; i < types.length; i++) {
			if (id == 2119010589 * types[i].id) {
				return types[i];
			}
		}
		return null;
	}

	MessageType(int id, int primary, int secondary, int mode) {
		try {
			// Each argument is stored multiplied by its own constant; readers multiply by a
			// matching constant, as byId does with 2119010589 for id.
			this.id = -1151893195 * id;
			primaryFlag = -1659656999 * primary;
			secondaryFlag = -744094297 * secondary;
			this.mode = -687486397 * mode;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ux.<init>(" + ')');
		}
	}

	static final void dispatchActionIfReady(ScriptState ctx, byte unused) {
		try {
			// Pops one int as the key into client.actionTable; nothing happens when no entry
			// exists or its sizeY does not read back as 3.
			ctx.intSpCounter -= 1736754263;
			int groupId = ctx.intValues[ctx.intSpCounter * 1482319719];
			ViewportInfo act = (ViewportInfo) client.actionTable.get(groupId);
			if (null != act && 3 == 1233847279 * act.sizeY) {
				GraphicsFactory.closeViewport(act, true, true, -2144044337);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ux.ti(" + ')');
		}
	}

	static final void forwardIntPair(ScriptState ctx, int unused) {
		try {
			// Subtracting -821458770 equals subtracting 2 * 1736754263 modulo 2^32, so this pops
			// two ints; the lower slot is passed first and the one above it second.
			ctx.intSpCounter -= -821458770;
			NanoClock.sharedHandler.releaseSlot(ctx.intValues[ctx.intSpCounter * 1482319719],
					ctx.intValues[1 + ctx.intSpCounter * 1482319719], -1031236684);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ux.ty(" + ')');
		}
	}

	static final void pushSettingsValue(ScriptState frame, byte unused) {
		try {
			// Pushes the current valueSetting value, writing just below the raised counter.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.valueSetting
					.getValue((byte) -103);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ux.apr(" + ')');
		}
	}

	static int decodeBase64(String input, byte[] output, int offset, int unused) {
		try {
			int start = offset;
			int length = input.length();
			// Each group of four characters yields up to three bytes: a's six bits and b's top two
			// form the first, b's low four and c's top four the second, c's low two and d the
			// third.
			for (int pos = 0; pos < length; pos += 4) {
				int a = Base64Table.indexOf(input.charAt(pos), 1812765172);
				// Characters past the end count as -1; a missing c ends decoding after one byte of
				// the group and a missing d after two, e.g. a 6-character input gives 3 + 1 = 4
				// bytes.
				int b = pos + 1 < length ? Base64Table.indexOf(input.charAt(1 + pos), 769986254) : -1;
				int c = pos + 2 < length ? Base64Table.indexOf(input.charAt(pos + 2), -1576823235) : -1;
				int d = pos + 3 < length ? Base64Table.indexOf(input.charAt(3 + pos), 1727588772) : -1;
				output[offset++] = (byte) (a << 2 | b >>> 4);
				if (-1 == c) {
					break;
				}
				output[offset++] = (byte) ((b & 0xf) << 4 | c >>> 2);
				if (d == -1) {
					break;
				}
				output[offset++] = (byte) ((c & 3) << 6 | d);
			}
			// Returns the number of bytes written, not the end offset; output needs room for up to
			// three bytes per four characters from offset.
			return offset - start;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ux.j(" + ')');
		}
	}

	static void buildMenuEntries(NpcInfo info, boolean showAdminInfo, byte unused) {
		try {
			// No entries are added once popupState reads 410 or more.
			if (1327183635 * BrowserBridge.popupState >= 410) {
				return;
			}
			ObjectDefinition6 comp = info.definition;
			String targetName = info.nameText;
			// A definition with childIds is replaced by the child chosen for the current context,
			// whose name then labels the entries; no child means no entries.
			if (comp.childIds != null) {
				comp = comp.getChildForContext(DrawUtils.fontHolder, DrawUtils.fontHolder, (byte) 11);
				if (comp == null) {
					return;
				}
				targetName = comp.name;
			}
			if (!comp.hasNoShadow) {
				return;
			}
			// A nonzero paletteIndex is shown as a level: the colour tag from colorForDelta
			// compares it with the local player's combat level, and the wording depends on whether
			// gameMode is ClientContext.primary.
			if (0 != info.paletteIndex * 1239473347) {
				String combatInfo = ClientContext.primary == client.gameMode
						? SettingsRegistry.levelPrefixText.translate(StringTable.language, (short) 18405)
						: SettingsRegistry.levelText.translate(StringTable.language, (short) 28103);
				targetName = targetName + LinkedNodeList.colorForDelta(1239473347 * info.paletteIndex,
						ClientGlobals.localPlayer.combatLevel * -1617461639, (byte) 108) + Labels.levelOpen + combatInfo
						+ 1239473347 * info.paletteIndex + Labels.levelClose;
			}
			// While targeting, and unless showAdminInfo is set, one opType 8 entry is added when
			// bit 2 of ObjType.sequence is set and either no lookup result exists or the
			// definition's param differs from it.
			if (client.targeting && !showAdminInfo) {
				LookupResult option = -1 != 820722975 * DefinitionLoader.pendingCount
						? GroupType.activeState.lookup(DefinitionLoader.pendingCount * 820722975, 2001697132)
						: null;
				if ((-1622803377 * ObjType.sequence & 2) != 0
						&& (null == option || comp.getIntParam(DefinitionLoader.pendingCount * 820722975,
								option.value * 2015998927, (byte) -62) != 2015998927 * option.value)) {
					Mode3.queueChatMessage(client.targetAction, client.targetSource + " " + Labels.prefix + " "
							+ TextColours.colourTag(16776960, 485965094) + targetName, ArrayUtil.count * 1184895817, 8, -1,
							-546698383 * info.index, 0, 0, true, false, info.index * -546698383, false,
							-1236921043);
				}
			}
			if (!showAdminInfo) {
				String[] actions = comp.options;
				if (client.prefixActions) {
					actions = Resampler.prefixIndexed(actions, -587413742);
				}
				if (null != actions) {
					// Options run from last to first; indexes 0 to 4 map to opTypes 9 to 13, index
					// 5 to 1003, and higher indexes keep 0. When lowDetail is nonzero, options
					// matching the first or second option text are skipped here.
					for (int i = actions.length - 1; i >= 0; i--) {
						if (actions[i] != null
								&& (comp.lowDetail == 0
										|| !actions[i].equalsIgnoreCase(SettingsRegistry.firstOptionText
												.translate(StringTable.language, (short) 32701))
										&& !actions[i].equalsIgnoreCase(SettingsRegistry.secondOptionText
												.translate(StringTable.language, (short) 29878)))) {
							int opType = 0;
							int param0 = client.defaultOpParam * 886936997;
							if (0 == i) {
								opType = 9;
							}
							if (i == 1) {
								opType = 10;
							}
							if (2 == i) {
								opType = 11;
							}
							if (i == 3) {
								opType = 12;
							}
							if (i == 4) {
								opType = 13;
							}
							if (i == 5) {
								opType = 1003;
							}
							// A param other than -1 for this index replaces the default; an option
							// matching the first option text passes shadowStrength instead of
							// either.
							int override = comp.getParamRaw(i, (byte) -79);
							if (-1 != override) {
								param0 = override;
							}
							Mode3.queueChatMessage(actions[i],
									TextColours.colourTag(16776960, 914132700) + targetName,
									actions[i].equalsIgnoreCase(SettingsRegistry.firstOptionText
											.translate(StringTable.language, (short) 23731))
													? comp.shadowStrength * 789838663 : param0,
									opType, -1, -546698383 * info.index, 0, 0, true, false, -546698383 * info.index,
									false, -1236921043);
						}
					}
					// With lowDetail 1 the skipped options are added in forward order, with 2000
					// added to the opType when the target's level exceeds the local player's, e.g.
					// index 1 gives 10 + 2000 = 2010; an index above 5 stays 0 with no offset.
					if (comp.lowDetail == 1) {
						for (int i = 0; i < actions.length; i++) {
							if (null != actions[i]
									&& (actions[i].equalsIgnoreCase(SettingsRegistry.firstOptionText
											.translate(StringTable.language, (short) 23310))
											|| actions[i].equalsIgnoreCase(SettingsRegistry.secondOptionText
													.translate(StringTable.language, (short) 23357)))) {
								int base = 0;
								if (1239473347 * info.paletteIndex > ClientGlobals.localPlayer.combatLevel * -1617461639) {
									base = 2000;
								}
								short opBase = 0;
								int param0 = client.defaultOpParam * 886936997;
								if (i == 0) {
									opBase = 9;
								}
								if (1 == i) {
									opBase = 10;
								}
								if (i == 2) {
									opBase = 11;
								}
								if (3 == i) {
									opBase = 12;
								}
								if (4 == i) {
									opBase = 13;
								}
								if (i == 5) {
									opBase = 1003;
								}
								if (opBase != 0) {
									opBase += base;
								}
								int override = comp.getParamRaw(i, (byte) -124);
								if (-1 != override) {
									param0 = override;
								}
								Mode3.queueChatMessage(actions[i],
										TextColours.colourTag(16776960, 1364967323) + targetName,
										actions[i].equalsIgnoreCase(SettingsRegistry.firstOptionText
												.translate(StringTable.language, (short) 28383))
														? 789838663 * comp.shadowStrength : param0,
										opBase, -1, -546698383 * info.index, 0, 0, true, false, info.index * -546698383,
										false, -1236921043);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "ux.bv(" + ')');
		}
	}

	static {
		// Runs after the inline PUBLIC, PRIVATE and CLAN initialisers, so every constant is set
		// once class initialisation ends.
		GAME = new MessageType(4, 1, 1, 1);
		ITEM = new MessageType(6, 0, 4, 2);
		TRADE = new MessageType(7, 0, 1, 1);
		FRIEND = new MessageType(8, 0, 4, 1);
		LOG = new MessageType(9, 0, 4, 1);
		NPC = new MessageType(10, 2, 2, 0);
		ALERT = new MessageType(11, 0, 1, 2);
		SYSTEM = new MessageType(12, 0, 1, 0);
		ENGINE = new MessageType(13, 0, 1, 0);
		DEBUG = new MessageType(14, 0, 4, 1);
		WARNING = new MessageType(15, 0, 1, 0);
	}
}
