/*
 * Wraps one OpenGL shader object id together with the RenderContext that owns it. compileShader
 * and compileSource each create, source and compile a shader and then read its compile status. On
 * failure they print the info log, delete the object and return null; on success they return a new
 * Shader. Finalizing a Shader, or calling one of its release methods, hands the id back through
 * context.releaseShaderId.
 */
package unnamed;

import jaggl.OpenGL;

public class Shader {
	static final int FRAGMENT_SHADER = 35632;
	final RenderContext context;
	/**
	 * Static scratch for glGetShaderiv shared by every compile: slot 0 receives the compile status
	 * and slot 1 the log length.
	 */
	static final int[] statusBuffer = new int[2];
	final int shaderId;
	static final int VERTEX_SHADER = 35633;

	void releaseShader() throws Throwable{
		this.context.releaseShaderId(this.shaderId);
		super.finalize();
	}

	/**
	 * type is accepted but not stored.
	 */
	Shader(RenderContext context, int shaderId, int type) {
		this.context = context;
		this.shaderId = shaderId;
	}

	/**
	 * Hands shaderId back to the context when the garbage collector finalizes this object.
	 */
	@Override
	protected void finalize() throws Throwable {
		this.context.releaseShaderId(this.shaderId);
		super.finalize();
	}

	void deleteShader() throws Throwable{
		this.context.releaseShaderId(this.shaderId);
		super.finalize();
	}

	void freeShader() throws Throwable{
		this.context.releaseShaderId(this.shaderId);
		super.finalize();
	}

	/**
	 * Returns null when compilation fails, so callers have to check; the GL object is deleted
	 * before that return.
	 */
	static Shader compileShader(RenderContext context, int type, String source) {
		int id = OpenGL.glCreateShader(type);
		OpenGL.glShaderSource(id, source);
		OpenGL.glCompileShader(id);
		OpenGL.glGetShaderiv(id, '\u8b81', statusBuffer, 0);
		if(statusBuffer[0] == 0) {
			boolean failed = false;
			if(statusBuffer[0] == 0) {
				failed = true;
				System.out.println("");
			}

			OpenGL.glGetShaderiv(id, '\u8b84', statusBuffer, 1);
			// The reported length counts the terminator, so a value of 1 means an empty log and
			// nothing is printed.
			if(statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				OpenGL.glGetShaderInfoLog(id, statusBuffer[1], statusBuffer, 0, log, 0);
				System.out.println(new String(log));
			}

			if(failed) {
				OpenGL.glDeleteShader(id);
				return null;
			}
		}

		return new Shader(context, id, type);
	}

	/**
	 * Same steps and results as compileShader.
	 */
	static Shader compileSource(RenderContext context, int type, String source) {
		int id = OpenGL.glCreateShader(type);
		OpenGL.glShaderSource(id, source);
		OpenGL.glCompileShader(id);
		OpenGL.glGetShaderiv(id, '\u8b81', statusBuffer, 0);
		if(statusBuffer[0] == 0) {
			boolean failed = false;
			if(statusBuffer[0] == 0) {
				failed = true;
				System.out.println("");
			}

			OpenGL.glGetShaderiv(id, '\u8b84', statusBuffer, 1);
			if(statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				OpenGL.glGetShaderInfoLog(id, statusBuffer[1], statusBuffer, 0, log, 0);
				System.out.println(new String(log));
			}

			if(failed) {
				OpenGL.glDeleteShader(id);
				return null;
			}
		}

		return new Shader(context, id, type);
	}

	void disposeShader() throws Throwable{
		this.context.releaseShaderId(this.shaderId);
		super.finalize();
	}
}
