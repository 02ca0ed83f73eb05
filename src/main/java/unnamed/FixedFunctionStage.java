package unnamed;

import jaggl.OpenGL;

/**
 * The plain stage: unit 0's texture times the vertex colour, with the flag turning on the alpha
 * test that drops texels at or below paramA (0 to 255) of alpha.
 */
class FixedFunctionStage extends RenderStage {

	FixedFunctionStage(RenderContext context) {
		super(context);
	}

	@Override
	boolean isReady() {
		// Needs nothing loaded, so it is ready at once.
		return true;
	}

	@Override
	void configure(boolean flag) {
		// GL_TEXTURE_ENV_MODE GL_MODULATE on unit 0.
		OpenGL.glTexEnvi(8960, 8704, 8448);
	}

	@Override
	void setFlag(boolean flag) {
		// The flag only switches the alpha test; the reference comes from setParams.
		if (flag)
			OpenGL.glEnable(3008);
		else
			OpenGL.glDisable(3008);
	}

	/**
	 * Example: paramA 128 sets the reference to 128 / 255, about 0.502, so only texels with more
	 * alpha than that are drawn.
	 */
	@Override
	void setParams(int paramA, int paramB) {
		// GL_GREATER.
		OpenGL.glAlphaFunc(516, paramA / 255.0F);
	}

	@Override
	void deactivate() {
		// Leaves the alpha test off for whatever draws next.
		OpenGL.glDisable(3008);
	}
}
