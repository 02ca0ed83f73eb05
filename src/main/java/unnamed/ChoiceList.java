package unnamed;

/**
 * Loading-screen progress bar whose fill middle is tiled in place.
 */
public class ChoiceList extends LayerRenderer {

	ChoiceList(Archive2 sprites, Archive2 fonts, ObjectTemplate3 config) {
		super(sprites, fonts, config);
	}

	@Override
	void applyScroll(int x, int y, int width, int height, byte dummy) {
		// Both calls draw the tiled middle over exactly the box given.
		image.draw(x, y, width, height);
	}

	@Override
	void scrollRegion(int x, int y, int width, int height) {
		image.draw(x, y, width, height);
	}
}
