package unnamed;

/**
 * Loading-screen progress bar drawn without sprites: a one-pixel outline in the config's outline
 * colour around the element's box, filled inside the outline as far as the progress in the fill
 * colour.
 */
public class ChoiceWidget extends BarWidget {
	final LandTemplate config;

	ChoiceWidget(Archive2 sprites, Archive2 fonts, LandTemplate config) {
		super(sprites, fonts, config);
		this.config = config;
	}

	/** Draws the outline of the box. */
	void drawBar(int x, int y) {
		// Width and height are decoded from the context.
		GameEngine.renderer.drawRect(x, y, context.width * -664032457, context.height * 524993587, config.outlineColour, 1);
	}

	/** Fills the inside of the outline as far as the progress (hundredths of a percent of the width). */
	void drawFill(int x, int y, int progress) {
		// The inside is width - 2. At width 102 and progress 5000 the fill is 50 pixels; at 10000
		// it is all 100.
		int width = (context.width * -664032457 - 2) * progress / 10000;
		// A fill of zero width is skipped.
		if (width > 0)
			GameEngine.renderer.fillRect(x + 1, y + 1, width, context.height * 524993587 - 2, config.fillColour, 1);
	}
}
