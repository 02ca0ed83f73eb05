/*
 * Drives the software toolkit on a 40 x 30 canvas and checks the RGB of single pixels it writes
 * into its colour buffer. Each test starts from a fresh toolkit. It draws rectangles, depth-tested
 * triangles, sprites (plain, stretched, rotated, masked), span masks, a framebuffer's surface,
 * font strings and lit models. The helpers fix every glyph's metrics and image and every model's
 * vertices, so each expected pixel follows from arithmetic on the geometry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.awt.Canvas;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Pixels that the software toolkit draws into its colour buffer. */
class SoftwareToolkitTest {

	CanvasRenderer toolkit;

	@BeforeEach
	void start() {
		Canvas canvas = new Canvas();
		canvas.setSize(40, 30);
		// Type 0 yields the software CanvasRenderer, whose pixels array and canvas field the tests
		// read directly.
		toolkit = (CanvasRenderer) GraphicsFactory.create(0, canvas, null, null, null, 0, 0);
		// Under this mode a farther triangle leaves a nearer one in place; mode 2 drops that test,
		// as the triangle test shows.
		toolkit.setMode(3, 0xff000000);
	}

	int pixel(int x, int y) {
		// Row-major with the canvas width 40, so pixel(5, 7) reads index 285; the mask discards
		// alpha.
		return toolkit.pixels[y * 40 + x] & 0xffffff;
	}

	/** Font metrics without kerning: every glyph 6 wide, line height 10, ascent 8, descent 2. */
	static byte[] metricsData() {
		// Bytes 2 to 257 give all 256 glyphs width 6; index 258 holds the line height, 261 the
		// ascent and 262 the descent.
		byte[] data = new byte[2 + 256 + 5];
		java.util.Arrays.fill(data, 2, 258, (byte) 6);
		data[258] = 10;
		data[261] = 8;
		data[262] = 2;
		return data;
	}

	/** Glyph images that are each a solid 4 x 8 block. */
	static Cursor2[] blockGlyphs() {
		// One mocked image serves all 256 characters; its 32 opaque pixels fill 4 x 8, narrower
		// than the width 6, so neighbouring glyphs leave a 2-pixel gap.
		Cursor2 block = mock(Cursor2.class);
		int[] solid = new int[32];
		java.util.Arrays.fill(solid, 0xff000000);
		when(block.getWidth()).thenReturn(4);
		when(block.getHeight()).thenReturn(8);
		when(block.getPixels(false)).thenReturn(solid);
		Cursor2[] glyphs = new Cursor2[256];
		java.util.Arrays.fill(glyphs, block);
		return glyphs;
	}

	@Test
	void rectangleFillsItsAreaInsideTheClip() {
		// The rectangle spans x 2 to 5 and y 3 to 7, so (5, 7) is its last pixel and (6, 7) and
		// (5, 8) lie just outside.
		toolkit.fillRect(2, 3, 4, 5, 0xff0000, 0);
		assertEquals(0xff0000, pixel(2, 3));
		assertEquals(0xff0000, pixel(5, 7));
		assertEquals(0, pixel(6, 7));
		assertEquals(0, pixel(5, 8));

		// Mode 1 blends by alpha: 0x80 mixes about half of the blue into the red at (2, 3), giving
		// 0x7f red and 0x80 blue.
		toolkit.fillRect(0, 0, 40, 30, 0x800000ff, 1);
		assertEquals(0x7f0080, pixel(2, 3));
		// The clip's right and bottom bounds are exclusive: column 12 keeps the earlier half-blue
		// over black, 0x000080.
		toolkit.setClip(10, 10, 12, 12);
		toolkit.fillRect(0, 0, 40, 30, 0x00ff00, 0);
		assertEquals(0x00ff00, pixel(11, 11));
		assertEquals(0x000080, pixel(12, 11));
	}

	@Test
	void nearerTriangleWinsTheDepthTest() {
		// Each triangle covers the upper-left half of the canvas; the depth-5 blue drawn after the
		// depth-2 red leaves (5, 5) red.
		toolkit.drawTriangle(0, 0, 2.0F, 39, 0, 2.0F, 0, 29, 2.0F, 0xffff0000, 0xffff0000, 0xffff0000, 0);
		toolkit.drawTriangle(0, 0, 5.0F, 39, 0, 5.0F, 0, 29, 5.0F, 0xff0000ff, 0xff0000ff, 0xff0000ff, 0);
		assertEquals(0xff0000, pixel(5, 5));
		toolkit.drawTriangle(0, 0, 1.0F, 39, 0, 1.0F, 0, 29, 1.0F, 0xff00ff00, 0xff00ff00, 0xff00ff00, 0);
		assertEquals(0x00ff00, pixel(5, 5));
		assertEquals(0, pixel(39, 29));

		toolkit.setMode(2, 0);
		toolkit.drawTriangle(0, 0, 5.0F, 39, 0, 5.0F, 0, 29, 5.0F, 0xff0000ff, 0xff0000ff, 0xff0000ff, 0);
		assertEquals(0x0000ff, pixel(5, 5));
	}

	@Test
	void spriteKeepsItsTransparencyAndAlpha() {
		int[] argb = { 0xffffffff, 0x00ffffff, 0x80ff0000, 0xff00ff00 };
		Cursor sprite = toolkit.createSprite(argb, 0, 2, 2, 2, true);
		toolkit.fillRect(0, 0, 40, 30, 0x0000ff, 0);
		sprite.draw(4, 4);
		assertEquals(0xffffff, pixel(4, 4));
		assertEquals(0x0000ff, pixel(5, 4));
		assertEquals(0x80007f, pixel(4, 5) & 0xfffeff);
		assertEquals(0x00ff00, pixel(5, 5));

		// Stretched to 4 x 4, each texel covers 2 x 2 pixels: (11, 11) comes from the white
		// top-left, (13, 13) from the green bottom-right.
		sprite.drawStretched(10, 10, 4, 4);
		assertEquals(0xffffff, pixel(11, 11));
		assertEquals(0x00ff00, pixel(13, 13));

		// A quarter turn anticlockwise about its centre takes the red top row to the left side.
		int[] topRed = { -65536, -65536, -65536, -1, -1, -1, -1, -1, -1 };
		Cursor turned = toolkit.createSprite(topRed, 0, 3, 3, 3, true);
		turned.drawRotated(30, 20, 4096, 16384, null, 0, 0);
		assertEquals(0xff0000, pixel(28, 19));
		assertEquals(0xffffff, pixel(30, 19));
		assertEquals(0x0000ff, pixel(31, 21));
		turned.drawRotatedTile(30, 10, 0, 0, 8192, 0);
		assertEquals(0xff0000, pixel(35, 11));
		assertEquals(0xffffff, pixel(35, 12));
		assertEquals(0x0000ff, pixel(36, 10));
	}

	@Test
	void maskLimitsDrawingToItsSpans() {
		// A plus sign: rows of 1, 3 and 1 pixels.
		SpanSource plus = new SpanClipShape(new int[] { 1, 0, 1 }, new int[] { 1, 3, 1 });
		// The rows start at offsets 1, 0, 1 with lengths 1, 3, 1; placed at (10, 10), the corner
		// (10, 10) is empty and (11, 13) lies below the third row.
		toolkit.drawMask(0xff0000, plus, 10, 10);
		assertEquals(0xff0000, pixel(11, 10));
		assertEquals(0xff0000, pixel(10, 11));
		assertEquals(0, pixel(10, 10));
		assertEquals(0, pixel(11, 13));

		int[] white = new int[9];
		java.util.Arrays.fill(white, 0xffffffff);
		toolkit.createSprite(white, 0, 3, 3, 3, true).drawMasked(20, 20, plus, 20, 20);
		assertEquals(0xffffff, pixel(21, 21));
		assertEquals(0, pixel(22, 22));
		// The mask's middle row lands on y 5 and spans x 5 to 7, so the full-width line shows only
		// there.
		toolkit.drawLineMasked(0, 5, 39, 5, 0x00ff00, 0, plus, 5, 4);
		assertEquals(0x00ff00, pixel(7, 5));
		assertEquals(0, pixel(8, 5));
	}

	@Test
	void framebufferDrawsIntoTheSurfaceSprite() {
		// The 8 x 8 surface becomes the framebuffer's target in slot 0; while it is bound, drawing
		// goes into it instead of the canvas buffer.
		Cursor target = toolkit.createSurface(8, 8, true, 0);
		ModelBuffer framebuffer = toolkit.createFramebuffer();
		framebuffer.linkTarget(0, target.handle());
		toolkit.bindFramebuffer(framebuffer, 0);
		toolkit.fillRect(0, 0, 8, 8, 0xffff00, 0);
		toolkit.unbindFramebuffer(framebuffer, 0);
		assertEquals(0, pixel(0, 0));

		target.draw(20, 20);
		assertEquals(0xffff00, pixel(27, 27));
		assertEquals(0, pixel(28, 28));

		// Resized while the framebuffer is bound, the surface gets its new buffers on unbinding.
		toolkit.bindFramebuffer(framebuffer, 0);
		// The surface's 64-entry buffer stays current until unbinding; then the buffer has 50 x 20
		// = 1000 entries and the oversized fill is clipped to end at index 999.
		toolkit.onCanvasResize(toolkit.canvas, 50, 20, 0);
		assertEquals(64, toolkit.pixels.length);
		toolkit.unbindFramebuffer(framebuffer, 0);
		toolkit.fillRect(0, 0, 100, 100, 0xffffff, 0);
		assertEquals(1000, toolkit.pixels.length);
		assertEquals(0xffffff, toolkit.pixels[999] & 0xffffff);
	}

	@Test
	void stringIsDrawnGlyphByGlyphWithItsTags() {
		ResourceEntry font = toolkit.createFont(new FontMetrics(metricsData()), blockGlyphs(), true);

		// Each glyph advances 6, so 'a' fills x 5 to 8, (10, 12) falls in the gap, and the green
		// 'b' starts at 11; colours read back one step below 0xff.
		font.drawString("a<col=00ff00>b", 5, 20, 0xff0000, 0x0000ff, 0);
		// The baseline is at 20, so the glyphs fill rows 12 to 19; the shadow lies one pixel off.
		assertEquals(0xfe0000, pixel(5, 12));
		assertEquals(0xfe0000, pixel(8, 19));
		assertEquals(0x0000fe, pixel(9, 20));
		assertEquals(0, pixel(10, 12));
		assertEquals(0x00fe00, pixel(11, 12));
		assertEquals(0, pixel(4, 12));
		assertEquals(0, pixel(5, 11));

		// Two advances of 6 end at 39, so "ab" starts at x 27, and with the baseline at 29 its
		// rows run 21 to 28.
		font.drawRightAligned("ab", 39, 29, 0xffffff, -1, 0);
		assertEquals(0xfefefe, pixel(27, 21));
		assertEquals(0, pixel(26, 21));
	}

	/** A 256 x 256 square in the y = 0 plane, of the given HSL colour, as item icons build it. */
	SceneModel square(int colour) {
		ModelData2 data = new ModelData2(4, 2, 0);
		data.addVertex(-128, 0, -128);
		data.addVertex(128, 0, -128);
		data.addVertex(128, 0, 128);
		data.addVertex(-128, 0, 128);
		data.addFace(0, 1, 2, (byte) 1, (byte) 0, (short) colour, (byte) 0, (short) -1);
		data.addFace(0, 2, 3, (byte) 1, (byte) 0, (short) colour, (byte) 0, (short) -1);
		return toolkit.createModel(data, 2048, 64, 64, 768);
	}

	@Test
	void modelIsProjectedLitAndDepthTested() {
		Color2 projection = toolkit.createProjection();
		// At depth 1024 the 256-wide square spans 16 pixels around (20, 15), x and y 12 to 27, so
		// (13, 8) is inside and (11, 15) outside; at 512 it spans 32, covering (5, 15).
		projection.setPerspective(20, 15, 64, 64, 50, 3500, 40, 30);
		toolkit.setProjection(projection);
		toolkit.setAmbientIntensity(1.0F);
		toolkit.setSunLight(0xffffff, 0.5F, 0.5F, 0.0F, -1.0F, 0.0F);
		SceneModel far = square(100);
		SceneModel near = square(20).copy(0, 2048, true);
		near.rotateX(4096);
		Bounds2 place = toolkit.createBounds();

		// Turned to face the eye, the squares get the ambient light alone, the sun being edge-on.
		int farColour = ColourTables.huePalette[100] & 0xffffff;
		int nearColour = ColourTables.huePalette[20] & 0xffffff;
		place.setTranslation(0, 0, 1024);
		far.rotateX(4096);
		far.draw(place, null, 0);
		// At 1024 the 256-wide square covers 16 pixels around the centre.
		assertEquals(farColour, pixel(20, 15));
		assertEquals(farColour, pixel(13, 8));
		assertEquals(0, pixel(11, 15));

		place.setTranslation(0, 0, 512);
		Color2 pick = toolkit.createProjection();
		near.draw(place, pick, 0);
		assertEquals(nearColour, pixel(20, 15));
		assertEquals(nearColour, pixel(5, 15));
		assertEquals(512.0F, pick.m[15], 0.01F);
		// The far square moved to 256 lies in front and covers the near one; moved to 2048, the
		// near one fails the depth test.
		place.setTranslation(0, 0, 256);
		far.draw(place, null, 0);
		assertEquals(farColour, pixel(20, 15));
		place.setTranslation(0, 0, 2048);
		near.draw(place, null, 0);
		assertEquals(farColour, pixel(20, 15));

		place.setTranslation(0, 0, 1024);
		assertEquals(true, far.hitTest(20, 15, place, false, 0));
		assertEquals(false, far.hitTest(11, 15, place, false, 0));

		// A 128-wide box at depth 512 also spans x 12 to 27, so (21, 14) hits and (30, 14) misses;
		// behind the eye at -512 nothing hits.
		BoundingBox box = new BoundingBox();
		box.minX = box.minY = box.minZ = -64;
		box.maxX = box.maxY = box.maxZ = 64;
		place.setTranslation(0, 0, 512);
		assertEquals(true, toolkit.hitTest(21, 14, place, box, 0));
		assertEquals(false, toolkit.hitTest(30, 14, place, box, 0));
		place.setTranslation(0, 0, -512);
		assertEquals(false, toolkit.hitTest(21, 14, place, box, 0));
	}
}
