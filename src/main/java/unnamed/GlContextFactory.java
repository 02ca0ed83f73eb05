/*
 * Creates an OpenGL render context on an AWT canvas through the jaggl native binding. The five
 * public methods run the same steps and differ only in the arguments passed to NativeLoader. Each
 * prepares GL support, loads the native library, calls SceneUtil.disableRepaint on the canvas,
 * initialises OpenGL on it, and returns the handle wrapped in an initialised RenderContext, typed
 * as Camera. Every failure reaches the caller as a RuntimeException.
 */
package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;

public class GlContextFactory {

    public static Camera createContext(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int mode) {
        try {
            GlSupport.prepare();
            // The library is loaded before any OpenGL object exists, because its native methods
            // need it.
            NativeLoader.get((byte) 83).load("jaggl", -1511164790);
            SceneUtil.disableRepaint(canvas, -1944253770);
            OpenGL gl = new OpenGL();
            // init returns a native handle, and zero is treated as failure, reported by an
            // exception with an empty message.
            long handle = gl.init(canvas, 8, 8, 8, 24, 0, mode);
            if (handle == 0L) {
                throw new RuntimeException("");
            } else {
                // The context receives the OpenGL instance, canvas and handle, together with the
                // caller's target, settings, archive and mode.
                RenderContext context = new RenderContext(gl, canvas, handle, target, settings, archive, mode);
                // initialize runs before the context is handed back.
                context.initialize();
                return context;
            }
        } catch (RuntimeException e) {
            // Runtime exceptions, including the zero-handle case, propagate unchanged.
            throw e;
        } catch (Throwable e) {
            // Errors and checked exceptions are replaced by an empty-message RuntimeException, and
            // the original is not attached as its cause.
            throw new RuntimeException("");
        }
    }

    /**
     * Same steps as createContext; only the NativeLoader arguments differ.
     */
    public static Camera openContext(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int mode) {
        try {
            GlSupport.prepare();
            NativeLoader.get((byte) -70).load("jaggl", 346327903);
            SceneUtil.disableRepaint(canvas, -1944253770);
            OpenGL gl = new OpenGL();
            long handle = gl.init(canvas, 8, 8, 8, 24, 0, mode);
            if (handle == 0L) {
                throw new RuntimeException("");
            } else {
                RenderContext context = new RenderContext(gl, canvas, handle, target, settings, archive, mode);
                context.initialize();
                return context;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException("");
        }
    }

    public static Camera initContext(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int mode) {
        try {
            GlSupport.prepare();
            NativeLoader.get((byte) 3).load("jaggl", -413407994);
            SceneUtil.disableRepaint(canvas, -1944253770);
            OpenGL gl = new OpenGL();
            long handle = gl.init(canvas, 8, 8, 8, 24, 0, mode);
            if (handle == 0L) {
                throw new RuntimeException("");
            } else {
                RenderContext context = new RenderContext(gl, canvas, handle, target, settings, archive, mode);
                context.initialize();
                return context;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException("");
        }
    }

    public static Camera buildContext(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int mode) {
        try {
            GlSupport.prepare();
            NativeLoader.get((byte) -37).load("jaggl", -106048026);
            SceneUtil.disableRepaint(canvas, -1944253770);
            OpenGL gl = new OpenGL();
            long handle = gl.init(canvas, 8, 8, 8, 24, 0, mode);
            if (handle == 0L) {
                throw new RuntimeException("");
            } else {
                RenderContext context = new RenderContext(gl, canvas, handle, target, settings, archive, mode);
                context.initialize();
                return context;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException("");
        }
    }

    public static Camera newContext(Canvas canvas, RenderTarget target, ClientSettings settings, Archive2 archive, int mode) {
        try {
            GlSupport.prepare();
            NativeLoader.get((byte) 28).load("jaggl", -1496361004);
            SceneUtil.disableRepaint(canvas, -1944253770);
            OpenGL gl = new OpenGL();
            long handle = gl.init(canvas, 8, 8, 8, 24, 0, mode);
            if (handle == 0L) {
                throw new RuntimeException("");
            } else {
                RenderContext context = new RenderContext(gl, canvas, handle, target, settings, archive, mode);
                context.initialize();
                return context;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException("");
        }
    }

    /**
     * Always throws, so the class is used only through its static methods.
     */
    GlContextFactory() throws Throwable {
        throw new Error();
    }

}
