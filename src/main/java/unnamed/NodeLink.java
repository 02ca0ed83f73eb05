/*
 * Binds up to two equally sized surfaces to a CanvasRenderer: an int-pixel PixelBuffer in slot 0
 * (attachedNode) and a float-data ModelBuffer2 (pendingNode). It then copies rectangles from them
 * into the scene. The linkTarget methods set the pixel surface and the assignTarget methods set
 * the float surface. Each one rejects a size that differs from the other surface, sets originX and
 * originY from the new surface, and hands both arrays to scene.bindBuffers only when this object
 * is the scene's bound target. The drawLayer methods pick which channels to copy and call
 * copyRegion, with originX as the source row length and scene.stride as the destination row
 * length.
 */
package unnamed;

public class NodeLink extends ModelBuffer {
	
	/**
	 * The renderer this target serves. Its pixels and depthBuffer are the copy destinations, and
	 * its bound target decides whether attach calls rebind at once.
	 */
	CanvasRenderer scene;
	/**
	 * The float surface, or null when detached. While both surfaces are set, its limit and
	 * capacity must match attachedNode's width and height.
	 */
	ModelBuffer2 pendingNode;
	/**
	 * The pixel surface linked through slot 0, or null when detached.
	 */
	PixelBuffer attachedNode;
	/**
	 * Set from the width or limit of the surface attached last, and reset to 0 only when both
	 * slots are empty. Every read multiplies by -1535687253, so any new write must use the same
	 * multiplier pairing seen in the assign and link methods.
	 */
	int originX;
	/**
	 * The counterpart of originX for height or capacity; it is read through 831627931.
	 */
	int originY;
	
	@Override
	public void onRemoved() {
		
	}
	
	@Override
	public int getOriginX() {
		// Here and in the other wrapped methods, a RuntimeException is rethrown through
		// ColourTables.wrapException with a fixed tag string.
		try {
			return originX * -1535687253;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.m(" + ')');
		}
	}
	
	@Override
	public int getOriginY() {
		try {
			return originY * 831627931;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.c(" + ')');
		}
	}
	
	@Override
	public void release() {
		// Does nothing; both surfaces stay attached.
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.k(" + ')');
		}
	}

	@Override
	public void assignTargetChecked(Surface target) {
		// target must be a ModelBuffer2 or null; any other type makes the cast throw
		// ClassCastException, which is then wrapped.
		try {
			ModelBuffer2 TextureSurface = (ModelBuffer2) target;
			// For example, with a pixel surface 64 wide and 32 high linked, a float surface whose
			// limit and capacity read as 64 and 32 passes, while 64 and 16 throws. The check is
			// skipped when either side is null.
			if (this.attachedNode != null && null != TextureSurface && (TextureSurface.limit * -1018972395 != this.attachedNode.width * 695676417 || TextureSurface.capacity * -1117329339 != -116243519 * this.attachedNode.height))
				throw new RuntimeException();
			this.pendingNode = TextureSurface;
			if (null != TextureSurface) {
				this.originX = 1965471295 * TextureSurface.limit;
				this.originY = 194666143 * TextureSurface.capacity;
			} else if (this.attachedNode == null) {
				this.originX = 0;
				this.originY = 0;
			}
			// Only the bound target rebinds here; otherwise the scene keeps its current buffers
			// until refreshPosition is called.
			if (this == this.scene.getBoundTarget((byte) 4))
				refreshPosition();
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.r(" + ')');
		}
	}
	
	/**
	 * Same as assignTargetChecked but without exception wrapping; assignTargetP, assignTargetT,
	 * assignTargetAo and assignTargetAp repeat it.
	 */
	@Override
	public void assignTargetH(Surface target) {
		ModelBuffer2 TextureSurface = (ModelBuffer2) target;
		if (this.attachedNode != null && null != TextureSurface && (TextureSurface.limit * -1018972395 != this.attachedNode.width * 695676417 || TextureSurface.capacity * -1117329339 != -116243519 * this.attachedNode.height))
			throw new RuntimeException();
		this.pendingNode = TextureSurface;
		if (null != TextureSurface) {
			this.originX = 1965471295 * TextureSurface.limit;
			this.originY = 194666143 * TextureSurface.capacity;
		} else if (this.attachedNode == null) {
			this.originX = 0;
			this.originY = 0;
		}
		if (this == this.scene.getBoundTarget((byte) 4))
			refreshPosition();
	}
	
	@Override
	boolean refreshPosition() {
		// An empty slot passes null for its array, so the scene receives only the channels
		// attached now; the method always returns true.
		try {
			this.scene.bindBuffers(-1535687253 * this.originX, this.originY * 831627931, this.attachedNode == null ? null : this.attachedNode.pixels, this.pendingNode == null ? null : this.pendingNode.data);
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.j(" + ')');
		}
	}
	
	@Override
	boolean isActive() {
		try {
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.l(" + ')');
		}
	}
	
	@Override
	public void drawLayer(int x, int y, int width, int height, int dstIndex, int scanlineOffset, boolean shadowMask, boolean terrainMask) {
		// For example, dstIndex 10 and scanlineOffset 5 with a scene.stride of 800 start writing
		// at 10 + 5*800 = 4010, because copyRegion multiplies its scanlineStep by the stride.
		try {
			int[] buffer = null;
			int[] dst = null;
			float[] dataSrc = null;
			float[] dataDst = null;
			// A channel is copied only when its mask is true and its surface is attached. If
			// neither applies, both sources stay null and copyRegion returns at once.
			if (shadowMask && null != this.attachedNode) {
				buffer = this.attachedNode.pixels;
				dst = this.scene.pixels;
			}
			if (terrainMask && this.pendingNode != null) {
				dataSrc = this.pendingNode.data;
				dataDst = this.scene.depthBuffer;
			}
			// originX serves as the source row length, so x and y address the attached surface by
			// its own width.
			copyRegion(-1535687253 * this.originX, this.scene.stride * -1826993761, buffer, dst, dataSrc, dataDst, x, y, dstIndex, scanlineOffset, width, height);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.u(" + ')');
		}
	}
	
	@Override
	public void assignTargetP(Surface target) {
		ModelBuffer2 TextureSurface = (ModelBuffer2) target;
		if (this.attachedNode != null && null != TextureSurface && (TextureSurface.limit * -1018972395 != this.attachedNode.width * 695676417 || TextureSurface.capacity * -1117329339 != -116243519 * this.attachedNode.height))
			throw new RuntimeException();
		this.pendingNode = TextureSurface;
		if (null != TextureSurface) {
			this.originX = 1965471295 * TextureSurface.limit;
			this.originY = 194666143 * TextureSurface.capacity;
		} else if (this.attachedNode == null) {
			this.originX = 0;
			this.originY = 0;
		}
		if (this == this.scene.getBoundTarget((byte) 4))
			refreshPosition();
	}
	
	/**
	 * getLocalX, getRenderX, getSceneX and getOriginX all return the same originX reading.
	 */
	@Override
	public int getLocalX() {
		return originX * -1535687253;
	}
	
	@Override
	public int getRenderX() {
		return originX * -1535687253;
	}
	
	/**
	 * Starts with both slots empty and a zero origin.
	 */
	NodeLink(CanvasRenderer Scene) {
		this.originX = 0;
		this.originY = 0;
		this.scene = Scene;
	}
	
	@Override
	public void linkTarget(int slot, Attachment attachment) {
		// Only slot 0 exists; any other slot throws before the attachment is touched.
		if (0 != slot)
			throw new RuntimeException();
		else {
			PixelBuffer TextureSurface = (PixelBuffer) attachment;
			// Mirrors the assign check: when both are present, the incoming pixel surface must
			// match the float surface's limit and capacity.
			if (null != this.pendingNode && null != TextureSurface && (this.pendingNode.limit * -1018972395 != TextureSurface.width * 695676417 || -1117329339 * this.pendingNode.capacity != TextureSurface.height * -116243519))
				throw new RuntimeException();
			this.attachedNode = TextureSurface;
			if (TextureSurface != null) {
				this.originX = TextureSurface.width * -1855121661;
				this.originY = TextureSurface.height * -299328813;
			} else if (null == this.pendingNode) {
				this.originX = 0;
				this.originY = 0;
			}
			if (this == this.scene.getBoundTarget((byte) 4))
				refreshPosition();
		}
	}
	
	/**
	 * Same as linkTarget but wraps RuntimeExceptions; linkTargetV, linkTargetD and linkTargetG
	 * repeat linkTarget without wrapping.
	 */
	@Override
	public void linkTargetChecked(int slot, Attachment target) {
		try {
			if (0 != slot)
				throw new RuntimeException();
			else {
				PixelBuffer TextureSurface = (PixelBuffer) target;
				if (null != this.pendingNode && null != TextureSurface && (this.pendingNode.limit * -1018972395 != TextureSurface.width * 695676417 || this.pendingNode.capacity * -1117329339 != TextureSurface.height * -116243519))
					throw new RuntimeException();
				this.attachedNode = TextureSurface;
				if (TextureSurface != null) {
					this.originX = TextureSurface.width * -1855121661;
					this.originY = TextureSurface.height * -299328813;
				} else if (null == this.pendingNode) {
					this.originX = 0;
					this.originY = 0;
				}
				if (this == this.scene.getBoundTarget((byte) 4))
					refreshPosition();
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "akb.a(" + ')');
		}
	}
	
	// Copies a width x height block row by row; a null source array skips that channel.
	static void copyRegion(int spanWidth, int scanlineOffset, int[] shadowSrc, int[] shadowDst, float[] heightSrc, float[] heightDst, int x, int y, int dstIndex, int scanlineStep, int width, int height) {
		// When both sources are null, nothing is copied. Reading starts at x + spanWidth*y; with
		// spanWidth 10, x 2, y 1 it starts at 12.
		if (null == shadowSrc && null == heightSrc)
			return;
		int indexOfSource = x + spanWidth * y;
		// The destination starts scanlineStep rows of scanlineOffset past dstIndex: with
		// scanlineOffset 800, dstIndex 10 and scanlineStep 5, it starts at 4010.
		dstIndex = dstIndex + scanlineStep * scanlineOffset;
		// After copying a row of width elements, the source skips the rest of its row. With
		// spanWidth 10 and width 4, each row copies 4 and skips 6, so each row starts 10 after the
		// last.
		int sBound = spanWidth - width;
		// The same skip for the destination, using its row length scanlineOffset.
		int tBound = scanlineOffset - width;
		// Each branch handles one combination of channels, so the inner loops test no nulls. A
		// non-null source needs its matching destination to be non-null; the drawLayer callers
		// always set each pair together.
		if (null == shadowSrc) {
			for (int dy = 0; dy < height; dy++) {
				// dx is the fixed end index for this row, and the loop copies until indexOfSource
				// reaches it. A width of 0 or less copies nothing, though the row skips still
				// apply.
				int dx = 0 + indexOfSource + width;
				while (dx > indexOfSource) {
					heightDst[dstIndex++] = heightSrc[indexOfSource++];
				}
				indexOfSource += sBound;
				dstIndex += tBound;
			}
		} else if (null == heightSrc) {
			for (int dy = 0; dy < height; dy++) {
				int dx = indexOfSource + width;
				while (dx > indexOfSource) {
					shadowDst[dstIndex++] = shadowSrc[indexOfSource++];
				}
				indexOfSource += sBound;
				dstIndex += tBound;
			}
		} else {
			for (int dy = 0; dy < height; dy++) {
				int dx = width + indexOfSource;
				while (dx > indexOfSource) {
					// Both channels share one source index and one destination index, so both
					// surfaces are read at the same position.
					shadowDst[dstIndex] = shadowSrc[indexOfSource];
					heightDst[dstIndex++] = heightSrc[indexOfSource++];
				}
				indexOfSource += sBound;
				dstIndex += tBound;
			}
		}
	}
	
	@Override
	public void linkTargetV(int slot, Attachment attachment) {
		if (0 != slot)
			throw new RuntimeException();
		else {
			PixelBuffer TextureSurface = (PixelBuffer) attachment;
			if (null != this.pendingNode && null != TextureSurface && (this.pendingNode.limit * -1018972395 != TextureSurface.width * 695676417 || -1117329339 * this.pendingNode.capacity != TextureSurface.height * -116243519))
				throw new RuntimeException();
			this.attachedNode = TextureSurface;
			if (TextureSurface != null) {
				this.originX = TextureSurface.width * -1855121661;
				this.originY = TextureSurface.height * -299328813;
			} else if (null == this.pendingNode) {
				this.originX = 0;
				this.originY = 0;
			}
			if (this == this.scene.getBoundTarget((byte) 4))
				refreshPosition();
		}
	}
	
	@Override
	public int getSceneX() {
		return -1535687253 * this.originX;
	}
	
	@Override
	public void assignTargetT(Surface target) {
		ModelBuffer2 TextureSurface = (ModelBuffer2) target;
		if (this.attachedNode != null && null != TextureSurface && (TextureSurface.limit * -1018972395 != this.attachedNode.width * 695676417 || TextureSurface.capacity * -1117329339 != -116243519 * this.attachedNode.height))
			throw new RuntimeException();
		this.pendingNode = TextureSurface;
		if (null != TextureSurface) {
			this.originX = 1965471295 * TextureSurface.limit;
			this.originY = 194666143 * TextureSurface.capacity;
		} else if (this.attachedNode == null) {
			this.originX = 0;
			this.originY = 0;
		}
		if (this == this.scene.getBoundTarget((byte) 4))
			refreshPosition();
	}
	
	@Override
	public int getLocalY() {
		return this.originY * 831627931;
	}
	
	@Override
	public void assignTargetAo(Surface target) {
		ModelBuffer2 TextureSurface = (ModelBuffer2) target;
		if (this.attachedNode != null && null != TextureSurface && (TextureSurface.limit * -1018972395 != this.attachedNode.width * 695676417 || TextureSurface.capacity * -1117329339 != -116243519 * this.attachedNode.height))
			throw new RuntimeException();
		this.pendingNode = TextureSurface;
		if (null != TextureSurface) {
			this.originX = 1965471295 * TextureSurface.limit;
			this.originY = 194666143 * TextureSurface.capacity;
		} else if (this.attachedNode == null) {
			this.originX = 0;
			this.originY = 0;
		}
		if (this == this.scene.getBoundTarget((byte) 4))
			refreshPosition();
	}

	@Override
	public void assignTargetAp(Surface target) {
		ModelBuffer2 TextureSurface = (ModelBuffer2) target;
		if (this.attachedNode != null && null != TextureSurface && (TextureSurface.limit * -1018972395 != this.attachedNode.width * 695676417 || TextureSurface.capacity * -1117329339 != -116243519 * this.attachedNode.height))
			throw new RuntimeException();
		this.pendingNode = TextureSurface;
		if (null != TextureSurface) {
			this.originX = 1965471295 * TextureSurface.limit;
			this.originY = 194666143 * TextureSurface.capacity;
		} else if (this.attachedNode == null) {
			this.originX = 0;
			this.originY = 0;
		}
		if (this == this.scene.getBoundTarget((byte) 4))
			refreshPosition();
	}

	/**
	 * isClickable, isReady, isSolid and isActive return true unconditionally.
	 */
	@Override
	public boolean isClickable() {
		return true;
	}
	
	/**
	 * Same binding as refreshPosition without wrapping; refreshPositionB repeats it.
	 */
	@Override
	boolean refreshPositionA() {
		this.scene.bindBuffers(-1535687253 * this.originX, this.originY * 831627931, this.attachedNode == null ? null : this.attachedNode.pixels, this.pendingNode == null ? null : this.pendingNode.data);
		return true;
	}
	
	@Override
	public boolean isReady() {
		try {
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, new StringBuilder().append("akb.i(").append(')').toString());
		}
	}

	@Override
	boolean isSolid() {
		return true;
	}

	@Override
	public void linkTargetD(int slot, Attachment attachment) {
		if (0 != slot)
			throw new RuntimeException();
		else {
			PixelBuffer TextureSurface = (PixelBuffer) attachment;
			if (null != this.pendingNode && null != TextureSurface && (this.pendingNode.limit * -1018972395 != TextureSurface.width * 695676417 || -1117329339 * this.pendingNode.capacity != TextureSurface.height * -116243519))
				throw new RuntimeException();
			this.attachedNode = TextureSurface;
			if (TextureSurface != null) {
				this.originX = TextureSurface.width * -1855121661;
				this.originY = TextureSurface.height * -299328813;
			} else if (null == this.pendingNode) {
				this.originX = 0;
				this.originY = 0;
			}
			if (this == this.scene.getBoundTarget((byte) 4))
				refreshPosition();
		}
	}

	/**
	 * Same as drawLayer without wrapping; drawLayerB, drawLayerC and drawLayerD repeat it.
	 */
	@Override
	public void drawLayerA(int x, int y, int width, int height, int dstIndex, int scanlineOffset, boolean shadowMask, boolean terrainMask) {
		int[] buffer = null;
		int[] dst = null;
		float[] dataSrc = null;
		float[] dataDst = null;
		if (shadowMask && null != this.attachedNode) {
			buffer = this.attachedNode.pixels;
			dst = this.scene.pixels;
		}
		if (terrainMask && this.pendingNode != null) {
			dataSrc = this.pendingNode.data;
			dataDst = this.scene.depthBuffer;
		}
		copyRegion(-1535687253 * this.originX, this.scene.stride * -1826993761, buffer, dst, dataSrc, dataDst, x, y, dstIndex, scanlineOffset, width, height);
	}

	@Override
	public void drawLayerB(int x, int y, int width, int height, int dstIndex, int scanlineOffset, boolean shadowMask, boolean terrainMask) {
		int[] buffer = null;
		int[] dst = null;
		float[] dataSrc = null;
		float[] dataDst = null;
		if (shadowMask && null != this.attachedNode) {
			buffer = this.attachedNode.pixels;
			dst = this.scene.pixels;
		}
		if (terrainMask && this.pendingNode != null) {
			dataSrc = this.pendingNode.data;
			dataDst = this.scene.depthBuffer;
		}
		copyRegion(-1535687253 * this.originX, this.scene.stride * -1826993761, buffer, dst, dataSrc, dataDst, x, y, dstIndex, scanlineOffset, width, height);
	}

	@Override
	public void drawLayerC(int x, int y, int width, int height, int dstIndex, int scanlineOffset, boolean shadowMask, boolean terrainMask) {
		int[] buffer = null;
		int[] dst = null;
		float[] dataSrc = null;
		float[] dataDst = null;
		if (shadowMask && null != this.attachedNode) {
			buffer = this.attachedNode.pixels;
			dst = this.scene.pixels;
		}
		if (terrainMask && this.pendingNode != null) {
			dataSrc = this.pendingNode.data;
			dataDst = this.scene.depthBuffer;
		}
		copyRegion(-1535687253 * this.originX, this.scene.stride * -1826993761, buffer, dst, dataSrc, dataDst, x, y, dstIndex, scanlineOffset, width, height);
	}
	
	@Override
	boolean refreshPositionB() {
		this.scene.bindBuffers(-1535687253 * this.originX, this.originY * 831627931, this.attachedNode == null ? null : this.attachedNode.pixels, this.pendingNode == null ? null : this.pendingNode.data);
		return true;
	}

	/**
	 * onEnter, onExit and onRemoved do nothing.
	 */
	@Override
	public void onEnter() {

	}

	@Override
	public void onExit() {

	}

	@Override
	public void linkTargetG(int slot, Attachment attachment) {
		if (0 != slot)
			throw new RuntimeException();
		else {
			PixelBuffer TextureSurface = (PixelBuffer) attachment;
			if (null != this.pendingNode && null != TextureSurface && (this.pendingNode.limit * -1018972395 != TextureSurface.width * 695676417 || -1117329339 * this.pendingNode.capacity != TextureSurface.height * -116243519))
				throw new RuntimeException();
			this.attachedNode = TextureSurface;
			if (TextureSurface != null) {
				this.originX = TextureSurface.width * -1855121661;
				this.originY = TextureSurface.height * -299328813;
			} else if (null == this.pendingNode) {
				this.originX = 0;
				this.originY = 0;
			}
			if (this == this.scene.getBoundTarget((byte) 4))
				refreshPosition();
		}
	}

	@Override
	public void drawLayerD(int x, int y, int width, int height, int dstIndex, int scanlineOffset, boolean shadowMask, boolean terrainMask) {
		int[] buffer = null;
		int[] dst = null;
		float[] dataSrc = null;
		float[] dataDst = null;
		if (shadowMask && null != this.attachedNode) {
			buffer = this.attachedNode.pixels;
			dst = this.scene.pixels;
		}
		if (terrainMask && this.pendingNode != null) {
			dataSrc = this.pendingNode.data;
			dataDst = this.scene.depthBuffer;
		}
		copyRegion(-1535687253 * this.originX, this.scene.stride * -1826993761, buffer, dst, dataSrc, dataDst, x, y, dstIndex, scanlineOffset, width, height);
	}
}
