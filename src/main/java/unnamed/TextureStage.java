package unnamed;

/**
 * Draws a 2D terrain noise layer over the texture: paramA picks the layer (of 16), paramB how many
 * times it repeats over the texture coordinates. The flag takes the normal layers instead of the
 * height layers.
 */
class TextureStage extends RenderStage {

	final TerrainChunk terrain;
	RasterSurface[] layers;

	TextureStage(RenderContext context, TerrainChunk terrain) {
		super(context);
		this.terrain = terrain;
	}

	@Override
	boolean isReady() {
		return terrain.lowTiles != null;
	}

	@Override
	void configure(boolean flag) {
		setFlag(flag);
	}

	@Override
	void setFlag(boolean flag) {
		layers = flag ? terrain.lowLayers : terrain.lowTiles;
	}

	@Override
	void setParams(int paramA, int paramB) {
		// GL_MODULATE.
		bindLayer(RenderContext.GL_TEXTURE_2D, layers[paramA & 15], 8448);
		setLayerMatrix(0, paramB);
	}

	@Override
	void deactivate() {
		bindLayer(RenderContext.GL_TEXTURE_2D, null, 0);
	}
}
