/*
 * Creates a 3D OpenGL texture through the toolkit and copies framebuffer rectangles into its
 * slices. Both constructors pass width*height*depth to the base, bind the texture, define level 0
 * and turn on filtering. The copy methods bind first because the GL calls act on the bound
 * texture.
 */
package unnamed;

import jaggl.OpenGL;

public class Texture3D extends BaseTexture implements Drawable {

	
	final int depth;
	
	final int width;
	
	final int height;

	
	Texture3D(RenderContext gl, Console colorSpace, ScreenMode2 clockSource, int width, int height, int depth) {
		super(gl, 32879, colorSpace, clockSource, width * (height * depth), false);
		this.width = width;
		this.height = height;
		this.depth = depth;
		toolkit.bindTexture(this);
		// Null data defines the storage without uploading any pixels; a 16x16x16 texture gives the
		// base a size of 4096.
		OpenGL.glTexImage3Dub(target, 0, RenderContext.getInternalFormat(format, screenMode), this.width, this.height, this.depth, 0, RenderContext.getPixelFormat(format), 5121, null, 0);
		setFiltering(true);
	}

	
	Texture3D(RenderContext gl, Console colorSpace, ScreenMode2 clockSource, int width, int height, int depth, byte[] data, Console colorSpace2) {
		super(gl, 32879, colorSpace, clockSource, width * (height * depth), false);
		this.width = width;
		this.height = height;
		this.depth = depth;
		toolkit.bindTexture(this);
		// Byte-aligned rows while uploading, then back to the default alignment of 4.
		OpenGL.glPixelStorei(3317, 1);
		// The source pixel format comes from colorSpace2, and the internal format comes from the
		// stored format.
		OpenGL.glTexImage3Dub(target, 0, RenderContext.getInternalFormat(format, screenMode), this.width, this.height, this.depth, 0, RenderContext.getPixelFormat(colorSpace2), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		setFiltering(true);
	}

	
	void copyRegion(int x, int y, int z, int w, int h, int xoff, int yoff) {
		toolkit.bindTexture(this);
		// Per glCopyTexSubImage3D, x, y and z are offsets inside the texture, and xoff and yoff
		// are the source corner; glFlush then submits the copy.
		OpenGL.glCopyTexSubImage3D(target, 0, x, y, z, xoff, yoff, w, h);
		OpenGL.glFlush();
	}

	
	void copyRegionFrom(int x, int y, int z, int w, int h, int xoff, int yoff) {
		toolkit.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, x, y, z, xoff, yoff, w, h);
		OpenGL.glFlush();
	}

	
	void copyRegionTo(int x, int y, int z, int w, int h, int xoff, int yoff) {
		toolkit.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, x, y, z, xoff, yoff, w, h);
		OpenGL.glFlush();
	}
}
