package unnamed;

/**
 * Four ways to resolve a tile id under a SceneMode; only load takes a third (dummy) argument.
 */
public interface TileResolver {

	DataSource load(SceneMode mode, int tileId, int scale);

	DataSource resolveBase(SceneMode mode, int tileId);

	DataSource resolveAlt(SceneMode mode, int tileId);

	DataSource resolveRaw(SceneMode mode, int tileId);
}
