package unnamed;

/**
 * The extra operand that the ground's tile painters (TileInfo.paintTiles, drawLayers and the
 * other layer methods) take after a tile's vertex and colour arrays; each ground implementation
 * gives it its meaning.
 */
abstract class ArrayOperand {
}
