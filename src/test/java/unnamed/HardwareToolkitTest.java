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
		Canvas canvas = new Canvas() {
			@Override
			public boolean isDisplayable() {
				return true;
			}
		};
		canvas.setSize(64, 48);
		return canvas;
	}

	/** Draws one frame of 2D primitives and a sprite, and shows it. */
	private static void drawFrame(Camera toolkit) throws IoException {
		toolkit.setMode(3, 0xff000000);
		toolkit.fillRect(4, 4, 20, 10, 0x80ff0000, 1);
		toolkit.drawLine(0, 0, 63, 47, 0xffffffff, 0);
		toolkit.createSprite(new int[] { -1, 0, 0, -1 }, 0, 2, 2, 2, true).draw(10, 10);
		toolkit.finishFrame();
		toolkit.flip(0);
	}

	@Test
	void eachHardwareToolkitStartsOnItsStandInAndDrawsAFrame() throws IoException {
		Camera gl = GraphicsFactory.create(1, shownCanvas(), null, null, null, 0, 0);
		assertTrue(gl instanceof RenderContext);
		assertTrue(gl.needsRepaint());
		drawFrame(gl);
		assertFalse(gl.needsRepaint());
		assertTrue(((RenderContext) gl).supportsFramebuffers());
		gl.dispose(0);

		Camera d3d = GraphicsFactory.create(3, shownCanvas(), null, null, null, 4, 0);
		assertTrue(d3d instanceof GameFactory);
		drawFrame(d3d);
		assertFalse(d3d.needsRepaint());
		d3d.dispose(0);
	}

	@Test
	void aToolkitThatCantStartThrowsForTheSwitchToFallBack() {
		// A canvas that isn't on screen yet has no surface to draw on.
		assertThrows(RuntimeException.class, () -> GraphicsFactory.create(1, new Canvas(), null, null, null, 0, 0));
		assertThrows(RuntimeException.class, () -> GraphicsFactory.create(3, new Canvas(), null, null, null, 0, 0));
	}

	@Test
	void presentParametersDropToTheSamplesTheAdapterHas() {
		long direct3d = IDirect3D.Direct3DCreate();
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(shownCanvas());
		parameters.MultiSampleType = 8;
		assertTrue(GameFactory.fillPresentParameters(direct3d, 0, 1, 0, parameters));
		assertEquals(4, parameters.MultiSampleType);
		assertEquals(75, parameters.AutoDepthStencilFormat);
		parameters.MultiSampleType = 1;
		GameFactory.fillPresentParameters(direct3d, 0, 1, 0, parameters);
		assertEquals(0, parameters.MultiSampleType);
		// An adapter that isn't there has no depth format.
		assertFalse(GameFactory.fillPresentParameters(direct3d, 1, 1, 0, parameters));
	}
}
