package unnamed;

/**
 * A particle effector of a TileGroup, made for one ColourSet. Effectors whose definition type is 1
 * are also kept in TileManager.cache under the ColourSet's id.
 */
public class LinkEntry extends Node {

	ColourSet source;
	TileGroup group;
	ObjDefinition definition;
	int x;
	int y;
	int z;

	LinkEntry(ColourSet source, TileGroup group) {
		this.source = source;
		this.group = group;
		// The definition is taken once here; refresh renews only the position.
		definition = source.getDefinition(0);
		refresh(0);
	}

	/** Takes the effector's position from its ColourSet again. */
	void refresh(int dummy) {
		x = source.x;
		y = source.y;
		z = source.z;
	}

	boolean isLinked(int dummy) {
		return previous != null;
	}
}
