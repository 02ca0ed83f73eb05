/*
 * Keeps a canvas-backed raster: an int pixel buffer and a float depth buffer, each of real width
 * times real height entries, plus the renderer they are handed to. Width and height are stored
 * encoded, and every reader multiplies by a fixed key to get the real value. A resize to different
 * dimensions stores the new sizes and reallocates both buffers, rebinding them to the renderer
 * only while the uploaded flag is set. The upload methods bind the current buffers and set that
 * flag, and the markClean methods clear it.
 */
package unnamed;

import java.awt.Canvas;

public abstract class AwtRasterBase extends Pool {
   final Canvas  canvas;
   /**
    * One float per pixel, always the same length as pixelBuffer; replaced, not cleared, on each
    * reallocation.
    */
   float[]  depthBuffer;
   static String[]  labels;
   final CanvasRenderer  renderer;
   int[]  pixelBuffer;
   /**
    * Encoded: every getter and resize check reads the real width as this value times 355401687,
    * and writers store a real width times 2125554663; height uses its own pair of keys the same
    * way.
    */
   int  width;
   int  height;
   /**
    * True after an upload method has bound the buffers; while false, reallocation leaves the new
    * arrays unbound until the next upload.
    */
   boolean  uploaded;

   @Override
   final boolean markClean() {
      // Any RuntimeException is rethrown through ColourTables.wrapException, tagged with a short
      // label for this method.
      try {
         this.uploaded = false;
         return true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.l(" + ')');
      }
   }

   void reallocateBuffers(int ignored) {
      try {
         // Allocates fresh arrays, dropping old contents; for example 640 by 480 gives 307200
         // entries. A zero dimension gives empty arrays, and a negative size throws, which the
         // catch wraps.
         this.pixelBuffer = new int[this.height * 913925995 * (this.width * 355401687)];
         this.depthBuffer = new float[this.height * 913925995 * (this.width * 355401687)];
         // Rebinds only when the old buffers had been uploaded, so the renderer is moved onto the
         // new arrays instead of the discarded ones.
         if (this.uploaded) {
            this.renderer.bindBuffers(this.width * 355401687, 913925995 * this.height, this.pixelBuffer, this.depthBuffer);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.a(" + ')');
      }
   }

   @Override
   final boolean markCleanChecked() {
      this.uploaded = false;
      return true;
   }

   @Override
   public int getWidth() {
      try {
         return 355401687 * this.width;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.m(" + ')');
      }
   }

   @Override
   public int getWidthScaled() {
      return 355401687 * this.width;
   }

   @Override
   public int getWidthRaw() {
      return 355401687 * this.width;
   }

   @Override
   final boolean uploadPixels() {
      // Hands the current buffers and real dimensions to the renderer; call after a resize so it
      // sees the new arrays.
      this.renderer.bindBuffers(355401687 * this.width, 913925995 * this.height, this.pixelBuffer, this.depthBuffer);
      this.uploaded = true;
      return true;
   }

   @Override
   public int getWidthB() {
      return 355401687 * this.width;
   }

   @Override
   final void resize(int newWidth, int newHeight) {
      try {
         // width and height are stored multiplied by fixed keys
         if (newWidth != this.width * 355401687 || newHeight != this.height * 913925995) {
            // A same-size call skips this block, so the buffers and their contents survive it.
            this.width = newWidth * 2125554663;
            this.height = newHeight * 634162499;
            this.reallocateBuffers(1583063423);
         }
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.z(" + ')');
      }
   }

   /**
    * No buffers are allocated here; they stay null until a resize to different dimensions or a
    * reallocate call.
    */
   AwtRasterBase(CanvasRenderer renderer, Canvas canvas, int width, int height) {
      super();

      try {
         this.canvas = canvas;
         this.renderer = renderer;
         this.width = width * 2125554663;
         this.height = height * 634162499;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.<init>(" + ')');
      }
   }

   @Override
   final boolean uploadPixelsChecked() {
      try {
         this.renderer.bindBuffers(355401687 * this.width, 913925995 * this.height, this.pixelBuffer, this.depthBuffer);
         this.uploaded = true;
         return true;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.j(" + ')');
      }
   }

   @Override
   final boolean uploadPixelsAlt() {
      this.renderer.bindBuffers(355401687 * this.width, 913925995 * this.height, this.pixelBuffer, this.depthBuffer);
      this.uploaded = true;
      return true;
   }

   @Override
   public int getHeightScaled() {
      return 913925995 * this.height;
   }

   static AwtRasterBase create(CanvasRenderer renderer, Canvas canvas, int width, int height) {
      // Always returns the AwtCanvasRenderer subclass.
      return new AwtCanvasRenderer(renderer, canvas, width, height);
   }

   /**
    * Same steps as reallocateBuffers without the exception wrapper.
    */
   void reallocateBuffersAlt() {
      this.pixelBuffer = new int[this.height * 913925995 * (this.width * 355401687)];
      this.depthBuffer = new float[this.height * 913925995 * (this.width * 355401687)];
      if (this.uploaded) {
         this.renderer.bindBuffers(this.width * 355401687, 913925995 * this.height, this.pixelBuffer, this.depthBuffer);
      }

   }

   void reallocateBuffersOther() {
      this.pixelBuffer = new int[this.height * 913925995 * (this.width * 355401687)];
      this.depthBuffer = new float[this.height * 913925995 * (this.width * 355401687)];
      if (this.uploaded) {
         this.renderer.bindBuffers(this.width * 355401687, 913925995 * this.height, this.pixelBuffer, this.depthBuffer);
      }

   }

   @Override
   final void resizeAlt(int newWidth, int newHeight) {
      // Same as resize without the wrapper.
      if (newWidth != this.width * 355401687 || newHeight != this.height * 913925995) {
         this.width = newWidth * 2125554663;
         this.height = newHeight * 634162499;
         this.reallocateBuffers(-649279059);
      }

   }

   @Override
   final void resizeOther(int newWidth, int newHeight) {
      if (newWidth != this.width * 355401687 || newHeight != this.height * 913925995) {
         this.width = newWidth * 2125554663;
         this.height = newHeight * 634162499;
         this.reallocateBuffers(1573339103);
      }

   }

   @Override
   final void resizeLast(int newWidth, int newHeight) {
      if (newWidth != this.width * 355401687 || newHeight != this.height * 913925995) {
         this.width = newWidth * 2125554663;
         this.height = newHeight * 634162499;
         this.reallocateBuffers(-1608515883);
      }

   }

   @Override
   public int getHeight() {
      try {
         return 913925995 * this.height;
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.c(" + ')');
      }
   }

   /**
    * Pushes one int onto the script int stack: -2 when client.listState, read through its key, is
    * 0, -1 when it is 1, otherwise client.friendCount read through its key.
    */
   static final void pushMouseButton(ScriptState state, int ignored) {
      try {
         if(0 == -2020075851 * client.listState) {
            // The counter is advanced first, and the slot written is the new count minus one, the
            // new top of the stack.
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -2;
         } else if(-2020075851 * client.listState == 1) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1557840217 * client.friendCount;
         }

      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "ako.xq(" + ')');
      }
   }
}
