package unnamed;

import java.awt.Canvas;

/**
 * The graphics toolkit that the client draws through: 2D primitives, sprites, fonts, offscreen
 * framebuffers and frames. The software toolkit ({@link CanvasRenderer}) draws into int arrays; the
 * hardware toolkits draw through a device. Colours are ARGB; a mode of 0 writes the colour as it is,
 * 1 blends it by its alpha and 2 adds it.
 */
public abstract class Camera {

	/** From the world into view space. */
	Bounds2 view = new Bounds2();
	/** From view space into clip space. */
	Color2 projection = new Color2();
	float ambientIntensity = 1.0F;
	int sunColour = 0xffffff;
	float sunIntensity = 1.0F;
	float sunBackIntensity;
	/** The direction towards the sun, of length 1. */
	float sunX;
	float sunY = -1.0F;
	float sunZ;

	/** Counts the toolkits made, so that each has its own {@link #id}. */
	static int created;

	/** Tells toolkits apart in caches of things that a toolkit made (item icons). */
	int id;

	/** The toolkit type it was started as (GraphicsFactory.create): 0 software, 1 OpenGL, 3 Direct3D. */
	int type;

	/** The memory that a toolkit which {@link #supportsPools} keeps its models in. */
	AbstractTextHelper pool;

	/** The canvas that the toolkit shows its frames on. */
	final Canvas canvas;

	Camera(Canvas canvas) {
		this.canvas = canvas;
		// Pre-increment, so the first toolkit gets id 1 and 0 is never given out.
		this.id = ++created;
	}

	/** Fills the rectangle with the colour, blending as mode asks. */
	abstract void fillRect(int x, int y, int width, int height, int argb, int mode);

	/** Fills the rectangle with the colour, blended by its alpha. */
	final void fillRect(int x, int y, int width, int height, int argb, byte dummy) {
		fillRect(x, y, width, height, argb, 1);
	}

	/** Draws the one-pixel outline of the rectangle. */
	void drawRect(int x, int y, int width, int height, int argb, int mode) {
		drawHLine(x, y, width, argb, mode);
		// The bottom edge is at y + height - 1. The sides start one row down and are height - 2
		// long so the corners aren't drawn twice, which matters when blending. For height 10, the
		// sides cover y + 1 to y + 8. For height 1, the row is drawn twice and the sides get
		// length -1.
		drawHLine(x, y + height - 1, width, argb, mode);
		drawVLine(x, y + 1, height - 2, argb, mode);
		drawVLine(x + width - 1, y + 1, height - 2, argb, mode);
	}

	/** Draws a horizontal line of the given length. */
	abstract void drawHLine(int x, int y, int length, int argb, int mode);

	/** Draws a vertical line of the given length. */
	abstract void drawVLine(int x, int y, int length, int argb, int mode);

	/** Draws a line between the two points, both ends included. */
	abstract void drawLine(int x1, int y1, int x2, int y2, int argb, int mode);

	/**
	 * Draws a line, only where the mask, placed with its top-left corner at (maskX, maskY), covers
	 * the pixels.
	 */
	abstract void drawLineMasked(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY);

	/** Draws a line of dashes, each dash long followed by a gap, lineWidth pixels wide. */
	abstract void drawDashedLine(int x1, int y1, int x2, int y2, int argb, int mode, int lineWidth, int dash, int gap);

	/** {@link #drawDashedLine} through a mask, as {@link #drawLineMasked}. */
	abstract void drawDashedLineMasked(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY, int lineWidth, int dash, int gap);

	/** Fills the circle around (x, y). */
	abstract void fillCircle(int x, int y, int radius, int argb, int mode);

	/**
	 * Fills a triangle, shading the three vertex colours across it. The z values are depths that
	 * are tested against and written to the depth buffer, nearer being smaller.
	 */
	abstract void drawTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int argb1, int argb2, int argb3, int mode);

	/** Limits drawing to the rectangle from (left, top) up to (right, bottom), right and bottom excluded. */
	abstract void setClip(int left, int top, int right, int bottom);

	/** Fills with the colour the pixels that the mask, with its corner at (x, y), covers. */
	abstract void drawMask(int argb, SpanSource mask, int x, int y);

	/** Clears the buffers that flags names (1 colour, 2 depth) in the clip, colour to argb. */
	abstract void setMode(int flags, int argb);

	/** Makes a sprite from sprite data; alpha keeps the data's transparency. */
	abstract Cursor createSprite(Cursor2 data, boolean alpha);

	/** Makes a sprite from width x height ARGB pixels read from offset with the given scan. */
	abstract Cursor createSprite(int[] pixels, int offset, int scan, int width, int height, boolean alpha);

	/** Makes a sprite from ARGB pixels, keeping their alpha. */
	final Cursor createSprite(int[] pixels, int offset, int scan, int width, int height, int dummy) {
		return createSprite(pixels, offset, scan, width, height, true);
	}

	/** Makes a blank sprite that can be drawn into as a framebuffer attachment. */
	abstract Cursor createSurface(int width, int height, boolean alpha, int dummy);

	/** Makes a font from its metrics and one glyph image per character. */
	abstract ResourceEntry createFont(FontMetrics metrics, Cursor2[] glyphs, boolean alpha);

	/**
	 * Makes a model from model data for the given flags. brightness and ambient add up to the
	 * light that every face gets, and contrast is the most that the sun adds, in 128ths.
	 */
	abstract SceneModel createModel(ModelData2 data, int flags, int brightness, int ambient, int contrast);

	/** The flags that a model built for modelFlags lacks of those wanted; 0 when it can serve. */
	int compareFlags(int modelFlags, int wanted) {
		// For example, wanted 0b0110 against a model built for 0b0100 gives 0b0010, the one flag
		// it lacks.
		return wanted & ~modelFlags;
	}

	/** Flags for a model that serves both sets. */
	int mergeFlags(int flags, int other) {
		return flags | other;
	}

	/** Makes a transform for placing models, at first doing nothing. */
	Bounds2 createBounds() {
		return new Bounds2();
	}

	/** Makes a projection matrix, at first doing nothing. */
	Color2 createProjection() {
		return new Color2();
	}

	/**
	 * Stands in for a model that is picked by its box shape rather than its faces: pick receives
	 * the matrix from model to clip space that the shape is then tested with.
	 */
	void drawShape(Bounds2 transform, Color2 pick, BoundingBox shape) {
		// Nothing is drawn for the shape; hit tests only need the matrix.
		toClip(transform, pick);
	}

	/** Writes into matrix the transform from model to clip space for a model placed by transform. */
	void toClip(Bounds2 transform, Color2 matrix) {
		// The affine matrix is laid out column-major, with the translation in m[12] to m[14].
		// m[3], m[7], m[11] and m[15] keep the values a new Color2 starts with.
		Bounds2 modelView = new Bounds2();
		modelView.combine(transform, view);
		Color2 affine = new Color2();
		float[] m = affine.m;
		m[0] = modelView.m00;
		m[1] = modelView.m10;
		m[2] = modelView.m20;
		m[4] = modelView.m01;
		m[5] = modelView.m11;
		m[6] = modelView.m21;
		m[8] = modelView.m02;
		m[9] = modelView.m12;
		m[10] = modelView.m22;
		m[12] = modelView.tx;
		m[13] = modelView.ty;
		m[14] = modelView.tz;
		// projection times affine, so the model-view transform is applied first and the projection
		// after it.
		matrix.multiply(projection, affine);
	}

	/** The rectangle of the target that clip space maps onto: its left, top, width and height. */
	abstract int[] getViewArea();

	/** Whether the pixel (x, y) falls in the screen bounds of the shape placed by transform. */
	abstract boolean hitTest(int x, int y, Bounds2 transform, BoundingBox shape, int dummy);

	/** Makes a point light at (x, y, z) that reaches radius, of the colour and intensity. */
	Transform createTransform(int x, int y, int z, int radius, int rgb, float intensity) {
		return new Transform(x, y, z, radius, rgb, intensity);
	}

	/** Sets the transform from the world into view space. */
	void setCamera(Bounds2 view) {
		this.view.copyFrom(view);
	}

	/** Sets the projection from view space into clip space. */
	void setProjection(Color2 projection) {
		// Copies the 16 floats rather than keeping the caller's matrix, so later changes to that
		// matrix don't move the projection.
		System.arraycopy(projection.m, 0, this.projection.m, 0, 16);
	}

	/** Sets the camera and the projection back to doing nothing. */
	void resetTransforms() {
		view = new Bounds2();
		projection = new Color2();
	}

	/** Scales the light that every face of a model gets. */
	void setAmbientIntensity(float intensity) {
		ambientIntensity = intensity;
	}

	/**
	 * Sets the sun: its colour, how strongly it lights faces turned to it and those turned away,
	 * and the direction towards it.
	 */
	void setSunLight(int rgb, float intensity, float backIntensity, float x, float y, float z) {
		// The direction is normalised. For example, (0, -2, 0) becomes (0, -1, 0). A zero vector
		// gives length 0 and NaN components, so the direction must be non-zero.
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		sunColour = rgb;
		sunIntensity = intensity;
		sunBackIntensity = backIntensity;
		sunX = x / length;
		sunY = y / length;
		sunZ = z / length;
	}

	/** Makes an offscreen framebuffer. */
	abstract ModelBuffer createFramebuffer();

	/** Draws into the framebuffer from now on. */
	abstract void bindFramebuffer(ModelBuffer framebuffer, int dummy);

	/** Goes back to drawing into what was bound before the framebuffer. */
	abstract void unbindFramebuffer(ModelBuffer framebuffer, int dummy);

	/** Follows the canvas to its new size. */
	abstract void onCanvasResize(Canvas canvas, int width, int height, int dummy);

	/** Whether what is on the canvas got lost and the whole frame must be drawn again. */
	abstract boolean needsRepaint();

	/** Ends drawing the frame. */
	abstract void finishFrame();

	/** Shows the drawn frame on the canvas. */
	abstract void flip(int dummy) throws IoException;

	/**
	 * Whether the toolkit goes on drawing when its canvas is moved into another window (full
	 * screen, Actor.applyDisplay): the software toolkit draws through AWT and does; a hardware
	 * toolkit's device is bound to the window it was started on, so it has to be started again.
	 */
	boolean followsCanvas() {
		// Only type 0, the software toolkit, follows the canvas.
		return type == 0;
	}

	/** Whether the toolkit keeps models in a memory pool of its own. */
	abstract boolean supportsPools();

	/** Makes a pool of native memory of the given size. */
	AbstractTextHelper createPool(int bytes) {
		return new NativeBuffer(bytes);
	}

	/** Gives the toolkit the pool to keep its models in. */
	void setPool(AbstractTextHelper pool) {
		this.pool = pool;
	}

	/** Whether the toolkit runs shader effects. */
	abstract boolean isShaderCapable();

	/** Sets how many models the toolkit keeps prepared. */
	abstract void setCacheSize(int size);

	/** Sets how many primitives the toolkit collects before it draws them. */
	abstract void setBatchSize(int size);

	/** Maps depth values to the range from near to far. */
	abstract void setDepthRange(float near, float far);

	/** Frees all that the toolkit holds; it can't be used afterwards. */
	abstract void dispose(int dummy);

	/** Whether the toolkit's models take animation frames, so that animated scenery is played. */
	abstract boolean isAnimationEnabled();

	/**
	 * Draws the particles in a TileGroup's draw queue (TileGroup.getHandle) over the scene drawn
	 * so far: each a 2-pixel square of its ARGB colour, blended by its alpha, where the camera and
	 * projection put it.
	 */
	abstract void addEffect(LayerNode layer);

	/** Same as addEffect, under the name SceneActor uses. */
	void applyEffect(LayerNode layer) {
		addEffect(layer);
	}

	/** Same as addEffect, under the name MapLocEntity uses. */
	void applyFrame(LayerNode layer) {
		addEffect(layer);
	}

	/** Same as addEffect, under the name PlayerEntity uses. */
	void addOverlay(LayerNode layer) {
		addEffect(layer);
	}

	/** Same as addEffect, under the name AnimatedEntity uses. */
	void attach(LayerNode layer) {
		addEffect(layer);
	}

	/** Same as addEffect, under the name MovingEntity uses. */
	void setTarget(LayerNode layer) {
		addEffect(layer);
	}

	/**
	 * Draws the queued particles for addEffect onto the rectangle (left, top, width, height) that
	 * clip space maps onto; those behind the eye are left out.
	 */
	void drawParticles(LayerNode layer, int left, int top, int width, int height) {
		float[] p = projection.m;
		float[] point = new float[3];
		for (Node node = layer.queue.first(0); node != null; node = layer.queue.next(0)) {
			TileSlot particle = (TileSlot) node;
			view.apply(particle.x, particle.y, particle.z, point);
			// w is the fourth clip coordinate, taken from the projection's fourth row at indices
			// 3, 7, 11 and 15. A point with w <= 0 lies behind the eye, and dividing by that w
			// would flip or blow up its position.
			float w = p[3] * point[0] + p[7] * point[1] + p[11] * point[2] + p[15];
			if (w <= 0.0F) {
				continue;
			}
			// Normalised -1..1 maps to 0..width, so 0 lands at width / 2. y is not flipped:
			// normalised -1 is the top row.
			int x = (int) (((p[0] * point[0] + p[4] * point[1] + p[8] * point[2] + p[12]) / w + 1.0F) * width / 2.0F);
			int y = (int) (((p[1] * point[0] + p[5] * point[1] + p[9] * point[2] + p[13]) / w + 1.0F) * height / 2.0F);
			// Starts one pixel up and left, so the 2x2 square covers the projected pixel and its
			// neighbours above and to the left.
			fillRect(left + x - 1, top + y - 1, 2, 2, particle.colour, 1);
		}
	}

	/** A copy of the transform from the world into view space, for changing and giving back. */
	Bounds2 snapshot() {
		Bounds2 copy = new Bounds2();
		// A copy, so changing it leaves the toolkit's camera alone until it is given back through
		// setCamera or apply.
		copy.copyFrom(view);
		return copy;
	}

	/** Same as setCamera, under the name TileOverlayData uses. */
	void apply(Bounds2 view) {
		setCamera(view);
	}

	/**
	 * Projects the world point (x, y, z) to canvas pixels in out[0] and out[1]; a point behind
	 * the eye or off the canvas gives -1 for both.
	 */
	void projectPoint(int x, int y, int z, float[] out) {
		// The canvas width and height are exclusive bounds: a point at x equal to the width is off
		// the canvas.
		if (!project(x, y, z, out) || out[0] < 0.0F || out[1] < 0.0F || out[0] >= canvas.getWidth() || out[1] >= canvas.getHeight()) {
			out[0] = out[1] = -1.0F;
		}
	}

	/**
	 * As projectPoint for a point known to lie in the scene: only a point behind the eye gives -1;
	 * one off the canvas keeps its pixel position.
	 */
	void projectPointRaw(int x, int y, int z, float[] out) {
		if (!project(x, y, z, out)) {
			out[0] = out[1] = -1.0F;
		}
	}

	/** Writes the canvas pixel of the world point into out; false when it is behind the eye. */
	private boolean project(int x, int y, int z, float[] out) {
		float[] p = projection.m;
		float[] point = new float[3];
		view.apply(x, y, z, point);
		float w = p[3] * point[0] + p[7] * point[1] + p[11] * point[2] + p[15];
		if (w <= 0.0F) {
			return false;
		}
		// Same mapping as drawParticles, but onto the whole canvas rather than a given rectangle,
		// and kept as float.
		out[0] = ((p[0] * point[0] + p[4] * point[1] + p[8] * point[2] + p[12]) / w + 1.0F) * canvas.getWidth() / 2.0F;
		out[1] = ((p[1] * point[0] + p[5] * point[1] + p[9] * point[2] + p[13]) / w + 1.0F) * canvas.getHeight() / 2.0F;
		return true;
	}

	/** Opens the clip to the whole canvas, as a frame's interface drawing starts. */
	void invalidate() {
		// right and bottom are exclusive, so passing the canvas size covers every pixel.
		setClip(0, 0, canvas.getWidth(), canvas.getHeight());
	}

	/** Same as invalidate, under the name WidgetFactory's frame uses. */
	void getMinSize() {
		invalidate();
	}

	/**
	 * Lays a component out again after a script op gave it a new size (widthValue, heightValue):
	 * that size becomes its laid-out size, then it is placed in its parent as applyBounds does.
	 */
	static void updateLayout(ActorFlags flags, Actor actor, int dummy) {
		// widthValue and sizeX are each read and written through their own multipliers, so both
		// factors here must stay together.
		actor.sizeX = actor.widthValue * -961359793 * 1360045729;
		actor.sizeY = actor.heightValue * 756288693 * -2030459497;
		// The size is set first, because applyBounds places the component using it.
		applyBounds(flags, actor, dummy);
	}

	/**
	 * Places a component again in its parent (WidgetUtil.layoutWidget) after a script op changed
	 * its bounds: the parent is the component of parentId, or the root area for a top-level one.
	 */
	static void applyBounds(ActorFlags flags, Actor actor, int dummy) {
		// The root area is the default for a top-level component. It is replaced by the parent's
		// size when parentId is set.
		int parentWidth = ModelLoader.loadCount * -1080559003;
		int parentHeight = SceneMode.counter * 963058943;
		int parentId = -152977625 * actor.parentId;
		// -1 marks a component with no parent.
		if (parentId != -1) {
			Actor parent = Config2.getActor(parentId, 0);
			parentWidth = 439139681 * parent.sizeX;
			parentHeight = 1463495207 * parent.sizeY;
		}
		WidgetUtil.layoutWidget(actor, parentWidth, parentHeight, 0);
	}

	/** The texture metadata (one Dispatcher per texture) the toolkit was made with; null without one. */
	RenderTarget registry;
}
