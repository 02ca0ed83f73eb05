package unnamed;

/**
 * One technique of an effect (WidgetGroup): a shader program that the toolkit may or may not be
 * able to run. The GL and Direct3D toolkits each subclass it and upload parameter values either
 * through a parameter's ValueDescriptor or straight to a register index.
 */
public abstract class Technique {
	final String name;

	Technique(String name) {
		// Fixed for the technique's life; getName returns it unchanged.
		this.name = name;
	}

	public String getName(int unused) {
		return name;
	}

	/**
	 * True when the toolkit built this technique and it can be bound. An effect skips techniques
	 * that are not ready and refuses to select one.
	 */
	public abstract boolean isReady();

	/**
	 * The ValueDescriptor forms address a parameter of the effect. The int forms further down
	 * write straight to a register index.
	 */
	public abstract void setFloat(ValueDescriptor descriptor, float f);

	public abstract void setPosition2(ValueDescriptor descriptor, float f, float f1);

	public abstract void setPosition3(ValueDescriptor descriptor, float f, float f1, float f2);

	public abstract void setQuad(ValueDescriptor descriptor, float f, float f1, float f2, float f3);

	public abstract void setFloatArray(ValueDescriptor descriptor, float[] fs, int length);

	/**
	 * Uploads a 4x4 matrix to the parameter.
	 */
	public abstract void setFrame(ValueDescriptor descriptor, Color2 matrix);

	/**
	 * Uploads the parameter's matrix in the 3-row layout used for texture coordinates.
	 */
	public abstract void layout(ValueDescriptor descriptor, Color2 matrix);

	/**
	 * Binds the texture to the given texture unit and points the sampler parameter at it.
	 */
	public abstract void setText(ValueDescriptor descriptor, int unit, Renderable texture);

	/**
	 * These register forms need no descriptor, so they also work for values that the effect does
	 * not name.
	 */
	public abstract void setTriple(int register, float f, float f1, float f2);

	public abstract void setQuadAt(int register, float f, float f1, float f2, float f3);

	public abstract void setFloats(int register, float[] fs, int length);

	/**
	 * setOption, setStyle and setIcon each upload a matrix to a register; the layout each one uses
	 * is set by the toolkit's subclass.
	 */
	public abstract void setOption(int register, Color2 matrix);

	public abstract void setStyle(int register, Color2 matrix);

	public abstract void setIcon(int register, Color2 matrix);

	/**
	 * Binds the texture to the given texture unit without a sampler parameter.
	 */
	public abstract void setTextRange(int register, int unit, Renderable texture);
}
