package unnamed;

import jaggl.OpenGL;

/**
 * One fixed-function set-up of the GL toolkit's draw state (lighting, terrain layers, fog, clip
 * planes, points, blending, depth) that {@link RenderStateSwitcher} turns on and off by mode. A
 * stage is configured, then gets its flag and two parameters, and is deactivated before another
 * one runs. Layer stages draw one of the 16 terrain noise layers ({@link TerrainChunk}) on texture
 * unit 1 over what unit 0 gives.
 */
abstract class RenderStage {

	static final int GL_TEXTURE_3D = 32879;

	final RenderContext context;

	RenderStage(RenderContext context) {
		this.context = context;
	}

	/** Whether the context has what the stage needs. */
	abstract boolean isReady();

	/** Turns the stage's state on; flag is as for {@link #setFlag}. */
	abstract void configure(boolean flag);

	/** Sets the stage's on/off option. */
	abstract void setFlag(boolean flag);

	/** Sets the stage's two parameters. */
	abstract void setParams(int paramA, int paramB);

	/** Turns the stage's state off again. */
	abstract void deactivate();

	/**
	 * Draws that many triangles from the bound vertex and index buffers with the stage's state.
	 * The table is the texture table that the batch's textures come from.
	 */
	void render(RenderTarget textures, int primitives) {
		// Three indices per triangle, starting at index 0 and vertex 0.
		context.drawIndexedPrimitives(Priority.LOW, 0, primitives * 3, 0, primitives);
	}

	/**
	 * Binds the texture of the target (2D or 3D) on texture unit 1, combined with unit 0 by the
	 * GL_COMBINE operation; null turns the target off there.
	 */
	void bindLayer(int target, Object texture, int operation) {
		// Unit 1 is selected only for the change, and unit 0 is made active again afterwards.
		OpenGL.glActiveTexture(33985);
		if (texture == null) {
			OpenGL.glDisable(target);
		} else {
			OpenGL.glEnable(target);
			context.bindTexture((BaseTexture) texture);
			// The combine is set only when a texture is bound; a disabled target leaves unit 1's
			// env as it was.
			OpenGL.glTexEnvi(8960, 8704, 34160);
			OpenGL.glTexEnvi(8960, 34161, operation);
		}
		OpenGL.glActiveTexture(33984);
	}

	/**
	 * Sets unit 1's texture matrix: s and t repeat scale times over the texture, and r picks the
	 * middle of the layer out of the 16 of a 3D layer texture.
	 */
	void setLayerMatrix(int layer, int scale) {
		float[] matrix = new Color2().m;
		// A scale below 1 counts as 1.
		matrix[0] = matrix[5] = Math.max(1, scale);
		// Only the low 4 bits of layer count. Example: layer 3 with LAYER_COUNT 16 gives r = 3.5 /
		// 16, the middle of slice 3.
		matrix[14] = ((layer & 15) + 0.5F) / TerrainChunk.LAYER_COUNT;
		OpenGL.glActiveTexture(33985);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadMatrixf(matrix, 0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glActiveTexture(33984);
	}
}
