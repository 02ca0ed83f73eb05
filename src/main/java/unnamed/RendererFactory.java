package unnamed;

import java.awt.Canvas;

/**
 * All four factories build the same CanvasRenderer from the same arguments, so the choice of
 * factory does not change the result.
 */
public class RendererFactory {

   public static Camera createSoftRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int mode) {
      return new CanvasRenderer(canvas, target, settings, mode);
   }

   public static Camera createHardRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int mode) {
      return new CanvasRenderer(canvas, target, settings, mode);
   }

   /**
    * Throwing here keeps the class from being instantiated.
    */
   RendererFactory() throws Throwable {
      throw new Error();
   }

   public static Camera createDefaultRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int mode) {
      return new CanvasRenderer(canvas, target, settings, mode);
   }

   public static Camera createFastRenderer(Canvas canvas, RenderTarget target, ClientSettings settings, int mode) {
      return new CanvasRenderer(canvas, target, settings, mode);
   }
}
