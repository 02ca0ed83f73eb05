package unnamed;

import jaggl.OpenGL;

/**
 * Shades the texture by the terrain's 3D shading volume (normals and heights) without writing
 * depth, for surfaces drawn over others such as water: paramA picks the layer (of 16), paramB how
 * many times it repeats. The flag writes depth all the same.
 */
class DepthStage extends RenderStage {

	final TerrainChunk terrain;

	DepthStage(RenderContext context, TerrainChunk terrain) {
		super(context);
		this.terrain = terrain;
	}

	@Override
	boolean isReady() {
		// The stage is used only once the terrain's shading volume has been generated.
		return terrain.generateShading();
	}

	@Override
	void configure(boolean flag) {
		// GL_MODULATE.
		bindLayer(GL_TEXTURE_3D, terrain.shadowMap, 8448);
	}

	@Override
	void setFlag(boolean flag) {
		OpenGL.glDepthMask(flag);
	}

	@Override
	void setParams(int paramA, int paramB) {
		setLayerMatrix(paramA, paramB);
	}

	@Override
	void deactivate() {
		bindLayer(GL_TEXTURE_3D, null, 0);
		// Turns depth writes back on, so a false flag does not carry over to the stages that
		// follow.
		OpenGL.glDepthMask(true);
	}
}
