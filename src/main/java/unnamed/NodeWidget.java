package unnamed;

import jagdx.IDirect3DDevice;

/**
 * One technique of a Direct3D effect (NodeBinding): a vertex shader (primaryKey) and a pixel
 * shader (secondaryKey) made from its definition. A value goes to the constant registers that
 * the parameter's NodeSprite names in either shader; a value given by register goes to both.
 */
public class NodeWidget extends Technique {
	final GameFactory factory;
	final NodeBinding effect;
	/** The vertex shader, 0 when it could not be made. */
	long primaryKey;
	/** The pixel shader, 0 when it could not be made. */
	long secondaryKey;

	/** The definition holds the name (tooltip), the vertex shader (label) and the pixel shader (hint). */
	NodeWidget(GameFactory factory, NodeBinding effect, ObjectDef definition) {
		super(definition.tooltip);
		this.factory = factory;
		this.effect = effect;
		// A failed shader is left as 0, which makes isReady false.
		primaryKey = IDirect3DDevice.CreateVertexShader(factory.d3dDevice, definition.label);
		secondaryKey = IDirect3DDevice.CreatePixelShader(factory.d3dDevice, definition.hint);
	}

	@Override
	public boolean isReady() {
		// Both shaders must exist before the technique can be used.
		return primaryKey != 0L && secondaryKey != 0L;
	}

	/** Sets count registers of the parameter in this, the effect's current technique. */
	void upload(ValueDescriptor descriptor, float[] values, int count) {
		// Registers are looked up for the effect's current technique, so the technique must be
		// selected before values are set.
		int index = effect.getCurrentIndex(0);
		int register = descriptor.getLocation(index);
		// -1 means this shader lacks the parameter; only a shader that has it gets the value.
		if (register >= 0)
			IDirect3DDevice.SetVertexShaderConstantF(factory.d3dDevice, register, values, count);
		register = descriptor.getLocationAt(index);
		if (register >= 0)
			IDirect3DDevice.SetPixelShaderConstantF(factory.d3dDevice, register, values, count);
	}

	/** Sets count registers from register on in both shaders. */
	void upload(int register, float[] values, int count) {
		IDirect3DDevice.SetVertexShaderConstantF(factory.d3dDevice, register, values, count);
		IDirect3DDevice.SetPixelShaderConstantF(factory.d3dDevice, register, values, count);
	}

	/** The matrix with rows and columns swapped. */
	static float[] transposed(Color2 matrix) {
		float[] values = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				// Example: values[1] takes m[4], and values[4] takes m[1].
				values[row * 4 + column] = matrix.m[column * 4 + row];
			}
		}
		return values;
	}

	@Override
	public void setFloat(ValueDescriptor descriptor, float f) {
		// Every value fills one float4 register, padded with zeros.
		upload(descriptor, new float[] { f, 0.0F, 0.0F, 0.0F }, 1);
	}

	@Override
	public void setPosition2(ValueDescriptor descriptor, float f, float f1) {
		upload(descriptor, new float[] { f, f1, 0.0F, 0.0F }, 1);
	}

	@Override
	public void setPosition3(ValueDescriptor descriptor, float f, float f1, float f2) {
		upload(descriptor, new float[] { f, f1, f2, 0.0F }, 1);
	}

	@Override
	public void setQuad(ValueDescriptor descriptor, float f, float f1, float f2, float f3) {
		upload(descriptor, new float[] { f, f1, f2, f3 }, 1);
	}

	/** length counts floats; they go up as float4 registers. */
	@Override
	public void setFloatArray(ValueDescriptor descriptor, float[] fs, int length) {
		// The division drops a remainder. Six floats send one register, and the last two floats
		// are not sent.
		upload(descriptor, fs, length / 4);
	}

	@Override
	public void setFrame(ValueDescriptor descriptor, Color2 matrix) {
		// Sends all 16 floats as four registers, in m's order.
		upload(descriptor, matrix.m, 4);
	}

	@Override
	public void layout(ValueDescriptor descriptor, Color2 matrix) {
		// Sends three float4 registers (12 floats) of what GLProgram.rows gives.
		upload(descriptor, GLProgram.rows(matrix), 3);
	}

	/** Direct3D samplers are the texture stages themselves, so only the texture is bound. */
	@Override
	public void setText(ValueDescriptor descriptor, int unit, Renderable texture) {
		// The stage is chosen first so that bindTexture binds the texture to unit.
		factory.setTextureStage(unit);
		factory.bindTexture(texture);
	}

	@Override
	public void setTriple(int register, float f, float f1, float f2) {
		upload(register, new float[] { f, f1, f2, 0.0F }, 1);
	}

	@Override
	public void setQuadAt(int register, float f, float f1, float f2, float f3) {
		upload(register, new float[] { f, f1, f2, f3 }, 1);
	}

	@Override
	public void setFloats(int register, float[] fs, int length) {
		upload(register, fs, length / 4);
	}

	@Override
	public void setOption(int register, Color2 matrix) {
		upload(register, matrix.m, 4);
	}

	@Override
	public void setStyle(int register, Color2 matrix) {
		upload(register, GLProgram.rows(matrix), 3);
	}

	/** The matrix transposed, rows as columns. */
	@Override
	public void setIcon(int register, Color2 matrix) {
		// Sends a transposed copy, so matrix.m itself is left unchanged.
		upload(register, transposed(matrix), 4);
	}

	@Override
	public void setTextRange(int register, int unit, Renderable texture) {
		factory.setTextureStage(unit);
		factory.bindTexture(texture);
	}
}
