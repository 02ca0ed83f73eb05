package unnamed;

/**
 * A loading screen made of the controls of one loading-screen definition (text, sprites, bars and
 * the other element kinds that WidgetFactory builds). The start-up stages make one per frame of
 * the SequenceTable; Connection shows them in turn, crossfading over fadeMillis and keeping each
 * for at least minimumMillis. Also holder of shared caches.
 */
public class CacheRegistry implements LoadingStage {

	/**
	 * Cursor sprites by file id, filled by LocationDefinition.loadCursor.
	 */
	static HashCache cursors = new HashCache(64);

	/** The controls, one per entry of the definition; kinds without a control are skipped. */
	final InputControl[] controls;

	/** How long this screen stays before the next may replace it, in milliseconds. */
	final int minimumMillis;

	/** How long the crossfade into the next screen takes, in milliseconds. */
	final int fadeMillis;

	CacheRegistry(LoaderRegistry definition, int minimumMillis, int fadeMillis, WidgetFactory factory) {
		this.minimumMillis = minimumMillis;
		this.fadeMillis = fadeMillis;
		// Sized for every entry, but only the first count slots are filled, because entries whose
		// kind has no control give null.
		InputControl[] built = new InputControl[definition.entries.length];
		int count = 0;
		for (int i = 0; i < definition.entries.length; i++) {
			InputControl control = factory.createWidget(definition.entries[i], (byte) 0);
			if (control != null) {
				built[count++] = control;
			}
		}
		// Trimmed to count so that the loops below never meet a null slot.
		this.controls = new InputControl[count];
		System.arraycopy(built, 0, this.controls, 0, count);
	}

	/** Percent of the controls whose files are in memory. */
	int loadPercent() {
		// A screen with no controls counts as fully loaded. This also keeps the division below
		// from dividing by zero.
		if (controls.length == 0) {
			return 100;
		}
		int ready = 0;
		for (int i = 0; i < controls.length; i++) {
			if (controls[i].isKeyDown(0)) {
				ready++;
			}
		}
		// Integer division rounds down: 2 ready of 3 gives 66, and 100 comes only once every
		// control is ready.
		return ready * 100 / controls.length;
	}

	/** Builds every control's renderer objects (fonts, sprites) with the current toolkit. */
	void load() {
		for (int i = 0; i < controls.length; i++) {
			controls[i].setKey(0);
		}
	}

	/** Draws the controls in definition order when draw is set. */
	void draw(boolean draw) {
		for (int i = 0; i < controls.length; i++) {
			controls[i].setState(draw, (byte) 0);
		}
	}

	/** Whether the screen shown since startMillis has stayed its minimum time. */
	boolean shownLongEnough(long startMillis) {
		// startMillis must come from the same monotonic clock, or the difference means nothing.
		return MonotonicClock.monotonicMillisChecked((byte) 1) - startMillis >= minimumMillis;
	}

	/**
	 * The LoadingStage methods below are aliases. The index, size, count and cursor getters report
	 * loadPercent, the dimension getters report fadeMillis, and the id tests report
	 * shownLongEnough.
	 */
	@Override
	public int lookupIndex(int dummy) {
		return loadPercent();
	}

	@Override
	public int getSize() {
		return loadPercent();
	}

	@Override
	public int getCount() {
		return loadPercent();
	}

	@Override
	public int getCursor() {
		return loadPercent();
	}

	@Override
	public void seek(int dummy) {
		load();
	}

	@Override
	public void flush() {
		load();
	}

	@Override
	public void setMuted(boolean draw, byte dummy) {
		draw(draw);
	}

	@Override
	public void setDirty(boolean draw) {
		draw(draw);
	}

	@Override
	public void setActive(boolean draw) {
		draw(draw);
	}

	@Override
	public int lookupOffset(int dummy) {
		return fadeMillis;
	}

	@Override
	public int getHeight() {
		return fadeMillis;
	}

	@Override
	public int getWidth() {
		return fadeMillis;
	}

	@Override
	public int getDepth() {
		return fadeMillis;
	}

	@Override
	public int getLimit() {
		return fadeMillis;
	}

	@Override
	public boolean isPending(long startMillis) {
		return shownLongEnough(startMillis);
	}

	@Override
	public boolean containsId(long startMillis) {
		return shownLongEnough(startMillis);
	}

	@Override
	public boolean removeId(long startMillis) {
		return shownLongEnough(startMillis);
	}

	/**
	 * Called when the screen has faded out. Nothing is released: the controls keep what they
	 * loaded, because the screens are shown in turn and this one comes round again.
	 */
	@Override
	public void setCapacity(int dummy) {
	}

	/** As setCapacity. */
	@Override
	public void prepare() {
	}
}
