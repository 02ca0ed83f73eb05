package unnamed;

/**
 * The screen bounds of a world-map place as last drawn: its sprite's and its label's, kept so
 * that mouse positions can be matched to places. The bounds are stored encoded, as SceneCache
 * writes them.
 */
public class RenderedEntry extends Node {

	final SceneTile tile;

	int spriteMinX;

	int spriteMaxX;

	int spriteMinY;

	int spriteMaxY;

	/**
	 * The label box is kept apart from the sprite's, so that a hit on either one can be matched.
	 */
	int labelMinX;

	int labelMaxX;

	int labelMinY;

	int labelMaxY;

	RenderedEntry(SceneTile tile) {
		this.tile = tile;
	}
}
