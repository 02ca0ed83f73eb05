/*
 * Decodes one settings record per file of an archive's group 0 into a Dispatcher array, which the
 * getters then index directly. The rest of the class is static helpers. Several are script ops
 * that push a value onto a ScriptState's int stack. The others normalise an angle, bind sound
 * handles to panel slots from bit masks, classify menu action codes and record an actor as the
 * selected target. Entries are built only in the constructor and are not changed afterwards by any
 * code here.
 */
package unnamed;

public class RenderTarget {
	
	/**
	 * Number of decoded slots, set once in the constructor from the archive's file count and
	 * always read back through the same multiplier.
	 */
	int count;
	
	/**
	 * One slot per archive file, in file order; a slot is null when the file has no data or when
	 * decoding it threw.
	 */
	Dispatcher[] entries;
	
	static NameHolder sharedHolder;

	/**
	 * Does no range check of its own, so an index outside 0..length-1 throws the raw
	 * ArrayIndexOutOfBoundsException, and a null slot is returned as null.
	 */
	public Dispatcher getEntry(int index) {
		return entries[index];
	}

	/**
	 * Unlike getEntry, a bad index comes back wrapped by ColourTables.wrapException with a tag; a
	 * null slot still returns null without an error.
	 */
	public Dispatcher getEntryChecked(int index, int dummy) {
		try {
			return entries[index];
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.m(" + ')');
		}
	}

	public Dispatcher entryAt(int index) { return entries[index]; }

	public Dispatcher get(int index, int dummy) { return entries[index]; }

	/**
	 * Reads every file in order. Each file's fields must be consumed in exactly this sequence,
	 * because each optional field is present only when its flag bit is set, so one wrong read
	 * shifts every later field.
	 */
	public RenderTarget(Archive2 archive) {
		try {
			count = archive.getFileCount(0, (byte) -14) * 198387499;
			entries = new Dispatcher[count * -784441469];
			for (int index = 0; index < count * -784441469; index++) {
				ByteBuffer2 buffer
						= new ByteBuffer2(archive.getFile(0, index, 1181696106));
				// A missing file only leaves its own slot null; the loop carries on with the next
				// index.
				if (null == buffer.data) {
					entries[index] = null;
				} else {
					try {
						Dispatcher dispatcher = new Dispatcher();
						// Format values 0 to 4 each select one pendingCount value; any other byte
						// leaves the Dispatcher's default untouched.
						int formatA = buffer.readUnsignedByte((byte) -116);
						if (0 == formatA) {
							dispatcher.pendingCount = -1674424640;
						} else if (formatA == 1) {
							dispatcher.pendingCount = 946118016;
						} else if (2 == formatA) {
							dispatcher.pendingCount = 1892236032;
						} else if (formatA == 3) {
							dispatcher.pendingCount = -510495232;
						} else if (formatA == 4) {
							dispatcher.pendingCount = -1020990464;
						}
						// each set bit announces an optional field; unused ones are read and skipped
						int flags = buffer.readUnsignedShort((byte) 71);
						// Bit 1 carries hashSeed followed by one byte that is read and dropped.
						if (0 != (flags & 1)) {
							dispatcher.hashSeed
									= buffer.readInt(1162222719) * -420379233;
							buffer.readUnsignedByte((byte) 99);
						}
						// Bit 0x1000 is read second, right after bit 1, even though it is the
						// highest bit tested. It carries six pairs of an int and a byte, and both
						// arrays always have exactly six entries.
						if (0 != (flags & 0x1000)) {
							dispatcher.slotValues = new int[6];
							dispatcher.scratchBuffer = new byte[6];
							for (int slot = 0; slot < 6; slot++) {
								dispatcher.slotValues[slot]
										= buffer.readInt(1162222719);
								dispatcher.scratchBuffer[slot]
										= (byte) buffer.readUnsignedByte((byte) 7);
							}
						}
						// Bits 2 to 0x800 each consume an int plus a byte, except bit 8, which
						// consumes only an int. Nothing is kept from any of them, but the reads
						// keep the stream position correct.
						if (0 != (flags & 2)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) 17);
						}
						if (0 != (flags & 4)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) -44);
						}
						if ((flags & 8) != 0) {
							buffer.readInt(1162222719);
						}
						if ((flags & 0x10) != 0) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) 88);
						}
						if (0 != (flags & 0x20)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) 97);
						}
						if (0 != (flags & 0x40)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) 6);
						}
						if (0 != (flags & 0x80)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) -32);
						}
						if (0 != (flags & 0x100)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) -36);
						}
						if (0 != (flags & 0x200)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) -65);
						}
						if (0 != (flags & 0x400)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) 82);
						}
						if (0 != (flags & 0x800)) {
							buffer.readInt(1162222719);
							buffer.readUnsignedByte((byte) -3);
						}
						// The low nibble goes to menuState and the high nibble to chatFilter; for
						// example 0x3A gives menuState 10 and chatFilter 3.
						int packed = buffer.readUnsignedByte((byte) -52);
						dispatcher.menuState = (byte) (packed & 0xf);
						dispatcher.chatFilter = (byte) (packed >> 4 & 0xf);
						// In this second flag word, bit 0x10 carries two ints and bits 0x20 to
						// 0x200 one short each. Lower bits carry nothing here.
						int flags2 = buffer.readUnsignedShort((byte) 120);
						if ((flags2 & 0x10) != 0) {
							buffer.readInt(-449501596);
							buffer.readInt(-1332749650);
						}
						if ((flags2 & 0x20) != 0) {
							buffer.readUnsignedShort((byte) 26);
						}
						if (0 != (flags2 & 0x40)) {
							buffer.readUnsignedShort((byte) 38);
						}
						if ((flags2 & 0x80) != 0) {
							buffer.readUnsignedShort((byte) 14);
						}
						if (0 != (flags2 & 0x100)) {
							buffer.readUnsignedShort((byte) 25);
						}
						if (0 != (flags2 & 0x200)) {
							buffer.readUnsignedShort((byte) 76);
						}
						dispatcher.hasFocus
								= buffer.readUnsignedByte((byte) -24) == 1;
						// The results of these two lookups are discarded, but each still consumes
						// one byte, and that read keeps the stream aligned.
						VarCondition.findByCode
								(CacheLoader2.getModeTypes(1742925574),
										buffer.readUnsignedByte((byte) -3),
										-1486113303);
						VarCondition.findByCode
								(DecoderState.getSizes(1727692588),
										buffer.readUnsignedByte((byte) -44),
										-583002238);
						dispatcher.runLevel
								= (ActionType) VarCondition.findByCode
								(ErrorReport.values((byte) 19),
										buffer.readUnsignedByte((byte) 29),
										249384308);
						// Only the SECONDARY run level is followed by an extra byte, stored in
						// lastIndex.
						if (ActionType.SECONDARY == dispatcher.runLevel) {
							dispatcher.lastIndex
									= (byte) buffer.readUnsignedByte((byte) 54);
						}
						// Bits 1 and 2 fill tradeState and toolState. Bits 4 and 8 each skip one
						// byte.
						int flags3 = buffer.readUnsignedByte((byte) 47);
						if ((flags3 & 1) != 0) {
							dispatcher.tradeState = (byte) buffer.readUnsignedByte((byte) 43);
						}
						if ((flags3 & 2) != 0) {
							dispatcher.toolState = (byte) buffer.readUnsignedByte((byte) -8);
						}
						if (0 != (flags3 & 4)) {
							buffer.readUnsignedByte((byte) 8);
						}
						if (0 != (flags3 & 8)) {
							buffer.readUnsignedByte((byte) -46);
						}
						// A marker byte of 1 introduces a trailing block of eleven fields, one of
						// which is skipped; any other value ends the record.
						if (buffer.readUnsignedByte((byte) -5) == 1) {
							dispatcher.primaryCounter
									= (byte) buffer.readUnsignedByte((byte) 38);
							dispatcher.secondaryCounter
									= (byte) buffer.readUnsignedByte((byte) 46);
							dispatcher.frameTimer
									= buffer.readUnsignedShort((byte) 78) * -1086072457;
							dispatcher.spriteIndex
									= (byte) buffer.readUnsignedByte((byte) 71);
							buffer.readUnsignedByte((byte) -67);
							dispatcher.chatMode
									= (byte) buffer.readUnsignedByte((byte) 24);
							dispatcher.isDirty
									= buffer.readUnsignedByte((byte) -16) == 1;
							dispatcher.isLocked
									= buffer.readUnsignedByte((byte) -2) == 1;
							dispatcher.isNotValid
									= (byte) buffer.readUnsignedByte((byte) 43);
							dispatcher.selectedIndex
									= (byte) buffer.readUnsignedByte((byte) -24);
							// Only the low 16 bits of the int are kept.
							dispatcher.sceneCode
									= (short) buffer.readInt(1162222719);
						}
						// The slot is assigned only after the whole record has parsed, so a partly
						// read Dispatcher never reaches the array.
						entries[index] = dispatcher;
					} catch (Exception exception) {
						entries[index] = null;
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.<init>(" + ')');
		}
	}

	/**
	 * Reads the actor of vtB while the state is running and of vtA otherwise. It raises the stack
	 * counter first and then writes at the new top minus one, so the value becomes the new top of
	 * the int stack.
	 */
	static final void pushTargetState(ScriptState state, short unused) {
		try {
			Actor actor = (state.running ? state.vtB : state.vtA).actor;
			state.intValues
					[(state.intSpCounter += 1736754263)
					* 1482319719 - 1]
					= actor.offsetY * 1204737107;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.pd(" + ')');
		}
	}

	// offset by 2pi so result is always in [0, 2pi) (positive angle)
	public static float atan2Positive(float y, float x, byte dummy) {
		try {
			double angle = Math.atan2(y, x);
			// Adds 2π only to negative results; for example atan2(-1, 0) = -π/2 becomes 3π/2 ≈
			// 4.712, while positive results pass through unchanged.
			if (angle < 0.0) angle = angle + 3.141592653589793 + 3.141592653589793;
			return (float) angle;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.k(" + ')');
		}
	}

	/**
	 * ids, levels and masks are read in parallel by index, so masks and levels must be at least as
	 * long as ids. Bit n of a mask selects slot n of panel.handles; mask 5 touches slots 0 and 2.
	 */
	public static void applyStamps
			(PanelHost panel, int[] ids, int[] levels, int[] masks,
					int modelC) {
		try {
			for (int idx = 0; idx < ids.length; idx++) {
				int id = ids[idx];
				int mask = masks[idx];
				int level = levels[idx];
				// The loop stops once the shifted mask is zero or the slots run out, so bits
				// beyond handles.length are ignored.
				for (int bit = 0; 0 != mask && bit < panel.handles.length;
					 bit++, mask >>>= 1) {
					if ((mask & 1) != 0) {
						// An id of -1 clears every selected slot instead of binding a sound.
						if (id == -1) {
							panel.handles[bit] = null;
						} else {
							LoadOptions options
									= ArchiveCache.sharedRenderer.get(id, (byte) -24);
							int mode = 1834456867 * options.replayMode;
							SourceHandle handle = panel.handles[bit];
							if (null != handle && handle.isActive(1845204470)) {
								// When the same id is already active, mode 0 nulls the handle so a
								// fresh one is created below (a restart), mode 1 replays it with
								// the new level, and mode 2 resumes it. Any other mode leaves it
								// as it is.
								if (id == handle.getId(-247034932)) {
									if (0 == mode) {
										panel.handles[bit] = null;
										handle = null;
									} else if (mode == 1) {
										handle.play(194973917);
										handle.level = level * 394233637;
									} else if (mode == 2) {
										handle.resume((byte) 27);
									}
								} else if
										(options.priority * -397642129
										>= handle.getOptions((byte) 49).priority
										* -397642129) {
									panel.handles[bit] = null;
									handle = null;
								}
							}
							// A handle that was cleared above, or is inactive, is replaced by a
							// new SourceHandle bound to id with the given level.
							if (handle == null || !handle.isActive(1364059666)) {
								SourceHandle fresh
										= panel.handles[bit]
										= new SourceHandle(panel);
								fresh.apply(id, 2099484577);
								fresh.level = level * 394233637;
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.iq(" + ')');
		}
	}

	/**
	 * Does nothing for id -1 or when ByteReader.prepare reports the interface is not ready;
	 * otherwise reloads that interface's actors.
	 */
	public static void refreshIfActive
			(int id, int[] ids, int unused) {
		try {
			if (id == -1) return;
			if (!ByteReader.prepare(id, ids, (byte) -18)) return;
			Renderer2.reload(ScriptOps2.scriptTable[id].actors, 503125623);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.j(" + ')');
		}
	}

	static boolean isSpecialCode(int code, int unused) {
		try {
			// True for codes 17 to 22 and 1004; for example 16 and 23 both return false.
			if (18 != code && code != 19 && 20 != code && 21 != code
					&& 22 != code && 1004 != code) {
				if (17 == code) return true;
				return false;
			}
			return true;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.bz(" + ')');
		}
	}

	static SpriteLoader[] defaultLevels(byte dummy) {
		try {
			// Builds a new array on each call, always in the order OFF, HIGH, MEDIUM.
			return new SpriteLoader[] {
					SpriteLoader.OFF,
					SpriteLoader.HIGH,
					SpriteLoader.MEDIUM};
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.m(" + ')');
		}
	}

	/**
	 * A null actor is ignored. Otherwise the actor's target script is queued first when it has
	 * one. Then the actor's fields, together with seq and pending, are copied into the client's
	 * selected-target globals, and finally the actor is marked dirty.
	 */
	public static void apply
			(Actor actor, int seq, int pending, byte unused) {
		try {
			if (null == actor) return;
			if (null != actor.targetScript) {
				ScriptOps task = new ScriptOps();
				task.node = actor;
				task.values = actor.targetScript;
				MessageMode.queueTask(task, 201998681);
			}
			client.targetSelected = true;
			ClientShell.selectedWidget = -447450119 * actor.id;
			client.selectedSlot = 1959255639 * actor.childIndex;
			ObjType.sequence = seq * 122657455;
			DefinitionLoader.pendingCount = pending * 74448607;
			client.selectedTargetFlags = actor.targetFlags * 966152201;
			ArrayUtil.count = 1792103541 * actor.itemId;
			client.selectedActionIndex = actor.childIndex * 17634149;
			Mode.markDirty(actor, 2057158223);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dp.kk(" + ')');
		}
	}

	/** Same as applyStamps, under the name the cutscene animation step uses. */
	static void bindAll(PanelHost panel, int[] ids, int[] levels, int[] masks, int dummy) {
		applyStamps(panel, ids, levels, masks, dummy);
	}

	/** As isSpecialCode: whether a menu action is a ground-item one (17 to 22, 1004). */
	static boolean isValid(int code, int dummy) {
		return isSpecialCode(code, dummy);
	}
}
