package unnamed;

/**
 * The second part of a loc's loaded model (LoadResult.value, loaded with flag 0x40000): the piece
 * that the ground of a plane (TileInfo) stamps on, tests against and erases from the tiles under
 * the loc. Each toolkit's ground makes its own kind.
 */
public abstract class BaseNode {
}
