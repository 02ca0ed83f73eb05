package unnamed;

/**
 * The eye of a scripted camera: where in the scene it stands, in fine units (512 per tile).
 */
public class SceneView {

	final ViewType type;

	/** Where the eye should go; the camera moves its eye there in update. */
	final Position target = new Position();

	int level;

	SceneView(ViewType type) {
		this.type = type;
	}

	/**
	 * A copy of the target position; changing it doesn't move the view.
	 */
	Position getPosition(int dummy) {
		return new Position(target);
	}

	/**
	 * Sends the view to the tile's level and coordinates.
	 */
	void setScene(WorldTile tile, int dummy) {
		level = tile.level * 810948919;
		target.set(tile.coordX * 576500115, tile.coordY * 666561047, tile.coordZ * -989675525);
	}
}
