package unnamed;

/**
 * Follows the camera to another plane (RecordCache.checkWorldReady).
 */
public class LayoutRefresh {

	/**
	 * Takes the camera's plane (PlaneState.plane) as the plane the frame is drawn for
	 * (client.renderPlane) and has the whole frame drawn again.
	 */
	static void invalidate(int dummy) {
		client.renderPlane = PlaneState.plane * 993680393 * -879231619;
		// Set together with the plane, so the next frame is drawn whole for it.
		client.fullRedraw = true;
	}
}
