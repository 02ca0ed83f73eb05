package unnamed;

import jaggl.OpenGL;

/**
 * Per-vertex lighting by the sun (light 0) with the vertex colours as material; paramA is the
 * specular exponent and paramB the specular intensity (0 to 255). The flag lights back faces too.
 */
class LightingStage extends RenderStage {

	LightingStage(RenderContext context) {
		super(context);
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	void configure(boolean flag) {
		// GL_LIGHTING, GL_LIGHT0, GL_COLOR_MATERIAL.
		OpenGL.glEnable(2896);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(2903);
	}

	@Override
	void setFlag(boolean flag) {
		// GL_LIGHT_MODEL_TWO_SIDE.
		OpenGL.glLightModeli(2898, flag ? 1 : 0);
	}

	@Override
	void setParams(int paramA, int paramB) {
		// 255 gives full specular and 0 gives none; 128 gives about 0.5.
		float specular = paramB / 255.0F;
		// GL_FRONT_AND_BACK GL_SHININESS, GL_LIGHT0 GL_SPECULAR.
		OpenGL.glMaterialf(1032, 5633, paramA);
		OpenGL.glLightfv(16384, 4610, new float[] { specular, specular, specular, 1.0F }, 0);
	}

	@Override
	void deactivate() {
		// Turns off the three states that configure turns on; the two-sided setting from setFlag
		// is left as it is.
		OpenGL.glDisable(2896);
		OpenGL.glDisable(16384);
		OpenGL.glDisable(2903);
	}
}
