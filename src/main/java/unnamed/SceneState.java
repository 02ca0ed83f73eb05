package unnamed;

/**
 * A scene state as Options.currentScene reports it: Component.sceneState, or DEFAULT while that
 * is unset.
 */
public class SceneState {

	public static final SceneState DEFAULT = new SceneState(0);

	/** The state's id as scripts read it. */
	final int value;

	SceneState(int value) {
		this.value = value;
	}

	/** The state's id as scripts read it (CollisionMover.pushSpriteIndex). */
	int getSpriteIndex(int dummy) {
		return value;
	}
}
