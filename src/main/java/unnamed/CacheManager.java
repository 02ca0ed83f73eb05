/*
 * Turns sprite images held in one Archive2 store into pixel arrays, optionally brightened by a
 * mask image with the same id from a second store. Each lookup fetches the file bytes, decodes
 * them with ImageIO and converts the image to packed ARGB ints. The ints are then either given
 * fixed alpha, so non-black pixels are opaque, or expanded into four floats per pixel scaled by
 * the mask. The ClientSettings check methods report readiness from both stores, and the sample
 * methods forward to the decoders whatever size is requested. Static helpers at the end work on
 * script frames, a shared WorldTile pool and map focus state.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CacheManager implements ClientSettings
{

	/**
	 * Source of the colour images, looked up by file id.
	 */
	Archive2 spriteStore;
	/**
	 * Optional per-id mask images; an id absent here simply means no brightening.
	 */
	Archive2 maskStore;

	/**
	 * Builds four floats per pixel (red, green, blue, alpha), so a 2x2 sprite yields 16 floats.
	 * Colour channels are divided by 255 after mask scaling and can exceed 1.0; alpha stays within
	 * 0..1. Returns null when the sprite is missing or undecodable.
	 */
	float[] getColorFloats(int file, byte dummy) {
		try {
			int[] pixels = decodeImage(file, 1048280569);
			if (pixels == null)
				return null;
			int[] amasks = null;
			// A mask that is listed but fails to decode is ignored: the IOException is swallowed
			// and amasks stays null.
			if (this.maskStore.hasFile(file, (byte) -56)) {
				byte[] mask = this.maskStore.getFile(file, 214948864);
				if (null != mask) {
					try {
						amasks = this.decodeBytes(mask, 179065030);
						// Only the low 12 bits are kept, giving 0..4095. amasks is indexed per
						// pixel, so the mask must decode to at least as many pixels as the sprite.
						for (int pixel = 0; pixel < amasks.length; ++pixel)
							amasks[pixel] &= 0xFFF;
					} catch (IOException err) {
					}
				}
			}
			// A zero-filled mask gives factor 1.0 for every pixel, leaving the colours unscaled.
			if (amasks == null)
				amasks = new int[pixels.length];
			float[] pixel = new float[pixels.length * 4];
			int data = 0;
			for (int i = 0; i < pixels.length; ++i) {
				int px = pixels[i];
				// The unsigned shift keeps alpha in 0..255 even when the top bit of px is set.
				int alpha = px >>> 24;
				int red = (px & 0xFF0000) >> 16;
				int green = (px & 0xFF00) >> 8;
				int blue = px & 0xFF;
				int amask = amasks[i];
				// the mask value scales the colour by a factor from 1 up to 32
				float brightness = 1.0F + 31.0F * amask / 4096.0F;
				// Worked example: amask 2048 gives 1 + 31 * 2048 / 4096 = 16.5, so red 255 becomes
				// 16.5 and red 0 stays 0.
				pixel[data++] = red * brightness / 255.0F;
				pixel[data++] = green * brightness / 255.0F;
				pixel[data++] = blue * brightness / 255.0F;
				pixel[data++] = alpha / 255.0F;
			}
			return pixel;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.j(" + ')');
		}
	}

	/**
	 * Ready when the sprite file is ready and the mask is either absent or ready. The
	 * non-short-circuit & means spriteStore.isFileReady is called even when the mask isn't ready.
	 * The display and size arguments don't affect the answer.
	 */
	@Override
	public boolean checkShape(int file, DisplayMode mode, float scale, int width, int height, boolean flag, int extra) {
		try {
			boolean present = true;
			if (this.maskStore.hasFile(file, (byte) -31))
				present = this.maskStore.isFileReady(file, 266960129);
			return present & this.spriteStore.isFileReady(file, 1814377446);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.m(" + ')');
		}
	}

	/**
	 * Return an ARGB pixel array for the given sprite id.
	 * If the image can't be found returns null.
	 */
	int[] getArgbPixels(int id, byte dummy) {
		try {
			int[] pixels = decodeImage(id, 1515752841);
			if (pixels == null) {
				return null;
			} else {
				for (int i = 0; i < pixels.length; ++i) {
					// Any non-zero RGB forces alpha to 0xFF, while pure black has its alpha
					// cleared: 0x00102030 becomes 0xFF102030 and 0xFF000000 becomes 0. The decoded
					// array is edited in place and returned.
					if (0 != (pixels[i] & 16777215)) {
						pixels[i] |= 0xff000000;
					} else {
						pixels[i] &= 16777215;
					}
				}
				return pixels;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.c(" + ')');
		}
	}

	/**
	 * A missing file and an IOException from decoding both yield null; RuntimeExceptions are
	 * rethrown through ColourTables.wrapException with a method tag.
	 */
	int[] decodeImage(int file, int dummy) {
		try {
			byte[] data = this.spriteStore.getFile(file, -1815957995);
			if (null == data)
				return null;
			try {
				return decodeBytes(data, 1421947893);
			} catch (IOException err) {
				return null;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.k(" + ')');
		}
	}

	/**
	 * Same readiness test as checkShape.
	 */
	@Override
	public boolean checkBounds(int id, DisplayMode mode, float scale, int width, int height, boolean flag) {
		boolean ready = true;
		if(this.maskStore.hasFile(id, (byte) -107))
			ready = this.maskStore.isFileReady(id, -598090841);
		return ready & this.spriteStore.isFileReady(id, 1977695373);
	}

	/**
	 * Does nothing, as CacheManager holds no per-id state beyond its two store references.
	 */
	@Override
	public void reset(int id) {
		try {
			return;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.l(" + ')');
		}
	}

	/**
	 * No-op, like reset.
	 */
	@Override
	public void release() {
		return;
	}

	/**
	 * Decodes any format ImageIO can read and hands the image to ModeFlag.toPixels. I/O errors
	 * propagate; callers in this class turn them into null or an ignored mask.
	 */
	int[] decodeBytes(byte[] rsData, int dummy) throws IOException {
		try {
			BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(rsData));
			return ModeFlag.toPixels(bufferedImage, (short) 255);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.s(" + ')');
		}
	}

	/**
	 * Same decoding as decodeBytes, without the exception wrapping.
	 */
	int[] readPixelsFromBytes(byte[] bytes) throws IOException {
		BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(bytes));
		return ModeFlag.toPixels(bufferedImage, (short) 255);
	}

	/**
	 * Returns the mask-scaled floats at the stored image size; scale, width, height, flag and
	 * extra don't change the result.
	 */
	@Override
	public float[] sampleFloatsWide(int id, float scale, int width, int height, boolean flag, int extra) {
		try {
			return getColorFloats(id, (byte) -103);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.y(" + ')');
		}
	}

	/**
	 * Same readiness test as checkShape.
	 */
	@Override
	public boolean checkEdges(int id, DisplayMode mode, float scale, int width, int height, boolean flag) {
		boolean ready = true;
		if(this.maskStore.hasFile(id, (byte) -127))
			ready = this.maskStore.isFileReady(id, 217740067);
		return ready & this.spriteStore.isFileReady(id, 1150454678);
	}

	/**
	 * Same readiness test as checkShape.
	 */
	@Override
	public boolean checkCorners(int id, DisplayMode mode, float scale, int width, int height, boolean flag) {
		boolean ready = true;
		if(this.maskStore.hasFile(id, (byte) -35))
			ready = this.maskStore.isFileReady(id, 503684985);
		return ready & this.spriteStore.isFileReady(id, 1068942275);
	}

	/**
	 * Returns the alpha-fixed ARGB pixels from getArgbPixels, ignoring the size arguments.
	 */
	@Override
	public int[] sampleInts(int id, float scale, int width, int height, boolean flag, int extra) {
		try {
			return getArgbPixels(id, (byte) 29);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.b(" + ')');
		}
	}

	/**
	 * Stores both archives as given; every lookup later calls methods on them, so neither can be
	 * null when those methods run.
	 */
	public CacheManager(Archive2 spriteStore, Archive2 maskStore) {
		try {
			this.spriteStore = spriteStore;
			this.maskStore = maskStore;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.<init>(" + ')');
		}
	}

	/**
	 * Same alpha fix as getArgbPixels, without the exception wrapping.
	 */
	int[] loadArgbPixels(int id) {
		int[] pixels = decodeImage(id, 2095451727);
		if (pixels == null) {
			return null;
		} else {
			for (int i = 0; i < pixels.length; ++i) {
				if (0 != (pixels[i] & 16777215)) {
					pixels[i] |= 0xff000000;
				} else {
					pixels[i] &= 16777215;
				}
			}
			return pixels;
		}
	}

	/**
	 * Forwards to getColorFloats; the size arguments are not used.
	 */
	@Override
	public float[] sampleFloats(int id, float scale, int width, int height, boolean flag) {
		return getColorFloats(id, (byte) -23);
	}

	/**
	 * Returns the raw decoded pixels with their alpha left as decoded.
	 */
	@Override
	public int[] sampleIntsWide(int id, float scale, int width, int height, boolean flag, int extra) {
		try {
			return decodeImage(id, -2006240430);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.q(" + ')');
		}
	}

	/**
	 * Same as decodeImage, without the wrapping of RuntimeExceptions.
	 */
	int[] loadImage(int file) {
		byte[] rsData = this.spriteStore.getFile(file, 445338250);
		if (null == rsData)
			return null;
		try {
			return decodeBytes(rsData, 565486491);
		} catch (IOException err) {
			return null;
		}
	}

	/**
	 * Same mask-scaled float conversion as getColorFloats, without the exception wrapping.
	 */
	float[] loadFloatImage(int file) {
		int[] pixels = decodeImage(file, -1205145745);
		if (pixels == null)
			return null;
		int[] amasks = null;
		if (this.maskStore.hasFile(file, (byte) -35)) {
			byte[] mask = this.maskStore.getFile(file, -1919449290);
			if (null != mask) {
				try {
					amasks = this.decodeBytes(mask, 1348275825);
					for (int pixel = 0; pixel < amasks.length; ++pixel)
						amasks[pixel] &= 0xFFF;
				} catch (IOException err) {
				}
			}
		}
		if (amasks == null)
			amasks = new int[pixels.length];
		float[] pixel = new float[pixels.length * 4];
		int data = 0;
		for (int i = 0; i < pixels.length; ++i) {
			int px = pixels[i];
			int alpha = px >>> 24;
			int red = (px & 0xFF0000) >> 16;
			int green = (px & 0xFF00) >> 8;
			int blue = px & 0xFF;
			int amask = amasks[i];
			float brightness = 1.0F + 31.0F * amask / 4096.0F;
			pixel[data++] = red * brightness / 255.0F;
			pixel[data++] = green * brightness / 255.0F;
			pixel[data++] = blue * brightness / 255.0F;
			pixel[data++] = alpha / 255.0F;
		}
		return pixel;
	}

	/**
	 * No-op, like reset.
	 */
	@Override
	public void clearCache() {
		return;
	}

	/**
	 * Same readiness test as checkShape.
	 */
	@Override
	public boolean checkSpan(int id, DisplayMode mode, float scale, int width, int height, boolean flag) {
		boolean present = true;
		if (this.maskStore.hasFile(id, (byte) -83))
			present = this.maskStore.isFileReady(id, -82513007);
		return present & this.spriteStore.isFileReady(id, 937862889);
	}

	/**
	 * Forwards to getArgbPixels, ignoring the size arguments.
	 */
	@Override
	public int[] sampleIntsAlt(int id, float scale, int width, int height, boolean flag) {
		return getArgbPixels(id, (byte) 29);
	}

	/**
	 * Raw decoded pixels, as in sampleIntsWide.
	 */
	@Override
	public int[] sampleIntsAltTwo(int id, float scale, int width, int height, boolean flag) {
		return decodeImage(id, -1056934177);
	}

	/**
	 * Forwards to getColorFloats, ignoring the size arguments.
	 */
	@Override
	public float[] sampleFloatsAlt(int id, float scale, int width, int height, boolean flag) {
		return getColorFloats(id, (byte) -115);
	}

	/**
	 * Same alpha fix as getArgbPixels, without the exception wrapping.
	 */
	int[] loadArgb(int id) {
		int[] pixels = decodeImage(id, -1594467583);
		if (pixels == null) {
			return null;
		} else {
			for (int i = 0; i < pixels.length; ++i) {
				if (0 != (pixels[i] & 16777215)) {
					pixels[i] |= 0xff000000;
				} else {
					pixels[i] &= 16777215;
				}
			}
			return pixels;
		}
	}

	/**
	 * Same decoding as decodeBytes, without the exception wrapping.
	 */
	int[] decodeImageBytes(byte[] bytes) throws IOException {
		BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(bytes));
		return ModeFlag.toPixels(bufferedImage, (short) 255);
	}

	/**
	 * Same alpha fix as getArgbPixels, without the exception wrapping.
	 */
	int[] loadMaskedPixels(int id) {
		int[] pixels = decodeImage(id, 1675081100);
		if (pixels == null) {
			return null;
		} else {
			for (int i = 0; i < pixels.length; ++i) {
				if (0 != (pixels[i] & 16777215)) {
					pixels[i] |= 0xff000000;
				} else {
					pixels[i] &= 16777215;
				}
			}
			return pixels;
		}
	}

	public static int[] imageToPixels(BufferedImage bufferedImage) {
		// grey (type 10) and custom two-band (type 0) images are converted by hand
		if ((bufferedImage.getType() == 10) || (bufferedImage.getType() == 0)) {
			Raster data = bufferedImage.getRaster();
			int[] tempPixelArray = data.getPixels(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight(),
					(int[]) null);
			int[] pixels = new int[bufferedImage.getWidth() * bufferedImage.getHeight()];
			int i;
			if (bufferedImage.getType() == 10) {
				for (i = 0; i < pixels.length; ++i) {
					// Grey g is copied into R, G and B, and subtracting 16777216 wraps the top
					// byte to 0xFF; for example g = 0x80 gives 0xFF808080.
					pixels[i] = tempPixelArray[i] + ((tempPixelArray[i] << 16) + (tempPixelArray[i] << 8))
							- 16777216;
				}
			} else {
				for (i = 0; i < pixels.length; ++i) {
					// Each pixel has two samples, grey first and then alpha, and the alpha goes
					// into the top byte: grey 0x40 with alpha 0x80 gives 0x80404040.
					pixels[i] = (tempPixelArray[2 * i + 1] << 24) + tempPixelArray[2 * i]
							+ ((tempPixelArray[2 * i] << 8) + (tempPixelArray[2 * i] << 16));
				}
			}
			return pixels;
		} else {
			// Other types go through getRGB, which returns default sRGB ARGB ints in row-major
			// order, one scanline per image width.
			return bufferedImage.getRGB(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight(),
					(int[]) null, 0, bufferedImage.getWidth());
		}
	}

	/**
	 * Steps the shared static Font2.frameCount by a fixed amount, so every reader sees the change.
	 */
	static final void tickCounter(int dummy) {
		try {
			Font2.frameCount -= 351328599;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.c(" + ')');
		}
	}

	/**
	 * Takes an id from frame.intValues after moving frame.intSpCounter down. It passes the id's
	 * actor, the scriptTable entry chosen by the id's upper 16 bits and the frame to
	 * ComponentDef.applyStackFlag.
	 */
	static final void pushScriptValue(ScriptState frame, byte dummy) {
		try {
			int id = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			ComponentDef.applyStackFlag(Config2.getActor(id, (byte) -75), ScriptOps2.scriptTable[id >> 16], frame, (byte) 19);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.cr(" + ')');
		}
	}

	/**
	 * Sets item.mode to a fixed value and item.scriptValue from the int taken off the frame's
	 * stack. FocusState.update gets the item's id only when childIndex reads as -1 and
	 * flags.enabled is false.
	 */
	static final void setNpcTarget(Actor item, ActorFlags flags, ScriptState frame, int dummy) {
		try {
			item.mode = -553405919;
			item.scriptValue = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719] * 2003393911;
			if(item.childIndex * -389932081 == -1 && !flags.enabled) {
				FocusState.update(item.id * 445907013, 540612186);
			}

		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.hz(" + ')');
		}
	}

	/**
	 * Moves frame.intSpCounter up and writes frame.agvStack.count into the newly opened top slot.
	 */
	static final void pushFrameCount(ScriptState frame, byte dummy) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = frame.agvStack.count * 81956567;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.zv(" + ')');
		}
	}

	/**
	 * Pushes 1 when the shared option is enabled, else 0.
	 */
	static final void pushBooleanResult(ScriptState frame, byte dummy) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.option.isEnabled(-1901425199)?1:0;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.ata(" + ')');
		}
	}

	/**
	 * Reuses a pooled model when one is free, otherwise copies into a new one.
	 */
	public static WorldTile acquire(WorldTile src, int dummy) {
		try {
			// The pool lock covers both the count check and the decrement, so two threads can't
			// hand out the same pooled tile.
			synchronized(WorldTile.pool) {
				if(0 == -1956990347 * WorldTile.poolCount) {
					return new WorldTile(src);
				} else {
					// poolCount is lowered first, so the entry at the new count is overwritten
					// with src and no longer counted as free.
					WorldTile.pool[(WorldTile.poolCount -= -1131147811) * -1956990347].copyFrom(src, 902141971);
					return WorldTile.pool[-1956990347 * WorldTile.poolCount];
				}
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "cz.n(" + ')');
		}
	}

	/**
	 * Gives the world map a tile (absolute x, y) to move its centre to: kept relative to
	 * Config.baseX/baseY in Config.viewportX/viewportY, which hold -1 while there is no such target
	 * (CameraFocus.setCameraFocus jumps there at once and clears it).
	 */
	static void selectTile(int x, int y, int dummy) {
		Config.viewportX = (x - Config.baseX) * 362944491;
		Config.viewportY = (y - Config.baseY) * 1265261197;
	}

	/**
	 * Empties RenderQueue.eventQueue, recycling every queued mouse event unsent
	 * (ConfigLoader.flushPendingQueue); RenderQueue's flushPending methods call it.
	 */
	static void flush(int dummy) {
		ConfigLoader.flushPendingQueue(dummy);
	}
}
