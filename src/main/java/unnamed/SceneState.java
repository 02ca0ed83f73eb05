package unnamed;

/**
 * A scene state as Options.currentScene reports it: Component.sceneState, or DEFAULT while that
 * is unset.
 */
public class SceneState {

	public static final SceneState DEFAULT = new SceneState();
}
