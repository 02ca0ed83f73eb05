package unnamed;

/**
 * A particle emitter placed on a model: the emitter type to use and where it sits in the world.
 * A copy of a model keeps the emitter it was copied from in original, so a TileGroup can match
 * the copy to the TileEntry it already made for that emitter.
 */
public class ModelPart {

	ModelPart original;
	int typeId;
	int x;
	int y;
	int z;

	/** The emitter type, decoded from group 0 of the particle archive. */
	ObjectDefinition4 getDefinition() {
		// The type is looked up on every call; nothing is kept here.
		return ObjectDefinition4.lookup(typeId);
	}
}
