package unnamed;

/**
 * A loading-screen element drawn as a progress bar: every background pass draws the empty bar,
 * every foreground pass fills it as far as the progress (hundredths of a percent).
 */
public abstract class BarWidget extends WidgetBase {

	BarWidget(Archive2 sprites, Archive2 fonts, ObjectTemplate2 config) {
		super(sprites, fonts, config);
	}

	/** Draws the empty bar for an element drawn at (x, y). */
	abstract void drawBar(int x, int y);

	/** Fills the bar as far as the progress. */
	abstract void drawFill(int x, int y, int progress);

	/**
	 * The background, icon, frame and border passes all draw only the empty bar. The trailing int
	 * is ignored.
	 */
	@Override
	void drawBackground(boolean active, int x, int y, int dummy) {
		drawBar(x, y);
	}

	@Override
	void drawForeground(boolean active, int x, int y, int dummy) {
		drawFill(x, y, progress((byte) 0));
	}

	@Override
	void drawIcon(boolean active, int x, int y) {
		drawBar(x, y);
	}

	@Override
	void drawFrame(boolean active, int x, int y) {
		drawBar(x, y);
	}

	@Override
	void drawBorder(boolean active, int x, int y) {
		drawBar(x, y);
	}

	/**
	 * The text and shadow passes fill the bar as the foreground pass does, but take the amount
	 * from computeProgress.
	 */
	@Override
	void drawText(boolean active, int x, int y) {
		drawFill(x, y, computeProgress());
	}

	@Override
	void drawShadow(boolean active, int x, int y) {
		drawFill(x, y, computeProgress());
	}
}
