package unnamed;

import jaggl.OpenGL;

/**
 * Linear fog from paramA to paramB units from the eye. The flag lets the fog drift: the first
 * layer of the terrain's height noise is added on unit 1, from the volume or the 2D layers.
 */
class FogStage extends RenderStage {

	final TerrainChunk terrain;

	FogStage(RenderContext context, TerrainChunk terrain) {
		super(context);
		this.terrain = terrain;
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	void configure(boolean flag) {
		// GL_FOG, GL_FOG_MODE GL_LINEAR.
		OpenGL.glEnable(2912);
		// With linear fog, paramA and paramB from setParams are the distances where the fog begins
		// and where it is full.
		OpenGL.glFogi(2917, RenderContext.GL_LINEAR);
	}

	/**
	 * highTile is used before lowTiles; with neither there is no layer to add and the fog stays
	 * still.
	 */
	@Override
	void setFlag(boolean flag) {
		// GL_ADD.
		if (terrain.highTile != null)
			bindLayer(GL_TEXTURE_3D, flag ? terrain.highTile : null, 260);
		else if (terrain.lowTiles != null)
			bindLayer(RenderContext.GL_TEXTURE_2D, flag ? terrain.lowTiles[0] : null, 260);
	}

	@Override
	void setParams(int paramA, int paramB) {
		// GL_FOG_START, GL_FOG_END.
		OpenGL.glFogf(2915, paramA);
		// Example: start 1000 and end 3000 give half fog at 2000 units.
		OpenGL.glFogf(2916, paramB);
	}

	@Override
	void deactivate() {
		// The noise layer is unbound before fog is switched off, so neither is left on for the
		// next stage.
		setFlag(false);
		OpenGL.glDisable(2912);
	}
}
