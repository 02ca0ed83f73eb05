/*
 * Draws a wrapped text tooltip in one of two styles. Once ConfigLoader.initialized is set, it
 * draws a skinned box built from loaded sprites and a font; before that, it draws a plain filled
 * and outlined rectangle at a fixed spot near the top left. The skinned style first needs
 * loadAssets to have fetched five shared assets from archives, and it draws nothing until all are
 * ready. Its layout comes from the text size, a padding tied to the edge sprite width, and the
 * minimum sizes, alignment objects and offsets held in this class's statics. Both draw methods can
 * present the frame afterwards, and the class also holds two component script ops.
 */
package unnamed;

public class ToolTipDrawer {

   static Placement xAlign;
   /**
    * minHeight and minWidth are multiplied out before use as lower bounds on the box size. Their
    * initial zero keeps the clamp inactive until they are set.
    */
   static int minHeight = 0;
   static Location yAlign;
   static int minWidth = 0;
   /**
    * The offsets are scaled and added after alignment, so zero leaves the alignment result
    * unchanged.
    */
   static int yOffset = 0;
   static int xOffset = 0;
   static FontMetrics tooltipFont;
   static Cursor[] cursors;

   public static void drawTooltip(String text, boolean present, Camera camera, ResourceEntry textRenderer, FontMetrics metrics) {
      // Short-circuit: before initialization loadAssets is never called and the plain style runs.
      // After initialization, a false result from loadAssets ends the call before anything is
      // drawn or presented.
      boolean visible = !ConfigLoader.initialized || loadAssets();
      if(!visible) {
         return;
      }

      // Past the early return visible is always true, so initialized alone picks the branch.
      if(ConfigLoader.initialized && visible) {
         FontMetrics font = tooltipFont;
         ResourceEntry renderer = camera.createFont(font, Assets.sprites, true);
         // Both measures wrap at 250 pixels, so width and height describe the same line breaks.
         int textWidth = font.getWrappedMaxWidth(text, 250, (Cursor[])null, 42948309);
         int textHeight = font.getTotalHeight(text, 250, font.lineHeight * 1118868451, (Cursor[])null, -1523560960);
         int edgeSize = Font2.font.getWidth();
         // Example: a text block 100 by 30 with an edge sprite 6 wide gives padding 10 and a box
         // 120 by 50. A scaled minimum width of 150 would widen the box to 150.
         int padding = 4 + edgeSize;
         int boxWidth = textWidth + padding * 2;
         int boxHeight = padding * 2 + textHeight;
         if(boxWidth < -377202843 * minWidth) {
            boxWidth = minWidth * -377202843;
         }

         if(boxHeight < minHeight * -1517760349) {
            boxHeight = minHeight * -1517760349;
         }

         // The position comes from the alignment objects, given the box size and the scaled canvas
         // size; the scaled offsets are then added.
         int x = xAlign.computeCentered(boxWidth, client.canvasWidth * -2047397293, 1107283444) + 1756667335 * xOffset;
         int y = yAlign.offsetForBounded(boxHeight, -533394329 * client.canvasHeight, 1817966764) + 1682684675 * yOffset;
         // The tiled background fills the box minus one corner-sprite width and height on each
         // side, so the corners and edges are drawn around it.
         camera.createSprite(Background.textures, false).drawTiled(x + NameCodec.dataCache.getWidth(), y + NameCodec.dataCache.getHeight(), boxWidth - NameCodec.dataCache.getWidth() * 2, boxHeight - NameCodec.dataCache.getHeight() * 2, 1, -1, 0);
         camera.createSprite(NameCodec.dataCache, true).draw(x, y);
         // The single corner sprite is mirrored in place between draws: horizontal, vertical,
         // horizontal, vertical. This gives the four corners clockwise from top left and leaves
         // the sprite unflipped for the next call. Dropping or reordering a flip would leave later
         // tooltips mirrored.
         NameCodec.dataCache.flipHorizontal();
         camera.createSprite(NameCodec.dataCache, true).draw(x + boxWidth - edgeSize, y);
         NameCodec.dataCache.flipVertical();
         camera.createSprite(NameCodec.dataCache, true).draw(x + boxWidth - edgeSize, boxHeight + y - edgeSize);
         NameCodec.dataCache.flipHorizontal();
         camera.createSprite(NameCodec.dataCache, true).draw(x, boxHeight + y - edgeSize);
         NameCodec.dataCache.flipVertical();
         // Each side uses the edge sprite stretched between the corners. It is rotated once before
         // each later side and once after the last, so it has gone through four rotate calls when
         // the method returns.
         camera.createSprite(Font2.font, true).drawStretched(x, y + NameCodec.dataCache.getHeight(), edgeSize, boxHeight - NameCodec.dataCache.getHeight() * 2);
         Font2.font.rotate();
         camera.createSprite(Font2.font, true).drawStretched(x + NameCodec.dataCache.getWidth(), y, boxWidth - NameCodec.dataCache.getWidth() * 2, edgeSize);
         Font2.font.rotate();
         camera.createSprite(Font2.font, true).drawStretched(x + boxWidth - edgeSize, y + NameCodec.dataCache.getHeight(), edgeSize, boxHeight - NameCodec.dataCache.getHeight() * 2);
         Font2.font.rotate();
         camera.createSprite(Font2.font, true).drawStretched(x + NameCodec.dataCache.getWidth(), y + boxHeight - edgeSize, boxWidth - NameCodec.dataCache.getWidth() * 2, edgeSize);
         Font2.font.rotate();
         // The text sits inside the padding. Its colour is the scaled RequestTask.activeCount with
         // the top eight bits forced on by the OR.
         renderer.drawText(text, x + padding, y + padding, boxWidth - padding * 2, boxHeight - padding * 2, -16777216 | 2028180543 * RequestTask.activeCount, -1, 1, 1, 0, (Cursor[])null, (int[])null, (int[])null, 0, 0, -1478545765);
         RectUtil.markVisibleRects(x, y, boxWidth, boxHeight, (byte)4);
      } else {
         int textWidth = metrics.getWrappedMaxWidth(text, 250, (Cursor[])null, -1133790501);
         // The plain style uses a fixed 13 pixels per wrapped line. Three lines give a height of
         // 39 and, with the 4-pixel border on both sides, a 47-pixel box starting at 6,6.
         int textHeight = metrics.getLineCount(text, 250, (Cursor[])null, -2074415360) * 13;
         int border = 4;
         int textX = border + 6;
         int textY = 6 + border;
         // The fill is drawn before the outline, so the outline ends up on top of it.
         camera.fillRect(textX - border, textY - border, textWidth + border + border, textHeight + border + border, -16777216, 0);
         camera.drawRect(textX - border, textY - border, border + textWidth + border, border + textHeight + border, -1, 0);
         textRenderer.drawText(text, textX, textY, textWidth, textHeight, -1, -1, 1, 1, 0, (Cursor[])null, (int[])null, (int[])null, 0, 0, -1351214839);
         RectUtil.markVisibleRects(textX - border, textY - border, textWidth + border + border, textHeight + border + border, (byte)73);
      }

      // Finishing and flipping happen only when present is true. An IoException from either call
      // is swallowed, so the caller never sees it.
      if(present) {
         try {
            camera.finishFrame();
            camera.flip((byte)36);
         } catch (IoException e) {
            ;
         }
      }

   }

   /**
    * Loads each of the five shared assets that is still null, but only once its archive entry
    * reports ready. One entry that is not ready makes the result false, yet the rest are still
    * tried. Repeated calls therefore fill them in over several calls, and assets already loaded
    * are not checked again.
    */
   static boolean loadAssets() {
      boolean loaded = true;
      if(NameCodec.dataCache == null) {
         if(Archive.archive.isReady(-1492599329 * Context.cacheId, 2059003207)) {
            NameCodec.dataCache = IconLoader.loadSprite(Archive.archive, -1492599329 * Context.cacheId);
         } else {
            loaded = false;
         }
      }

      if(Font2.font == null) {
         if(Archive.archive.isReady(FontIds2.fontId * 71930255, 1332200607)) {
            Font2.font = IconLoader.loadSprite(Archive.archive, FontIds2.fontId * 71930255);
         } else {
            loaded = false;
         }
      }

      if(null == Background.textures) {
         if(Archive.archive.isReady(1360042727 * TextureIds.backgroundId, -364572613)) {
            Background.textures = IconLoader.loadSprite(Archive.archive, 1360042727 * TextureIds.backgroundId);
         } else {
            loaded = false;
         }
      }

      if(null == tooltipFont) {
         // The tooltip font and the sprite array share ModelUpdater.tooltipFontId but come from
         // different archives: fontArchive and Archive.archive.
         if(ArchiveSet.fontArchive.isReady(ModelUpdater.tooltipFontId * 454028431, 920027536)) {
            tooltipFont = SpriteFactory.loadFont(ArchiveSet.fontArchive, ModelUpdater.tooltipFontId * 454028431, -728970236);
         } else {
            loaded = false;
         }
      }

      if(Assets.sprites == null) {
         if(Archive.archive.isReady(454028431 * ModelUpdater.tooltipFontId, 1651922444)) {
            Assets.sprites = (Cursor2[])IconLoader.loadSprites(Archive.archive, 454028431 * ModelUpdater.tooltipFontId);
         } else {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * Construction always throws Error, so the class is used only through its static members.
    */
   ToolTipDrawer() {
      throw new Error();
   }

   /**
    * Follows the same steps and layout as drawTooltip; only the constant extra arguments passed to
    * the calls differ. A layout change therefore has to be made in both methods.
    */
   public static void drawTooltipAlt(String text, boolean present, Camera camera, ResourceEntry textRenderer, FontMetrics metrics) {
      boolean visible = !ConfigLoader.initialized || loadAssets();
      if(!visible) {
         return;
      }

      if(ConfigLoader.initialized && visible) {
         FontMetrics font = tooltipFont;
         ResourceEntry renderer = camera.createFont(font, Assets.sprites, true);
         int textWidth = font.getWrappedMaxWidth(text, 250, (Cursor[])null, 804947553);
         int textHeight = font.getTotalHeight(text, 250, font.lineHeight * 1118868451, (Cursor[])null, -1663976270);
         int edgeSize = Font2.font.getWidth();
         int padding = 4 + edgeSize;
         int boxWidth = textWidth + padding * 2;
         int boxHeight = padding * 2 + textHeight;
         if(boxWidth < -377202843 * minWidth) {
            boxWidth = minWidth * -377202843;
         }

         if(boxHeight < minHeight * -1517760349) {
            boxHeight = minHeight * -1517760349;
         }

         int x = xAlign.computeCentered(boxWidth, client.canvasWidth * -2047397293, 2060154811) + 1756667335 * xOffset;
         int y = yAlign.offsetForBounded(boxHeight, -533394329 * client.canvasHeight, 1962160682) + 1682684675 * yOffset;
         camera.createSprite(Background.textures, false).drawTiled(x + NameCodec.dataCache.getWidth(), y + NameCodec.dataCache.getHeight(), boxWidth - NameCodec.dataCache.getWidth() * 2, boxHeight - NameCodec.dataCache.getHeight() * 2, 1, -1, 0);
         camera.createSprite(NameCodec.dataCache, true).draw(x, y);
         NameCodec.dataCache.flipHorizontal();
         camera.createSprite(NameCodec.dataCache, true).draw(x + boxWidth - edgeSize, y);
         NameCodec.dataCache.flipVertical();
         camera.createSprite(NameCodec.dataCache, true).draw(x + boxWidth - edgeSize, boxHeight + y - edgeSize);
         NameCodec.dataCache.flipHorizontal();
         camera.createSprite(NameCodec.dataCache, true).draw(x, boxHeight + y - edgeSize);
         NameCodec.dataCache.flipVertical();
         camera.createSprite(Font2.font, true).drawStretched(x, y + NameCodec.dataCache.getHeight(), edgeSize, boxHeight - NameCodec.dataCache.getHeight() * 2);
         Font2.font.rotate();
         camera.createSprite(Font2.font, true).drawStretched(x + NameCodec.dataCache.getWidth(), y, boxWidth - NameCodec.dataCache.getWidth() * 2, edgeSize);
         Font2.font.rotate();
         camera.createSprite(Font2.font, true).drawStretched(x + boxWidth - edgeSize, y + NameCodec.dataCache.getHeight(), edgeSize, boxHeight - NameCodec.dataCache.getHeight() * 2);
         Font2.font.rotate();
         camera.createSprite(Font2.font, true).drawStretched(x + NameCodec.dataCache.getWidth(), y + boxHeight - edgeSize, boxWidth - NameCodec.dataCache.getWidth() * 2, edgeSize);
         Font2.font.rotate();
         renderer.drawText(text, x + padding, y + padding, boxWidth - padding * 2, boxHeight - padding * 2, -16777216 | RequestTask.activeCount * 2028180543, -1, 1, 1, 0, (Cursor[])null, (int[])null, (int[])null, 0, 0, 1256894333);
         RectUtil.markVisibleRects(x, y, boxWidth, boxHeight, (byte)-31);
      } else {
         int textWidth = metrics.getWrappedMaxWidth(text, 250, (Cursor[])null, -277089921);
         int textHeight = metrics.getLineCount(text, 250, (Cursor[])null, 787318149) * 13;
         int border = 4;
         int textX = border + 6;
         int textY = 6 + border;
         camera.fillRect(textX - border, textY - border, textWidth + border + border, textHeight + border + border, -16777216, 0);
         camera.drawRect(textX - border, textY - border, border + textWidth + border, border + textHeight + border, -1, 0);
         textRenderer.drawText(text, textX, textY, textWidth, textHeight, -1, -1, 1, 1, 0, (Cursor[])null, (int[])null, (int[])null, 0, 0, 599107399);
         RectUtil.markVisibleRects(textX - border, textY - border, textWidth + border + border, textHeight + border + border, (byte)15);
      }

      if(present) {
         try {
            camera.finishFrame();
            camera.flip((byte)75);
         } catch (IoException e) {
            ;
         }
      }

   }

   /**
    * Has the same effect as loadAssets apart from the constant arguments to isReady and loadFont.
    * Both fill the same static fields, so whichever runs first does the loading and the other
    * finds the fields already set.
    */
   static boolean preloadAssets() {
      boolean loaded = true;
      if(NameCodec.dataCache == null) {
         if(Archive.archive.isReady(-1492599329 * Context.cacheId, 98957804)) {
            NameCodec.dataCache = IconLoader.loadSprite(Archive.archive, -1492599329 * Context.cacheId);
         } else {
            loaded = false;
         }
      }

      if(Font2.font == null) {
         if(Archive.archive.isReady(FontIds2.fontId * 71930255, -368518525)) {
            Font2.font = IconLoader.loadSprite(Archive.archive, FontIds2.fontId * 71930255);
         } else {
            loaded = false;
         }
      }

      if(null == Background.textures) {
         if(Archive.archive.isReady(1360042727 * TextureIds.backgroundId, 564573273)) {
            Background.textures = IconLoader.loadSprite(Archive.archive, 1360042727 * TextureIds.backgroundId);
         } else {
            loaded = false;
         }
      }

      if(null == tooltipFont) {
         if(ArchiveSet.fontArchive.isReady(ModelUpdater.tooltipFontId * 454028431, 1110450250)) {
            tooltipFont = SpriteFactory.loadFont(ArchiveSet.fontArchive, ModelUpdater.tooltipFontId * 454028431, -1853036877);
         } else {
            loaded = false;
         }
      }

      if(Assets.sprites == null) {
         if(Archive.archive.isReady(454028431 * ModelUpdater.tooltipFontId, 1772023323)) {
            Assets.sprites = (Cursor2[])IconLoader.loadSprites(Archive.archive, 454028431 * ModelUpdater.tooltipFontId);
         } else {
            loaded = false;
         }
      }

      return loaded;
   }

   static final void opRunOnComponent(ScriptState state, int unused) {
      try {
         // Pops a packed component hash. Its upper sixteen bits select the scriptTable entry, so
         // 196613 uses entry 3, while the full hash goes to Config2.getActor.
         int componentHash = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ErrorReport.runOnComponent(Config2.getActor(componentHash, (byte)-125), ScriptOps2.scriptTable[componentHash >> 16], state, 683795870);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "au.gk()");
      }
   }

   static final void opQueryComponent(ScriptState state, int unused) {
      try {
         Component frame;
         // As in the other component ops, vtB is used while running and vtA otherwise. Its actor
         // and flags go to ComponentQueries.handle.
         if(state.running) {
            frame = state.vtB;
         } else {
            frame = state.vtA;
         }

         ComponentQueries.handle(frame.actor, frame.flags, state, (byte)58);
      } catch (RuntimeException e) {
         throw ColourTables.wrapException(e, "au.my()");
      }
   }
}
