/*
 * Manages one OpenGL framebuffer object with up to four colour renderbuffers and one depth
 * renderbuffer. colorMask records which slots are filled and dirtyMask which of them still need
 * attaching. The link and assign methods record a renderbuffer and fix the shared size from the
 * first one. They attach it at once when this framebuffer is the context's current target, or else
 * defer it until a refreshPosition method binds the framebuffer and flushes the deferred slots.
 * The drawLayer methods copy a rectangle from this framebuffer into the bound target, and the
 * release paths delete the GL id once and zero it.
 */
package unnamed;

import jaggl.OpenGL;

public class FramebufferObject extends ModelBuffer {

	/**
	 * Taken from the first renderbuffer added while colorMask is 0 and reset to 0 when the last
	 * one is removed; every later renderbuffer must match it.
	 */
	int width;
	int height;

	/**
	 * Zero once deleted; release, onEnter, onExit and onRemoved check it, so repeated calls delete
	 * only once.
	 */
	int framebufferId;
	/**
	 * Indexed by colour slot 0-3, so a color argument outside that range fails on the array
	 * access.
	 */
	final Renderbuffer attachments[] = new Renderbuffer[4];
	Renderbuffer depthAttachment;

	final RenderContext context;
	/**
	 * Bits 0-3 mark filled colour slots and bit 4 the depth slot; the size checks test the mask as
	 * a whole, so a depth buffer alone also fixes the size.
	 */
	int colorMask;
	// bits 0-3 mark colour slots and bit 4 the depth slot still to be attached on the next bind
	int dirtyMask;
	static final int MAX_ATTACHMENTS = 16;

	@Override
	public void release() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	FramebufferObject(RenderContext c) {
		context = c;
		// glGenFramebuffersEXT writes one new id into index 0 of this one-element array.
		final int fboIdArray[] = new int[1];
		// Without framebuffer object support the constructor throws, so each constructed instance
		// starts with a generated id.
		if (context.framebufferObjectsSupported) {
			OpenGL.glGenFramebuffersEXT(1, fboIdArray, 0);
			framebufferId = fboIdArray[0];
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public void linkTarget(int color, Attachment colorAttachment) {
		// For color 2 the bit is 4. Adding a buffer sets bit 2 of colorMask and stores it in slot
		// 2, and if this framebuffer is not current, dirtyMask also gains bit 2 so the next
		// refreshPosition attaches slot 2.
		int attachmentBit = 1 << color;
		Renderbuffer buffer = (Renderbuffer) colorAttachment;
		if (colorAttachment != null) {
			if (colorMask != 0) {
				// A size mismatch throws before any field changes, so the earlier attachments stay
				// as they were.
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				// Runs only for the first attachment; later ones must keep the same size, so they
				// need no viewport refresh.
				onSizeChanged();
			}

			colorMask |= attachmentBit;
			attachments[color] = buffer;
		} else {
			colorMask &= ~attachmentBit;
			attachments[color] = null;
			// Clearing the last slot, depth included, drops the size, so the next renderbuffer may
			// have any size.
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		// GL attach calls act on the bound framebuffer, so the attachment is made now only when
		// this one is current; otherwise it waits in dirtyMask.
		if (this == context.getCurrentTarget((byte) 4)) {
			attachColor(color);
		} else {
			dirtyMask |= attachmentBit;
		}
	}

	@Override
	public void assignTargetChecked(Surface surface) {
		// Depth counterpart of linkTarget: it uses bit 16 of both masks and the depthAttachment
		// field, with the same size rule.
		Renderbuffer buffer = (Renderbuffer) surface;
		if (surface != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= 16;
			depthAttachment = buffer;
		} else {
			colorMask &= ~16;
			depthAttachment = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachDepth();
		} else {
			dirtyMask |= 16;
		}
	}

	/**
	 * Callers must have this framebuffer bound, because the attach acts on whichever framebuffer
	 * is bound.
	 */
	void attachColor(int color) {
		Renderbuffer renderbuffer = attachments[color];
		if (renderbuffer == null) {
			// An empty slot is attached with renderbuffer id 0, which detaches whatever was at
			// that point; 36064 + color gives each of the four slots its own consecutive
			// attachment point.
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + color, 36161, 0);
		} else {
			renderbuffer.attachTo(36064 + color);
		}
	}

	void attachDepth() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		} else {
			depthAttachment.attachTo(36096);
		}
	}

	@Override
	public boolean isClickable() {
		// Checks whichever framebuffer is bound at 36160, so it reports on this one only after a
		// refreshPosition call has bound it.
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	boolean refreshPosition() {
		// Binding comes first so the deferred attach calls below act on this framebuffer;
		// dirtyMask is cleared only after every flagged slot is attached.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColor(i);
			}
		}
		if ((dirtyMask & 16) != 0) {
			attachDepth();
		}
		dirtyMask = 0;
		return super.bind();
	}

	@Override
	boolean isActive() {
		// Binds id 0 to return drawing to the default framebuffer, and always reports success.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	public void onEnter() {
		// Deletes through the context and zeroes the id, so a later call or finalize does nothing
		// more.
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public void onExit() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	/**
	 * Same steps as linkTarget.
	 */
	@Override
	public void linkTargetChecked(int color, Attachment colorAttachment) {
		int attachmentBit = 1 << color;
		Renderbuffer buffer = (Renderbuffer) colorAttachment;
		if (colorAttachment != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= attachmentBit;
			attachments[color] = buffer;
		} else {
			colorMask &= ~attachmentBit;
			attachments[color] = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachColor(color);
		} else {
			dirtyMask |= attachmentBit;
		}
	}

	/**
	 * Returns width, as do getLocalX, getRenderX and getSceneX.
	 */
	@Override
	public int getOriginX() {
		return width;
	}

	@Override
	public int getLocalX() {
		return width;
	}

	@Override
	public int getRenderX() {
		return width;
	}

	/**
	 * Same steps as linkTarget.
	 */
	@Override
	public void linkTargetV(int color, Attachment attachment) {
		int attachmentBit = 1 << color;
		Renderbuffer buffer = (Renderbuffer) attachment;
		if (attachment != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= attachmentBit;
			attachments[color] = buffer;
		} else {
			colorMask &= ~attachmentBit;
			attachments[color] = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachColor(color);
		} else {
			dirtyMask |= attachmentBit;
		}
	}

	/**
	 * Same as refreshPosition.
	 */
	@Override
	boolean refreshPositionA() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColor(i);
			}
		}
		if ((dirtyMask & 16) != 0) {
			attachDepth();
		}
		dirtyMask = 0;
		return super.bind();
	}

	@Override
	public void drawLayer(int srcX, int srcY, int w, int h, int dstX, int dstY, boolean copyColour, boolean copyDepth) {
		// With neither flag set, nothing is bound or copied. For srcH 600, srcY 10 and h 100 the
		// source rows run from 490 to 590; with a destination height of 480 and dstY 0 the target
		// rows run from 380 to 480.
		if ((copyColour | copyDepth)) {
			int srcH = this.height;
			int dstH = context.getCurrentTarget((byte) 4).getHeight();
			int bitValue = 0;
			if (copyDepth) {
				// The depth and colour bits are ORed, so both may be copied in one blit.
				bitValue |= 256;
			}
			if (copyColour) {
				bitValue |= 16384;
			}
			// rows are flipped because GL's origin is the bottom-left corner
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcH - srcY - h, srcX + w, srcH - srcY, dstX, dstH - dstY - h, dstX + w, dstH - dstY, bitValue, 9728);
			// Restores read binding 0 so this framebuffer does not stay bound for reading after
			// the copy.
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Runs the base finalize and then deletes the id through onExit, the same as finalize.
	 */
	void releaseOnFinalize() throws Throwable {
		super.finalize();
		onExit();
	}

	/**
	 * Same steps as assignTargetChecked.
	 */
	@Override
	public void assignTargetH(Surface surface) {
		Renderbuffer buffer = (Renderbuffer) surface;
		if (surface != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= 16;
			depthAttachment = buffer;
		} else {
			colorMask &= ~16;
			depthAttachment = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachDepth();
		} else {
			dirtyMask |= 16;
		}
	}

	/**
	 * Same steps as assignTargetChecked.
	 */
	@Override
	public void assignTargetP(Surface surface) {
		Renderbuffer buffer = (Renderbuffer) surface;
		if (surface != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= 16;
			depthAttachment = buffer;
		} else {
			colorMask &= ~16;
			depthAttachment = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachDepth();
		} else {
			dirtyMask |= 16;
		}
	}

	/**
	 * Same steps as assignTargetChecked.
	 */
	@Override
	public void assignTargetT(Surface surface) {
		Renderbuffer buffer = (Renderbuffer) surface;
		if (surface != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= 16;
			depthAttachment = buffer;
		} else {
			colorMask &= ~16;
			depthAttachment = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachDepth();
		} else {
			dirtyMask |= 16;
		}
	}

	/**
	 * Same copy as drawLayer.
	 */
	@Override
	public void drawLayerA(int srcX, int srcY, int w, int h, int dstX, int dstY, boolean copyColour, boolean copyDepth) {
		if ((copyColour | copyDepth)) {
			int srcH = this.height;
			int dstH = context.getCurrentTarget((byte) 4).getHeight();
			int bitValue = 0;
			if (copyDepth) {
				bitValue |= 256;
			}
			if (copyColour) {
				bitValue |= 16384;
			}
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcH - srcY - h, srcX + w, srcH - srcY, dstX, dstH - dstY - h, dstX + w, dstH - dstY, bitValue, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Same steps as assignTargetChecked.
	 */
	@Override
	public void assignTargetAo(Surface surface) {
		Renderbuffer buffer = (Renderbuffer) surface;
		if (surface != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= 16;
			depthAttachment = buffer;
		} else {
			colorMask &= ~16;
			depthAttachment = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachDepth();
		} else {
			dirtyMask |= 16;
		}
	}

	/**
	 * Same status check as isClickable.
	 */
	@Override
	public boolean isReady() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same as finalize.
	 */
	void finalizeRelease() throws Throwable {
		super.finalize();
		onExit();
	}

	/**
	 * Same as refreshPosition.
	 */
	@Override
	boolean refreshPositionB() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColor(i);
			}
		}
		if ((dirtyMask & 16) != 0) {
			attachDepth();
		}
		dirtyMask = 0;
		return super.bind();
	}

	/**
	 * Same as isActive.
	 */
	@Override
	boolean isSolid() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	/**
	 * Same steps as linkTarget.
	 */
	@Override
	public void linkTargetD(int color, Attachment attachment) {
		int attachmentBit = 1 << color;
		Renderbuffer buffer = (Renderbuffer) attachment;
		if (attachment != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= attachmentBit;
			attachments[color] = buffer;
		} else {
			colorMask &= ~attachmentBit;
			attachments[color] = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachColor(color);
		} else {
			dirtyMask |= attachmentBit;
		}
	}

	/**
	 * Same steps as assignTargetChecked.
	 */
	@Override
	public void assignTargetAp(Surface surface) {
		Renderbuffer buffer = (Renderbuffer) surface;
		if (surface != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= 16;
			depthAttachment = buffer;
		} else {
			colorMask &= ~16;
			depthAttachment = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachDepth();
		} else {
			dirtyMask |= 16;
		}
	}

	/**
	 * Same copy as drawLayer.
	 */
	@Override
	public void drawLayerB(int srcX, int srcY, int w, int h, int dstX, int dstY, boolean copyColour, boolean copyDepth) {
		if ((copyColour | copyDepth)) {
			int srcH = this.height;
			int dstH = context.getCurrentTarget((byte) 4).getHeight();
			int bitValue = 0;
			if (copyDepth) {
				bitValue |= 256;
			}
			if (copyColour) {
				bitValue |= 16384;
			}
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcH - srcY - h, srcX + w, srcH - srcY, dstX, dstH - dstY - h, dstX + w, dstH - dstY, bitValue, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Same copy as drawLayer.
	 */
	@Override
	public void drawLayerC(int srcX, int srcY, int w, int h, int dstX, int dstY, boolean copyColour, boolean copyDepth) {
		if ((copyColour | copyDepth)) {
			int srcH = this.height;
			int dstH = context.getCurrentTarget((byte) 4).getHeight();
			int bitValue = 0;
			if (copyDepth) {
				bitValue |= 256;
			}
			if (copyColour) {
				bitValue |= 16384;
			}
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcH - srcY - h, srcX + w, srcH - srcY, dstX, dstH - dstY - h, dstX + w, dstH - dstY, bitValue, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Deletes the id once, like release.
	 */
	@Override
	public void onRemoved() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	/**
	 * Same copy as drawLayer.
	 */
	@Override
	public void drawLayerD(int srcX, int srcY, int w, int h, int dstX, int dstY, boolean copyColour, boolean copyDepth) {
		if ((copyColour | copyDepth)) {
			int srcH = this.height;
			int dstH = context.getCurrentTarget((byte) 4).getHeight();
			int bitValue = 0;
			if (copyDepth) {
				bitValue |= 256;
			}
			if (copyColour) {
				bitValue |= 16384;
			}
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcH - srcY - h, srcX + w, srcH - srcY, dstX, dstH - dstY - h, dstX + w, dstH - dstY, bitValue, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Same as finalize.
	 */
	void cleanupOnFinalize() throws Throwable {
		super.finalize();
		onExit();
	}

	/**
	 * Returns height, as do getHeight and getLocalY.
	 */
	@Override
	public int getOriginY() {
		return height;
	}

	/**
	 * Same as finalize.
	 */
	void releaseAndFinalize() throws Throwable {
		super.finalize();
		onExit();
	}

	/**
	 * Same as attachDepth.
	 */
	void attachDepthBuffer() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		} else {
			depthAttachment.attachTo(36096);
		}
	}

	/**
	 * Same steps as linkTarget, with the slot named colorIndex.
	 */
	@Override
	public void linkTargetG(int colorIndex, Attachment attachment) {
		int colorBit = 1 << colorIndex;
		Renderbuffer buffer = (Renderbuffer) attachment;
		if (attachment != null) {
			if (colorMask != 0) {
				if (width != buffer.getBufferWidth() || height != buffer.getBufferHeight()) {
					throw new RuntimeException();
				}
			} else {
				height = buffer.getBufferHeight();
				width = buffer.getBufferWidth();
				onSizeChanged();
			}

			colorMask |= colorBit;
			attachments[colorIndex] = buffer;
		} else {
			colorMask &= ~colorBit;
			attachments[colorIndex] = null;
			if (colorMask == 0) {
				height = 0;
				width = 0;
			}
		}

		if (this == context.getCurrentTarget((byte) 4)) {
			attachColor(colorIndex);
		} else {
			dirtyMask |= colorBit;
		}
	}

	/**
	 * Runs when the collector reclaims this object; onExit deletes the GL id only if an explicit
	 * release has not already zeroed it.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		onExit();
	}

	/**
	 * Same as attachColor.
	 */
	void attachColorAt(int colorIndex) {
		Renderbuffer renderbuffer = attachments[colorIndex];
		if (renderbuffer == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + colorIndex, 36161, 0);
		} else {
			renderbuffer.attachTo(36064 + colorIndex);
		}
	}

	/**
	 * Same as attachColor.
	 */
	void attachColorSlot(int colorSlot) {
		Renderbuffer renderbuffer = attachments[colorSlot];
		if (renderbuffer == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + colorSlot, 36161, 0);
		} else {
			renderbuffer.attachTo(36064 + colorSlot);
		}
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getSceneX() {
		return width;
	}

	@Override
	public int getLocalY() {
		return height;
	}

	/**
	 * Same as attachDepth.
	 */
	void attachDepthTarget() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		} else {
			depthAttachment.attachTo(36096);
		}
	}

	/**
	 * Same as attachColor.
	 */
	void attachColorIndex(int colorIndex) {
		Renderbuffer renderbuffer = attachments[colorIndex];
		if (renderbuffer == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + colorIndex, 36161, 0);
		} else {
			renderbuffer.attachTo(36064 + colorIndex);
		}
	}

	/**
	 * Called when the first attachment gives this framebuffer its size; a bound framebuffer gets its
	 * viewport and clip set to the new size.
	 */
	void onSizeChanged() {
		if (this == context.getCurrentTarget(0)) {
			context.refreshViewport();
		}
	}
}
