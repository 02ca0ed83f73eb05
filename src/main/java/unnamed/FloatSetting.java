/*
 * Holds one float, alpha, which the readers fill from a ByteBuffer2 and the draw paths pass as the
 * last argument of a rotate call on the frame transform, after the fixed values (0, 0, 1).
 */
package unnamed;

public class FloatSetting extends FloatBase {
	/**
	 * Starts at 0 and is then replaced by the constructor argument or by a read; each read method
	 * makes one readFloat call.
	 */
	float alpha;

	@Override
	public void readData(ByteBuffer2 buffer) {
		alpha = buffer.readFloat(-1587102839);
	}

	public FloatSetting(int i, float f) {
		super(i);
		try {
			alpha = 0.0F;
			this.alpha = f;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aot.<init>(" + ')');
		}
	}

	/**
	 * The only setter that changes alpha; setScale, setWeight, setSlotValue and setValue leave it
	 * as it is.
	 */
	public void setAlpha(float f, int i) {
		try {
			alpha = f;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aot.p(" + ')');
		}
	}

	FloatSetting(int i, ByteBuffer2 bytebuffer2) {
		super(i);
		try {
			alpha = 0.0F;
			alpha = bytebuffer2.readFloat(-1593649734);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aot.<init>(" + ')');
		}
	}

	@Override
	public void drawOverlay(ScriptStackOps context, Bounds2 frametransform, Color2 matrix4) {
		// The context and matrix4 arguments are not used, so the result depends only on alpha.
		frametransform.rotate(0.0F, 0.0F, 1.0F, alpha);
	}

	@Override
	public void readSetting(ByteBuffer2 bytebuffer2, int i) {
		try {
			alpha = bytebuffer2.readFloat(-1437844464);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aot.j(" + ')');
		}
	}

	@Override
	public void setScale(float f) {
	}

	@Override
	public void setValue(float f, int i) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aot.c(" + ')');
		}
	}

	@Override
	public void setWeight(float f) {
	}

	@Override
	public void draw(ScriptStackOps context, Bounds2 frametransform, Color2 matrix4) {
		frametransform.rotate(0.0F, 0.0F, 1.0F, alpha);
	}

	@Override
	public void setSlotValue(float f) {
	}

	@Override
	public void readConfig(ByteBuffer2 bytebuffer2) {
		alpha = bytebuffer2.readFloat(-484521146);
	}

	@Override
	public void readTarget(ByteBuffer2 bytebuffer2) {
		alpha = bytebuffer2.readFloat(-820096170);
	}

	@Override
	public void readState(ByteBuffer2 bytebuffer2) {
		alpha = bytebuffer2.readFloat(-1426874278);
	}

	@Override
	public void applyState(ScriptStackOps context, Bounds2 frametransform, Color2 matrix4, byte check) {
		try {
			// Same rotation as draw and drawOverlay, with any runtime failure rewrapped by
			// ColourTables.wrapException.
			frametransform.rotate(0.0F, 0.0F, 1.0F, alpha);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aot.k(" + ')');
		}
	}

}
