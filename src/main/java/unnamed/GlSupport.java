package unnamed;

/**
 * The step that the hardware toolkits take before they load their native library.
 */
public class GlSupport {

	/**
	 * Readies AWT for a device that draws on a canvas: the canvas must not erase its background
	 * over what the device shows.
	 */
	static void prepare() {
		// This is a process-wide property, so it affects every AWT canvas and not only the
		// device's.
		System.setProperty("sun.awt.noerasebackground", "true");
	}
}
