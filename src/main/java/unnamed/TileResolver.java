package unnamed;

/**
 * Four ways to resolve a tile id under a SceneMode; only resolveScaled takes a scale.
 */
public interface TileResolver {

	DataSource resolveScaled(SceneMode mode, int tileId, int scale);

	DataSource resolveBase(SceneMode mode, int tileId);

	DataSource resolveAlt(SceneMode mode, int tileId);

	DataSource resolveRaw(SceneMode mode, int tileId);
}
