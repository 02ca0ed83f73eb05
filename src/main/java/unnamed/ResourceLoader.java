/*
 * Draws one configured piece of text with a font built from two archives, and holds static helpers
 * for startup state, script stack operations, cursor slots, archive readiness and sorting. Each
 * instance keeps a ByteOperand config whose fontId is the id checked and loaded in both archives.
 * The readiness methods report true only when both archives are ready for that id. The loading
 * methods build renderer from metrics in the primary archive and icons in the secondary one, and
 * the drawing methods place config.text on the canvas when passed true. renderer stays null until
 * a loading method runs, so a draw with true must come after a load.
 */
package unnamed;

public class ResourceLoader implements InputControl {
	/**
	 * Source of the font metrics for config.fontId.
	 */
	final Archive2 primaryTracker;
	/**
	 * Source of the icons passed along when the font is created.
	 */
	final Archive2 secondaryTracker;
	final ByteOperand config;
	/**
	 * Null until setKey, toggle or reset runs; each of those calls replaces it with a newly
	 * created font.
	 */
	ResourceEntry renderer;
	static Thread loaderThread;
	static int loadCount;
	/** How far the client's start has got; null until the last loading stage has run. */
	static StartupState startupState;

	/** Records state as how far the client's start has got (the last loading stage: ready). */
	static void finish(StartupState state, int dummy) {
		startupState = state;
	}

	/**
	 * Gives the same result as isReleased, isHovered, isClicked and isPressed. Both archives are
	 * asked on every call, because a false from the first does not skip the second.
	 */
	@Override
	public boolean isKeyDown(final int dummy) {
		try {
			boolean flag = true;
			if (!this.secondaryTracker.isReady(-2076915363 * this.config.fontId, -80783700)) {
				flag = false;
			}

			if (!this.primaryTracker.isReady(-2076915363 * this.config.fontId, 1444144747)) {
				flag = false;
			}

			return flag;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.k(" + ')');
		}
	}

	/**
	 * Builds the font from metrics for fontId in the primary archive and icons for the same id in
	 * the secondary archive. toggle and reset do the same.
	 */
	@Override
	public void setKey(final int dummy) {
		try {
			final FontMetrics fontmetrics = SpriteFactory.loadMetrics(this.primaryTracker, this.config.fontId * -2076915363,
					-1996257515);
			this.renderer = GameEngine.renderer.createFont(fontmetrics,
					IconLoader.loadIcons(this.secondaryTracker, this.config.fontId * -2076915363), true);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.m(" + ')');
		}
	}

	/**
	 * Draws nothing when flag is false. Otherwise each axis resolves its anchor from the config
	 * size against the canvas size and adds the config offset; the text is then drawn in a box of
	 * the config width and height with the config colours, alignment and line height. setVisible,
	 * setEnabled, setLocked and setHeld draw the same way.
	 */
	@Override
	public void setState(final boolean flag, final byte dummy) {
		try {
			if (flag) {
				final int x = this.config.horizontalAnchor.resolve(this.config.width * 417662235,
						client.canvasWidth * -2047397293, 1606913252)
						+ this.config.offsetX * -201516259;
				final int y = this.config.verticalAnchor.resolve(this.config.height * 15015243,
						client.canvasHeight * -533394329, 2069415220) + this.config.offsetY * 772242661;
				this.renderer.drawText(this.config.text, x, y, this.config.width * 417662235,
						this.config.height * 15015243, this.config.colour * -1430954941,
						this.config.shadowColour * -223677391, 353479903 * this.config.horizontalAlign, 621514609 * this.config.verticalAlign,
						-2014021565 * this.config.lineHeight, null, null, null, 0, 0, 2111168541);
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.c(" + ')');
		}
	}

	/**
	 * Takes the secondary archive first and the primary second, so swapping them changes which
	 * archive supplies metrics and which supplies icons. renderer is left null here.
	 */
	ResourceLoader(final Archive2 secondary_tracker_arg, final Archive2 primary_tracker_arg, final ByteOperand config_arg) {
		try {
			this.config = config_arg;
			this.secondaryTracker = secondary_tracker_arg;
			this.primaryTracker = primary_tracker_arg;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.<init>(" + ')');
		}
	}

	@Override
	public void setVisible(final boolean flag) {
		if (flag) {
			final int x = this.config.horizontalAnchor.resolve(this.config.width * 417662235,
					client.canvasWidth * -2047397293, 2140885869) + this.config.offsetX * -201516259;
			final int y = this.config.verticalAnchor.resolve(this.config.height * 15015243,
					client.canvasHeight * -533394329, 1865860339) + this.config.offsetY * 772242661;
			this.renderer.drawText(this.config.text, x, y, this.config.width * 417662235,
					this.config.height * 15015243, this.config.colour * -1430954941,
					this.config.shadowColour * -223677391, 353479903 * this.config.horizontalAlign, 621514609 * this.config.verticalAlign,
					-2014021565 * this.config.lineHeight, null, null, null, 0, 0, -1772906725);
		}
	}

	@Override
	public void setEnabled(final boolean flag) {
		if (flag) {
			final int x = this.config.horizontalAnchor.resolve(this.config.width * 417662235,
					client.canvasWidth * -2047397293, 430515704) + this.config.offsetX * -201516259;
			final int y = this.config.verticalAnchor.resolve(this.config.height * 15015243,
					client.canvasHeight * -533394329, 1813905843) + this.config.offsetY * 772242661;
			this.renderer.drawText(this.config.text, x, y, this.config.width * 417662235,
					this.config.height * 15015243, this.config.colour * -1430954941,
					this.config.shadowColour * -223677391, 353479903 * this.config.horizontalAlign, 621514609 * this.config.verticalAlign,
					-2014021565 * this.config.lineHeight, null, null, null, 0, 0, 1446343778);
		}
	}

	@Override
	public boolean isReleased() {
		boolean flag = true;
		if (!this.secondaryTracker.isReady(-2076915363 * this.config.fontId, 784357526)) {
			flag = false;
		}

		if (!this.primaryTracker.isReady(-2076915363 * this.config.fontId, -1743865)) {
			flag = false;
		}

		return flag;
	}

	@Override
	public void setLocked(final boolean flag) {
		if (flag) {
			final int x = this.config.horizontalAnchor.resolve(this.config.width * 417662235,
					client.canvasWidth * -2047397293, 779834502) + this.config.offsetX * -201516259;
			final int y = this.config.verticalAnchor.resolve(this.config.height * 15015243,
					client.canvasHeight * -533394329, 2088760461) + this.config.offsetY * 772242661;
			this.renderer.drawText(this.config.text, x, y, this.config.width * 417662235,
					this.config.height * 15015243, this.config.colour * -1430954941,
					this.config.shadowColour * -223677391, 353479903 * this.config.horizontalAlign, 621514609 * this.config.verticalAlign,
					-2014021565 * this.config.lineHeight, null, null, null, 0, 0, 68953218);
		}
	}

	@Override
	public void toggle() {
		final FontMetrics fontmetrics = SpriteFactory.loadMetrics(this.primaryTracker, this.config.fontId * -2076915363,
				-1859932489);
		this.renderer = GameEngine.renderer.createFont(fontmetrics,
				IconLoader.loadIcons(this.secondaryTracker, this.config.fontId * -2076915363), true);
	}

	@Override
	public void reset() {
		final FontMetrics fontmetrics = SpriteFactory.loadMetrics(this.primaryTracker, this.config.fontId * -2076915363,
				-1103542948);
		this.renderer = GameEngine.renderer.createFont(fontmetrics,
				IconLoader.loadIcons(this.secondaryTracker, this.config.fontId * -2076915363), true);
	}

	@Override
	public void setHeld(final boolean flag) {
		if (flag) {
			final int x = this.config.horizontalAnchor.resolve(this.config.width * 417662235,
					client.canvasWidth * -2047397293, -1211708276) + this.config.offsetX * -201516259;
			final int y = this.config.verticalAnchor.resolve(this.config.height * 15015243,
					client.canvasHeight * -533394329, 2077837201) + this.config.offsetY * 772242661;
			this.renderer.drawText(this.config.text, x, y, this.config.width * 417662235,
					this.config.height * 15015243, this.config.colour * -1430954941,
					this.config.shadowColour * -223677391, 353479903 * this.config.horizontalAlign, 621514609 * this.config.verticalAlign,
					-2014021565 * this.config.lineHeight, null, null, null, 0, 0, -2009962623);
		}
	}

	@Override
	public boolean isHovered() {
		boolean flag = true;
		if (!this.secondaryTracker.isReady(-2076915363 * this.config.fontId, -133942913)) {
			flag = false;
		}

		if (!this.primaryTracker.isReady(-2076915363 * this.config.fontId, -725102131)) {
			flag = false;
		}

		return flag;
	}

	@Override
	public boolean isClicked() {
		boolean flag = true;
		if (!this.secondaryTracker.isReady(-2076915363 * this.config.fontId, 21041765)) {
			flag = false;
		}

		if (!this.primaryTracker.isReady(-2076915363 * this.config.fontId, 1619326812)) {
			flag = false;
		}

		return flag;
	}

	@Override
	public boolean isPressed() {
		boolean flag = true;
		if (!this.secondaryTracker.isReady(-2076915363 * this.config.fontId, 119492943)) {
			flag = false;
		}

		if (!this.primaryTracker.isReady(-2076915363 * this.config.fontId, -118174444)) {
			flag = false;
		}

		return flag;
	}

	static final void pushKeyState(ScriptState execution, final int dummy) {
		try {
			// Pops one int and turns it into a string with ValueFormatter.format. The string is
			// stored in the object stack at the slot indexed from the adjusted object counter.
			final int value = execution.intValues[(execution.intSpCounter -= 1736754263) * 1482319719];
			execution.objectValues[(execution.objectSp -= 1650705371) * -290357331 - 1] = ValueFormatter.format(value, 1046921266);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.abj(" + ')');
		}
	}

	/**
	 * Keeps the given cursors followed by 10 spare slots, and records a type for every slot. Types
	 * come from each given cursor's getHeight, and each spare slot gets 12. For example, 3 cursors
	 * make arrays of 13 with types 0 to 2 taken from the cursors; an empty array makes 10 slots of
	 * type 12.
	 */
	public static void setSlots(final Cursor[] cursors, final int dummy) {
		try {
			CursorSlots.count = cursors.length * 864018427;
			CursorStore.cursors = new Cursor[10 + -1959242957 * CursorSlots.count];
			CursorTypes.types = new int[10 + -1959242957 * CursorSlots.count];
			System.arraycopy(cursors, 0, CursorStore.cursors, 0, -1959242957 * CursorSlots.count);
			for (int index = 0; index < -1959242957 * CursorSlots.count; index++)
				CursorTypes.types[index] = CursorStore.cursors[index].getHeight();

			// slots past the given cursors get the default type
			for (int index = -1959242957 * CursorSlots.count; index < CursorStore.cursors.length; index++)
				CursorTypes.types[index] = 12;

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.an(" + ')');
		}
	}

	/**
	 * Counts how many of ten settings groups are ready in archive, so the result is between 0 and
	 * 10. Every group is checked even after one fails.
	 */
	public static int countReadyTrackers(final Archive2 archive, final int dummy) {
		try {
			int count = 0;
			if (archive.isReady(1736353955 * GameStateTask.workerCount, -572606807))
				count++;

			if (archive.isReady(2016700663 * SceneLoader.mapMarkersSetting, -660047736))
				count++;

			if (archive.isReady(2057551107 * SceneLoader.mapFlagSetting, 1449046822))
				count++;

			if (archive.isReady(1893255153 * SceneLoader.crossSetting, 971527279))
				count++;

			if (archive.isReady(1936915547 * MapDotConfig.mapDotsGroup, 626440497))
				count++;

			if (archive.isReady(799214159 * SceneLoader.nameIconsSetting, -576996460))
				count++;

			if (archive.isReady(1858584743 * FloorShadowConfig.floorShadowsGroup, 1777245759))
				count++;

			if (archive.isReady(1937038461 * CompassConfig.compassGroup, -166045397))
				count++;

			if (archive.isReady(-1249704839 * SceneLoader.otherLevelSetting, 1804917856))
				count++;

			if (archive.isReady(2032179797 * SceneLoader.mapEdgeSetting, 614220459))
				count++;

			return count;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.l(" + ')');
		}
	}

	static final void setScriptCoords(final Actor target, final ActorFlags flags, final ScriptState execution,
			final int dummy) {
		try {
			// Moves the int stack counter back and reads two values, x at the new scaled top index
			// and y at the index after it. They are stored scaled on target before Mode.markDirty
			// is called, so the update sees both coordinates.
			final int x = execution.intValues[(execution.intSpCounter -= -821458770)
					* 1482319719];
			final int y = execution.intValues[execution.intSpCounter * 1482319719 + 1];
			target.scriptX = x * 1599549605;
			target.scriptY = y * 720707841;
			Mode.markDirty(target, 653803327);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.fb(" + ')');
		}
	}

	/**
	 * Sorts keys in the inclusive range start to end in ascending order by quicksort, moving each
	 * object with its key so the two arrays stay paired. The middle element is the pivot; it is
	 * parked at end while smaller keys are swapped to the front, then moved to store.
	 */
	static void sortByKey(final long[] keys, final Object[] objects, final int start,
			final int end, final int dummy) {
		try {
			if (start < end) {
				final int pivot_index = (end + start) / 2;
				int store = start;
				final long pivot = keys[pivot_index];
				keys[pivot_index] = keys[end];
				keys[end] = pivot;
				final Object pivotObject = objects[pivot_index];
				objects[pivot_index] = objects[end];
				objects[end] = pivotObject;
				// alternates keys equal to the pivot between both sides
				final int tieBreak = Long.MAX_VALUE == pivot ? 0 : 1;
				for (int index = start; index < end; index++) {
					// At an odd index an equal key counts as smaller, at an even index it does
					// not. For keys 2, 2, 2 with start 0 and end 2, only index 1 moves left, store
					// ends at 1 and the pivot lands in the middle, leaving two one-element ranges.
					if (keys[index] < pivot + (index & tieBreak)) {
						final long swap = keys[index];
						keys[index] = keys[store];
						keys[store] = swap;
						final Object swapObject = objects[index];
						objects[index] = objects[store];
						objects[store++] = swapObject;
					}
				}

				// Puts the pivot at store, so every key left of it passed the test and every key
				// from store + 1 to end did not.
				keys[end] = keys[store];
				keys[store] = pivot;
				objects[end] = objects[store];
				objects[store] = pivotObject;
				// Both ranges exclude the pivot, so each call shrinks the range; a range with
				// start not below end returns at once.
				sortByKey(keys, objects, start, store - 1, -823445536);
				sortByKey(keys, objects, 1 + store, end, -137359091);
			}

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "im.o(" + ')');
		}
	}

	/**
	 * Reports that video id is over: it played to its end, failed or was stopped
	 * (ObjectTable.releaseNode), or it could not be played at all because the Theora decoder is
	 * not loaded (ScriptOps7.loadResource). The notice is kept in LocalCalendar.ended with the
	 * flag the video was requested with, replacing an earlier notice for the same id.
	 */
	static void load(int id, boolean flag, int dummy) {
		Node earlier = LocalCalendar.ended.get(id);
		if (earlier != null) {
			earlier.unlink(0);
		}
		// The flag is stored as 1 or 0 in an IntWrapper under id, after any earlier notice for id
		// has been unlinked.
		LocalCalendar.ended.put(new IntWrapper(flag ? 1 : 0), id);
	}
}
