package unnamed;

/**
 * Posts interface events: the changes (of vars, texts, flags and the like) that the interfaces'
 * scripts are told about.
 */
public class InterfaceLoader {

	/**
	 * The event for this kind and sub key, created and registered if there is none yet
	 * (ScriptEvent.created tells which). The caller fills it and queues it.
	 */
	static ScriptEvent fireInterfaceReloadEvent(int kind, long subKey) {
		// A second call with the same kind and sub key finds the registered event, so several
		// changes gather in one event.
		return ScriptEvent.lookupOrCreate(kind, subKey);
	}

	/** The value that the global-value script op pushes. */
	static int globalValue;
}
