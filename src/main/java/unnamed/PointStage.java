package unnamed;

import jaggl.OpenGL;

/**
 * Draws points as sprites of paramA pixels across, for particles; the flag spreads the texture
 * over each point.
 */
class PointStage extends RenderStage {

	PointStage(RenderContext context) {
		super(context);
	}

	@Override
	boolean isReady() {
		// No extension check is made; this stage is always usable.
		return true;
	}

	@Override
	void configure(boolean flag) {
		// GL_POINT_SPRITE.
		OpenGL.glEnable(34913);
	}

	@Override
	void setFlag(boolean flag) {
		// GL_POINT_SPRITE GL_COORD_REPLACE.
		OpenGL.glTexEnvi(34913, 34914, flag ? 1 : 0);
	}

	@Override
	void setParams(int paramA, int paramB) {
		// Sizes below 1 are raised to 1 pixel; paramB is not used.
		OpenGL.glPointSize(Math.max(1, paramA));
	}

	@Override
	void deactivate() {
		// Turns texture spreading off before disabling point sprites.
		OpenGL.glTexEnvi(34913, 34914, 0);
		OpenGL.glDisable(34913);
	}
}
