// Stand-in for the maker's native OpenGL binding (jaggl): no GPU is driven. It hands out context,
// surface and object ids, keeps the little state that queries read back, and accepts uploads and
// draws without drawing anything.
package jaggl;

import java.awt.Canvas;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenGL {

	static final int GL_FRAMEBUFFER_EXT = 36160;
	static final int GL_READ_FRAMEBUFFER_EXT = 36008;
	static final int GL_DRAW_FRAMEBUFFER_EXT = 36009;
	static final int GL_FRAMEBUFFER_BINDING_EXT = 36006;
	static final int GL_READ_FRAMEBUFFER_BINDING_EXT = 36010;
	static final int GL_RENDERBUFFER_BINDING_EXT = 36007;
	static final int GL_FRAMEBUFFER_COMPLETE_EXT = 36053;
	static final int GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT = 36055;
	static final int GL_PROGRAM_ERROR_POSITION_ARB = 34379;
	static final int GL_CURRENT_PROGRAM = 35725;
	static final int GL_COMPILE_STATUS = 35713;
	static final int GL_INFO_LOG_LENGTH = 35716;
	static final int GL_LINK_STATUS = 35714;

	/** Integer state that glGetIntegerv reads: pixel-store values, bindings, program errors. */
	static final Map<Integer, Integer> state = new HashMap<>();
	/** Attachments of each framebuffer object: attachment point to renderbuffer. */
	static final Map<Integer, Map<Integer, Integer>> attachments = new HashMap<>();
	static final Set<Integer> compiledShaders = new HashSet<>();
	static final Map<String, Integer> uniformLocations = new HashMap<>();
	/** Last name handed out; framebuffers, renderbuffers, programs and shaders share one range. */
	static int lastName;
	static long lastSurface;

	/** Surfaces of this context, with the canvas each one draws on. */
	final Map<Long, Canvas> surfaces = new HashMap<>();
	long currentSurface;

	static {
		state.put(GL_PROGRAM_ERROR_POSITION_ARB, -1);
		state.put(3317, 4); // GL_UNPACK_ALIGNMENT
		state.put(34018, 4); // GL_MAX_TEXTURE_UNITS
	}

	static synchronized int newName() {
		return ++lastName;
	}

	static synchronized long newSurface() {
		return ++lastSurface;
	}

	/**
	 * Creates the context on the canvas with the given channel bits, depth and stencil bits and
	 * sample count, and returns its main surface; 0 when the canvas has no native peer yet.
	 */
	public long init(Canvas canvas, int red, int green, int blue, int depth, int stencil, int samples) {
		if (!canvas.isDisplayable()) {
			return 0L;
		}
		long surface = prepareSurface(canvas);
		currentSurface = surface;
		return surface;
	}

	/** Returns a further surface of this context on the canvas. */
	public long prepareSurface(Canvas canvas) {
		long surface = newSurface();
		surfaces.put(surface, canvas);
		return surface;
	}

	/** Makes the surface current; false when it isn't a live surface of this context. */
	public boolean setSurface(long surface) {
		if (!surfaces.containsKey(surface)) {
			return false;
		}
		currentSurface = surface;
		return true;
	}

	public void releaseSurface(Canvas canvas, long surface) {
		surfaces.remove(surface);
		if (currentSurface == surface) {
			currentSurface = 0L;
		}
	}

	/** Nothing is sized natively; returns whether the surface is live. */
	public boolean surfaceResized(long surface) {
		return surfaces.containsKey(surface);
	}

	/** Nothing was drawn, so there is nothing to show; returns whether the surface is live. */
	public boolean swapBuffers(long surface) {
		return surfaces.containsKey(surface);
	}

	public static void glPixelStorei(int pname, int value) {
		state.put(pname, value);
	}

	public static void glGetIntegerv(int pname, int[] values, int offset) {
		// Any name not stored reads 0 here; real GL flags GL_INVALID_ENUM for an unknown name and
		// writes nothing.
		values[offset] = state.getOrDefault(pname, 0);
	}

	public static void glFlush() {
		// Nothing is queued, so there is nothing to flush.
	}

	public static void glGenFramebuffersEXT(int count, int[] names, int offset) {
		for (int i = 0; i < count; i++) {
			names[offset + i] = newName();
		}
	}

	public static void glBindFramebufferEXT(int target, int framebuffer) {
		if (target != GL_READ_FRAMEBUFFER_EXT) {
			state.put(GL_FRAMEBUFFER_BINDING_EXT, framebuffer);
		}
		if (target != GL_DRAW_FRAMEBUFFER_EXT) {
			state.put(GL_READ_FRAMEBUFFER_BINDING_EXT, framebuffer);
		}
	}

	static int boundFramebuffer(int target) {
		return state.getOrDefault(target == GL_READ_FRAMEBUFFER_EXT ? GL_READ_FRAMEBUFFER_BINDING_EXT : GL_FRAMEBUFFER_BINDING_EXT, 0);
	}

	/** Complete for the default framebuffer and for an object with at least one attachment. */
	public static int glCheckFramebufferStatusEXT(int target) {
		int framebuffer = boundFramebuffer(target);
		Map<Integer, Integer> attached = attachments.get(framebuffer);
		if (framebuffer == 0 || attached != null && !attached.isEmpty()) {
			return GL_FRAMEBUFFER_COMPLETE_EXT;
		}
		return GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT;
	}

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {
		Map<Integer, Integer> attached = attachments.computeIfAbsent(boundFramebuffer(target), k -> new HashMap<>());
		if (renderbuffer == 0) {
			attached.remove(attachment);
		} else {
			attached.put(attachment, renderbuffer);
		}
	}

	/** Attaches a level of a texture; the stand-in records it like a renderbuffer. */
	public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {
		glFramebufferRenderbufferEXT(target, attachment, textureTarget, texture);
	}

	public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
		// Neither framebuffer holds pixels, so the copy has nothing to move.
	}

	public static void glGenRenderbuffersEXT(int count, int[] names, int offset) {
		glGenFramebuffersEXT(count, names, offset);
	}

	public static void glBindRenderbufferEXT(int target, int renderbuffer) {
		state.put(GL_RENDERBUFFER_BINDING_EXT, renderbuffer);
	}

	/** Deleting a bound renderbuffer unbinds it, as GL does. */
	public static void glDeleteRenderbuffersEXT(int count, int[] names, int offset) {
		// Attachments that name a deleted renderbuffer stay in place here, where GL detaches it
		// from the bound framebuffer.
		for (int i = 0; i < count; i++) {
			if (state.getOrDefault(GL_RENDERBUFFER_BINDING_EXT, 0) == names[offset + i]) {
				state.put(GL_RENDERBUFFER_BINDING_EXT, 0);
			}
		}
	}

	public static void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {
		// Storage is not kept; nothing reads a renderbuffer back.
	}

	public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat, int width, int height) {
		// Storage is not kept; nothing reads a renderbuffer back.
	}

	public static int glGenProgramARB() {
		return newName();
	}

	public static void glBindProgramARB(int target, int program) {
		// Programs don't run, so the binding isn't kept.
	}

	/** Every program is accepted: the error position becomes -1. */
	public static void glProgramStringARB(int target, int format, String source) {
		state.put(GL_PROGRAM_ERROR_POSITION_ARB, -1);
	}

	public static void glUseProgram(int program) {
		state.put(GL_CURRENT_PROGRAM, program);
	}

	public static int glCreateShader(int type) {
		return newName();
	}

	public static void glShaderSource(int shader, String source) {
		compiledShaders.remove(shader);
	}

	/** Every shader compiles, with an empty info log. */
	public static void glCompileShader(int shader) {
		compiledShaders.add(shader);
	}

	public static void glGetShaderiv(int shader, int pname, int[] values, int offset) {
		values[offset] = pname == GL_COMPILE_STATUS && compiledShaders.contains(shader) ? 1 : 0;
	}

	public static void glGetShaderInfoLog(int shader, int maxLength, int[] length, int lengthOffset, byte[] log, int logOffset) {
		length[lengthOffset] = 0;
	}

	public static void glDeleteShader(int shader) {
		compiledShaders.remove(shader);
	}

	public static int glCreateProgram() {
		return newName();
	}

	public static void glAttachShader(int program, int shader) {
		// Programs don't run, so their shaders aren't kept.
	}

	public static void glLinkProgram(int program) {
		// Every program links; glGetProgramiv reports it.
	}

	/** Every program links, so the link status reads back as 1. */
	public static void glGetProgramiv(int program, int pname, int[] values, int offset) {
		values[offset] = pname == GL_LINK_STATUS ? 1 : 0;
	}

	public static void glDeleteProgram(int program) {
		// Programs aren't kept, so there is nothing to free.
	}

	public static void glUniform1i(int location, int value) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniform1f(int location, float x) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniform2f(int location, float x, float y) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniform3f(int location, float x, float y, float z) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniform4f(int location, float x, float y, float z, float w) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniform4fv(int location, int count, float[] values, int offset) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniformMatrix3fv(int location, int count, boolean transpose, float[] values, int offset) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	public static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] values, int offset) {
		// Uniform values are accepted and discarded, as nothing is drawn.
	}

	/** Gives each uniform name of a program its own location. */
	public static int glGetUniformLocation(int program, String name) {
		// A name the program doesn't use still gets a location here, where GL gives -1.
		return uniformLocations.computeIfAbsent(program + " " + name, k -> uniformLocations.size());
	}

	public static void glTexParameteri(int target, int pname, int value) {
		// Sampling state is not kept; nothing is sampled.
	}

	public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border, int format, int type, int[] pixels, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border, int format, int type, float[] pixels, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int size, byte[] data, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glTexSubImage2Di(int target, int level, int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glTexSubImage2Dub(int target, int level, int x, int y, int width, int height, int format, int type, byte[] pixels, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, byte[] pixels, int offset) {
		// Uploads are accepted and discarded.
	}

	public static void glCopyTexSubImage3D(int target, int level, int xOffset, int yOffset, int zOffset, int x, int y, int width, int height) {
		// The framebuffer holds no pixels to copy.
	}

	/** Textures keep no pixels, so a read gives a blank (all zero) image from offset on. */
	public static void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset) {
		// Fills to the array's end, where GL writes only the level's pixels.
		Arrays.fill(pixels, offset, pixels.length, 0);
	}

	/** The extensions that the callers test for, as a driver would list them. */
	public static String glGetString(int name) {
		// Every other name gives an empty string here, where GL gives a string for each name it
		// knows.
		return name == 7939 ? "GL_ARB_multitexture GL_ARB_texture_cube_map GL_ARB_texture_env_combine GL_ARB_fragment_program GL_ARB_vertex_program GL_ARB_shader_objects GL_EXT_framebuffer_object GL_EXT_framebuffer_blit GL_EXT_framebuffer_multisample GL_EXT_texture3D GL_EXT_texture_compression_s3tc GL_ARB_texture_float" : "";
	}

	public static void glGenTextures(int count, int[] names, int offset) {
		for (int i = 0; i < count; i++) {
			names[offset + i] = newName();
		}
	}

	public static void glGenBuffersARB(int count, int[] names, int offset) {
		for (int i = 0; i < count; i++) {
			names[offset + i] = newName();
		}
	}

	public static void glBindBufferARB(int target, int buffer) {
	}

	public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
		// Buffer data isn't kept: nothing is drawn from it.
	}

	public static void glDeleteBuffersARB(int count, int[] names, int offset) {
	}

	public static void glDeleteTextures(int count, int[] names, int offset) {
		// Texture data isn't kept, so there is nothing to free.
	}

	public static void glDeleteFramebuffersEXT(int count, int[] names, int offset) {
		// A deleted framebuffer that is bound stays bound here, where GL reverts the binding to 0.
		for (int i = 0; i < count; i++) {
			attachments.remove(names[offset + i]);
		}
	}

	public static void glDeleteProgramARB(int program) {
		// Programs aren't kept, so there is nothing to free.
	}

	public static void glBindTexture(int target, int texture) {
		state.put(32873, texture); // GL_TEXTURE_BINDING_2D
	}

	public static void glActiveTexture(int unit) {
		state.put(34016, unit); // GL_ACTIVE_TEXTURE
	}

	public static void glViewport(int x, int y, int width, int height) {
		state.put(2978, width); // GL_VIEWPORT, its width only
	}

	public static void glScissor(int x, int y, int width, int height) {
		state.put(3088, width); // GL_SCISSOR_BOX, its width only
	}

	public static void glEnable(int capability) {
		state.put(capability, 1);
	}

	public static void glDisable(int capability) {
		state.put(capability, 0);
	}

	public static void glMatrixMode(int mode) {
		state.put(2976, mode); // GL_MATRIX_MODE
	}

	public static void glTexEnvi(int target, int pname, int value) {
		state.put(pname, value);
	}

	public static void glBlendFunc(int source, int destination) {
		state.put(3041, source); // GL_BLEND_SRC
		state.put(3040, destination); // GL_BLEND_DST
	}

	// The calls below draw, and nothing is drawn.

	public static void glLoadMatrixf(float[] matrix, int offset) {
	}

	public static void glLightfv(int light, int pname, float[] values, int offset) {
	}

	public static void glDepthRange(double near, double far) {
	}

	public static void glClearColor(float red, float green, float blue, float alpha) {
	}

	public static void glClear(int mask) {
	}

	public static void glBegin(int mode) {
	}

	public static void glEnd() {
	}

	public static void glColor4ub(byte red, byte green, byte blue, byte alpha) {
	}

	public static void glTexCoord2f(float u, float v) {
	}

	public static void glVertex3f(float x, float y, float z) {
	}

	public static void glDrawElements(int mode, int count, int type, long offset) {
	}

	public static void glAlphaFunc(int function, float reference) {
	}

	public static void glLightModeli(int pname, int value) {
	}

	public static void glMaterialf(int face, int pname, float value) {
	}

	public static void glDepthMask(boolean write) {
	}

	public static void glFogi(int pname, int value) {
	}

	public static void glFogf(int pname, float value) {
	}

	public static void glClipPlane(int plane, double[] equation, int offset) {
	}

	public static void glPointSize(float size) {
	}
}
