package unnamed;

/**
 * One loaded interface: its components by file index, and whether it is enabled (an interface that
 * is not enabled tells the server about its components' changes).
 */
public class ActorFlags {
	Actor[] actors;
	boolean enabled;
	/** The components without a parent, in drawing order (the last is drawn on top). */
	Actor[] rootActors;

	ActorFlags(boolean enabled, Actor[] actors) {
		this.enabled = enabled;
		this.actors = actors;
	}

	Actor[] getRootActors(int dummy) {
		// Built once and kept, so later changes to actors or to a parentId are not seen. One pass
		// counts the roots, and a second fills an array of exactly that size.
		if (rootActors == null) {
			int count = 0;
			for (Actor actor : actors) {
				if (actor != null && -152977625 * actor.parentId == -1) {
					++count;
				}
			}
			rootActors = new Actor[count];
			count = 0;
			for (Actor actor : actors) {
				if (actor != null && -152977625 * actor.parentId == -1) {
					rootActors[count++] = actor;
				}
			}
		}
		return rootActors;
	}

	/** The component of this interface with the given packed id, null if it has none. */
	Actor findById(int id, int dummy) {
		int index = id & 65535;
		// Only the low 16 bits are used, so an id from another interface returns this interface's
		// component at that index. An index past the end returns null.
		return index < actors.length ? actors[index] : null;
	}

	/** The root components, as getRootActors (SampleFormat.openWidget draws from them). */
	Actor[] getKey(int dummy) {
		return getRootActors(dummy);
	}
}
