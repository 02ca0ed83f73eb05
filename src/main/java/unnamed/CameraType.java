package unnamed;

/**
 * The kinds of camera a scripted camera can hold; FREE is turned directly by its owner.
 */
public class CameraType {

	public static final CameraType FREE = new CameraType(0);

	final int id;

	CameraType(int id) {
		this.id = id;
	}
}
