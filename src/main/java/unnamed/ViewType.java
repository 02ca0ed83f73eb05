package unnamed;

/**
 * The kinds of view a scripted camera can place; SCENE looks into the loaded scene.
 */
public class ViewType {

	public static final ViewType SCENE = new ViewType(0);

	final int id;

	ViewType(int id) {
		this.id = id;
	}
}
