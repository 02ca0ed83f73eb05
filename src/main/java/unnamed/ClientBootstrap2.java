package unnamed;

import java.awt.Canvas;

/**
 * The base of the hardware toolkits (OpenGL {@link RenderContext}, Direct3D {@link GameFactory}):
 * keeps the fixed-function texture state, the bound vertex stream, the viewport and the scissor
 * that the passes and post filters set, and draws the 2D primitives, sprites and fonts of
 * {@link Camera} as coloured and textured primitives through the device. A texture stage's state
 * takes effect at the next draw.
 */
public abstract class ClientBootstrap2 extends Camera {

	/** The number of texture stages that the fixed-function state keeps. */
	static final int STAGES = 4;

	/** The texture provider: pixels of the textures that models and effects name. */
	final ClientSettings settings;
	/** The texture metadata table. */
	final RenderTarget definitions;
	/** The archive that effects are loaded from. */
	final Archive2 archive;
	/** Samples a pixel, 0 without anti-aliasing. */
	final int antiAliasing;
	/** Whether post effects may run. */
	boolean enabled = true;
	/** Whether shader effects may run. */
	boolean shadersEnabled = true;

	/** The texture stage that the texture state methods set. */
	int textureStage;
	final Renderable[] textures = new Renderable[STAGES];
	final Alignment[] colorOperations = new Alignment[STAGES];
	final Alignment[] alphaOperations = new Alignment[STAGES];
	final Direction[] addressU = new Direction[STAGES];
	final Direction[] addressV = new Direction[STAGES];
	final Color2[] textureMatrices = new Color2[STAGES];
	/** How many texture coordinates each stage's matrix transforms; null leaves them as they are. */
	final RenderPriority[] textureTransforms = new RenderPriority[STAGES];
	/** Set when a texture stage changed since the last draw. */
	boolean textureStateChanged = true;
	/** The vertex buffer that draws read from, by its index. */
	int vertexBuffer;

	int viewportX;
	int viewportY;
	int viewWidth;
	int viewHeight;
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;

	ClientBootstrap2(Canvas canvas, RenderTarget definitions, ClientSettings settings, Archive2 archive, int antiAliasing) {
		super(canvas);
		this.definitions = definitions;
		this.registry = definitions;
		this.settings = settings;
		this.archive = archive;
		this.antiAliasing = antiAliasing;
		for (int stage = 0; stage < STAGES; stage++) {
			colorOperations[stage] = stage == 0 ? Alignment.START : Alignment.END;
			alphaOperations[stage] = stage == 0 ? Alignment.START : Alignment.END;
			addressU[stage] = Direction.NORTH;
			addressV[stage] = Direction.NORTH;
			textureMatrices[stage] = new Color2();
		}
	}

	/** Selects the texture stage that the following texture state applies to. */
	void setTextureStage(int stage) {
		textureStage = stage;
	}

	/** Binds the texture to the selected stage; null unbinds it. */
	void bindTexture(Renderable texture) {
		textures[textureStage] = texture;
		textureStateChanged = true;
	}

	/** Sets how the stage combines the colour of its texture with that of the stage before. */
	void setColorOperation(int stage, Alignment operation) {
		colorOperations[stage] = operation;
		textureStateChanged = true;
	}

	/** Sets how the stage combines alpha, as {@link #setColorOperation}. */
	void setAlphaOperation(int stage, Alignment operation) {
		alphaOperations[stage] = operation;
		textureStateChanged = true;
	}

	/** Sets how the selected stage's texture coordinates beyond 0 to 1 address the texture. */
	void setTextureAddressing(Direction u, Direction v) {
		addressU[textureStage] = u;
		addressV[textureStage] = v;
		textureStateChanged = true;
	}

	/** The selected stage's texture matrix, to be changed in place before {@link #setTextureTransform}. */
	Color2 getTextureMatrix() {
		return textureMatrices[textureStage];
	}

	/** Applies the selected stage's texture matrix to that many coordinates. */
	void setTextureTransform(RenderPriority coordinates) {
		textureTransforms[textureStage] = coordinates;
		textureStateChanged = true;
	}

	/** Makes draws read their vertices from the vertex buffer of that index. */
	void setVertexBuffer(int index) {
		vertexBuffer = index;
	}

	/** Sets the rectangle of the target that clip space maps onto. */
	void setViewport(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewWidth = width;
		viewHeight = height;
		applyViewport();
	}

	/** Limits drawing to the rectangle, given by its corner and size. */
	void setScissor(int x, int y, int width, int height) {
		setClip(x, y, x + width, y + height);
	}

	@Override
	void setClip(int left, int top, int right, int bottom) {
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
		applyScissor();
	}

	/** Draws primitives of the type from the bound vertex buffer and indices. */
	void drawIndexedPrimitives(Priority type, int baseVertex, int vertices, int firstIndex, int primitives) {
		applyTextureState();
		drawIndexed(type.level, baseVertex, vertices, firstIndex, primitives);
	}

	/** Draws the bound vertex buffer as one quad, two triangles. */
	void drawBuffer() {
		applyTextureState();
		drawIndexed(Priority.LOW.level, 0, 4, 0, 2);
	}

	/** Draws the rectangle with the bound textures spread over it once, for post filters. */
	void drawQuad(int x, int y, int width, int height) {
		applyTextureState();
		float[] corners = { x, y, x + width, y, x + width, y + height, x, y + height };
		drawTextured(0, corners, new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }, -1, false, 0);
	}

	/** Hands changed texture stage state to the device before a draw. */
	void applyTextureState() {
		if (textureStateChanged) {
			for (int stage = 0; stage < STAGES; stage++)
				applyTextureStage(stage);
			textureStateChanged = false;
		}
	}

	@Override
	void fillRect(int x, int y, int width, int height, int argb, int mode) {
		float[] corners = { x, y, 0, x + width, y, 0, x + width, y + height, 0, x, y, 0, x + width, y + height, 0, x, y + height, 0 };
		drawTriangles(corners, new int[] { argb, argb, argb, argb, argb, argb }, 6, mode);
	}

	@Override
	void drawHLine(int x, int y, int length, int argb, int mode) {
		if (length > 0)
			fillRect(x, y, length, 1, argb, mode);
	}

	@Override
	void drawVLine(int x, int y, int length, int argb, int mode) {
		if (length > 0)
			fillRect(x, y, 1, length, argb, mode);
	}

	@Override
	void drawLine(int x1, int y1, int x2, int y2, int argb, int mode) {
		// Pixel centres, and one more pixel so that the last point is drawn too.
		float dx = x2 - x1;
		float dy = y2 - y1;
		float length = Math.max(1.0F, Math.max(Math.abs(dx), Math.abs(dy)));
		drawLines(new float[] { x1 + 0.5F, y1 + 0.5F, x2 + 0.5F + dx / length, y2 + 0.5F + dy / length }, new int[] { argb, argb }, 2, mode);
	}

	@Override
	void drawLineMasked(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; step++) {
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
			if (mask.contains(x - maskX, y - maskY))
				fillRect(x, y, 1, 1, argb, mode);
		}
	}

	@Override
	void drawDashedLine(int x1, int y1, int x2, int y2, int argb, int mode, int lineWidth, int dash, int gap) {
		drawDashes(x1, y1, x2, y2, argb, mode, null, 0, 0, lineWidth, dash, gap);
	}

	@Override
	void drawDashedLineMasked(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY, int lineWidth, int dash, int gap) {
		drawDashes(x1, y1, x2, y2, argb, mode, mask, maskX, maskY, lineWidth, dash, gap);
	}

	/** Draws the dashes of a line as squares of lineWidth along it, through the mask if there is one. */
	void drawDashes(int x1, int y1, int x2, int y2, int argb, int mode, SpanSource mask, int maskX, int maskY, int lineWidth, int dash, int gap) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; step++) {
			if (step % (dash + gap) >= dash)
				continue;
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
			if (mask == null || mask.contains(x - maskX, y - maskY))
				fillRect(x - lineWidth / 2, y - lineWidth / 2, lineWidth, lineWidth, argb, mode);
		}
	}

	@Override
	void fillCircle(int x, int y, int radius, int argb, int mode) {
		int segments = Math.max(8, radius * 2);
		float[] vertices = new float[segments * 9];
		int[] colours = new int[segments * 3];
		for (int segment = 0; segment < segments; segment++) {
			double from = Math.PI * 2 * segment / segments;
			double to = Math.PI * 2 * (segment + 1) / segments;
			int v = segment * 9;
			vertices[v] = x;
			vertices[v + 1] = y;
			vertices[v + 3] = x + (float) Math.cos(from) * radius;
			vertices[v + 4] = y + (float) Math.sin(from) * radius;
			vertices[v + 6] = x + (float) Math.cos(to) * radius;
			vertices[v + 7] = y + (float) Math.sin(to) * radius;
			colours[segment * 3] = colours[segment * 3 + 1] = colours[segment * 3 + 2] = argb;
		}
		drawTriangles(vertices, colours, segments * 3, mode);
	}

	@Override
	void drawTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int argb1, int argb2, int argb3, int mode) {
		drawTriangles(new float[] { x1, y1, z1, x2, y2, z2, x3, y3, z3 }, new int[] { argb1, argb2, argb3 }, 3, mode);
	}

	@Override
	void drawMask(int argb, SpanSource mask, int x, int y) {
		// Each row's runs of covered pixels inside the clip become one rectangle each.
		for (int row = clipTop; row < clipBottom; row++) {
			int start = -1;
			for (int column = clipLeft; column <= clipRight; column++) {
				boolean covered = column < clipRight && mask.contains(column - x, row - y);
				if (covered && start < 0) {
					start = column;
				} else if (!covered && start >= 0) {
					fillRect(start, row, column - start, 1, argb, 1);
					start = -1;
				}
			}
		}
	}

	@Override
	Cursor createSprite(Cursor2 data, boolean alpha) {
		return new TextureSprite(this, data.getPixels(alpha), data.getWidth(), data.getHeight(), alpha);
	}

	@Override
	Cursor createSprite(int[] pixels, int offset, int scan, int width, int height, boolean alpha) {
		int[] copy = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(pixels, offset + row * scan, copy, row * width, width);
		return new TextureSprite(this, copy, width, height, alpha);
	}

	@Override
	Cursor createSurface(int width, int height, boolean alpha, int dummy) {
		return new TextureSprite(this, new int[width * height], width, height, alpha);
	}

	@Override
	ResourceEntry createFont(FontMetrics metrics, Cursor2[] glyphs, boolean alpha) {
		Cursor[] sprites = new Cursor[glyphs.length];
		for (int glyph = 0; glyph < glyphs.length; glyph++)
			sprites[glyph] = createSprite(glyphs[glyph], alpha);
		return new SpriteFont(this, metrics, sprites);
	}

	@Override
	boolean hitTest(int x, int y, Bounds2 transform, BoundingBox shape, int dummy) {
		Color2 matrix = new Color2();
		toClip(transform, matrix);
		float halfWidth = viewWidth / 2.0F;
		float halfHeight = viewHeight / 2.0F;
		return shape.overlapsProjectedBox(x - viewportX, y - viewportY, 1, 1, matrix, halfWidth, halfHeight, halfWidth, halfHeight);
	}

	@Override
	boolean isShaderCapable() {
		return supportsShaders();
	}

	/** Whether the device can draw into framebuffer objects, as bloom needs. */
	abstract boolean supportsFramebuffers();

	/** Whether the device runs programmable shaders. */
	abstract boolean supportsShaders();

	/** Whether the device has cube environment maps. */
	abstract boolean supportsEnvMap();

	/** The offset of a pixel's centre from its corner in the device's screen space. */
	abstract float getPixelOffset();

	/** How many device units a pixel spans. */
	abstract float getPixelScale();

	/** Loads the named effect technique group from the effects archive; null when it has none. */
	abstract WidgetGroup getProgram(String name);

	/** The surface or framebuffer target drawn into now. */
	abstract ModelBuffer getCurrentTarget(int dummy);

	/** The framebuffer drawn into now. */
	ModelBuffer getModelBuffer(int dummy) {
		return getCurrentTarget(dummy);
	}

	/** The surface or framebuffer target drawn into now. */
	ModelBuffer getRenderTarget(int dummy) {
		return getCurrentTarget(dummy);
	}

	/** Hands the stage's texture, operations, addressing and matrix to the device. */
	abstract void applyTextureStage(int stage);

	/** Hands the viewport fields to the device. */
	abstract void applyViewport();

	/** Hands the clip fields to the device as its scissor rectangle. */
	abstract void applyScissor();

	/** Draws primitives of the type (a {@link Priority} level) from the bound vertex buffer. */
	abstract void drawIndexed(int type, int baseVertex, int vertices, int firstIndex, int primitives);

	/** Draws count vertices (x, y, z each) as a list of triangles in screen space. */
	abstract void drawTriangles(float[] vertices, int[] colours, int count, int mode);

	/** Draws count vertices (x, y each) as a list of lines in screen space. */
	abstract void drawLines(float[] vertices, int[] colours, int count, int mode);

	/**
	 * Draws a quad with the four corners (x, y each, clockwise from top left) and texture
	 * coordinates, texture 0 being what the stages have bound. The texture is multiplied by argb,
	 * or with colourOnly takes argb's colour and keeps its own alpha.
	 */
	abstract void drawTextured(long texture, float[] corners, float[] uv, int argb, boolean colourOnly, int mode);

	/** Uploads the pixels as a texture and returns its id. */
	abstract long createTexture(int[] argb, int width, int height, boolean alpha);

	/** Replaces a rectangle of a texture's pixels. */
	abstract void updateTexture(long texture, int[] argb, int x, int y, int width, int height);

	/** Frees a texture made by {@link #createTexture}. */
	abstract void deleteTexture(long texture);

	/**
	 * Uploads six square faces of edge size (in the order +x, -x, +y, -y, +z, -z) as one cube
	 * texture; with mipmap set the smaller levels are made from them.
	 */
	abstract CubeTexture buildCubeTexture(int size, boolean mipmap, int[][] faces);

	/** Makes the matrix the projection that draws go through, onto a viewport of width by height at the current corner. */
	void applyMatrix(Color2 matrix, int width, int height) {
		setProjection(matrix);
		setViewport(viewportX, viewportY, width, height);
	}

	/** As {@link #setTextureStage}. */
	void setActiveUnit(int stage) {
		setTextureStage(stage);
	}

	/** As {@link #bindTexture}. */
	void setInputState(RasterSurface texture) {
		bindTexture(texture);
	}

	/** As {@link #setColorOperation}. */
	void setSourceAlignment(int stage, Alignment operation) {
		setColorOperation(stage, operation);
	}

	/** As {@link #setAlphaOperation}. */
	void setTargetAlignment(int stage, Alignment operation) {
		setAlphaOperation(stage, operation);
	}

	/** As {@link #setTextureAddressing}. */
	void setDirections(Direction u, Direction v) {
		setTextureAddressing(u, v);
	}

	/** As {@link #getTextureMatrix}. */
	Color2 getMatrixStack() {
		return getTextureMatrix();
	}

	/** As {@link #setTextureTransform}. */
	void setRenderPriority(RenderPriority coordinates) {
		setTextureTransform(coordinates);
	}

	/** As {@link #drawIndexedPrimitives}. */
	void updateState(Priority type, int baseVertex, int vertices, int firstIndex, int primitives) {
		drawIndexedPrimitives(type, baseVertex, vertices, firstIndex, primitives);
	}

	@Override
	int[] getViewArea() {
		return new int[] { viewportX, viewportY, viewWidth, viewHeight };
	}

	@Override
	boolean isAnimationEnabled() {
		// RasterModel moves its labelled vertices by the frames.
		return true;
	}

	@Override
	void addEffect(LayerNode layer) {
		drawParticles(layer, viewportX, viewportY, viewWidth, viewHeight);
	}
}
