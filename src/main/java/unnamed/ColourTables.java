/*
 * Builds 65536-entry colour lookup tables indexed by a 16-bit shade index, which holds 6 hue bits,
 * 3 saturation bits and 7 lightness bits, and provides helpers that form, rescale and repack such
 * indices and blend packed RGB values. The tables are filled lazily: each build method returns at
 * once while its table is non-null, so a rebuild happens only after a clear method has set the
 * table back to null. The advance methods change the tick counters and then call a build, and the
 * clear methods reverse that change and drop a table when its counter comes back to zero. The
 * remaining methods are script handlers that pop operands from a ScriptState int stack, push
 * results, and rethrow runtime failures through wrapException with a tag.
 */
package unnamed;

public class ColourTables {
	public static boolean dirtyFlag;
	/**
	 * Lowered by a fixed constant in each advance call with refreshHue set, and raised by the same
	 * constant in each clear call, so matched calls cancel and the hue table is dropped only when
	 * the counter returns to zero.
	 */
	static int primaryTicks = 0;
	/**
	 * Same scheme as primaryTicks, but it controls rgbPalette.
	 */
	static int secondaryTicks = 0;
	static int tertiaryTicks;

	/**
	 * Each entry is ARGB with the alpha byte set to 0xFF, at index (hue6 << 10) | (sat3 << 7) |
	 * light7, which is the layout computeShadeIndex produces.
	 */
	public static int[] huePalette;

	/**
	 * Same index layout as huePalette, holding 0xRRGGBB with the alpha byte zero.
	 */
	public static int[] rgbPalette;

	/**
	 * Same colours as rgbPalette, with red in the low byte and blue in bits 16 to 23.
	 */
	public static int[] paletteAlt;

	/**
	 * Converts every hue, saturation and value combination to RGB by the six-sector method,
	 * applies gamma, and stores the results in index order; it does nothing if the table already
	 * exists.
	 */
	static void buildHuePalette() {
		if (null == ColourTables.huePalette) {
			ColourTables.huePalette = new int[65536];
			// The exponent is 0.7 plus a random offset in [-0.015, 0.015), so each build produces
			// slightly different colours.
			double gamma = (double) 0.7 + ((double) Math.random() * 0.03
					- 0.015);
			int colourslot = 0;
			// The outer counter covers 512 hue/saturation pairs and the inner loop covers 128
			// lightness steps, giving 512 * 128 = 65536 entries written in index order through
			// colourslot.
			for (int hue = 0; hue < 512; hue++) {
				// The top 6 bits select one of 64 hue steps, offset by half a step; hue 0 gives (0
				// + 0.0078125) * 360 = 2.8125 degrees.
				float h = ((float) (hue >> 3) / 64.0F + 0.0078125F) * 360.0F;
				// The low 3 bits give saturation from 0.0625 up to 0.9375, so saturation is never
				// zero.
				float s = 0.0625F + (float) (hue & 7) / 8.0F;
				for (int lightness = 0; lightness < 128; lightness++) {
					float l = (float) lightness / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					float sectorPos = h / 60.0F;
					int sector = (int) sectorPos;
					int sextant = sector % 6;
					float fraction = sectorPos - (float) sector;
					// Lightness is used as the HSV value, so the largest channel always equals l,
					// and these three values are the other channel levels within the sector.
					float minComponent = l * (1.0F - s);
					float falling = l * (1.0F - s * fraction);
					float rising = l * (1.0F - s * (1.0F - fraction));
					if (0 == sextant) {
						r = l;
						g = rising;
						b = minComponent;
					} else if (1 == sextant) {
						r = falling;
						g = l;
						b = minComponent;
					} else if (2 == sextant) {
						r = minComponent;
						g = l;
						b = rising;
					} else if (3 == sextant) {
						r = minComponent;
						g = falling;
						b = l;
					} else if (4 == sextant) {
						r = rising;
						g = minComponent;
						b = l;
					} else if (5 == sextant) {
						r = l;
						g = minComponent;
						b = falling;
					}
					r = (float) Math.pow((double) r, gamma);
					g = (float) Math.pow((double) g, gamma);
					b = (float) Math.pow((double) b, gamma);
					// l is at most 127/128 and the gamma exponent is below 1, so each power stays
					// below 1 and each channel fits in 0..255 after scaling by 256.
					int colour = (int) (r * 256.0F);
					int saturation = (int) (g * 256.0F);
					int lightness1 = (int) (b * 256.0F);
					// the subtracted constant sets the alpha byte to 0xFF
					int rgb = lightness1 + ((colour << 16) - 16777216) + (saturation << 8);
					ColourTables.huePalette[colourslot++] = rgb;
				}
			}
		}
	}

	/**
	 * Same computation as buildHuePalette, writing the same shared table.
	 */
	static void buildHuePaletteTwo() {
		if (null == ColourTables.huePalette) {
			ColourTables.huePalette = new int[65536];
			double gamma = (double) 0.7 + ((double) Math.random() * 0.03
					- 0.015);
			int colourslot = 0;
			for (int hue = 0; hue < 512; hue++) {
				float h = ((float) (hue >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float s = 0.0625F + (float) (hue & 7) / 8.0F;
				for (int lightness = 0; lightness < 128; lightness++) {
					float l = (float) lightness / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					float sectorPos = h / 60.0F;
					int sector = (int) sectorPos;
					int sextant = sector % 6;
					float fraction = sectorPos - (float) sector;
					float minComponent = l * (1.0F - s);
					float falling = l * (1.0F - s * fraction);
					float rising = l * (1.0F - s * (1.0F - fraction));
					if (0 == sextant) {
						r = l;
						g = rising;
						b = minComponent;
					} else if (1 == sextant) {
						r = falling;
						g = l;
						b = minComponent;
					} else if (2 == sextant) {
						r = minComponent;
						g = l;
						b = rising;
					} else if (3 == sextant) {
						r = minComponent;
						g = falling;
						b = l;
					} else if (4 == sextant) {
						r = rising;
						g = minComponent;
						b = l;
					} else if (5 == sextant) {
						r = l;
						g = minComponent;
						b = falling;
					}
					r = (float) Math.pow((double) r, gamma);
					g = (float) Math.pow((double) g, gamma);
					b = (float) Math.pow((double) b, gamma);
					int colour = (int) (r * 256.0F);
					int saturation = (int) (g * 256.0F);
					int lightness1 = (int) (b * 256.0F);
					// the subtracted constant sets the alpha byte to 0xFF
					int rgb = lightness1 + ((colour << 16) - 16777216) + (saturation << 8);
					ColourTables.huePalette[colourslot++] = rgb;
				}
			}
		}
	}

	/**
	 * Builds rgbPalette and paletteAlt together using the standard HSL-to-RGB conversion; it
	 * checks only rgbPalette, so a clear that nulls rgbPalette also causes paletteAlt to be
	 * rebuilt.
	 */
	static void buildRgbTables() {
		if (ColourTables.rgbPalette != null) {
			return;
		}
		ColourTables.rgbPalette = new int[65536];
		ColourTables.paletteAlt = new int[65536];
		final double f = 0.7 + (Math.random() * 0.03 - 0.015);
		for (int hueSat = 0; hueSat < 65536; hueSat++) {
			// The index is split into bits 10-15 for hue as a fraction of a turn, bits 7-9 for
			// saturation, and bits 0-6 for lightness.
			final double h = 0.0078125 + (hueSat >> 10 & 0x3F) / 64.0;
			final double s = 0.0625 + (hueSat >> 7 & 0x7) / 8.0;
			final double l = (hueSat & 0x7F) / 128.0;
			double r = l;
			double g = l;
			double b = l;
			if (s != 0.0) {
				double d;
				// d is the upper channel level and d2 is the lower one. For index 64 (l = 0.5, s =
				// 0.0625), d = 0.5 + 0.0625 - 0.03125 = 0.53125 and d2 = 0.46875.
				if (l < 0.5) {
					d = l * (1.0 + s);
				} else {
					d = l + s - l * s;
				}
				final double d2 = 2.0 * l - d;
				// Red, green and blue sample the hue at offsets of +1/3, 0 and -1/3, each wrapped
				// back into [0, 1].
				double t = h + 0.3333333333333333;
				if (t > 1.0) {
					--t;
				}
				final double d3 = h;
				double t2 = h - 0.3333333333333333;
				if (t2 < 0.0) {
					++t2;
				}
				// Piecewise ramp: the level rises from d2 to d over the first sixth of the hue
				// circle, holds at d until one half, falls back until two thirds, and then stays
				// at d2.
				if (t * 6.0 < 1.0) {
					r = d2 + (d - d2) * 6.0 * t;
				} else if (t * 2.0 < 1.0) {
					r = d;
				} else if (t * 3.0 < 2.0) {
					r = d2 + (d - d2) * (0.6666666666666666 - t) * 6.0;
				} else {
					r = d2;
				}
				if (d3 * 6.0 < 1.0) {
					g = d2 + (d - d2) * 6.0 * d3;
				} else if (d3 * 2.0 < 1.0) {
					g = d;
				} else if (d3 * 3.0 < 2.0) {
					g = d2 + (d - d2) * (0.6666666666666666 - d3) * 6.0;
				} else {
					g = d2;
				}
				if (t2 * 6.0 < 1.0) {
					b = d2 + (d - d2) * 6.0 * t2;
				} else if (t2 * 2.0 < 1.0) {
					b = d;
				} else if (t2 * 3.0 < 2.0) {
					b = d2 + (d - d2) * (0.6666666666666666 - t2) * 6.0;
				} else {
					b = d2;
				}
			}
			r = Math.pow(r, f);
			g = Math.pow(g, f);
			b = Math.pow(b, f);
			final int rgbR = (int) (r * 256.0);
			final int rgbG = (int) (g * 256.0);
			final int rgbB = (int) (b * 256.0);
			final int rgb = rgbB + ((rgbR << 16) + (rgbG << 8));
			// The mask keeps only 24 bits, so alpha is always zero here, unlike the 0xFF alpha set
			// in huePalette.
			ColourTables.rgbPalette[hueSat] = (rgb & 0xFFFFFF);
			// Red and blue are swapped relative to rgbPalette.
			ColourTables.paletteAlt[hueSat] = ((rgbG << 8) + (rgbB << 16) + rgbR);
		}
	}

	/**
	 * Packs byte-range hue, saturation and lightness into the 16-bit shade index. Saturation is
	 * reduced more as lightness rises, so very light colours move toward grey.
	 */
	public static final int computeShadeIndex(int hueByte, int satRaw, int lightRaw) {
		// Thresholds are checked from highest to lowest: lightRaw 250 divides saturation by 16,
		// and lightRaw 180 divides it by 2.
		if (lightRaw > 243) {
			satRaw >>= 4;
		} else if (lightRaw > 217) {
			satRaw >>= 3;
		} else if (lightRaw > 192) {
			satRaw >>= 2;
		} else if (lightRaw > 179) {
			satRaw >>= 1;
		}
		int hue = (hueByte & 0xFF) >> 2;
		int sat = satRaw >> 5;
		int light = lightRaw >> 1;
		// Example: hueByte 0x80, satRaw 200, lightRaw 100 gives hue 32, sat 6, light 50, so 32768
		// + 768 + 50 = 33586.
		return (hue << 10) + (sat << 7) + light;
	}

	/**
	 * Rescales the lightness bits of a shade index by brightness/128 and keeps the hue and
	 * saturation bits. Two negative values are handled as special cases.
	 */
	public static final int adjustShadeIndex(int light7, int brightness) {
		if (-2 == light7) {
			// For -2, this fixed value is returned whatever the brightness is.
			return 12345678;
		} else if (-1 == light7) {
			// For -1 there is no index to scale, so the brightness itself is clamped to 2..126 and
			// returned.
			if (brightness < 2) {
				brightness = 2;
			} else if (brightness > 126) {
				brightness = 126;
			}
			return brightness;
		} else {
			// Example: light7 33586 (lightness 50) with brightness 64 gives (64 * 50) >> 7 = 25,
			// and 33536 + 25 = 33561 is returned.
			int brightnessScaled = (brightness * (light7 & 0x7F)) >> 7;
			if (brightnessScaled < 2) {
				brightnessScaled = 2;
			} else if (brightnessScaled > 126) {
				brightnessScaled = 126;
			}
			return (light7 & 0xFF80) + brightnessScaled;
		}
	}

	/**
	 * Same calculation as the general branch of adjustShadeIndex, without the special negative
	 * cases.
	 */
	public static int scaleBrightness(int rgb, int factor) {
		int intensity = factor * (rgb & 0x7f) >> 7;
		if (intensity < 2) {
			intensity = 2;
		} else if (intensity > 126) {
			intensity = 126;
		}
		return (rgb & 0xff80) + intensity;
	}

	/**
	 * Mixes two RGB colours with weight mix out of 255 on target and 255 - mix on source. The
	 * alpha byte of both inputs is discarded.
	 */
	public static int blendColours(int source, int target, int mix) {
		int inverse = 255 - mix;
		// Red and blue are multiplied together in one operation because a weight of at most 255
		// keeps their products from overlapping. The mask keeps the high byte of each product and
		// the shift by 8 moves it into place. Example: red 0xFF0000 with blue 0x0000FF at mix 128
		// gives 0x7E007F.
		return ((inverse * (source & 0xff00ff) & ~0xff00ff | (source & 0xff00) * inverse & 0xff0000) >>> 8)
				+ ((mix * (target & 0xff00ff) & ~0xff00ff | mix * (target & 0xff00) & 0xff0000) >>> 8);
	}

	/**
	 * Converts a shade index from HSL form to a value/saturation form: the new lightness field is
	 * l + s*min(l, 127 - l)/128, and the saturation is rescaled against that value.
	 */
	public static short packHsl(int hslrgb) {
		int h = (hslrgb >> 10) & 63;
		// Moves the 3 saturation bits to bits 4-6, giving 0, 16, ..., 112.
		int s = (hslrgb >> 3) & 112;
		int l = hslrgb & 127;
		int si;

		if (l <= 64) {
			si = (s * l) >> 7;
		} else {
			si = ((127 - l) * s) >> 7;
		}

		int vi = l + si;
		int hsl2;

		if (vi != 0) {
			// si is at most 7/8 of l, so hsl2 stays below 128 and hsl2 >> 4 fits in 3 bits. vi is
			// zero only when l is zero, in which case si is also zero.
			hsl2 = (si << 8) / vi;
		} else {
			hsl2 = si << 1;
		}

		// Example: h 32, sat 6, l 50 gives si 37, vi 87, hsl2 108, so the result is 32768 | 768 |
		// 87. Hues of 32 and above set bit 15, so the short is negative but keeps the same 16-bit
		// pattern.
		return (short) (h << 10 | (hsl2 >> 4) << 7 | vi);
	}

	/**
	 * Same computation as buildHuePalette.
	 */
	static void buildHuePaletteThree() {
		if (null == huePalette) {
			huePalette = new int[65536];
			double gamma = (double) 0.7 + ((double) Math.random() * 0.03
					- 0.015);
			int colourslot = 0;
			for (int hue = 0; hue < 512; hue++) {
				float h = ((float) (hue >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float s = 0.0625F + (float) (hue & 7) / 8.0F;
				for (int lightness = 0; lightness < 128; lightness++) {
					float l = (float) lightness / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					float sectorPos = h / 60.0F;
					int sector = (int) sectorPos;
					int sextant = sector % 6;
					float fraction = sectorPos - (float) sector;
					float minComponent = l * (1.0F - s);
					float falling = l * (1.0F - s * fraction);
					float rising = l * (1.0F - s * (1.0F - fraction));
					if (0 == sextant) {
						r = l;
						g = rising;
						b = minComponent;
					} else if (1 == sextant) {
						r = falling;
						g = l;
						b = minComponent;
					} else if (2 == sextant) {
						r = minComponent;
						g = l;
						b = rising;
					} else if (3 == sextant) {
						r = minComponent;
						g = falling;
						b = l;
					} else if (4 == sextant) {
						r = rising;
						g = minComponent;
						b = l;
					} else if (5 == sextant) {
						r = l;
						g = minComponent;
						b = falling;
					}
					r = (float) Math.pow((double) r, gamma);
					g = (float) Math.pow((double) g, gamma);
					b = (float) Math.pow((double) b, gamma);
					int colour = (int) (r * 256.0F);
					int saturation = (int) (g * 256.0F);
					int lightness1 = (int) (b * 256.0F);
					// the subtracted constant sets the alpha byte to 0xFF
					int rgb = lightness1 + ((colour << 16) - 16777216) + (saturation << 8);
					ColourTables.huePalette[colourslot++] = rgb;
				}
			}
		}
	}

	/**
	 * Same computation as buildRgbTables.
	 */
	static void buildRgbTablesTwo() {
		if (ColourTables.rgbPalette != null) {
			return;
		}
		ColourTables.rgbPalette = new int[65536];
		ColourTables.paletteAlt = new int[65536];
		final double f = 0.7 + (Math.random() * 0.03 - 0.015);
		for (int hueSat = 0; hueSat < 65536; hueSat++) {
			final double h = 0.0078125 + (hueSat >> 10 & 0x3F) / 64.0;
			final double s = 0.0625 + (hueSat >> 7 & 0x7) / 8.0;
			final double l = (hueSat & 0x7F) / 128.0;
			double r = l;
			double g = l;
			double b = l;
			if (s != 0.0) {
				double d;
				if (l < 0.5) {
					d = l * (1.0 + s);
				} else {
					d = l + s - l * s;
				}
				final double d2 = 2.0 * l - d;
				double t = h + 0.3333333333333333;
				if (t > 1.0) {
					--t;
				}
				final double d3 = h;
				double t2 = h - 0.3333333333333333;
				if (t2 < 0.0) {
					++t2;
				}
				if (t * 6.0 < 1.0) {
					r = d2 + (d - d2) * 6.0 * t;
				} else if (t * 2.0 < 1.0) {
					r = d;
				} else if (t * 3.0 < 2.0) {
					r = d2 + (d - d2) * (0.6666666666666666 - t) * 6.0;
				} else {
					r = d2;
				}
				if (d3 * 6.0 < 1.0) {
					g = d2 + (d - d2) * 6.0 * d3;
				} else if (d3 * 2.0 < 1.0) {
					g = d;
				} else if (d3 * 3.0 < 2.0) {
					g = d2 + (d - d2) * (0.6666666666666666 - d3) * 6.0;
				} else {
					g = d2;
				}
				if (t2 * 6.0 < 1.0) {
					b = d2 + (d - d2) * 6.0 * t2;
				} else if (t2 * 2.0 < 1.0) {
					b = d;
				} else if (t2 * 3.0 < 2.0) {
					b = d2 + (d - d2) * (0.6666666666666666 - t2) * 6.0;
				} else {
					b = d2;
				}
			}
			r = Math.pow(r, f);
			g = Math.pow(g, f);
			b = Math.pow(b, f);
			final int rgbR = (int) (r * 256.0);
			final int rgbG = (int) (g * 256.0);
			final int rgbB = (int) (b * 256.0);
			final int rgb = rgbB + ((rgbR << 16) + (rgbG << 8));
			ColourTables.rgbPalette[hueSat] = (rgb & 0xFFFFFF);
			ColourTables.paletteAlt[hueSat] = ((rgbG << 8) + (rgbB << 16) + rgbR);
		}
	}

	/**
	 * Same arithmetic as blendColours: destAlpha out of 255 weights dest and the remainder weights
	 * source.
	 */
	public static int blendColoursTwo(final int source, final int dest, int destAlpha) {
		final int sourceAlpha = 255 - destAlpha;
		return ((sourceAlpha * (source & 0xff00ff) & ~0xff00ff | (source & 0xff00) * sourceAlpha & 0xff0000) >>> 8)
				+ ((destAlpha * (dest & 0xff00ff) & ~0xff00ff | destAlpha * (dest & 0xff00) & 0xff0000) >>> 8);
	}

	/**
	 * The float is truncated to an int weight, so it is expected in 0..255; 0.5 becomes 0, which
	 * gives source alone.
	 */
	public static int blendWithFloatAlpha(final int source, final int dest, final float alpha) {
		return blendColoursTwo(source, dest, (int) alpha);
	}

	/**
	 * Identical to blendWithFloatAlpha.
	 */
	public static int blendWithAlphaA(final int source, final int dest, final float alpha) {
		return blendColoursTwo(source, dest, (int) alpha);
	}

	/**
	 * Identical to blendWithFloatAlpha.
	 */
	public static int blendWithAlphaB(final int source, final int dest, final float alpha) {
		return blendColoursTwo(source, dest, (int) alpha);
	}

	/**
	 * Reverses the counter change made by one advance call for each flag set, and releases a table
	 * only when its counter returns to zero, so the next advance rebuilds it.
	 */
	public static void clearPalettes(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269 * -1;
			// The multiplier is odd, so the product is zero only when the counter itself is zero.
			if (ColourTables.primaryTicks * -463078517 == 0)
			{
				ColourTables.huePalette = null;
			}
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067 * -1;
			if (ColourTables.secondaryTicks * -501015267 == 0)
			{
				// paletteAlt is left as it is here, but buildRgbTables replaces it together with
				// rgbPalette.
				ColourTables.rgbPalette = null;
			}
		}
	}

	/**
	 * Changes each selected counter and then calls the matching build, which does nothing unless a
	 * clear has already nulled that table.
	 */
	public static void advanceTicksAlt(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269;
			buildHuePalette();
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067;
			buildRgbTables();
		}
	}

	/**
	 * Uses the top byte of osColour as its weight over shadeValue. Alpha 0xFF gives 255/256 of
	 * osColour, alpha 0 gives 255/256 of shadeValue, and the result has no alpha byte.
	 */
	public static int blendArgb(int shadeValue, int osColour)
	{
		final int alpha = osColour >>> 24;
		final int inverse = 255 - alpha;
		return (((osColour & 0xff00ff) * alpha & ~0xff00ff | alpha * (osColour & 0xff00) & 0xff0000) >>> 8)
				+ (((shadeValue & 0xff00ff) * inverse & ~0xff00ff | (shadeValue & 0xff00) * inverse & 0xff0000) >>> 8);
	}

	/**
	 * Identical to clearPalettes.
	 */
	public static void clearPalettesTwo(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269 * -1;
			if (ColourTables.primaryTicks * -463078517 == 0)
			{
				ColourTables.huePalette = null;
			}
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067 * -1;
			if (ColourTables.secondaryTicks * -501015267 == 0)
			{
				ColourTables.rgbPalette = null;
			}
		}
	}

	/**
	 * Identical to advanceTicksAlt.
	 */
	public static void advanceTicksBeta(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269;
			buildHuePalette();
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067;
			buildRgbTables();
		}
	}

	/**
	 * Identical to blendArgb.
	 */
	public static int blendArgbTwo(int shadeValue, int osColour)
	{
		final int alpha = osColour >>> 24;
		final int inverse = 255 - alpha;
		return (((osColour & 0xff00ff) * alpha & ~0xff00ff | alpha * (osColour & 0xff00) & 0xff0000) >>> 8)
				+ (((shadeValue & 0xff00ff) * inverse & ~0xff00ff | (shadeValue & 0xff00) * inverse & 0xff0000) >>> 8);
	}

	/**
	 * Identical to clearPalettes.
	 */
	public static void clearPalettesThree(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269 * -1;
			if (ColourTables.primaryTicks * -463078517 == 0)
			{
				ColourTables.huePalette = null;
			}
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067 * -1;
			if (ColourTables.secondaryTicks * -501015267 == 0)
			{
				ColourTables.rgbPalette = null;
			}
		}
	}

	/**
	 * Identical to clearPalettes.
	 */
	public static void clearPalettesFour(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269 * -1;
			if (ColourTables.primaryTicks * -463078517 == 0)
			{
				ColourTables.huePalette = null;
			}
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067 * -1;
			if (ColourTables.secondaryTicks * -501015267 == 0)
			{
				ColourTables.rgbPalette = null;
			}
		}
	}

	/**
	 * Identical to advanceTicksAlt.
	 */
	public static void advanceTicks(boolean refreshHue, boolean refreshRgb)
	{
		if (refreshHue)
		{
			ColourTables.primaryTicks -= 2094050269;
			buildHuePalette();
		}
		if (refreshRgb)
		{
			ColourTables.secondaryTicks -= 1311077067;
			buildRgbTables();
		}
	}

	/**
	 * Identical to packHsl.
	 */
	public static short packHslTwo(int hslrgb) {
		int h = (hslrgb >> 10) & 63;
		int s = (hslrgb >> 3) & 112;
		int l = hslrgb & 127;
		int si;

		if (l <= 64) {
			si = (s * l) >> 7;
		} else {
			si = ((127 - l) * s) >> 7;
		}

		int vi = l + si;
		int hsl2;

		if (vi != 0) {
			hsl2 = (si << 8) / vi;
		} else {
			hsl2 = si << 1;
		}

		return (short) (h << 10 | (hsl2 >> 4) << 7 | vi);
	}

	/**
	 * Identical to scaleBrightness.
	 */
	public static int scaleBrightnessTwo(int rgb, int factor) {
		int intensity = factor * (rgb & 0x7f) >> 7;
		if (intensity < 2) {
			intensity = 2;
		} else if (intensity > 126) {
			intensity = 126;
		}
		return (rgb & 0xff80) + intensity;
	}

	/**
	 * Identical to computeShadeIndex.
	 */
	public static final int computeShadeIndexTwo(int hueByte, int satRaw, int lightRaw) {
		if (lightRaw > 243) {
			satRaw >>= 4;
		} else if (lightRaw > 217) {
			satRaw >>= 3;
		} else if (lightRaw > 192) {
			satRaw >>= 2;
		} else if (lightRaw > 179) {
			satRaw >>= 1;
		}
		int hue = (hueByte & 0xFF) >> 2;
		int sat = satRaw >> 5;
		int light = lightRaw >> 1;
		return (hue << 10) + (sat << 7) + light;
	}

	/**
	 * Pops two ints, an entry id and a parameter id, then pushes that entry's parameter. The
	 * result goes onto the object stack when the lookup reports text and onto the int stack
	 * otherwise.
	 */
	static final void executeOpcode(ScriptState state, int dummy) {
		try {
			// The counter is moved back before reading, so both operands are read at the new
			// position and the slot after it. The push then moves the counter forward and writes
			// one slot below it.
			state.intSpCounter -= -821458770;
			int operandA = state.intValues[state.intSpCounter * 1482319719];
			int operandB = state.intValues[1482319719 * state.intSpCounter + 1];
			LookupResult param = GroupType.activeState.lookup(operandB, 552399698);
			// The lookup's text or value is passed to the getter together with the parameter id.
			if (param.isText(0)) {
				state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = ItemGroup.handler.getEntry(operandA, -11687)
						.getStringParam(operandB, param.text, (byte) 86);
			} else {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ItemGroup.handler.getEntry(operandA, 3980)
						.getIntParam(operandB, 2015998927 * param.value, (byte) 29);
			}
		} catch (RuntimeException e) {
			throw wrapException(e, "uk.adp(" + ')');
		}
	}

	/**
	 * Returns the exception instead of throwing it, so callers write throw wrapException(...). An
	 * existing WrappedException gets the tag appended to its details, which collects one tag for
	 * each frame it passes through.
	 */
	public static WrappedException wrapException(Throwable e, String string) {
		try {
			WrappedException we;
			if (e instanceof WrappedException) {
				we = (WrappedException) e;
				we.details = we.details + ' ' + string;
			} else {
				we = new WrappedException(e, string);
			}
			return we;
		} catch (RuntimeException nested) {
			throw wrapException(nested, "uk.c(" + ')');
		}
	}

	/**
	 * Construction always fails: Error is not a RuntimeException, so the catch does not apply and
	 * the Error propagates.
	 */
	ColourTables() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw wrapException(e, "uk.<init>(" + ')');
		}
	}

	static final void runScript(ScriptState state, byte dummy) {
		try {
			// The running flag selects which of the two components is passed on.
			Component target = state.running ? state.vtB : state.vtA;
			ComponentOps.apply(target.actor, target.flags, state, 84503750);
		} catch (RuntimeException e) {
			throw wrapException(e, "uk.os(" + ')');
		}
	}

	/**
	 * Pops base and degree and pushes the degree-th root of base, truncated to int. For example,
	 * 16 and 2 give 4.
	 */
	static final void opPow(ScriptState state, int dummy) {
		try {
			state.intSpCounter -= -821458770;
			int base = state.intValues[state.intSpCounter * 1482319719];
			int degree = state.intValues[state.intSpCounter * 1482319719 + 1];
			// A zero base pushes 0 and a zero degree pushes Integer.MAX_VALUE, both checked before
			// the division 1.0 / degree.
			if (base == 0) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			} else if (degree == 0) {
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = Integer.MAX_VALUE;
			} else {
				// A negative base with a fractional exponent makes Math.pow return NaN, and the
				// int cast turns NaN into 0.
				state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = (int) Math.pow(base, 1.0D / degree);
			}
		} catch (RuntimeException e) {
			throw wrapException(e, "uk.abc(" + ')');
		}
	}

	// 3 when the flag is set and the frame exists, otherwise 2 or 1
	public static int getDisplayMode(int dummy) {
		try {
			return WorldFlags.fullscreen && ScreenMode.mainFrame != null ? 3 : (client.resizableMode ? 2 : 1);
		} catch (RuntimeException e) {
			throw wrapException(e, "uk.fu(" + ')');
		}
	}

	// Invalidates the attachment of every actor in the entry once the check passes
	static final void refreshComponents(int index, int[] args, byte dummy) {
		try {
			if (!ByteReader.prepare(index, args, (byte) -5)) {
				return;
			}
			Actor[] actors = ScriptOps2.scriptTable[index].actors;

			// Null actors and actors without a renderer are skipped. The loop runs only if prepare
			// returned true for this index and args.
			for (int i = 0; i < actors.length; ++i) {
				Actor actor = actors[i];
				if (actor != null && actor.renderer != null) {
					actor.renderer.play(487641031);
				}
			}
		} catch (RuntimeException e) {
			throw wrapException(e, "uk.le(" + ')');
		}
	}

}
