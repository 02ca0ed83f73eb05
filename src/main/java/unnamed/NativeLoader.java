package unnamed;

import java.io.File;
import java.util.HashSet;

/**
 * Loads the toolkits' native libraries (jaggl, jagdx) once each. A library is looked for on
 * java.library.path; where none is there the binding's classes must work without it, as
 * stand-ins do, and calls into a binding that needs it fail, which makes its toolkit fall back.
 */
public class NativeLoader {

	static NativeLoader instance;

	/** The libraries loaded so far, by name. */
	final HashSet<String> loaded = new HashSet<String>();

	/**
	 * Made on first use; synchronized so that two threads never create two loaders.
	 */
	static synchronized NativeLoader get(int dummy) {
		if (instance == null)
			instance = new NativeLoader();
		return instance;
	}

	/** Loads the named library unless it was loaded before; false when there is none to load. */
	synchronized boolean load(String name, int dummy) {
		// A library already loaded answers true without searching the path again.
		if (loaded.contains(name))
			return true;
		String file = System.mapLibraryName(name);
		// An unset property splits to one empty entry, which the check below skips, so the result
		// is false.
		for (String folder : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
			File library = new File(folder, file);
			// Empty entries (from a leading separator or "::") are skipped; they would resolve
			// against the working directory.
			if (!folder.isEmpty() && library.isFile()) {
				// When the library fails to link, System.load throws before the name is recorded,
				// so a later call tries again.
				System.load(library.getAbsolutePath());
				loaded.add(name);
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads jaclib (ping, timer and native heap) where it is installed. Its callers report a
	 * CodedException; a library that is there but fails to link throws UnsatisfiedLinkError.
	 */
	void initNatives(int dummy) throws CodedException {
		load("jaclib", 0);
	}

	/** Loads jagtheora (the video decoder) where it is installed, as initNatives does jaclib. */
	void initTheora(int dummy) throws CodedException {
		load("jagtheora", 0);
	}

	/**
	 * How far the named library is loaded, in percent, for the loading bar (NamedSource): 100
	 * once load has run. A library that is there but fails to link throws RemoteException.
	 */
	int lookup(String name, int dummy) throws RemoteException {
		try {
			load(name, 0);
		} catch (UnsatisfiedLinkError e) {
			throw new RemoteException(e.getMessage(), 0, e);
		}
		return 100;
	}

	/** Whether the named library has been loaded. */
	synchronized boolean contains(String name, int dummy) {
		return loaded.contains(name);
	}
}
