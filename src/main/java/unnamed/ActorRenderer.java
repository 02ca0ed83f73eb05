package unnamed;

/**
 * The sizing step of interface layout (SceneUtil2.updateEntities), run before WidgetUtil.layoutWidget
 * places a component in its parent.
 */
public class ActorRenderer {

	/**
	 * Gives the component its laid-out size in a parent of parentWidth by parentHeight: its base
	 * size (widthValue, heightValue, from the interface or a script op), as Camera.updateLayout
	 * does. Components have no size modes relative to the parent, so the parent's size and resized
	 * (set when the parent changed size) don't change the result.
	 */
	static void drawActor(Actor actor, int parentWidth, int parentHeight, boolean resized, int dummy) {
		// Width and height each go through their own multiplier pair because the two fields are
		// encoded differently. Change a pair only as a whole.
		actor.sizeX = actor.widthValue * -961359793 * 1360045729;
		actor.sizeY = actor.heightValue * 756288693 * -2030459497;
	}
}
