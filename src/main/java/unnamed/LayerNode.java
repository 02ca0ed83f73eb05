package unnamed;

/**
 * The draw queue of one TileGroup: the particles (TileSlot) to draw in this pass.
 */
public class LayerNode {

	NodeList queue = new NodeList();
}
