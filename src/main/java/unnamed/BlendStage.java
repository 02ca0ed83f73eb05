package unnamed;

/**
 * Adds the terrain's 3D normal volume onto the texture as a highlight and blends the result onto
 * the target additively: paramA picks the layer (of 16), paramB how many times it repeats. The
 * flag blends by alpha instead.
 */
class BlendStage extends RenderStage {

	final TerrainChunk terrain;

	BlendStage(RenderContext context, TerrainChunk terrain) {
		super(context);
		this.terrain = terrain;
	}

	@Override
	boolean isReady() {
		// Until the terrain has its normal volume, the stage cannot run.
		return terrain.highSpecular != null;
	}

	@Override
	void configure(boolean flag) {
		// GL_ADD.
		bindLayer(GL_TEXTURE_3D, terrain.highSpecular, 260);
	}

	@Override
	void setFlag(boolean flag) {
		context.setBlendMode(flag ? 1 : 2);
	}

	@Override
	void setParams(int paramA, int paramB) {
		setLayerMatrix(paramA, paramB);
	}

	@Override
	void deactivate() {
		// Unbinds the volume and returns to blend mode 1, the same mode that setFlag(true) picks.
		bindLayer(GL_TEXTURE_3D, null, 0);
		context.setBlendMode(1);
	}
}
