package unnamed;

/**
 * Projects a mob onto the canvas for the script ops that ask where it is drawn.
 */
public class Projection {

	/**
	 * Projects the point height units above the ground under the mob into client.projectedPoint:
	 * the canvas x and y (-1 for both when the point is behind the eye, or off the canvas with
	 * clip set) and the point's depth in view space.
	 */
	static void project(PanelHost mob, int height, boolean clip, int dummy) {
		Position at = mob.getTransform().position;
		int x = (int) at.x;
		int z = (int) at.z;
		// Height is subtracted, so a larger height puts the point higher above the ground.
		int y = MapUtil.getGroundHeight(x, z, mob.plane, 0) - height;
		Camera camera = GameEngine.renderer;
		if (clip) {
			camera.projectPoint(x, y, z, client.projectedPoint);
		} else {
			camera.projectPointRaw(x, y, z, client.projectedPoint);
		}
		float[] point = new float[3];
		camera.view.apply(x, y, z, point);
		// The depth comes from the view transform alone and replaces whatever the projection left
		// in slot 2, so it is set even when x and y are -1.
		client.projectedPoint[2] = point[2];
	}
}
