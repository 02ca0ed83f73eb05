package unnamed;

/**
 * The depth range of the 3D view: the distances of the near and far clip planes, in world units
 * (512 to a tile), that the projections are made with (HashCache's benchmark, NodeIterator2.drawBar).
 * The far plane lies beyond the tiles that the scene draws on each side of the camera.
 */
public class ViewSettings {

	/** Distance of the near clip plane. */
	int nearPlane = 50;

	int getNearPlane(int dummy) {
		return nearPlane;
	}

	/**
	 * Distance of the far clip plane: half as far again as the edge of the window of tiles that
	 * the current scene draws (World.viewDistance; a scene's default while none is loaded), so
	 * that the corners of that window are in range too.
	 */
	int getFarPlane(int dummy) {
		World scene = client.world == null ? null : client.world.getScene(0);
		// viewDistance is stored scaled; multiplying by 1222806433 gives the number of tiles.
		int tiles = scene != null ? scene.viewDistance * 1222806433 : SceneBuilder.VIEW_DISTANCE;
		// Example: 25 tiles gives (26 << 9) * 3 / 2 = 19968 units.
		return ((tiles + 1) << 9) * 3 / 2;
	}
}
