/*
 * Script operations pop arguments from a ScriptState's int and object stacks and push results
 * back; sleep helpers and two buffer decoders sit alongside them. Stack pointers are stored
 * through constant factors. A pop lowers the pointer and reads the new top, while a push raises it
 * and writes the slot just below.
 */
package unnamed;

public class ScriptCommands
{

	/**
	 * An interrupt ends the sleep early and the exception is dropped. Because Thread.sleep clears
	 * the interrupted status when it throws, callers cannot see the interrupt. A negative value
	 * makes Thread.sleep throw IllegalArgumentException, which is not caught. nap and idle behave
	 * the same.
	 */
	static final void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Zero or less returns at once, which keeps negatives away from Thread.sleep. Example: 20 is
	 * slept as 19 then 1, while 15 is slept in one call.
	 */
	public static final void sleepSplit(long millis) {
		if(millis <= 0L) {
			;
		} else {
			// a multiple of ten is slept in two parts
			if(0L == millis % 10L) {
				sleep(millis - 1L);
				sleep(1L);
			} else {
				sleep(millis);
			}

		}
	}

	static final void nap(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			;
		}

	}

	ScriptCommands() throws Throwable {
		try {
			// Error is not a RuntimeException, so every construction fails with that Error.
			throw new Error();
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.<init>(" + ')');
		}
	}

	static final void idle(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			;
		}

	}

	static final void runDrawOp(ScriptState state, int dummy) {
		try {
			// The popped id serves twice: whole for the actor lookup, and its upper 16 bits as the
			// scriptTable index. For example, id 0x00050003 selects entry 5.
			int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			DrawQueueHelper.dispatch(Config2.getActor(id, (byte) -77), ScriptOps2.scriptTable[id >> 16], state, -326469051);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.do(" + ')');
		}
	}

	static final void runCommandOp(ScriptState state, byte dummy) {
		try {
			int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			ComponentOps.apply(Config2.getActor(id, (byte) -24), ScriptOps2.scriptTable[id >> 16], state, (byte)79);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.ja(" + ')');
		}
	}

	static final void indexOfOp(ScriptState state, int dummy) {
		try {
			// After the object pointer is lowered, the text sits at the new pointer and the search
			// string one slot above it. The int popped next is the start index.
			state.objectSp -= 993556554;
			String text = (String)state.objectValues[-290357331 * state.objectSp];
			String search = (String)state.objectValues[1 + -290357331 * state.objectSp];
			int start = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			// The pushed result is -1 when nothing is found, and a negative start behaves as 0.
			// For example, "abcabc", "c" and start 3 push 5.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = text.indexOf(search, start);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.acz(" + ')');
		}
	}

	static final void resetOp(ScriptState state, int dummy) {
		try {
			RecordCache.resetClientState( -859160156);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.alo(" + ')');
		}
	}

	static final void pushWidgetInfo(ScriptState state, int dummy) {
		try {
			// A found entry pushes int, string, int, string, int, int, string. A missing one
			// pushes -1, "", 0, "", 0, 0, "" in the same order, so scripts always pop the same
			// shape.
			ItemDefinition2 info = TileDefinition.getByIndex(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte)28);
			if(info != null) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = info.flags * 2058706651;
				state.objectValues[(state.objectSp += -1650705371) * -290357331 - 1] = info.name;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = info.getResolvedCount((byte) -89);
				state.objectValues[(state.objectSp += -1650705371) * -290357331 - 1] = info.getResolvedName(16711935);
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -760939251 * info.rank;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = info.sortIndex * 212635377;
				state.objectValues[(state.objectSp += -1650705371) * -290357331 - 1] = info.description;
			} else {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
				state.objectValues[(state.objectSp += -1650705371) * -290357331 - 1] = "";
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				state.objectValues[(state.objectSp += -1650705371) * -290357331 - 1] = "";
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
				state.objectValues[(state.objectSp += -1650705371) * -290357331 - 1] = "";
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.aqm(" + ')');
		}
	}

	public static ModelData4 decodeUpdate(ObjectDefinition2 spec, ByteBuffer2 buffer, int dummy) {
		try {
			ModelData4 update = new ModelData4(spec);
			// Bits 1, 2, 4 and 8 enable the offset, scale, colour and texture sections, which are
			// read in that order.
			int flags = buffer.readUnsignedByte((byte) -30);
			boolean hasModels = 0 != (flags & 1);
			boolean hasHeadModels = 0 != (flags & 2);
			boolean hasColours = (flags & 4) != 0;
			boolean hasTextures = 0 != (flags & 8);
			int slots;
			if(hasModels) {
				update.xOffsets[0] = buffer.readId((byte)8);
				update.yOffsets[0] = buffer.readId((byte)40);
				// Slots 1 and 2 appear in the stream only when the spec defines that model or its
				// alternate. Reading them otherwise would shift every later field.
				if(-1 != spec.model1 * -907955105 || -541441075 * spec.altModel1 != -1) {
					update.xOffsets[1] = buffer.readId((byte)51);
					update.yOffsets[1] = buffer.readId((byte)99);
				}

				if(spec.model2 * 795824037 != -1 || -1 != -471628237 * spec.altModel2) {
					update.xOffsets[2] = buffer.readId((byte) -40);
					update.yOffsets[2] = buffer.readId((byte)29);
				}
			}

			if(hasHeadModels) {
				update.xScales[0] = buffer.readId((byte) -44);
				update.yScales[0] = buffer.readId((byte)32);
				if(-1 != spec.headModel1 * -1341819643 || -1 != -1540815033 * spec.altHeadModel1) {
					update.xScales[1] = buffer.readId((byte) -96);
					update.yScales[1] = buffer.readId((byte) -1);
				}
			}

			// each nibble names a slot to replace, 15 marks an unused one
			if(hasColours) {
				slots = buffer.readUnsignedShort(1162222719);
				int[] colourSlots = new int[] {slots & 15, slots >> 4 & 15, slots >> 8 & 15, slots >> 12 & 15};

				// Example: 0xFF10 gives slots 0, 1, 15 and 15, so two shorts follow and land in
				// primaryTable[0] and primaryTable[1].
				for(int index = 0; index < 4; ++index) {
					if(colourSlots[index] != 15) {
						update.primaryTable[colourSlots[index]] = (short)buffer.readUnsignedShort(1162222719);
					}
				}
			}

			if(hasTextures) {
				slots = buffer.readUnsignedByte((byte)19);
				// Same scheme with one byte and two slots. For example, 0xF3 reads one short into
				// secondaryTable[3].
				int[] textureSlots = new int[] {slots & 15, slots >> 4 & 15};

				for(int index = 0; index < 2; ++index) {
					if(15 != textureSlots[index]) {
						update.secondaryTable[textureSlots[index]] = (short)buffer.readUnsignedShort(1162222719);
					}
				}
			}

			return update;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.m(" + ')');
		}
	}

	static void decodeEntries(ByteBuffer2 buffer, byte dummy) {
		try {
			// Both values are read before the table check, so ids with no LocationTable entry are
			// still consumed and the stream stays aligned. A value of 65535 is stored as -1.
			for(int index = 0; index < 1153743561 * OptionState.count; ++index) {
				int entryId = buffer.readId((short) -18092);
				int value = buffer.readUnsignedShort(1162222719);
				if(value == 65535) {
					value = -1;
				}

				if(null != LocationTable.entries[entryId]) {
					LocationTable.entries[entryId].rank = -857794107 * value;
				}
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.j(" + ')');
		}
	}

	static final void closeOptionsOp(ScriptState state, byte dummy) {
		try {
			OptionsMenu.logout(false, 2131627817);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.aml(" + ')');
		}
	}

	static final void pushActorFlag(ScriptState state, int dummy) {
		try {
			// Pushes 1 or 0 for the actor's active flag. A null lookup result fails with
			// NullPointerException, which is rethrown wrapped.
			Actor actor = Config2.getActor(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], (byte) -110);
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.active?1:0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "fh.rw(" + ')');
		}
	}

	/**
	 * The by-id form (ModeFlag2.convertStackValue) of the op that CommandDispatch.storeSceneValue
	 * runs on the current component.
	 */
	static final void runWith(Actor actor, ScriptState state, int dummy) {
		CommandDispatch.storeSceneValue(actor, state, dummy);
	}
}
