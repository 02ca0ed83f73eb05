/*
 * Ties an AWT Canvas to a native surface handle taken from the host RenderContext's OpenGL object.
 * Its overrides fall into groups that share a body: binding (make the surface current, then tell
 * the host), presenting (swap buffers), releasing (give the surface back and set released) and
 * resizing (tell GL, re-read the canvas size, and refresh the host viewport when this surface is
 * current). Each of these throws IllegalStateException once released is set, while the size
 * getters and the zero-returning draw methods keep working.
 */
package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurface extends Pool {

	final Canvas canvas;

	final OpenGL gl;

	int width;

	final long surface;

	final RenderContext host;

	int height;

	/**
	 * Set by the first successful release and never cleared, so a second release call throws
	 * instead of releasing the handle again.
	 */
	boolean released = false;

	@Override
	public int draw() {
		if (released) {
			throw new IllegalStateException();
		}
		gl.swapBuffers(surface);
		return 0;
	}

	@Override
	public int getHeight() {
		return height;
	}

	CanvasSurface(RenderContext host, Canvas canvas) {
		// Asks the host's OpenGL object to prepare a surface for the canvas and passes that handle
		// to the full constructor.
		this(host, canvas, host.openGl.prepareSurface(canvas));
	}

	@Override
	boolean uploadPixels() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.setSurface(surface);
			// The host is told only after setSurface, so when it handles the notification this
			// surface is already current.
			host.onSurfaceBound();
			return true;
		}
	}

	void updateSize() {
		final Dimension dim = canvas.getSize();
		height = dim.height;
		width = dim.width;
	}

	@Override
	public int drawImage(int x, int y) {
		return 0;
	}

	@Override
	public void update() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.releaseSurface(canvas, surface);
			// The flag is set after releaseSurface returns, so if that call throws, the surface
			// still counts as live.
			released = true;
		}
	}

	@Override
	boolean uploadPixelsChecked() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.setSurface(surface);
			host.onSurfaceBound();
			return true;
		}
	}

	CanvasSurface(RenderContext host, Canvas canvas, long surface) {
		this.host = host;
		this.canvas = canvas;
		gl = host.openGl;
		this.surface = surface;
		// Reads the canvas size at once, so the width and height getters are valid before any
		// resize.
		updateSize();
	}

	@Override
	boolean markClean() {
		return true;
	}

	@Override
	public int getWidthScaled() {
		return width;
	}

	@Override
	public int getWidthRaw() {
		return width;
	}

	@Override
	public void clear() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.releaseSurface(canvas, surface);
			released = true;
		}
	}

	@Override
	public int getWidthB() {
		return width;
	}

	@Override
	void resize(int newWidth, int newHeight) {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.surfaceResized(surface);
			// newWidth and newHeight are ignored; the size always comes from the canvas itself.
			updateSize();
			// Only the surface the host reports as current triggers a viewport refresh, so
			// resizing any other surface leaves the active viewport alone.
			if (this == host.getCurrentSurface((byte) 4)) {
				host.refreshViewport();
			}
		}
	}

	@Override
	public int getHeightScaled() {
		return height;
	}

	void refreshSize() {
		final Dimension dim = canvas.getSize();
		height = dim.height;
		width = dim.width;
	}

	@Override
	void resizeAlt(int newWidth, int newHeight) {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.surfaceResized(surface);
			updateSize();
			if (this == host.getCurrentSurface((byte) 4)) {
				host.refreshViewport();
			}
		}
	}

	@Override
	boolean uploadPixelsAlt() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.setSurface(surface);
			host.onSurfaceBound();
			return true;
		}
	}

	@Override
	public int present() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.swapBuffers(surface);
			return 0;
		}
	}

	@Override
	public void dispose() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.releaseSurface(canvas, surface);
			released = true;
		}
	}

	@Override
	public int paint() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.swapBuffers(surface);
			return 0;
		}
	}

	@Override
	public int drawImageAt(int x, int y) {
		return 0;
	}

	@Override
	void resizeOther(int newWidth, int newHeight) {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.surfaceResized(surface);
			updateSize();
			if (this == host.getCurrentSurface((byte) 4)) {
				host.refreshViewport();
			}
		}
	}

	@Override
	void resizeLast(int newWidth, int newHeight) {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.surfaceResized(surface);
			updateSize();
			if (this == host.getCurrentSurface((byte) 4)) {
				host.refreshViewport();
			}
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	boolean markCleanChecked() {
		return true;
	}

	@Override
	public void reset() {
		if (released) {
			throw new IllegalStateException();
		}
		{
			gl.releaseSurface(canvas, surface);
			released = true;
		}
	}
}
