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
		switch (type) {
		case 0:
			return RendererFactory.createSoftRenderer(canvas, target, settings, antiAliasing);
		case 1:
			return GlContextFactory.createContext(canvas, target, settings, archive, antiAliasing);
		case 3:
			return ClientLauncher.launchClient(canvas, target, settings, archive, antiAliasing);
		default:
			throw new IllegalArgumentException("toolkit " + type);
		}
	}
}
