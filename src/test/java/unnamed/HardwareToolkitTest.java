/*
 * Creates hardware toolkits 1 and 3 through GraphicsFactory on a canvas that reports itself
 * displayable, draws the same frame on each and checks that the square model is hit at the centre
 * and missed beside it, and that a repaint is no longer needed once the frame is shown. It also
 * checks that creation throws on a canvas that is not displayable, and that
 * GameFactory.fillPresentParameters lowers a requested multisample count to one the adapter
 * supports.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

class HardwareToolkitTest {

	/** A canvas that counts as on screen, as one in the client's window does. */
	private static Canvas shownCanvas() {
		// Overriding isDisplayable lets a canvas in no window count as displayable.
		Canvas canvas = new Canvas() {
			@Override
			public boolean isDisplayable() {
				return true;
			}
		};
		canvas.setSize(64, 48);
		return canvas;
	}

	/**
	 * Draws one frame of 2D primitives, a sprite and a lit 256 x 256 square model 1024 in front
	 * of the eye, which then covers the 16 pixels round the centre, and shows it.
	 */
	private static void drawFrame(Camera toolkit) throws IoException {
		toolkit.setMode(3, 0xff000000);
		toolkit.fillRect(4, 4, 20, 10, 0x80ff0000, 1);
		toolkit.drawLine(0, 0, 63, 47, 0xffffffff, 0);
		toolkit.createSprite(new int[] { -1, 0, 0, -1 }, 0, 2, 2, 2, true).draw(10, 10);
		Color2 projection = toolkit.createProjection();
		projection.setPerspective(32, 24, 64, 64, 50, 3500, 64, 48);
		toolkit.setProjection(projection);
		toolkit.setSunLight(0xffffff, 0.5F, 0.5F, 0.0F, -1.0F, 0.0F);
		ModelData2 data = new ModelData2(4, 2, 0);
		data.addVertex(-128, -128, 0);
		data.addVertex(128, -128, 0);
		data.addVertex(128, 128, 0);
		data.addVertex(-128, 128, 0);
		// The two faces over vertices 0-1-2 and 0-2-3 together make up the square.
		data.addFace(0, 1, 2, (byte) 1, (byte) 0, (short) 100, (byte) 0, (short) -1);
		data.addFace(0, 2, 3, (byte) 1, (byte) 0, (short) 100, (byte) 0, (short) -1);
		SceneModel model = toolkit.createModel(data, 2048, 64, 64, 768);
		Bounds2 place = toolkit.createBounds();
		place.setTranslation(0, 0, 1024);
		model.draw(place, null, 0);
		assertTrue(model.isVisible());
		// The 16 pixels round centre x 32 run from 24 to 40, so x 22, ten left of the centre, lies
		// outside the square.
		assertTrue(model.hitTest(32, 24, place, false, 0));
		assertFalse(model.hitTest(22, 24, place, false, 0));
		toolkit.finishFrame();
		toolkit.flip(0);
	}

	@Test
	void eachHardwareToolkitStartsOnItsStandInAndDrawsAFrame() throws IoException {
		Camera gl = GraphicsFactory.create(1, shownCanvas(), null, null, null, 0, 0);
		assertTrue(gl instanceof RenderContext);
		// A new toolkit needs a repaint; drawFrame ends by flipping, and the assert after it finds
		// the flag cleared.
		assertTrue(gl.needsRepaint());
		drawFrame(gl);
		assertFalse(gl.needsRepaint());
		assertTrue(((RenderContext) gl).supportsFramebuffers());
		gl.dispose(0);

		Camera d3d = GraphicsFactory.create(3, shownCanvas(), null, null, null, 4, 0);
		// The jagdx Direct3D types used below show toolkit 3 as the Direct3D one.
		assertTrue(d3d instanceof GameFactory);
		drawFrame(d3d);
		assertFalse(d3d.needsRepaint());
		d3d.dispose(0);
	}

	@Test
	void aToolkitThatCantStartThrowsForTheSwitchToFallBack() {
		// A canvas that isn't on screen yet has no surface to draw on.
		assertThrows(RuntimeException.class, () -> GraphicsFactory.create(1, new Canvas(), null, null, null, 0, 0));
		// Both hardware ids must throw rather than return a half-made toolkit.
		assertThrows(RuntimeException.class, () -> GraphicsFactory.create(3, new Canvas(), null, null, null, 0, 0));
	}

	@Test
	void presentParametersDropToTheSamplesTheAdapterHas() {
		long direct3d = IDirect3D.Direct3DCreate();
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(shownCanvas());
		parameters.MultiSampleType = 8;
		// A request for 8 samples comes back as 4, and the depth-stencil format field is filled
		// in.
		assertTrue(GameFactory.fillPresentParameters(direct3d, 0, 1, 0, parameters));
		assertEquals(4, parameters.MultiSampleType);
		assertEquals(75, parameters.AutoDepthStencilFormat);
		parameters.MultiSampleType = 1;
		GameFactory.fillPresentParameters(direct3d, 0, 1, 0, parameters);
		// A request for 1 sample comes back as 0.
		assertEquals(0, parameters.MultiSampleType);
		// An adapter that isn't there has no depth format.
		assertFalse(GameFactory.fillPresentParameters(direct3d, 1, 1, 0, parameters));
	}
}
