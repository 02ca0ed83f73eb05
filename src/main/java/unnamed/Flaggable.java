/*
 * An abstract base with an int flags field whose bits the is... accessors test, plus static
 * helpers that do script-stack operations, refresh the client view and record location tiles. Each
 * accessor multiplies flags by the same constant and masks one bit of the product, so accessors
 * that share a mask always return the same answer. The script helpers read and write ScriptState
 * stacks through counters that are kept multiplied by constants. Nearly every method catches
 * RuntimeException and rethrows it through ColourTables.wrapException with a short tag string.
 */
package unnamed;

public abstract class Flaggable {
	static final int FLAG_2 = 2;
	public int flags;
	static final int FLAG_4 = 4;
	static final int FLAG_8 = 8;
	static final int FLAG_1 = 1;
	int index;
	public int cursor;
	static int counter;
	public static Archive2 cache;

	public boolean isHidden() {
		// Bit 8 of the product is shared with isTransparent, isGrounded and isPinned, so these
		// four always agree.
		return (flags * 2058706651 & FLAG_8) != 0;
	}

	public boolean isInteractable() {
		// Bit 1 is shared with isSelectable.
		return 0 != (flags * 2058706651 & 1);
	}

	public boolean isDirty(int unused) {
		try {
			// Bit 2 is shared by seven accessors: isDirty, isAnimated, isLooping, isCollidable,
			// isSolidBody, isTangible and isRenderable.
			return (flags * 2058706651 & 2) != 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.c(" + ')');
		}
	}

	public boolean isFocused(short unused) {
		try {
			// isFocused is the only accessor that tests bit 4.
			return (flags * 2058706651 & 4) != 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.k(" + ')');
		}
	}

	public boolean isPinned(int unused) {
		try {
			return (flags * 2058706651 & 8) != 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.j(" + ')');
		}
	}

	public boolean isSelectable(int unused) {
		try {
			return 0 != (flags * 2058706651 & 1);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.m(" + ')');
		}
	}

	public boolean isAnimated() {
		return (flags * 2058706651 & FLAG_2) != 0;
	}

	public boolean isLooping() {
		return (flags * 2058706651 & FLAG_2) != 0;
	}

	public boolean isCollidable() {
		return (flags * 2058706651 & FLAG_2) != 0;
	}

	public boolean isSolidBody() {
		return (flags * 2058706651 & FLAG_2) != 0;
	}

	public boolean isTangible() {
		return (flags * 2058706651 & FLAG_2) != 0;
	}

	public boolean isRenderable() {
		return (flags * 2058706651 & FLAG_2) != 0;
	}

	public boolean isTransparent() {
		return (flags * 2058706651 & FLAG_8) != 0;
	}

	Flaggable() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.<init>(" + ')');
		}
	}

	public boolean isGrounded() {
		return (flags * 2058706651 & FLAG_8) != 0;
	}

	/**
	 * A conditional relative jump: it steps the long-stack counter back over two values and
	 * compares the adjacent pair. If they differ, it adds the flagStack entry for the current
	 * instruction to frameId, so the interpreter's next increment continues from the jump target.
	 * If they are equal, execution simply falls through.
	 */
	static final void branchIfUnequal(ScriptState state, int unused) {
		try {
			state.frameSp -= 1421070234;
			if (state.longValues[-735224571 * state.frameSp] != state.longValues[-735224571 * state.frameSp + 1]) {
				state.frameId += 1924545709 * state.flagStack[1938982693 * state.frameId];
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.ab(" + ')');
		}
	}

	static final void transformStack(ScriptState state, byte unused) {
		try {
			// Pops the top int and decodes it. A negative result throws, and that exception is
			// wrapped like any other.
			int value = OpcodeEntry.decode(state.intValues[(state.intSpCounter -= 1736754263) * 1482319719], 2117404662);
			if (value < 0) {
				throw new RuntimeException();
			}
			// The counter comes back up by the same step, so the decoded value replaces the popped
			// one in the same slot.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = value;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.ahs(" + ')');
		}
	}

	static final void popActor(ScriptState state, byte unused) {
		try {
			state.intSpCounter -= 915295493;
			// Three ints are popped. The first goes into the high 16 bits and is ORed with the
			// second to build the packed first argument, and the third is passed as is.
			Actor location = CoordFactory.findActor(state.intValues[1482319719 * state.intSpCounter] << 16 | state.intValues[1 + 1482319719 * state.intSpCounter], state.intValues[1482319719 * state.intSpCounter + 2], (byte) -13);
			ItemStore.clearSelection(-1686440187);
			TileFlags tile = client.getSettings(location);
			RenderTarget.apply(location, tile.hashBits((short) -9280), tile.depth * -1892353525, (byte) 96);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.arr(" + ')');
		}
	}

	/**
	 * Redraws the client view. It clears expired renderer entries, draws the root interface if one
	 * is set, saves and clears the region dirty flags, then sets the cursor.
	 */
	static final void resetClientView(int unused) {
		try {
			Mode.clearExpiredEntries(GameEngine.renderer, client.cycle);
			if (client.rootInterfaceId * 1629309841 != -1) {
				SceneRenderer.drawInterface(client.rootInterfaceId * 1629309841, -1257036363);
			}

			for (int i = 0; i < client.redrawCount * -787147009; ++i) {
				// The dirty flag must be copied into regionWasDirty before it is cleared, or the
				// previous frame's state is lost.
				client.regionWasDirty[i] = client.regionDirty[i];
				client.regionDirty[i] = false;
			}

			client.lastDrawCycle = client.cycle * 1867079287;
			if (1629309841 * client.rootInterfaceId != -1) {
				client.redrawCount = 0;
				DateUtils.refresh(-1794016008);
			}

			GameEngine.renderer.invalidate();
			Phase.refreshView(GameEngine.renderer, -2131087635);
			int focused = RenderBenchmark.getHoveredItemId(2139060966);
			// Cursor fallback chain: hovered item, then the default cursor, then the fallback
			// cursor. For example, with hovered -1 and default 5, the cursor becomes 5.
			if (focused == -1) {
				focused = client.defaultCursorId * 12960807;
			}

			if (focused == -1) {
				focused = client.fallbackCursorId * -1459654511;
			}

			CursorHandler.setCursor(focused, 821079114);
			client.redrawTimer = 0;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.ir(" + ')');
		}
	}

	/**
	 * Updates or inserts a location tile. It scans standardQueue for a tile whose four stored
	 * coordinates match, and creates and queues one if none matches. It then always overwrites
	 * targetId, phase and frame, sets dirty and clears pending. A repeated call with the same
	 * coordinates therefore updates one tile rather than adding a duplicate.
	 */
	public static void addLocation(int flags, int x, int y, int z, int width, int height, int length, int unused) {
		try {
			LocTile tile = null;

			for (LocTile i = (LocTile) LocTile.standardQueue.first(16711935); i != null; i = (LocTile) LocTile.standardQueue.next(1274785988)) {
				if (flags == -603972145 * i.baseX && x == 1204421839 * i.basePlane && y == -320018831 * i.spanY && z == i.baseY * -759362859) {
					tile = i;
					break;
				}
			}

			if (tile == null) {
				tile = new LocTile();
				tile.baseX = flags * -1040332497;
				tile.baseY = 1838800509 * z;
				tile.basePlane = x * -620199377;
				tile.spanY = y * -1643505007;
				// Only tiles inside the scene bounds are attached. Out-of-range tiles are still
				// appended to the queue below.
				if (x >= 0 && y >= 0 && x < client.scene.getWidth(-1481920884) && y < client.scene.getHeight(1111139927)) {
					LocTile.attach(tile, 2095998673);
				}

				LocTile.standardQueue.addLast(tile, (short) -7534);
			}

			tile.targetId = width * -1404181681;
			tile.phase = 385240221 * height;
			tile.frame = length * 875612695;
			tile.dirty = true;
			tile.pending = false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.m(" + ')');
		}
	}

	static final void dispatchTick(ScriptState state, int unused) {
		try {
			// When running is set, the call acts on vtB; otherwise it acts on vtA.
			Component component = state.running ? state.vtB : state.vtA;
			ClientSettings.updateFromStack(component.actor, component.flags, state, (byte) -95);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "td.da(" + ')');
		}
	}
}
