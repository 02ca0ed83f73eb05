/*
 * Provides three shared LoadMode instances; with no fields and no equals of their own, they differ
 * only by identity.
 */
package unnamed;

public class LoadMode {
	static final LoadMode modeDefault = new LoadMode();
	static final LoadMode modeManual = new LoadMode();
	static final LoadMode modeAuto = new LoadMode();

	LoadMode() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "io.<init>(" + ')');
		}
	}
}
