package unnamed;

/**
 * A particle effector placed on a model: the effector type to use and where it sits in the world.
 * A copy of a model keeps the effector it was copied from in original. id is stored encoded: read
 * it as -1649062923 * id.
 */
public class ColourSet {

	ColourSet original;
	int id;
	int x;
	int y;
	int z;

	/** The effector type, decoded from group 1 of the particle archive. */
	ObjDefinition getDefinition(int dummy) {
		// Decode id before loading, because the raw field would load a different effector type.
		return MapLocEntity.loadDefinition(-1649062923 * id, (byte) 0);
	}
}
