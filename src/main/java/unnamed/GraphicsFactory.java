package unnamed;

import java.awt.Canvas;

/**
 * Starts the graphics toolkits.
 */
public class GraphicsFactory {

	/**
	 * Starts the toolkit of the given type on the canvas: 0 software, 1 OpenGL, 3 Direct3D. The
	 * hardware toolkits take their textures from target, settings and archive; antiAliasing is the
	 * number of samples a pixel. A toolkit that can't start throws.
	 */
	public static Camera create(int type, Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int antiAliasing, int dummy) {
		Camera camera;
		switch (type) {
		case 0:
			camera = RendererFactory.createSoftRenderer(canvas, target, settings, antiAliasing);
			break;
		case 1:
			camera = GlContextFactory.createContext(canvas, target, settings, archive, antiAliasing);
			break;
		case 3:
			camera = ClientLauncher.launchClient(canvas, target, settings, archive, antiAliasing);
			break;
		default:
			// Type 2 and every other value are rejected; only 0, 1 and 3 name toolkits.
			throw new IllegalArgumentException("toolkit " + type);
		}
		// The type is set here rather than in each factory, so every toolkit records the type it
		// was made for.
		camera.type = type;
		return camera;
	}

	/**
	 * Closes a sub-interface that TargetRegistry.openSubInterface opened: takes it out of
	 * client.subInterfaces, releases its interface's components when unload is set, and marks the
	 * component it was open on dirty. silent matches the open flag; closing runs no scripts.
	 */
	public static void closeViewport(ViewportInfo subInterface, boolean unload, boolean silent, int dummy) {
		// Recovers the packed component id in the form Config2.getActor takes it.
		int componentId = (int) (4356572401218184725L * subInterface.key);
		subInterface.unlink(0);
		if (unload) {
			Listener.releaseSlot(subInterface.sizeX * -443552671, 0);
		}
		Actor component = Config2.getActor(componentId, 0);
		// This is null when the component no longer exists, and then nothing is marked.
		if (component != null) {
			Mode.markDirty(component, 0);
		}
	}

	/** Config2.getActor under the name the script ops use: the component with this packed id. */
	static Actor resolveActor(int packedId, int dummy) {
		return Config2.getActor(packedId, 0);
	}
}
