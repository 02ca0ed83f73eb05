package unnamed;

import jagdx.D3DADAPTER_IDENTIFIER;
import jagdx.D3DCAPS;
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.awt.Canvas;
import java.util.ArrayList;

/**
 * The Direct3D toolkit: draws through a jagdx device on swap chains ({@link D3dSwapChainTarget}),
 * one a canvas. It keeps the device's resources (targets, surfaces, vertex buffers) registered, so
 * that a lost device can give them up before it is reset, and releases handles let go from
 * other threads (finalizers) at the next frame.
 */
public class GameFactory extends ClientBootstrap2 {

	static final int D3DDEVTYPE_HAL = 1;
	static final int D3DCREATE_SOFTWARE_VERTEXPROCESSING = 0x20;
	static final int D3DCREATE_HARDWARE_VERTEXPROCESSING = 0x40;
	static final int D3DFMT_A8R8G8B8 = 21;
	static final int D3DFMT_X8R8G8B8 = 22;
	static final int D3DUSAGE_AUTOGENMIPMAP = 0x400;
	/** The depth formats tried, best first: D24S8, D24X8, D16. */
	static final int[] DEPTH_FORMATS = { 75, 77, 80 };
	static final int D3DERR_DEVICELOST = 0x88760868;
	static final int D3DPT_LINELIST = 2;
	static final int D3DPT_TRIANGLELIST = 4;
	static final int D3DPT_TRIANGLEFAN = 6;

	/** The Direct3D object. */
	final long direct3d;
	final int adapter;
	final int deviceType;
	final int createFlags;
	final D3DCAPS caps;
	/** The device, 0 once disposed. */
	long d3dDevice;
	/** Set while the device is lost; nothing can be created until it was reset. */
	boolean deviceLost;
	/** The swap chain of the toolkit's own canvas. */
	D3dSwapChainTarget target;
	/** The effect technique in use, or null for the fixed-function stages. */
	NodeWidget activeNode;
	/** The swap chains made on the device. */
	final ArrayList<D3dSwapChainTarget> targets = new ArrayList<D3dSwapChainTarget>();
	/** The device's other resources, which hold its memory until they are released. */
	final ArrayList<Object> resources = new ArrayList<Object>();
	/** Handles let go since the last frame. */
	final ArrayList<Long> deadHandles = new ArrayList<Long>();
	/** The framebuffers bound, innermost last. */
	final ArrayList<ModelBuffer> framebuffers = new ArrayList<ModelBuffer>();
	boolean repaint = true;

	GameFactory(Canvas canvas, RenderTarget definitions, ClientSettings settings, Archive2 archive, int antiAliasing, long direct3d, int adapter, int deviceType, int createFlags, D3DCAPS caps, D3DPRESENT_PARAMETERS parameters) {
		super(canvas, definitions, settings, archive, antiAliasing);
		this.direct3d = direct3d;
		this.adapter = adapter;
		this.deviceType = deviceType;
		this.createFlags = createFlags;
		this.caps = caps;
		this.d3dDevice = IDirect3D.CreateDevice(direct3d, adapter, deviceType, canvas, createFlags, parameters);
		if (d3dDevice == 0L)
			throw new RendererException();
		target = new D3dSwapChainTarget(this, canvas, canvas.getWidth(), canvas.getHeight(), true);
		target.uploadPixels();
		IDirect3DDevice.BeginScene(d3dDevice);
		GameEngine.timer = this;
	}

	/**
	 * The adapter's vendor and display driver version, for the display-mode test (ScriptRunner):
	 * kind holds the PCI vendor id and cycles the driver version, stored encoded.
	 */
	TimingSample sample() {
		D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
		if (jagdx.m.m(IDirect3D.GetAdapterIdentifier(direct3d, adapter, 0, identifier)))
			throw new RendererException();
		TimingSample sample = new TimingSample();
		sample.kind = identifier.VendorID * -2051037383;
		sample.cycles = identifier.DriverVersion * -7219212743198214443L;
		return sample;
	}

	/**
	 * Starts the toolkit on the canvas with the first adapter's hardware device, its vertices
	 * processed in hardware where the device can. Throws when there is no such device.
	 */
	static Camera create(Canvas canvas, RenderTarget definitions, ClientSettings settings, Archive2 archive, int antiAliasing) {
		long direct3d = IDirect3D.Direct3DCreate();
		if (direct3d == 0L)
			throw new RendererException();
		D3DCAPS caps = new D3DCAPS();
		if (jagdx.m.m(IDirect3D.GetDeviceCaps(direct3d, 0, D3DDEVTYPE_HAL, caps)))
			throw new RendererException();
		int flags = caps.hardwareVertexProcessing ? D3DCREATE_HARDWARE_VERTEXPROCESSING : D3DCREATE_SOFTWARE_VERTEXPROCESSING;
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
		parameters.Windowed = true;
		parameters.BackBufferCount = 1;
		parameters.PresentationInterval = Integer.MIN_VALUE;
		parameters.MultiSampleType = antiAliasing;
		if (!fillPresentParameters(direct3d, 0, D3DDEVTYPE_HAL, flags, parameters))
			throw new RendererException();
		return new GameFactory(canvas, definitions, settings, archive, antiAliasing, direct3d, 0, D3DDEVTYPE_HAL, flags, caps, parameters);
	}

	/**
	 * Picks the depth format and the multisampling that the adapter has for the parameters'
	 * back buffer, dropping to fewer samples where it must; false when no depth format fits.
	 */
	static boolean fillPresentParameters(long direct3d, int adapter, int deviceType, int createFlags, D3DPRESENT_PARAMETERS parameters) {
		parameters.AutoDepthStencilFormat = 0;
		for (int format : DEPTH_FORMATS) {
			if (jagdx.m.c(IDirect3D.CheckDepthStencilMatch(direct3d, adapter, deviceType, D3DFMT_X8R8G8B8, D3DFMT_X8R8G8B8, format))) {
				parameters.AutoDepthStencilFormat = format;
				break;
			}
		}
		if (parameters.AutoDepthStencilFormat == 0)
			return false;
		while (parameters.MultiSampleType > 1 && jagdx.m.m(IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, deviceType, D3DFMT_X8R8G8B8, true, parameters.MultiSampleType)))
			parameters.MultiSampleType--;
		if (parameters.MultiSampleType == 1)
			parameters.MultiSampleType = 0;
		parameters.MultiSampleQuality = 0;
		return true;
	}

	/** Resets the device for a back buffer of the new size; the swap chains were released first. */
	void resizeDevice(int width, int height) {
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
		parameters.Windowed = true;
		parameters.BackBufferCount = 1;
		parameters.PresentationInterval = Integer.MIN_VALUE;
		parameters.BackBufferWidth = width;
		parameters.BackBufferHeight = height;
		parameters.MultiSampleType = antiAliasing;
		fillPresentParameters(direct3d, adapter, deviceType, createFlags, parameters);
		deviceLost = jagdx.m.m(IDirect3DDevice.Reset(d3dDevice, parameters));
		textureStateChanged = true;
	}

	void registerTarget(D3dSwapChainTarget target) {
		if (!targets.contains(target))
			targets.add(target);
	}

	void unregisterTarget(D3dSwapChainTarget target) {
		targets.remove(target);
	}

	/**
	 * Called once a target's back buffer and depth surface are bound: the state set for the one
	 * before is gone, and the viewport and clip cover the new one. True: the target is bound.
	 */
	boolean onTargetBound(D3dSwapChainTarget bound) {
		textureStateChanged = true;
		setViewport(0, 0, bound.getWidth(), bound.getHeight());
		setClip(0, 0, bound.getWidth(), bound.getHeight());
		return true;
	}

	void register(Object resource) {
		resources.add(resource);
	}

	void unregister(Object resource) {
		resources.remove(resource);
	}

	void addQueryable(VertexBuffer buffer) {
		register(buffer);
	}

	void removeQueryable(VertexBuffer buffer) {
		unregister(buffer);
	}

	/** Releases the handle at the next frame, on the thread that draws. */
	void releaseLater(long handle) {
		synchronized (deadHandles) {
			deadHandles.add(handle);
		}
	}

	void queueRelease(long handle) {
		releaseLater(handle);
	}

	void releaseDeadHandles() {
		synchronized (deadHandles) {
			for (long handle : deadHandles)
				IUnknown.Release(handle);
			deadHandles.clear();
		}
	}

	/** Sets the vertex shader of the technique in use, 0 for none. */
	void setLinkA(long shader) {
		IDirect3DDevice.SetVertexShader(d3dDevice, shader);
	}

	/** Sets the pixel shader of the technique in use, 0 for none. */
	void setLinkB(long shader) {
		IDirect3DDevice.SetPixelShader(d3dDevice, shader);
	}

	/** The framebuffer bound innermost, or null while drawing to the swap chain. */
	ModelBuffer getCurrentTarget(int dummy) {
		return framebuffers.isEmpty() ? null : framebuffers.get(framebuffers.size() - 1);
	}

	@Override
	boolean supportsFramebuffers() {
		return true;
	}

	@Override
	boolean supportsShaders() {
		return caps.PixelShaderVersion >= 0x200;
	}

	@Override
	boolean supportsEnvMap() {
		return caps.cubeMaps;
	}

	@Override
	float getPixelOffset() {
		// Direct3D 9 puts pixel centres on whole coordinates, half a pixel from GL's.
		return 0.5F;
	}

	@Override
	float getPixelScale() {
		return 1.0F;
	}

	@Override
	WidgetGroup getProgram(String name) {
		byte[] data = archive.getFile(archive.getGroupId(name, 0), 1, 0);
		if (data == null)
			return null;
		try {
			return new NodeBinding(this, new TextureIds(data));
		} catch (SceneLoadException e) {
			return null;
		}
	}

	@Override
	void applyTextureStage(int stage) {
		// The texture itself is set by the texture object that was bound.
		Renderable texture = textures[stage];
		// D3DTOP_SELECTARG1, D3DTOP_MODULATE, D3DTOP_ADD and D3DTOP_BLENDDIFFUSEALPHA.
		int[] operations = { 2, 4, 7, 12 };
		IDirect3DDevice.SetTextureStageState(d3dDevice, stage, 1, texture == null && stage > 0 ? 1 : operations[colorOperations[stage].value]);
		IDirect3DDevice.SetTextureStageState(d3dDevice, stage, 4, texture == null && stage > 0 ? 1 : operations[alphaOperations[stage].value]);
		// D3DSAMP_ADDRESSU and V take D3DTADDRESS_WRAP (1) onwards.
		IDirect3DDevice.SetSamplerState(d3dDevice, stage, 1, addressU[stage].code + 1);
		IDirect3DDevice.SetSamplerState(d3dDevice, stage, 2, addressV[stage].code + 1);
		RenderPriority transform = textureTransforms[stage];
		IDirect3DDevice.SetTextureStageState(d3dDevice, stage, 24, transform == null ? 0 : transform.value);
		IDirect3DDevice.SetTransform(d3dDevice, 16 + stage, textureMatrices[stage].m);
	}

	@Override
	void applyViewport() {
		IDirect3DDevice.SetViewport(d3dDevice, viewportX, viewportY, viewWidth, viewHeight, 0.0F, 1.0F);
	}

	@Override
	void applyScissor() {
		IDirect3DDevice.SetScissorRect(d3dDevice, clipLeft, clipTop, clipRight, clipBottom);
	}

	@Override
	void drawIndexed(int type, int baseVertex, int vertices, int firstIndex, int primitives) {
		IDirect3DDevice.DrawIndexedPrimitive(d3dDevice, type == 2 ? D3DPT_LINELIST : D3DPT_TRIANGLELIST, baseVertex, 0, vertices, firstIndex, primitives);
	}

	/** Sets the blending of the mode: 0 writes, 1 blends by alpha, 2 adds. */
	void setBlendMode(int mode) {
		// D3DRS_ALPHABLENDENABLE, D3DRS_SRCBLEND and D3DRS_DESTBLEND.
		IDirect3DDevice.SetRenderState(d3dDevice, 27, mode == 0 ? 0 : 1);
		IDirect3DDevice.SetRenderState(d3dDevice, 19, 5);
		IDirect3DDevice.SetRenderState(d3dDevice, 20, mode == 1 ? 6 : 2);
	}

	/**
	 * Draws pre-transformed vertices: x, y, z, 1/w, the colour's bits and u, v each. The half
	 * pixel moves GL-style pixel corners onto Direct3D's pixel centres.
	 */
	void drawVertices(int type, int primitives, float[] xyz, int stride, int[] colours, float[] uv, int count) {
		float[] data = new float[count * 7];
		for (int vertex = 0; vertex < count; vertex++) {
			data[vertex * 7] = xyz[vertex * stride] - 0.5F;
			data[vertex * 7 + 1] = xyz[vertex * stride + 1] - 0.5F;
			data[vertex * 7 + 2] = stride == 3 ? xyz[vertex * 3 + 2] : 0.0F;
			data[vertex * 7 + 3] = 1.0F;
			data[vertex * 7 + 4] = Float.intBitsToFloat(colours[colours.length == 1 ? 0 : vertex]);
			data[vertex * 7 + 5] = uv == null ? 0.0F : uv[vertex * 2];
			data[vertex * 7 + 6] = uv == null ? 0.0F : uv[vertex * 2 + 1];
		}
		IDirect3DDevice.DrawPrimitiveUP(d3dDevice, type, primitives, data, 7);
	}

	@Override
	void drawTriangles(float[] vertices, int[] colours, int count, int mode) {
		setBlendMode(mode);
		IDirect3DDevice.SetTexture(d3dDevice, 0, 0L);
		textureStateChanged = true;
		drawVertices(D3DPT_TRIANGLELIST, count / 3, vertices, 3, colours, null, count);
	}

	@Override
	void drawLines(float[] vertices, int[] colours, int count, int mode) {
		setBlendMode(mode);
		IDirect3DDevice.SetTexture(d3dDevice, 0, 0L);
		textureStateChanged = true;
		drawVertices(D3DPT_LINELIST, count / 2, vertices, 2, colours, null, count);
	}

	@Override
	void drawTextured(long texture, float[] corners, float[] uv, int argb, boolean colourOnly, int mode) {
		setBlendMode(mode);
		if (texture != 0) {
			IDirect3DDevice.SetTexture(d3dDevice, 0, texture);
			textureStateChanged = true;
		}
		// D3DTSS_COLOROP: D3DTOP_SELECTARG2 takes the vertex colour; D3DTOP_MODULATE multiplies.
		IDirect3DDevice.SetTextureStageState(d3dDevice, 0, 1, colourOnly ? 3 : 4);
		IDirect3DDevice.SetTextureStageState(d3dDevice, 0, 4, 4);
		drawVertices(D3DPT_TRIANGLEFAN, 2, corners, 2, new int[] { argb }, uv, 4);
	}

	@Override
	long createTexture(int[] argb, int width, int height, boolean alpha) {
		long texture = IDirect3DDevice.CreateTexture(d3dDevice, width, height, 1, 0, alpha ? D3DFMT_A8R8G8B8 : D3DFMT_X8R8G8B8, 1);
		jagdx.IDirect3DTexture.Upload(texture, 0, 0, 0, width, height, argb, 0);
		return texture;
	}

	@Override
	void updateTexture(long texture, int[] argb, int x, int y, int width, int height) {
		jagdx.IDirect3DTexture.Upload(texture, 0, x, y, width, height, argb, 0);
	}

	@Override
	void deleteTexture(long texture) {
		releaseLater(texture);
	}

	@Override
	void setMode(int flags, int argb) {
		// D3DCLEAR_TARGET is 1 and D3DCLEAR_ZBUFFER 2, as the flags are.
		IDirect3DDevice.Clear(d3dDevice, flags & 3, argb, 1.0F, 0);
	}

	@Override
	SceneModel createModel(ModelData2 data, int flags, int brightness, int ambient, int contrast) {
		return new RasterModel(this, data, flags, brightness, ambient, contrast);
	}

	@Override
	void setAmbientIntensity(float intensity) {
		ambientIntensity = intensity;
		// D3DRS_AMBIENT takes a colour.
		int level = Math.min(255, (int) (intensity * 255.0F));
		IDirect3DDevice.SetRenderState(d3dDevice, 139, 0xff000000 | level * 0x10101);
	}

	@Override
	void setSunLight(int rgb, float intensity, float backIntensity, float x, float y, float z) {
		super.setSunLight(rgb, intensity, backIntensity, x, y, z);
		PingTask.setSun(rgb, intensity, x, y, z);
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		float[] light = { (rgb >> 16 & 0xff) / 255.0F * intensity, (rgb >> 8 & 0xff) / 255.0F * intensity, (rgb & 0xff) / 255.0F * intensity, -x / length, -y / length, -z / length };
		IDirect3DDevice.SetLight(d3dDevice, 0, light);
	}

	@Override
	ModelBuffer createFramebuffer() {
		throw new RendererException();
	}

	@Override
	void bindFramebuffer(ModelBuffer framebuffer, int dummy) {
		framebuffers.add(framebuffer);
		framebuffer.refreshPosition();
	}

	@Override
	void unbindFramebuffer(ModelBuffer framebuffer, int dummy) {
		if (getCurrentTarget(0) != framebuffer)
			throw new RuntimeException();
		framebuffers.remove(framebuffers.size() - 1);
		framebuffer.isActive();
		if (framebuffers.isEmpty())
			target.uploadPixels();
		else
			getCurrentTarget(0).refreshPosition();
	}

	@Override
	void onCanvasResize(Canvas canvas, int width, int height, int dummy) {
		if (canvas == this.canvas) {
			target.resize(width, height);
			repaint = true;
		}
	}

	@Override
	boolean needsRepaint() {
		return repaint;
	}

	@Override
	void finishFrame() {
		IDirect3DDevice.EndScene(d3dDevice);
	}

	@Override
	void flip(int dummy) {
		int result = target.draw();
		if (result == D3DERR_DEVICELOST) {
			deviceLost = true;
			repaint = true;
		} else {
			repaint = false;
		}
		releaseDeadHandles();
		IDirect3DDevice.BeginScene(d3dDevice);
	}

	@Override
	boolean supportsPools() {
		return false;
	}

	@Override
	void setCacheSize(int size) {
		// Models are drawn from their own vertex buffers; none are kept prepared.
	}

	@Override
	void setBatchSize(int size) {
		// Each primitive is handed to the device as it is asked for.
	}

	@Override
	void setDepthRange(float near, float far) {
		IDirect3DDevice.SetViewport(d3dDevice, viewportX, viewportY, viewWidth, viewHeight, near, far);
	}

	@Override
	void dispose(int dummy) {
		target.dispose();
		releaseDeadHandles();
		IUnknown.Release(d3dDevice);
		IUnknown.Release(direct3d);
		d3dDevice = 0L;
	}

	@Override
	CubeTexture buildCubeTexture(int size, boolean mipmap, int[][] faces) {
		long texture = IDirect3DDevice.CreateCubeTexture(d3dDevice, size, mipmap ? 0 : 1, mipmap ? D3DUSAGE_AUTOGENMIPMAP : 0, D3DFMT_A8R8G8B8, 1);
		for (int face = 0; face < 6; face++) {
			jagdx.IDirect3DCubeTexture.Upload(texture, face, 0, 0, 0, size, size, faces[face], 0);
		}
		return new CubeTexture(texture);
	}

	/**
	 * The D3DFORMAT of a pixel format stored as a data type, as RenderContext.getInternalFormat
	 * picks the GL one: DXT1/DXT5 by four-character code, half floats and floats by channel count,
	 * 16-bit luminance and RGBA, otherwise the 8-bit formats (RGB and BGR without alpha).
	 */
	static int toColorFormat(Console format, ScreenMode2 type) {
		if (format == Console.LEVEL_ZERO) {
			return 0x31545844;
		}
		if (format == Console.LEVEL_ONE) {
			return 0x35545844;
		}
		int pixels = RenderContext.getPixelFormat(format);
		boolean single = pixels == 6406 || pixels == 6409;
		if (type == ScreenMode2.PRESET_6) {
			return single ? 111 : pixels == 6410 ? 112 : 113;
		}
		if (type == ScreenMode2.PRESET_7) {
			return single ? 114 : pixels == 6410 ? 115 : 116;
		}
		if (type == ScreenMode2.PRESET_4) {
			return pixels == 6409 ? 81 : 36;
		}
		switch (pixels) {
		case 6406:
			return 28;
		case 6409:
			return 50;
		case 6410:
			return 51;
		case 6407:
		case 32992:
			return D3DFMT_X8R8G8B8;
		default:
			return D3DFMT_A8R8G8B8;
		}
	}

	/** The D3DFORMAT of a depth buffer of the given data type: D24X8, D16, D32F or D32. */
	static int toDepthFormat(ScreenMode2 type) {
		if (type == ScreenMode2.PRESET_8) {
			return 77;
		}
		if (type == ScreenMode2.PRESET_4) {
			return 80;
		}
		return type == ScreenMode2.PRESET_7 ? 82 : 71;
	}
}
