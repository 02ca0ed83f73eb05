// Stand-in for the second native sound engine that ClientState4 picks for SceneHelper.SECONDARY;
// it works as GraphicsEnginePrimary does.
package unnamed;

public class GraphicsEngineSecondary extends GraphicsEnginePrimary {

	public GraphicsEngineSecondary(DefaultSettings settings) {
		super(settings);
	}
}
