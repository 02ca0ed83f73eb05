/*
 * Draws one cursor image from an archive, scaled to fill the client canvas while keeping its
 * proportions, as one kind of InputControl. setKey, reset and toggle each load the image into
 * renderTarget, using the resource id held in settings. The five boolean drawing methods then fit
 * and draw that image, so one of the loaders must run before any of them is called with true.
 * isClicked, isKeyDown, isReleased, isPressed and isHovered each ask the loader whether that same
 * resource is ready. The static helpers below work on script stacks and a tile pool and touch no
 * instance state.
 */
package unnamed;

public class ScalingView implements InputControl {
   /**
    * Archive the cursor is loaded from and queried for readiness; it is set once by the
    * constructor and never replaced.
    */
   final Archive2 loader;
   /**
    * Null until setKey, reset or toggle runs. Every drawing path dereferences it, so drawing with
    * true before a load throws a NullPointerException: setState wraps it, and the other drawing
    * methods let it through unwrapped.
    */
   Cursor renderTarget;
   /**
    * Supplies resourceId, which every load and readiness query multiplies by the same constant
    * before passing it on.
    */
   final SequenceHeader settings;

   ScalingView(Archive2 loader, SequenceHeader settings) {
      try {
         this.loader = loader;
         this.settings = settings;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.<init>(" + ')');
      }
   }

   @Override
   public void setKey(int dummy) {
      try {
         // Replaces any image loaded earlier; the int argument is ignored.
         this.renderTarget = LocationDefinition.loadCursor(this.loader, this.settings.resourceId * -742456125, (short)17276);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.m(" + ')');
      }
   }

   @Override
   public void setState(boolean draw, byte dummy) {
      try {
         if(draw) {
            // Fit the image into the canvas, keeping its aspect ratio
            int width = -1080559003 * ModelLoader.loadCount > client.canvasWidth * -2047397293?-1080559003 * ModelLoader.loadCount:client.canvasWidth * -2047397293;
            // Width above and height here are each the larger of two scaled globals, and the image
            // is fitted inside that area.
            int height = SceneMode.counter * 963058943 > -533394329 * client.canvasHeight?SceneMode.counter * 963058943:client.canvasHeight * -533394329;
            int imageWidth = this.renderTarget.getWidth();
            int imageHeight = this.renderTarget.getHeight();
            int x = 0;
            int drawWidth = width;
            // Fits to the full width first. With an 800 by 600 area and a 400 by 200 image,
            // drawHeight is 800*200/400 = 400 and y is (600-400)/2 = 100, leaving equal bands
            // above and below. An image width of zero makes this division throw
            // ArithmeticException.
            int drawHeight = width * imageHeight / imageWidth;
            int y = (height - drawHeight) / 2;
            // Too tall at full width, so fit to height instead. A 200 by 400 image gives
            // drawHeight 1600 > 600; then drawHeight becomes 600, drawWidth 600*200/400 = 300 and
            // x = (800-300)/2 = 250.
            if(drawHeight > height) {
               y = 0;
               drawHeight = height;
               drawWidth = height * imageWidth / imageHeight;
               x = (width - drawWidth) / 2;
            }

            this.renderTarget.drawStretched(x, y, drawWidth, drawHeight);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.c(" + ')');
      }
   }

   @Override
   public boolean isClicked() {
      // Reports readiness of the same resource the loaders fetch; the other four queries differ
      // only in the second argument.
      return this.loader.isReady(-742456125 * this.settings.resourceId, 35148158);
   }

   @Override
   public void setVisible(boolean draw) {
      // Same fitting and drawing as setState, but without the wrapping catch, so a null
      // renderTarget or a zero image size surfaces as a raw exception; setHeld, setLocked and
      // setEnabled are identical.
      if(draw) {
         // Fit the image into the canvas, keeping its aspect ratio
         int width = -1080559003 * ModelLoader.loadCount > client.canvasWidth * -2047397293?-1080559003 * ModelLoader.loadCount:client.canvasWidth * -2047397293;
         int height = SceneMode.counter * 963058943 > -533394329 * client.canvasHeight?SceneMode.counter * 963058943:client.canvasHeight * -533394329;
         int imageWidth = this.renderTarget.getWidth();
         int imageHeight = this.renderTarget.getHeight();
         int x = 0;
         int drawWidth = width;
         int drawHeight = width * imageHeight / imageWidth;
         int y = (height - drawHeight) / 2;
         if(drawHeight > height) {
            y = 0;
            drawHeight = height;
            drawWidth = height * imageWidth / imageHeight;
            x = (width - drawWidth) / 2;
         }

         this.renderTarget.drawStretched(x, y, drawWidth, drawHeight);
      }

   }

   @Override
   public boolean isKeyDown(int dummy) {
      try {
         return this.loader.isReady(-742456125 * this.settings.resourceId, 64916259);
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.k(" + ')');
      }
   }

   @Override
   public boolean isReleased() {
      return this.loader.isReady(-742456125 * this.settings.resourceId, 326526068);
   }

   @Override
   public void reset() {
      // Reloads the image, replacing the current renderTarget; toggle does the same.
      this.renderTarget = LocationDefinition.loadCursor(this.loader, this.settings.resourceId * -742456125, (short)15447);
   }

   @Override
   public void toggle() {
      this.renderTarget = LocationDefinition.loadCursor(this.loader, this.settings.resourceId * -742456125, (short)3355);
   }

   @Override
   public void setHeld(boolean draw) {
      if(draw) {
         // Fit the image into the canvas, keeping its aspect ratio
         int width = -1080559003 * ModelLoader.loadCount > client.canvasWidth * -2047397293?-1080559003 * ModelLoader.loadCount:client.canvasWidth * -2047397293;
         int height = SceneMode.counter * 963058943 > -533394329 * client.canvasHeight?SceneMode.counter * 963058943:client.canvasHeight * -533394329;
         int imageWidth = this.renderTarget.getWidth();
         int imageHeight = this.renderTarget.getHeight();
         int x = 0;
         int drawWidth = width;
         int drawHeight = width * imageHeight / imageWidth;
         int y = (height - drawHeight) / 2;
         if(drawHeight > height) {
            y = 0;
            drawHeight = height;
            drawWidth = height * imageWidth / imageHeight;
            x = (width - drawWidth) / 2;
         }

         this.renderTarget.drawStretched(x, y, drawWidth, drawHeight);
      }

   }

   @Override
   public boolean isPressed() {
      return this.loader.isReady(-742456125 * this.settings.resourceId, 1098371029);
   }

   @Override
   public boolean isHovered() {
      return this.loader.isReady(-742456125 * this.settings.resourceId, -325361583);
   }

   @Override
   public void setLocked(boolean draw) {
      if(draw) {
         // Fit the image into the canvas, keeping its aspect ratio
         int width = -1080559003 * ModelLoader.loadCount > client.canvasWidth * -2047397293?-1080559003 * ModelLoader.loadCount:client.canvasWidth * -2047397293;
         int height = SceneMode.counter * 963058943 > -533394329 * client.canvasHeight?SceneMode.counter * 963058943:client.canvasHeight * -533394329;
         int imageWidth = this.renderTarget.getWidth();
         int imageHeight = this.renderTarget.getHeight();
         int x = 0;
         int drawWidth = width;
         int drawHeight = width * imageHeight / imageWidth;
         int y = (height - drawHeight) / 2;
         if(drawHeight > height) {
            y = 0;
            drawHeight = height;
            drawWidth = height * imageWidth / imageHeight;
            x = (width - drawWidth) / 2;
         }

         this.renderTarget.drawStretched(x, y, drawWidth, drawHeight);
      }

   }

   @Override
   public void setEnabled(boolean draw) {
      if(draw) {
         // Fit the image into the canvas, keeping its aspect ratio
         int width = -1080559003 * ModelLoader.loadCount > client.canvasWidth * -2047397293?-1080559003 * ModelLoader.loadCount:client.canvasWidth * -2047397293;
         int height = SceneMode.counter * 963058943 > -533394329 * client.canvasHeight?SceneMode.counter * 963058943:client.canvasHeight * -533394329;
         int imageWidth = this.renderTarget.getWidth();
         int imageHeight = this.renderTarget.getHeight();
         int x = 0;
         int drawWidth = width;
         int drawHeight = width * imageHeight / imageWidth;
         int y = (height - drawHeight) / 2;
         if(drawHeight > height) {
            y = 0;
            drawHeight = height;
            drawWidth = height * imageWidth / imageHeight;
            x = (width - drawWidth) / 2;
         }

         this.renderTarget.drawStretched(x, y, drawWidth, drawHeight);
      }

   }

   static final void pushTargetSize(ScriptState state, int dummy) {
      try {
         // Reads from vtB while the script is running and from vtA otherwise.
         Actor actor = (state.running?state.vtB:state.vtA).actor;
         // The counter is adjusted first and the value lands in the slot just below its scaled
         // result. The pop helpers below adjust the counter by the same constant in the other
         // direction and read at the scaled result itself.
         state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = actor.componentId * 908888989;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.qq(" + ')');
      }
   }

   static final void clearSelection(ScriptState state, byte dummy) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         // -1 means nothing is changed, but the popped value is consumed either way.
         if(-1 != id) {
            ClientConfig3.setZoomLevel(id, 1332161439);
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.asy(" + ')');
      }
   }

   static final void pushResolvedId(ScriptState state, byte dummy) {
      try {
         int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
         ObjectDefinition2 definition = Archive2.definitions.loadDefinition(id, (short)300);
         // The template id replaces the popped id only when the definition has no second link (-1)
         // and a non-negative template id; otherwise the popped id is pushed back unchanged.
         if(-1 == 579904981 * definition.secondLinkId && definition.secondTemplateId * -1060868593 >= 0) {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = definition.secondTemplateId * -1060868593;
         } else {
            state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = id;
         }

      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.aci(" + ')');
      }
   }

   public static WorldTile obtainPooledValue(int packed, boolean flag, int dummy) {
      try {
         // Holding the pool lock keeps the count check and the reuse of an entry as one step for
         // any other code that also locks the pool.
         synchronized(WorldTile.pool) {
            if(0 == WorldTile.poolCount * -1956990347) {
               // When the pool is empty, a fresh tile is built from the packed value.
               return new WorldTile(packed, flag);
            } else {
               // Otherwise the counter is adjusted, and the entry it then indexes is refilled in
               // place by decodePacked and returned. That object still sits in the pool array.
               WorldTile.pool[(WorldTile.poolCount -= -1131147811) * -1956990347].decodePacked(packed, flag, 1801007507);
               return WorldTile.pool[WorldTile.poolCount * -1956990347];
            }
         }
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.f(" + ')');
      }
   }

   static final void sendMoveRequest(ScriptState state, PanelHost host, byte dummy) {
      try {
         // Four arguments are consumed at once. The counter is adjusted a single time, and they
         // are read at the scaled base and the three slots above it.
         state.intSpCounter -= -1642917540;
         int x = state.intValues[state.intSpCounter * 1482319719];
         int y = state.intValues[1482319719 * state.intSpCounter + 1];
         int z = state.intValues[2 + 1482319719 * state.intSpCounter];
         // Only a stored 1 gives true; any other value gives false.
         boolean flag = state.intValues[3 + 1482319719 * state.intSpCounter] == 1;
         // Any mode other than SINGLE throws, and the catch wraps the error. The four arguments
         // are already consumed by then.
         if(IntLookup.camera.currentOption != OptionMode.SINGLE) {
            throw new RuntimeException();
         }

         ConnectorWidget widget = (ConnectorWidget)IntLookup.camera.extraBlock;
         // A null host skips the attach, but the view is still marked changed below.
         if(null != host) {
            widget.attachModelChecked(host, new Position(x, y, z), flag, -713902237);
         }

         client.viewChanged = true;
      } catch (RuntimeException ex) {
         throw ColourTables.wrapException(ex, "hz.ajh(" + ')');
      }
   }
}
