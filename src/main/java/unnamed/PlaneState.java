package unnamed;

/**
 * Holds the plane (level 0 to 3) that the local player and the camera are on. An instance is the
 * loading-screen element of kind STATE_K (WidgetFactory): a flat progress bar without sprites,
 * sizeY pixels long and sizeX pixels thick (its config's two sizes), centred in the element's box
 * behind the status text and drawn in the text's colour: a one-pixel outline, filled inside as far
 * as the progress.
 */
public class PlaneState extends BarWidget {

	/** The current plane, kept encoded: read it as plane * 993680393. */
	static int plane;

	/** Number of entries in the member list, kept encoded: read it as slotCount * -612332369. */
	static int slotCount;

	/**
	 * Gives the bar's sizes: sizeY is its length and sizeX its thickness.
	 */
	final ObjectTemplate config;

	PlaneState(Archive2 sprites, Archive2 fonts, ObjectTemplate config) {
		super(sprites, fonts, config);
		this.config = config;
	}

	/** Left edge of the bar for an element drawn at x. */
	int barX(int x) {
		// Centres the bar in the box: a box 200 wide with a bar 100 long gives x + 50. An odd
		// difference drops the half pixel.
		return x + (context.width * -664032457 - config.sizeY * -380685477) / 2;
	}

	/** Top edge of the bar for an element drawn at y. */
	int barY(int y) {
		return y + (context.height * 524993587 - config.sizeX * 1625647859) / 2;
	}

	/** Draws the outline of the bar. */
	void drawBar(int x, int y) {
		GameEngine.renderer.drawRect(barX(x), barY(y), config.sizeY * -380685477, config.sizeX * 1625647859,
				context.textColour * -401483607, 1);
	}

	/** Fills the inside of the outline as far as the progress (hundredths of a percent of the length). */
	void drawFill(int x, int y, int progress) {
		// The inside is two pixels shorter than the outline. With a length of 102, progress 5000
		// fills 50 pixels.
		int width = (config.sizeY * -380685477 - 2) * progress / 10000;
		// A zero or negative width draws no fill.
		if (width > 0)
			GameEngine.renderer.fillRect(barX(x) + 1, barY(y) + 1, width, config.sizeX * 1625647859 - 2,
					context.textColour * -401483607, 1);
	}
}
