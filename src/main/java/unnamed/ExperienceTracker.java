/*
 * Keeps an experience total, a level derived from it through an XpTable, and a bonus value, and
 * also carries static helpers for a script stack, table loading and a LocTile queue. Each
 * experience setter clamps the new total and then calls updateLevel, so level follows experience.
 * The boosted, adjusted and capped getters lower their result only when the mode is SECONDARY and
 * source reports itself enabled and holding a slot. The static methods pop and push ScriptState
 * int values, fill shared static arrays from a ByteBuffer2, and find or create entries in
 * LocTile.priorityQueue.
 */
package unnamed;

public class ExperienceTracker {
	/**
	 * Chooses the experience ceiling and the XpTable lookup used for the level. It also decides
	 * whether the experience limit from source is divided by ten.
	 */
	final boolean capEnabled;
	/**
	 * Supplies both level lookups and the limits used in SECONDARY mode.
	 */
	final XpTable source;
	int level;
	int experience;
	/**
	 * This ceiling is checked only when capEnabled is set; uncapped trackers compare against
	 * 200000000 instead.
	 */
	static final int MAX_EXPERIENCE = 2000000000;
	int bonus;

	public void setExperience(int value, int extra) {
		try {
			experience = -2123968799 * value;
			// A negative total becomes zero. A total above the ceiling for the current mode is
			// replaced by a fixed stored value, so the level is always computed from a bounded
			// figure.
			if (experience * 1342371105 < 0) {
				experience = 0;
			} else if (capEnabled && experience * 1342371105 > MAX_EXPERIENCE) {
				experience = -617671680;
			} else if (!capEnabled && 1342371105 * experience > 200000000) {
				experience = 2085716480;
			}
			// The level has to be recomputed after the write, or the level getters would report
			// the level for the old total.
			updateLevel(1056012951);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.k(" + ')');
		}
	}

	public int getExperience(byte unused) {
		try {
			return 1342371105 * experience;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.m(" + ')');
		}
	}

	public int getLevel() {
		return -2102479745 * level;
	}

	/**
	 * In SECONDARY mode with source enabled and holding a slot, the level is limited to
	 * getStartValue((byte) 10). For example, level 99 with a limit of 50 returns 50, while level
	 * 40 is returned unchanged.
	 */
	public int getBoostedLevel(Mode mode) {
		if (Mode.SECONDARY == mode && source.isEnabledFor(1277541329) && source.hasSlot(-925720412)) {
			int limit = source.getStartValue((byte) 10);
			if (level * -2102479745 > limit) {
				return limit;
			}
		}
		return -2102479745 * level;
	}

	public int getBaseLevel(byte unused) {
		try {
			return -2102479745 * level;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.j(" + ')');
		}
	}

	/**
	 * The argument is ignored. Capped trackers use levelForScaledXp and uncapped ones use
	 * levelForXp, and both read the clamped total. recalculateLevel, refreshLevel and
	 * recomputeLevel run the same lookup without the exception wrapper.
	 */
	void updateLevel(int value) {
		try {
			if (capEnabled) {
				level = source.levelForScaledXp(experience * 1342371105, -327094284) * 1894583167;
			} else {
				level = source.levelForXp(experience * 1342371105, -1621400555) * 1894583167;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.y(" + ')');
		}
	}

	public int getCurrentLevel() {
		return -2102479745 * level;
	}

	public void setBonusAmount(int value, int extra) {
		try {
			bonus = -559026605 * value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.q(" + ')');
		}
	}

	void recalculateLevel() {
		if (capEnabled) {
			level = source.levelForScaledXp(experience * 1342371105, 939828678) * 1894583167;
		} else {
			level = source.levelForXp(experience * 1342371105, -1621400555) * 1894583167;
		}
	}

	public int getRawExperience() {
		return 1342371105 * experience;
	}

	/**
	 * The limit comes from source.getSlot and is divided by ten for uncapped trackers. For
	 * example, a slot value of 5000 gives 500, so a total of 800 returns 500 and a total of 300
	 * returns 300.
	 */
	public int getBoostedExperience(Mode mode) {
		if (Mode.SECONDARY == mode && source.isEnabledFor(806762179) && source.hasSlot(-1186848385)) {
			int limit = source.getSlot(-418806387);
			if (!this.capEnabled) {
				limit /= 10;
			}
			if (experience * 1342371105 > limit) {
				return limit;
			}
		}
		return experience * 1342371105;
	}

	/**
	 * Same clamping and level update as setExperience, without the exception wrapper.
	 */
	public void setExperienceQuiet(int value) {
		experience = -2123968799 * value;
		if (experience * 1342371105 < 0) {
			experience = 0;
		} else if (capEnabled && experience * 1342371105 > MAX_EXPERIENCE) {
			experience = -617671680;
		} else if (!capEnabled && 1342371105 * experience > 200000000) {
			experience = 2085716480;
		}
		updateLevel(206721217);
	}

	public void applyExperience(int value) {
		experience = -2123968799 * value;
		if (experience * 1342371105 < 0) {
			experience = 0;
		} else if (capEnabled && experience * 1342371105 > MAX_EXPERIENCE) {
			experience = -617671680;
		} else if (!capEnabled && 1342371105 * experience > 200000000) {
			experience = 2085716480;
		}
		updateLevel(1266044430);
	}

	public void assignExperience(int value) {
		experience = -2123968799 * value;
		if (experience * 1342371105 < 0) {
			experience = 0;
		} else if (capEnabled && experience * 1342371105 > MAX_EXPERIENCE) {
			experience = -617671680;
		} else if (!capEnabled && 1342371105 * experience > 200000000) {
			experience = 2085716480;
		}
		updateLevel(-1710861872);
	}

	void refreshLevel() {
		if (capEnabled) {
			level = source.levelForScaledXp(experience * 1342371105, 360741686) * 1894583167;
		} else {
			level = source.levelForXp(experience * 1342371105, -1621400555) * 1894583167;
		}
	}

	public int getDisplayLevel() {
		return -2102479745 * level;
	}

	void recomputeLevel() {
		if (capEnabled) {
			level = source.levelForScaledXp(experience * 1342371105, -1369495396) * 1894583167;
		} else {
			level = source.levelForXp(experience * 1342371105, -1621400555) * 1894583167;
		}
	}

	/**
	 * Same limiting as getBoostedLevel, except that the limit comes from getStartValue((byte) 3).
	 */
	public int getAdjustedLevel(Mode mode) {
		if (Mode.SECONDARY == mode && source.isEnabledFor(-211580485) && source.hasSlot(-1605223151)) {
			int limit = source.getStartValue((byte) 3);
			if (level * -2102479745 > limit) {
				return limit;
			}
		}
		return -2102479745 * level;
	}

	/**
	 * Same as getAdjustedLevel, with getStartValue((byte) 83) as the limit and failures wrapped
	 * with a tag.
	 */
	public int getAdjustedLevelChecked(Mode mode, byte unused) {
		try {
			if (Mode.SECONDARY == mode && source.isEnabledFor(1999343894) && source.hasSlot(-964688974)) {
				int limit = source.getStartValue((byte) 83);
				if (level * -2102479745 > limit) {
					return limit;
				}
			}
			return -2102479745 * level;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.l(" + ')');
		}
	}

	public int getBonus() {
		return 361530843 * bonus;
	}

	public void setBonus(int value) {
		bonus = -559026605 * value;
	}

	/**
	 * The argument is ignored and the stored bonus is returned.
	 */
	public int getBonusValue(int value) {
		try {
			return 361530843 * bonus;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.b(" + ')');
		}
	}

	/**
	 * Experience starts at zero, while level and bonus start from fixed stored values. updateLevel
	 * is not called here, so level keeps its starting value until the first experience write.
	 */
	public ExperienceTracker(XpTable source, boolean capEnabled) {
		try {
			experience = 0;
			level = 1894583167;
			bonus = -559026605;
			this.source = source;
			this.capEnabled = capEnabled;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.<init>(" + ')');
		}
	}

	/**
	 * Repeats getBoostedExperience, ignoring value and wrapping failures. The slot limit is again
	 * divided by ten when uncapped.
	 */
	public int getCappedExperience(Mode mode, int value) {
		try {
			if (Mode.SECONDARY == mode && source.isEnabledFor(-323536396) && source.hasSlot(-1725647849)) {
				int limit = source.getSlot(-627539459);
				if (!this.capEnabled) {
					limit /= 10;
				}
				if (experience * 1342371105 > limit) {
					return limit;
				}
			}
			return experience * 1342371105;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.c(" + ')');
		}
	}

	/**
	 * Pops one int that serves two uses: it picks the actor, and its bits above 16 index
	 * scriptTable. For example, 196613 >> 16 selects entry 3.
	 */
	static final void executeCallStack(ScriptState frame, byte unused) {
		try {
			int i = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			NativeCall.invoke(Config2.getActor(i, (byte) -85), ScriptOps2.scriptTable[i >> 16], frame, -825263292);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.fx(" + ')');
		}
	}

	static final void pushStringValue(ScriptState frame, int unused) {
		try {
			// Pushes the result of defaultValue.asString onto the int stack.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = SceneRenderer.defaultValue.asString((byte) -17);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.wi(" + ')');
		}
	}

	static final void pushFlagState(ScriptState frame, int unused) {
		try {
			// Pushes 1 if the active object is enabled and 0 otherwise.
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = frame.activeObject.enabled ? 1 : 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.zn(" + ')');
		}
	}

	/**
	 * Reads two adjacent stack entries, the lower one first, and pushes first minus second. For
	 * example, entries 10 then 3 leave 7.
	 */
	static final void popSubtract(ScriptState frame, int unused) {
		try {
			frame.intSpCounter -= -821458770;
			int first = frame.intValues[frame.intSpCounter * 1482319719];
			int second = frame.intValues[1 + frame.intSpCounter * 1482319719];
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = first - second;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.aav(" + ')');
		}
	}

	/**
	 * The buffer must hold, in this order: the cache entry count and the entries, three header
	 * shorts, the item count of items, and a closing short. LocationTable.entries is sized from
	 * maxIndex and cacheKey, and each item goes to the index read with it. loaded is set only
	 * after every read succeeds.
	 */
	static void loadTables(ByteBuffer2 buffer, short variant) {
		try {
			int count = buffer.readUnsignedShort((short) -9989);
			MonotonicClock.cacheEntries = new CacheEntry[count];
			for (int i = 0; i < count; i++) {
				MonotonicClock.cacheEntries[i] = new CacheEntry();
				MonotonicClock.cacheEntries[i].count = buffer.readUnsignedShort((short) -32462) * -35021977;
				MonotonicClock.cacheEntries[i].name = buffer.readString(-307199965);
			}
			CameraFocus.cacheKey = buffer.readUnsignedShort((short) -2390) * 1544459289;
			LocationTable.maxIndex = buffer.readUnsignedShort((short) -18322) * -1726919567;
			OptionState.count = buffer.readUnsignedShort((short) -10150) * -2037743751;
			LocationTable.entries = new ItemDefinition2[LocationTable.maxIndex * -505875311 - CameraFocus.cacheKey * 1652918313 + 1];
			for (int i = 0; i < OptionState.count * 1153743561; i++) {
				int index = buffer.readUnsignedShort((short) -15686);
				ItemDefinition2 item = LocationTable.entries[index] = new ItemDefinition2();
				item.index = buffer.readUnsignedByte((byte) 59) * 1853116281;
				item.flags = buffer.readUnsignedShort((byte) 97) * 1830645075;
				item.dirtyFlags = buffer.readUnsignedShort((short) -1889) * -116440339;
				// The override name is present in the stream only when dirtyFlags is nonzero.
				// Reading it unconditionally would misalign every later field.
				if (516909797 * item.dirtyFlags != 0) {
					item.overrideName = buffer.readString(1225810028);
				}
				item.slotCount = -1012035375 * (index + CameraFocus.cacheKey * 1652918313);
				item.description = buffer.readString(-1822797622);
				item.name = buffer.readString(651294073);
			}
			PixelBuffer.counter = buffer.readUnsignedShort((byte) 90) * -1626990291;
			LocationTable.loaded = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.k(" + ')');
		}
	}

	/**
	 * Pops one value and always sets renderFlag. The actor is marked dirty only when the value
	 * differs from its current stateValue. A command is sent when childIndex reads -1 and flags is
	 * disabled.
	 */
	static final void executeUpdateState(Actor actor, ActorFlags flags, ScriptState frame, byte unused) {
		try {
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			actor.renderFlag = -1725308621;
			if (value != actor.stateValue * 88137753) {
				actor.stateValue = value * -560956375;
				Mode.markDirty(actor, -740013002);
			}
			if (actor.childIndex * -389932081 == -1 && !flags.enabled) {
				ObjType.sendCommand(actor.id * 445907013, -1722886836);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.gz(" + ')');
		}
	}

	/**
	 * Scans the queue for the first node whose four keys match, so repeated calls with the same
	 * keys update one node instead of adding duplicates. If no node matches, a new one is created
	 * and appended. Target, phase and payload are then overwritten, and the node is marked dirty
	 * and not pending.
	 */
	static void addCachedEntry(int keyA, int keyB, int keyC, int keyD, int valueA, int valueB, IndexedBlob data, int unused) {
		try {
			LocTile existing = null;
			for (LocTile node = (LocTile) LocTile.priorityQueue.first(16711935); null != node; node = (LocTile) LocTile.priorityQueue.next(997353410)) {
				if (keyA == -603972145 * node.baseX && node.basePlane * 1204421839 == keyB && keyC == -320018831 * node.spanY && keyD == -759362859 * node.baseY) {
					existing = node;
					break;
				}
			}
			if (existing == null) {
				existing = new LocTile();
				existing.baseX = keyA * -1040332497;
				existing.baseY = keyD * 1838800509;
				existing.basePlane = keyB * -620199377;
				existing.spanY = -1643505007 * keyC;
				LocTile.priorityQueue.addLast(existing, (short) -26975);
			}
			existing.targetId = valueA * -1404181681;
			existing.phase = valueB * 385240221;
			existing.payload = data;
			existing.dirty = true;
			existing.pending = false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "tm.c(" + ')');
		}
	}
}
