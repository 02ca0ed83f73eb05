/*
 * Decodes opcode-tagged records from a ByteBuffer2 into colour and range fields, reading opcodes
 * until a zero byte. Opcode 1 reads a 24-bit RGB value and converts it to hue, saturation,
 * lightness and chroma through applyRgb. Opcodes 2 and 3 read unsigned shorts into maxValue and
 * offset, and opcodes 4 and 5 clear the two flags. Every int field is stored multiplied by a fixed
 * constant and read back through a paired multiplier. Any code touching a field must use the same
 * pair.
 */
package unnamed;

public class CachedFile {

	public int hue;
	public int chroma;
	public int saturation;
	public int lightness;
	int baseValue;
	public int maxValue;
	public int offset;
	public boolean primary;
	public boolean secondary;

	/**
	 * A zero opcode ends the record, so an empty record is a single zero byte; unknown non-zero
	 * opcodes are consumed without reading any operand.
	 */
	void readOps(ByteBuffer2 buf) {
		int op;
		while ((op = buf.readUnsignedByte((byte) 49)) != 0) {
			this.applyOp(buf, op, (byte) 1);
		}

	}

	/**
	 * Same loop as readOps, except that a RuntimeException is rethrown through
	 * ColourTables.wrapException with a location tag.
	 */
	void readOpsFrom(ByteBuffer2 buf, int b) {
		try {
			int op;
			while ((op = buf.readUnsignedByte((byte) -114)) != 0) {
				this.applyOp(buf, op, (byte) 9);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xa.m(" + ')');
		}
	}

	void applyOp(ByteBuffer2 buf, int opcode, byte b) {
		try {
			// Only opcodes 1 to 3 read operands (3, 2 and 2 bytes); opcodes 4 and 5 only clear a
			// flag.
			if (1 == opcode) {
				this.baseValue = buf.readMedium(1771646547) * -354951195;
				this.applyRgb(this.baseValue * 1825129965, -1758217559);
			} else if (2 == opcode) {
				this.maxValue = buf.readUnsignedShort(1162222719) * -989356395;
				// A raw value of 65535 restores the constructor's default for maxValue instead of
				// being stored.
				if (65535 == this.maxValue * 1394687165) {
					this.maxValue = 989356395;
				}
			} else if (3 == opcode) {
				// The short is multiplied by 4 before scaling, so a raw 0x0010 becomes 64.
				this.offset = buf.readUnsignedShort(1162222719) << 2;
				this.offset *= -59358039;
			} else if (4 == opcode) {
				this.primary = false;
			} else if (5 == opcode) {
				this.secondary = false;
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xa.c(" + ')');
		}
	}

	/**
	 * Both flags start true; opcodes 4 and 5 can only switch them off, never back on.
	 */
	CachedFile() {
		this.baseValue = 0;
		this.maxValue = 989356395;
		this.offset = -326544896;
		this.primary = true;
		this.secondary = true;
	}
	
	// Converts a packed RGB colour into hue, saturation, lightness and chroma
	void setRgb(int rgb) {
		// Dividing by 256 rather than 255 caps each component at 255/256, so pure white gives max
		// = min = 0.996, not 1.
		double r = (double) (rgb >> 16 & 0xFF) / 256.0D;
		double g = (double) (rgb >> 8 & 0xFF) / 256.0D;
		double b = (double) (rgb & 0xFF) / 256.0D;
		double min = r;
		if (g < r) {
			min = g;
		}

		if (b < min) {
			min = b;
		}

		double max = r;
		if (g > r) {
			max = g;
		}

		if (b > max) {
			max = b;
		}

		double h = 0.0D;
		double s = 0.0D;
		double l = (max + min) / 2.0D;
		// For greys (min == max), h and s stay 0 and only lightness is set.
		if (min != max) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			// When red is the maximum and blue exceeds green, h is negative, so hue can come out
			// below zero.
			if (r == max) {
				h = (g - b) / (max - min);
			} else if (max == g) {
				h = 2.0D + (b - r) / (max - min);
			} else if (b == max) {
				h = 4.0D + (r - g) / (max - min);
			}
		}

		h /= 6.0D;
		// Worked example for 0xFF0000: r = 0.996, g = b = 0, l = 0.498, s = 1, h = 0, giving a raw
		// saturation of 256 (then limited), lightness 127, chroma 255 and hue 0.
		this.saturation = (int) (256.0D * s) * -1634909511;
		this.lightness = 1017867537 * (int) (256.0D * l);
		// Read-back values below 0 become 0, and values above 255 are replaced with a fixed stored
		// constant.
		if (-2071452791 * this.saturation < 0) {
			this.saturation = 0;
		} else if (this.saturation * -2071452791 > 255) {
			this.saturation = -290097593;
		}

		if (this.lightness * -1150999567 < 0) {
			this.lightness = 0;
		} else if (this.lightness * -1150999567 > 255) {
			this.lightness = 1858184175;
		}

		// Chroma uses the distance of lightness from the nearer of 0 and 1, so it peaks near l =
		// 0.5.
		if (l > 0.5D) {
			this.chroma = 481608767 * (int) ((1.0D - l) * s * 512.0D);
		} else {
			this.chroma = 481608767 * (int) (l * s * 512.0D);
		}

		// A chroma below 1 is replaced with a fixed constant before hue is scaled by it.
		if (this.chroma * 555035583 < 1) {
			this.chroma = 481608767;
		}

		this.hue = -1695623193 * (int) (h * (this.chroma * 555035583));
	}
	
	/**
	 * Applies the same opcode handling as applyOp, but without wrapping exceptions.
	 */
	void readOpDirect(ByteBuffer2 buf, int opcode) {
		if (1 == opcode) {
			this.baseValue = buf.readMedium(1771646547) * -354951195;
			this.applyRgb(this.baseValue * 1825129965, -1287286731);
		} else if (2 == opcode) {
			this.maxValue = buf.readUnsignedShort(1162222719) * -989356395;
			if (65535 == this.maxValue * 1394687165) {
				this.maxValue = 989356395;
			}
		} else if (3 == opcode) {
			this.offset = buf.readUnsignedShort(1162222719) << 2;
			this.offset *= -59358039;
		} else if (4 == opcode) {
			this.primary = false;
		} else if (5 == opcode) {
			this.secondary = false;
		}

	}
	
	/**
	 * Falls back to ResourceIndex.NONE when the holder has no index set, so callers never receive
	 * null from here.
	 */
	public static ResourceIndex getDefault(int dummy) {
		try {
			return null == ResourceIndexHolder.resourceIndex ? ResourceIndex.NONE : ResourceIndexHolder.resourceIndex;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xa.f(" + ')');
		}
	}

	/**
	 * Performs the same conversion as setRgb, wrapping any RuntimeException; opcode 1 uses this
	 * version.
	 */
	void applyRgb(int rgb, int dummy) {
		try {
			double r = (double) (rgb >> 16 & 0xFF) / 256.0D;
			double g = (double) (rgb >> 8 & 0xFF) / 256.0D;
			double b = (double) (rgb & 0xFF) / 256.0D;
			double min = r;
			if (g < r) {
				min = g;
			}

			if (b < min) {
				min = b;
			}

			double max = r;
			if (g > r) {
				max = g;
			}

			if (b > max) {
				max = b;
			}

			double h = 0.0D;
			double s = 0.0D;
			double l = (max + min) / 2.0D;
			if (min != max) {
				if (l < 0.5D) {
					s = (max - min) / (max + min);
				}

				if (l >= 0.5D) {
					s = (max - min) / (2.0D - max - min);
				}

				if (r == max) {
					h = (g - b) / (max - min);
				} else if (max == g) {
					h = 2.0D + (b - r) / (max - min);
				} else if (b == max) {
					h = 4.0D + (r - g) / (max - min);
				}
			}

			h /= 6.0D;
			this.saturation = (int) (256.0D * s) * -1634909511;
			this.lightness = 1017867537 * (int) (256.0D * l);
			if (-2071452791 * this.saturation < 0) {
				this.saturation = 0;
			} else if (this.saturation * -2071452791 > 255) {
				this.saturation = -290097593;
			}

			if (this.lightness * -1150999567 < 0) {
				this.lightness = 0;
			} else if (this.lightness * -1150999567 > 255) {
				this.lightness = 1858184175;
			}

			if (l > 0.5D) {
				this.chroma = 481608767 * (int) ((1.0D - l) * s * 512.0D);
			} else {
				this.chroma = 481608767 * (int) (l * s * 512.0D);
			}

			if (this.chroma * 555035583 < 1) {
				this.chroma = 481608767;
			}

			this.hue = -1695623193 * (int) (h * (this.chroma * 555035583));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "xa.k(" + ')');
		}
	}

	
}
