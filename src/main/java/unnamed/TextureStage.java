package unnamed;

/**
 * Draws a terrain noise layer over the texture: paramA picks the layer (of 16), paramB how many
 * times it repeats over the texture coordinates. The flag takes the normal layers instead of the
 * height layers. The layers are the terrain's 2D textures, or its 3D ones in high detail.
 */
class TextureStage extends RenderStage {

	final TerrainChunk terrain;
	boolean normals;
	int layer;
	int scale;

	TextureStage(RenderContext context, TerrainChunk terrain) {
		super(context);
		this.terrain = terrain;
	}

	@Override
	boolean isReady() {
		return terrain.hasData();
	}

	@Override
	void configure(boolean flag) {
		setFlag(flag);
	}

	@Override
	void setFlag(boolean flag) {
		normals = flag;
		bindLayer();
	}

	@Override
	void setParams(int paramA, int paramB) {
		layer = paramA;
		scale = paramB;
		bindLayer();
	}

	/** Binds the chosen layer with GL_MODULATE. */
	void bindLayer() {
		if (terrain.useHighDetail) {
			// In high detail the layer value goes whole to setLayerMatrix instead of picking an
			// array entry.
			bindLayer(GL_TEXTURE_3D, normals ? terrain.highSpecular : terrain.highTile, 8448);
			setLayerMatrix(layer, scale);
		} else {
			// & 15 keeps the index within the 16 layers, so layer 17 reads layer 1, and the matrix
			// gets 0.
			bindLayer(RenderContext.GL_TEXTURE_2D, (normals ? terrain.lowLayers : terrain.lowTiles)[layer & 15], 8448);
			setLayerMatrix(0, scale);
		}
	}

	@Override
	void deactivate() {
		// Unbinds from the target that bindLayer chose, so useHighDetail must not change between
		// the two calls.
		bindLayer(terrain.useHighDetail ? GL_TEXTURE_3D : RenderContext.GL_TEXTURE_2D, null, 0);
	}
}
