package unnamed;

import jaggl.OpenGL;

/**
 * Clips away what lies below the height paramA (world units, y down), as for what is drawn
 * mirrored under water; the flag clips away what lies above it instead.
 */
class ClipStage extends RenderStage {

	/** Whether the side above the height is kept rather than the side below. */
	boolean keepAbove;

	ClipStage(RenderContext context) {
		super(context);
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	void configure(boolean flag) {
		// GL_CLIP_PLANE0.
		OpenGL.glEnable(12288);
	}

	@Override
	void setFlag(boolean flag) {
		keepAbove = flag;
	}

	@Override
	void setParams(int paramA, int paramB) {
		// A point is kept where a*x + b*y + c*z + d >= 0; y grows downwards.
		double sign = keepAbove ? -1.0 : 1.0;
		// Keeps points where sign * (paramA - y) >= 0. For example, with height 100 and no flag, y
		// = 50 gives 50 and is kept, while y = 150 gives -50 and is clipped.
		OpenGL.glClipPlane(12288, new double[] { 0.0, -sign, 0.0, sign * paramA }, 0);
	}

	@Override
	void deactivate() {
		OpenGL.glDisable(12288);
	}
}
