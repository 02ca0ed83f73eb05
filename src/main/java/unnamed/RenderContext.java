package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;
import java.util.ArrayList;

/**
 * The OpenGL toolkit: draws through a jaggl context on canvas surfaces ({@link CanvasSurface})
 * and framebuffer objects ({@link FramebufferObject}). Names of GL objects that are let go from
 * other threads (finalizers) are deleted at the next frame, on the thread that owns the context.
 */
public class RenderContext extends ClientBootstrap2 {

	static final int GL_TEXTURE_2D = 3553;
	static final int GL_BLEND = 3042;
	static final int GL_DEPTH_TEST = 2929;
	static final int GL_SCISSOR_TEST = 3089;
	static final int GL_COLOR_BUFFER_BIT = 16384;
	static final int GL_DEPTH_BUFFER_BIT = 256;
	static final int GL_LINES = 1;
	static final int GL_TRIANGLES = 4;
	static final int GL_QUADS = 7;
	static final int GL_RGBA = 6408;
	static final int GL_BGRA = 32993;
	static final int GL_UNSIGNED_INT_8_8_8_8_REV = 33639;
	static final int GL_FRAMEBUFFER_EXT = 36160;
	static final int GL_TEXTURE_CUBE_MAP = 34067;
	static final int GL_TEXTURE_CUBE_MAP_POSITIVE_X = 34069;
	static final int GL_GENERATE_MIPMAP = 33169;
	static final int GL_TEXTURE_MIN_FILTER = 10241;
	static final int GL_LINEAR = 9729;
	static final int GL_LINEAR_MIPMAP_LINEAR = 9987;

	/** The context's binding. */
	final OpenGL openGl;
	/** The context's first surface, on the canvas that the toolkit was made for. */
	final long contextHandle;
	/** A scratch array that uploads copy bytes through. */
	byte[] scratchBytes = new byte[16384];
	/** Whether this machine orders the bytes of an int the other way round from GL's RGBA. */
	final boolean reversedByteOrder = java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.LITTLE_ENDIAN;
	/** Whether the context has framebuffer objects (GL_EXT_framebuffer_object). */
	boolean framebufferObjectsSupported;
	boolean shadersSupported;
	boolean cubeMapsSupported;
	/** Whether more than the two texture stages that any context has are there. */
	boolean advancedStages;
	/** The surface of the toolkit's own canvas. */
	CanvasSurface surface;
	/** The surface bound now. */
	CanvasSurface currentSurface;
	/** The framebuffers bound, innermost last. */
	final ArrayList<ModelBuffer> targets = new ArrayList<ModelBuffer>();
	/** The program in use, or null for the fixed-function stages. */
	GLProgram activeProgram;
	/** Set when the surface is new or resized, cleared once a frame is shown. */
	boolean repaint = true;
	final ArrayList<Integer> deadFramebuffers = new ArrayList<Integer>();
	final ArrayList<Integer> deadRenderbuffers = new ArrayList<Integer>();
	final ArrayList<Integer> deadPrograms = new ArrayList<Integer>();
	final ArrayList<Integer> deadShaders = new ArrayList<Integer>();

	RenderContext(OpenGL openGl, Canvas canvas, long handle, RenderTarget definitions, ClientSettings settings, Archive2 archive, int antiAliasing) {
		super(canvas, definitions, settings, archive, antiAliasing);
		this.openGl = openGl;
		this.contextHandle = handle;
	}

	/** Reads what the context supports and binds the canvas surface; runs once, before first use. */
	void initialize() {
		String extensions = OpenGL.glGetString(7939);
		framebufferObjectsSupported = extensions.contains("GL_EXT_framebuffer_object");
		shadersSupported = extensions.contains("GL_ARB_fragment_program") || extensions.contains("GL_ARB_shader_objects");
		cubeMapsSupported = extensions.contains("GL_ARB_texture_cube_map");
		GlUtil.skipResize = extensions.contains("GL_ARB_texture_non_power_of_two");
		int[] units = new int[1];
		OpenGL.glGetIntegerv(34018, units, 0);
		advancedStages = units[0] > 2;
		readTextureSupport(extensions);
		surface = new CanvasSurface(this, canvas, contextHandle);
		currentSurface = surface;
		surface.uploadPixels();
		OpenGL.glEnable(GL_BLEND);
	}

	/** The surface bound now. */
	CanvasSurface getCurrentSurface(int dummy) {
		return currentSurface;
	}

	/** The framebuffer bound innermost, or null while drawing to the surface. */
	ModelBuffer getCurrentTarget(int dummy) {
		return targets.isEmpty() ? null : targets.get(targets.size() - 1);
	}

	/** Called by a surface once it was made current. */
	void onSurfaceBound() {
		// A surface made current has none of the state set on the one before.
		textureStateChanged = true;
		refreshViewport();
	}

	/** Sets the viewport and scissor to the whole of what is drawn into now. */
	void refreshViewport() {
		ModelBuffer target = getCurrentTarget(0);
		int width = target != null ? target.getWidth() : currentSurface.getWidth();
		int height = target != null ? target.getHeight() : currentSurface.getHeight();
		setViewport(0, 0, width, height);
		setClip(0, 0, width, height);
	}

	boolean hasAdvancedStages() {
		return advancedStages;
	}

	void deleteFramebuffer(int framebuffer) {
		synchronized (deadFramebuffers) {
			deadFramebuffers.add(framebuffer);
		}
	}

	/** Deletes the renderbuffer at the next frame; bytes is the memory that it held. */
	void releaseRenderbuffer(int renderbuffer, int bytes) {
		synchronized (deadRenderbuffers) {
			deadRenderbuffers.add(renderbuffer);
		}
	}

	void deleteProgram(int program) {
		synchronized (deadPrograms) {
			deadPrograms.add(program);
		}
	}

	void releaseShaderId(int shader) {
		synchronized (deadShaders) {
			deadShaders.add(shader);
		}
	}

	/** Deletes the GL objects let go since the last frame. */
	void deleteDeadObjects() {
		synchronized (deadFramebuffers) {
			for (int framebuffer : deadFramebuffers)
				OpenGL.glDeleteFramebuffersEXT(1, new int[] { framebuffer }, 0);
			deadFramebuffers.clear();
		}
		synchronized (deadRenderbuffers) {
			for (int renderbuffer : deadRenderbuffers)
				OpenGL.glDeleteRenderbuffersEXT(1, new int[] { renderbuffer }, 0);
			deadRenderbuffers.clear();
		}
		synchronized (deadPrograms) {
			for (int program : deadPrograms)
				OpenGL.glDeleteProgramARB(program);
			deadPrograms.clear();
		}
		synchronized (deadShaders) {
			for (int shader : deadShaders)
				OpenGL.glDeleteShader(shader);
			deadShaders.clear();
		}
	}

	@Override
	boolean supportsFramebuffers() {
		return framebufferObjectsSupported;
	}

	@Override
	boolean supportsShaders() {
		return shadersSupported;
	}

	@Override
	boolean supportsEnvMap() {
		return cubeMapsSupported;
	}

	@Override
	float getPixelOffset() {
		// GL samples at pixel centres already.
		return 0.0F;
	}

	@Override
	float getPixelScale() {
		return 1.0F;
	}

	@Override
	WidgetGroup getProgram(String name) {
		byte[] data = archive.getFile(archive.getGroupId(name, 0), 0, 0);
		if (data == null)
			return null;
		try {
			return new ShaderBinding(this, new TextureIds(data));
		} catch (SceneLoadException e) {
			return null;
		}
	}

	@Override
	void applyTextureStage(int stage) {
		OpenGL.glActiveTexture(33984 + stage);
		Renderable texture = textures[stage];
		if (texture == null) {
			OpenGL.glDisable(GL_TEXTURE_2D);
			return;
		}
		OpenGL.glEnable(GL_TEXTURE_2D);
		// GL_COMBINE_RGB and GL_COMBINE_ALPHA take GL_REPLACE, GL_MODULATE, GL_ADD or GL_INTERPOLATE.
		int[] operations = { 7681, 8448, 260, 34165 };
		OpenGL.glTexEnvi(8960, 34161, operations[colorOperations[stage].value]);
		OpenGL.glTexEnvi(8960, 34162, operations[alphaOperations[stage].value]);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadMatrixf(textureTransforms[stage] == null ? new Color2().m : textureMatrices[stage].m, 0);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void applyViewport() {
		ModelBuffer target = getCurrentTarget(0);
		int height = target != null ? target.getHeight() : currentSurface == null ? viewHeight : currentSurface.getHeight();
		// GL counts rows from the bottom.
		OpenGL.glViewport(viewportX, height - viewportY - viewHeight, viewWidth, viewHeight);
	}

	@Override
	void applyScissor() {
		ModelBuffer target = getCurrentTarget(0);
		int height = target != null ? target.getHeight() : currentSurface == null ? clipBottom : currentSurface.getHeight();
		OpenGL.glEnable(GL_SCISSOR_TEST);
		OpenGL.glScissor(clipLeft, height - clipBottom, Math.max(0, clipRight - clipLeft), Math.max(0, clipBottom - clipTop));
	}

	@Override
	void drawIndexed(int type, int baseVertex, int vertices, int firstIndex, int primitives) {
		// Primitive types count as Direct3D's do: 2 lines, 4 triangles.
		int mode = type == 2 ? GL_LINES : GL_TRIANGLES;
		OpenGL.glDrawElements(mode, type == 2 ? primitives * 2 : primitives * 3, 5125, firstIndex * 4L);
	}

	/** Sets the blending of the mode: 0 writes, 1 blends by alpha, 2 adds. */
	void setBlendMode(int mode) {
		if (mode == 0)
			OpenGL.glBlendFunc(1, 0);
		else if (mode == 1)
			OpenGL.glBlendFunc(770, 771);
		else
			OpenGL.glBlendFunc(770, 1);
	}

	@Override
	void drawTriangles(float[] vertices, int[] colours, int count, int mode) {
		setBlendMode(mode);
		OpenGL.glBegin(GL_TRIANGLES);
		for (int vertex = 0; vertex < count; vertex++) {
			int argb = colours[vertex];
			OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
			OpenGL.glVertex3f(vertices[vertex * 3], vertices[vertex * 3 + 1], vertices[vertex * 3 + 2]);
		}
		OpenGL.glEnd();
	}

	@Override
	void drawLines(float[] vertices, int[] colours, int count, int mode) {
		setBlendMode(mode);
		OpenGL.glBegin(GL_LINES);
		for (int vertex = 0; vertex < count; vertex++) {
			int argb = colours[vertex];
			OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
			OpenGL.glVertex3f(vertices[vertex * 2], vertices[vertex * 2 + 1], 0.0F);
		}
		OpenGL.glEnd();
	}

	@Override
	void drawTextured(long texture, float[] corners, float[] uv, int argb, boolean colourOnly, int mode) {
		setBlendMode(mode);
		// GL_TEXTURE_ENV_MODE: GL_MODULATE, or GL_COMBINE taking the colour from the vertex.
		OpenGL.glTexEnvi(8960, 8704, colourOnly ? 34160 : 8448);
		OpenGL.glTexEnvi(8960, 34161, 7681);
		OpenGL.glTexEnvi(8960, 34176, 34167);
		if (texture != 0) {
			OpenGL.glActiveTexture(33984);
			OpenGL.glEnable(GL_TEXTURE_2D);
			OpenGL.glBindTexture(GL_TEXTURE_2D, (int) texture);
			textureStateChanged = true;
		}
		OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
		OpenGL.glBegin(GL_QUADS);
		for (int corner = 0; corner < 4; corner++) {
			OpenGL.glTexCoord2f(uv[corner * 2], uv[corner * 2 + 1]);
			OpenGL.glVertex3f(corners[corner * 2], corners[corner * 2 + 1], 0.0F);
		}
		OpenGL.glEnd();
	}

	@Override
	long createTexture(int[] argb, int width, int height, boolean alpha) {
		int[] name = new int[1];
		OpenGL.glGenTextures(1, name, 0);
		OpenGL.glBindTexture(GL_TEXTURE_2D, name[0]);
		OpenGL.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		OpenGL.glTexImage2Di(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, argb, 0);
		textureStateChanged = true;
		return name[0];
	}

	@Override
	void updateTexture(long texture, int[] argb, int x, int y, int width, int height) {
		OpenGL.glBindTexture(GL_TEXTURE_2D, (int) texture);
		OpenGL.glTexSubImage2Di(GL_TEXTURE_2D, 0, x, y, width, height, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, argb, 0);
		textureStateChanged = true;
	}

	@Override
	void deleteTexture(long texture) {
		OpenGL.glDeleteTextures(1, new int[] { (int) texture }, 0);
	}

	@Override
	void setMode(int flags, int argb) {
		OpenGL.glClearColor((argb >> 16 & 0xff) / 255.0F, (argb >> 8 & 0xff) / 255.0F, (argb & 0xff) / 255.0F, (argb >>> 24) / 255.0F);
		OpenGL.glClear(((flags & 1) != 0 ? GL_COLOR_BUFFER_BIT : 0) | ((flags & 2) != 0 ? GL_DEPTH_BUFFER_BIT : 0));
	}

	@Override
	SceneModel createModel(ModelData2 data, int flags, int brightness, int ambient, int contrast) {
		return new RasterModel(this, data, flags, brightness, ambient, contrast);
	}

	@Override
	void setSunLight(int rgb, float intensity, float backIntensity, float x, float y, float z) {
		super.setSunLight(rgb, intensity, backIntensity, x, y, z);
		PingTask.setSun(rgb, intensity, x, y, z);
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		OpenGL.glLightfv(16384, 4611, new float[] { x / length, y / length, z / length, 0.0F }, 0);
		OpenGL.glLightfv(16384, 4609, new float[] { (rgb >> 16 & 0xff) / 255.0F * intensity, (rgb >> 8 & 0xff) / 255.0F * intensity, (rgb & 0xff) / 255.0F * intensity, 1.0F }, 0);
	}

	@Override
	ModelBuffer createFramebuffer() {
		return new FramebufferObject(this);
	}

	@Override
	void bindFramebuffer(ModelBuffer framebuffer, int dummy) {
		targets.add(framebuffer);
		framebuffer.refreshPosition();
		refreshViewport();
	}

	@Override
	void unbindFramebuffer(ModelBuffer framebuffer, int dummy) {
		if (getCurrentTarget(0) != framebuffer)
			throw new RuntimeException();
		targets.remove(targets.size() - 1);
		framebuffer.isActive();
		if (targets.isEmpty())
			OpenGL.glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, 0);
		else
			getCurrentTarget(0).refreshPosition();
		refreshViewport();
	}

	@Override
	void onCanvasResize(Canvas canvas, int width, int height, int dummy) {
		if (canvas == this.canvas) {
			surface.resize(width, height);
			repaint = true;
		}
	}

	@Override
	boolean needsRepaint() {
		return repaint;
	}

	@Override
	void finishFrame() {
		OpenGL.glFlush();
	}

	@Override
	void flip(int dummy) {
		surface.draw();
		repaint = false;
		deleteDeadObjects();
	}

	@Override
	boolean supportsPools() {
		return false;
	}

	@Override
	void setCacheSize(int size) {
		// Models are drawn from their own vertex arrays; none are kept prepared.
	}

	@Override
	void setBatchSize(int size) {
		// Each primitive is handed to GL as it is asked for.
	}

	@Override
	void setDepthRange(float near, float far) {
		OpenGL.glDepthRange(near, far);
	}

	@Override
	void dispose(int dummy) {
		deleteDeadObjects();
		surface.markClean();
		surface.dispose();
	}

	@Override
	CubeTexture buildCubeTexture(int size, boolean mipmap, int[][] faces) {
		int[] name = new int[1];
		OpenGL.glGenTextures(1, name, 0);
		OpenGL.glBindTexture(GL_TEXTURE_CUBE_MAP, name[0]);
		OpenGL.glTexParameteri(GL_TEXTURE_CUBE_MAP, GL_GENERATE_MIPMAP, mipmap ? 1 : 0);
		OpenGL.glTexParameteri(GL_TEXTURE_CUBE_MAP, GL_TEXTURE_MIN_FILTER, mipmap ? GL_LINEAR_MIPMAP_LINEAR : GL_LINEAR);
		for (int face = 0; face < 6; face++) {
			OpenGL.glTexImage2Di(GL_TEXTURE_CUBE_MAP_POSITIVE_X + face, 0, GL_RGBA, size, size, 0, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, faces[face], 0);
		}
		textureStateChanged = true;
		return new CubeTexture(name[0]);
	}

	/** Binds the texture on the current texture unit. */
	void bindTexture(BaseTexture texture) {
		OpenGL.glBindTexture(texture.target, texture.id);
		textureStateChanged = true;
	}

	/**
	 * The GL pixel format of a format enum: DXT1, DXT5, RGBA, ALPHA, BGRA, LUMINANCE,
	 * DEPTH_COMPONENT, LUMINANCE_ALPHA, BGR and RGB by code, matching their component counts.
	 */
	static int getPixelFormat(Console format) {
		if (format == Console.LEVEL_ZERO || format == Console.LEVEL_NINE) {
			return 6407;
		}
		if (format == Console.LEVEL_ONE || format == Console.LEVEL_TWO) {
			return GL_RGBA;
		}
		if (format == Console.LEVEL_THREE) {
			return 6406;
		}
		if (format == Console.LEVEL_FOUR) {
			return GL_BGRA;
		}
		if (format == Console.LEVEL_FIVE) {
			return 6409;
		}
		if (format == Console.LEVEL_SIX) {
			return 6402;
		}
		if (format == Console.LEVEL_SEVEN) {
			return 6410;
		}
		return 32992;
	}

	/**
	 * The GL type of a data-type enum, by code and byte size: INT, SHORT, BYTE, their unsigned
	 * forms, HALF_FLOAT and FLOAT; the 3-byte type travels in unsigned ints.
	 */
	static int getDataType(ScreenMode2 type) {
		if (type == ScreenMode2.PRESET_0) {
			return 5124;
		}
		if (type == ScreenMode2.PRESET_1) {
			return 5122;
		}
		if (type == ScreenMode2.PRESET_2) {
			return 5120;
		}
		if (type == ScreenMode2.PRESET_4) {
			return 5123;
		}
		if (type == ScreenMode2.PRESET_5) {
			return 5121;
		}
		if (type == ScreenMode2.PRESET_6) {
			return 5131;
		}
		if (type == ScreenMode2.PRESET_7) {
			return 5126;
		}
		return 5125;
	}

	/**
	 * The GL internal format for a pixel format stored as a data type. Half floats and floats get
	 * the ARB float formats, which run RGBA, RGB, ALPHA, INTENSITY, LUMINANCE, LUMINANCE_ALPHA.
	 */
	static int getInternalFormat(Console format, ScreenMode2 type) {
		if (format == Console.LEVEL_ZERO) {
			return 33777;
		}
		if (format == Console.LEVEL_ONE) {
			return 33779;
		}
		if (format == Console.LEVEL_SIX) {
			return type == ScreenMode2.PRESET_8 ? 33190 : 6402;
		}
		int base = getPixelFormat(format);
		if (base == GL_BGRA) {
			base = GL_RGBA;
		} else if (base == 32992) {
			base = 6407;
		}
		if (type == ScreenMode2.PRESET_6 || type == ScreenMode2.PRESET_7) {
			int first = type == ScreenMode2.PRESET_7 ? 34836 : 34842;
			switch (base) {
			case GL_RGBA:
				return first;
			case 6407:
				return first + 1;
			case 6406:
				return first + 2;
			case 6409:
				return first + 4;
			default:
				return first + 5;
			}
		}
		return base;
	}

	/** Whether the context has 3D textures, which the terrain layers ({@link TerrainChunk}) use in high detail. */
	boolean hasHighDetail;
	/** Whether a 3D layer texture can be bound beside a model's own textures (more than two texture units). */
	boolean hasExtendedData;
	/** Whether the DXT (S3TC) compressed formats can be uploaded. */
	boolean compressedTexturesSupported;
	/** Whether half-float and float texels can be uploaded. */
	boolean floatTexturesSupported;

	/** Reads which texture kinds the context's extensions add. */
	void readTextureSupport(String extensions) {
		hasHighDetail = extensions.contains("GL_EXT_texture3D");
		hasExtendedData = advancedStages;
		compressedTexturesSupported = extensions.contains("GL_EXT_texture_compression_s3tc");
		floatTexturesSupported = extensions.contains("GL_ARB_texture_float");
	}

	/** Whether a 3D texture of the format and data type can be made; the compressed formats have no 3D form. */
	boolean isFormatSupported(Console format, ScreenMode2 type) {
		return hasHighDetail && format != Console.LEVEL_ZERO && format != Console.LEVEL_ONE && isFallbackSupported(format, type);
	}

	/** Whether a 2D texture of the format and data type can be made. */
	boolean isFallbackSupported(Console format, ScreenMode2 type) {
		if (format == Console.LEVEL_ZERO || format == Console.LEVEL_ONE)
			return compressedTexturesSupported;
		if (type == ScreenMode2.PRESET_6 || type == ScreenMode2.PRESET_7)
			return floatTexturesSupported;
		return true;
	}

	/**
	 * Uploads width x height x depth texels of unsigned bytes in the format as a 3D texture. With
	 * repeat set, coordinates beyond 0 to 1 wrap round on every axis, otherwise they clamp.
	 */
	Drawable createHighTexture(Console format, int width, int height, int depth, boolean repeat, byte[] data) {
		Texture3D texture = new Texture3D(this, format, ScreenMode2.PRESET_5, width, height, depth, data, format);
		int wrap = repeat ? 10497 : 33071;
		// GL_TEXTURE_WRAP_S, _T and _R.
		OpenGL.glTexParameteri(texture.target, 10242, wrap);
		OpenGL.glTexParameteri(texture.target, 10243, wrap);
		OpenGL.glTexParameteri(texture.target, 32882, wrap);
		return texture;
	}

	/** Uploads width x height texels of unsigned bytes in the format as a 2D texture, wrapping as {@link #createHighTexture}. */
	RasterSurface createLowTexture(Console format, int width, int height, boolean repeat, byte[] data) {
		GlTexture2D texture = new GlTexture2D(this, format, width, height, false, data, 0, 0);
		texture.setWrapMode(repeat, repeat);
		return texture;
	}

	/** Same as {@link #getInternalFormat}, under the name that RenderBuffer uses. */
	static int internalFormat(Console format, ScreenMode2 type) {
		return getInternalFormat(format, type);
	}

	/** An index buffer of the GL type holding the first length bytes of data; dynamic for data replaced often. */
	IndexBuffer createIndexBuffer(int type, byte[] data, int length, boolean dynamic) {
		IndexBuffer buffer = new IndexBuffer(this, type, dynamic ? 35048 : 35044);
		buffer.upload(type, data, length);
		return buffer;
	}

	/** Draws count indices of the buffer from index first, as GL primitives of the mode (4 triangles). */
	void drawIndexed(IndexBuffer buffer, int mode, int first, int count) {
		buffer.bind();
		OpenGL.glDrawElements(mode, count, buffer.type, (long) first * buffer.indexSize());
	}
}
