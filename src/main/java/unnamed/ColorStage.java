package unnamed;

/**
 * Tints the texture by the terrain's 3D noise layers: paramA picks the layer (of 16), paramB how
 * many times it repeats over the texture coordinates. The flag takes the normal volume instead of
 * the height volume.
 */
class ColorStage extends RenderStage {

	final TerrainChunk terrain;

	ColorStage(RenderContext context, TerrainChunk terrain) {
		super(context);
		this.terrain = terrain;
	}

	@Override
	boolean isReady() {
		// Ready once the height volume exists. Until then there is no layer to bind.
		return terrain.highTile != null;
	}

	@Override
	void configure(boolean flag) {
		setFlag(flag);
	}

	@Override
	void setFlag(boolean flag) {
		// GL_MODULATE.
		bindLayer(GL_TEXTURE_3D, flag ? terrain.highSpecular : terrain.highTile, 8448);
	}

	@Override
	void setParams(int paramA, int paramB) {
		setLayerMatrix(paramA, paramB);
	}

	@Override
	void deactivate() {
		// Unbinds with a null volume and mode 0, which undoes setFlag.
		bindLayer(GL_TEXTURE_3D, null, 0);
	}
}
