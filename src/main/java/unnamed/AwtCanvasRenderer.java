/*
 * Shows an int pixel array on an AWT canvas by wrapping the array in a BufferedImage, which each
 * draw entry paints at a given point; the draw, present and paint paths paint it at (0, 0). The
 * reallocate methods rebuild the image over pixelBuffer after the base call, and the constructor
 * runs one of them so an image exists before drawing. Two static helpers also sit here: one sets
 * or clears an actor's parent from two script stack values, and one forwards three scaled client
 * counters to OffsetState.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class AwtCanvasRenderer extends AwtRasterBase {

	/**
	 * Built over pixelBuffer itself, because DataBufferInt uses the given array directly, so
	 * writes into pixelBuffer show on the next drawImage without any copy.
	 */
	Image image;

	@Override
	void reallocateBuffersAlt() {
		// The image is rebuilt after this call each time because a raster stays bound to the array
		// it was given; if pixelBuffer were replaced, an image kept from before would still show
		// the old array.
		super.reallocateBuffers(194083646);
		DataBufferInt dataBuffer = new DataBufferInt(this.pixelBuffer, this.pixelBuffer.length);
		// 32-bit pixels with red, green and blue masks and no alpha mask, so the image has no
		// transparency.
		ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width * 355401687, height * 913925995), dataBuffer, null);
		image = new BufferedImage(colorModel, raster, false, new Hashtable());
	}

	@Override
	void reallocateBuffers(int i) {
		try {
			super.reallocateBuffers(442618141);
			DataBufferInt dataBuffer = new DataBufferInt(this.pixelBuffer, this.pixelBuffer.length);
			ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
			WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width * 355401687, height * 913925995), dataBuffer, null);
			image = new BufferedImage(colorModel, raster, false, new Hashtable());
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.a(" + ')');
		}
	}

	AwtCanvasRenderer(CanvasRenderer config, Canvas canvas, int canvasWidth, int canvasHeight) {
		super(config, canvas, canvasWidth, canvasHeight);
		try {
			new Rectangle();
			// Builds the image here so a drawImage after construction has something to paint.
			reallocateBuffers(-2141256107);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.<init>(" + ')');
		}
	}

	@Override
	public void update() {
	}

	@Override
	public int draw() {
		return drawImage(0, 0);
	}

	@Override
	public int present() {
		return drawImage(0, 0);
	}

	@Override
	public final int drawImage(int x, int y) {
		try {
			// getGraphics returns null while the canvas is not displayable; nothing is then drawn
			// and 0 is still returned, the same as after a successful draw.
			Graphics graphics = canvas.getGraphics();
			if (null == graphics)
				return 0;
			graphics.drawImage(image, x, y, canvas);
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.u(" + ')');
		}
	}

	/**
	 * Same drawing as drawImage, but a runtime failure propagates unwrapped.
	 */
	@Override
	public final int drawImageAt(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (null == graphics)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		return 0;
	}

	@Override
	public void clear() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.k(" + ')');
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public int paint() {
		try {
			return drawImage(0, 0);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.i(" + ')');
		}
	}

	@Override
	public void reset() {
	}

	/**
	 * Same rebuild as reallocateBuffersAlt.
	 */
	@Override
	void reallocateBuffersOther() {
		super.reallocateBuffers(-695674098);
		DataBufferInt dataBuffer = new DataBufferInt(this.pixelBuffer, this.pixelBuffer.length);
		ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width * 355401687, height * 913925995), dataBuffer, null);
		image = new BufferedImage(colorModel, raster, false, new Hashtable());
	}

	static final void readInteractionTarget(Actor actor, ActorFlags flag, ScriptState state, short i) {
		try {
			// Moves the int stack counter back and reads the two values at the new position as w1
			// and w2.
			state.intSpCounter -= -821458770;
			int w1 = state.intValues[1482319719 * state.intSpCounter];
			int w2 = state.intValues[1482319719 * state.intSpCounter + 1];
			// Only the pair (-1, -1) clears the parent; any other pair, such as (5, -1), is passed
			// to CoordFactory.findActor and its result is stored.
			if (w1 != -1 || w2 != -1)
				actor.parent = CoordFactory.findActor(w1, w2, (byte) -24);
			else
				actor.parent = null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.ik(" + ')');
		}
	}

	static final void sendClientState(boolean flag, int i) {
		try {
			// Passes the root interface id, the load count and the scene counter, each scaled by
			// its constant, together with flag.
			OffsetState.update(client.rootInterfaceId * 1629309841, -1080559003 * ModelLoader.loadCount, SceneMode.counter * 963058943, flag, -297591132);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aou.kw(" + ')');
		}
	}

}
