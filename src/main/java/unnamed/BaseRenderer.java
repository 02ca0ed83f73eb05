package unnamed;

/**
 * Base of the hardware toolkit's effect renderers: holds the toolkit and the effect (context)
 * whose uniforms and techniques a subclass looks up in loadSamplers.
 */
public abstract class BaseRenderer {
	final ClientBootstrap2 toolkit;
	WidgetGroup context;
	final Color2 textureMatrix = new Color2();

	BaseRenderer(ClientBootstrap2 toolkit) {
		this.toolkit = toolkit;
	}

	/**
	 * Loads the named effect from the toolkit into context; false when the toolkit has none.
	 */
	boolean hasTechnique(String name) {
		// Overwrites context even on failure, so a failed lookup leaves it null.
		context = toolkit.getProgram(name);
		return context != null;
	}

	/** Looks up the uniforms and binds the technique; false when the effect cannot be used. */
	abstract boolean loadSamplers() throws ScriptException;

	abstract boolean loadSamplersChecked() throws ScriptException;

	/** Enters the effect when enabled, leaves it otherwise. */
	void drawScaled(boolean enabled) {
		// Needs a successful hasTechnique first. While context is null this throws
		// NullPointerException.
		if (enabled)
			context.onEnter();
		else
			context.onExit();
	}

	void drawScaledLegacy(boolean enabled) {
		drawScaled(enabled);
	}

	void drawScaledAlt(boolean enabled) {
		drawScaled(enabled);
	}

	/** Keeps a copy of the texture-coordinate matrix. */
	void applyTransform(Color2 transform) {
		textureMatrix.set(transform);
	}
}
