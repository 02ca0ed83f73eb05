package unnamed;

import jaggl.OpenGL;

/**
 * One technique of a GL effect (ShaderBinding): a GLSL program linked from the vertex and
 * fragment sources of its definition. Parameters reach it through the effect's UniformCache,
 * which holds each uniform's location per program, or straight by uniform location.
 */
public class GLProgram extends Technique {
	final RenderContext context;
	final ShaderBinding effect;
	/** The GL program id; 0 when a source did not compile or the program did not link. */
	int handle;
	static final int[] statusBuffer = new int[1];

	/** The definition holds the name (tooltip), the vertex source (label) and the fragment source (hint). */
	GLProgram(RenderContext context, ShaderBinding effect, ObjectDef definition) {
		super(definition.tooltip);
		this.context = context;
		this.effect = effect;
		Shader vertex = Shader.compileShader(context, Shader.VERTEX_SHADER, definition.label);
		Shader fragment = Shader.compileShader(context, Shader.FRAGMENT_SHADER, definition.hint);
		if (vertex != null && fragment != null) {
			int program = OpenGL.glCreateProgram();
			OpenGL.glAttachShader(program, vertex.shaderId);
			OpenGL.glAttachShader(program, fragment.shaderId);
			OpenGL.glLinkProgram(program);
			OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
			if (statusBuffer[0] == 0) {
				OpenGL.glDeleteProgram(program);
			} else {
				handle = program;
			}
		}
	}

	/** Hands the program id back to the context, which deletes it at the next frame. */
	void release() {
		if (handle != 0) {
			context.deleteProgram(handle);
			handle = 0;
		}
	}

	/** The location of the parameter in this program, the effect's current technique. */
	int locationOf(ValueDescriptor descriptor) {
		return descriptor.getLocation(effect.getCurrentIndex(0));
	}

	/** The first three rows of the matrix, one vec4 each. */
	static float[] rows(Color2 matrix) {
		float[] rows = new float[12];
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 4; column++) {
				rows[row * 4 + column] = matrix.m[column * 4 + row];
			}
		}
		return rows;
	}

	@Override
	public boolean isReady() {
		return handle != 0;
	}

	@Override
	public void setFloat(ValueDescriptor descriptor, float f) {
		OpenGL.glUniform1f(locationOf(descriptor), f);
	}

	@Override
	public void setPosition2(ValueDescriptor descriptor, float f, float f1) {
		OpenGL.glUniform2f(locationOf(descriptor), f, f1);
	}

	@Override
	public void setPosition3(ValueDescriptor descriptor, float f, float f1, float f2) {
		OpenGL.glUniform3f(locationOf(descriptor), f, f1, f2);
	}

	@Override
	public void setQuad(ValueDescriptor descriptor, float f, float f1, float f2, float f3) {
		OpenGL.glUniform4f(locationOf(descriptor), f, f1, f2, f3);
	}

	/** length counts floats; they go up as vec4s. */
	@Override
	public void setFloatArray(ValueDescriptor descriptor, float[] fs, int length) {
		OpenGL.glUniform4fv(locationOf(descriptor), length / 4, fs, 0);
	}

	@Override
	public void setFrame(ValueDescriptor descriptor, Color2 matrix) {
		OpenGL.glUniformMatrix4fv(locationOf(descriptor), 1, false, matrix.m, 0);
	}

	@Override
	public void layout(ValueDescriptor descriptor, Color2 matrix) {
		OpenGL.glUniform4fv(locationOf(descriptor), 3, rows(matrix), 0);
	}

	@Override
	public void setText(ValueDescriptor descriptor, int unit, Renderable texture) {
		setTextRange(locationOf(descriptor), unit, texture);
	}

	@Override
	public void setTriple(int register, float f, float f1, float f2) {
		OpenGL.glUniform3f(register, f, f1, f2);
	}

	@Override
	public void setQuadAt(int register, float f, float f1, float f2, float f3) {
		OpenGL.glUniform4f(register, f, f1, f2, f3);
	}

	@Override
	public void setFloats(int register, float[] fs, int length) {
		OpenGL.glUniform4fv(register, length / 4, fs, 0);
	}

	@Override
	public void setOption(int register, Color2 matrix) {
		OpenGL.glUniformMatrix4fv(register, 1, false, matrix.m, 0);
	}

	@Override
	public void setStyle(int register, Color2 matrix) {
		OpenGL.glUniform4fv(register, 3, rows(matrix), 0);
	}

	/** The matrix transposed, rows as columns. */
	@Override
	public void setIcon(int register, Color2 matrix) {
		OpenGL.glUniformMatrix4fv(register, 1, true, matrix.m, 0);
	}

	/** Binds the texture on the unit and points the sampler at that unit. */
	@Override
	public void setTextRange(int register, int unit, Renderable texture) {
		context.setTextureStage(unit);
		context.bindTexture(texture);
		OpenGL.glUniform1i(register, unit);
	}
}
