/*
 * Builds the game client and returns the Camera it creates, through three steps in a fixed order:
 * GlSupport.prepare, loading the jagdx native library through NativeLoader, then
 * GameFactory.create. All four public entry points run the same steps and differ only in the
 * numeric arguments passed to NativeLoader. A RuntimeException passes through unchanged. Any other
 * Throwable, whether a checked exception or an Error, is replaced by a new RuntimeException with
 * an empty message.
 */
package unnamed;

import java.awt.Canvas;

public class ClientLauncher {

	public static Camera launchClient(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int revision) {
		try {
			GlSupport.prepare();
			NativeLoader.get((byte) -108).load("jagdx", 1219182686);
			return GameFactory.create(canvas, target, settings, archive, revision);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	public static Camera launchClientRetry(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int revision) {
		try {
			GlSupport.prepare();
			NativeLoader.get((byte) 25).load("jagdx", -150338077);
			return GameFactory.create(canvas, target, settings, archive, revision);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	public static Camera launchClientSecure(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int revision) {
		try {
			GlSupport.prepare();
			NativeLoader.get((byte) -64).load("jagdx", -183324474);
			return GameFactory.create(canvas, target, settings, archive, revision);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	public static Camera launchClientOffline(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int revision) {
		try {
			GlSupport.prepare();
			NativeLoader.get((byte) -49).load("jagdx", -472601509);
			return GameFactory.create(canvas, target, settings, archive, revision);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Throws on every call, so any attempt to construct the class fails and it is used only
	 * through its static methods.
	 */
	ClientLauncher() throws Throwable {
		throw new Error();
	}
}
