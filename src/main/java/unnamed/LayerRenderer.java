package unnamed;

/**
 * Loading-screen progress bar built from six sprites of the sprite archive, whose ids are the six
 * values of its config in this order: left end, middle and right end of the empty bar, then the
 * same of the fill. The fill reaches as far as the progress; subclasses draw its middle sprite,
 * {@link #image}, over the part between the ends, tiled or scrolling.
 */
public abstract class LayerRenderer extends BarWidget {
	final ObjectTemplate3 config;
	Cursor barLeft;
	Cursor barMiddle;
	Cursor barRight;
	Cursor fillLeft;
	/** The middle of the fill. */
	Cursor image;
	Cursor fillRight;

	LayerRenderer(Archive2 sprites, Archive2 fonts, ObjectTemplate3 config) {
		super(sprites, fonts, config);
		this.config = config;
	}

	/** Draws the fill's middle over the given area, which the clip is limited to. */
	abstract void applyScroll(int x, int y, int width, int height, byte dummy);

	/** Same as applyScroll. */
	abstract void scrollRegion(int x, int y, int width, int height);

	/**
	 * Index order must match loadSprites: 0 to 2 are the empty bar's left, middle and right, and 3
	 * to 5 are the fill's.
	 */
	int[] spriteIds() {
		return new int[] { config.areaWidth * 860023435, config.areaHeight * 1154655587, config.tileWidth * -393748375,
				config.tileHeight * -1457812133, config.shadowColour * 750680363, config.outlineColour * -644451775 };
	}

	/** True when the font (checked by WidgetBase) and all six sprites are in the archives. */
	boolean spritesLoaded(boolean fontLoaded) {
		boolean loaded = fontLoaded;
		for (int id : spriteIds()) {
			if (!stateB.isFileLoaded(id, 0))
				loaded = false;
		}
		return loaded;
	}

	void loadSprites() {
		int[] ids = spriteIds();
		barLeft = LocationDefinition.loadCursor(stateB, ids[0], (short) 0);
		barMiddle = LocationDefinition.loadCursor(stateB, ids[1], (short) 0);
		barRight = LocationDefinition.loadCursor(stateB, ids[2], (short) 0);
		fillLeft = LocationDefinition.loadCursor(stateB, ids[3], (short) 0);
		image = LocationDefinition.loadCursor(stateB, ids[4], (short) 0);
		fillRight = LocationDefinition.loadCursor(stateB, ids[5], (short) 0);
	}

	/** Draws the empty bar across the element's width. */
	void drawBar(int x, int y) {
		// Only the middle is stretched, to the gap between the ends and to the element's height;
		// the ends keep their own size.
		int width = context.width * -664032457;
		barLeft.draw(x, y);
		barMiddle.draw(x + barLeft.getWidth(), y, width - barLeft.getWidth() - barRight.getWidth(), context.height * 524993587);
		barRight.draw(x + width - barRight.getWidth(), y);
	}

	/**
	 * Draws the fill from x as far as the progress (hundredths of a percent of the width), nothing
	 * at 0; the middle goes through applyScroll or, with scrolled false, scrollRegion.
	 */
	void drawFill(int x, int y, int progress, boolean scrolled) {
		// Multiplying before dividing keeps a small progress from rounding to 0. For example,
		// width 200 at progress 2550 gives 51 pixels.
		int width = context.width * -664032457 * progress / 10000;
		if (width <= 0)
			return;
		int middle = width - fillLeft.getWidth() - fillRight.getWidth();
		fillLeft.draw(x, y);
		if (middle > 0) {
			int left = x + fillLeft.getWidth();
			int height = context.height * 524993587;
			// Afterwards the clip goes back to the whole canvas, not to any clip that was set
			// before this call.
			GameEngine.renderer.setClip(left, y, left + middle, y + height);
			if (scrolled)
				applyScroll(left, y, middle, height, (byte) 0);
			else
				scrollRegion(left, y, middle, height);
			GameEngine.renderer.setClip(0, 0, client.canvasWidth * -2047397293, client.canvasHeight * -533394329);
		}
		// If the fill is narrower than both ends together, the right end sits just after the left
		// one instead of overlapping it. With ends of 6 and a width of 8, it is drawn at x + 6.
		fillRight.draw(x + Math.max(width, fillLeft.getWidth() + fillRight.getWidth()) - fillRight.getWidth(), y);
	}

	@Override
	void drawFill(int x, int y, int progress) {
		drawFill(x, y, progress, false);
	}

	@Override
	void drawForeground(boolean active, int x, int y, int dummy) {
		drawFill(x, y, progress((byte) 0), true);
	}

	@Override
	public boolean isKeyDown(int key) {
		return spritesLoaded(super.isKeyDown(key));
	}

	@Override
	public boolean isHovered() {
		return spritesLoaded(super.isHovered());
	}

	@Override
	public boolean isPressed() {
		return spritesLoaded(super.isPressed());
	}

	@Override
	public boolean isReleased() {
		return spritesLoaded(super.isReleased());
	}

	@Override
	public boolean isClicked() {
		return spritesLoaded(super.isClicked());
	}

	@Override
	public void reset() {
		// Each of these three reloads all six sprites after the base call, and the draw methods
		// use the sprites with no null check.
		super.reset();
		loadSprites();
	}

	@Override
	public void setKey(int key) {
		super.setKey(key);
		loadSprites();
	}

	@Override
	public void toggle() {
		super.toggle();
		loadSprites();
	}
}
